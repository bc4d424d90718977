/*
 * Drives a playlist episode list: a ListFilter held in _listFilterLiveData is switch-mapped into a
 * paged episode stream, so each filter that differs by value rebuilds the Pager. Changes come
 * through updateListFilter, setPlaylistId and onSearchChanged, which all edit a copy of the filter
 * and hand it to postListFilter. Counts travel a separate path: updateItemCount stores the shown
 * count and starts an IO job for the playlist total, and both are published through one shared
 * PageState. Per-playlist counts are loaded into a map on demand, and selection mode and favorites
 * act on the base class selection.
 */
package msa.apps.podcastplayer.app.playlists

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
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.episode.model.EpisodePlaylistItem
import app.ids.AppSettingsManager
import app.ui.common.LoadState
import app.ui.common.PageState
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.DownloadRule
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistSortOption

class PlaylistsViewModel(application: Application) :
    BaseListViewModel<String>(application) {
    /**
     * Called only when the loaded playlist id changes, not on sort, grouping or search changes;
     * onCleared drops it.
     */
    private var filterChangedCallback: (() -> Unit)? = null
    var playlistTag: NamedTag? = null

    /**
     * Null until the first paged list is built, so the first filter always counts as a playlist
     * change.
     */
    private var loadedPlaylistId: Long? = null

    private val _countMapLiveData = MutableLiveData<HashMap<Long, Int>?>()

    /**
     * Each read wraps the same source in a new distinct-until-changed LiveData, so an observer
     * should keep the instance it got.
     */
    val countMapLiveData: LiveData<HashMap<Long, Int>?>
        get() = Transformations.distinctUntilChanged(
            this._countMapLiveData
        )

    val countMap
        get() = _countMapLiveData.value

    /**
     * One instance is reused: position holds the shown count and updatedAt holds the total from
     * the database.
     */
    private val itemCountState = PageState()

    /**
     * Set by every filter, playlist or search change so that the next updateItemCount recounts
     * even when the shown count is unchanged.
     */
    private var needsRefresh: Boolean = true

    private val _itemCountLiveData = MutableLiveData<PageState>()

    val itemCountLiveData: LiveData<PageState>
        get() = _itemCountLiveData

    val itemCount: Int
        get() = itemCountState.position

    val itemCountTotal: Long
        get() = itemCountState.updatedAt

    private val _listFilterLiveData = MutableLiveData<ListFilter>()

    /**
     * Returns a copy, so a caller's edits only take effect once passed to postListFilter.
     */
    val listFilter: ListFilter?
        get() = _listFilterLiveData.value?.copy()

    /**
     * Stays -1 until the first load; after that it holds only the low 32 bits of the clock in
     * millis, so only its changes mean anything.
     */
    private var lastLoadTime = -1

    /**
     * Owns the cache of the current Pager; it is cancelled and replaced on each rebuild.
     */
    private var pagerScope: CoroutineScope? = null

    private var countJob: Job? = null

    private var selectionMode2 = false

    val playlists: List<NamedTag>?
        get() = playlistsLiveData.value

    val pagedListLiveData: LiveData<PagingData<EpisodePlaylistItem>>

    /**
     * -1 until a filter is posted; updateItemCount skips the total query for negative ids.
     */
    val playlistId: Long
        get() = this.listFilter?.playlistUUID ?: -1L

    val playlistsLiveData: LiveData<List<NamedTag>>

    init {
        // Each new filter value builds a fresh stream, and observers are moved off the previous
        // one.
        pagedListLiveData =
            Transformations.switchMap(_listFilterLiveData) { listFilter ->
                createPagedList(listFilter)
            }
        playlistsLiveData =
            AppDatabaseDaos.namedTagRepository.getTagsLiveData(NamedTag.TagType.Playlist)
        PreferenceManager.getDefaultSharedPreferences(application)
    }

    data class ListFilter(
        var playlistUUID: Long = 0L,
        var sortOption: PlaylistSortOption = PlaylistSortOption.BY_PUBDATE,
        var isSortDesc: Boolean = false,
        var groupOption: DownloadRule = DownloadRule.None,
        var searchText: String? = null,
    )

    fun getLastLoadTime(): Int {
        return lastLoadTime
    }

    /**
     * Queried again on every read, on the caller's thread, using the playlist tag from the
     * settings and the current search query rather than the filter's playlistUUID.
     */
    val selectedEpisodeUUIDs: List<String>
        get() = AppDatabaseDaos.playlistDbHelper.queryEpisodeUUIDs(
            AppSettingsManager.playlistTagUuid, query
        )

    val selectionMode: Boolean
        get() = this.selectionMode2

    // Its own name on the JVM: the base class setter of isSelectionMode has the plain one.
    @JvmName("setPlaylistSelectionMode")
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode2 = selectionMode
        // Leaving selection mode also empties the selection.
        if (!selectionMode) {
            clearSelection()
        }
    }

    private fun createPagedList(listFilter: ListFilter): LiveData<PagingData<EpisodePlaylistItem>> {
        postLoadingState(LoadState.Loading)
        lastLoadTime = System.currentTimeMillis().toInt()
        // From null to 5 the callback fires; a later sort change on playlist 5 leaves it silent.
        if (loadedPlaylistId == null || loadedPlaylistId != listFilter.playlistUUID) {
            loadedPlaylistId = listFilter.playlistUUID

            filterChangedCallback?.invoke()
        }

        // Each filter gets a new Pager. cachedIn keeps its loaded pages while its filter is the
        // current one.
        pagerScope?.cancel()
        // The SupervisorJob is a child of the viewModelScope job, so this scope ends with the
        // ViewModel but can be cancelled alone without touching viewModelScope.
        val scope = CoroutineScope(
            viewModelScope.coroutineContext + SupervisorJob(viewModelScope.coroutineContext[Job])
        )
        pagerScope = scope
        // Pages of 20; the factory queries with this filter's fields each time the paging source
        // is invalidated.
        return Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                AppDatabaseDaos.playlistDbHelper.getPagedPlaylistEpisodes(
                    listFilter.playlistUUID,
                    listFilter.sortOption,
                    listFilter.groupOption,
                    listFilter.isSortDesc,
                    listFilter.searchText
                )
            }).liveData.cachedIn(scope)
    }

    private fun postListFilter(filter: ListFilter) {
        // Compared by value, so posting a filter equal to the current one does not rebuild the
        // pager.
        if (_listFilterLiveData.value != filter)
            _listFilterLiveData.value = filter
    }

    fun updateFavoriteState(favorite: Boolean) {
        // True replaces the selection with every episode matching the query; false just clears it.
        if (favorite) {
            clearSelection()
            val uuids = selectedEpisodeUUIDs
            setSelectedItems(uuids)
        } else {
            // Clear all selections
            clearSelection()
        }
    }

    fun updateItemCount(count: Int) {
        // A shown count of 20 reported twice with needsRefresh false does nothing the second time.
        if (itemCountState.position != count || needsRefresh) {
            itemCountState.position = count
            // The shown count is published at once; the total follows when the query finishes.
            _itemCountLiveData.value = itemCountState
            // Cancelling the previous job keeps a slow, stale total from overwriting a newer one.
            countJob?.cancel()
            countJob = viewModelScope.launch(Dispatchers.IO) {
                val playlistUUID = playlistId
                if (playlistUUID >= 0) {
                    val total = AppDatabaseDaos.playlistDbHelper.countPlaylistEpisodes(
                        playlistUUID,
                        this@PlaylistsViewModel.query
                    )
                    // setValue needs the main thread, so the result is published there.
                    withContext(Dispatchers.Main) {
                        itemCountState.updatedAt = total
                        _itemCountLiveData.value = itemCountState
                    }
                }
            }
        }
    }

    fun updateListFilter(
        playlistUUID: Long,
        sortOption: PlaylistSortOption,
        groupOption: DownloadRule,
        isSortDesc: Boolean,
        searchText: String?,
    ) {
        needsRefresh = true

        // Starts from a copy of the current filter, or from defaults when none exists; all five
        // fields are overwritten.
        val listFilter: ListFilter = listFilter ?: ListFilter()
        listFilter.apply {
            this.sortOption = sortOption
            this.playlistUUID = playlistUUID
            this.isSortDesc = isSortDesc
            this.searchText = searchText
            this.groupOption = groupOption
        }
        postListFilter(listFilter)
    }

    fun setFilterChangedCallback(callback: (() -> Unit)?) {
        filterChangedCallback = callback
    }

    fun loadCountMap(): HashMap<Long, Int> {
        // Runs the query on the calling thread; postValue lets this be called from a background
        // thread, and the map is also returned.
        val playlist = AppDatabaseDaos.playlistDbHelper.getPlaylists()
        val playlistCountMap = hashMapOf<Long, Int>()
        playlist.forEach {
            playlistCountMap[it.playlistUUID] = it.count
        }
        _countMapLiveData.postValue(playlistCountMap)
        return playlistCountMap
    }

    fun setPlaylistId(playlistUUID: Long) {
        // Ignored until a filter has been posted.
        val filter = listFilter ?: return
        needsRefresh = true
        filter.playlistUUID = playlistUUID
        postListFilter(filter)
    }

    override fun onSearchChanged() {
        // The refresh flag is set even when no filter exists yet and the search change is dropped.
        needsRefresh = true
        val filter = listFilter ?: return
        filter.searchText = query
        postListFilter(filter)
    }

    override fun onCleared() {
        filterChangedCallback = null
    }

}
