/*
 * Shows the queued episode ranges (TypedRange) as a paged, drag-to-reorder and swipeable list, and
 * saves a finished drag back to the queue. A touch on a row's drag handle starts the drag. Each
 * step of the drag goes through onItemMoved, which only moves the row on screen and sets the moved
 * flag. onMoveFinished then calls persistMove, and getMoveChanges passes the start/end positions
 * along the dragged span and builds the EpisodeMark rows that are written in the background. While
 * moved is set, submitUpNextList drops incoming paging data so the rows on screen are not replaced
 * mid-drag. onBindViewHolder draws each row from the item, the player state and the sleep timer.
 */
package msa.apps.podcastplayer.app.upnext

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
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionViewHolder
import app.db.playhistory.entity.EpisodeMark
import app.download.comparators.MediaType
import app.episode.model.TypedRange
import app.episode.model.isDisplayEpisodeArtwork
import app.feed.model3.EpisodeType
import app.ids.AppSettingsManager
import app.imageloader.ImageLoader
import app.playback.MediaPlayerManager
import app.playqueue.UpNextQueue
import app.podcast.subscription.PodcastHelper
import app.task.AppCoroutineScope
import app.theme.ThemeColors
import app.theme.ThemeConfig
import app.util3.HtmlUtils
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.recycler.drag.DragStartListener
import msa.apps.podcastplayer.app.recycler.drag.ItemDragListener
import msa.apps.podcastplayer.app.recycler.drag.DragStateListener as SwipeableViewHolder
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.widget.DragGripView
import msa.apps.podcastplayer.widget.text.SegmentTextView
import msa.apps.podcastplayer.widget.vumeterlibrary.EqualizerProgressImageViewView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * fragment and dragStartListener are nullable vars so that release can drop them, and binding
 * stops once fragment is null; callBack is handed to the paging base class to diff TypedRange
 * items.
 */
