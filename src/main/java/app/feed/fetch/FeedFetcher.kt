/*
 * Opens podcast feed streams over HTTP, looks up one podcast through the iTunes lookup API, and
 * syncs subscribed flags on podcast lists. openFeedStream tries fetchStream first, which uses
 * OkHttp and answers auth challenges through applyAuthorization. When that yields no stream, it
 * tries fetchUrlConnection and then fetchUrlConnectionEx, each running only if the step before
 * returned null. A returned feed stream is an open network body that the caller must close.
 * lookupPodcast maps the first lookup result to a Podcast and queues its artwork for loading.
 * updateSubscribedFlags checks a list against the repository's subscribed ids and urls.
 */
package app.feed.fetch

import android.util.Base64
import app.db.entity.Podcast
import app.feed.dedup.Authentication
import app.feed.dedup.AuthType
import app.ids.AppSettingsManager
import app.network.client.HttpClients
import app.sync.error.AppException
import app.util3.PrefTempStore
import app.util4.IoUtils
import app.util4.StringHelper
import app.util4.log.Logger
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.json.JSONObject

/**
 * Handles network requests for podcast feeds, iTunes lookups, and credential handling.
 */
object FeedFetcher {
    /** Base address of the iTunes search and lookup API, a setting under this key. */
    val itunesBaseUrl: String
        get() = PrefTempStore.getString2("itunesBaseUrl", null) ?: "https://itunes.apple.com/"

    /**
     * Copies input in 256-byte chunks until end of stream or until total reaches maxBytes. The
     * limit is checked only before each read, so the result can pass maxBytes by up to 255 bytes:
     * with maxBytes 300, two full reads return 512 bytes. The input is not closed here.
     */
    @JvmStatic
    fun readBytes(input: InputStream, maxBytes: Long): ByteArray {
        val out = ByteArrayOutputStream()
        var total = 0L
        val buffer = ByteArray(256)
        while (total < maxBytes) {
            val read = input.read(buffer)
            if (read < 0) break
            total += read
            out.write(buffer, 0, read)
        }
        return out.toByteArray()
    }

    /**
     * Returns a copy of the challenged request with a Basic Authorization header, or null so
     * OkHttp stops retrying and returns the challenge response. A null auth makes both fields null
     * and so gives null.
     */
    private fun applyAuthorization(auth: Authentication?, route: Route?, response: Response): Request? {
        val credential = run {
            val username = auth?.getUsername()
            val password = auth?.getPassword()
            if (username.isNullOrEmpty() || password.isNullOrEmpty()) {
                null
            } else {
                // Credentials.basic yields "Basic " followed by Base64 of "username:password".
                Credentials.basic(username, password)
            }
        }
        // No credential, or one the server already refused: give up and return the challenge.
        return if (!credential.isNullOrEmpty() && response.request.header("Authorization") != credential) {
            response.request.newBuilder()
                .header("Authorization", credential)
                .build()
        } else {
            null
        }
    }

