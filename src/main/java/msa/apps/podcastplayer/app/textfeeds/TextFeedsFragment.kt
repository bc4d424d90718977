package msa.apps.podcastplayer.app.textfeeds

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import app.feed.model2.FeedItem
import app.feed.fetch2.TextFeedCache
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import kotlin.jvm.internal.Ref

class TextFeedsFragment : Fragment() {

    private fun removeSubscriptions(feeds: Collection<FeedItem>) {
        TextFeedCache.unsubscribeAll(feeds)
    }

    private fun updateTagsForFeeds(feedIds: List<String>, tagIds: List<Long>) {
        // The same tag ids are applied to every feed id in the list.
        AppDatabaseDaos.textFeedTagsTable.setTags(feedIds, tagIds)
    }

    private fun saveTagsForFeed(feed: FeedItem, tagIds: List<Long>) {
        // setTags takes lists, so one feed is wrapped as a one-element list.
        AppDatabaseDaos.textFeedTagsTable.setTags(listOf(feed.feedId), tagIds)
    }

    private fun loadTextFeedTags(): List<NamedTag> {
        return AppDatabaseDaos.tagsTable.getTags(NamedTag.TagType.TextFeed)
    }

    // Stores all text feed tags in allTags and returns the tags of the given feed.
    private fun loadTagsForFeed(allTags: Ref.ObjectRef<List<NamedTag>?>, feed: FeedItem): List<NamedTag> {
        allTags.element = AppDatabaseDaos.tagsTable.getTags(NamedTag.TagType.TextFeed)
        return AppDatabaseDaos.textFeedTagsTable.getTags(feed.feedId)
    }

    /**
     * Singletons that do nothing when invoked, for places that need a callback.
     */
    private object NoOpCallbackZ : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() = doNothing()
    }

    private object NoOpCallbackR : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() = doNothing()
    }

    private object NoOpCallbackE : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() = doNothing()
    }

    private object NoOpCallbackU : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() = doNothing()
    }

    private object NoOpCallbackK : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() = doNothing()
    }

    private fun markSelectedFeedsAsRead(feedIds: List<String>) {
        try {
            // Article ids are read before the articles are marked read, so the sync queue still
            // gets every id. Any exception is only printed, and the steps after the failing one
            // are skipped, so the sync queue can miss reads that were already stored.
            val articleIds = AppDatabaseDaos.textArticlesTable.getArticleIds(feedIds)
            AppDatabaseDaos.textArticlesTable.markAllAsRead(feedIds)
            AppDatabaseDaos.textFeedsTable.clearUnreadCounts(feedIds)
            SyncQueues.enqueueReadArticles(articleIds)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class SwipeActionCallback : msa.apps.podcastplayer.widget.swipe.SwipeActionCallback() {

        // Asks whether all articles of the swiped feed should be marked as read.
        override fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) {
            // Returns silently when there is no adapter or the position has no item.
            val position = adapter?.getPosition(viewHolder) ?: return
            val item: FeedItem = adapter?.getItemAtPosition(position) ?: return
            // Runs before the dialog opens, so it happens whether the user confirms or cancels.
            resetSwipedItem()
            try {
                // Only the id is kept for the confirm handler, so the dialog does not hold on to
                // the whole feed item.
                val feedId = item.feedId
                val builder = ThemedDialogBuilder(requireActivity())
                    .h(
                        getString(R.string._s_mark_all_articles_as_read_, item.title)
                    )
                    .m(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        onMarkAllAsRead(feedId)
                    }
                    .H(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                builder.a().show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Asks whether the subscription to the swiped feed should be removed.
        override fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) {
            val position = adapter?.getPosition(viewHolder) ?: return
            val item: FeedItem = adapter?.getItemAtPosition(position) ?: return
            resetSwipedItem()
            try {
                // The single swiped feed is wrapped in a list because the title text and the
                // removal both take a collection.
                val feedIds = mutableListOf<FeedItem>()
                feedIds.add(item)

                val builder = ThemedDialogBuilder(requireActivity())
                    .h(
                        String.format(
                            getString(R.string.remove_subscription_to_),
                            getFeedTitles(feedIds)
                        )
                    )
                    .m(R.string.yes) { dialog, _ ->
                        dialog.dismiss()
                        onRemoveSubscription(feedIds)
                    }
                    .H(R.string.no) { dialog, _ ->
                        dialog.dismiss()
                        // Declining redraws the swiped row from its key; confirming removes it
                        // instead.
                        adapter?.refreshItem(item.itemKey)
                    }
                builder.a().show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Holds a strong reference to the fragment for as long as the menu keeps this handler.
     */
    private class SortMenuRef(fragment: TextFeedsFragment) : (BottomSheetMenuItemClicked) -> Unit {
        private val _fragment = fragment

        fun handleSortMenuItem(clicked: BottomSheetMenuItemClicked) {
            _fragment.openSortMenuItemClicked(clicked)
        }

        override fun invoke(p1: BottomSheetMenuItemClicked) = handleSortMenuItem(p1)
    }

    private class TagSelectionMenuRef(fragment: TextFeedsFragment) : (BottomSheetMenuItemClicked) -> Unit {
        private val _fragment = fragment

        fun handleTagSelectionMenuItem(selectedMenuItem: BottomSheetMenuItemClicked) {
            _fragment.showTagSelectionMenuItemClicked(selectedMenuItem)
        }

        override fun invoke(p1: BottomSheetMenuItemClicked) = handleTagSelectionMenuItem(p1)
    }

    private class ApplyTagsCallback2(
        tags: Ref.ObjectRef<List<NamedTag>?>,
        fragment: TextFeedsFragment,
        feed: FeedItem,
    ) : Function1<List<NamedTag>?, Unit> {
        private val _tags = tags
        private val _fragment = fragment
        private val _feed = feed

        fun onTagsSelected(tagsSelected: List<NamedTag>?): Unit {
            // Nothing is applied when the full tag list was never loaded or the selection is null.
            _tags.element?.let { preSelected ->
                if (tagsSelected != null) {
                    _fragment.openSetTagToSinglePodcastDialogImpl(_feed, preSelected, tagsSelected)
                }
            }
        }

        override fun invoke(p1: List<NamedTag>?) = onTagsSelected(p1)
    }

    private class OpenItemActionMenuRef(fragment: TextFeedsFragment) : (BottomSheetMenuItemClicked) -> Unit {
        private val _fragment = fragment

        fun handleOpenItemActionMenuItem(clicked: BottomSheetMenuItemClicked) {
            _fragment.openItemActionMenuItemClicked(clicked)
        }

        override fun invoke(p1: BottomSheetMenuItemClicked) = handleOpenItemActionMenuItem(p1)
    }

    private class AddTextFeedMenuRef(fragment: TextFeedsFragment) : (BottomSheetMenuItemClicked) -> Unit {
        private val _fragment = fragment

        fun handleAddTextFeedMenuItem(clicked: BottomSheetMenuItemClicked) {
            _fragment.onAddTextFeedClickItemClicked(clicked)
        }

        override fun invoke(p1: BottomSheetMenuItemClicked) = handleAddTextFeedMenuItem(p1)
    }
}
