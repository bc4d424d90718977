/*
 * Resolves text the user enters (a feed URL, a subscribe link, or a directory, iTunes or episode
 * id) into feed candidates and the fragment state that should show them. fetchFeed runs loadFeed
 * on the IO dispatcher. loadFeed normalizes the input, asks lookupFeedInfos for a feed, and falls
 * back to scraping the page's RSS link tags with findFeedLinks. A single valid hit is posted as a
 * Podcast to podcastLiveData, saved first if it is new. Otherwise the list, a FetchStatus and a
 * FragmentState are posted. subscribedUrls is reloaded on each fetch and extended by subscribe,
 * and isSubscribed reads it.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts

import android.app.Application
import android.webkit.URLUtil
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.db.entity.Podcast
import app.db.playhistory.entity.PodcastSettings
import app.download.tasks.EpisodeLoaderManager
import app.episode.model.FeedEpisode
import app.feed.dedup.AuthType
import app.feed.fetch.FeedFetcher
import app.feed.fetch.PodcastDirectory
import app.ids.AppSettingsManager
import app.livedata.observer.MultiObserverLiveData
import app.podcast.feed.FeedInfo
import app.podcast.feed.FeedParser
import app.sync.error.AppIoException
import app.util3.NetworkState
import app.util4.StringHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.dialogs.AuthenticationDialog
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.fcm.FcmTopicManager
import org.jsoup.Jsoup
import java.io.IOException
import java.util.Collections
import java.util.LinkedList

/**
 * Fetch and save work runs on Dispatchers.IO through viewModelScope, so it is cancelled when the
 * view model is cleared.
 */
class FindPodcastByUrlViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * NoWiFi is chosen only when lookupFeedInfos throws AppIoException. Error is chosen only when
     * the page scrape itself throws.
     */
    enum class FetchStatus {
        Found,
        Empty,
        Error,
        NoWiFi
    }

    enum class FragmentState {
        FetchView,
        ListView,
        EditView
    }

    /**
     * url carries the episode id that FeedEpisode.parseEpisodeId takes from the input, or null,
     * not the feed URL.
     */
    class PodcastWithUrl(val podcast: Podcast, val url: String?)

    enum class FeedValidation {
        NullData,
        EmptyTitle,
        EmptyFeedUrl,
        Success,
    }

    var searchQuery: String? = null
    /**
     * This field is replaced from the IO thread in loadFeed and added to from the caller's thread
     * in subscribe. It is volatile and wrapped in a synchronized set for that reason.
     */
    @Volatile
    private var subscribedUrls: MutableSet<String>? = null
    /**
     * This list is posted from a background thread, so it is written only with postValue.
     */
    private val feedInfoListLiveData = MutableLiveData<List<FeedInfo>>()
    private var selectedFeedInfo: FeedInfo? = null
    /**
     * These two values are passed into every AuthenticationDialog.createAuthentication call, so
     * set them before fetchFeed or subscribe.
     */
    var requestUserAgent: String? = null
    var requestReferer: String? = null
    /**
     * Each read of this property builds a new distinctUntilChanged wrapper. An observer must keep
     * the instance it got to see later posts.
     */
    val feedInfoList: LiveData<List<FeedInfo>>
        get() = Transformations.distinctUntilChanged(feedInfoListLiveData)
    private val searchResultEvent = MultiObserverLiveData<FetchStatus>()
    val searchResult: MultiObserverLiveData<FetchStatus>
        get() = searchResultEvent
    private val viewState = MutableLiveData<FragmentState>()
    val viewStateLiveData: MutableLiveData<FragmentState>
        get() = viewState
    private val podcastLiveData = MutableLiveData<PodcastWithUrl>()
    val podcastLiveDataValue: MutableLiveData<PodcastWithUrl>
        get() = podcastLiveData

    /**
     * This runs on a background thread because it makes blocking database and network calls, and
     * it reports only through postValue.
     */
    private fun loadFeed(url1: String?) {
        val url = normalizeUrl(url1)
        try {
            // The set is reloaded on every fetch so isSubscribed reflects the current database. If
            // loading fails, the previous set, or null, stays in place.
            subscribedUrls = Collections.synchronizedSet(
                AppDatabaseDaos.podcastRepository.getFeedUrls(true).toMutableSet()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var searchResult: FetchStatus? = null
        val feedInfoList = LinkedList<FeedInfo>()
        try {
            // Here onlyPrimaryFeeds is false, so a direct RSS parse is kept even when the feed
            // lacks iTunes tags.
            feedInfoList.addAll(lookupFeedInfos(url, false))
            // Nothing read as a feed: the input is read as a web page below.
            if (feedInfoList.isEmpty()) throw IOException("No feed at $url")
        } catch (ioException: AppIoException) {
            // Network errors skip the page-scrape fallback entirely, and the list stays empty.
            searchResult = FetchStatus.NoWiFi
        } catch (ioException: Exception) {
            // The IOException thrown above for an empty result lands here, not in the
            // AppIoException branch, so it always reaches the scrape fallback.
            ioException.printStackTrace()
            try {
                feedInfoList.addAll(findFeedLinks(url))
                // Empty is provisional. It becomes Found below when the scrape returned links.
                searchResult = FetchStatus.Empty
            } catch (e: Exception) {
                searchResult = FetchStatus.Error
                e.printStackTrace()
            }
        }

        // A single valid result skips the list and goes straight to the podcast. For two or more
        // results, or one that fails validation, the code falls through to the list path.
        if (feedInfoList.size == 1) {
            val info = feedInfoList[0]
            if (FeedValidation.Success == validateFeedInfo(info)) {
                // An existing subscription is matched by link or feed URL, and the stored podcast
                // is reused instead of saving a duplicate.
                val podcast: Podcast? = if (isSubscribed(info.link, info.feedUrl)) {
                    AppDatabaseDaos.podcastRepository.findPodcasts(
                        info.link,
                        info.feedUrl
                    )?.firstOrNull()
                } else {
                    // This saves the podcast and its settings to the database even though it is
                    // not subscribed.
                    createPodcast(info)
                }
                if (podcast != null) {
                    val episodeId = FeedEpisode.parseEpisodeId(url)
                    podcastLiveData.postValue(
                        PodcastWithUrl(
                            podcast,
                            episodeId
                        )
                    )
                }
                // On this path no searchResult or viewState is posted. If findPodcasts returned
                // nothing, nothing at all is posted.
                return
            }
        }
        // searchResult is still null when lookupFeedInfos succeeded. For example, a scrape that
        // found 2 feeds moves Empty to Found and shows ListView, while NoWiFi and Error are kept
        // as they are.
        var status = searchResult
        if (status != FetchStatus.NoWiFi && status != FetchStatus.Error) {
            if (feedInfoList.isEmpty()) {
                // Set status to no feeds found.
                status = FetchStatus.Empty
            } else {
                status = FetchStatus.Found
            }
        }
        searchResultEvent.postValue(status)
        feedInfoListLiveData.postValue(feedInfoList)
        if (status == FetchStatus.Found) {
            viewState.postValue(FragmentState.ListView)
        } else {
            viewState.postValue(FragmentState.FetchView)
        }
    }

    /**
     * Lookup information from url.
     */
    @Throws(AppIoException::class)
    private fun lookupFeedInfos(
        searchQuery: String?,
        onlyPrimaryFeeds: Boolean,
    ): List<FeedInfo> {
        // The returned list holds at most one element.
        val feedInfoList = LinkedList<FeedInfo>()
        var feedInfo: FeedInfo? = null

        // The three id lookups run in turn, and a later match overwrites feedInfo from an earlier
        // one. The RSS parse runs only when none of them produced a feed URL.
        val iTunesId = Podcast.parseItunesId(searchQuery)
        if (iTunesId != null) {
            val iTunesInfo = FeedFetcher.lookupPodcast(
                iTunesId,
                AppSettingsManager.instance.rssCountry
            )
            if (iTunesInfo?.url != null) {
                // link stores the parsed id rather than a web page, so isSubscribed and
                // findPodcasts can match on it.
                feedInfo = FeedInfo(iTunesInfo.url!!)
                feedInfo.title = iTunesInfo.title
                feedInfo.description = iTunesInfo.description
                // hdArtworkUrl is preferred as the image URL, with artworkUrl used only when
                // hdArtworkUrl is null; the same rule applies in the two blocks below.
                if (iTunesInfo.hdArtworkUrl == null) {
                    feedInfo.imageUrl = iTunesInfo.artworkUrl
                } else {
                    feedInfo.imageUrl = iTunesInfo.hdArtworkUrl
                }
                feedInfo.author = iTunesInfo.publisher
                feedInfo.link = iTunesId
            }
        }

        val directoryId = Podcast.parseRepublicId(searchQuery)
        if (directoryId != null) {
            val directoryInfo = PodcastDirectory.instance.lookupWithArtwork(directoryId)
            if (directoryInfo?.url != null) {
                feedInfo = FeedInfo(directoryInfo.url!!)
                feedInfo.title = directoryInfo.title
                feedInfo.description = directoryInfo.description
                if (directoryInfo.hdArtworkUrl == null) {
                    feedInfo.imageUrl = directoryInfo.artworkUrl
                } else {
                    feedInfo.imageUrl = directoryInfo.hdArtworkUrl
                }
                feedInfo.author = directoryInfo.publisher
                feedInfo.link = directoryId
            }
        }

        // This looks up the podcast that owns the episode id, and link gets the directory's
        // resolvedId.
        val directoryInfo = FeedEpisode.parseEpisodeId(searchQuery)?.let { episodeId ->
            PodcastDirectory.instance.findWithArtwork(
                episodeId
            )
        }
        if (directoryInfo?.url != null) {
            feedInfo = FeedInfo(directoryInfo.url!!)
            feedInfo.title = directoryInfo.title
            feedInfo.description = directoryInfo.description
            if (directoryInfo.hdArtworkUrl == null) {
                feedInfo.imageUrl = directoryInfo.artworkUrl
            } else {
                feedInfo.imageUrl = directoryInfo.hdArtworkUrl
            }
            feedInfo.author = directoryInfo.publisher
            feedInfo.link = directoryInfo.resolvedId
        }

        if (feedInfo == null) {
            // RSS feed
            val authDialog = AuthenticationDialog.createAuthentication(
                AuthType.HTTP,
                requestUserAgent,
                requestReferer
            )
            // The user agent and referer set on this view model are used for the HTTP request to
            // the feed.
            feedInfo = FeedParser.parseFeed(searchQuery, authDialog, false)
            if (feedInfo != null) {
                // When onlyPrimaryFeeds is set, as it is for scraped page links, feeds without
                // iTunes tags (no podcast feed) are dropped.
                if (!onlyPrimaryFeeds || feedInfo.itunes) {
                    feedInfoList.add(feedInfo)
                }
            }
        } else {
            feedInfoList.add(feedInfo)
        }

        return feedInfoList
    }

    @Throws(IOException::class)
    private fun findFeedLinks(searchQuery: String?): List<FeedInfo> {
        // This is a blocking HTTP fetch. Any failure propagates to loadFeed, which posts Error.
        val doc = Jsoup.connect(searchQuery).get()
        val elements = doc.select("link[type=application/rss+xml]")
        val all = LinkedList<FeedInfo>()
        for (element in elements) {
            val url = element.attr("abs:href")
            // A link that fails to load is logged and skipped, so the other links are still tried.
            try {
                val list = lookupFeedInfos(url, true)
                all.addAll(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return all
    }

    /**
     * Get the description and image from the podcast's feed.
     */
    private fun fetchPodcastDetails(podcast: Podcast) {
        val application: Application = getApplication()
        // A podcast without a feed URL has nothing to fetch.
        val rssUrl = podcast.url ?: return
        val loader = EpisodeLoaderManager()
        val resultCodes = loader.checkForUpdates(
            application,
            podcast,
            rssUrl,
            false
        )
        // A null result means the update check produced nothing usable, so the podcast is left
        // unchanged.
        if (resultCodes == null) {
            return
        }
        val description: String? = loader.link
        val imageUrl: String? = loader.imageUrl
        // Feed values are written only when both fields are missing. If either field came from the
        // directory lookup, both are kept.
        if (podcast.description == null && podcast.artworkUrl == null) {
            // Description and image are null. Take them from the feed.
            podcast.description = description
            podcast.artworkUrl = imageUrl
            AppDatabaseDaos.podcastRepository.updatePodcast(podcast)
        }
    }

    fun subscribe(feedInfo: FeedInfo) {
        val title = feedInfo.title
        val author = feedInfo.author
        val description = feedInfo.description
        val imageUrl = feedInfo.imageUrl
        val feedUrl = feedInfo.feedUrl
        // The title is stored twice: once possibly with its leading article stripped and once as
        // given, matching createPodcast.
        val ignoreArticles = AppSettingsManager.instance.isIgnoreArticlesInTitle
        val podTitle = if (ignoreArticles) StringHelper.stripArticle(title) else title
        val link = feedInfo.link
        val podcast = Podcast.create(
            author,
            podTitle,
            title,
            link,
            feedUrl,
            imageUrl,
            description
        )
        podcast.subscribed = true
        podcast.maxEpisodes = System.currentTimeMillis()
        // The podcast object is built and the subscribed set is updated on the caller's thread
        // before the database save. This makes isSubscribed report true immediately.
        FcmTopicManager.subscribeTopicAsync(podcast.resolvedId)
        if (link != null) subscribedUrls?.add(link)
        subscribedUrls?.add(feedUrl)

        // The save and settings steps below repeat createPodcast, but the podcast is marked
        // subscribed first.
        viewModelScope.launch(Dispatchers.IO) {
            // insert podcast into database.
            AppDatabaseDaos.podcastRepository.savePodcast(
                podcast,
                false
            )
            // insert  settings into database.
            val podcastSettings = PodcastSettings()
            podcastSettings.loadFromPreferences()
            podcastSettings.applyOpmlFields(
                AuthenticationDialog.createAuthentication(
                    AuthType.HTTP,
                    requestUserAgent,
                    requestReferer
                )
            )
            // This ties the settings row to the podcast just saved through its podUuid.
            podcastSettings.podUUID = podcast.podUuid
            AppDatabaseDaos.podcastSettingsRepository.savePodcastSettings(
                podcastSettings,
                true
            )

            // check for updates.
            if (!AppSettingsManager.instance.isFeedUpdateWifiOnly ||
                NetworkState.instance.isNetworkAvailable
            ) {
                // Any failure while fetching details is logged and swallowed. The subscription
                // itself is already saved at this point.
                try {
                    fetchPodcastDetails(podcast)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun getSelectedFeedInfo(): FeedInfo? {
        return selectedFeedInfo
    }

    fun setSelectedFeedInfo(selectedFeedInfo: FeedInfo?) {
        this.selectedFeedInfo = selectedFeedInfo
    }

    /**
     * Checks run in order: null, then empty title, then empty feed URL. An info with a null title
     * and an empty feed URL therefore reports EmptyTitle.
     */
    fun validateFeedInfo(info: FeedInfo?): FeedValidation {
        info ?: return FeedValidation.NullData
        val title = info.title
        if (title == null || title.isEmpty()) {
            return FeedValidation.EmptyTitle
        }
        return if (info.feedUrl.isEmpty()) {
            FeedValidation.EmptyFeedUrl
        } else FeedValidation.Success
    }

    /**
     * Create a podcast using feed info.
     */
    fun createPodcast(feedInfo: FeedInfo): Podcast {
        // This runs database writes on the calling thread. loadFeed calls it on the IO dispatcher.
        val title = feedInfo.title
        val author = feedInfo.author
        val description = feedInfo.description
        val imageUrl = feedInfo.imageUrl
        val feedUrl = feedInfo.feedUrl
        val linkUrl = feedInfo.link
        val ignoreArticles = AppSettingsManager.instance.isIgnoreArticlesInTitle
        val podTitle = if (ignoreArticles) StringHelper.stripArticle(title) else title
        val podcast = Podcast.create(
            author,
            podTitle,
            title,
            linkUrl,
            feedUrl,
            imageUrl,
            description
        )
        // insert podcast into database.
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        // insert  settings into database.
        val podcastSettings = PodcastSettings()
        podcastSettings.loadFromPreferences()
        podcastSettings.applyOpmlFields(
            AuthenticationDialog.createAuthentication(
                AuthType.HTTP,
                requestUserAgent,
                requestReferer
            )
        )
        podcastSettings.podUUID = podcast.podUuid
        AppDatabaseDaos.podcastSettingsRepository.savePodcastSettings(
            podcastSettings,
            true
        )
        return podcast
    }

    fun fetchFeed(url: String?) {
        // Any exception from loadFeed is only logged, so no status is posted for it.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                loadFeed(url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isSubscribed(link: String?, feedUrl: String?): Boolean {
        // Before the first loadFeed fills the set, this returns false. A match on either link or
        // feedUrl counts.
        val urls = subscribedUrls
        return urls != null && (urls.contains(link) || urls.contains(feedUrl))
    }

    fun setViewState(fragmentState: FragmentState) {
        // LiveData.value must be set on the main thread, unlike the postValue calls made from
        // loadFeed.
        this.viewState.value = fragmentState
    }

    companion object {
        /**
         * Normalizes the podcast feed url.
         */
        private fun normalizeUrl(input: String?): String? {
            // A null input stays null. Every other input ends with an http or https scheme.
            var url = input
            if (url != null) {
                // 30 and 31 are the lengths of these two prefixes, so only the wrapped address is
                // kept and its scheme is restored.
                if (url.startsWith("http://subscribeonandroid.com/")) {
                    url = url.substring(30)
                    url = "http://$url"
                } else if (url.startsWith("https://subscribeonandroid.com/")) {
                    url = url.substring(31)
                    url = "https://$url"
                } else if (url.startsWith("pcast")) {
                    url = url.substring(5)
                    if (url.startsWith(":")) {
                        url = url.substring(1)
                    }
                    if (url.startsWith("//")) {
                        url = url.substring(2)
                    }
                } else if (url.startsWith("feed")) {
                    url = url.substring(4)
                    if (url.startsWith(":")) {
                        url = url.substring(1)
                    }
                    if (url.startsWith("//")) {
                        url = url.substring(2)
                    }
                } else if (url.startsWith("itpc")) {
                    // This replaces every occurrence of "itpc" in the string, not only the leading
                    // one.
                    url = url.replace("itpc", "http")
                } else if (url.startsWith("podcastrepublic://subscribe/")) {
                    // 28 and 18 are the lengths of the two scheme prefixes. What remains is an id
                    // or address that gets a default scheme below if it has none.
                    url = url.substring(28)
                } else if (url.startsWith("podcastrepublic://")) {
                    url = url.substring(18)
                }
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    /// Valid protocol.
                } else {
                    // Add default protocol.
                    url = "http://$url"
                }
            }
            return url
        }
    }

}
