/*
 * Looks up podcasts on the app's podcast server and, for search, the iTunes search service, and
 * returns them as Podcast entities. Single lookups take the first item of the returned list and
 * turn any exception into null. The artwork variants also queue Coil image requests so thumbnails
 * are loaded ahead of display. Chart and search calls try the server first, then iTunes for title
 * search, and then a shuffled list of top podcasts. The object keeps no state of its own, so each
 * lookup goes straight to PodcastServerApi or the HTTP client.
 */
package app.feed.fetch

import app.db.entity.Podcast
import app.ids.AppSettingsManager
import app.network.PodcastServerApi
import app.network.client.HttpClients
import app.ui.common.ArtworkSize
import app.util4.DateFormats
import app.util4.StringHelper
import app.util4.log.Logger
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.app.options.SortOption
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder

object PodcastDirectory {
    /**
     * Returns the object itself, so code that uses `instance` and code that names the object
     * directly reach the same singleton.
     */
    val instance: PodcastDirectory
        get() = this

    /**
     * The id string goes into the path unencoded, and the list prefix is passed along with the
     * full path. The method returns null for null or empty input, when the call throws (the trace
     * is printed) and when the result is empty.
     */
    fun fetchById(podUuidOrIds: String?): Podcast? {
        val podcasts = try {
            // A `return` inside the `try` leaves the function at once with null, skipping the
            // catch and the final empty check.
            if (podUuidOrIds.isNullOrEmpty()) return null
            val apiUrl = "/API/v2/podcasts/id/$podUuidOrIds"
            val apiListPrefix = "/API/v2/podcasts/id/"
            PodcastServerApi.fetchPodcastsByApi(apiUrl, apiListPrefix)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return if (podcasts.isNullOrEmpty()) null else podcasts[0]
    }

    /**
     * Only the first podcast that the server returns for the feed URL is kept; any others are
     * dropped.
     */
    fun lookupFirst(feedUrl: String?): Podcast? {
        val podcasts = try {
            if (feedUrl.isNullOrEmpty()) return null
            PodcastServerApi.fetchPodcastsByFeedUrl(feedUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return if (podcasts.isNullOrEmpty()) null else podcasts[0]
    }

    /**
     * The input is checked before the `try` here, but the results are the same as in the other
     * single lookups: null for empty input, an error or no match.
     */
    private fun findByEpisodeId(episodeId: String?): Podcast? {
        if (episodeId.isNullOrEmpty()) return null
        val podcasts = try {
            PodcastServerApi.fetchPodcastsByEpisodeId(episodeId)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return if (podcasts.isNullOrEmpty()) null else podcasts[0]
    }

    /**
     * The podcast is returned as soon as the requests are queued. Coil loads the images in the
     * background, so a failed download never changes the return value.
     */
    fun findWithArtwork(episodeId: String?): Podcast? {
        val p = findByEpisodeId(episodeId) ?: return null
        val urls = ArrayList<String>()
        // Null URLs become empty strings, which the loop skips, so at most two requests are made.
        urls.add(p.artworkUrl ?: "")
        urls.add(p.hdArtworkUrl ?: "")
        if (urls.isNotEmpty()) {
            // Both images are requested at the same square grid-thumbnail size. INEXACT lets Coil
            // hand back an image that does not exactly match that size.
            val size = ArtworkSize.GridThumbnailArtwork.getScaledSize()
            // Prefetch the podcast artwork
            for (url in urls) {
                if (url.isEmpty()) continue
                try {
                    val request = ImageRequest.Builder(PRApplication.appContext)
                        .data(url)
                        .size(size, size)
                        .precision(Precision.INEXACT)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .build()
                    Coil.imageLoader(PRApplication.appContext).enqueue(request)
                } catch (e: Exception) {
                    // Only exceptions raised while building or queuing a request land here; load
                    // failures happen later, inside Coil.
                    Logger.warn(e, "Failed to load image from url: $url")
                }
            }
        }
        return p
    }

    /**
     * Works like findWithArtwork, except that the podcast is resolved by id through fetchById.
     */
    fun lookupWithArtwork(podUuidOrIds: String?): Podcast? {
        val p = fetchById(podUuidOrIds) ?: return null
        val urls = ArrayList<String>()
        urls.add(p.artworkUrl ?: "")
        urls.add(p.hdArtworkUrl ?: "")
        if (urls.isNotEmpty()) {
            val size = ArtworkSize.GridThumbnailArtwork.getScaledSize()
            // Prefetch the podcast artwork
            for (url in urls) {
                if (url.isEmpty()) continue
                try {
                    val request = ImageRequest.Builder(PRApplication.appContext)
                        .data(url)
                        .size(size, size)
                        .precision(Precision.INEXACT)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .build()
                    Coil.imageLoader(PRApplication.appContext).enqueue(request)
                } catch (e: Exception) {
                    Logger.warn(e, "Failed to load image from url: $url")
                }
            }
        }
        return p
    }

    /**
     * Returns results sorted by publisher. Unlike searchPodcasts it has no fallback, so a failure
     * returns null.
     */
    fun searchByPublisher(searchText: String, limit: Long): List<Podcast>? = try {
        PodcastServerApi.searchPodcasts(searchText, limit, SortOption.Publisher)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Any chart failure that loadCharts turns into null or an empty list leads to the top-podcast
     * fallback. A JSONException thrown by loadTopPodcasts is passed on to the caller. For example,
     * 20 top podcasts are shuffled and, when `short` is set, six random ones are kept.
     */
    @Throws(JSONException::class)
    fun getTopCharts(country: String, genre: PodcastGenre, short: Boolean): List<Podcast>? {
        val loaded = loadCharts(country, genre, short)
        return if (loaded.isNullOrEmpty()) {
            var list = PodcastServerApi.loadTopPodcasts()
            list = list.shuffled()
            if (short) {
                list = list.subList(0, 6)
            }
            list
        } else {
            loaded
        }
    }

    /**
     * Has no fallback, so the caller gets null or an empty list when the featured endpoint fails.
     */
    fun getFeatured(country: String, short: Boolean): List<Podcast>? = loadCharts(country, PodcastGenre.Podcast_Featured, short)

    /**
     * Picks one of four endpoints. For example, short = false, country "gb" and a non-featured
     * genre give "/API/v2/podcasts/topcharts/gb/" followed by the genre code. Both featured paths
     * always use "us", whatever the country code, and any exception yields null.
     */
    private fun loadCharts(countryCode: String, genre: PodcastGenre, short: Boolean): List<Podcast>? = try {
        when {
            short -> {
                if (genre == PodcastGenre.Podcast_Featured) {
                    val apiUrl = "/API/v2/podcasts/previewfeatured/us"
                    val apiListPrefix = "/API/v2/podcasts/previewfeatured/"
                    PodcastServerApi.fetchPodcastsByApi(apiUrl, apiListPrefix)
                } else {
                    val apiUrl = "/API/v2/podcasts/shorttopcharts/$countryCode/${genre.code}"
                    val apiListPrefix = "/API/v2/podcasts/shorttopcharts/"
                    PodcastServerApi.fetchPodcastsByApi(apiUrl, apiListPrefix)
                }
            }

            // Reached only when `short` is false.
            genre == PodcastGenre.Podcast_Featured -> {
                val apiUrl = "/API/v2/podcasts/featured/us"
                val apiListPrefix = "/API/v2/podcasts/featured/"
                PodcastServerApi.fetchPodcastsByApi(apiUrl, apiListPrefix)
            }

            else -> {
                val apiUrl = "/API/v2/podcasts/topcharts/$countryCode/${genre.code}"
                val apiListPrefix = "/API/v2/podcasts/topcharts/"
                PodcastServerApi.fetchPodcastsByApi(apiUrl, apiListPrefix)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Searches in three stages: server title search, then iTunes, then six shuffled top podcasts.
     * Only a JSONException from loadTopPodcasts escapes to the caller.
     */
    @Throws(JSONException::class)
    fun searchPodcasts(searchText: String, limit: Long): List<Podcast>? {
        var podcasts: List<Podcast>? = try {
            PodcastServerApi.searchPodcasts(searchText, limit, SortOption.Title)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (podcasts.isNullOrEmpty()) {
            // Encoded for the query string; spaces become '+'
            val terms = URLEncoder.encode(searchText, "UTF-8")
            // The iTunes fallback always searches the "us" store. It returns an empty list rather
            // than null when it fails.
            podcasts = searchItunes(terms, "us")
        }
        if (podcasts.isNullOrEmpty()) {
            var list = PodcastServerApi.loadTopPodcasts()
            list = list.shuffled()
            // The last fallback keeps the first six items of the shuffled list.
            list = list.subList(0, 6)
            podcasts = list
        }
        return podcasts
    }

    /**
     * Makes a blocking HTTP call on the long-timeout client, and `use` closes the response. The
     * result is an empty list for a failed status, a missing body or a root parse error. A bad
     * entry is skipped without losing the ones already parsed.
     */
    private fun searchItunes(searchKey: String, countryCode: String): MutableList<Podcast> {
        val newPodcasts = ArrayList<Podcast>()
        try {
            val searchAPIString = "${FeedFetcher.itunesBaseUrl}search?country=$countryCode&media=podcast&entity=podcast&term=$searchKey"
            val request = Request.Builder().url(URL(searchAPIString)).build()
            HttpClients.longTimeoutClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val body = response.body ?: return newPodcasts
                    val json = body.string()
                    val jsonRoot = JSONObject(json)
                    // The value is not used, but getString throws when "resultCount" is missing.
                    // The outer catch then turns that into an empty result.
                    jsonRoot.getString("resultCount")
                    if (jsonRoot.optJSONArray("results") != null) {
                        val results = jsonRoot.getJSONArray("results")
                        val length = results.length()
                        var i = 0
                        // Each skip path increments `i` before `continue`, because the increment
                        // at the end of the loop is bypassed.
                        while (i < length) {
                            try {
                                val entry = results.getJSONObject(i)
                                // An entry is kept only if its kind is "podcast" and artistName,
                                // collectionName, feedUrl and artworkUrl60 are all non-null.
                                // collectionId and artworkUrl600 are optional.
                                if ("podcast" != entry.optString("kind") || entry.isNull("artistName")) {
                                    i++
                                    continue
                                }
                                val artistName = entry.getString("artistName")
                                if (entry.isNull("collectionName")) {
                                    i++
                                    continue
                                }
                                var title = entry.getString("collectionName")
                                if (entry.isNull("feedUrl")) {
                                    i++
                                    continue
                                }
                                val feedUrl = entry.getString("feedUrl")
                                // optString gives an empty string when the key is absent, and the
                                // same value goes into both itunesId and podUUID.
                                val collectionId = entry.optString("collectionId")
                                if (entry.isNull("artworkUrl60")) {
                                    i++
                                    continue
                                }
                                val artworkUrl60 = entry.getString("artworkUrl60")
                                val artworkUrl600 = entry.optString("artworkUrl600")
                                try {
                                    val releaseDate = entry.optString("releaseDate")
                                    val podcast = Podcast()
                                    podcast.publisher = artistName
                                    podcast.title = title
                                    // Whether leading articles are stripped from the short title
                                    // follows the user setting at the time of parsing.
                                    if (AppSettingsManager.instance.isIgnoreArticlesInTitle) {
                                        podcast.shortTitle = StringHelper.stripArticle(title)
                                    } else {
                                        podcast.shortTitle = title
                                    }
                                    podcast.url = feedUrl
                                    // The small artwork URL goes into `artworkUrl` and the large one
                                    // into `hdArtworkUrl`; the large one may be an empty string.
                                    podcast.artworkUrl = artworkUrl60
                                    podcast.hdArtworkUrl = artworkUrl600
                                    podcast.itunesId = collectionId
                                    podcast.podUUID = collectionId
                                    // releaseDate is an empty string when absent, and whatever
                                    // DateFormats returns for it is stored unchanged.
                                    val parsedDate = DateFormats.parseDateToMillis(releaseDate)
                                    podcast.lastUpdateTime = parsedDate
                                    newPodcasts.add(podcast)
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            i++
                        }
                    }
                    // Because `use` is inline, this returns from searchItunes itself after the
                    // response is closed.
                    return newPodcasts
                }
                // Reached only for responses that are not successful; the empty list is returned
                // after the `use` block.
                Logger.error("Error " + response.code + " while retrieving searchAPIString from " + searchAPIString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newPodcasts
    }
}
