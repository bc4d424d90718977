/*
 * Binds paged EpisodeView items into play-history rows, using the hosting PlayHistoryFragment for
 * context, selection state and the episode it marks as current. onCreateViewHolder inflates a row,
 * applies text zoom and gives the click listener to the holder. onBindViewHolder fills titles,
 * type badge, dates, media type, duration, play progress, favorite flag and logo, and drives the
 * logo animation from MediaPlayerManager state. The fragment and listener are kept until release
 * clears them, after which binding does nothing. Items are keyed by episode UUID.
 */
package msa.apps.podcastplayer.app.playhistory

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import app.episode.model.EpisodeView
import app.feed.model3.EpisodeType
import app.download.comparators.MediaType
import app.playback.MediaPlayerManager
import app.podcast.subscription.PodcastHelper
import app.theme.ThemeColors
import app.util3.HtmlUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.imageloader.ImageLoader
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.widget.text.SegmentTextView
import msa.apps.podcastplayer.widget.text.SegmentTextView.ArcItem
import msa.apps.podcastplayer.widget.text.SegmentTextView.DrawableItem
import msa.apps.podcastplayer.widget.text.SegmentTextView.SegmentItem
import msa.apps.podcastplayer.widget.vumeterlibrary.EqualizerProgressImageViewView

