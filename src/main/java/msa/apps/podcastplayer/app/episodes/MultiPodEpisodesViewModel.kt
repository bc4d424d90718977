/*
 * Holds the state behind a multi-podcast episode list and turns the selected episode filter, sort
 * options and search text into paged episode data. Callers load filters with setEpisodeTags, then
 * call applyFilter or change the search; each new ListFilter goes into filterLive, whose switchMap
 * builds a Pager. Virtual playlists page straight from the episode queries. Regular tags are first
 * converted into a UserFilter, sometimes after a background tag lookup, and are then paged through
 * userFilterLive. Item counts and total durations are published together through one shared
 * PageState.
 */
package msa.apps.podcastplayer.app.episodes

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
import app.episode.model.EpisodeDisplayItem
import app.episode.filter.EpisodeFilter
import app.episode.filter.EpisodeFilterItem
import app.feed.model3.VirtualPlaylist
import app.playqueue.UpNextQueue
import app.ids.AppSettingsManager
import app.feed.dedup.SortOrder
import app.ui.common.LoadState
import app.ui.common.PageState
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import androidx.lifecycle.map
import app.episode.db.updatePlayQueueAction
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import java.util.HashSet
import java.util.LinkedList

class MultiPodEpisodesViewModel(application: Application) : BaseFilterViewModel<String>(application) {

    private val episodeFilters = LinkedList<EpisodeFilterItem>()
    /**
     * Only tags of the episode-filter type are kept; a null list becomes empty and null entries
     * are dropped.
     */
    private val namedTags: LiveData<List<NamedTag>> = AppDatabaseDaos.namedTagRepository.getTagsLiveDataByType(NamedTag.TagType.EpisodeFilter).map { it.orEmpty().filterNotNull() }
    private var onFilterChanged: (() -> Unit)? = null
    /**
     * Stays -1 until applyFilter copies the mark-as-played percent into it; the Unplayed page
     * source reads it as maxPlayProgress.
     */
    private var lastSavedSetting = -1
    private val itemCountHolder = PageState()
    private val itemCountLive = MutableLiveData<PageState>()
    private val userFilterLive = MutableLiveData<UserFilter>()
    private var needsRefresh: Boolean = true
    private var hideQueued: Boolean = false
    // filter that was last reported through onFilterChanged
    private var currentFilter: ListFilter? = null

    private val filterLive = MutableLiveData<ListFilter>()
    private var lastUpdateTime: Int = -1


    /**
     * Each new UserFilter replaces the paging stream; createUserEpisodePages builds a new Pager
     * per value.
     */
    private val userEpisodes: LiveData<PagingData<EpisodeDisplayItem>> = Transformations.switchMap(userFilterLive) {
        createUserEpisodePages(it)
    }

    /**
     * Each distinct ListFilter rebuilds the pages; for a regular tag the result is userEpisodes,
     * so those pages then follow userFilterLive.
     */
    private val filterEpisodes: LiveData<PagingData<EpisodeDisplayItem>> = Transformations.switchMap(filterLive) {
        createEpisodePages(it)
    }

