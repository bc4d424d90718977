/*
 * Holds the state behind the screen that tags text feeds: the search text, the selected feed ids,
 * and lookup maps used to build row objects. Setting the search text swaps in a new paged query.
 * Tag names and feed–tag assignments are pushed in through updateTagList and updateFeedTagsItems.
 * These must run before createRowItem or refreshRowTags, or rows get no tags. Every row built is
 * kept in feedsById, so later assignments and refreshes rewrite its tag list in place.
 */
package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.db.playhistory.entity.TagItem2
import app.feed.model2.FeedItem
import app.ui.common.LoadState
import msa.apps.podcastplayer.app.collection.ItemList
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList

class TagTextFeedsViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Records whether the last toggle selected everything; toggleSelectAll reads it to choose
     * between selecting and clearing.
     */
    private var allSelected: Boolean = false
    /**
     * Rows built by createRowItem, kept in insertion order.
     */
    private val feedsById = LinkedHashMap<String, TagTextFeedsActivity.TagTextFeedsRowHolder>()
    private val tagsById = LinkedHashMap<Long, NamedTag>()
    /**
     * Maps a feed id to the tag ids assigned to it; it is rebuilt completely by
     * updateFeedTagsItems.
     */
    private val feedTagIds = HashMap<String, MutableList<Long>>()
    var feedTagsItems = AppDatabaseDaos.feedTagRepository.loadAllAssignments()
        private set
    val selectedIds = ItemList<String>()
    private val searchText = MutableLiveData<String>()

    // Every new search text starts a new paged query
    val pagedTextFeeds: LiveData<PagingData<FeedItem>> = Transformations.switchMap(searchText) { text ->
        postLoadingState(LoadState.Loading)
        lastLoadTime = System.currentTimeMillis().toInt()
        val pagingConfig = PagingConfig(pageSize = 20)
        Pager(
                config = pagingConfig,
                pagingSourceFactory = { AppDatabaseDaos.textFeedRepository.searchFeedsPaged(text) }
        ).liveData.cachedIn(viewModelScope)
    }
    val tags = AppDatabaseDaos.namedTagRepository.getTagsLiveData(NamedTag.TagType.TextFeed)
    var lastLoadTime = -1
        private set

    private fun selectAll() {
        // Selects the ids of every feed that matches the current search text, not only the pages
        // loaded so far.
        val list = AppDatabaseDaos.textFeedRepository.getFeedIds(0L, false, searchText.value)
        selectedIds.clear()
        selectedIds.addAll(list)
        allSelected = true
    }

    /**
     * Writes the assignments first, then sets each built row's tags to exactly the given tags.
     * Feeds with no built row are skipped. Tag ids missing from tagsById are dropped, so with [3,
     * 7] and only tag 3 known, the row ends up with tag 3 alone.
     */
    fun assignTagsToFeeds(selectedIds: List<String>, tagUUIDs: List<Long>) {
        AppDatabaseDaos.feedTagRepository.assignTagsToFeeds(selectedIds, tagUUIDs)
        selectedIds.forEach { feedId ->
            val row = feedsById[feedId] ?: return@forEach
            val tags = LinkedList<NamedTag>()
            tagUUIDs.forEach { tagID ->
                tagsById[tagID]?.let { tags.add(it) }
            }
            row.tags = tags
        }
    }

    fun clearSelection() {
        selectedIds.clear()
        allSelected = false
    }

    fun getTagList(): List<NamedTag>? {
        return tags.value
    }

    fun setSearchText(value: String?) {
        searchText.value = value
    }

    fun getSearchText(): String? {
        return searchText.value
    }

    /**
     * The map is cleared first so tags absent from the new list disappear.
     */
    fun updateTagList(tagsArray: List<NamedTag>) {
        tagsById.clear()
        tagsArray.forEach {
            tagsById[it.tagId] = it
        }
    }

    /**
     * Groups the records by item id. For example, the records (A, 1) and (A, 2) give A → [1, 2].
     * Duplicate records are kept as repeated ids.
     */
    fun updateFeedTagsItems(feedTagsTableItems: List<TagItem2>) {
        feedTagIds.clear()
        feedTagsTableItems.forEach {
            var tagIDs = feedTagIds[it.itemUUID]
            if (tagIDs == null) {
                tagIDs = LinkedList()
                feedTagIds[it.itemUUID] = tagIDs
            }
            tagIDs.add(it.tagUID)
        }
    }

    /**
     * A feed with no assignments gets an empty list, not null. The row is registered so later
     * assignments and refreshes update it.
     */
    fun createRowItem(obj: FeedItem): TagTextFeedsActivity.TagTextFeedsRowHolder {
        val rowObj = TagTextFeedsActivity.TagTextFeedsRowHolder(obj.feedId, obj.title, obj.publisher, obj.getLink2())
        val tags = LinkedList<NamedTag>()
        feedTagIds[obj.feedId]?.forEach { tagID ->
            tagsById[tagID]?.let { tags.add(it) }
        }
        rowObj.tags = tags
        feedsById[rowObj.feedUUID] = rowObj
        return rowObj
    }

    fun toggleSelectAll() {
        if (allSelected) {
            clearSelection()
        } else {
            selectAll()
        }
    }

    /**
     * Re-resolves the tags of every built row from the current maps, for use after either map has
     * been updated.
     */
    fun refreshRowTags() {
        feedsById.forEach {
            val row = it.value
            val tags = LinkedList<NamedTag>()
            feedTagIds[it.key]?.forEach { tagID ->
                tagsById[tagID]?.let { tag -> tags.add(tag) }
            }
            row.tags = tags
            feedsById[row.feedUUID] = row
        }
    }
}