class PlayHistoryAdapter(
    fragment: PlayHistoryFragment,
    private var showPlayedDate: Boolean,
    diffCallback: DiffUtil.ItemCallback<EpisodeView>
) : BasePagingAdapter<EpisodeView, PlayHistoryAdapter.EpisodeViewHolder>(diffCallback) {
    /**
     * Nullable so that release can drop the reference to the fragment.
     */
    private var fragment: PlayHistoryFragment? = fragment
    private var itemClickListener: ((View) -> Unit)? = null

    /**
     * After this runs, onBindViewHolder returns at once, and holders created later get no click
     * listener.
     */
    override fun release() {
        super.release()
        fragment = null
        itemClickListener = null
    }

    /**
     * The episode UUID serves as the key, so a null item gives a null key.
     */
    override fun getKey(item: EpisodeView?): String? {
        return item?.episodeUuid
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        // Returns without touching the holder when the adapter has been released or the fragment
        // is inactive, so the row keeps whatever it showed before.
        val fragment = fragment ?: return
        if (!fragment.isFragmentActive) {
            return
        }
        val episode = getItemAt(position) ?: return
        val context = fragment.requireContext()
        val podcastTitle = episode.getPodcastTitle()

        // The bar animation needs the episode to be the player's current item while playing or
        // casting. The arc shows while the player is preparing or casting, or when the fragment
        // marks this episode as current. For example, a current item that is paused and not
        // preparing stops. Every other row calls stop as well, so a reused view does not keep an
        // old animation.
        val isCurrentItem = MediaPlayerManager.isCurrentItem(episode.episodeUuid)
        val isCurrentPlaying = fragment.currentEpisodeUuid == episode.episodeUuid
        if (isCurrentItem || isCurrentPlaying) {
            if (isCurrentItem && MediaPlayerManager.isPlayingOrCasting()) {
                holder.logoImage.startBarAnimation()
            } else if (MediaPlayerManager.isPreparingOrCasting() || isCurrentPlaying) {
                holder.logoImage.startArcAnimation()
            } else {
                holder.logoImage.stop()
            }
        } else {
            holder.logoImage.stop()
        }

        // In selection mode the checkbox image reflects whether the view model's selection
        // contains this episode's UUID.
        if (fragment.isSelectionMode()) {
            ViewUtils.setVisible(holder.checkBox)
            val v = if (fragment.viewModel.selection.contains(episode.episodeUuid))
                R.drawable.check_box_black_24dp else R.drawable.check_box_outline_blank_black_24dp
            holder.checkBox.setImageResource(v)
        } else {
            ViewUtils.setGone(holder.checkBox)
        }

        holder.episodeTitle.text = HtmlUtils.fromHtml(episode.getSeasonEpisodeLabel())
        // Resource 0 clears the start drawable, so a reused row that showed the downloaded marker
        // loses it.
        val downloadDrawableRes = if (episode.isDownloaded())
            R.drawable.alpha_e_box_outline_16dp else 0
        holder.episodeTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(downloadDrawableRes, 0, 0, 0)
        holder.podcastTitle.text = PodcastHelper.getPodcastTitle(podcastTitle)
        when (episode.getITunesEpisodeType()) {
            EpisodeType.Full ->
                ViewUtils.setGone(holder.episodeType)
            EpisodeType.Bonus -> {
                ViewUtils.setVisible(holder.episodeType)
                holder.episodeType.text = context.getString(R.string.bonus)
            }
            EpisodeType.Trailer -> {
                ViewUtils.setVisible(holder.episodeType)
                holder.episodeType.text = context.getString(R.string.trailer)
            }
            else -> {
            }
        }
        //item date
        run {
            // A new segment list is built on each bind and set on the view before the drawable and
            // text are filled in.
            val segmentItems = ArrayList<SegmentItem>(1)
            val drawableItem = DrawableItem()
            segmentItems.add(drawableItem)
            holder.itemDate.setContentItems(segmentItems)
            holder.itemDate.setTextColor(ThemeColors.getSecondaryTextColor())
            drawableItem.withDrawable(context.getDrawable(R.drawable.calendar_orange_16dp))
            drawableItem.withText(episode.getDisplayDuration())
            // The flag can change through setShowPlayedDate and takes effect on the next bind of
            // each row.
            if (showPlayedDate) {
                ViewUtils.setVisible(holder.playedDate)
                holder.playedDate.text = episode.getRelativePubDate()
            } else {
                ViewUtils.setGone(holder.playedDate)
            }
        }
        // item state
        run {
            val segmentItems = ArrayList<SegmentItem>(2)
            val drawableItem = DrawableItem()
            val arcItem = ArcItem()
            segmentItems.add(drawableItem)
            segmentItems.add(arcItem)
            holder.itemState.setContentItems(segmentItems)
            holder.itemState.setTextColor(ThemeColors.getSecondaryTextColor())
            // Media types other than audio and video add no icon, so the drawable segment shows
            // only the duration text.
            when (episode.getMediaType()) {
                MediaType.AUDIO -> {
                    drawableItem.withDrawable(context.getDrawable(R.drawable.headset_orange_16dp))
                }
                MediaType.VIDEO -> {
                    drawableItem.withDrawable(context.getDrawable(R.drawable.videocam_orange_16dp))
                }
                else -> {
                }
            }
            drawableItem.withText(episode.getDurationText())

            // The stored value is divided by ten before it is used as a percentage, so 450 becomes
            // 45 for both the arc and its label.
            val percentPlayed = episode.percentPlayed / 10
            arcItem.withPercentAndColor(percentPlayed, context.resources.getColor(R.color.holo_blue))
            arcItem.withText(fragment.getString(R.string.percent_played, percentPlayed))
        }
        if (episode.isFavorite()) {
            ViewUtils.setVisible(holder.favoriteIcon)
        } else {
            ViewUtils.setGone(holder.favoriteIcon)
        }
        ImageLoader.Builder
            .newBuilder()
            .setRequestUrl(if (episode.isPrioritized()) episode.getDescription() else null)
            .setFallbackRequestUrl(PodcastHelper.getPodcastImageUrl(episode.getPodcastTitle() ?: ""))
            .setRequestFileUri(if (episode.isDefaultPriority()) episode.getShownotes() else null)
            .setTitle(episode.getTitle())
            .setPrimaryUrl(episode.episodeUuid)
            .build()
            .loadInto(holder.logoImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.play_history_item, parent, false)
        TextZoomHelper.applyZoomToView(v)
        // The holder keeps the listener it receives here. Calling setItemViewClickListener later
        // only affects holders created after that call.
        return attachClickListeners(EpisodeViewHolder(v, itemClickListener))
    }

    fun setItemViewClickListener(itemClickListener: ((View) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    fun setShowPlayedDate(flag: Boolean) {
        this.showPlayedDate = flag
    }

    /**
     * Looks up the row's views once so that binding can reuse them. Only taps on the logo image go
     * to the click listener.
     */
    class EpisodeViewHolder(v: View,
        clickListener: ((View) -> Unit)?
    ) : RecyclerView.ViewHolder(v) {
        val episodeTitle: TextView = itemView.findViewById(R.id.episode_title)
        val podcastTitle: TextView = itemView.findViewById(R.id.podcast_title)
        val itemDate: SegmentTextView = itemView.findViewById(R.id.item_date)
        val playedDate: TextView = itemView.findViewById(R.id.item_played_date)
        val checkBox: ImageView = itemView.findViewById(R.id.checkBox_selection)
        var itemState: SegmentTextView = itemView.findViewById(R.id.item_state)
            private set
        val logoImage: EqualizerProgressImageViewView = itemView.findViewById(R.id.imageView_logo_small)
        val favoriteIcon: View = itemView.findViewById(R.id.imageView_favorite)
        val episodeType: TextView = itemView.findViewById(R.id.episode_type)
        init {
            logoImage.setOnClickListener { clickListener?.invoke(it) }
        }
    }
}
