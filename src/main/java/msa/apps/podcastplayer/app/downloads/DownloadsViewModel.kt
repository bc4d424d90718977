/*
 * Holds the state of the downloads list screen. A ListFilters value pushed into filterInput is
 * turned by switchMap into a new paged stream from createPagedList, which picks the database query
 * for the filter and caches pages in the view model scope. updateItemCount publishes the row count
 * at once, then fetches the size sum on the IO dispatcher and drops that result if the count or
 * filters changed in the meantime. Error states, selection, import mode and several one-shot UI
 * flags are plain fields that the fragment reads and writes. Filters must be set before
 * onSearchChanged or the size query do anything.
 */
package msa.apps.podcastplayer.app.downloads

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
import app.download.DownloadFilter
import app.download.SortSettings
import app.episode.model.EpisodeDownloadItem
import app.ids.AppSettingsManager
import app.ui.common.LoadState
import app.ui.common.PageState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.jobs.ImportDownloadsJob
import java.util.EnumSet

class DownloadsViewModel(application: Application) : BaseListViewModel<String>(application) {
    /**
     * getErrorState picks which of these is shown; None is kept in the set as the start value and
     * is only returned when no other state is present.
     */
    enum class ErrorState {
        None,
        NoDownloadDir,
        StorageAccessFailed,
        StorageFull
    }

    /**
     * updateFilterInput compares these by value, so two inputs with equal fields count as no
     * change. searchText is a var so that a copy from getCurrentFilters can be edited without
     * touching the value held in filterInput.
     */
    data class ListFilters(
        val sortSettings: SortSettings = SortSettings.get(AppSettingsManager.downloadlistDeleteOption),
        val filter: DownloadFilter = DownloadFilter.Completed,
        var searchText: String? = null
    )

    private var selectionActive: Boolean = false
    private var dismissAction: (() -> Unit)? = null
    private val itemCounter = PageState()
    private val itemCountLiveData = MutableLiveData<PageState>()
    private val errorStates = EnumSet.of(ErrorState.None)

    private val episodeCountLiveData = AppDatabaseDaos.downloadDbHelper.getDownloadSizeLive()

    private var filterNames: List<String>? = null
    private var currentFilter: DownloadFilter? = null
    /**
     * Search and filter changes set this so that the next updateItemCount recomputes even when the
     * row count is unchanged.
     */
    private var forceRefresh = true

    private var importMode = ImportDownloadsJob.Mode.Copy

    private val filterInput = MutableLiveData<ListFilters>()
    /**
     * Each new filterInput value builds a fresh Pager, and switchMap drops the previous stream.
     */
    private val pagedItems: LiveData<PagingData<EpisodeDownloadItem>> =
        Transformations.switchMap(filterInput) { filter -> createPagedList(this, filter) }

    private var lastRefreshTime: Int = -1

    fun addErrorState(state: ErrorState) {
        errorStates.add(state)
    }

    /**
     * Returns a copy, or null before any filters are set; editing the copy does not change
     * filterInput until it goes through updateFilterInput.
     */
    fun getCurrentFilters() = filterInput.value?.copy()

    fun getPagedItems(): LiveData<PagingData<EpisodeDownloadItem>> {
        return pagedItems
    }

    /**
     * EnumSet iterates in declaration order, so the first non-None state wins: with {None,
     * StorageFull, NoDownloadDir} this returns NoDownloadDir.
     */
    fun getErrorState(): ErrorState {
        for (state in errorStates) {
            if (state != ErrorState.None)
                return state
        }
        return ErrorState.None
    }

    fun getImportMode() = importMode

    val itemCount: Int
        get() = itemCounter.position

    fun getLastRefreshTime(): Int {
        return lastRefreshTime
    }

    val filter: DownloadFilter?
        get() = getCurrentFilters()?.filter

    fun getFilterNames(): List<String>? {
        return filterNames
    }

    fun getItemCountLiveData(): LiveData<PageState> {
        return itemCountLiveData
    }

    fun getEpisodeCountLiveData(): LiveData<Long?> {
        return episodeCountLiveData
    }

    /**
     * Returns the size sum that updateItemCount stores in updatedAt, or PageState's initial value
     * before the first sum arrives.
     */
    fun getTotalItemCount(): Long {
        return itemCounter.updatedAt
    }

    fun isSelectionActive(): Boolean {
        return selectionActive
    }

    override fun onCleared() {
        // Drops the callback so the view model keeps no reference to it once cleared.
        dismissAction = null
    }

    fun removeErrorState(state: ErrorState) {
        errorStates.remove(state)
    }

    public override fun onSearchChanged() {
        forceRefresh = true
        val input = getCurrentFilters()
        // With no filters set yet, the new query is not applied to the list.
        if (input != null) {
            input.searchText = query
            updateFilterInput(input)
        }
    }

