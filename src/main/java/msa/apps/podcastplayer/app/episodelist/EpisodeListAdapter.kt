/*
 * Binds a paged list of ArticleDetail rows into text_feed_items_list_item views and gives each row
 * swipe actions. onCreateViewHolder inflates and zooms a row, then hands it the click listener set
 * at that moment. onBindViewHolder reads selection mode and the selection set from the fragment's
 * view model, fills title, subtitle, date and star, and loads the artwork. The flags it sets on
 * the holder drive the swipe getters, so whether a row swipes and which end label it shows follow
 * the last bind. Once release clears the fragment, binding does nothing.
 */
package msa.apps.podcastplayer.app.episodelist

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionViewHolder
import app.feed.model.ArticleDetail
import app.feed.model3.EpisodeState
import app.feed.dedup.ToggleMode
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.imageloader.ImageLoader
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.singlefeed.articles.SingleTextFeedArticlesFragment as ContainerFragment
import com.itunestoppodcastplayer.app.R

/**
 * The fragment is nullable so release can drop it; every bind checks it first.
 */
open class EpisodeListAdapter(
    private var fragment: ContainerFragment?,
    diffCallback: DiffUtil.ItemCallback<ArticleDetail>
) : BasePagingAdapter<ArticleDetail, EpisodeListAdapter.SelectableEpisodeViewHolder>(
    diffCallback
) {
    /**
     * When false, binding hides the subtitle line instead of filling it.
     */
    protected var showDescription = false
    /**
     * This is read only in onCreateViewHolder, so only holders created after setClickListener get
     * the new listener.
     */
    private var clickListener: ((View) -> Unit)? = null
    /**
     * Chooses between the app-wide artwork setting (SYSTEM_DEFAULT) and a forced on or off in
     * bindArtwork.
     */
    private var artworkMode: ToggleMode = ToggleMode.SYSTEM_DEFAULT

    /**
     * The swipe getters read two flags that onBindViewHolder sets, so each row's swipe behaviour
     * matches its latest bind.
     */
    open class EpisodeViewHolder(v: View, listener: ((View) -> Unit)?) :
        RecyclerView.ViewHolder(v), SwipeActionViewHolder {
        val artworkImageView: ImageView = v.findViewById(R.id.imageView_logo_small)
        val titleTextView: TextView = v.findViewById(R.id.episode_title)
        val podcastTitleTextView: TextView = v.findViewById(R.id.podcast_title)
        val dateTextView: TextView = v.findViewById(R.id.item_date)
        val checkBoxImageView: ImageView = v.findViewById(R.id.checkBox_selection)
        val favoriteImageView2: View = v.findViewById(R.id.imageView_favorite)
        /**
         * Holds the flag that isSwipeable returns; binding sets it false in selection mode and
         * true otherwise.
         */
        private var selected = false
        /**
         * Selects the end-swipe icon and label: a played row offers "mark as unread", an unplayed
         * one "mark as read".
         */
        private var isPlayed = false

        override val startSwipeLabel: String get() {
            return itemView.context.getString(R.string.delete)
        }

        override val endSwipeBackground: ColorDrawable? get() {
            return ColorDrawable(ContextCompat.getColor(itemView.context, R.color.chartreuse))
        }

        override val startSwipeIcon: Drawable get() {
            return MenuIconUtils.getTintedDrawable(R.drawable.delete_black_24dp, -0x1)!!
        }

        override val endSwipeIcon: Drawable get() {
            // The icon is tinted with -0x1 and must not come back null, because of the !! below.
            val icon = if (isPlayed) R.drawable.unplayed_black_24px else R.drawable.done_black_24dp
            return MenuIconUtils.getTintedDrawable(icon, -0x1)!!

        }

        override val isSwipeable: Boolean get() {
            return selected
        }

        override val startSwipeBackground: ColorDrawable? get() {
            return ColorDrawable(Color.RED)
        }

        override val endSwipeLabel: String get() {
            return if (isPlayed) itemView.context.getString(R.string.mark_as_unread) else itemView.context.getString(
                R.string.mark_as_read
            )
        }

        fun setPlayed(played: Boolean) {
            isPlayed = played
        }

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        init {
            // The listener is captured once here, so a later setClickListener call does not reach
            // holders that already exist.
            artworkImageView.setOnClickListener { view -> listener?.invoke(view) }
        }
    }

    /**
     * Dropping the fragment makes onBindViewHolder return at its first line from then on.
     */
    override fun release() {
        super.release()
        fragment = null
    }

    /**
     * Any state other than CLEARED wins over the played flag. A played row that is not CLEARED
     * still gets newEpisodeTextColor.
     */
    protected open fun getStatusColor(episodeItem: ArticleDetail): Int {
        return if (episodeItem.getState() != EpisodeState.CLEARED) {
            ThemeColors.newEpisodeTextColor
        } else {
            if (episodeItem.isPlayed()) {
                ThemeColors.secondaryTextColor
            } else ThemeColors.primaryTextColor
        }
    }

    /**
     * The paging base class keys rows by articleId; a null item gives a null key.
     */
    override fun getKey(item: ArticleDetail?): String? {
        return item?.articleId
    }

    protected open fun bindArtwork(
        artworkImageView: ImageView,
        episodeDisplayItem: ArticleDetail
    ) {
        // The primary URL comes from getDescription, with getDescriptionOrDefault(false) as its
        // fallback. When getDescription is null, that value becomes the primary URL and no
        // fallback is set.
        var imageUrl: String?
        var secondaryImageUrl: String? = null
        val artwork: Boolean = when (artworkMode) {
            ToggleMode.SYSTEM_DEFAULT -> AppSettingsManager.isDisplayEpisodeArtwork
            ToggleMode.OFF -> false
            ToggleMode.ON -> true
        }
        // When artwork is off, the loader still runs with a null URL, along with the title and
        // articleId.
        if (artwork) {
            imageUrl = episodeDisplayItem.getDescription()
            if (imageUrl == null) {
                imageUrl = episodeDisplayItem.getDescriptionOrDefault(false)
            } else {
                secondaryImageUrl = episodeDisplayItem.getDescriptionOrDefault(false)
            }
        } else {
            imageUrl = null
        }
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(imageUrl)
            .setFallbackRequestUrl(secondaryImageUrl)
            .setTitle(episodeDisplayItem.getTitle())
            .setPrimaryUrl(episodeDisplayItem.articleId)
            .build()
            .loadInto(artworkImageView)
    }

    override fun onBindViewHolder(viewHolder: SelectableEpisodeViewHolder, i: Int) {
        // A bind after release, or while the fragment is inactive, returns and leaves the holder's
        // earlier content in place.
        val fragment = fragment ?: return
        if (!fragment.isFragmentActive) return
        // A null item at i also returns without touching the views.
        val episode: ArticleDetail = getItemAt(i) ?: return
        val episodeUUID = episode.articleId

        // In selection mode the row shows a checkbox and cannot swipe. Outside it, the checkbox is
        // gone and swiping is allowed.
        if (fragment.getViewModel().isSelectionMode) {
            viewHolder.setSelected(false)
            ViewUtils.setVisible(viewHolder.checkBoxImageView)
            // The selection is checked by articleId, the same value getKey returns.
            viewHolder.checkBoxImageView.setImageResource(if (fragment.getViewModel().selection.contains(episodeUUID)) R.drawable.check_box_black_24dp else R.drawable.check_box_outline_blank_black_24dp)
            // favoriteImageView and favoriteImageView2 look up the same imageView_favorite. The
            // starred check further down therefore decides its final visibility.
            ViewUtils.setGone(viewHolder.favoriteImageView)
        } else {
            viewHolder.setSelected(true)
            ViewUtils.setGone(viewHolder.checkBoxImageView)
            ViewUtils.setVisible(viewHolder.favoriteImageView)
        }
        bindArtwork(viewHolder.artworkImageView, episode)
        val statusColor: Int = getStatusColor(episode)
        viewHolder.titleTextView.setTextColor(statusColor)
        viewHolder.titleTextView.text = episode.getTitle()
        // The subtitle reuses podcastTitleTextView. A null subtitle shows as empty text, and a
        // thrown exception is only printed, so the line keeps whatever it showed before.
        if (showDescription) {
            try {
                val description: String = episode.getArticleSubtitle() ?: ""
                viewHolder.podcastTitleTextView.text = (description)
                ViewUtils.setVisible(viewHolder.podcastTitleTextView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ViewUtils.setGone(viewHolder.podcastTitleTextView)
        }
        viewHolder.dateTextView.setTextColor(statusColor)
        viewHolder.dateTextView.text = (episode.getFormattedPubDate())
        // The star shows only for starred rows outside selection mode.
        if (episode.isStarred() && !fragment.getViewModel().isSelectionMode) {
            ViewUtils.setVisible(viewHolder.favoriteImageView2)
        } else {
            ViewUtils.setGone(viewHolder.favoriteImageView2)
        }
        // Set last, so the end-swipe icon and label read this bind's played state.
        viewHolder.setPlayed(episode.isPlayed())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableEpisodeViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.text_feed_items_list_item,
            parent, false
        )
        TextZoomHelper.applyZoomToView(itemView)
        // The row is built with the current clickListener and then passed through the base class's
        // attachClickListeners.
        return attachClickListeners(SelectableEpisodeViewHolder(itemView, clickListener))
    }

    class SelectableEpisodeViewHolder(v: View, listener: ((View) -> Unit)?) : EpisodeViewHolder(
        v, listener
    ) {
        /**
         * This finds the same view id as favoriteImageView2 in the parent class.
         */
        val favoriteImageView: ImageView = v.findViewById(R.id.imageView_favorite)

    }

    fun setClickListener(clickListener: ((View) -> Unit)?) {
        this.clickListener = clickListener
    }

}
