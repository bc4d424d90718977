// Stand-in for the app's own API server (podcast, episode and text feed search, top charts, featured lists, episodes of a
// podcast, reviews, device registration), which can't be had. It answers the paths that
// app.network.PodcastServerApi builds, from the data file api-data.json beside this file, computing
// each answer from the request. Runs on this machine; the app reaches it through the setting
// app.network.ApiClient.SERVER_URL_KEY. See stubs/README.md.
package app.apiserver

import fi.iki.elonen.NanoHTTPD
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class PodcastApiStubServer(port: Int, data: JSONObject) : NanoHTTPD("127.0.0.1", port) {

    private val podcasts: List<JSONObject> = data.getJSONArray("podcasts").objects()
    private val episodes: List<JSONObject> = data.getJSONArray("episodes").objects()
    private val reviews: MutableList<JSONObject> = data.getJSONArray("reviews").objects().toMutableList()
    private val charts: JSONObject = data.getJSONObject("charts")
    private val featured: JSONArray = data.getJSONArray("featured")
    private val textFeeds: List<JSONObject> = data.optJSONArray("textfeeds")?.objects() ?: emptyList()
    private val devices = HashMap<String, Long>()

    /** The bodies of the review reports the app sent (reviewId, flagType). */
    val reports: MutableList<JSONObject> = java.util.Collections.synchronizedList(ArrayList())

    /** The port the server listens on; 0 given to the constructor picks a free one. */
    val port: Int get() = listeningPort

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri.trimEnd('/')
        val parts = path.removePrefix("/API/v2/").split('/')
        val body = if (session.method == Method.POST || session.method == Method.PUT) readBody(session) else JSONObject()
        val data: Any? = when {
            path.startsWith("/API/v2/podcasts/topcharts/") || path.startsWith("/API/v2/podcasts/shorttopcharts/") ->
                chart(parts.getOrNull(2) ?: "us", parts.getOrNull(3) ?: "26", if (parts[1] == "shorttopcharts") 10 else Int.MAX_VALUE)
            path.startsWith("/API/v2/podcasts/featured/") || path.startsWith("/API/v2/podcasts/previewfeatured/") ->
                byIds((0 until featured.length()).map { featured.getString(it) })
            path.startsWith("/API/v2/podcasts/topfeatured/") -> byIds((0 until featured.length()).map { featured.getString(it) })
            path.startsWith("/API/v2/podcasts/id/") -> byIds(parts.getOrElse(2) { "" }.split(','))
            path == "/API/v2/podcasts/search2" -> search(body)
            path == "/API/v2/podcasts/feedUrl" -> JSONArray(podcasts.filter { it.optString("feedUrl") == body.optString("feedUrl") })
            path == "/API/v2/podcasts/eid" -> byIds(episodes.filter { it.optString("episodeId") == body.optString("eid") }.map { it.optString("podcastId") })
            path.startsWith("/API/v2/episodes/pid/") -> JSONArray(episodes.filter {
                it.optString("podcastId") == parts.getOrNull(2) && it.optLong("pubDate") > (parts.getOrNull(3)?.toLongOrNull() ?: 0L)
            })
            path.startsWith("/API/v2/episodes/eid/") -> JSONArray(episodes.filter { it.optString("episodeId") == parts.getOrNull(2) })
            path == "/API/v2/episodes/queryeid" -> {
                val guids = body.optJSONArray("episodeGuids")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()
                JSONArray(episodes.filter { it.optString("podcastId") == body.optString("podcastId") && it.optString("guid") in guids })
            }
            path == "/API/v2/episodes/search2" -> JSONArray(episodes.filter { matches(it.optString("title"), body.optString("title")) })
            path.startsWith("/API/v2/reviews/podcast/myreview/") ->
                JSONArray(reviews.filter { it.optString("podcastId") == parts.getOrNull(3) && it.optString("deviceId") == parts.getOrNull(4) })
            path.startsWith("/API/v2/reviews/allmyreviews/") -> JSONArray(reviews.filter { it.optString("deviceId") == parts.getOrNull(2) }.map { r ->
                val podcast = podcasts.firstOrNull { it.optString("itunesId") == r.optString("itunesId") }
                JSONObject(r.toString()).put("podTitle", podcast?.optString("title")).put("podImage", podcast?.optString("imageSmall"))
            })
            path == "/API/v2/reviews/podcast/addreview" || path == "/API/v2/reviews/podcast/updatereview" -> {
                val id = body.optString("reviewId").ifEmpty { "r" + (reviews.size + 1) }
                reviews.removeAll { it.optString("reviewId") == id }
                reviews.add(JSONObject(body.toString()).put("reviewId", id).put("podcastId", body.optString("itunesId"))
                    .put("updatedTime", System.currentTimeMillis()))
                null
            }
            path == "/API/v2/reviews/podcast/reportreview" -> { reports.add(body); null }
            path == "/API/v2/reviews/podcast/deletereview" -> { reviews.removeAll { it.optString("reviewId") == body.optString("reviewId") }; null }
            path.startsWith("/API/v2/reviews/podcast/") && parts.size == 3 -> JSONArray(reviews.filter { it.optString("podcastId") == parts[2] })
            path == "/API/v2/schedules/devices/add" -> { devices.getOrPut(body.optString("deviceId")) { devices.size + 1L }; null }
            path.startsWith("/API/v2/schedules/devices/get/") ->
                devices[parts.getOrNull(3)]?.let { JSONArray().put(JSONObject().put("deviceIdInternal", it)) } ?: JSONArray()
            path == "/API/v2/config/app" -> JSONObject()
            path == "/API/v2/textfeeds/search" -> JSONArray(textFeeds.filter { matches(it.optString("title"), session.parms["title"] ?: "") })
            // Reports, subscriptions, alarms, radios and feeds sent by the app are taken as given.
            session.method == Method.POST -> null
            else -> return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", "{}")
        }
        val answer = JSONObject().put("status", "ok")
        if (data != null) answer.put("data", data)
        return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString())
    }

    private fun readBody(session: IHTTPSession): JSONObject {
        val length = session.headers["content-length"]?.toIntOrNull() ?: 0
        val bytes = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = session.inputStream.read(bytes, read, length - read)
            if (n < 0) break
            read += n
        }
        return if (length == 0) JSONObject() else JSONObject(String(bytes, 0, read, Charsets.UTF_8))
    }

    private fun matches(text: String, query: String) = query.isNotBlank() && text.contains(query.trim(), ignoreCase = true)

    /** Podcasts whose title (or publisher) holds the text, newest first. */
    private fun search(body: JSONObject): JSONArray {
        val byTitle = body.has("title")
        val query = if (byTitle) body.optString("title") else body.optString("publisher")
        return JSONArray(podcasts.filter { matches(it.optString(if (byTitle) "title" else "publisher"), query) }
            .sortedByDescending { it.optLong("latestPubDate") })
    }

    /** The chart of the country and genre in the data file; genre 26 is all podcasts. */
    private fun chart(country: String, genre: String, limit: Int): JSONArray {
        val ids = charts.optJSONObject(country.lowercase())?.optJSONArray(genre) ?: return JSONArray()
        return byIds((0 until ids.length()).map { ids.getString(it) }.take(limit))
    }

    private fun byIds(ids: List<String>) = JSONArray(ids.mapNotNull { id -> podcasts.firstOrNull { it.optString("pId") == id } })

    companion object {
        private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

        /** The data file that ships beside this source. */
        fun defaultDataFile() = File("stubs/app/apiserver/api-data.json")

        fun start(port: Int, dataFile: File = defaultDataFile()): PodcastApiStubServer =
            PodcastApiStubServer(port, JSONObject(dataFile.readText())).also { it.start(SOCKET_READ_TIMEOUT, false) }
    }
}

/** Starts the server: arguments are the port (8765 unless given) and the data file. */
fun main(args: Array<String>) {
    val server = PodcastApiStubServer.start(
        args.getOrNull(0)?.toInt() ?: 8765,
        args.getOrNull(1)?.let { File(it) } ?: PodcastApiStubServer.defaultDataFile()
    )
    println("API stub server on http://127.0.0.1:${server.port}")
    Thread.currentThread().join()
}
