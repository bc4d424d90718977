/*
 * Backs a single text feed's article list. setListFilters, updateListFilters or onSearchChanged
 * push a ListFilter into listFiltersLiveData. switchMap turns each new value into a fresh Pager
 * over the article repository, and allItems runs the same query as plain IDs for selection.
 * loadArticles stores the feed, records its access time in the companion map and backfills missing
 * feed details on the IO dispatcher between the Loading and Success states. The remaining fields
 * hold UI state (tab, scroll position, filter and search text) that the screen reads back after it
 * is recreated.
 */
package msa.apps.podcastplayer.app.singlefeed.articles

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

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import java.util.LinkedList

import app.feed.model.ArticleDetail
import app.feed.model2.FeedItem
import app.feed.listing.ItemFilter
import app.feed.fetch2.FeedUpdater
import app.feed.dedup.SortOrder
import app.ui.common.LoadState
import app.util4.DateFormats

import msa.apps.podcastplayer.app.episodelist.SelectableListViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class SingleTextFeedArticlesViewModel(application: Application) :
    SelectableListViewModel<String>(application) {

    /**
     * Single source for the list query: every value set here, even the same mutated object,
     * rebuilds the pager below.
     */
    private val listFiltersLiveData = MutableLiveData<ListFilter>()

    private val articlePagingLiveData: LiveData<PagingData<ArticleDetail>> =
        Transformations.switchMap(listFiltersLiveData) { listFilter ->
            val filter = listFilter ?: ListFilter(feedUUID = "")
            // Unsubscribed feeds always page all items. Subscribed feeds use the filter's display
            // type, falling back to Unreads when it is null.
            val displayType = if (filter.isSubscribed()) {
                filter.getDisplayType() ?: ItemFilter.Unreads
            } else {
                ItemFilter.AllItems
            }
            // Updated on every rebuild so the screen can tell a new pager apart. toInt keeps only
            // the low 32 bits of the millisecond clock.
            refreshTimestamp = System.currentTimeMillis().toInt()
            // Builds a new Pager for each filter. cachedIn keeps its pages in viewModelScope, so
            // observers that resubscribe after a configuration change get the cached data instead
            // of a reload.
            Pager(
                config = PagingConfig(
                    pageSize = 20,
                ),
                pagingSourceFactory = {
                    AppDatabaseDaos.articleRepository.getArticlePagingList(
                        filter.getFeedUUID(),
                        displayType,
                        filter.isShowUnreadOnTop(),
                        filter.getSortOption(),
                        filter.getSearchText()
                    )
                }).liveData.cachedIn(viewModelScope)
        }

    fun getArticlePagingLiveData(): LiveData<PagingData<ArticleDetail>> = articlePagingLiveData

    fun getListFilters() = listFiltersLiveData.value

    private var feed: FeedItem? = null

    private var refreshTimestamp = -1

    private var scrollPosition = 0

    private var feedSubscribed: Boolean = false

    private var feedChanged: Boolean = false

    private var selectedTab = ArticleTab.UnReads

    private var filterText: String? = null

    private var searchText: String? = null

    /**
     * If the selected tab is not among the tabs passed to setTabs (for example before setTabs
     * runs, when the list is empty), it resets to UnReads and reports index 0.
     */
    val selectedTabIndex
        get() = tabs.indexOf(selectedTab).let {
            if (it == -1) {
                selectedTab = ArticleTab.UnReads
                0
            } else it
        }

    fun getSelectedTab(): ArticleTab = selectedTab

    enum class ArticleTab(
        private val displayType: ItemFilter?
    ) {
        All(ItemFilter.AllItems),
        UnReads(ItemFilter.Unreads),
        Favorites(ItemFilter.Favorites),
        /**
         * Settings has no display type, so getDisplayType returns null for it.
         */
        Settings(null);

        fun getDisplayType(): ItemFilter? {
            return displayType
        }
    }

    private val tabs = ArrayList<SingleTextFeedArticlesViewModel.ArticleTab>(3)

    fun getFeed() = feed

    fun getScrollPosition() = scrollPosition

    fun getFilterText() = filterText

    fun getRefreshTimestamp() = refreshTimestamp
    fun getSearchText() = searchText

    fun isFeedChanged() = feedChanged

    // Fills in missing feed details from the feed source and stores them when anything changed
    private fun refreshFeedInfo(coroutineScope: CoroutineScope) {
        val feed = feed ?: return
        val feedUrl = feed.getFeedUrl() ?: return
        val updater = FeedUpdater()
        updater.updateFeed(getApplication(), feed, feedUrl)
        // Throws CancellationException if the scope was cancelled during the network update, so no
        // field is changed or saved afterwards.
        coroutineScope.ensureActive()
        // Empty fields are backfilled only when the update reported no new items. Fields that
        // already have values are left as they are.
        if (!updater.hasNewItems) {
            val feedDescription = updater.feedDescription
            val feedImageUrl = updater.feedImageUrl
            val feedAuthor = updater.feedAuthor
            var dirty = false
            if (feed.description.isNullOrEmpty()) {
                dirty = true
                feed.description = feedDescription
            }
            if (feed.author.isNullOrEmpty()) {
                dirty = true
                feed.setLinkAlias(feedImageUrl)
            }
            if (feed.publisher.isNullOrEmpty()) {
                dirty = true
                feed.publisher = feedAuthor
            }
            // One database write covers all backfilled fields, and none happens when nothing was
            // empty.
            if (dirty) {
                AppDatabaseDaos.textFeedRepository.updateFeedInfo(
                    feed.feedId,
                    feed.publisher,
                    feed.author,
                    feed.description,
                )
            }
        }
    }

    /**
     * Without filters this returns an empty list. Unsubscribed feeds are queried as AllItems; for
     * subscribed feeds a null display type is queried as Unreads.
     */
    override val allItems: List<String> get() {
        val filter = listFiltersLiveData.value
        return if (filter != null) {
            // Uses the same display-type rule, sort and search text as the pager, so a selection
            // covers the rows shown.
            AppDatabaseDaos.articleRepository.queryArticleIds(
                filter.getFeedUUID(),
                if (filter.isSubscribed()) filter.getDisplayType() ?: ItemFilter.Unreads else ItemFilter.AllItems,
                filter.isShowUnreadOnTop(),
                filter.getSortOption(),
                filter.getSearchText()
            )
        } else {
            LinkedList<String>()
        }
    }

    fun loadArticles(feed: FeedItem) {
        this.feed = feed
        // Recorded before the coroutine starts, so isRecentlyAccessed sees the feed even if the
        // refresh fails.
        lastAccessTimes[feed.feedId] = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.IO) {
            setLoadingState(LoadState.Loading)
            if (this@SingleTextFeedArticlesViewModel.feed != null) {
                try {
                    refreshFeedInfo(this)
                } catch (e: CancellationException) {
                    throw e
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    // Runs on success, on a caught exception and on cancellation, so the state
                    // never stays Loading once the try block is entered.
                    setLoadingState(LoadState.Success)
                }
            }
        }
    }

    fun setListFilters(listFilters: ListFilter) {
        listFiltersLiveData.value = listFilters
    }

    fun setScrollPosition(scrollPosition: Int) {
        this.scrollPosition = scrollPosition
    }

    fun setFilterText(filterText: String?) {
        this.filterText = filterText
    }

    fun setFeed(textFeed: FeedItem) {
        // feedChanged is true for the first feed set. After that it is true only when isRead
        // differs from the value stored by the previous call.
        feedChanged = feed?.let {
            feedSubscribed != textFeed.isRead()
        } ?: true
        feed = textFeed
        feedSubscribed = textFeed.isRead()
    }

    fun setTabs(tabs: List<ArticleTab>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
    }

    fun setSearchText(searchText: String?) {
        this.searchText = searchText
    }

    override fun onSearchChanged() {
        // With no filter yet, one is built from the current feed's ID. With neither a filter nor a
        // feed, the bare return leaves the filters untouched. Otherwise the base class's query
        // becomes the search text.
        listFiltersLiveData.value = listFiltersLiveData.value.let {
            val listFilters = it ?: getFeed()?.feedId?.let { feedUUID ->
                ListFilter(
                    feedUUID = feedUUID
                )
            } ?: return

            listFilters.setSearchTextFilter(query)
            listFilters
        }
    }

    fun setSelectedTab(selectedNavTag: ArticleTab) {
        selectedTab = selectedNavTag
    }

    fun updateListFilters(
        feedUUID: String,
        isSubscribed: Boolean,
        episodeListDisplayType: ItemFilter,
        showUnreadOnTop: Boolean,
        sortOption: SortOrder,
        searchText: String?
    ) {
        val oldListFilters = getListFilters()
        val listFilters = ListFilter(
            feedUUID = feedUUID,
            isSubscribed = isSubscribed,
            articleDisplayType = episodeListDisplayType,
            showUnreadOnTop = showUnreadOnTop,
            sortOption = sortOption,
            searchText = searchText,
        )
        // ListFilter is a data class, so equality compares all six fields and an unchanged filter
        // does not start a new Pager.
        if (listFilters != oldListFilters) {
            listFiltersLiveData.value = listFilters
        }
    }

    /**
     * The setters change fields in place, which also changes equals and hashCode. A comparison
     * therefore sees the object's current state, not the state it had when it was posted.
     */
    data class ListFilter(
        private var feedUUID: String,
        private var isSubscribed: Boolean = false,
        private var articleDisplayType: ItemFilter? = ItemFilter.Unreads,
        private var showUnreadOnTop: Boolean = false,
        private var sortOption: SortOrder = SortOrder.NewToOld,
        private var searchText: String? = null,
    ) {
        fun setSearchTextFilter(searchText: String?) {
            this.searchText = searchText
        }

        fun setSubscribed(subscribed: Boolean) {
            this.isSubscribed = subscribed
        }

        fun getFeedUUID() = feedUUID
        fun isSubscribed() = isSubscribed
        fun getDisplayType() = articleDisplayType
        fun isShowUnreadOnTop() = showUnreadOnTop
        fun getSortOption() = sortOption
        fun getSearchText() = searchText

        fun setDisplayType(displayType: ItemFilter?) {
            this.articleDisplayType = displayType
        }

        fun setShowUnreadOnTop(showUnreadOnTop: Boolean) {
            this.showUnreadOnTop = showUnreadOnTop
        }

        fun setSortOption(sortOption: SortOrder) {
            this.sortOption = sortOption
        }
    }

    companion object {
        // Map of feedUUID -> last access time (millis since epoch)
        private val lastAccessTimes = java.util.HashMap<String, Long>()

        /**
         * Returns false for feeds never passed to loadArticles in this process. Otherwise it
         * passes the stored time and 1 hour to DateFormats.isWithinHours.
         */
        fun isRecentlyAccessed(feedUUID: String): Boolean {
            if (!lastAccessTimes.containsKey(feedUUID)) return false
            return DateFormats.isWithinHours(lastAccessTimes[feedUUID] ?: 0L, 1)
        }
    }
}
