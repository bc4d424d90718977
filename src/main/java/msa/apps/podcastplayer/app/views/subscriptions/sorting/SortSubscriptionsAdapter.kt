/*
 * A paging RecyclerView adapter that shows subscriptions as square artwork with a title and lets
 * the user drag them into a new show order. A drag goes through onItemMoved, which only moves rows
 * on screen, then onMoveFinished, which renumbers the rows between the two positions. With no tag
 * selected, the items' own show orders are renumbered and handed to the podcast, radio or
 * text-feed repository. With a tag selected, the view model's per-tag ordered items are renumbered
 * and written as tag rows. The dragging flag is shared state: while it is set, new paging data is
 * ignored so a refresh cannot undo the move.
 */
package msa.apps.podcastplayer.app.views.subscriptions.sorting

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.paging.PagingData
import com.itunestoppodcastplayer.app.R
import app.player.api.PlayableItem
import app.db.entity.Podcast
import app.media.program.RadioProgram
import app.feed.model2.FeedItem
import app.db.playhistory.entity.OrderedItem
import app.db.playhistory.entity.TagItem
import app.db.playhistory.entity.TagItem2
import app.db.playhistory.entity.TagRecord
import app.theme.ThemeColors
import app.util3.TextZoomHelper
import app.task.AppCoroutineScope
import app.imageloader.ImageLoader
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import msa.apps.podcastplayer.app.subscriptions.SubscriptionType
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.recycler.drag.DragStateListener
import msa.apps.podcastplayer.app.recycler.drag.ItemDragListener
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * T must be a PlayableItem; the row data is handled as Podcast, RadioProgram or FeedItem, and rows
 * of any other type are left untouched when positions are reassigned. With a null dataProvider,
 * drops write nothing, because both drop handlers leave the background task early.
 */