    /** Fetches the XML data using URLConnection (internal HTTP fallback strategy). */
    private fun fetchUrlConnection(urlStr: String): InputStream? {
        return try {
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            // Timeouts are in milliseconds: 30 seconds to connect, 60 seconds between reads.
            conn.connectTimeout = 30000
            conn.readTimeout = 60000
            // The user:password part of the URL is sent as an explicit Basic header built from
            // that text.
            if (url.userInfo != null) {
                conn.setRequestProperty(
                    "Authorization",
                    "Basic " + Base64.encodeToString(url.userInfo.toByteArray(), Base64.NO_WRAP)
                )
            }
            conn.connect()
            // For HTTP error statuses getInputStream throws, so the catch turns a failed status
            // into null.
            conn.inputStream
        } catch (e: Exception) {
            // The regex removes credentials before logging, so "//u:p@host/feed" is logged as
            // "//host/feed".
            Logger.error("fetchXMLURLConnection xmlurl failed: ${urlStr.replaceFirst(Regex("//[^/]*@"), "//")}")
            e.printStackTrace()
            null
        }
    }

    /** Fetches the XML data using URLConnection with a different user agent (internal network fallback). */
    private fun fetchUrlConnectionEx(urlStr: String): InputStream? {
        return try {
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 30000
            conn.readTimeout = 60000
            if (url.userInfo != null) {
                conn.setRequestProperty(
                    "Authorization",
                    "Basic " + Base64.encodeToString(url.userInfo.toByteArray(), Base64.NO_WRAP)
                )
            }
            // These two headers are the only difference from fetchUrlConnection: a generic
            // browser-style User-Agent and an Accept of anything.
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible )")
            conn.setRequestProperty("Accept", "*/*")
            conn.connect()
            conn.inputStream
        } catch (e: Exception) {
            Logger.error("fetchXMLURLConnectionEx xmlurl failed: ${urlStr.replaceFirst(Regex("//[^/]*@"), "//")}")
            e.printStackTrace()
            null
        }
    }

    /** Opens feed stream using primary OkHttp and fallback URLConnection strategies. */
    fun openFeedStream(feedUrl: String, auth: Authentication?, userAgent: String?): InputStream? {
        var stream: InputStream? = null
        try {
            stream = fetchStream(feedUrl, auth, userAgent)
        } catch (e: AppException) {
            e.printStackTrace()
            throw e
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            throw e
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var fallbackUrl = feedUrl
        // The fallbacks take no Authentication, so for HTTP auth the URL is rewritten with
        // auth.applyToUrl. The fallbacks then send any user info found in the result as Basic
        // credentials.
        if (auth != null && auth.authType == AuthType.HTTP) {
            fallbackUrl = auth.applyToUrl(fallbackUrl)
        }

        if (stream == null) {
            try {
                stream = fetchUrlConnection(fallbackUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (stream == null) {
            try {
                stream = fetchUrlConnectionEx(fallbackUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return stream
    }

    fun fetchStream(xmlUrl: String, auth: Authentication?, userAgent: String?): InputStream? {
        // Each call builds its own client from the shared default so the authenticator captures
        // this call's auth. A client built this way shares the default's connection pool.
        val client = HttpClients.defaultClient.newBuilder()
            .authenticator(object : Authenticator {
                // OkHttp calls this on an authentication challenge; the request is retried once,
                // with Basic credentials, only when both username and password are non-empty.
                override fun authenticate(route: Route?, response: Response): Request? =
                    applyAuthorization(auth, route, response)
            })
            .build()

        val requestBuilder = Request.Builder().url(URL(xmlUrl))
        if (!userAgent.isNullOrEmpty()) {
            requestBuilder.header("User-Agent", userAgent)
        }

        // execute blocks the calling thread until the response headers arrive.
        val response = client.newCall(requestBuilder.build()).execute()
        var stream: InputStream? = null

        // On success the response is left open, because the caller reads the body stream.
        if (response.isSuccessful) {
            val body = response.body
            if (body == null) {
                IoUtils.closeQuietly(response)
                return null
            }
            stream = body.byteStream()
        } else {
            // A failed response is closed here. A 404 throws, while any other code is logged and
            // returns null so openFeedStream moves to its fallbacks. A 401 only reaches this point
            // after applyAuthorization has given up.
            val statusCode = response.code
            IoUtils.closeQuietly(response)

            if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                throw AppException()
            }
            Logger.error("Error $statusCode while retrieving xmlUrl from $xmlUrl")
        }
        return stream
    }

    fun lookupPodcast(itunesId: String, country: String?): Podcast? {
        try {
            // With country "us" and id 123 the query is the base URL plus
            // "us/lookup?id=123&entity=podcast". With no country the country segment is left out.
            val searchAPIString = if (country == null) {
                "${itunesBaseUrl}lookup?id=$itunesId&entity=podcast"
            } else {
                "${itunesBaseUrl}$country/lookup?id=$itunesId&entity=podcast"
            }

            val request = Request.Builder().url(URL(searchAPIString)).build()
            val client = HttpClients.longTimeoutClient
            val response = client.newCall(request).execute()

            // use closes the response on every return path inside the block.
            response.use {
                if (!it.isSuccessful) {
                    Logger.error("Error ${it.code} while retrieving searchAPIString from $searchAPIString")
                    return null
                }

                val body = it.body ?: return null
                val jObjRoot = JSONObject(body.string())

                // A missing or empty results array, a null feedUrl, or a kind other than "podcast"
                // all return null. Only the first result is read.
                if (jObjRoot.optJSONArray("results") == null) {
                    return null
                }
                val jArray = jObjRoot.getJSONArray("results")
                if (jArray.length() == 0) {
                    return null
                }

                val jObjPod = jArray.getJSONObject(0)
                if (jObjPod.isNull("feedUrl")) {
                    return null
                }
                if ("podcast" != jObjPod.optString("kind")) {
                    return null
                }

                val artistName = jObjPod.optString("artistName")
                // getString throws when collectionName is absent, and the outer catch then makes
                // the method return null.
                val collectionName = jObjPod.getString("collectionName")
                val feedUrl = jObjPod.getString("feedUrl")
                val artworkUrl60 = jObjPod.optString("artworkUrl60")
                val artworkUrl600 = jObjPod.optString("artworkUrl600")
                val releaseDateString = jObjPod.optString("releaseDate")

                val podcast = Podcast()
                podcast.itunesId = itunesId
                // The iTunes id also serves as the podcast's podUUID.
                podcast.podUUID = itunesId
                podcast.title = collectionName

                if (AppSettingsManager.isIgnoreArticlesInTitle) {
                    podcast.shortTitle = StringHelper.stripArticle(collectionName)
                } else {
                    podcast.shortTitle = collectionName
                }

                podcast.url = feedUrl
                podcast.publisher = artistName
                podcast.artworkUrl = artworkUrl60
                podcast.hdArtworkUrl = artworkUrl600
                podcast.lastEpisodePubDate = app.util4.DateFormats.parseDateToMillis(releaseDateString)

                val imgUrlList = ArrayList<String>()
                imgUrlList.add(artworkUrl60)
                imgUrlList.add(artworkUrl600)

                if (imgUrlList.isNotEmpty()) {
                    val asize = app.ui.common.ArtworkSize.GridThumbnailArtwork.getScaledSize()
                    for (imgUrl in imgUrlList) {
                        // optString gives an empty string for a missing artwork key, and such
                        // entries are skipped.
                        if (imgUrl.isEmpty()) continue
                        try {
                            val ctx = com.itunestoppodcastplayer.app.PRApplication.appContext
                            // Loads each artwork at grid-thumbnail size with inexact precision and
                            // the disk cache disabled. enqueue is asynchronous, so the podcast is
                            // returned without waiting, and a failure here is only logged.
                            val request = coil.request.ImageRequest.Builder(ctx)
                                .data(imgUrl)
                                .size(asize, asize)
                                .precision(coil.size.Precision.INEXACT)
                                .diskCachePolicy(coil.request.CachePolicy.DISABLED)
                                .build()
                            coil.Coil.imageLoader(ctx).enqueue(request)
                        } catch (iex: Exception) {
                            Logger.w(iex, "Failed to load image from url: $imgUrl")
                        }
                    }
                }
                return podcast
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /** Updates the subscribed flag of each podcast from the subscribed ids and urls; returns the indices that changed. */
    fun updateSubscribedFlags(list: List<Podcast>?): List<Int> {
        // Podcasts are changed in place. A null list gives an empty result.
        val updatedIndexList = LinkedList<Int>()
        if (list != null) {
            // Each podcast is matched against the returned set by both its iTunes id and its feed
            // url.
            val subscribedIds = AppDatabaseDaos.podcastRepository.getFeedUrls(true)
            // Each newly subscribed podcast gets maxEpisodes from the current time, plus one per
            // earlier new subscription: two new ones at time t get t and t+1. Unsubscribed
            // podcasts are reset to 0.
            var newOrderNum = System.currentTimeMillis()
            for ((index, podcast) in list.withIndex()) {
                if (subscribedIds.contains(podcast.itunesId) || subscribedIds.contains(podcast.url)) {
                    if (!podcast.subscribed) {
                        podcast.subscribed = true
                        podcast.maxEpisodes = newOrderNum
                        updatedIndexList.add(index)
                        newOrderNum++
                    }
                } else {
                    if (podcast.subscribed) {
                        podcast.subscribed = false
                        podcast.maxEpisodes = 0L
                        updatedIndexList.add(index)
                    }
                }
            }
        }
        // Indices come out in ascending list order, and each changed podcast appears once.
        return updatedIndexList
    }
}
