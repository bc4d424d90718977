/*
 * Binds paged download entries to list rows in one of three row kinds chosen by
 * downloadListFilter: completed, deleted, or, for any other filter, downloading.
 * onCreateViewHolder picks both the layout and the holder class from that filter and
 * showDescription. onBindViewHolder fills a holder from the episode at a position, reading edit
 * mode, selection and the current episode from the fragment. The swipe actions live on the adapter
 * and are copied into each holder at bind time, where the holder's swipe label, colour and icon
 * getters read them. After release drops the fragment and click listener, every bind returns
 * without touching the row.
 */
package msa.apps.podcastplayer.app.downloads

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
import com.itunestoppodcastplayer.app.R
import app.episode.model.EpisodeDownloadItem
import app.download.DownloadFilter
import app.download.state.DownloadState
import app.feed.model3.EpisodeType
import app.download.comparators.MediaType
import app.playback.MediaPlayerManager
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.util3.HtmlUtils
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.imageloader.ImageUtils
import app.imageloader.ImageLoader
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.actions.EpisodeBulkAction
import msa.apps.podcastplayer.app.actions.SwipeAction
import msa.apps.podcastplayer.widget.CircularImageProgressBar
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView
import msa.apps.podcastplayer.widget.text.SegmentTextView
import msa.apps.podcastplayer.widget.vumeterlibrary.EqualizerProgressImageViewView
import app.episode.model.uuid
import app.episode.model.title
import app.episode.model.sortOrder
import app.episode.model.mediaType
import app.episode.model.notes
import app.episode.model.imageUrl
import app.episode.model.isDisplayEpisodeArtwork

/**
 * The fragment is held in a nullable, mutable field so release can clear it. Each holder captures
 * the click listener that is current when the holder is constructed, so clickListener must be set
 * before rows are created.
 */