    /**
     * Picks a paging source for the filter and fires onFilterChanged only when the tag actually
     * changes. The field currentFilter tracks the last reported filter, while the local below
     * shadows it with the incoming tag.
     */
    private fun createEpisodePages(
        episodeListFilter: ListFilter
    ): LiveData<PagingData<EpisodeDisplayItem>> {
        postLoadingState(LoadState.Loading)
        lastUpdateTime = System.currentTimeMillis().toInt()
        val currentFilter = episodeListFilter.filter
        if (currentFilter != null && currentFilter.isRegular()) {
            //user criteria
            val tag = currentFilter.tag
            val newUserFilter = UserFilter()
            val userCriterion = this.currentFilter?.filter?.tag
            // The listener fires when no filter was reported yet or when the tag id differs, so
            // sort or search changes on the same tag stay silent.
            if (userCriterion == null || userCriterion.tagId != tag.tagId) {
                this.currentFilter = episodeListFilter
                onFilterChanged?.invoke()
            }
            // Metadata that fails to parse falls back to a filter selecting all podcasts.
            val epFilter = EpisodeFilter.parse(tag.metadata)
                ?: EpisodeFilter().selectAllPodcasts()
            newUserFilter.tagCriteria = epFilter
            newUserFilter.orderingOption = episodeListFilter.episodeOrderingOption
            newUserFilter.sortOption = episodeListFilter.playlistSortOption
            newUserFilter.searchText = episodeListFilter.searchText
            // With all podcasts selected no id list is needed, so the value is set synchronously.
            // Otherwise the tag lookup runs on IO and the pages appear after it completes, unless
            // a newer filter was applied meanwhile.
            if (epFilter.isAllPodcastsSelected) {
                newUserFilter.selectedIds = LinkedList()
                userFilterLive.value = newUserFilter
            } else {
                viewModelScope.launch(Dispatchers.IO) {
                    // The result is the union of explicitly chosen podcast ids and podcasts
                    // carrying any chosen tag; the HashSet removes duplicates.
                    val subactivePods = HashSet<String>(epFilter.podUuids)
                    val podWithTags = AppDatabaseDaos.podcastTagRepository.getPodUUIDsByTags(epFilter.tagIds)
                    subactivePods.addAll(podWithTags)
                    newUserFilter.selectedIds = LinkedList(subactivePods)
                    withContext(Dispatchers.Main) {
                        // The identity check drops a lookup result when another filter was applied
                        // while the query ran, so stale pages never replace newer ones.
                        if (filterLive.value === episodeListFilter) {
                            userFilterLive.value = newUserFilter
                        }
                    }
                }
            }
            return userEpisodes
        } else {
            val cs = this.currentFilter?.filter?.tagId
            val ns = episodeListFilter.filter?.tagId
            // The tag ids are compared, so two null filters count as unchanged and do not notify.
            if (cs != ns) {
                this.currentFilter = episodeListFilter
                onFilterChanged?.invoke()
            }
            // Kept as a lambda so the Pager factory builds a fresh PagingSource on each
            // invalidation; lastSavedSetting is read at that moment, not when the filter was
            // applied.
            val pageBuilder = {
                val dao = AppDatabaseDaos.episodeQueries
                val tagId = episodeListFilter.filter?.tagId
                when (tagId) {
                    VirtualPlaylist.Unplayed.uid -> {
                        dao.getEpisodePagingSource(
                            listSortOption = episodeListFilter.playlistSortOption,
                            orderingOption = episodeListFilter.episodeOrderingOption,
                            searchText = episodeListFilter.searchText,
                            maxPlayProgress = lastSavedSetting,
                        )
                    }

                    VirtualPlaylist.Recent.uid -> {
                        dao.createEpisodePagingSource(
                            listSortOption = episodeListFilter.playlistSortOption,
                            orderingOption = episodeListFilter.episodeOrderingOption,
                            keyword = episodeListFilter.searchText,
                        )
                    }

                    VirtualPlaylist.Favorites.uid -> {
                        dao.getEpisodePagingSource(
                            listSortOption = episodeListFilter.playlistSortOption,
                            orderingOption = episodeListFilter.episodeOrderingOption,
                            query = episodeListFilter.searchText,
                        )
                    }

                    else -> dao.createEpisodePagingSource(
                        listSortOption = episodeListFilter.playlistSortOption,
                        orderingOption = episodeListFilter.episodeOrderingOption,
                        keyword = episodeListFilter.searchText,
                    )
                }
            }
            // Pages of 20 are cached in viewModelScope, so collectors that resubscribe reuse
            // loaded pages.
            return Pager(PagingConfig(pageSize = 20)) {
                pageBuilder()
            }.liveData.cachedIn(viewModelScope)
        }
    }

    /**
     * Lookup falls back in order: the matching tag id, then the first loaded filter, then a built
     * Recent entry. With no filters loaded, any id yields that Recent item.
     */
    private fun findFilterById(id: Long): EpisodeFilterItem {
        return episodeFilters.firstOrNull { it.tagId == id } ?: episodeFilters.firstOrNull()
        ?: EpisodeFilterItem(
            NamedTag(
                getApplication<Application>().getString(R.string.recents),
                VirtualPlaylist.Recent.uid,
                0L,
                NamedTag.TagType.EpisodeFilter,
            )
        )
    }

    /**
     * Null criteria mean all podcasts and null ids mean an empty list, so the query always
     * receives non-null arguments.
     */
    private fun createUserEpisodePages(userFilter: UserFilter): LiveData<PagingData<EpisodeDisplayItem>> {
        //custom filter
        val filter = userFilter.tagCriteria ?: EpisodeFilter().selectAllPodcasts()
        val selectedIds = userFilter.selectedIds ?: ArrayList()
        return Pager(PagingConfig(pageSize = 20)) {
            AppDatabaseDaos.episodeQueries.getEpisodeDataSourceFactory(
                userEpisodeFilter = filter,
                podUUIDS = selectedIds,
                listSortOption = userFilter.sortOption,
                orderingOption = userFilter.orderingOption,
                keyword = userFilter.searchText,
            )
        }.liveData.cachedIn(viewModelScope)
    }

