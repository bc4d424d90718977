/*
 * Public getters build YouTube Data API URLs from configurable base addresses and the stored key,
 * then pass them to fetchAllPages. fetchAllPages follows nextPageToken through fetchPage and joins
 * each page's items. When the API path yields nothing, whether from an HTTP error, bad JSON, a
 * missing items array or an empty result, the same id goes to fetchFallbackFeed. That method
 * builds a videos.xml URL, and parseXmlFeed runs a SAX YouTubeFeedHandler over it. Fetch errors
 * are caught and logged or printed, so the list getters return empty lists rather than throwing.
 * normalizeUrl and extractVideoId are string helpers.
 */
package app.youtube.feed

import app.download.comparators.ItemLimitException
import app.feed.fetch.FeedFetcher
import app.network.client.HttpClients
import app.util3.PrefTempStore
import app.util4.IoUtils
import app.util4.StringHelper
import app.util4.log.Logger
import java.io.BufferedInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URL
import java.util.LinkedList
import java.util.regex.Pattern
import javax.xml.parsers.SAXParserFactory
import okhttp3.Request
import org.jsoup.Jsoup
import org.json.JSONObject
import org.xml.sax.InputSource

/**
 * Fetches channel/playlist feeds from the YouTube Data API (v3) or, when the
 * API returns nothing, from the public RSS "videos.xml" endpoints.
 * Network calls are blocking; call from a background thread.
 */
object YouTubeClient {

    /** YouTube Data API v3 key. Override in storage under "ytAPIKey" if needed. */
    val apiKey: String
        get() = PrefTempStore.getString2("ytAPIKey", "YOUR_YOUTUBE_API_KEY").orEmpty()

    /** Base addresses of the YouTube Data API and of youtube.com, settings under these keys. */
    private val apiBaseUrl: String
        get() = PrefTempStore.getString2("ytApiBaseUrl", null) ?: "https://www.googleapis.com/youtube/v3/"

    /**
     * Like apiBaseUrl, this is read on every access; a stored value must end with a slash, because
     * paths such as feeds/videos.xml are appended directly.
     */
    private val siteBaseUrl: String
        get() = PrefTempStore.getString2("ytSiteBaseUrl", null) ?: "https://www.youtube.com/"

    /**
     * One page of an API response, as filled by fetchPage.
     */
    class FeedPage {
        /**
         * Empty rather than null when a response has items but no token, because optString returns
         * an empty string for missing keys; stays null when the request fails.
         */
        var nextPageToken: String? = null
        /**
         * Null unless the response held an items array.
         */
        var items: MutableList<VideoItem>? = null
    }

    /**
     * Selects how fetchPage reads video ids and whether fetchXmlFeedItems returns the feed item or
     * the entries.
     */
    enum class ResultKind(private val kind: String) {
        Channels("youtube#channel"),
        Playlists("youtube#playlist"),
        ChannelItems("youtube#searchResult"),
        PlaylistItems("youtube#playlistItem"),
    }

    /**
     * Parses YouTube RSS feed.
     */
    private fun parseXmlFeed(feedUrl: String?): YouTubeFeedHandler? {
        // A null or empty URL gives null, which fetchXmlFeedItems turns into an empty list.
        if (feedUrl == null || feedUrl.isEmpty()) return null

        // Declared outside the try so that a handler stopped early or failing mid-parse is still
        // returned with whatever it collected.
        var handler: YouTubeFeedHandler? = null
        var inStream: InputStream? = null
        try {
            val factory = SAXParserFactory.newInstance()
            // the handler reads local names, as Android's default parser gives them
            factory.isNamespaceAware = true
            val parser = factory.newSAXParser()
            val reader = parser.xmlReader
            // keep remote feeds from pulling in external entities
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false)
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: Exception) {
                // the parser does not support these features
            }
            handler = YouTubeFeedHandler()
            reader.contentHandler = handler

            // open feed and parse
            inStream = FeedFetcher.openFeedStream(feedUrl, null, "") ?: return null
            val buffered = BufferedInputStream(inStream)