class DownloadListAdapter constructor(
    fragment: DownloadListFragment?,
    diffCallback: DiffUtil.ItemCallback<EpisodeDownloadItem>
) :
    BasePagingAdapter<EpisodeDownloadItem, DownloadListAdapter.BaseViewHolder>(diffCallback) {
    /**
     * The left action drives the end-swipe label, colour and icon of non-deleted rows. The setter
     * refreshes only when the value actually changes, so assigning the same action again costs
     * nothing.
     */
    var leftAction: SwipeAction = SwipeAction.MarkAsPlayedOrUnplayed
        set(value) {
            if (field != value) {
                field = value
                refreshAll()
            }
        }
    /**
     * The right action drives the start-swipe side. Only MarkAsPlayedOrUnplayed is special-cased
     * in the holders; every other value gets the delete label, background and icon.
     */
    var rightAction: EpisodeBulkAction = EpisodeBulkAction.Delete
        set(value) {
            if (field != value) {
                field = value
                refreshAll()
            }
        }
    /**
     * Read only when a holder is created. A listener assigned afterwards reaches only rows created
     * later, and a null listener turns logo and progress-bar taps into no-ops.
     */
    var clickListener: ((View) -> Unit)? = null
    private var fragment: DownloadListFragment? = fragment
    /**
     * Has no setter, so changing it triggers no refresh. It affects only holders created
     * afterwards and the view type returned by getItemViewType.
     */
    var downloadListFilter: DownloadFilter = DownloadFilter.Completed

    /**
     * Besides refreshing, this switches completed rows to the layout with a description and adds
     * 100 to the view type.
     */
    var showDescription = false
        set(value) {
            if (field != value) {
                field = value
                refreshAll()
            }
        }

    /**
     * Once the fragment is null, onBindViewHolder returns at its first step for every row.
     */
    override fun release() {
        super.release()
        this.fragment = null
        clickListener = null
    }

    /**
     * Items are keyed by uuid; a null item yields a null key.
     */
    @Suppress("OVERRIDE_BY_INLINE")
    override inline fun getKey(item: EpisodeDownloadItem?): String? = item?.uuid

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Without an attached, active fragment the row keeps whatever it showed before; nothing is
        // reset or cleared.
        val fragment = this.fragment ?: return
        if (!fragment.isFragmentActive) {
            return
        }
        val episode = getItemAt(position) ?: return
        val context = fragment.requireContext()
        val uuid = episode.uuid
        // In edit mode swiping is turned off and the checkbox shows whether uuid is in the view
        // model's selection. Otherwise swiping is on, the adapter's current actions are copied
        // into the holder, and the checkbox is hidden.
        if (fragment.isEditMode()) {
            viewHolder.setSelectionModeFlag(false)
            ViewUtils.setVisible(viewHolder.checkBox)
            val resID = if (fragment.viewModel.selection.contains(uuid))
                R.drawable.check_box_black_24dp
            else
                R.drawable.check_box_outline_blank_black_24dp
            viewHolder.checkBox.setImageResource(resID)
        } else {
            viewHolder.setSelectionModeFlag(true)
            viewHolder.leftAction = leftAction
            viewHolder.rightAction = rightAction
            ViewUtils.setGone(viewHolder.checkBox)
        }

        // sortOrder is treated as played progress in tenths of a percent. With a mark-as-played
        // setting of 90 the threshold is 900, so 905 counts as played, while exactly 900 does not
        // because the test is strict.
        val playedPercentage = episode.sortOrder
        val played =
            playedPercentage > AppSettingsManager.instance.markAsPlayedPercent * 10
        viewHolder.setPlayed(played)

        // Played rows use the secondary text colour for both the title and the metadata line below
        // it.
        val titleColor = if (played) ThemeColors.secondaryTextColor
        else ThemeColors.primaryTextColor
        viewHolder.titleView.text = HtmlUtils.fromHtml(episode.title)
        viewHolder.titleView.setTextColor(titleColor)
        // Passing 0 clears any start drawable left over from an explicit episode previously bound
        // to this recycled view.
        val startIcon = if (episode.isExplicit()) R.drawable.alpha_e_box_outline_16dp else 0
        viewHolder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(startIcon, 0, 0, 0)

        viewHolder.podcastTitleView.text = episode.getMetadataDate()
        viewHolder.podcastTitleView.setTextColor(titleColor)
        // Full episodes hide the type label; bonus and trailer episodes show a localized label in
        // it.
        when (episode.getLoadMode()) {
            EpisodeType.Full -> {
                ViewUtils.setGone(viewHolder.typeView)
            }
            EpisodeType.Bonus -> {
                ViewUtils.setVisible(viewHolder.typeView)
                viewHolder.typeView.text = context.getString(R.string.bonus)
            }
            EpisodeType.Trailer -> {
                ViewUtils.setVisible(viewHolder.typeView)
                viewHolder.typeView.text = context.getString(R.string.trailer)
            }
        }
        // Segment order differs by holder. Downloading rows show date, media/duration and the
        // download arc. The other rows show media/duration, the played arc and the download arc,
        // and put the date into the separate dateView, which is skipped when absent.
        val items = ArrayList<SegmentTextView.SegmentItem>(3)
        val item1 = SegmentTextView.DrawableItem()
        val playedArc = SegmentTextView.ArcItem()
        val downloadArc = SegmentTextView.ArcItem()
        val dateItem = SegmentTextView.DrawableItem()

        val isDownloadingViewHolder = (viewHolder is DownloadingViewHolder)
        if (isDownloadingViewHolder) {
            items.add(dateItem)
            items.add(item1)
        } else {
            val dateItems = ArrayList<SegmentTextView.SegmentItem>(1)
            dateItems.add(dateItem)
            viewHolder.dateView?.setContentItems(dateItems)
            viewHolder.dateView?.setTextColor(ThemeColors.secondaryTextColor)

            items.add(item1)
            items.add(playedArc)
        }
        items.add(downloadArc)
        viewHolder.stateView.setContentItems(items)
        viewHolder.stateView.setTextColor(ThemeColors.secondaryTextColor)

        dateItem.withDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_orange_16dp))
        dateItem.withText(episode.pubDateText)

        // download progress is kept in tenths of a percent, capped at 1000
        var downloadProgress = episode.playedState
        // For example, a stored 1234 becomes 1000 and shows as 100 percent. A stored 457 shows as
        // 45 percent, because the later division by 10 truncates.
        if (downloadProgress > 1000) {
            downloadProgress = 1000
        }

        // A null state is treated as unknown. Completed or played episodes are drawn as fully
        // downloaded (1000) whatever progress is stored.
        val downloadState = episode.downloadState ?: DownloadState.STATE_UNKNOWN
        if (downloadState == DownloadState.STATE_COMPLETED || episode.isPlayed2()) {
            downloadProgress = 1000
        }

        val fileSize = episode.getFormattedSize()

        // Downloading rows show progress both on the circular bar (0 to 1000) and as percent text.
        // The bar's icon is pause while the state is in progress and download otherwise, and the
        // status text comes from the state's string resource.
        if (isDownloadingViewHolder) {
            val isInProgress = downloadState.isInProgress
            val holder = viewHolder as DownloadingViewHolder

            holder.progressBar.setProgress(downloadProgress.toFloat())
            holder.progressTextView.text = fragment.getString(
                R.string.percetage_value, downloadProgress / 10
            )
            if (isInProgress) {
                holder.progressBar.setImageResource(R.drawable.pause_black_24dp)
            } else {
                holder.progressBar.setImageResource(R.drawable.download_black_24dp)
            }
            val downloadState1 = fragment.getString(downloadState.stringResId)
            holder.statusView.text = downloadState1
        } else {
            // Integer percent for the played arc and its label; for example, 333 becomes 33.
            val playedPercent = playedPercentage / 10
            playedArc.withPercentAndColor(
                playedPercent,
                context.resources.getColor(R.color.holo_blue)
            )
            playedArc.withText(fragment.getString(R.string.percent_played, playedPercent))
        }

        downloadArc.withPercentAndColor(
            downloadProgress / 10,
            context.resources.getColor(R.color.chartreuse)
        )
        // The size label joins the two parts returned by getFormattedSize with no separator
        // between them.
        downloadArc.withText(fileSize.first + fileSize.second)

        val mediaType = episode.mediaType
        // Only audio and video set an icon. Any other media type leaves item1 with text only.
        if (mediaType === MediaType.AUDIO) {
            item1.withDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.headset_orange_16dp
                )
            )
        } else if (mediaType === MediaType.VIDEO) {
            item1.withDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.videocam_orange_16dp
                )
            )
        }
        item1.withText(episode.getFormattedDuration())

        // Notes are used as the artwork source only when isDisplayEpisodeArtwork holds. That
        // source is requested only when the download is complete (progress exactly 1000) or
        // hasMetadataTag is false for it; otherwise null is passed as the request URL.
        val iconLoadUrl =
            if (episode.isDisplayEpisodeArtwork) episode.notes else null
        val iconRequestUrl =
            if (downloadProgress == 1000 ||
                !ImageUtils.hasMetadataTag(
                    iconLoadUrl
                )
            ) iconLoadUrl else null
        // imageUrl is passed only for episodes where isVisible holds. Together with the fallback
        // from getArtworkOrFallback, the loader gets three candidate sources, plus the title and
        // uuid.
        val requestUrl = if (episode.isVisible()) episode.imageUrl
        else null
        ImageLoader.Builder
            .newBuilder()
            .setRequestUrl(iconRequestUrl)
            .setRequestFileUri(requestUrl)
            .setTitle(episode.title)
            .setPrimaryUrl(uuid)
            .setFallbackRequestUrl(episode.getArtworkOrFallback())
            .build()
            .loadInto(viewHolder.logoView)

        // Everything below applies only to completed rows; downloading and deleted rows end here.
        if (viewHolder !is CompletedViewHolder)
            return
        val playerManagerPlaying =
            MediaPlayerManager.isCurrentItem(uuid)
        val isCurrentMediaViewHolder = uuid == fragment.currentEpisodeUuid
        // This cast throws if the completed layout's logo view is not this equalizer type.
        val progressImageViewView = viewHolder.logoView as EqualizerProgressImageViewView
        // No animation for a row that is neither the player's current item nor the fragment's
        // current episode. Bars run only when it is the player's item and playback or casting is
        // active. The arc runs while preparing or casting, or when it is the fragment's current
        // episode. Any remaining case stops.
        if (!playerManagerPlaying && !isCurrentMediaViewHolder) {
            progressImageViewView.stop()
        } else if (playerManagerPlaying && MediaPlayerManager.isPlayingOrCasting) {
            progressImageViewView.startBarAnimation()
        } else if (MediaPlayerManager.isPreparingOrCasting || isCurrentMediaViewHolder) {
            progressImageViewView.startArcAnimation()
        } else {
            progressImageViewView.stop()
        }

        // The favourite icon is set on every bind, so a recycled row never keeps a stale icon.
        if (episode.isFavorite()) {
            ViewUtils.setVisible(viewHolder.favoriteIcon)
        } else {
            ViewUtils.setGone(viewHolder.favoriteIcon)
        }

        // descriptionView is null when the layout lacks item_description, so this block then does
        // nothing.
        val description = viewHolder.descriptionView
        if (description != null) {
            if (fragment.isEditMode()) {
                ViewUtils.setGone(description)
            } else {
                // HTML and the line limit are set only when the uuid stored on this row changes,
                // so rebinding the same episode skips re-parsing. A changed preview-lines setting
                // therefore reaches a row only once it shows a different episode.
                if (hasTagChanged(viewHolder.itemView, uuid)) {
                    description.setHtmlFromString(episode.description, false)
                    description.maxLines = AppSettingsManager.instance.episodeDescriptionPreviewLines
                }
                ViewUtils.setVisible(description)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Layout and holder class are chosen by the same filter checks, so each layout always
        // pairs with its matching holder. Because identity comparison is used, any filter other
        // than Completed or Deleted gets the downloading layout.
        val layoutId = when {
            downloadListFilter === DownloadFilter.Completed -> {
                if (showDescription) {
                    R.layout.download_list_completed_item_with_desc
                } else
                    R.layout.download_list_completed_item
            }
            downloadListFilter === DownloadFilter.Deleted -> R.layout.download_list__deleted_item
            else -> R.layout.download_list_downloading_item
        }
        val mainView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Text zoom is applied once, at inflation, so recycled rows keep the zoom they were
        // created with.
        TextZoomHelper.applyZoomToView(mainView)
        return attachClickListeners(
            when {
                downloadListFilter === DownloadFilter.Completed -> CompletedViewHolder(
                    mainView, clickListener
                )
                downloadListFilter === DownloadFilter.Deleted -> DeletedViewHolder(
                    mainView, clickListener
                )
                else -> DownloadingViewHolder(mainView, clickListener)
            }
        )
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the filter code, plus 100 when descriptions are shown. This keeps the
        // two completed layouts in separate recycling pools, so after showDescription changes, a
        // holder from one layout is not handed out for the other. The leading unary plus has no
        // effect.
        return + downloadListFilter.code + if (showDescription) 100 else 0
    }

    /**
     * Base holder shared by all three row kinds. isSwipeable follows swipeActionFlag, which bind
     * sets to false in edit mode. playedFlag picks between the set-played and set-unplayed swipe
     * looks.
     */
    open class BaseViewHolder(v: View, onClick: ((View) -> Unit)?) : RecyclerView.ViewHolder(v),
        SwipeActionViewHolder {
        val titleView: TextView
        /**
         * Nullable because bind reaches it only through safe calls, which lets a layout without
         * item_date work.
         */
        val dateView: SegmentTextView? = v.findViewById(R.id.item_date)
        val podcastTitleView: TextView
        val logoView: ImageView
        val checkBox: ImageView
        val stateView: SegmentTextView
        val typeView: TextView
        private var swipeActionFlag = false
        private var playedFlag = false
        var leftAction = SwipeAction.MarkAsPlayedOrUnplayed
        var rightAction = EpisodeBulkAction.Delete

        init {
            titleView = v.findViewById(R.id.episode_title)
            podcastTitleView = v.findViewById(R.id.podcast_title)
            logoView = v.findViewById(R.id.imageView_logo_small)
            // Logo taps go to the listener captured at construction, not to the adapter's current
            // clickListener.
            logoView.setOnClickListener { invokeClick(onClick, it) }
            checkBox = v.findViewById(R.id.checkBox_selection)
            stateView = v.findViewById(R.id.item_state)
            typeView = v.findViewById(R.id.episode_type)
        }

        private fun invokeClick(listener: ((View) -> Unit)?, view: View) {
            listener?.invoke(view)
        }

        /**
         * The end-swipe label follows leftAction: both playlist actions share one label, then
         * play-next and append. Any other action shows the played toggle, worded as the opposite
         * of playedFlag.
         */
        override val endSwipeLabel: String get() {
            return if (SwipeAction.AddToDefaultPlaylist === leftAction
                || SwipeAction.AddToPlaylistSelection === leftAction
            ) {
                itemView.context.getString(R.string.add_to_playlists)
            } else if (SwipeAction.PlayNext === leftAction) {
                itemView.context.getString(R.string.play_next)
            } else if (SwipeAction.AppendToUpNext === leftAction) {
                itemView.context.getString(R.string.append_to_up_next)
            } else {
                if (playedFlag) itemView.context.getString(R.string.set_unplayed) else itemView.context.getString(
                    R.string.set_played
                )
            }
        }

        /**
         * PlayNext and AppendToUpNext share the orange background. For the played toggle, the
         * colour again depends on playedFlag.
         */
        override val endSwipeBackground: ColorDrawable get() {
            return if (SwipeAction.AddToDefaultPlaylist === leftAction || SwipeAction.AddToPlaylistSelection === leftAction) ColorDrawable(
                ContextCompat.getColor(itemView.context, R.color.slateblue)
            ) else if (SwipeAction.PlayNext === leftAction) {
                ColorDrawable(ContextCompat.getColor(itemView.context, R.color.orange))
            } else if (SwipeAction.AppendToUpNext === leftAction) {
                ColorDrawable(ContextCompat.getColor(itemView.context, R.color.orange))
            } else if (playedFlag) {
                ColorDrawable(ContextCompat.getColor(itemView.context, R.color.holo_blue))
            } else {
                ColorDrawable(ContextCompat.getColor(itemView.context, R.color.chartreuse))
            }
        }

        /**
         * On the start side only the played toggle varies; any other rightAction shows delete.
         */
        override val startSwipeLabel: String get() {
            return if (EpisodeBulkAction.MarkAsPlayedOrUnplayed === rightAction) {
                if (playedFlag) itemView.context.getString(R.string.set_unplayed) else itemView.context.getString(
                    R.string.set_played
                )
            } else {
                itemView.context.getString(R.string.delete)
            }
        }

        override val startSwipeBackground: ColorDrawable get() {
            return if (EpisodeBulkAction.MarkAsPlayedOrUnplayed === rightAction) {
                if (playedFlag) ColorDrawable(
                    ContextCompat.getColor(itemView.context, R.color.holo_blue)
                ) else ColorDrawable(ContextCompat.getColor(itemView.context, R.color.chartreuse))
            } else {
                ColorDrawable(-0x10000)
            }
        }

        /**
         * Each branch asserts non-null with !!, so a null from getTintedDrawable throws here
         * rather than drawing no icon.
         */
        override val endSwipeIcon: Drawable get() {
            return if (SwipeAction.AddToDefaultPlaylist === leftAction || SwipeAction.AddToPlaylistSelection === leftAction) MenuIconUtils.getTintedDrawable(
                R.drawable.add_to_playlist_black_24dp,
                Color.WHITE
            )!!
            else if (SwipeAction.PlayNext === leftAction) MenuIconUtils.getTintedDrawable(
                R.drawable.play_next, Color.WHITE
            )!! else if (SwipeAction.AppendToUpNext === leftAction) MenuIconUtils.getTintedDrawable(
                R.drawable.append_to_queue, Color.WHITE
            )!! else if (playedFlag) MenuIconUtils.getTintedDrawable(
                R.drawable.unplayed_black_24px,
                Color.WHITE
            )!! else MenuIconUtils.getTintedDrawable(R.drawable.done_black_24dp, Color.WHITE)!!
        }

        override val startSwipeIcon: Drawable get() {
            return if (EpisodeBulkAction.MarkAsPlayedOrUnplayed === rightAction) {
                if (playedFlag) MenuIconUtils.getTintedDrawable(
                    R.drawable.unplayed_black_24px,
                    Color.WHITE
                )!! else MenuIconUtils.getTintedDrawable(R.drawable.done_black_24dp, Color.WHITE)!!
            } else {
                MenuIconUtils.getTintedDrawable(R.drawable.delete_black_24dp, Color.WHITE)!!
            }
        }

        override val isSwipeable: Boolean get() {
            return swipeActionFlag
        }

        /**
         * true enables swiping. Bind passes false in edit mode and true otherwise.
         */
        fun setSelectionModeFlag(value: Boolean) {
            swipeActionFlag = value
        }

        fun setPlayed(value: Boolean) {
            playedFlag = value
        }
    }

    class DownloadingViewHolder(v: View, onClick: ((View) -> Unit)?) : BaseViewHolder(v, onClick) {
        val statusView: TextView
        val progressTextView: TextView
        val progressBar: CircularImageProgressBar


        init {
            statusView = v.findViewById(R.id.item_download_status)
            progressTextView = v.findViewById(R.id.item_download_progress_text)
            progressBar = v.findViewById(R.id.progressBar_download)
            // The progress bar forwards taps to the same listener as the logo, so the listener
            // must tell the two apart by the view it receives.
            progressBar.setOnClickListener { invokeClick(onClick, it) }
        }

        private fun invokeClick(listener: ((View) -> Unit)?, view: View) {
            listener?.invoke(view)
        }
    }

    class CompletedViewHolder(v: View, onClick: ((View) -> Unit)?) : BaseViewHolder(v, onClick) {
        val favoriteIcon: View
        val descriptionView: HtmlTextView?

        init {
            favoriteIcon = v.findViewById(R.id.imageView_favorite)
            descriptionView = v.findViewById<HtmlTextView>(R.id.item_description)
        }
    }

    /**
     * Deleted rows ignore leftAction, rightAction and playedFlag: the end swipe always offers
     * restore, and the start swipe always offers delete.
     */
    class DeletedViewHolder(v: View, onClickListener: ((View) -> Unit)?) : BaseViewHolder(v, onClickListener) {
        override val endSwipeLabel: String get() {
            return itemView.context.getString(R.string.restore)
        }

        override val startSwipeLabel: String get() {
            return itemView.context.getString(R.string.delete)
        }

        override val endSwipeBackground: ColorDrawable get() {
            return ColorDrawable(ContextCompat.getColor(itemView.context, R.color.holo_blue))
        }

        override val startSwipeBackground: ColorDrawable get() {
            return ColorDrawable(-0x10000)
        }

        override val endSwipeIcon: Drawable get() {
            val tintColor = Color.WHITE
            return MenuIconUtils.getTintedDrawable(R.drawable.restore, tintColor)!!
        }

        override val startSwipeIcon: Drawable get() {
            return MenuIconUtils.getTintedDrawable(R.drawable.delete_black_24dp, Color.WHITE)!!
        }
    }

    companion object {
        // Stores the episode id as a view tag; returns true when it differs from the previously stored one.
        private fun hasTagChanged(view: View?, tagValue: String): Boolean {
            // A null view counts as changed. For example, binding "a" to a row with no tag returns
            // true and stores "a"; binding "a" again returns false; binding "b" then returns true.
            // A non-String tag under this key is logged, treated as changed, and overwritten.
            if (view == null) {
                return true
            }
            var changed = true
            // The key reuses the item_description id, so anything else storing a tag on the row
            // view under that id would be overwritten here.
            val keys = R.id.item_description
            val tagObj = view.getTag(keys)
            if (tagObj != null) {
                try {
                    changed = tagObj as String != tagValue
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            view.setTag(keys, tagValue)
            return changed
        }
    }
}