    /**
     * Returns the episode ids matching the current filter and the base class's query, through
     * loadEpisodeIds.
     */
    override fun loadItems(): List<String> {
        return loadEpisodeIds()
    }

    fun getEpisodeFilters(): List<EpisodeFilterItem> {
        return episodeFilters
    }

    fun getFilterEpisodes(): LiveData<PagingData<EpisodeDisplayItem>> {
        return filterEpisodes
    }

    fun getCurrentFilter(): ListFilter? {
        // The data-class copy lets callers change the mutable fields without altering the value
        // held by filterLive; updateFilter then compares by content.
        return filterLive.value?.copy()
    }

    fun getFilterCount(): Int {
        return episodeFilters.size
    }

    fun getItemCount(): Int {
        // Holds the count last passed to updateItemCount.
        return itemCountHolder.position
    }

    fun getLastUpdateTime(): Int {
        return lastUpdateTime
    }

    /**
     * Prefers the filter whose id matches the saved selection, otherwise the first one; null only
     * when no filters are loaded.
     */
    fun getDefaultFilter(): EpisodeFilterItem? {
        val uid = AppSettingsManager.instance.selectedEpisodeFilterUid
        return episodeFilters.firstOrNull { it.tagId == uid } ?: episodeFilters.firstOrNull()
    }

    fun getItemCountLive(): LiveData<PageState> {
        return itemCountLive
    }

    fun getItemOffset(): Long {
        // Holds the total computed in the background by updateItemCount, not a list offset.
        return itemCountHolder.updatedAt
    }

    fun isHideQueued(): Boolean {
        return hideQueued
    }

    fun isTagFilterActive(): Boolean {
        // False when no filters are loaded.
        val filter = getDefaultFilter() ?: return false
        return filter.isRegular()
    }

    fun getNamedTags(): LiveData<List<NamedTag>> {
        return namedTags
    }

    /**
     * Replaces the whole list; null simply clears it.
     */
    fun setEpisodeTags(episodeFilters: List<NamedTag>?) {
        this.episodeFilters.clear()
        episodeFilters?.let {
            for (namedTag in it) {
                this.episodeFilters.add(EpisodeFilterItem(namedTag))
            }
        }
    }

    /**
     * Mirrors the branches of createEpisodePages, but as a one-shot id query. A regular tag whose
     * metadata fails to parse, a missing filter or an unmatched virtual id yields an empty list.
     * NewToOld maps to descending order.
     */
    private fun loadEpisodeIds(): List<String> {
        val query = query
        val filter = getCurrentFilter()
            ?: return ArrayList()
        val tagFilter = filter.filter ?: return ArrayList()

        val selectedTagId = tagFilter.tagId
        val sortOrder = filter.episodeOrderingOption
        val sortOption = filter.playlistSortOption
        var result: List<String>? = null
        if (tagFilter.isRegular()) {
            val tag = tagFilter.tag
            val user = EpisodeFilter.parse(tag.metadata)
            if (user != null) {
                result = AppDatabaseDaos.episodeQueries.queryEpisodes(
                    filter = user,
                    sortOption = sortOption,
                    isSortDesc = (SortOrder.NewToOld == sortOrder),
                    search = query
                )
            }
        } else if (selectedTagId == VirtualPlaylist.Recent.uid) {
            result = AppDatabaseDaos.episodeQueries.queryNewEpisodeUUIDs(
                sortOption = sortOption,
                sortInReverseOrder = (SortOrder.NewToOld == sortOrder),
                filteringKeyword = query
            )
        } else if (selectedTagId == VirtualPlaylist.Unplayed.uid) {
            // The limit argument receives the mark-as-played percent setting read at call time.
            result = AppDatabaseDaos.episodeQueries.queryEpisodeUUIDsWithLimit(
                sortOption = sortOption,
                isSortDesc = (SortOrder.NewToOld == sortOrder),
                search = query,
                limit = AppSettingsManager.instance.markAsPlayedPercent
            )
        } else if (selectedTagId == VirtualPlaylist.Favorites.uid) {
            result = AppDatabaseDaos.episodeQueries.queryFavoriteEpisodeUUIDs(
                sortOption = sortOption,
                sortInReverseOrder = (SortOrder.NewToOld == sortOrder),
                filteringKeyword = query,
            )
        }
        return result ?: ArrayList()
    }

    private fun updateFilter(filter: ListFilter) {
        // Data-class equality stops an identical filter from re-triggering switchMap and
        // rebuilding the pages.
        if (filterLive.value != filter) {
            filterLive.value = filter
        }
    }

