/*
 * Binds paged playlist episodes to rows and lets the user reorder them by dragging, with each new
 * order saved to the database. Display flags (description, drag grip, left layout) and the two
 * swipe actions live in the adapter, and every change to them is followed by refreshAll(). Row
 * binding reads playback state from MediaPlayerManager and selection state from the fragment, then
 * hands the swipe actions and played flag to each ItemViewHolder, whose swipe colors, icons and
 * labels are derived from them. During a drag, onItemMoved only moves rows on screen and sets
 * hasMoved, which makes observePlaylist drop incoming paging data; onMoveFinished then rewrites
 * order indices through persistMove and computeMovedItems and clears the flag. release() nulls the
 * fragment and listeners, after which binding does nothing.
 */
package msa.apps.podcastplayer.app.playlists

import app.episode.model.uuid
import app.episode.model.title
import app.episode.model.enclosureUrl
import app.episode.model.notes
import app.episode.model.mediaType
import app.episode.model.sortOrder
import app.episode.model.downloaded
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionViewHolder
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.recycler.drag.DragStartListener
import msa.apps.podcastplayer.app.recycler.drag.DragStateListener
import msa.apps.podcastplayer.app.recycler.drag.ItemDragListener
import msa.apps.podcastplayer.app.actions.EpisodeBulkAction
import msa.apps.podcastplayer.app.actions.SwipeAction
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.DragGripView
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView
import msa.apps.podcastplayer.widget.text.SegmentTextView
import msa.apps.podcastplayer.widget.text.SegmentTextView.ArcItem
import msa.apps.podcastplayer.widget.text.SegmentTextView.DrawableItem
import msa.apps.podcastplayer.widget.text.SegmentTextView.SegmentItem
import msa.apps.podcastplayer.widget.vumeterlibrary.EqualizerProgressImageViewView
import app.download.comparators.MediaType
import app.episode.model.EpisodePlaylistItem
import app.db.playhistory.entity.PlaylistEntry
import app.feed.model3.EpisodeType
import app.ids.AppSettingsManager
import app.imageloader.ImageLoader
import app.playback.MediaPlayerManager
import app.task.AppCoroutineScope
import app.theme.ThemeColors
import app.util3.HtmlUtils
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class PlaylistAdapter(
    private var fragment: PlaylistFragment?,
    private var dragStartListener: DragStartListener?,
    diffCallback: DiffUtil.ItemCallback<EpisodePlaylistItem>
) : BasePagingAdapter<EpisodePlaylistItem, PlaylistAdapter.ItemViewHolder>(
    diffCallback = diffCallback), ItemDragListener {
    /**
     * True from the first onItemMoved of a drag until onMoveFinished's finally block, so paging
     * data that arrives mid-drag cannot overwrite the order shown on screen.
     */
    private var hasMoved: Boolean = false
    private var leftLayout: Boolean = false

    /**
     * Invoked with the tapped logo view; set through setOnItemClickListener and cleared by
     * release().
     */
    private var logoClickListener: ((View) -> Unit)? = null
    private var showDescription: Boolean = false

    /**
     * Copied to each holder on bind outside selection mode, where it picks the end-side swipe
     * visuals.
     */
    private var leftAction: SwipeAction = SwipeAction.MarkAsPlayedOrUnplayed
    /**
     * Copied to each holder like leftAction; only MarkAsPlayedOrUnplayed gives the start side a
     * played toggle, and every other value shows the delete visuals.
     */
    private var rightAction: EpisodeBulkAction = EpisodeBulkAction.Delete
    private var showDragGrip: Boolean = false

    /**
     * Applies all three flags but calls refreshAll() at most once, and only if at least one value
     * actually changed.
     */
    fun updateOptions(
        showDesc: Boolean,
        showGrip: Boolean,
        leftLayout: Boolean
    ) {
        var changed = false
        if (this.showDescription != showDesc) {
            changed = true
            showDescription = showDesc
        }
        if (showDragGrip != showGrip) {
            showDragGrip = showGrip
            changed = true
        }
        if (this.leftLayout != leftLayout) {
            changed = true
            this.leftLayout = leftLayout
        }
        if (changed) {
            refreshAll()
        }
    }

    /**
     * Items are keyed by episode uuid; a null item yields a null key.
     */
    override fun getKey(item: EpisodePlaylistItem?): String? {
        return item?.uuid
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ItemViewHolder, index: Int) {
        // The fragment is null after release() and may be inactive during teardown, so binding is
        // skipped and the holder keeps whatever it showed before.
        val fragment = fragment ?: return
        if (!fragment.isFragmentActive) {
            return
        }
        val item = getItem(index) ?: return
        val context = fragment.requireContext()
        val episodeGuid = item.uuid
        // currentItem asks the player, while currentPlaying compares against the fragment's own
        // uuid; either one marks the row as the active episode.
        val currentItem = MediaPlayerManager.isCurrentItem(episodeGuid)
        val currentPlaying = episodeGuid == fragment.currentEpisodeUuid

        val logoView = holder.getLogoView()
        // Bar animation needs the player's item to be playing or casting; the arc shows while
        // preparing or casting, or whenever the fragment points at this episode; every other row
        // is stopped so a recycled holder does not keep an old animation.
        if (currentItem || currentPlaying) {
            if (currentItem && MediaPlayerManager.isPlayingOrCasting()) {
                logoView.startBarAnimation()
            } else if (MediaPlayerManager.isPreparingOrCasting() || currentPlaying) {
                logoView.startArcAnimation()
            } else {
                logoView.stop()
            }
        } else {
            logoView.stop()
        }
        // Selection mode.
        if (fragment.isSelectionMode) {
            holder.setDragEnabled(false)
            ViewUtils.setVisible(holder.getCheckBox())
            val selected = fragment.viewModel.selection.contains(episodeGuid)
            holder.getCheckBox().setImageResource(
                if (selected) R.drawable.check_box_black_24dp
                else R.drawable.check_box_outline_blank_black_24dp
            )
            ViewUtils.setGone(holder.getDragHandle(), holder.getDescriptionView())
        } else {
            holder.setDragEnabled(true)
            holder.setLeftAction(leftAction)
            holder.setRightAction(rightAction)
            ViewUtils.setGone(holder.getCheckBox())
            if (showDragGrip)
                ViewUtils.setVisible(holder.getDragHandle())
            else
                ViewUtils.setGone(holder.getDragHandle())
            ViewUtils.setVisible(holder.getDescriptionView())
        }
        holder.getTitleView().text = HtmlUtils.fromHtml(item.seasonEpisodeLabel)

        var played: Boolean

        // A drawable id of 0 clears the start drawable, so an unplayed episode drops an icon left
        // by a recycled holder.
        val episodeTitleDrawable = if (item.isPlayed()) R.drawable.alpha_e_box_outline_16dp else 0
        holder.getTitleView()
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                episodeTitleDrawable, 0, 0, 0
            )
        holder.getPodcastTitleView().text = item.getMetadataDate()
        // Only Full, Bonus and Trailer are handled; Bonus and Trailer show a label, and any other
        // type leaves the view as it is.
        when (item.getLoadMode()) {
            EpisodeType.Full -> {
                ViewUtils.setGone(holder.getTypeView())
            }

            EpisodeType.Bonus -> {
                ViewUtils.setVisible(holder.getTypeView())
                holder.getTypeView().text = context.getString(R.string.bonus)
            }

            EpisodeType.Trailer -> {
                ViewUtils.setVisible(holder.getTypeView())
                holder.getTypeView().text = context.getString(R.string.trailer)
            }

            else -> {}
        }
        // Segments are drawn in the order added: publication date with a calendar icon, then media
        // icon with the formatted duration, then the progress arc.
        val stateViewItems = ArrayList<SegmentItem>(3)
        val mediaIcon = DrawableItem()
        val arc = ArcItem()
        val duration = DrawableItem()
        stateViewItems.add(duration)
        stateViewItems.add(mediaIcon)
        stateViewItems.add(arc)
        holder.getStateView().let {
            it.setContentItems(stateViewItems)
            it.setTextColor(ThemeColors.getSecondaryTextColor())
        }
        duration.withDrawable(context.getDrawable(R.drawable.calendar_orange_16dp))
        duration.withText(item.pubDateText)
        // Media types other than audio and video get no icon, but they still get the duration
        // text.
        when (item.mediaType) {
            MediaType.AUDIO -> {
                mediaIcon.withDrawable(context.getDrawable(R.drawable.headset_orange_16dp))
            }

            MediaType.VIDEO -> {
                mediaIcon.withDrawable(context.getDrawable(R.drawable.videocam_orange_16dp))
            }

            else -> {}
        }
        mediaIcon.withText(item.getFormattedDuration())
        val currentPosition = item.sortOrder
        // Integer division drops the last digit, so a sortOrder of 655 gives 65 for both the arc
        // and its label.
        val percent = currentPosition / 10
        arc.withPercentAndColor(percent, context.resources.getColor(R.color.holo_blue))
        arc.withText(context.getString(R.string.percent_played, percent))
        // Strictly greater than: with markAsPlayedPercent 65, a percent of 65 is unplayed and 66
        // is played. The result drives the text colors below and the swipe visuals in the holder.
        played = percent > AppSettingsManager.markAsPlayedPercent
        holder.setPlayed(played)
        val titleAndDescriptionColor = when {
            played -> {
                ThemeColors.getSecondaryTextColor()
            }

            else -> {
                ThemeColors.getPrimaryTextColor()
            }
        }
        holder.getTitleView().setTextColor(titleAndDescriptionColor)
        holder.getPodcastTitleView().setTextColor(titleAndDescriptionColor)
        // Show episode description.
        if (holder.getDescriptionView() != null && compareAndSetTag(
                holder.itemView,
                episodeGuid
            )
        ) {
            holder.getDescriptionView()?.setHtmlFromString(item.getDisplayNote(), false)
            // The line limit is read again on each new episode, so a changed setting shows up on
            // rows bound after the change.
            val maxLines = AppSettingsManager.getEpisodeDescriptionPreviewLines()
            holder.getDescriptionView()?.maxLines = maxLines
        }
        // Episode stream flag
        val playState =
            if (item.isVirtualPodcast()) 1000
            else if (item.isYouTube()) 0
            else item.playedState
        if (playState == 1000) {
            ViewUtils.setGone(holder.getStreamFlagView())
        } else {
            ViewUtils.setVisible(holder.getStreamFlagView())
        }
        // Favorite flag.
        if (item.downloaded)
            ViewUtils.setVisible(holder.getFavoriteView())
        else
            ViewUtils.setGone(holder.getFavoriteView())
        // The enclosure URL is used as the request URL only when hasQueueLevel() is true.
        // Otherwise only the fallback artwork URL, and for visible or virtual-podcast items the
        // notes value as file URI, are offered to the loader.
        val logoUrl = if (item.hasQueueLevel()) item.enclosureUrl else null
        val fallbackLogoUrl = item.getArtworkOrFallback()
        val file =
            if (item.isVisible() || item.isVirtualPodcast()) item.notes else null
        ImageLoader.Builder.create()
            .setRequestUrl(logoUrl)
            .setFallbackRequestUrl(fallbackLogoUrl)
            .setRequestFileUri(file)
            .setTitle(item.title)
            .setPrimaryUrl(episodeGuid)
            .build()
            .loadInto(logoView)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type follows showDescription and leftLayout, so toggling either makes
        // RecyclerView inflate holders from the other layout instead of reusing old ones.
        return (if (showDescription) 0 else 1) + (if (leftLayout) 2 else 0)
    }

    /**
     * The layout comes from the current flags rather than from viewType, which encodes the same
     * two flags; showDescription on with leftLayout off gives type 0 and the desc layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = if (leftLayout)
            if (showDescription)
                inflater.inflate(R.layout.playlist_item_with_desc_left, parent, false)
            else
                inflater.inflate(R.layout.playlist_item_left, parent, false)
        else
            if (showDescription)
                inflater.inflate(R.layout.playlist_item_with_desc, parent, false)
            else
                inflater.inflate(R.layout.playlist_item, parent, false)
        // Zoom is applied once at inflation, so rows already created keep their text size until
        // they are inflated again.
        TextZoomHelper.applyZoomToView(view)
        return initViewHolder(ItemViewHolder(view))
    }

    /**
     * Each listener is attached once per holder and reads holder and adapter state when it fires,
     * so bound data never needs to be re-captured.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected fun initViewHolder(viewHolder: ItemViewHolder): ItemViewHolder {
        // Start dragging as soon as the grip is touched.
        viewHolder.getDragHandle().setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Returning true consumes every touch on the grip, so the grip never passes clicks
                // or scrolls to the row. Only ACTION_DOWN starts the drag.
                dragStartListener?.onStartDrag(viewHolder)
            }
            true
        }
        viewHolder.getLogoView().setOnClickListener { view ->
            logoClickListener?.invoke(view)
        }
        return attachClickListeners(viewHolder)
    }

    /**
     * Only the on-screen position moves here; order indices and the database are updated once,
     * when the drag ends.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
        hasMoved = true
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Exceptions from persistMove are printed and swallowed, and the finally block clears hasMoved
     * even on failure, so observePlaylist accepts paging data again.
     */
    override fun onMoveFinished(from: Int, to: Int): Boolean {
        try {
            persistMove(from, to)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            hasMoved = false
        }
        return true
    }


    override fun onItemSelected(position: Int) {
        // do nothing
    }

    override fun onDragEnded() {
        // do nothing
    }

    /**
     * Despite its name, this stores the listener fired by logo taps.
     */
    fun setOnItemClickListener(onItemClickListener: ((View) -> Unit)?) {
        this.logoClickListener = onItemClickListener
    }

    fun getLeftAction(): SwipeAction = leftAction

    fun getRightAction(): EpisodeBulkAction = rightAction

    /**
     * Each setter refreshes only on a real change, so repeating the current value costs nothing.
     */
    fun setLeftAction(leftAction: SwipeAction) {
        if (this.leftAction != leftAction) {
            this.leftAction = leftAction
            refreshAll()
        }
    }

    fun setRightAction(rightAction: EpisodeBulkAction) {
        if (this.rightAction != rightAction) {
            this.rightAction = rightAction
            refreshAll()
        }
    }

    fun setShowDragGrip(showDragGrip: Boolean) {
        if (this.showDragGrip != showDragGrip) {
            this.showDragGrip = showDragGrip
            refreshAll()
        }
    }

    /**
     * Data that arrives while a drag is in progress is dropped, not deferred; the delay is passed
     * to submitPagingData as its key.
     */
    fun observePlaylist(
        lifecycle: Lifecycle,
        playlist: PagingData<EpisodePlaylistItem>,
        delay: Int
    ) {
        if (hasMoved) {
            return
        }
        submitPagingData(lifecycle = lifecycle, pagingData = playlist, key = delay)
    }

    fun setShowDescription(showDescription: Boolean) {
        if (this.showDescription != showDescription) {
            this.showDescription = showDescription
            refreshAll()
        }
    }

    /**
     * Release references held by this adapter.
     */
    override fun release() {
        // The base class is released first, then every outside reference is nulled so the adapter
        // holds no fragment or listener after release.
        super.release()
        fragment = null
        dragStartListener = null
        logoClickListener = null
    }

    /**
     * The holder keeps its own copies of the swipe actions, played flag and drag-enabled flag, all
     * set during binding, and its swipe properties read them each time they are asked for.
     */
    internal class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v), DragStateListener,
        SwipeActionViewHolder {
        private val titleView: TextView = v.findViewById(R.id.episode_title)
        private val podcastTitleView: TextView = v.findViewById(R.id.podcast_title)
        fun getCheckBox(): ImageView = checkBox
        private val checkBox: ImageView = v.findViewById(R.id.checkBox_selection)
        /**
         * findViewById results are typed non-null here except descriptionView, which is null
         * whenever the inflated layout has no item_description view.
         */
        private var stateView: SegmentTextView = v.findViewById(R.id.item_state)
        private val logoView: EqualizerProgressImageViewView =
            v.findViewById(R.id.imageView_logo_small)
        private val streamFlagView: View = v.findViewById(R.id.item_stream_flag)
        private val dragHandle: DragGripView = v.findViewById(R.id.drag_handle)
        private val favoriteView: View = v.findViewById(R.id.imageView_favorite)
        private val descriptionView: HtmlTextView? = v.findViewById(R.id.item_description)
        private val typeView: TextView = v.findViewById(R.id.episode_type)

        private var leftAction: SwipeAction = SwipeAction.MarkAsPlayedOrUnplayed
        private var rightAction: EpisodeBulkAction = EpisodeBulkAction.Delete
        /**
         * Set false in selection mode and true otherwise on every bind, and exposed through
         * isDragEnabled.
         */
        private var dragEnabled = false
        private var played = false

        /**
         * Swiping toward the start side follows rightAction: with MarkAsPlayedOrUnplayed the color
         * reflects the played flag, and with anything else it is red.
         */
        override val startSwipeBackground: ColorDrawable
            get() = if (EpisodeBulkAction.MarkAsPlayedOrUnplayed == rightAction) {
                if (played) ColorDrawable(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.holo_blue
                    )
                )
                else ColorDrawable(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.chartreuse
                    )
                )
            } else {
                ColorDrawable(Color.RED)
            }

        val isDragEnabled: Boolean
            get() = dragEnabled

        /**
         * The end side follows leftAction; both add-to-playlist actions share slate blue, the two
         * queue actions share orange, and any unlisted action falls back to the played toggle
         * colors.
         */
        override val endSwipeBackground: ColorDrawable
            get() = when (leftAction) {
                SwipeAction.AddToDefaultPlaylist,
                SwipeAction.AddToPlaylistSelection,
                    -> ColorDrawable(ContextCompat.getColor(itemView.context, R.color.slateblue))

                SwipeAction.PlayNext -> ColorDrawable(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.orange
                    )
                )

                SwipeAction.AppendToUpNext -> ColorDrawable(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.orange
                    )
                )

                SwipeAction.Download -> ColorDrawable(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.lightblue
                    )
                )

                else -> if (played) ColorDrawable(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.holo_blue
                    )
                ) else ColorDrawable(
                    ContextCompat.getColor(itemView.context, R.color.chartreuse)
                )
            }

        /**
         * The non-null assertions fail if MenuIconUtils returns no drawable for an icon; the icon
         * choice mirrors startSwipeBackground.
         */
        override val startSwipeIcon: Drawable
            get() =
                if (EpisodeBulkAction.MarkAsPlayedOrUnplayed == rightAction) {
                    if (played) MenuIconUtils.getTintedDrawable(
                        R.drawable.unplayed_black_24px,
                        Color.WHITE
                    )!!
                    else MenuIconUtils.getTintedDrawable(R.drawable.done_black_24dp, Color.WHITE)!!
                } else {
                    MenuIconUtils.getTintedDrawable(R.drawable.delete_black_24dp, Color.WHITE)!!
                }

        /**
         * Icons follow the same leftAction grouping as endSwipeBackground, and the fallback again
         * shows unplayed or done according to the played flag.
         */
        override val endSwipeIcon: Drawable
            get() = when (leftAction) {
                SwipeAction.AddToDefaultPlaylist,
                SwipeAction.AddToPlaylistSelection,
                    -> MenuIconUtils.getTintedDrawable(
                    R.drawable.add_to_playlist_black_24dp,
                    Color.WHITE
                )!!

                SwipeAction.PlayNext ->
                    MenuIconUtils.getTintedDrawable(
                        R.drawable.play_next, Color.WHITE
                    )!!

                SwipeAction.AppendToUpNext -> MenuIconUtils.getTintedDrawable(
                    R.drawable.append_to_queue,
                    Color.WHITE
                )!!

                SwipeAction.Download -> MenuIconUtils.getTintedDrawable(
                    R.drawable.download_circle_outline,
                    Color.WHITE
                )!!

                else ->
                    if (played)
                        MenuIconUtils.getTintedDrawable(
                            R.drawable.unplayed_black_24px,
                            Color.WHITE
                        )!!
                    else
                        MenuIconUtils.getTintedDrawable(R.drawable.done_black_24dp, Color.WHITE)!!
            }

        /**
         * The label mirrors the icon: set unplayed or set played for the toggle, otherwise delete.
         */
        override val startSwipeLabel: String
            get() = if (EpisodeBulkAction.MarkAsPlayedOrUnplayed == rightAction) {
                if (played) itemView.context.getString(R.string.set_unplayed)
                else itemView.context.getString(R.string.set_played)
            } else {
                itemView.context.getString(R.string.delete)
            }

        /**
         * Labels use the same leftAction grouping as the icons, so each swipe shows a matching
         * color, icon and text.
         */
        override val endSwipeLabel: String
            get() = when (leftAction) {
                SwipeAction.AddToDefaultPlaylist,
                SwipeAction.AddToPlaylistSelection,
                    -> itemView.context.getString(R.string.add_to_playlists)

                SwipeAction.PlayNext -> itemView.context.getString(R.string.play_next)
                SwipeAction.AppendToUpNext -> itemView.context.getString(R.string.append_to_up_next)
                SwipeAction.Download -> itemView.context.getString(R.string.download)
                else -> if (played) itemView.context.getString(R.string.set_unplayed)
                else itemView.context.getString(R.string.set_played)
            }

        fun getDescriptionView(): HtmlTextView? = descriptionView

        fun getDragHandle(): DragGripView = dragHandle

        fun getFavoriteView(): View = favoriteView

        fun getLogoView(): EqualizerProgressImageViewView = logoView

        fun getPodcastTitleView(): TextView = podcastTitleView

        fun getStateView(): SegmentTextView = stateView

        fun getStreamFlagView(): View = streamFlagView

        fun getTitleView(): TextView = titleView

        fun getTypeView(): TextView = typeView

        override fun onDragCleared() {
            // Restore items color when dropped
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun onDragSelected() {
            // Change items background color when being dragged.
            itemView.setBackgroundColor(ThemeColors.getBackgroundColor())
        }

        fun setDragEnabled(dragEnabled: Boolean) {
            this.dragEnabled = dragEnabled
        }

        fun setLeftAction(leftAction: SwipeAction) {
            this.leftAction = leftAction
        }

        fun setPlayed(played: Boolean) {
            this.played = played
        }

        fun setRightAction(rightAction: EpisodeBulkAction) {
            this.rightAction = rightAction
        }
    }

    /**
     * Equal positions mean the item was dropped where it started, so nothing is rewritten or
     * saved.
     */
    private fun persistMove(from: Int, to: Int) {
        if (from == to) {
            return
        }
        val start = min(from, to)
        val end = max(from, to)

        val movedItems = computeMovedItems(from, to)

        // Every row between the two positions is rebound, since computeMovedItems changed the data
        // behind each of them.
        if (start <= end) {
            (start..end).forEach { notifyItemChanged(it) }
        }
        // The database write runs in the background with its errors printed and swallowed, so the
        // on-screen order is kept even if saving fails.
        AppCoroutineScope.runInBackground {
            try {
                AppDatabaseDaos.playlistDbHelper.saveItems(movedItems)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // The fragment may already be null after release, in which case the refresh is skipped.
        try {
            fragment?.refreshPlaylistUi()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Order indices shift one step along the moved range. With positions 2..5 holding indices 20,
     * 30, 40, 50 and a move from 5 to 2, the moved item takes 20 and the loop hands 50, 40, 30 to
     * positions 4, 3, 2, giving 20, 30, 40, 50 in the new order.
     */
    private fun computeMovedItems(from: Int, to: Int): List<PlaylistEntry> {
        val result = ArrayList<PlaylistEntry>(abs(from - to))
        val movedItem = getItem(from) ?: return result
        val currentTime = System.currentTimeMillis()
        // saveOrder carries the index freed by the previous item, so each loop step passes it down
        // the chain.
        var saveOrder = movedItem.orderIndex
        // If either end is not loaded, an empty list is returned before any index has changed.
        val targetItem = getItem(to) ?: return result
        // Moved item gets the new order index.
        movedItem.setOrderIndex(targetItem.orderIndex)
        result.add(
            PlaylistEntry(
                playlistUID = movedItem.episodeId,
                episodeUUID = movedItem.uuid,
                playlistShowOrder = movedItem.orderIndex,
                timeStamp = currentTime
            )
        )
        if (from > to) {
            // Moving up walks from just above the old position toward the target; moving down
            // walks from just below it toward the target.
            for (i in from - 1 downTo to) {
                getItem(i)?.let { itemToMove ->
                    val tmp = itemToMove.orderIndex
                    itemToMove.setOrderIndex(saveOrder)
                    saveOrder = tmp
                    result.add(
                        PlaylistEntry(
                            playlistUID = itemToMove.episodeId,
                            episodeUUID = itemToMove.uuid,
                            playlistShowOrder = itemToMove.orderIndex,
                            timeStamp = currentTime
                        )
                    )
                }
            }
        } else {
            for (i in from + 1..to) {
                getItem(i)?.let { itemToMove ->
                    val tmp = itemToMove.orderIndex
                    itemToMove.setOrderIndex(saveOrder)
                    saveOrder = tmp
                    result.add(
                        PlaylistEntry(
                            playlistUID = itemToMove.episodeId,
                            episodeUUID = itemToMove.uuid,
                            playlistShowOrder = itemToMove.orderIndex,
                            timeStamp = currentTime
                        )
                    )
                }
            }
        }

        // New items are built from the range in its post-move order, after indices were rewritten.
        // From 5 to 2 the list is items 5, 2, 3, 4; from 2 to 5 it is items 3, 4, 5, 2.
        val copy = ArrayList<EpisodePlaylistItem>(abs(from - to))
        if (from > to) {
            getItem(from)?.let {
                copy.add(EpisodePlaylistItem(it))
            }
            for (i in to until from) {
                copy.add(EpisodePlaylistItem(getItem(i) ?: continue))
            }
        } else {
            for (i in from + 1..to) {
                copy.add(EpisodePlaylistItem(getItem(i) ?: continue))
            }
            getItem(from)?.let {
                copy.add(EpisodePlaylistItem(it))
            }
        }

        val start = min(from, to)
        val end = max(from, to)
        // copyFrom then writes each new item into the paged object at its new position, copy[0]
        // going to position start, so the paged list matches what the drag showed.
        if (start <= end) {
            (start..end).forEach {
                getItem(it)?.copyFrom(copy[it - start])
            }
        }
        return result
    }

    companion object {
        /**
         * Keeps the last bound guid as a view tag under the item_description id and returns
         * whether it changed. A null view, an untagged view or a tag that is not a String counts
         * as changed, and the tag is overwritten in every case where the view is non-null.
         */
        private fun compareAndSetTag(view: View?, guid: String): Boolean {
            if (view == null)
                return true

            var changed = true
            val tag = view.getTag(R.id.item_description)
            if (tag != null) {
                try {
                    if (tag as String == guid)
                        changed = false
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            view.setTag(R.id.item_description, guid)
            return changed
        }
    }
}