            // detect charset
            var charset = "utf-8"
            try {
                // If detection throws, charset stays utf-8.
                charset = StringHelper.detectEncoding(buffered)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // set charset, falling back to utf-8 if the detected one is not supported
            val input = try {
                InputStreamReader(buffered, charset)
            } catch (e: UnsupportedEncodingException) {
                InputStreamReader(buffered, "utf-8")
            }

            val source = InputSource()
            source.characterStream = input
            // Parsing fills the handler as a side effect; fetchXmlFeedItems reads its fields
            // afterwards.
            reader.parse(source)
        } catch (ex: ItemLimitException) {
            // parsing stopped early; return what was read so far
        } catch (ex: Exception) {
            Logger.error("YouTube Item Fallback SAXParser failed: $feedUrl")
            ex.printStackTrace()
        } finally {
            // Runs on every exit, including the early return when openFeedStream gives null, in
            // which case inStream is still null.
            IoUtils.closeQuietly(inStream)
        }
        // Null only if the URL was empty, the stream could not be opened, or setup failed before
        // the handler existed; otherwise the handler, possibly partly filled.
        return handler
    }

    /**
     * Any failure returns the page as filled so far, usually with null items and token, so paging
     * stops and callers fall back to RSS.
     */
    private fun fetchPage(url: String, rslt: ResultKind): FeedPage {
        val ytFeed = FeedPage()

        try {
            val request = Request.Builder().url(URL(url)).build()
            // use closes the response on every path, including the early returns inside the block.
            HttpClients.longTimeoutClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // the request URL carries the API key, so mask it in the log
                    val safeUrl = url.replace(Regex("key=[^&]*"), "key=***")
                    Logger.error("Error ${response.code} while retrieving ytAPIString from $safeUrl")
                    return ytFeed
                }

                val body = response.body ?: return ytFeed
                val resultRoot = JSONObject(body.string())
                // A missing items array leaves both fields null, which ends paging.
                if (resultRoot.optJSONArray("items") == null) return ytFeed

                ytFeed.nextPageToken = resultRoot.optString("nextPageToken")

                ytFeed.items = LinkedList<VideoItem>()
                val itemsNode = resultRoot.getJSONArray("items")
                val len = itemsNode.length()
                for (i in 0 until len) {
                    try {
                        val elem = itemsNode.getJSONObject(i)

                        // get item id
                        val id = elem.optString("id")

                        // Entries without a snippet or a title are skipped.
                        if (!elem.isNull("snippet")) {
                            val snippet = elem.getJSONObject("snippet")
                            if (!snippet.isNull("title")) {
                                val title = snippet.getString("title")
                                val vi = VideoItem(id, title)

                                // id for channel query differs from other queries
                                if (rslt == ResultKind.ChannelItems) {
                                    val idNode = elem.optJSONObject("id")
                                    if (idNode != null) vi.videoId = idNode.optString("videoId")
                                } else if (rslt == ResultKind.PlaylistItems) {
                                    val resourceId = snippet.optJSONObject("resourceId")
                                    if (resourceId != null) vi.videoId = resourceId.optString("videoId")
                                }

                                // Missing text fields become empty strings, not null.
                                vi.description = snippet.optString("description")
                                vi.publishedAt = snippet.optString("publishedAt")
                                vi.channelTitle = snippet.optString("channelTitle")

                                val thumbnails = snippet.optJSONObject("thumbnails")
                                if (thumbnails != null) {
                                    // Only the high thumbnail size is used; thumbnailUrl stays
                                    // null when it is absent.
                                    val high = thumbnails.optJSONObject("high")
                                    if (high != null) vi.thumbnailUrl = high.optString("url")
                                }

                                ytFeed.items?.add(vi)
                            }
                        }
                    } catch (e: Exception) {
                        // A malformed entry is skipped, and the rest of the page still loads.
                        e.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return ytFeed
    }

    /** Handles Continuation. */
    private fun fetchAllPages(url: String, rslt: ResultKind): List<VideoItem> {
        val itemsList = LinkedList<VideoItem>()

        var page = fetchPage(url, rslt)
        page.items?.let { itemsList.addAll(it) }

        // The token is always appended to the original url, so each request carries one pageToken:
        // tokens A then B give url&pageToken=A, then url&pageToken=B. A failed page has a null
        // token and ends the loop.
        while (!page.nextPageToken.isNullOrEmpty()) {
            val curUrl = url + "&pageToken=" + page.nextPageToken
            page = fetchPage(curUrl, rslt)
            page.items?.let { itemsList.addAll(it) }
        }

        return itemsList
    }

    /**
     * Channels and Playlists take the handler's single feed item, while item kinds take its
     * entries; a null handler or an exception gives an empty list.
     */
    private fun fetchXmlFeedItems(url: String, rslt: ResultKind): List<VideoItem> {
        val itemsList = ArrayList<VideoItem>()
        try {
            val handler = parseXmlFeed(url) ?: return itemsList
            when (rslt) {
                ResultKind.Channels, ResultKind.Playlists -> handler.feed?.let { itemsList.add(it) }
                ResultKind.ChannelItems, ResultKind.PlaylistItems -> itemsList.addAll(handler.entries)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return itemsList
    }

    private fun fetchFallbackFeed(id: String, rslt: ResultKind): List<VideoItem> {
        val xmlResourceType = when (rslt) {
            ResultKind.PlaylistItems, ResultKind.Playlists -> "playlist_id"
            else -> "channel_id"
        }
        // For example, id X with ChannelItems gives siteBaseUrl +
        // feeds/videos.xml?channel_id=X&orderby=published.
        val xmlRequestUrl = "${siteBaseUrl}feeds/videos.xml?$xmlResourceType=$id&orderby=published"
        return fetchXmlFeedItems(xmlRequestUrl, rslt)
    }

    /**
     * Rewrites old gdata user and playlist URLs into prefixed ids and returns any other input
     * unchanged.
     */
    fun normalizeUrl(origUrl: String?): String? {
        // if none, return
        if (origUrl == null) return null
        var url = origUrl
        try {
            // convert old gdata user and playlist URLs to prefixed ids
            if (url.startsWith("http://gdata.youtube.com/feeds/base/users/")) {
                // 42 is the length of the users URL prefix, so ...base/users/abc/uploads gives
                // abc/uploads, and then Channels.prefix + abc.
                val channelname = url.substring(42)
                return try {
                    // With no slash after the name, indexOf gives -1, substring throws, and the
                    // name is returned without a prefix.
                    SourceType.Channels.prefix + channelname.substring(0, channelname.indexOf("/"))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    channelname
                }
            }
            if (url.startsWith("http://gdata.youtube.com/feeds/api/playlists/")) {
                // 45 is the length of the playlists URL prefix; everything after it is kept.
                url = SourceType.Playlists.prefix + url.substring(45)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return url //avoid crash
        }

        return url
    }

    /**
     * Extracts the video id from a watch URL or a "/v/" URL.
     */
    fun extractVideoId(origin: String?): String? {
        // Watch URLs are tried first; the greedy .* lets v= follow other parameters, so
        // youtube.com/watch?feature=x&v=abc&t=5 gives abc, because the group stops at the next &.
        if (origin == null || origin.isEmpty()) return null

        val longPattern = Pattern.compile("youtube\\.com/watch\\?.*v=([^&]*)")
        val matchA = longPattern.matcher(origin)
        if (matchA.find()) return matchA.group(1)

        val shortPattern = Pattern.compile("youtube\\.com/v/([^&]*)")
        val matchB = shortPattern.matcher(origin)
        if (matchB.find()) return matchB.group(1)

        return null
    }

    fun getChannelVideos(channelId: String): List<VideoItem> {
        // Search results ordered by date, 50 per page, with all pages followed; an empty result
        // falls back to the channel's RSS entries.
        val apiRequestUrl = "${apiBaseUrl}search?part=snippet&order=date&maxResults=50&channelId=$channelId&key=$apiKey"
        val results = fetchAllPages(apiRequestUrl, ResultKind.ChannelItems)
        return if (results.isEmpty()) fetchFallbackFeed(channelId, ResultKind.ChannelItems) else results
    }

    fun getPlaylistVideos(playlistId: String): List<VideoItem> {
        // Same flow for playlist items, with the fallback using playlist_id.
        val apiRequestUrl = "${apiBaseUrl}playlistItems?part=snippet&maxResults=50&playlistId=$playlistId&key=$apiKey"
        val results = fetchAllPages(apiRequestUrl, ResultKind.PlaylistItems)
        return if (results.isEmpty()) fetchFallbackFeed(playlistId, ResultKind.PlaylistItems) else results
    }

    /**
     * Resolves channel ID from chosen custom URL.
     */
    fun resolveChannelId(customURL: String): String? {
        // Returns the content of the first meta tag whose itemprop is channelId, or null; unlike
        // the other getters, it catches nothing.
        val requestUrl = "${siteBaseUrl}c/$customURL"
        val htmlSource = FeedFetcher.openFeedStream(requestUrl, null, null)
        // A null charset lets Jsoup detect the page encoding.
        val doc = Jsoup.parse(htmlSource, null, siteBaseUrl)

        val results = doc.getElementsByTag("meta")
        for (element in results) {
            val content = element.attr("content")
            if ("channelId" == element.attr("itemprop")) return content
        }

        return null
    }

    fun getChannels(channelId: String): List<VideoItem> {
        val apiRequestUrl = "${apiBaseUrl}channels?part=snippet&id=$channelId&key=$apiKey"
        val results = fetchAllPages(apiRequestUrl, ResultKind.Channels)
        // The fallback here returns the feed item, not its entries.
        return if (results.isEmpty()) fetchFallbackFeed(channelId, ResultKind.Channels) else results
    }

    fun getChannelsByUser(channelUser: String): List<VideoItem> {
        // allows input as channel user or channel id
        val apiRequestUrl = "${apiBaseUrl}channels?part=snippet&forUsername=$channelUser&key=$apiKey"
        var results = fetchAllPages(apiRequestUrl, ResultKind.Channels)
        if (results.isEmpty()) {
            // Retries the same input as a channel id; RSS is tried only when both queries are
            // empty, still using the input as channel_id.
            results = fetchAllPages("${apiBaseUrl}channels?part=snippet&id=$channelUser&key=$apiKey", ResultKind.Channels)
        }

        return if (results.isEmpty()) fetchFallbackFeed(channelUser, ResultKind.Channels) else results
    }

    fun getPlaylists(playlistId: String): List<VideoItem> {
        // allows input as playlists or channel id.
        val apiRequestUrl = "${apiBaseUrl}playlists?part=snippet&id=$playlistId&key=$apiKey"
        var results = fetchAllPages(apiRequestUrl, ResultKind.Playlists)
        if (results.isEmpty()) {
            // Retries the input as a channel id to list that channel's playlists; the RSS fallback
            // still uses playlist_id.
            results = fetchAllPages("${apiBaseUrl}playlists?part=snippet&channelId=$playlistId&key=$apiKey", ResultKind.Playlists)
        }

        return if (results.isEmpty()) fetchFallbackFeed(playlistId, ResultKind.Playlists) else results
    }
}
