/*
 * Backs a single podcast's episode screen. It keeps the list filter in LiveData, and each new
 * filter rebuilds a paged episode stream and recomputes play stats on the IO dispatcher. It can
 * also refresh the podcast's feed in the background and merge the feed's metadata into the stored
 * podcast. The companion map of refresh times is shared by every instance. The filter must be
 * applied, through applyListFilters, updateListFilters or onSearchChanged, before episodes,
 * loadItems or the id queries return anything other than empty.
 */
package msa.apps.podcastplayer.app.episodes

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.episode.model.EpisodeDisplayItem
import app.db.entity.Podcast
import app.download.tasks.EpisodeLoaderManager
import app.feed.model3.EpisodeFilter
import app.util3.SnackbarUtil
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.SortOrder
import app.ids.AppSettingsManager
import app.ui.common.LoadState
import app.ui.common.PageState
import app.util4.DateFormats
import app.util4.StringHelper
import com.itunestoppodcastplayer.app.R
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class SinglePodEpisodesViewModel(application: Application) : BaseFilterViewModel<String>(application) {
    companion object {
        /**
         * Keyed by podUUID and shared across all instances; written only by
         * retrieveEpisodesFromFeed with the wall-clock millis at the start of a refresh.
         */
        private val lastUpdateTimes = HashMap<String, Long>()

        /**
         * Returns false for a pod with no recorded refresh; otherwise defers to
         * DateFormats.isWithinHours with a one-hour window.
         */
        fun isRecentlyUpdated(podUUID: String): Boolean {
            if (lastUpdateTimes.containsKey(podUUID)) {
                val lastUpdateTime = lastUpdateTimes[podUUID] ?: 0L
                return DateFormats.isWithinHours(lastUpdateTime, 1)
            }
            return false
        }
    }

    /**
     * Data-class equality compares all eight fields, which lets applyListFilters drop a filter
     * equal to the current one; the fields are vars, so callers edit copies from
     * currentListFilters and then reapply.
     */
    data class ListFilter(
        var podUUID: String,
        var isSubscribed: Boolean = false,
        var isVirtualPod: Boolean = false,
        var episodeListDisplayType: EpisodeFilter = EpisodeFilter.All,
        var showUnplayedOnTop: Boolean = false,
        var displayNumber: Int = 0,
        var sortOption: SortOrder = SortOrder.NewToOld,
        var searchText: String? = null,
    ) {
        override fun toString(): String {
            return "ListFilter(podUUID=$podUUID, isSubscribed=$isSubscribed, isVirtualPod=$isVirtualPod, episodeListDisplayType=$episodeListDisplayType, showUnplayedOnTop=$showUnplayedOnTop, displayNumber=$displayNumber, sortOption=$sortOption, searchText=$searchText)"
        }
    }

    /**
     * Indicates the latest pod data refreshing.
     */
    var isUpdating: Boolean = false
        private set

    var currentPod: Podcast? = null
        private set

    var currentEpisodeId: String? = null

    /** Episode to open once the list has loaded (the screen's VIEW_EPISODE_ID argument). */
    var viewEpisodeId: String? = null

    /** Episode to scroll to once the list has loaded (SCROLL_TO_EPISODE_ID), used once. */
    var scrollToEpisodeId: String? = null

    /** The podcast artwork the rows were drawn with; a change redraws the list. */
    var podcastArtwork: String? = null

    /** True until the first load of the list has scrolled to its episode. */
    var needsInitialScroll = true

    /** Above 0 when the list should go back to its top after the next load. */
    var scrollToTopRequest = 0

    var currentPlaylistName: String? = null

    var selectedTagName: String? = null

    /**
     * Created lazily by markPodVisited; while it is null, isVisited reports false for every pod.
     */
    private var visitedPodUUIDs: MutableSet<String>? = null

    /**
     * The effective display type the last pager was built with; null before the first build.
     */
    private var displayType: EpisodeFilter? = null

    /**
     * Set through setCallback, invoked when the effective display type changes, and dropped in
     * onCleared.
     */
    private var onClearedCallback: (() -> Unit)? = null

    
    /**
     * Result of the last feed refresh, -1 until one has run.
     */
    var displayedEpisodeCount : Int = -1

    /** Last called load method system time stamp.  */
    
    var lastLoadTime = -1
        /**
         * Set in createEpisodesPagerLiveData to System.currentTimeMillis() narrowed with toInt(),
         * so only the low 32 bits of the time are kept.
         */
        private set

    /**
     * A single instance reused for every stats result: updatePlayStats overwrites its fields and
     * posts this same object each time.
     */
    private val playStats = PageState()

    private val playStatsLiveData = MutableLiveData<PageState>()
    val playStatsObservable: LiveData<PageState> = playStatsLiveData

    val playStatsPosition: Int
        get() = playStats.position

    val totalPlayTime: Long
        get() = playStats.updatedAt

    /**
     * Returns a copy, so edits such as onSearchChanged's searchText assignment do not change the
     * stored filter until it is applied again; null before any filter is applied.
     */
    val currentListFilters: ListFilter?
        get() = listFiltersLiveData.value?.copy()
    private val listFiltersLiveData: MutableLiveData<ListFilter?> = MutableLiveData()

    private val podUUIDLiveData: MutableLiveData<String?> = MutableLiveData()

    /**
     * Runs through switchMap for every new filter value. It posts Loading, works out the effective
     * display type, records lastLoadTime and builds a Pager with 20-item pages. cachedIn keeps
     * loaded pages for the life of viewModelScope. Example: an unsubscribed podcast whose filter
     * asks for a narrower EpisodeFilter is still queried with EpisodeFilter.All.
     */
    private fun createEpisodesPagerLiveData(listFilters: ListFilter?): LiveData<PagingData<EpisodeDisplayItem>> {
        postLoadingState(LoadState.Loading)
        val filters = listFilters ?: ListFilter("")
        var tempDisplayType = filters.episodeListDisplayType
        if (!filters.isSubscribed) {
            // Force to show All episodes if not subscribed.
            tempDisplayType = EpisodeFilter.All
        }
        // The first build always differs, because displayType starts null, so a callback set
        // beforehand fires once on the first load as well.
        if (this@SinglePodEpisodesViewModel.displayType != tempDisplayType) {
            this@SinglePodEpisodesViewModel.displayType = tempDisplayType
            onClearedCallback?.invoke()
        }

        lastLoadTime = System.currentTimeMillis().toInt()
        // Paging calls the factory each time it needs a fresh source, for instance after
        // invalidation, and every call reuses the captured filters and tempDisplayType.
        val pager = Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                AppDatabaseDaos.episodeQueries.getEpisodePagingData(
                    filters.podUUID,
                    filters.isVirtualPod,
                    tempDisplayType,
                    filters.showUnplayedOnTop,
                    filters.displayNumber,
                    filters.sortOption,
                    filters.searchText
                )
            }
        )
        return pager.liveData
            .cachedIn(viewModelScope)
    }

    /**
     * A new pager is built only when listFiltersLiveData emits, and applyListFilters never emits a
     * filter equal to the current one.
     */
    val episodes = listFiltersLiveData.switchMap { createEpisodesPagerLiveData(it) }

    /**
     * Resolves metadata first when the URL is empty or an iTunes URL, and returns 0 if that lookup
     * yields null. For an unsubscribed podcast it may then switch to a subscribed duplicate. Next
     * it fetches the feed and retries once with re-fetched metadata on failure, or merges feed
     * fields on success, and finally saves. The ensureActive calls between these steps throw
     * CancellationException once the scope is cancelled, so later network and database steps are
     * skipped.
     */
    private fun refreshPodcastData(podcast: Podcast?, scope: CoroutineScope, ): Int {
        val p = if (podcast == null) null else Podcast(podcast)
        var updatedPodcast = p
        val oldFeedUrl = updatedPodcast?.url
        if (oldFeedUrl.isNullOrEmpty() || Podcast.isItunesUrl(oldFeedUrl)) {
            updatedPodcast = PodcastHelper.updatePodcastMetadata(updatedPodcast, false) ?: return 0
        }
        scope.ensureActive()
        if (updatedPodcast != null) {
            val itunesId = updatedPodcast.itunesId
            // Duplicate merging applies only to unsubscribed podcasts that carry an iTunes id.
            if (itunesId != null && !updatedPodcast.isSubscribed) {
                val duplicatedPodcasts =
                    AppDatabaseDaos.podcastRepository.findPodcasts(
                        updatedPodcast.itunesId,
                        updatedPodcast.url
                    )
                // Picks the first subscribed match whose itunesId differs from this podcast's,
                // then gives it this podcast's itunesId.
                val tempPod = duplicatedPodcasts?.firstOrNull { pod ->
                    pod.isSubscribed && itunesId != pod.itunesId
                }
                if (tempPod != null) {
                    tempPod.itunesId = itunesId
                    AppDatabaseDaos.podcastRepository.updatePodcast(tempPod)
                    // The unsubscribed record is deleted only when it is a different row; the
                    // refresh then continues on the subscribed podcast.
                    if (tempPod.podUuid != updatedPodcast.podUuid)
                        AppDatabaseDaos.podcastRepository.removeInBatches(listOf(updatedPodcast.podUuid,))
                    updatedPodcast = tempPod
                }
            }
        }
        scope.ensureActive()
        val feedUrl = updatedPodcast?.url
        val loader = EpisodeLoaderManager()
        val app = getApplication<Application>()
        // The loader's fields (isFetchFailed, title, description and so on) describe this call, so
        // they are read from the same instance afterwards.
        var cacheResult = loader.refreshPodcast(app, updatedPodcast, feedUrl)
        scope.ensureActive()
        // When isFetchFailed is set, metadata is fetched again. The feed is reloaded only if that
        // changed the URL; an unchanged URL shows the error instead.
        if (loader.isFetchFailed) {
            val oldFeedUrl = updatedPodcast?.url
            // The second argument is true here, unlike the first lookup. If the helper returns
            // null, newFeedUrl is null, and that matches only if the old URL was also null.
            updatedPodcast = PodcastHelper.updatePodcastMetadata(updatedPodcast, true)
            scope.ensureActive()
            val newFeedUrl = updatedPodcast?.url
            if (newFeedUrl == oldFeedUrl) {
                SnackbarUtil.showError(
                    app.getString(
                        R.string.failed_to_update_podcast_s,
                        updatedPodcast?.title ?: ""
                    )
                )
            } else {
                // cacheResult is replaced by this retry's result whether or not the retry fails.
                cacheResult = loader.refreshPodcast(app, updatedPodcast, newFeedUrl)
                if (loader.isFetchFailed) {
                    SnackbarUtil.showError(
                        app.getString(
                            R.string.failed_to_update_podcast_s,
                            updatedPodcast?.title ?: ""
                        )
                    )
                }
            }
        } else if (updatedPodcast != null) {
            // Image, link and tags only fill empty values. Description, publisher and title
            // overwrite existing values only when the feed value is non-empty, differs, and the
            // guards on each line hold.
            val podTitle = loader.title
            val podDescription = loader.description
            val podImgUrl = loader.imageUrl
            val podAuthor = loader.author
            val websiteUrl = loader.websiteUrl
            val categories = loader.categories

            if (!updatedPodcast.isHidden && !podDescription.isNullOrEmpty() && podDescription != updatedPodcast.description) {
                updatedPodcast.description = podDescription
            }
            if (updatedPodcast.getImg().isNullOrEmpty()) {
                updatedPodcast.setImg(podImgUrl)
            }
            if (!updatedPodcast.isNotificationsEnabled && !podAuthor.isNullOrEmpty() && podAuthor != updatedPodcast.publisher) {
                updatedPodcast.publisher = podAuthor
            }
            if (updatedPodcast.link.isNullOrEmpty()) {
                updatedPodcast.link = websiteUrl
            }
            if (updatedPodcast.resolvedId.isNullOrEmpty() && !updatedPodcast.isAutoDownload && !podTitle.isNullOrEmpty() && updatedPodcast.title != podTitle) {
                updatedPodcast.title = podTitle
                // Example: with the setting on, shortTitle is StringHelper.stripArticle(podTitle);
                // otherwise it is the full title.
                if (AppSettingsManager.instance.isIgnoreArticlesInTitle)
                    updatedPodcast.shortTitle = StringHelper.stripArticle(podTitle)
                else
                    updatedPodcast.shortTitle = podTitle
            }
            if (updatedPodcast.getTags().isNullOrEmpty())
                updatedPodcast.setTags(categories)

        }
        // Saved on every path that reaches here, including the isFetchFailed branch.
        if (updatedPodcast != null)
            AppDatabaseDaos.podcastRepository.updatePodcast(updatedPodcast)
        return cacheResult
    }

    private fun markPodVisited(podUUID: String) {
        if (visitedPodUUIDs == null) {
            visitedPodUUIDs = HashSet()
        }
        visitedPodUUIDs!!.add(podUUID)
    }

    /**
     * Returns an empty list until a filter is applied. It forces EpisodeFilter.All for
     * unsubscribed podcasts, just as the pager does.
     */
    override fun loadItems(): List<String> {
        val listFilter = currentListFilters ?: return LinkedList()
        return AppDatabaseDaos.episodeQueries.queryEpisodeUUIDs(
            listFilter.podUUID,
            listFilter.isVirtualPod,
            if (listFilter.isSubscribed) listFilter.episodeListDisplayType else EpisodeFilter.All,
            listFilter.showUnplayedOnTop,
            listFilter.displayNumber,
            listFilter.sortOption,
            listFilter.searchText,
        )
    }

    /**
     * Returns an empty list without a filter. Unlike loadItems, it passes episodeListDisplayType
     * as stored even for unsubscribed podcasts. Example: with NewToOld it runs the full query in
     * NewToOld order with unplayed-on-top off.
     */
    fun loadEpisodeIdsPaged(playbackOrder: SortOrder, sinceMillis: Long): List<String> {
        val listFilter = currentListFilters ?: return LinkedList()
        // OldToNew lists the episodes after sinceMillis and ignores virtual pod, display number
        // and search text. Other orders reuse the full filter, with showUnplayedOnTop forced off
        // and the requested order.
        return if (SortOrder.OldToNew == playbackOrder) {
            AppDatabaseDaos.episodeQueries.getEpisodeUUIDsAfter(
                podUUID = listFilter.podUUID,
                sinceMillis = sinceMillis,
                episodeListDisplayType = listFilter.episodeListDisplayType,
            )
        } else {
            AppDatabaseDaos.episodeQueries.queryEpisodeUUIDs(
                listFilter.podUUID,
                listFilter.isVirtualPod,
                listFilter.episodeListDisplayType,
                false,
                listFilter.displayNumber,
                playbackOrder,
                listFilter.searchText
            )
        }
    }

    /**
     * Only pods passed to retrieveEpisodesFromFeed with a non-null podUuid are ever recorded here.
     */
    fun isVisited(podUUID: String): Boolean {
        return if (visitedPodUUIDs == null) false else visitedPodUUIDs!!.contains(podUUID)
    }

    /**
     * Dropping the callback prevents a pager rebuild from invoking it after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        this.onClearedCallback = null
    }

    /**
     * currentPod is set even when podUuid is null and the method returns early. The refresh runs
     * on Dispatchers.IO. CancellationException is rethrown so that cancellation propagates, while
     * other exceptions are only printed. The finally block resets isUpdating and posts Success
     * even when the refresh failed.
     */
    fun retrieveEpisodesFromFeed(pod: Podcast) {
        currentPod = pod
        val podUUID = pod.podUuid
        if (podUUID == null) {
            return
        }
        // The time is stored before the refresh starts, so isRecentlyUpdated reports true for an
        // hour even if this refresh fails.
        lastUpdateTimes[podUUID] = System.currentTimeMillis()
        markPodVisited(podUUID)
        currentPod?.let {
            val feed = Podcast(it)
            viewModelScope.launch(Dispatchers.IO){
                try {
                    isUpdating = true
                    postLoadingState(LoadState.Loading)
                    displayedEpisodeCount = refreshPodcastData(feed, this)
                } catch (ex: CancellationException) {
                    throw ex
                }catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    isUpdating = false
                    postLoadingState(LoadState.Success)
                }
            }
        }
    }

     /**
      * Filters only by podUUID and the stored display type; sort order, search text and display
      * number are ignored.
      */
     fun getEpisodeIdsForFilter() : List<String> {
        val listFilter = currentListFilters ?: return LinkedList()
        return AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(
            listFilter.podUUID,
            listFilter.episodeListDisplayType,
        )
    }

    /**
     * Runs the same query as the OldToNew branch of loadEpisodeIdsPaged.
     */
    fun loadEpisodeIdsSince(sinceMillis: Long): List<String> {
        val listFilter = currentListFilters ?: return LinkedList()
        return AppDatabaseDaos.episodeQueries.getEpisodeUUIDsAfter(
            podUUID = listFilter.podUUID,
            sinceMillis = sinceMillis,
            episodeListDisplayType = listFilter.episodeListDisplayType,
        )
    }

    /**
     * Builds a fresh ListFilter, so every field is replaced. When nothing differs from the current
     * filter, applyListFilters ignores it.
     */
    fun updateListFilters(
        podUUID: String,
        isSubscribed: Boolean,
        isVirtualPod: Boolean,
        episodeListDisplayType: EpisodeFilter,
        showUnplayedOnTop: Boolean,
        displayNumber: Int,
        sortOption: SortOrder,
        searchText: String?,
    ) {
        val listFilter = ListFilter(podUUID)
        listFilter.isSubscribed = isSubscribed
        listFilter.isVirtualPod = isVirtualPod
        listFilter.episodeListDisplayType = episodeListDisplayType
        listFilter.showUnplayedOnTop = showUnplayedOnTop
        listFilter.displayNumber = displayNumber
        listFilter.sortOption = sortOption
        listFilter.searchText = searchText
        applyListFilters(listFilter)
    }

    /**
     * Example: current and new filters that differ only in searchText (null versus "a") are
     * unequal, so the value is set, switchMap builds a new pager and the stats are re-queried.
     * LiveData.setValue must be called on the main thread.
     */
    fun applyListFilters(listFilters: ListFilter) {
        listFiltersLiveData.value?.let {
            if (it == listFilters) return
        }
        listFiltersLiveData.value = listFilters
        updatePlayStats(listFilters)
    }

    fun setCallback(callback: (() -> Unit)?) {
        onClearedCallback = callback
    }

    /**
     * podUUIDLiveData is set with setValue, so this must run on the main thread.
     * validateDefaultPlaylists reads the currentPod set here.
     */
    fun setPodcast(podcast: Podcast) {
        currentPod = podcast
        podUUIDLiveData.value = podcast.podUuid
        validateDefaultPlaylists()
    }

    /**
     * Falls back to a default filter for currentPod when no filter has been applied yet, and does
     * nothing if there is no podcast either.
     */
    override fun onSearchChanged() {
        val listFilter = currentListFilters ?: run {
            val podUUID = currentPod?.podUuid ?: return
            ListFilter(podUUID)
        }
        listFilter.searchText = query
        applyListFilters(listFilter)
    }

    /**
     * Null filters, or a null stats result, leave playStats and its LiveData unchanged.
     */
    fun updatePlayStats(listFilters: ListFilter?) {
        val podUUID = listFilters?.podUUID ?: return
        val filter = listFilters ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val stats = AppDatabaseDaos.episodeQueries.queryEpisodeStats(
                podUUID,
                filter.isVirtualPod,
                filter.episodeListDisplayType,
                filter.showUnplayedOnTop,
                filter.displayNumber,
                filter.sortOption,
                filter.searchText
            ) ?: return@launch
            playStats.updatedAt = stats.updatedAt
            playStats.position = stats.position
            playStatsLiveData.postValue(playStats)
        }
    }

    /**
     * Keeps only the podcast's episode ids that appear among playlistTags' tagIds and saves them.
     * Example: ids [a, b, c] with tag ids [b] give the leftover set [a, c] and a working copy of
     * [b], which is written. It returns early when there are no tags, and writes nothing when no
     * id is left over. The podUUID is read from currentPod when the coroutine runs.
     */
    fun validateDefaultPlaylists() {
        val filters = playlistTags?.map { it.tagId }
        if (filters.isNullOrEmpty()) return
        val corruptedQueue =
            currentPod?.getEpisodeIds()?.toMutableList()?.apply { removeAll(filters) }
        if (!corruptedQueue.isNullOrEmpty()) {
            val workingCopy = currentPod?.getEpisodeIds()?.toMutableList()?.apply { removeAll(corruptedQueue) }
                ?: return
            viewModelScope.launch(Dispatchers.IO) {
                val podUUID = currentPod?.podUuid ?: return@launch
                AppDatabaseDaos.podcastRepository.updatePlaylistTags(podUUID, workingCopy)
            }
        }
    }
}
