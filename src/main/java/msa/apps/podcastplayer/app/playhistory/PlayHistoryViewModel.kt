/*
 * Backs the play history screen with two views of the same data: a paged list of played episodes
 * filtered by finished state and search text, and a per-podcast or per-radio play-time summary
 * that starts from a stored play date. A filter change goes through listFilter into pagedHistory,
 * which builds a fresh Pager for each distinct value. A date or tab change goes through
 * loadStatsMap, which reads stats on a background dispatcher and posts statsList. The play date is
 * persisted under START_PLAY_DATE and restored in init, and the group-by-day flag is persisted in
 * app settings.
 */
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

class PlayHistoryViewModel(application: Application) :
    BaseListViewModel<String>(application) {

    /**
     * A mutable data class, so callers edit a copy (see listFilterCopy) and hand it back through
     * updateListFilter; equality covers both fields, which lets an unchanged filter be skipped.
     */
    data class ListFilter(
        var playHistoryFilter: FinishedFilter = FinishedFilter.All,
        var searchText: String? = null
    ) {
        val finishedFilter: FinishedFilter get() = playHistoryFilter
    }

    private val listFilter = MutableLiveData<ListFilter>()

    /**
     * The last finished filter seen by pagedHistory; it only decides whether refreshCallback
     * fires.
     */
    private var currentFilter: FinishedFilter? = null

    var selectedIndex = 0

    //query refresh callback.
    var refreshCallback: (() -> Unit)? = null

    var lastLoadTime = -1

    var historyStatsViewType = PlayHistoryTab.History
        set(value) {
            field = value
            // Every assignment of Stats reloads the stats list, even when the tab was already
            // Stats.
            if (PlayHistoryTab.Stats == historyStatsViewType) {
                loadStatsMap()
            }
        }

    var playDate: Int = 0
        set(value) {
            // Only a changed date is posted, reloaded and persisted; assigning the current value
            // does nothing.
            if (field != value) {
                field = value
                this.playDateData.postValue(value)
                loadStatsMap()
                PrefTempStore.putInt2(START_PLAY_DATE, field)
            }
        }

    val playDateData = MutableLiveData<Int>()

    val statsList = MutableLiveData<List<StatsListItem>>()

    /**
     * Returns a copy, so edits by callers do not touch the value held by the LiveData until
     * updateListFilter sets it; null until updateFilter has run once.
     */
    val listFilterCopy: ListFilter?
        get() = listFilter.value?.copy()

    /**
     * Runs for each value set on listFilter and replaces the previous paging source with a new
     * Pager over that filter and search text, so observers only see the latest query.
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
            AppDatabaseDaos.playProgressRepository
                .getPagedEpisodes(
                    episodeFilter = listFilter.playHistoryFilter,
                    episodeUUID = listFilter.searchText
                )
        }
        // cachedIn keeps loaded pages in the view model scope, so a re-attached observer gets them
        // without a new query.
        pager.liveData.cachedIn(viewModelScope)
    }

    /**
     * Re-queries the stats LiveData whenever a new play date is posted.
     */
    val playedTimeStats = Transformations.switchMap(playDateData) { playDate ->
        AppDatabaseDaos.playTimeStatsRepository.getStatsLiveData(playDate)
    }

    /**
     * Starts from the app setting; the setter writes every assignment back to it.
     */
    var groupByDay: Boolean = AppSettingsManager.instance.isShowPlayedDate
        set(value) {
            field = value
            AppSettingsManager.instance.setShowPlayedDate(value)
        }

    init {
        // A non-zero stored date differs from the initial field, so the setter posts it and starts
        // a stats load; a stored 0 leaves the setter idle and the next line posts it.
        playDate = PrefTempStore.getInt2(START_PLAY_DATE, 0)
        playDateData.postValue(playDate)
    }

    /**
     * Builds statsList from up to 1000 stats rows for playDate, joined with the podcast and radio
     * records they name. Example: rows [P1 podcast, R1 radio, P2 podcast with no stored podcast]
     * give two items, P1 then R1, in row order.
     */
    private fun loadStatsMap() {
        viewModelScope.launch(Dispatchers.Default) {
            // Start from the first recorded play date when none is stored yet
            if (playDate == 0) {
                playDate = AppDatabaseDaos.playTimeStatsRepository.getStatsCount()
                PrefTempStore.putInt2(START_PLAY_DATE, playDate)
                playDateData.postValue(playDate)
            }
            val statsList = LinkedList<StatsListItem>()
            val stats =
                AppDatabaseDaos.playTimeStatsRepository.getStatsList(playDate, 1000)
            if (stats.isEmpty()) {
                this@PlayHistoryViewModel.statsList.postValue(statsList)
                return@launch
            }
            // Stops if the scope was cancelled while stats were read, before the podcast and radio
            // lookups.
            ensureActive()
            val podcastUuIds: MutableList<String> = LinkedList()
            val radioUuIds: MutableList<String> = LinkedList()
            stats.forEach {
                // Rows without an id are left out of both lookups and later match nothing.
                val uuid = it.podUUID ?: return@forEach
                if (it.type == FeedType.Radio) {
                    radioUuIds.add(uuid)
                } else {
                    podcastUuIds.add(uuid)
                }
            }

            // Keyed by id across both kinds; if a podcast and a radio share an id, the radio entry
            // replaces the podcast.
            val mapped = HashMap<String, Any>()
            val podcasts = AppDatabaseDaos.podcastRepository.getPodcastsByUUIDs(podcastUuIds)
            podcasts?.forEach {
                mapped[it.podUUID] = it
            }
            val radios = AppDatabaseDaos.radioRepository.getRadiosByUUIDs(radioUuIds)
            radios?.forEach {
                mapped[it.uuid] = it
            }

            ensureActive()

            // Rows whose id matched neither a podcast nor a radio produce no item.
            stats.forEach { stat ->
                when (val media = mapped[stat.podUUID]) {
                    is Podcast -> {
                        statsList.add(StatsListItem(
                            uuid = media.podUUID,
                            type = PlayType.Podcast,
                            playedTimeInApp = stat.appPlayedTimeSum,
                            title = media.title,
                            publisher = media.publisher,
                            artwork = media.imageUrl,
                            episodeCount = stat.playedEpisodeCount
                        ))
                    }
                    is RadioProgram -> {
                        // Radio items carry no episode count and show the summary in the publisher
                        // slot.
                        statsList.add(StatsListItem(
                            uuid = media.uuid,
                            type = PlayType.Radio,
                            playedTimeInApp = stat.appPlayedTimeSum,
                            title = media.title,
                            publisher = media.summary,
                            artwork = media.imageUrl,
                            episodeCount = 0
                        ))
                    }
                }

            }
            this@PlayHistoryViewModel.statsList.postValue(statsList)
        }
    }

    /**
     * Null or empty input returns without starting work; delete failures are printed and not
     * rethrown.
     */
    fun deleteSelections(items: List<String>?) {
        if (items.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            try {
                AppDatabaseDaos.playProgressRepository.deleteByUUIDs(items)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Failures are printed and not passed on to the caller.
     */
    fun removeAll() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                AppDatabaseDaos.playProgressRepository.deleteAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Select all uses the same finished filter and search text as the paged list, so the selection
     * matches what the list can show; with no filter set yet it does nothing.
     */
    fun applySelection(selectAll: Boolean) {
        if (selectAll) {
            val listFilter = listFilterCopy ?: return
            val ids = AppDatabaseDaos.playProgressRepository
                .getEpisodeUUIDs(listFilter.playHistoryFilter, listFilter.searchText)
            setSelectedItems(ids)

        } else {
            clearSelection()
        }
    }

    /**
     * Assigns through value, so it has to run on the main thread; skipping an equal filter avoids
     * rebuilding the pager.
     */
    private fun updateListFilter(filter: ListFilter) {
        if (listFilter.value != filter) {
            listFilter.value = filter
        }
    }

    fun updateFilter(historyFilter: FinishedFilter, searchTerm: String?) {
        (listFilterCopy ?: ListFilter()).let {
            it.playHistoryFilter = historyFilter
            it.searchText = searchTerm
            updateListFilter(it)
        }
    }

    /**
     * Has no effect until updateFilter has set a first filter.
     */
    override fun onSearchChanged() {
        listFilterCopy?.let {
            it.searchText = query
            updateListFilter(it)
        }
    }

    /**
     * Drops the callback so the view model no longer holds the listener.
     */
    override fun onCleared() {
        refreshCallback = null
    }

    // The forms PlayHistoryFragment and its helpers call.
    private var firstLoad = false

    var itemCount = 0

    fun isFirstLoad() = firstLoad

    fun setFirstLoad(value: Boolean) {
        firstLoad = value
    }

    fun getPlayHistoryTab() = historyStatsViewType

    fun setStatsViewType(type: PlayHistoryTab) {
        historyStatsViewType = type
    }

    fun isShowPlayedDate() = groupByDay

    fun setShowPlayedDate(value: Boolean) {
        groupByDay = value
    }

    fun getStatsItems() = statsList

    fun getHistoryList() = pagedHistory

    fun getPlayDateValue() = playDate

    fun setSelectAll(selectAll: Boolean) = applySelection(selectAll)

    fun setSearchText(text: String?) {
        query = text
    }

    fun getSearchText() = query

    companion object {
        /**
         * Preference key for the persisted play date.
         */
        private const val START_PLAY_DATE = "startPlayDate"
    }
}