class SortSubscriptionsAdapter<T : PlayableItem>(
    private val dataProvider: SortSubscriptionsViewModel?,
    diffCallback: DiffUtil.ItemCallback<T>
) : BasePagingAdapter<T, SortSubscriptionsAdapter.SubscriptionViewHolder>(diffCallback),
    ItemDragListener {
    /**
     * Set by onItemMoved and cleared by each drop handler after the rows are redrawn; observeItems
     * drops incoming paging data while it is true.
     */
    private var dragging = false
    /**
     * Side length in pixels of the square artwork; it stays 0 until setItemWidth is called.
     */
    private var itemWidth = 0

    /**
     * Saves the new show order of the subscriptions when no tag is selected.
     */
    private fun onDropAllTags(positionFrom: Int, positionTo: Int) {
        // A drop onto its own row changes nothing, so the flag is cleared and no database write is
        // started.
        if (positionFrom == positionTo) {
            dragging = false
            return
        }

        val start = min(positionFrom, positionTo)
        val end = max(positionFrom, positionTo)

        // Show orders are renumbered and row data is moved before the rows are redrawn, so the
        // redraw shows the new order.
        val changedData = collectMovedItems(positionFrom, positionTo)
        for (index in start..end) {
            notifyItemChanged(index)
        }

        // The flag is cleared before the write finishes, so a later submission can arrive before
        // the database reflects the move.
        dragging = false

        AppCoroutineScope.runInBackground {
            try {
                // The subscription type is read inside the task; each branch keeps only changed
                // items of the matching class and ignores the rest.
                val type = dataProvider?.subscriptionType ?: return@runInBackground
                when (type) {
                    SubscriptionType.Podcast -> {
                        val items = LinkedList<Podcast>()
                        changedData.forEach { pod ->
                            if (pod is Podcast) {
                                items.add(pod)
                            }
                        }
                        val podcastDao =
                            AppDatabaseDaos
                                .podcastRepository
                        podcastDao.deletePodcasts(items)
                    }

                    SubscriptionType.Radio -> {
                        val items = LinkedList<RadioProgram>()
                        changedData.forEach { pod ->
                            if (pod is RadioProgram) {
                                items.add(pod)
                            }
                        }
                        // The radio branch passes the renumbered programs to saveRadioItemsQuietly
                        // in one call.
                        AppDatabaseDaos
                            .radioRepository
                            .saveRadioItemsQuietly(items)
                    }

                    SubscriptionType.TextFeeds -> {
                        val items = LinkedList<FeedItem>()
                        changedData.forEach { pod ->
                            if (pod is FeedItem) {
                                items.add(pod)
                            }
                        }
                        AppDatabaseDaos
                            .textFeedRepository
                            .updateFeeds(items)
                    }
                }
            } catch (e: Exception) {
                // Failures in the background write are only printed; the on-screen order is not
                // rolled back.
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the dragged item first, then each item it passed, from nearest to farthest. For
     * orders 10, 20, 30 at rows 0 to 2, dragging row 0 to row 2 gives row 0 → 30, row 1 → 10 and
     * row 2 → 20. If the item at either end cannot be read, an empty list comes back and the row
     * data is not moved.
     */
    private fun collectMovedItems(
        positionFrom: Int,
        positionTo: Int
    ): List<PlayableItem> {
        val list = ArrayList<PlayableItem>(kotlin.math.abs(positionFrom - positionTo))
        var item = this.getItem(positionFrom) ?: return list
        // The dragged item takes the target's order and each passed item takes its neighbour's.
        // For orders 10, 20, 30 at rows 0 to 2, dragging row 2 to row 0 gives row 2 → 10, row 1 →
        // 30 and row 0 → 20, which reads 10, 20, 30 in the new visual order.
        var showOrder = item.getShowOrder()
        val item2 =
            this.getItem(
                positionTo
            ) ?: return list
        item.setShowOrder(item2.getShowOrder())
        list.add(item)

        if (positionFrom > positionTo) {
            for (index in positionFrom - 1 downTo positionTo) {
                // A row that cannot be read is skipped, and showOrder keeps its last value, so the
                // next row takes the order the skipped row would have passed on.
                item = this.getItem(index) ?: continue
                val previousOrder = showOrder
                showOrder = item.getShowOrder()
                item.setShowOrder(previousOrder)
                list.add(item)
            }
        } else {
            for (index in positionFrom + 1..positionTo) {
                item = this.getItem(index) ?: continue
                val previousOrder = showOrder
                showOrder = item.getShowOrder()
                item.setShowOrder(previousOrder)
                list.add(item)
            }
        }

        // Move the dragged item's data to its new position in the loaded list
        reassignPositions(positionFrom, positionTo)
        return list
    }

    /**
     * Rewrites rows start..end in place so the dragged row's data lands at positionTo and the rows
     * in between shift one place. The list is filled before any row is overwritten. For from = 2
     * and to = 0, the list holds rows 2, 0, 1, so row 0 takes row 2's data, row 1 takes row 0's
     * and row 2 takes row 1's. For from = 0 and to = 2, it holds rows 1, 2, 0.
     */
    private fun reassignPositions(
        positionFrom: Int,
        positionTo: Int
    ) {
        val items = ArrayList<Any>(abs(positionFrom - positionTo))
        if (positionFrom > positionTo) {
            // Moving up: the dragged row goes first, then the rows it passed, in their old order.
            var item = this.getItem(positionFrom)
            when (item) {
                is Podcast -> items.add(Podcast(item))
                is RadioProgram -> items.add(RadioProgram(item))
                is FeedItem -> items.add(FeedItem(item))
            }
            for (index in positionTo until positionFrom) {
                item = this.getItem(index)
                when (item) {
                    is Podcast -> items.add(Podcast(item))
                    is RadioProgram -> items.add(RadioProgram(item))
                    is FeedItem -> items.add(FeedItem(item))
                }
            }
        } else {
            // Moving down: the passed rows go first, then the dragged row last.
            for (index in positionFrom + 1..positionTo) {
                val item = this.getItem(index)
                when (item) {
                    is Podcast -> items.add(Podcast(item))
                    is RadioProgram -> items.add(RadioProgram(item))
                    is FeedItem -> items.add(FeedItem(item))
                }
            }
            var item = this.getItem(positionFrom)
            when (item) {
                is Podcast -> items.add(Podcast(item))
                is RadioProgram -> items.add(RadioProgram(item))
                is FeedItem -> items.add(FeedItem(item))
            }
        }
        val start = min(positionFrom, positionTo)
        val end = max(positionFrom, positionTo)
        // items[index - start] lines up with the row order built above; the cast assumes that each
        // row in the range has the same class as the entry built for that slot.
        for (index in start..end) {
            val item = this.getItem(index)
            when (item) {
                is Podcast -> {
                    val pod = items[index - start] as Podcast
                    item.copyFrom(pod)
                }

                is RadioProgram -> {
                    val program =
                        items[index - start] as RadioProgram
                    item.copyFrom(program)
                }

                is FeedItem -> {
                    val feedItem = items[index - start] as FeedItem
                    item.copyFrom(feedItem)
                }
            }
        }
    }

    /**
     * Saves the new show order of the subscriptions within the selected tag.
     */
    private fun onDropOtherTags(
        tagUID: Long,
        fromPosition: Int,
        toPosition: Int
    ) {
        // As in onDropAllTags, a drop onto the same row only clears the flag.
        if (fromPosition == toPosition) {
            dragging = false
            return
        }

        val start = min(fromPosition, toPosition)
        val end = max(fromPosition, toPosition)

        // The view model's ordered items are renumbered and re-sorted before the affected rows are
        // redrawn.
        val changedData = collectMovedSubscriptions(fromPosition, toPosition)
        for (index in start..end) {
            notifyItemChanged(index)
        }

        dragging = false

        AppCoroutineScope.runInBackground {
            try {
                val type = dataProvider?.subscriptionType ?: return@runInBackground
                when (type) {
                    SubscriptionType.Podcast -> {
                        val items = LinkedList<TagItem>()
                        // itemUUID!! throws on a null uuid; that exception is caught below and
                        // printed, so none of that batch is written.
                        changedData.forEach { item ->
                            items.add(
                                TagItem(
                                    tagUID,
                                    item.itemUUID!!,
                                    item.showOrder
                                )
                            )
                        }
                        val tagDao =
                            AppDatabaseDaos
                                .podcastTagRepository
                        // Each tag row carries the tag uid, the item's uuid and its new show
                        // order.
                        tagDao.updateTags(items)
                    }

                    SubscriptionType.Radio -> {
                        val items = LinkedList<TagRecord>()
                        changedData.forEach { item ->
                            items.add(
                                TagRecord(
                                    tagUID,
                                    item.itemUUID!!,
                                    item.showOrder
                                )
                            )
                        }
                        val tagDao =
                            AppDatabaseDaos
                                .radioTagRepository
                        tagDao.deleteRadioTags(items)
                    }

                    SubscriptionType.TextFeeds -> {
                        val items = LinkedList<TagItem2>()
                        changedData.forEach { item ->
                            items.add(
                                TagItem2(
                                    tagUID,
                                    item.itemUUID!!,
                                    item.showOrder
                                )
                            )
                        }
                        // Text feeds use TagItem2 rows, built the same way as the podcast branch.
                        val tagDao = AppDatabaseDaos.feedTagRepository
                        tagDao.updateAssignments(items)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same renumbering as collectMovedItems, but on the view model's OrderedItem entries
     * for the selected tag. It also moves the adapter's own row data and then has the view model
     * sort its subscriptions. The list comes back empty, and nothing is moved or sorted, if either
     * end cannot be read.
     */
    private fun collectMovedSubscriptions(
        positionFrom: Int,
        positionTo: Int
    ): List<OrderedItem> {
        val list = ArrayList<OrderedItem>(kotlin.math.abs(positionFrom - positionTo))
        var item = dataProvider?.getSubscription(positionFrom) ?: return list
        var showOrder = item.showOrder
        val item2 =
            dataProvider.getSubscription(
                positionTo
            ) ?: return list
        item.showOrder = item2.showOrder
        list.add(item)

        if (positionFrom > positionTo) {
            for (index in positionFrom - 1 downTo positionTo) {
                item = dataProvider.getSubscription(index) ?: continue
                val previousOrder = showOrder
                showOrder = item.showOrder
                item.showOrder = previousOrder
                list.add(item)
            }
        } else {
            for (index in positionFrom + 1..positionTo) {
                item = dataProvider.getSubscription(index) ?: continue
                val previousOrder = showOrder
                showOrder = item.showOrder
                item.showOrder = previousOrder
                list.add(item)
            }
        }

        // Move the dragged item's data to its new position in the loaded list
        reassignPositions(positionFrom, positionTo)

        // Sorting runs after the show orders change, so the view model's list follows the
        // renumbered values.
        dataProvider.sortSubscriptions()
        return list

    }

    /**
     * The uuid serves as the item key for the paging adapter.
     */
    override fun getKey(item: T?): String? = item?.uuid

    override fun onBindViewHolder(
        viewHolder: SubscriptionViewHolder,
        position: Int
    ) {
        // A row whose item is not loaded yet stays as it was.
        val pair = this.getItem(position) ?: return
        viewHolder.titleView.text = pair.title
        val params = viewHolder.imageView.layoutParams
        // The image gets new square layout params only when its width differs from itemWidth, so
        // rows already at the right size keep theirs.
        if (params.width != itemWidth) {
            viewHolder.imageView.layoutParams = ConstraintLayout.LayoutParams(itemWidth, itemWidth)
        }

        // The artwork is requested as the primary URL, with the uuid as the secondary URL and the
        // title as the cache prefix.
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(pair.artwork)
            .setTitle(pair.title)
            .setSecondaryUrl(pair.uuid)
            .build()
            .loadInto(viewHolder.imageView)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubscriptionViewHolder {
        // View type 1 inflates the pinned layout; every other type uses the standard one.
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                if (viewType == 1) {
                    R.layout.sort_category_item_pinned
                } else {
                    R.layout.sort_category_item
                },
                parent,
                false
            )
        // Text zoom is applied once, when the view is created, not on each bind.
        TextZoomHelper.applyZoomToView(itemView)
        val viewHolder = when (viewType) {
            1 -> PinnedViewHolder(itemView)
            else -> SubscriptionViewHolder(itemView)
        }
        val params = viewHolder.imageView.layoutParams
        if (params.width != itemWidth) {
            viewHolder.imageView.layoutParams = ConstraintLayout.LayoutParams(itemWidth, itemWidth)
        }
        // The holder is returned through attachClickListeners from the base adapter, with the
        // artwork already sized to itemWidth.
        return attachClickListeners(viewHolder)
    }

    // Pinned podcasts use view type 1, all other items view type 0
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Only a Podcast can be pinned; RadioProgram, FeedItem and unloaded rows are always type
        // 0.
        return if (item is Podcast && item.sortOrder > 0L) {
            1
        } else {
            0
        }
    }

    override fun onItemMoved(
        fromPosition: Int,
        toPosition: Int
    ): Boolean {
        // Only the on-screen position changes here; show orders and stored data are left alone
        // until onMoveFinished.
        dragging = true
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onMoveFinished(
        fromPosition: Int,
        toPosition: Int
    ): Boolean {
        // A missing view model or a selected tag value of 0 is treated as "all subscriptions"; any
        // other value is the tag uid whose order is changed.
        val uid = dataProvider?.getSelectedTagValue() ?: 0L
        if (uid == 0L) {
            try {
                onDropAllTags(fromPosition, toPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                onDropOtherTags(uid, fromPosition, toPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    override fun onItemSelected(position: Int) {}

    override fun onDragEnded() {}

    /**
     * An unchanged width does nothing; otherwise the base adapter's refreshAll runs, and any
     * failure from it is only printed.
     */
    fun setItemWidth(newWidth: Int) {
        if (newWidth == itemWidth) return
        itemWidth = newWidth
        try {
            this.refreshAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun observeItems(
        lifecycle: Lifecycle,
        items: PagingData<T>,
        selectedIndex: Int
    ) {
        // New data is dropped rather than queued while a drag is in progress; after a drop clears
        // the flag, the next call submits again.
        if (dragging) return
        this.submitPagingData(lifecycle, items, selectedIndex)
    }

    /**
     * Open so PinnedViewHolder can share the title and image lookups; the background color marks
     * the row while it is held for dragging.
     */
    open class SubscriptionViewHolder(view: View) :
        RecyclerView.ViewHolder(view), DragStateListener  {
        override fun onDragSelected() {
            itemView.setBackgroundColor(ThemeColors.getBackgroundColor())
        }

        override fun onDragCleared() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        val titleView: TextView = view.findViewById(R.id.radio_title)
        val imageView: ImageView = view.findViewById(R.id.imageView_pod_image)
    }

    /**
     * Used for type 1 rows; it adds nothing to the base holder, but gives pinned rows their own
     * holder class.
     */
    class PinnedViewHolder(view: View) : SubscriptionViewHolder(view)
}