class UpNextListAdapter(
    private var fragment: PlaybackFragment?,
    @param:LayoutRes @field:LayoutRes private var layoutResId: Int,
    @param:ColorInt private val primaryTextColor: Int,
    @param:ColorInt private val secondaryTextColor: Int,
    private val swipeActionEnabled: Boolean,
    private var dragStartListener: DragStartListener?,
    callBack: DiffUtil.ItemCallback<TypedRange>
) :
    BasePagingAdapter<TypedRange, UpNextListAdapter.ViewHolder>(callBack), ItemDragListener {

    /**
     * Called only for taps on a row's logo view, with the tapped view; release sets it back to
     * null.
     */
    private var itemViewClickListener: ((View) -> Unit)? = null

    /**
     * Painted behind a row while it is being dragged (see ViewHolder.onDragSelected); the adapter
     * itself never sets it.
     */
    @ColorInt
    var backgroundColor: Int = 0

    /**
     * Items are keyed by episode guid, and a null item gives a null key.
     */
    override fun getKey(item: TypedRange?): String? = item?.getGuid()

    /**
     * True from the first onItemMoved of a drag until persistMove finishes; while true,
     * submitUpNextList ignores new paging data.
     */
    private var moved = false

    override fun onItemSelected(from: Int) {
    }

    override fun onDragEnded() {
        fragment?.onDragFinished()
    }

    /**
     * Returns true even when saving fails, because the exception is only printed; the fragment is
     * told the drag ended before anything is saved.
     */
    override fun onMoveFinished(from: Int, to: Int): Boolean {
        fragment?.onDragFinished()
        try {
            persistMove(from, to)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Consumes every touch on the handle. Only ACTION_DOWN starts the drag, so a drag begins on
     * touch-down with no long press.
     */
    private fun handleTouch(
        viewHolder: ViewHolder,
        view: View,
        event: MotionEvent
    ): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            fragment?.onDragStarted()
            dragStartListener?.onStartDrag(viewHolder)
        }
        return true
    }

    private fun handleClick(view: View) {
        itemViewClickListener?.invoke(view)
    }

    /**
     * Drops the fragment and listener references so the adapter no longer holds them; after this,
     * onBindViewHolder returns early for every row.
     */
    override fun release() {
        super.release()
        fragment = null
        dragStartListener = null
        itemViewClickListener = null
    }

    /**
     * Only moves the row on screen; the backing items and their positions are changed later, once,
     * in persistMove.
     */
    override fun onItemMoved(from: Int, to: Int): Boolean {
        moved = true
        notifyItemMoved(from, to)
        return true
    }

    /**
     * A drop at its own position changes nothing, but it still clears moved so that paging updates
     * are accepted again.
     */
    private fun persistMove(from: Int, to: Int) {
        if (from == to) {
            moved = false
            return
        }
        val minIndex = min(from, to)
        val maxIndex = max(from, to)
        val markChanges = getMoveChanges(from, to)
        // Every row between the two ends has been given a new range or new content by
        // getMoveChanges, so each one is rebound, not just the two ends.
        for (index in minIndex..maxIndex) {
            notifyItemChanged(index)
        }
        // Cleared before the database write, so the list that arrives after reloadFromDatabase is
        // accepted and not dropped by submitUpNextList.
        moved = false
        // Runs after the UI has been updated in place, so a failed write is only printed and the
        // rows keep their new order on screen.
        AppCoroutineScope.runInBackground {
            try {
                AppDatabaseDaos.episodeQueueRepository.insertAll(markChanges)
                val source = UpNextQueue.getCurrentSource()
                // A queue taken from a synced source stops being marked synced once the user
                // reorders it by hand, and that state is saved before the queue is reloaded.
                if (source != null && source.isSynced) {
                    source.isSynced = false
                    AppDatabaseDaos.playerStateDbHelper.saveQueueSource(source)
                }
                UpNextQueue.reloadFromDatabase()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            fragment?.onDropCompleted()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Each row in the dragged span keeps the range of its slot while the episodes rotate through
     * the slots. For from=1, to=3 with ranges r1, r2, r3, the item at 1 takes r3, the item at 2
     * takes r1 and the item at 3 takes r2. The list returns 1 + |from - to| marks, one per changed
     * item, and it is empty if either end item is missing.
     */
    private fun getMoveChanges(from: Int, to: Int): MutableList<EpisodeMark> {
        val changesCount = abs(from - to)
        val changes = ArrayList<EpisodeMark>(changesCount)
        val fromItem = getItemAt(from) ?: return changes
        val fromStart = fromItem.startPosition
        val fromEnd = fromItem.endPosition
        val toItem = getItemAt(to) ?: return changes
        val toStart = toItem.startPosition
        val toEnd = toItem.endPosition
        var prevStart = fromStart
        var prevEnd = fromEnd
        fromItem.setStartPosition(toStart)
        fromItem.setEndPosition(toEnd)
        changes.add(EpisodeMark(fromItem.getGuid(), fromItem.type, fromItem.startPosition, fromItem.endPosition))
        if (from > to) {
            for (i in from - 1 downTo to) {
                val item = getItemAt(i) ?: continue
                val tempStart = item.startPosition
                val tempEnd = item.endPosition
                item.setStartPosition(prevStart)
                item.setEndPosition(prevEnd)
                changes.add(EpisodeMark(item.getGuid(), item.type, item.startPosition, item.endPosition))
                prevStart = tempStart
                prevEnd = tempEnd
            }
        } else {
            for (i in from + 1..to) {
                val item = getItemAt(i) ?: continue
                val tempStart = item.startPosition
                val tempEnd = item.endPosition
                item.setStartPosition(prevStart)
                item.setEndPosition(prevEnd)
                changes.add(EpisodeMark(item.getGuid(), item.type, item.startPosition, item.endPosition))
                prevStart = tempStart
                prevEnd = tempEnd
            }
        }
        // Second pass: takes copies of the items in their new order. For from < to that is items
        // from+1..to followed by from, and for from > to it is from followed by to..from-1.
        val tempItems = ArrayList<TypedRange>(changesCount)
        if (from > to) {
            getItemAt(from)?.let {
                tempItems.add(TypedRange(it))
            }
            for (i in to until from) {
                getItemAt(i)?.let {
                    tempItems.add(TypedRange(it))
                }
            }
        } else {
            for (i in from + 1..to) {
                getItemAt(i)?.let {
                    tempItems.add(TypedRange(it))
                }
            }
            getItemAt(from)?.let {
                tempItems.add(TypedRange(it))
            }
        }
        val minIndex = min(from, to)
        val maxIndex = max(from, to)
        // Writes the reordered copies back into the existing item objects at minIndex..maxIndex,
        // so getItemAt matches the screen order without a new paging load.
        for (i in minIndex..maxIndex) {
            tempItems.getOrNull(i - minIndex)?.let { getItemAt(i)?.copyFrom(it) }
        }
        return changes
    }


    /**
     * Method to set the layout resource for the list items. The list will
     * automatically be refreshed if the layout is changed.
     *
     * @param layoutResId Layout resource identifier.
     */
    fun setLayoutResId(@LayoutRes layoutResId: Int) {
        // Setting the same id again does nothing; a new id rebinds every row, and
        // onCreateViewHolder inflates the new layout for views created after that.
        if (this.layoutResId != layoutResId) {
            this.layoutResId = layoutResId
            refreshAll()
        }
    }

    /**
     * Submit paging data
     *
     * @param lifecycle           [Lifecycle]
     * @param pagingData          [PagingData]
     * @param adapterPositionHint adapter position hint
     */
    fun submitUpNextList(
        lifecycle: Lifecycle,
        pagingData: PagingData<TypedRange>,
        adapterPositionHint: Int
    ) {
        // clearPositions always runs, but while a drag is in progress the new data is dropped, so
        // the rows reordered by hand are not overwritten before persistMove saves them.
        clearPositions()
        if (moved) {
            return
        }
        submitPagingData(lifecycle, pagingData, adapterPositionHint)
    }


    /**
     * The drag handle starts drags and the logo forwards clicks to itemViewClickListener;
     * attachClickListeners from the base class adds the remaining listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected fun setupViewHolder(viewHolder: ViewHolder): ViewHolder {
        // On touch listener so that dragging can begin.
        viewHolder.dragHandle.setOnTouchListener { view, event -> handleTouch(viewHolder, view, event) }
        viewHolder.logoView.setOnClickListener { handleClick(it) }
        return attachClickListeners(viewHolder)
    }


    class ViewHolder(v: View, isSwipeActionEnabled: Boolean) :
        RecyclerView.ViewHolder(v), SwipeableViewHolder, SwipeActionViewHolder {
        val titleView: TextView = v.findViewById(R.id.episode_title)
        val podcastTitleView: TextView = v.findViewById(R.id.podcast_title)
        val segmentView: SegmentTextView = v.findViewById(R.id.item_state)
        val logoView: ImageView = v.findViewById(R.id.imageView_logo_small)
        val dragHandle: DragGripView = v.findViewById(R.id.drag_handle)
        val typeView: TextView = v.findViewById(R.id.episode_type)
        val sleepAfterView: View = v.findViewById(R.id.imageView_sleep_after)
        private val swipeEnabled: Boolean = isSwipeActionEnabled

        /**
         * Set on every bind from the played progress; it chooses the end-swipe label, icon and
         * color.
         */
        private var listened: Boolean = false

        fun setListened(listened: Boolean) {
            this.listened = listened
        }

        override val startSwipeLabel: String
            get() {
                return itemView.context.getString(R.string.delete)
            }

        /**
         * The end swipe toggles played state: a listened row shows blue with the unplayed icon,
         * and any other row shows chartreuse with the done icon.
         */
        override val endSwipeBackground: ColorDrawable
            get() {
                return if (listened) {
                    ColorDrawable(ContextCompat.getColor(itemView.context, R.color.holo_blue))
                } else
                    ColorDrawable(ContextCompat.getColor(itemView.context, R.color.chartreuse))
            }

        override val startSwipeIcon: Drawable
            get() {
                return MenuIconUtils.getTintedDrawable(R.drawable.delete_black_24dp, Color.WHITE)!!
            }

        override val endSwipeIcon: Drawable
            get() {
                val id = if (listened) R.drawable.unplayed_black_24px else R.drawable.done_black_24dp
                return MenuIconUtils.getTintedDrawable(id, Color.WHITE)!!
            }

        override val isSwipeable: Boolean
            get() {
                return swipeEnabled
            }

        override val startSwipeBackground: ColorDrawable
            get() {
                return ColorDrawable(Color.RED)
            }

        override val endSwipeLabel: String
            get() {
                return if (listened) {
                    itemView.context.getString(R.string.set_unplayed)
                } else {
                    itemView.context.getString(R.string.set_played)
                }
            }

        /**
         * Only uses the color when the holder is bound to an UpNextListAdapter; onDragCleared puts
         * the background back to transparent.
         */
        override fun onDragSelected() {
            val adapter = bindingAdapter
            if (adapter is UpNextListAdapter) {
                itemView.setBackgroundColor(adapter.backgroundColor)
            }
        }

        override fun onDragCleared() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // Rows are not bound once release has run or while the fragment is detached, because
        // context and strings come from the fragment.
        val fragment = fragment ?: return
        if (!fragment.isAdded) {
            Logger.w("fragment is null or not attached!")
            return
        }
        val item: TypedRange = getItemAt(i) ?: return
        val context = fragment.requireContext()
        val podUUID = item.getPodUuid()
        val itemUUID = item.getGuid()
        val isCurrentItem = MediaPlayerManager.isCurrentItem(itemUUID)
        val isSelected = itemUUID == fragment.currentEpisodeUuid
        val renderedView = viewHolder.logoView
        // Equalizer logo: bars when this is the playing item, an arc when the player is preparing
        // or casting or when the row is the fragment's selected episode, and stopped otherwise. A
        // plain logo instead gets a highlighted background while its item plays.
        if (renderedView is EqualizerProgressImageViewView) {
            if (isCurrentItem || isSelected) {
                if (isCurrentItem && MediaPlayerManager.isPlayingOrCasting) {
                    renderedView.startBarAnimation()
                } else if (MediaPlayerManager.isPreparingOrCasting || isSelected) {
                    renderedView.startArcAnimation()
                } else {
                    renderedView.stop()
                }
            } else {
                renderedView.stop()
            }
        } else {
            // Update background only if item is not a [EqualizerProgressImageViewView]
            if (isCurrentItem && MediaPlayerManager.isPlayingOrCasting) {
                // The DeepWhite theme uses a fixed resource color for the playing row; every other
                // theme uses its secondary dark color.
                if (AppSettingsManager.instance.themeColor == ThemeConfig.DeepWhite)
                    viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_new_text_color))
                else
                    viewHolder.itemView.setBackgroundColor(ThemeColors.getColorSecondaryDark())
            } else {
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        val titleColor = primaryTextColor
        viewHolder.titleView.setTextColor(titleColor)
        viewHolder.titleView.text = HtmlUtils.fromHtml(item.seasonEpisodeLabel)
        val playedResId = if (item.isPlayed()) R.drawable.alpha_e_box_outline_16dp else 0
        viewHolder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(playedResId, 0, 0, 0)
        val podcastTitleColor = secondaryTextColor
        viewHolder.podcastTitleView.setTextColor(podcastTitleColor)
        viewHolder.podcastTitleView.text = PodcastHelper.getPodcastTitle(podUUID)

        // Full episodes hide the type label, and Bonus and Trailer episodes show their own label.
        when (item.getLoadMode()) {
            EpisodeType.Full -> ViewUtils.setGone(viewHolder.typeView)

            EpisodeType.Bonus -> {
                ViewUtils.setVisible(viewHolder.typeView)
                viewHolder.typeView.text = context.getString(R.string.bonus)
            }

            EpisodeType.Trailer -> {
                ViewUtils.setVisible(viewHolder.typeView)
                viewHolder.typeView.text = context.getString(R.string.trailer)
            }

            else -> {}
        }

        // Three segments are shown in order: publish date, media-type icon with the formatted
        // duration, and a played-percent arc.
        val segmentItems = ArrayList<SegmentTextView.SegmentItem>(2)
        val durationItem = SegmentTextView.DrawableItem()
        val mediaTypeItem = SegmentTextView.DrawableItem()
        val percentItem = SegmentTextView.ArcItem()
        segmentItems.add(durationItem)
        segmentItems.add(mediaTypeItem)
        segmentItems.add(percentItem)
        viewHolder.segmentView.setTextColor(secondaryTextColor)
        viewHolder.segmentView.setContentItems(segmentItems)

        durationItem.withDrawable(context.getDrawable(R.drawable.calendar_orange_16dp))
        durationItem.withText(item.pubDateText)

        val mediaType = item.getMediaType()
        if (mediaType == MediaType.AUDIO) {
            mediaTypeItem.withDrawable(context.getDrawable(R.drawable.headset_orange_16dp))
        } else if (mediaType == MediaType.VIDEO) {
            mediaTypeItem.withDrawable(context.getDrawable(R.drawable.videocam_orange_16dp))
        }
        mediaTypeItem.withText(item.getFormattedDuration())
        // sortOrder is used as the played amount. Integer division gives progress, e.g. 735 gives
        // 73. The progress is what gets compared with markAsPlayedPercent.
        val percent = item.getSortOrder()
        val progress = percent / 10
        // The comparison is strict: if markAsPlayedPercent is 90, a progress of 90 is not counted
        // as listened but 91 is.
        viewHolder.setListened(progress > AppSettingsManager.instance.markAsPlayedPercent)
        percentItem.withPercentAndColor(progress, context.resources.getColor(R.color.holo_blue))
        percentItem.withText(fragment.getString(R.string.percent_played, progress))
        // The sleep icon appears only on the one episode an episode-scoped sleep timer is set for.
        val showTimer = SleepTimer.isEpisodeTimerActive()
                && SleepTimer.episodeUUID == itemUUID
        if (showTimer) {
            ViewUtils.setVisible(viewHolder.sleepAfterView)
        } else {
            ViewUtils.setGone(viewHolder.sleepAfterView)
        }

        // The file image path from getNotes is used only for visible items or virtual podcasts.
        val imagePath = if (item.isVisible() || item.isVirtualPodcast())
            item.getNotes()
        else
            null
        val episodeImageUrl: String? = if (item.isDisplayEpisodeArtwork) item.getEnclosureUrl() else null
        // The episode image is requested only when episode artwork display is on, with the podcast
        // image as fallback; setPrimaryUrl receives the episode guid.
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(episodeImageUrl)
            .setFallbackRequestUrl(PodcastHelper.getPodcastImageUrl(item.getPodUuid() ?: ""))
            .setRequestFileUri(imagePath)
            .setTitle(item.getTitle())
            .setPrimaryUrl(itemUUID)
            .build()
            .loadInto(viewHolder.logoView)
    }

    /**
     * The view type argument is not used, so every row is inflated from the current layoutResId,
     * and text zoom is applied once when the view is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        TextZoomHelper.applyZoomToView(v)
        val viewHolder = ViewHolder(v, swipeActionEnabled)
        return setupViewHolder(viewHolder)
    }

    fun setItemViewClickListener(listener: ((View) -> Unit)?) {
        itemViewClickListener = listener
    }

}
