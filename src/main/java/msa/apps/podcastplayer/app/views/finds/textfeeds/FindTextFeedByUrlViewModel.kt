/*
 * Holds the state that the activity and its three fragments share: typed url and credentials,
 * current screen, fetch progress, found feeds, the feed being edited and the subscribed urls.
 * startFetch does its work in an IO coroutine and posts the outcome, switching to the list screen
 * when feeds were found. addFeed either marks an already stored feed subscribed or saves a new one
 * with its settings through subscribeToTextFeed and then refreshes it.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds

import android.content.Intent
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.feed.fetch2.FeedUpdater
import app.feed.fetch2.TextFeedCache
import app.podcast.feed.FeedInfo
import app.podcast.feed.FeedParser
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import org.jsoup.Jsoup
import java.util.Collections
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.model2.FeedItem as Feed
import app.feed.model2.Feed as FeedSettings
import app.feed.dedup.AuthType
import app.ids.AppSettingsManager
import app.util3.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.dialogs.AuthenticationDialog
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class FindTextFeedByUrlViewModel : ViewModel() {

    fun subscribeToTextFeed(feed: Feed) {
        // The feed row is saved first, then a settings row keyed by the feed's id with HTTP
        // authentication built from the current username and password. Only after both is the text
        // feed cache reloaded.
        viewModelScope.launch(Dispatchers.IO) {
            AppDatabaseDaos.textFeedRepository.saveFeed(feed, true)
            val settings = FeedSettings()
            settings.setAuthentication(
                AuthenticationDialog.createAuthentication(AuthType.HTTP, username, password))
            settings.feedId = feed.feedId
            AppDatabaseDaos.feedSettingsRepository.saveFeedSettings(settings, true)
            TextFeedCache.reload()
            // refresh right away unless updates are limited to Wi-Fi and none is connected
            if (!AppSettingsManager.isWifiOnly() || NetworkState.isWifiConnected()) {
                // A failing refresh is only printed, and the subscription saved above stays.
                try {
                    updateFeed(feed)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    // The add-by-url flow: fetch the url (a feed, or a web page that links feeds), list what was
    // found, let the user edit or subscribe to one. Written from what its three screens use.

    enum class FeedViewMode { FetchView, ListView, EditView }

    /**
     * Fetching is set synchronously by startFetch, while the other states are posted from its IO
     * coroutine.
     */
    enum class FetchState { Fetching, Found, Empty, Error, NoWiFi }

    enum class FeedValidationResult { EmptyTitle, EmptyFeedUrl, Success }

    /**
     * Set by the activity and the fetch screen before startFetch. username and password are read
     * later, by lookupFeeds and subscribeToTextFeed, so whatever values are current at that moment
     * apply.
     */
    var url: String? = null
    var username: String? = null
    var password: String? = null

    /** The feed open in the edit view. */
    var feedInfo: FeedInfo? = null
        private set

    /**
     * Starts at FetchView, so the first observer always sees the fetch screen.
     */
    private val _viewState = MutableLiveData(FeedViewMode.FetchView)
    val viewState: LiveData<FeedViewMode> = _viewState
    private val _intentEvents = MutableLiveData<Intent?>()
    val intentEvents: LiveData<Intent?> = _intentEvents
    private val _fetchState = MutableLiveData<FetchState>()
    val fetchState: LiveData<FetchState> = _fetchState
    private val _feeds = MutableLiveData<List<FeedInfo>>()
    val feeds: LiveData<List<FeedInfo>> = _feeds

    /**
     * Volatile because startFetch swaps in a whole new set from the IO thread while isSubscribed
     * and addFeed use it from other threads. The synchronized wrapper covers single adds and
     * lookups.
     */
    @Volatile
    private var subscribedUrls: MutableSet<String> = Collections.synchronizedSet(HashSet())

    fun setViewMode(mode: FeedViewMode) {
        _viewState.value = mode
    }

    /** A url that is not a web address shows an error on the add screen and is not fetched. */
    fun validateUrl(url: String?, activity: FragmentActivity): Boolean {
        // URLUtil.isNetworkUrl accepts only http and https urls. A null or empty url gets the
        // can-not-be-empty message and any other rejected url gets the no-feeds-found one, shown
        // only when the activity is the add screen.
        if (URLUtil.isNetworkUrl(url)) return true
        (activity as? AddTextFeedByUrlActivity)?.showErrorMessage(activity.getString(if (url.isNullOrEmpty()) R.string.rss_feed_url_can_not_be_empty_ else R.string.no_rss_feeds_found_))
        return false
    }

    fun startFetch(url: String?) {
        val feedUrl = url ?: return
        // Uses setValue, so callers must be on the main thread. A null url returns before any
        // state changes.
        _fetchState.value = FetchState.Fetching
        viewModelScope.launch(Dispatchers.IO) {
            if (AppSettingsManager.isWifiOnly() && !NetworkState.isWifiConnected()) {
                _fetchState.postValue(FetchState.NoWiFi)
                return@launch
            }
            // Reloaded on each fetch so isSubscribed reflects the database.
            subscribedUrls = Collections.synchronizedSet(AppDatabaseDaos.textFeedRepository.getFeedUrls(true).toHashSet())
            val found = try {
                // Any exception from the lookup ends the fetch as Error. An empty result, such as
                // a page without feed links, ends it as Empty.
                lookupFeeds(feedUrl)
            } catch (e: Exception) {
                e.printStackTrace()
                _fetchState.postValue(FetchState.Error)
                return@launch
            }
            if (found.isEmpty()) {
                _fetchState.postValue(FetchState.Empty)
            } else {
                _feeds.postValue(found)
                _fetchState.postValue(FetchState.Found)
                _viewState.postValue(FeedViewMode.ListView)
            }
        }
    }

    /** The url itself as a feed, else the feeds a web page links in its head. */
    private fun lookupFeeds(url: String): List<FeedInfo> {
        val authentication = AuthenticationDialog.createAuthentication(AuthType.HTTP, username, password)
        // A url that parses as a feed is returned alone, and no page is scanned.
        FeedParser.parseFeed(url, authentication, false)?.let { return listOf(it) }
        // Otherwise the url is loaded as HTML and its RSS and Atom link elements are collected,
        // with abs:href resolving relative hrefs against the page url. Links that throw or parse
        // to null are dropped, so three links with one failing yield two feeds.
        val links = Jsoup.connect(url).get()
            .select("link[type=application/rss+xml], link[type=application/atom+xml]")
        return links.mapNotNull {
            try {
                FeedParser.parseFeed(it.attr("abs:href"), authentication, false)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * The title is checked first, so a feed with neither title nor feed url reports EmptyTitle.
     */
    fun validateFeed(feed: FeedInfo): FeedValidationResult = when {
        feed.title.isNullOrEmpty() -> FeedValidationResult.EmptyTitle
        feed.feedUrl.isEmpty() -> FeedValidationResult.EmptyFeedUrl
        else -> FeedValidationResult.Success
    }

    /**
     * True when either the feed url or the site link is in the set.
     */
    fun isSubscribed(link: String?, feedUrl: String?): Boolean =
        (feedUrl != null && subscribedUrls.contains(feedUrl)) || (link != null && subscribedUrls.contains(link))

    fun editFeed(feed: FeedInfo) {
        feedInfo = feed
    }

    /** A feed stored while it was previewed is only marked subscribed. */
    fun addFeed(feed: FeedInfo) {
        // Added at once so isSubscribed reports the feed before the database work below finishes.
        subscribedUrls.add(feed.feedUrl)
        viewModelScope.launch(Dispatchers.IO) {
            // A feed stored earlier, for example by findEpisodeForFeed, is found by its feed url
            // and only marked subscribed.
            val stored = AppDatabaseDaos.textFeedRepository.getFeedsByName(feed.feedUrl)?.firstOrNull()
            if (stored != null) {
                AppDatabaseDaos.textFeedRepository.setFeedSubscribed(stored.feedId, true)
                TextFeedCache.reload()
            } else {
                subscribeToTextFeed(toTextFeed(feed).also { it.setRead(true) })
            }
        }
    }

    /** For viewing a feed not subscribed to: stores it unsubscribed and fetches its articles. */
    fun findEpisodeForFeed(feed: FeedInfo): Feed? {
        // Does its database and network work on the calling thread. Only a newly created feed is
        // saved and refreshed, and a stored one is returned as it is.
        val textFeed = AppDatabaseDaos.textFeedRepository.getFeedsByName(feed.feedUrl)?.firstOrNull() ?: toTextFeed(feed).also {
            AppDatabaseDaos.textFeedRepository.saveFeed(it, true)
            updateFeed(it)
        }
        return textFeed
    }

    private fun toTextFeed(feed: FeedInfo): Feed =
        Feed.create(feed.author, feed.title, feed.feedUrl, feed.imageUrl, feed.description)

    private fun updateFeed(feed: Feed) {
        // Without a feed url no update is made.
        FeedUpdater().updateFeed(PRApplication.appContext, feed, feed.getFeedUrl() ?: return)
    }
}