    // this changes the current filter.
    fun applyFilter(
        tagId: Long,
        episodeOrderingOption: SortOrder,
        playlistSortOption: PlaylistSortOption,
        filterText: String?
    ) {
        // Does nothing until setEpisodeTags has loaded filters, because findFilterById would
        // otherwise fall back to the built Recent entry.
        if (episodeFilters.isEmpty()) return

        needsRefresh = true
        // Starts from a copy of the current filter, or from defaults when none was applied yet.
        val filter = getCurrentFilter() ?: ListFilter()
        filter.filter = findFilterById(tagId)

        val tag = filter.filter
        if (tag != null) {
            // Reset first so a virtual playlist or an unparsable tag always clears it; only a
            // parsed regular tag sets it, from previewUserNotes.
            hideQueued = false
            if (tag.isRegular()) {
                val fil = EpisodeFilter.parse(tag.tag.metadata)
                if (fil != null) {
                    hideQueued = fil.previewUserNotes
                }
            }
        }
        filter.episodeOrderingOption = episodeOrderingOption
        filter.playlistSortOption = playlistSortOption
        filter.searchText = filterText
        // Stored before updateFilter so the page builder triggered by the new value sees this
        // percent.
        lastSavedSetting = AppSettingsManager.instance.markAsPlayedPercent
        updateFilter(filter)
    }

    fun updateItemCount(count: Int) {
        // Skips work when the count is unchanged and no filter or search change is pending.
        if (itemCountHolder.position == count && !needsRefresh) return
        itemCountHolder.position = count
        itemCountLive.value = itemCountHolder

        // The count is published immediately; the total below follows later, computed for the
        // default filter rather than the applied one.
        val defaultFilter = getDefaultFilter() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // Regular tags use their parsed criteria and give 0 when the metadata fails to parse;
            // virtual playlists are totalled by tag id.
            val dbCount = if (defaultFilter.isRegular()) {
                val tag = defaultFilter.tag
                val fil = EpisodeFilter.parse(tag.metadata)
                val dbCount = if (fil != null)
                    AppDatabaseDaos.episodeQueries.getTotalDuration(
                        userEpisodeFilter = fil,
                        keyword = query
                    )
                else
                    0L
                dbCount
            } else {
                AppDatabaseDaos.episodeQueries.getTotalDurationSeconds(
                    playlistTag = defaultFilter.tagId,
                    searchText = query
                )
            }
            // LiveData.value must be set on the main thread, so the result is handed back there.
            withContext(Dispatchers.Main) {
                itemCountHolder.updatedAt = dbCount
                itemCountLive.value = itemCountHolder
            }
        }
    }

    fun setOnFilterChanged(listener: (() -> Unit)?) {
        onFilterChanged = listener
    }

    /**
     * Refreshes the play queue only when the queue's current source is the list's selected filter;
     * without a source nothing happens.
     */
    fun updatePlayQueue() {
        viewModelScope.launch(Dispatchers.IO) {
            val source = UpNextQueue.getCurrentSource() ?: return@launch
            // With a regular default tag, its id is compared; otherwise the saved selection id is
            // compared directly.
            val answer: Boolean = if (isTagFilterActive()) {
                val df = getDefaultFilter()
                df != null && df.tagId == source.userFilterUuid
            } else {
                AppSettingsManager.instance.selectedEpisodeFilterUid == source.userFilterUuid
            }
            if (answer) {
                updatePlayQueueAction()
            }
        }
    }

    /**
     * Copies the base class's query into the current filter; with no filter applied the change is
     * ignored.
     */
    override fun onSearchChanged() {
        needsRefresh = true
        val filter = getCurrentFilter() ?: return
        filter.searchText = query
        updateFilter(filter)
    }

    override fun onCleared() {
        // Releases the listener so the cleared ViewModel no longer references the caller.
        onFilterChanged = null
    }

    /**
     * Mutable holder consumed by createUserEpisodePages; selectedIds stays null until
     * createEpisodePages fills it.
     */
    class UserFilter {
        var tagCriteria: EpisodeFilter? = null
        var selectedIds: List<String>? = null
        var orderingOption: SortOrder = SortOrder.NewToOld
        var sortOption: PlaylistSortOption = PlaylistSortOption.BY_PUBDATE
        var searchText: String? = null
    }

    /**
     * A data class, so updateFilter compares these four fields by value.
     */
    data class ListFilter(
        var filter: EpisodeFilterItem? = null,
        var episodeOrderingOption: SortOrder = SortOrder.NewToOld,
        var playlistSortOption: PlaylistSortOption = PlaylistSortOption.BY_PUBDATE,
        var searchText: String? = null
    )

}
