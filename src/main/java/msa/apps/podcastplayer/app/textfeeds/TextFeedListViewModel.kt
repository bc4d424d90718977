/*
 * Drives the text feed list screen. The current filter sits in listFilterLive, and each value set
 * there makes switchMap build a new Pager over the repository query, cached in viewModelScope.
 * Rebuilding posts a Loading state, stamps lastLoadTime and calls onFilterChanged only when the
 * tag differs from the last build. Tag chips come from getFeedTags, and the caller passes that
 * list to postTagList, which puts "All" and possibly "Not tagged" in front. The members after the
 * fragment-names comment forward to the state above or to the base class, so both sets of names
 * share the same values.
 */
package msa.apps.podcastplayer.app.textfeeds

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
import app.feed.model2.FeedItem
import app.feed.fetch2.TextFeedCache
import app.feed.dedup.TagFilter
import app.feed.listing.SortOrder
import app.ui.common.LoadState
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class TextFeedListViewModel(application: Application) : BaseListViewModel<FeedItem>(application) {
    /**
     * updateListFilter and onSearchChanged change the current instance in place and set it again.
     * Tag id 0 matches the "All" entry that postTagList puts first.
     */
    data class ListFilter(
        var tagUUID: Long = 0L,
        var hideEmptyFeeds: Boolean = false,
        var sortOption: SortOrder = SortOrder.BY_TITLE,
        var sortDescending: Boolean = false,
        var searchText: String? = null,
    )

    /**
     * Tag of the last built pager; null before the first build, so the first build always calls
     * onFilterChanged.
     */
    private var lastTagUUID: Long? = null
    private var textFeedTags: LiveData<List<NamedTag>>? = null
    var listPosition = 0
    private val listFilterLive = MutableLiveData<ListFilter>()

    /**
     * -1 until the first rebuild, then the millisecond clock converted with toInt.
     */
    var lastLoadTime = -1
        private set
    /**
     * Any value set on listFilterLive, even the same instance, replaces the paging LiveData with a
     * freshly built one.
     */
    val pagedTextFeeds: LiveData<PagingData<FeedItem>> = Transformations.switchMap(listFilterLive) { listFilter ->
        createPagedFeeds(listFilter)
    }
    val tagListLive = MutableLiveData<List<NamedTag>>()
    var onFilterChanged: (() -> Unit)? = null

    val listFilter: ListFilter?
        get() = listFilterLive.value

    val tagList: List<NamedTag>?
        get() = tagListLive.value

    /**
     * Queries once; later calls return the same LiveData.
     */
    fun getFeedTags(): LiveData<List<NamedTag>>? {
        if (textFeedTags == null) {
            textFeedTags = AppDatabaseDaos.namedTagRepository.getTagsLiveData(NamedTag.TagType.TextFeed)
        }
        return textFeedTags
    }

    /**
     * Example: tags [A, B] with at least one feed stored give [All(0), Not tagged(Untagged.code),
     * A, B]; with no feeds they give [All, A, B]; null gives [All]. postValue lets this run off
     * the main thread.
     */
    fun postTagList(tagList: List<NamedTag>?) {
        val namedTags = mutableListOf<NamedTag>()
        namedTags.add(
            0, NamedTag(
                getApplication<Application>().getString(R.string.all),
                0L, 0L, NamedTag.TagType.TextFeed
            )
        )
        tagList?.run {
            if (AppDatabaseDaos.textFeedRepository.hasAnyFeeds()) {
                namedTags.add(
                    1, NamedTag(
                        getApplication<Application>().getString(R.string.not_tagged),
                        TagFilter.Untagged.code, 0L, NamedTag.TagType.TextFeed
                    )
                )
            }
            namedTags.addAll(this)
        }

        tagListLive.postValue(namedTags)
    }

    /**
     * Selects every match of the current filter from the repository, not just loaded pages; with
     * no filter yet, selecting does nothing and nothing is cleared.
     */
    fun selectAll(select: Boolean) {
        if (select) {
            val listFilter = listFilter ?: return
            val list = AppDatabaseDaos.textFeedRepository.queryFeeds(
                listFilter.tagUUID,
                listFilter.hideEmptyFeeds,
                listFilter.sortOption,
                listFilter.sortDescending,
                listFilter.searchText
            )
            clearSelection()
            setSelectedItems(list)
        } else {
            clearSelection()
        }
    }

    /**
     * Reuses the current filter so its searchText survives; setting value must happen on the main
     * thread.
     */
    fun updateListFilter(
        feedTag: Long,
        hideEmpty: Boolean,
        sortOption: SortOrder,
        sortDescending: Boolean,
    ) {
        val listFilter = listFilter ?: ListFilter()
        listFilter.sortOption = sortOption
        listFilter.tagUUID = feedTag
        listFilter.hideEmptyFeeds = hideEmpty
        listFilter.sortDescending = sortDescending
        listFilterLive.value = listFilter
    }

    override fun onCleared() {
        onFilterChanged = null
    }

    /**
     * No effect before the first updateListFilter, as listFilter is null until then.
     */
    override fun onSearchChanged() {
        listFilter?.run {
            this.searchText = query

            listFilterLive.value = this
        }
    }

    /**
     * Passes tag, hide-empty and search text; sort settings are not passed.
     */
    fun getFeedUuids(): List<String> {
        val listFilter = listFilter ?: return emptyList()
        return AppDatabaseDaos.textFeedRepository.getFeedIds(
            listFilter.tagUUID, listFilter.hideEmptyFeeds, listFilter.searchText
        )
    }

    // The names TextFeedsFragment uses for the state and calls above.
    private var feedCount = 0

    /**
     * Kept in memory only; nothing here computes it.
     */
    fun setFeedCount(count: Int) {
        feedCount = count
    }

    fun getFeedCount(): Int = feedCount

    fun setEditMode(enabled: Boolean) {
        isSelectionMode = enabled
    }

    fun isEditMode(): Boolean = isSelectionMode

    /**
     * The setter's JVM name is changed, so Java callers use setSearchModeValue.
     */
    @set:JvmName("setSearchModeValue")
    var searchMode: Boolean
        get() = isSearchMode
        set(value) {
            isSearchMode = value
        }

    var searchQuery: String?
        get() = query
        set(value) {
            query = value
        }

    val userTagsLiveData: LiveData<List<NamedTag>>?
        get() = getFeedTags()

    fun setTags(tags: List<NamedTag>?) = postTagList(tags)

    val tagsLiveData: LiveData<List<NamedTag>>
        get() = tagListLive

    var pendingLayoutAnimation = false

    /**
     * Shares storage with onFilterChanged, so setting either replaces the other.
     */
    var onFeedsChanged: (() -> Unit)?
        get() = onFilterChanged
        set(value) {
            onFilterChanged = value
        }

    val pagingData: LiveData<PagingData<FeedItem>>
        get() = pagedTextFeeds

    val lastUpdateTime: Int
        get() = lastLoadTime

    fun getAllFeedIds(): List<String> = getFeedUuids()

    fun unsubscribeFeeds(feeds: Collection<FeedItem>) = TextFeedCache.unsubscribeAll(feeds)

    fun loadAllTags(): List<NamedTag> = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.TextFeed)

    fun loadFeedTags(feedId: String): List<NamedTag> = AppDatabaseDaos.feedTagRepository.getTagsForFeed(feedId)

    fun addTagsToFeeds(feedIds: List<String>, tagIds: List<Long>) = AppDatabaseDaos.feedTagRepository.assignTagsToFeeds(feedIds, tagIds)

    /**
     * Replaces all tags of this one feed with tagIds; an empty list removes them all.
     */
    fun updateFeedTags(feed: FeedItem, tagIds: List<Long>) = AppDatabaseDaos.feedTagRepository.replaceTagsForFeeds(listOf(feed.feedId), tagIds)

    companion object {
        // Example: switching from tag 3 to 0 calls onFilterChanged, while a new search on tag 3
        // only rebuilds the pager. The Pager loads 20 items a page and calls the factory for each
        // new PagingSource, and cachedIn keeps loaded pages while the ViewModel lives.
        private fun TextFeedListViewModel.createPagedFeeds(listFilter: ListFilter): LiveData<PagingData<FeedItem>> {
            postLoadingState(LoadState.Loading)
            lastLoadTime = System.currentTimeMillis().toInt()
            val lastTagUUID: Long? = lastTagUUID
            if (lastTagUUID != listFilter.tagUUID) {
                this.lastTagUUID = listFilter.tagUUID
                onFilterChanged?.invoke()
            }
            return Pager(PagingConfig(20)) {
                AppDatabaseDaos.textFeedRepository.queryFeedPagedList(
                    listFilter.tagUUID,
                    listFilter.hideEmptyFeeds,
                    listFilter.sortOption,
                    listFilter.sortDescending,
                    listFilter.searchText
                )
            }.liveData.cachedIn(viewModelScope)
        }
    }
}
