package msa.apps.podcastplayer.app.playhistory

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.db.entity.Podcast
import app.media.program.RadioProgram
import app.feed.model3.FeedType
import app.feed.model3.FinishedFilter
import app.ids.AppSettingsManager
import app.ui.common.LoadState
import app.util3.PrefTempStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.util.LinkedList

/**
 * Backs the paged play history list and the per-podcast and per-radio stats list for the play
 * history screen.
 */
class PlayHistoryViewModel(application: Application) :
    BaseListViewModel<String>(application) {

    data class ListFilter(
        var playHistoryFilter: FinishedFilter = FinishedFilter.All,
        var searchText: String? = null
    )

    private val listFilter = MutableLiveData<ListFilter>()

    private var currentFilter: FinishedFilter? = null

    var selectedIndex = 0

    //query refresh callback.
    var refreshCallback: (() -> Unit)? = null

    var lastLoadTime = -1

    /**
     * Stats are reloaded on every assignment of Stats, even if Stats was already selected.
     */
    var historyStatsViewType = PlayHistoryTab.History
        set(value) {
            field = value
            if (PlayHistoryTab.Stats == historyStatsViewType) {
                loadStatsMap()
            }
        }

    /**
     * Acts only on a real change: it re-triggers playedTimeStats through playDateData, reloads the
     * stats and persists the date.
     */
    var playDate: Int = 0
        set(value) {
            if (field != value) {
                field = value
                this.playDateData.postValue(value)
                loadStatsMap()
                PrefTempStore.putInt2(START_PLAY_DATE, field)
            }
        }

    val playDateData = MutableLiveData<Int>()

    val statsList = MutableLiveData<List<StatsListItem>>()

    val listFilterCopy: ListFilter?
        get() = listFilter.value?.copy()

    /**
     * Each new filter builds a fresh Pager; cachedIn keeps its pages in viewModelScope so the same
     * stream can be collected again without reloading.
     */
    val pagedHistory = Transformations.switchMap(listFilter) { listFilter ->
        setLoadingState(LoadState.Loading)
        lastLoadTime = System.currentTimeMillis().toInt()
        // Notify the listener only when the history filter itself changes
        if (currentFilter != listFilter.playHistoryFilter) {
            currentFilter = listFilter.playHistoryFilter
            refreshCallback?.invoke()
        }
        val pager = Pager(
            PagingConfig(pageSize = 20)
        ) {
            AppDatabaseDaos.instance.getEpisodeTagDao()
                .pagingSource(
                    playHistoryFilter = listFilter.playHistoryFilter,
                    searchTerm = listFilter.searchText
                )
        }
        pager.liveData.cachedIn(viewModelScope)
    }

    val playedTimeStats = Transformations.switchMap(playDateData) { playDate ->
        AppDatabaseDaos.instance.getEpisodeDownloadDao().getPlayedTimeStats(playDate)
    }

    var groupByDay: Boolean = AppSettingsManager.instance.isShowPlayedDate
        set(value) {
            field = value
            AppSettingsManager.instance.setShowPlayedDate(value)
        }

    /**
     * When the stored date is 0 it equals the field default, so the setter does nothing; the
     * explicit post still gives playedTimeStats an initial value.
     */
    init {
        playDate = PrefTempStore.getInt2(START_PLAY_DATE, 0)
        playDateData.postValue(playDate)
    }

    /**
     * Runs on Dispatchers.Default, then posts the result to statsList.
     */
    private fun loadStatsMap() {
        viewModelScope.launch(Dispatchers.Default) {
            // Start from the first recorded play date when none is stored yet
            if (playDate == 0) {
                playDate = AppDatabaseDaos.instance.getEpisodeDownloadDao().firstPlayDate()
                PrefTempStore.putInt2(START_PLAY_DATE, playDate)
                playDateData.postValue(playDate)
            }
            val statsList = LinkedList<StatsListItem>()
            // At most 1000 history rows are read.
            val stats =
                AppDatabaseDaos.instance.getEpisodeDownloadDao().getHistoryList(playDate, 1000)
            // An empty list is still posted so the stats view clears.
            if (stats.isEmpty()) {
                this@PlayHistoryViewModel.statsList.postValue(statsList)
                return@launch
            }
            // Stops here if the scope was cancelled before the lookups.
            ensureActive()
            val podcastUuIds: MutableList<String> = LinkedList()
            val radioUuIds: MutableList<String> = LinkedList()
            stats.forEach {
                // Rows without a uuid in searchText are skipped.
                val uuid = it.searchText ?: return@forEach
                if (it.mediaType == FeedType.Radio) {
                    radioUuIds.add(uuid)
                } else {
                    podcastUuIds.add(uuid)
                }
            }

            // Podcasts are keyed by podUuid and radios by imageUrl; values are typed Any, so the
            // when below picks the row kind by type.
            val mapped = HashMap<String, Any>()
            val podcasts = AppDatabaseDaos.instance.getSettingDao().getPodcastsByUuids(podcastUuIds)
            podcasts?.forEach {
                mapped[it.podUuid] = it
            }
            val radios = AppDatabaseDaos.instance.getPlaylistItemDao().getRadiosByUuids(radioUuIds)
            radios?.forEach {
                mapped[it.imageUrl] = it
            }

            ensureActive()

            // Rows whose uuid matched neither a podcast nor a radio add no item.
            stats.forEach { stat ->
                when (val media = mapped[stat.searchText]) {
                    is Podcast -> {
                        statsList.add(StatsListItem(
                            uuid = media.imageUrl,
                            type = PlayType.Podcast,
                            playedTimeInApp = stat.minPlayedTime,
                            title = media.title,
                            publisher = media.publisher,
                            artwork = media.author,
                            episodeCount = stat.limit
                        ))
                    }
                    is RadioProgram -> {
                        statsList.add(StatsListItem(
                            uuid = media.imageUrl,
                            type = PlayType.Radio,
                            playedTimeInApp = stat.minPlayedTime,
                            title = media.title,
                            publisher = media.summary,
                            artwork = media.author,
                            episodeCount = 0
                        ))
                    }
                }

            }
            this@PlayHistoryViewModel.statsList.postValue(statsList)
        }
    }

    /**
     * A null or empty list does nothing; delete failures are only printed.
     */
    fun deleteSelections(items: List<String>?) {
        if (items.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            try {
                AppDatabaseDaos.instance.getEpisodeTagDao().deleteByUuids(items)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun removeAll() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                AppDatabaseDaos.instance.getEpisodeTagDao().deleteAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Select-all queries the database on the calling thread and selects nothing until a filter has
     * been set.
     */
    fun applySelection(selectAll: Boolean) {
        if (selectAll) {
            val listFilter = listFilterCopy ?: return
            val ids = AppDatabaseDaos.instance.getEpisodeTagDao()
                .selectByFilter(listFilter.playHistoryFilter, listFilter.searchText)
            setSelectedItems(ids)

        } else {
            clearSelection()
        }
    }

    /**
     * Assigns only on change, so an equal filter does not rebuild the pager.
     */
    private fun updateListFilter(filter: ListFilter) {
        if (listFilter.value != filter) {
            listFilter.value = filter
        }
    }

    /**
     * Edits a copy because ListFilter has mutable fields; changing the live value in place would
     * make the equality check compare it with itself.
     */
    fun updateFilter(historyFilter: FinishedFilter, searchTerm: String?) {
        (listFilterCopy ?: ListFilter()).let {
            it.playHistoryFilter = historyFilter
            it.searchText = searchTerm
            updateListFilter(it)
        }
    }

    /**
     * Search changes are ignored until a filter exists.
     */
    override fun onSearchChanged() {
        listFilterCopy?.let {
            it.searchText = query
            updateListFilter(it)
        }
    }

    /**
     * Drops the callback so the listener is not held after the ViewModel is cleared.
     */
    override fun onCleared() {
        refreshCallback = null
    }

    companion object {
        private const val START_PLAY_DATE = "startPlayDate"
    }
}
