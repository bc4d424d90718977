/*
 * Runs one search at a time for podcasts, episodes, radio stations or text feeds, and publishes
 * the result through LiveData. Callers set the query, category, scope, sort field and
 * since-timestamp through setters. Each setter marks the view model for reload only when its value
 * actually changes. loadSearchResults then runs the search on the IO dispatcher, or does nothing
 * if no setter changed a value. Per-category in-memory maps hold earlier results so that repeated
 * searches skip the network or database.
 */
package msa.apps.podcastplayer.app.options

import android.app.Application
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.episode.model.EpisodeBase
import app.db.entity.Podcast
import app.media.program.RadioProgram
import app.feed.model2.FeedItem
import app.feed.fetch.FeedFetcher
import app.feed.fetch.PodcastDirectory
import app.feed.dedup.SortOrder
import app.ids.AppSettingsManager
import app.radio.RadioFetcher
import app.network.PodcastServerApi
import app.ui.common.LoadState
import app.feed.fetch2.FeedSearcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.app.discover.DiscoverType
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class SearchResultsViewModel(
    application: Application,
) : BaseViewModel(application) {

    /**
     * Episode and podcast keys join the query with other filters, while radio and text-feed keys
     * are the bare query. So changing scope or sort still hits the cache for those two categories.
     * An empty cached list counts as a miss and is fetched again.
     */
    private val podcastCache = hashMapOf<String, List<Podcast>>()
    private val episodeCache = hashMapOf<String, List<EpisodeBase>>()
    private val radioCache = hashMapOf<String, List<RadioProgram>>()
    private val textFeedCache = hashMapOf<String, List<FeedItem>>()

    /**
     * Created lazily by resultsLiveData, which also attempts the first load.
     */
    private var results: MutableLiveData<SearchResults>? = null

    /**
     * Starts false, so a load happens only after at least one setter has changed a value.
     */
    private var needsReload = false

    val podcastTags: LiveData<List<NamedTag>>

    /**
     * Returns the latest emitted value, which stays null until the database LiveData has delivered
     * one.
     */
    val podcastTagList: List<NamedTag>?
        get() = podcastTags.value

    val textFeedTags: LiveData<List<NamedTag>>

    val textFeedTagList: List<NamedTag>?
        get() = textFeedTags.value

    val radioTags: LiveData<List<NamedTag>>

    val radioTagList: List<NamedTag>?
        get() = radioTags.value


    /**
     * Tag LiveData for the three tag types is obtained once, at construction.
     */
    init {
        val daos = AppDatabaseDaos
        podcastTags = daos.namedTagRepository.getTagsLiveData(NamedTag.TagType.Podcast)
        textFeedTags = daos.namedTagRepository.getTagsLiveData(NamedTag.TagType.TextFeed)
        radioTags = daos.namedTagRepository.getTagsLiveData(NamedTag.TagType.Radio)
    }

    /**
     * The first read creates the LiveData and attempts a load; later reads return the same
     * instance.
     */
    val resultsLiveData: MutableLiveData<SearchResults>?
        get() {
            if (results == null) {
                results = MutableLiveData<SearchResults>()
                loadSearchResults()
            }
            return results
        }

    /**
     * The flag is cleared before launching, so a repeat call during a running search starts
     * nothing unless another setter ran in between.
     */
    fun loadSearchResults() {
        if(!needsReload)
            return
        needsReload = false
        viewModelScope.launch(Dispatchers.IO) {
            try {
                runLoad(this)
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Success is posted here so the UI leaves its loading state; no results are posted
                // on this path.
                postLoadingState(LoadState.Success)
            }
        }
    }

    private fun runLoad(workerScope: CoroutineScope) {
        if (resultsLiveData == null)
            return
        postLoadingState(LoadState.Loading)
        // The country only feeds the podcast cache key; it is not passed to the directory
        // searches.
        val country = AppSettingsManager.rssCountry
        val searchResults = SearchResults()
        val query = this.query

        if (!query.isNullOrEmpty()) {
            when (searchCategory) {
                ResultType.Episodes -> {
                    // The key concatenates values as text: query "news", scope AllPodcasts and
                    // timestamp 1700000000000 give "newsAllPodcasts1700000000000".
                    searchResults.episodes = episodeCache["$query$scope${sinceTimestamp}"]
                    if (searchResults.episodes.isNullOrEmpty()) {
                        if (PodcastSource.MyPodcasts == scope) {
                            // The local query takes the timestamp in milliseconds and returns at
                            // most 100 episodes, newest first.
                            searchResults.episodes = AppDatabaseDaos.episodeQueries.getEpisodesSorted(
                                SortOrder.NewToOld, query!!, 100, sinceTimestamp)
                        } else {
                            // The remote search takes seconds, so 1700000000000 ms becomes
                            // 1700000000.
                            searchResults.episodes = PodcastServerApi.searchEpisodes(query!!, sinceTimestamp / 1000L)
                        }
                        searchResults.episodes?.let {
                            episodeCache["$query$scope${sinceTimestamp}"] = it
                        }
                    }
                    // Stops here if the view model scope was cancelled during the fetch, so a
                    // cleared view model does not go on to post results.
                    workerScope.ensureActive()
                }
                ResultType.Radios -> {
                    searchResults.radios = radioCache[query!!]
                    if (searchResults.radios.isNullOrEmpty()) {
                        searchResults.radios = RadioFetcher.searchStations(query!!)
                        searchResults.radios?.let {
                            radioCache[query!!] = it
                        }
                    }
                    workerScope.ensureActive()
                    // Favourite marking also runs on lists taken from the cache, so it is
                    // reapplied on every load.
                    RadioFetcher.markFavorites(searchResults.radios)
                }
                ResultType.TextFeeds -> {
                    searchResults.textFeeds = textFeedCache[query!!]
                    if (searchResults.textFeeds.isNullOrEmpty()) {
                        searchResults.textFeeds = FeedSearcher.searchFeeds(query!!)
                        searchResults.textFeeds?.let {
                            textFeedCache[query!!] = it
                        }
                    }
                    workerScope.ensureActive()
                    FeedSearcher.attachSubscriptions(searchResults.textFeeds)
                }
                else -> {
                    // Failures in the podcast branch are caught here, which leaves podcasts null
                    // while the results object is still posted below.
                    try {
                        searchResults.podcasts = podcastCache["$query$country$sortField$sinceTimestamp"]
                        if (searchResults.podcasts.isNullOrEmpty()) {
                            if (SortOption.Publisher == sortField) {
                                searchResults.podcasts =
                                        PodcastDirectory.searchByPublisher(query!!, sinceTimestamp / 1000L)
                            } else {
                                searchResults.podcasts =
                                        PodcastDirectory.searchPodcasts(query!!, sinceTimestamp / 1000L)
                            }

                            searchResults.podcasts?.let {
                                podcastCache["$query$country$sortField$sinceTimestamp"] = it
                            }
                        }
                        workerScope.ensureActive()
                        FeedFetcher.updateSubscribedFlags(searchResults.podcasts)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
        workerScope.ensureActive()

        // An empty query posts nothing, so the previous results stay visible and only the loading
        // state is reset.
        if (!query.isNullOrEmpty())
            resultsLiveData?.postValue(searchResults)
        postLoadingState(LoadState.Success)
        // After posting, each station not marked selected is passed to addRadio; a failure for one
        // station is logged and the loop continues.
        if (query != null && searchCategory == ResultType.Radios) {
            searchResults.radios?.forEach {
                try {
                    if (!it.selected) {
                        PodcastServerApi.addRadio(it)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    var searchMode: DiscoverType = DiscoverType.Lists

    var enabled: Boolean = true

    /**
     * Explicit JVM names keep the generated accessors from clashing with getSearchCategory and
     * setSearchCategory below, which would otherwise have the same JVM signature.
     */
    @get:JvmName("searchCategoryValue") @set:JvmName("searchCategoryValue")
    var searchCategory: ResultType = ResultType.Podcasts
        set(value) {
            if (value != field) {
                field = value
                needsReload = true
            }
        }

    var queryText: String?
    get() = query
    set(value) {
        // Setting the same text again leaves needsReload untouched.
        if (value != query) {
            query = value
            needsReload = true
        }
    }

    private var query: String? = null

    var sinceTimestampValue: Long
        get() = sinceTimestamp
        set(value) {
            if (value != sinceTimestamp) {
                sinceTimestamp = value
                needsReload = true
            }
        }

    /**
     * Defaults to 180 days before construction: 180 × 86,400,000 = 15,552,000,000 ms, computed as
     * Long because DAY_IN_MILLIS is a Long.
     */
    private var sinceTimestamp: Long = System.currentTimeMillis() - 180 * DateUtils.DAY_IN_MILLIS

    @get:JvmName("sortFieldValue") @set:JvmName("sortFieldValue")
    var sortField: SortOption = SortOption.Title
        set(value) {
            if (value != field) {
                field = value
                needsReload = true
            }
        }

    @get:JvmName("scopeValue") @set:JvmName("scopeValue")
    var scope: PodcastSource = PodcastSource.AllPodcasts
        set(value) {
            if (value != field) {
                field = value
                needsReload = true
            }
        }


    // The call forms DiscoverFragment and the search screens use.
    fun getQuery(): String? = queryText

    /**
     * Routes through queryText so the change check and the reload flag apply.
     */
    fun setQuery(value: String?) {
        queryText = value
    }

    fun getSinceTimestamp(): Long = sinceTimestampValue

    fun setSinceTimestamp(value: Long) {
        sinceTimestampValue = value
    }

    fun getSearchCategory(): ResultType = searchCategory

    fun setSearchCategory(value: ResultType) {
        searchCategory = value
    }

    fun getSortField(): SortOption = sortField

    fun setSortField(value: SortOption) {
        sortField = value
    }

    fun getScope(): PodcastSource = scope

    fun setScope(value: PodcastSource) {
        scope = value
    }

    /**
     * Does not set needsReload, so cleared entries are refetched only on the next load that a
     * setter change allows.
     */
    fun clearCache() {
        podcastCache.clear()
        episodeCache.clear()
        radioCache.clear()
        textFeedCache.clear()
    }

    /**
     * Only the list for the searched category is filled; the other three stay null.
     */
    class SearchResults {
        var podcasts: List<Podcast>? = null
        var episodes: List<EpisodeBase>? = null
        var radios: List<RadioProgram>? = null
        var textFeeds: List<FeedItem>? = null
    }
}