    fun selectAllFiltered(selectAll: Boolean) {
        if (selectAll) {
            // Clearing first makes the selection exactly the keys that the database returns for
            // the current query.
            clearSelection()
            addToSelection(queryFilteredKeys())
        } else {
            clearSelection()
        }
    }

    fun queryFilteredKeys(): List<String> {
        return AppDatabaseDaos.downloadDbHelper.queryEpisodeUUIDs(
            AppSettingsManager.downloadlistDeleteOption,
            SortSettings.get(AppSettingsManager.downloadlistDeleteOption),
            query
        )
    }

    fun setListFilters(sortSettings: SortSettings, filter: DownloadFilter, searchText: String?) {
        forceRefresh = true
        // The sort settings are copied so that later edits to the caller's object cannot alter the
        // held input or its equality check.
        val input = ListFilters(sortSettings = sortSettings.copy(), filter =  filter, searchText = searchText)
        updateFilterInput(input)
    }

    fun setImportMode(newMode: ImportDownloadsJob.Mode) {
        importMode = newMode
    }

    fun updateItemCount(count: Int) {
        // This runs when the count changed or a refresh was forced; an equal count otherwise skips
        // both updates.
        if (itemCounter.position != count || forceRefresh) {
            itemCounter.position = count
            // The count is published at once. The size sum follows later from the coroutine
            // on the main thread.
            itemCountLiveData.value = itemCounter
            // Without filters no size query can be built, so only the count is published.
            val input = getCurrentFilters() ?: return
            viewModelScope.launch {
                val size = withContext(Dispatchers.IO) {
                    AppDatabaseDaos.downloadDbHelper.getDownloadSizeSum(
                        input.filter,
                        input.searchText
                    )
                }
                // Drops a stale sum. For example, count 5 is posted, then the filter switches to
                // Deleted before the query returns, and the old sum is discarded because the input
                // no longer matches.
                if (itemCounter.position == count && filterInput.value == input) {
                    itemCounter.updatedAt = size
                    itemCountLiveData.value = itemCounter
                }
            }
        }
    }

    // Probed once per view model: is the download directory reachable (DownloadListFragment).
    private var downloadDirChecked = false

    fun isDownloadDirChecked() = downloadDirChecked

    fun setDownloadDirChecked(checked: Boolean) {
        downloadDirChecked = checked
    }

    // Set before leaving the list, so the next load scrolls back to where the user was.
    private var restoreScrollOnLoad = false

    fun shouldRestoreScrollOnLoad() = restoreScrollOnLoad

    fun setRestoreScrollOnLoad(restore: Boolean) {
        restoreScrollOnLoad = restore
    }

    // The episodes to export, kept while the folder picker is open.
    private var pendingExportItems: List<String>? = null

    fun getPendingExportItems() = pendingExportItems

    fun setPendingExportItems(items: List<String>?) {
        pendingExportItems = items
    }

    fun setDismissAction(action: (() -> Unit)?) {
        dismissAction = action
    }

    fun setFilterNames(filterNames: List<String>?) {
        this.filterNames = filterNames
    }

    fun setSelectionActive(active: Boolean) {
        selectionActive = active
    }

    private fun updateFilterInput(input: ListFilters?) {
        // Skipping equal values avoids rebuilding the pager and reloading the list.
        if (filterInput.value != input)
            filterInput.value = input
    }

    companion object {
        private fun createPagedList(
            viewModel: DownloadsViewModel,
            input: ListFilters?
        ): LiveData<PagingData<EpisodeDownloadItem>> {
            viewModel.postLoadingState(LoadState.Loading)
            // A null input falls back to the default filters: the saved sort, the Completed filter
            // and no search.
            val listInput = input ?: ListFilters()
            // Only a real filter change runs dismissAction; on the first load currentFilter is
            // null, so the filter is just recorded.
            if (viewModel.currentFilter != listInput.filter) {
                if (viewModel.currentFilter != null) {
                    viewModel.dismissAction?.invoke()
                }
                viewModel.currentFilter = listInput.filter
            }
            viewModel.lastRefreshTime = System.currentTimeMillis().toInt()

            // The factory lambda is called for every new paging source, for example after the
            // database invalidates one, so each reload reuses listInput. cachedIn keeps loaded
            // pages across re-observation for the view model's lifetime.
            return Pager(
                PagingConfig(pageSize = 20)
            ) {
                // Deleted items are queried without the sort settings; every other filter uses
                // them.
                if (listInput.filter == DownloadFilter.Deleted) {
                    AppDatabaseDaos.downloadDbHelper.getPagedEpisodes(
                        listInput.searchText
                    )
                } else {
                    AppDatabaseDaos.downloadDbHelper.getPagedEpisodesByFilter(
                        listInput.filter,
                        listInput.sortSettings,
                        listInput.searchText
                    )
                }
            }.liveData.cachedIn(viewModel.viewModelScope)
        }
    }
}
