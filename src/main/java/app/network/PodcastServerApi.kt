/*
 * Wraps the app's podcast server endpoints. Request methods turn app models into small JSON bodies
 * and send them through ApiClient. Fetch methods read responses whose payload sits under a "data"
 * key that may hold either an array or a single object, and each shape is handed to a matching
 * per-object parser. Array elements are parsed one by one inside their own try, so a malformed
 * element is logged and skipped while the rest are kept. Most public wrappers catch exceptions and
 * fall back to an empty list, null or 0. The object keeps no fields of its own; only the app
 * config reader writes fetched settings into PrefTempStore.
 */
package app.network

import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import app.chapter.EpisodeChapter
import app.db.entity.Podcast
import app.db.entity.PodcastCard
import app.download.comparators.MediaType
import app.episode.model.DownloadStatus
import app.episode.model.FeedEpisode
import app.episode.model.TextualItem
import app.feed.model2.FeedItem
import app.feed.model3.EpisodeType
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import app.media.program.RadioProgram
import app.radio.ScheduleEntry
import app.util3.PrefTempStore
import app.util4.StringHelper
import app.util4.log.Logger
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.app.views.reviews.db.ReviewDetails
import msa.apps.podcastplayer.app.views.reviews.db.ReviewItem
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.Scanner
import java.util.regex.Pattern

object PodcastServerApi {

    /**
     * This method has no try, so an I/O failure or a body that is not a JSON object escapes to the
     * caller. An HTTP error status is turned into an empty list by parsePodcastList.
     */
    fun fetchPodcastsByApi(apiString: String, apiEndPoint: String): List<Podcast> {
        val podcasts = ArrayList<Podcast>()
        // `use` closes the OkHttp response once parsing finishes, whether parsing returns normally
        // or throws, so the connection is released on every path.
        ApiClient.getResponse(apiString, apiEndPoint)
            .use { response -> podcasts.addAll(parsePodcastList(response)) }
        return podcasts
    }

    /**
     * The method returns from inside `use`, and the response is still closed on that non-local
     * return. Exceptions propagate from here; fetchTopFeatured is the caller that catches them.
     */
    private fun fetchPodcastPromos(apiString: String, apiEndPoint: String): List<PodcastCard> {
        ApiClient.getResponse(apiString, apiEndPoint).use { response ->
            return parsePodcastPromoList(response)
        }
    }

    /**
     * Text feeds follow the same pattern: parseTextFeedList does the status check and reads both
     * shapes of "data", and nothing here catches exceptions.
     */
    fun fetchTextFeedsByApi(apiString: String, apiEndPoint: String): List<FeedItem> {
        ApiClient.getResponse(apiString, apiEndPoint).use { response ->
            return parseTextFeedList(response)
        }
    }

    /**
     * Shared reader for the episode endpoints. "data" may be an array of episodes or a single
     * episode object, and both shapes end up as a list. A non-success status or a missing body
     * gives an empty list. A body that is not a JSON object throws out of here to the public
     * wrapper.
     */
    private fun fetchEpisodes(apiString: String, apiEndPoint: String): List<FeedEpisode> {
        val episodes = ArrayList<FeedEpisode>()
        ApiClient.getResponse(apiString, apiEndPoint).use { response ->
            if (!response.isSuccessful) {
                Logger.c("Error " + response.code + " while retrieving reviews")
                return episodes
            }
            // response.body is nullable in OkHttp. A null body returns the empty list, and `use`
            // still closes the response.
            val responseBody = response.body ?: return episodes
            // string() reads the whole body into memory, and a response body can be read only
            // once. Nothing else may read this response after this line.
            val result = JSONObject(responseBody.string())
            val podcastsArray = result.optJSONArray("data")
            if (podcastsArray != null) {
                val podcastsCount = podcastsArray.length()
                // Each element gets its own try. An element that fails, for example one without
                // the episodeId that parseEpisode reads with getLong, is printed and skipped while
                // the others are kept.
                for (i in 0 until podcastsCount) {
                    try {
                        val podcastObj = podcastsArray.getJSONObject(i)
                        parseEpisode(podcastObj)?.let { episodes.add(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // The single-object form has no per-item try, so a failing parse here propagates
                // out of fetchEpisodes to its caller.
                val podcastObj = result.optJSONObject("data")
                if (podcastObj != null) {
                    parseEpisode(podcastObj)?.let { episodes.add(it) }
                }
            }

        }
        return episodes
    }

    /**
     * Reads reviews with the same array-or-object logic as fetchEpisodes. parseReview returns null
     * for entries that lack reviewId or itunesId, and those entries are dropped without any log.
     */
    private fun fetchReviewList(apiString: String, apiEndPoint: String): List<ReviewItem> {
        val reviews = ArrayList<ReviewItem>()
        ApiClient.getResponse(apiString, apiEndPoint).use { response ->
            if (!response.isSuccessful) {
                Logger.c("Error " + response.code + " while retrieving reviews")
                return reviews
            }
            val responseBody = response.body ?: return reviews
            val result = JSONObject(responseBody.string())
            val reviewsArray = result.optJSONArray("data")
            if (reviewsArray != null) {
                val reviewsCount = reviewsArray.length()
                for (i in 0 until reviewsCount) {
                    try {
                        val reviewObj = reviewsArray.getJSONObject(i)
                        parseReview(reviewObj)?.let {
                            reviews.add(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                val reviewObj = result.optJSONObject("data")
                if (reviewObj != null) {
                    parseReview(reviewObj)?.let {
                        reviews.add(it)
                    }
                }
            }
        }
        return reviews
    }

    /**
     * Used for endpoints whose review entries also carry the podcast's title and image. Each
     * accepted entry becomes a ReviewDetails that wraps the ReviewItem parsed from the same
     * object.
     */
    private fun fetchReviewsWithPodcast(
        apiString: String,
        apiEndPoint: String
    ): List<ReviewDetails> {
        val reviews = ArrayList<ReviewDetails>()
        ApiClient.getResponse(apiString, apiEndPoint).use { response ->
            if (!response.isSuccessful) {
                Logger.c("Error " + response.code + " while retrieving reviews")
                return reviews
            }
            val responseBody = response.body ?: return reviews
            val result = JSONObject(responseBody.string())
            val reviewsArray = result.optJSONArray("data")
            if (reviewsArray != null) {
                val reviewsCount = reviewsArray.length()
                for (i in 0 until reviewsCount) {
                    try {
                        val reviewObj = reviewsArray.getJSONObject(i)
                        parseReviewWithPodcast(reviewObj)?.let { reviews.add(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                val reviewObj = result.optJSONObject("data")
                if (reviewObj != null) {
                    parseReviewWithPodcast(reviewObj)?.let { reviews.add(it) }
                }
            }
        }
        return reviews
    }

    /**
     * A null or empty eid returns null without sending a request. Otherwise the first parsed
     * episode is returned. An empty result, an HTTP error, or any exception from the request or
     * from parsing all give null.
     */
    fun fetchEpisodeByEid(eid: String?): FeedEpisode? {
        if (eid == null || eid.isEmpty()) return null
        try {
            val endpoint = "/API/v2/episodes/eid/$eid"
            // The second argument is the endpoint path without the id. Every ApiClient call in
            // this object passes the full path together with this fixed prefix.
            val episodes = fetchEpisodes(endpoint, "/API/v2/episodes/eid/")
            if (episodes.isNotEmpty()) {
                return episodes[0]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A missing id returns a new empty list. After a caught exception the empty list stays in
     * place. Whatever was fetched is sorted with FeedEpisode's natural ordering before it is
     * returned.
     */
    fun fetchEpisodesByPid(podcastId: String?, pubDate: Long): List<FeedEpisode> {
        if (podcastId == null || podcastId.isEmpty()) {
            return ArrayList()
        }
        var episodes = ArrayList<FeedEpisode>()
        try {
            var date = pubDate
            // Negative dates are clamped so the last path segment is never negative: a pubDate of
            // -5 builds ".../pid/<id>/0".
            if (date < 0) {
                date = 0
            }
            val endpoint = "/API/v2/episodes/pid/$podcastId/$date"
            // The cast holds because fetchEpisodes creates and returns an ArrayList. The mutable
            // list type is what allows the in-place sort below.
            episodes = fetchEpisodes(endpoint, "/API/v2/episodes/pid/") as ArrayList<FeedEpisode>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This also runs after a caught exception, in which case it sorts the still-empty list.
        episodes.sort()
        return episodes
    }

    /**
     * Asks the server for the episode ids that match a podcast's GUIDs. It returns null when there
     * are no GUIDs or the request JSON cannot be built. It returns an empty map on an HTTP error
     * or on any exception. Otherwise it returns a map from GUID to episodeId.
     */
    fun fetchEpisodeGuidMap(
        podcastId: String,
        guids: List<String>?
    ): HashMap<String, Long>? {
        if (guids == null || guids.isEmpty()) {
            return null
        }
        val content: String?
        try {
            val jsonObj = JSONObject()
            // The JSONArray built from the collection holds one string per GUID, so the body takes
            // the form {"episodeGuids":["a","b"],"podcastId":"p"}.
            val array = JSONArray(guids)
            jsonObj.put("episodeGuids", array)
            jsonObj.put("podcastId", podcastId)
            content = jsonObj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }

        if (content.isEmpty()) {
            return null
        }
        val episodes = HashMap<String, Long>()
        try {
            // The request is sent with putJson, and the same path is passed as both arguments.
            ApiClient.putJson("/API/v2/episodes/queryeid", "/API/v2/episodes/queryeid", content)
                .use { response ->
                    if (!response.isSuccessful) {
                        Logger.c("Error " + response.code + " while retrieving eid")
                        return episodes
                    }
                    val responseBody = response.body ?: return episodes
                    val result = JSONObject(responseBody.string())
                    val podcastsArray = result.optJSONArray("data")
                    if (podcastsArray != null) {
                        val podcastsCount = podcastsArray.length()
                        for (i in 0 until podcastsCount) {
                            try {
                                val singleObj = podcastsArray.getJSONObject(i)
                                // getLong throws when episodeId is missing or not numeric, so that
                                // element is skipped. optString gives an empty string for a
                                // missing guid, so all such entries share the "" key.
                                val episodeId = singleObj.getLong("episodeId")
                                val guid = singleObj.optString("guid")
                                // When a GUID appears more than once, the last episodeId wins:
                                // [{"guid":"g","episodeId":1},{"guid":"g","episodeId":2}] yields g
                                // -> 2.
                                episodes[guid] = episodeId
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        val singleObj = result.optJSONObject("data")
                        if (singleObj != null) {
                            // In the single-object form a missing episodeId throws to the outer
                            // catch, so the map is returned empty.
                            val episodeId = singleObj.getLong("episodeId")
                            val guid = singleObj.optString("guid")
                            episodes[guid] = episodeId
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return episodes
    }

    /**
     * Wraps fetchReviewsWithPodcast, with the device id appended as the last path segment. Any
     * exception leaves the empty list that was created first.
     */
    fun fetchMyReviews(deviceId: String): List<ReviewDetails> {
        var reviews: List<ReviewDetails> = ArrayList()
        try {
            val endpoint = "/API/v2/reviews/allmyreviews/$deviceId"
            reviews = fetchReviewsWithPodcast(endpoint, "/API/v2/reviews/allmyreviews/")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return reviews
    }

    /**
     * Returns the first review the server lists for this podcast and device pair. Returns null
     * when the list is empty or the call throws.
     */
    fun fetchMyReview(podcastId: String, deviceId: String): ReviewItem? {
        try {
            val endpoint = "/API/v2/reviews/podcast/myreview/$podcastId/$deviceId"
            val reviews = fetchReviewList(endpoint, "/API/v2/reviews/podcast/myreview/")
            if (reviews.isNotEmpty()) {
                return reviews[0]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns every review the endpoint lists for the podcast. A failure returns the initial empty
     * list.
     */
    fun fetchPodcastReviews(podcastId: String): List<ReviewItem> {
        var reviews: List<ReviewItem> = ArrayList()
        try {
            val endpoint = "/API/v2/reviews/podcast/$podcastId"
            reviews = fetchReviewList(endpoint, "/API/v2/reviews/podcast/")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return reviews
    }

    /**
     * Turns a device id into the server's numeric internal id. 0 is returned for every failure: an
     * HTTP error, a missing body, an exception, or an empty "data". Only the first entry of an
     * array is used.
     */
    fun fetchDeviceInternalId(deviceId: String): Long {
        val deviceIds = ArrayList<Long>()
        try {
            val endpoint = "/API/v2/schedules/devices/get/$deviceId"
            ApiClient.getResponse(endpoint, "/API/v2/schedules/devices/get/")
                .use { response ->
                    if (!response.isSuccessful) {
                        Logger.c("Error " + response.code + " while retrieving devices")
                        return 0
                    }
                    val responseBody = response.body ?: return 0
                    val result = JSONObject(responseBody.string())
                    val tokensArray = result.optJSONArray("data")
                    if (tokensArray != null) {
                        val tokensCount = tokensArray.length()
                        for (i in 0 until tokensCount) {
                            try {
                                val singleObj = tokensArray.getJSONObject(i)
                                // Because optLong defaults to 0, an element without
                                // deviceIdInternal still adds an entry. Index 0 can therefore be 0
                                // even when later elements carry real ids.
                                val internalId = singleObj.optLong("deviceIdInternal", 0L)
                                deviceIds.add(internalId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        val singleObj = result.optJSONObject("data")
                        if (singleObj != null) {
                            val internalId = singleObj.optLong("deviceIdInternal", 0L)
                            deviceIds.add(internalId)
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
        // With several entries the first one wins; with none the result is 0, the same value the
        // error paths return.
        return if (deviceIds.isNotEmpty()) {
            deviceIds[0]
        } else {
            0
        }
    }

    /**
     * Sends reviewId and deviceId through postJsonNow. The empty `use` block only closes the
     * returned response; its status is not inspected.
     */
    fun deleteReview(reviewId: String, deviceId: String) {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "reviewId", reviewId)
            ApiClient.putIfNotEmpty(jsonObject, "deviceId", deviceId)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        if (requestBody.isEmpty()) {
            return
        }
        ApiClient.postJsonNow(
            "/API/v2/reviews/podcast/deletereview",
            "/API/v2/reviews/podcast/deletereview/",
            requestBody
        ).use {
        }
    }

    /**
     * Both ids are written with put as JSON numbers, so they are always present in the body. The
     * call goes through ApiClient.postJson, and its result is not used here.
     */
    fun deleteAlarm(deviceIdInternal: Long, alarmId: Long) {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            jsonObject.put("alarmId", alarmId)
            jsonObject.put("deviceIdInternal", deviceIdInternal)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        if (requestBody.isEmpty()) {
            return
        }
        ApiClient.postJson(
            "/API/v2/schedules/alarms/delete",
            "/API/v2/schedules/alarms/delete/",
            requestBody
        )
    }

    /**
     * The internal id is sent as a string through putIfNotEmpty. deleteAlarm and addAlarm send the
     * same key as a JSON number instead.
     */
    fun checkInDevice(deviceIdInternal: Long) {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "deviceIdInternal", deviceIdInternal.toString())
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        if (requestBody.isEmpty()) {
            return
        }
        ApiClient.postJsonNow(
            "/API/v2/schedules/checkin",
            "/API/v2/schedules/checkin/",
            requestBody
        ).use {
        }
    }

    /**
     * A null or empty list returns without a request. Otherwise all ids go in one JSON array under
     * "podcastIds", and the response is closed without being inspected.
     */
    fun subscribePodcasts(podcastIds: List<String>?) {
        if (podcastIds == null || podcastIds.isEmpty()) {
            return
        }
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            val jsonArray = JSONArray(podcastIds)
            jsonObject.put("podcastIds", jsonArray)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        if (requestBody.isEmpty()) {
            return
        }
        ApiClient.postJsonNow(
            "/API/v2/podcasts/subscribe",
            "/API/v2/podcasts/subscribe",
            requestBody
        ).use {

        }
    }

    /**
     * A getter-only property with no backing field. Every read performs the HTTP call and writes
     * settings into PrefTempStore, so reading the property is the action itself. fetchAppConfig is
     * the only place that reads it.
     */
    private val appConfig: Unit
        get() {
            try {
                ApiClient.getResponse("/API/v2/config/app", "/API/v2/config/app/")
                    .use { response ->
                        if (!response.isSuccessful) {
                            Logger.c("Error " + response.code + " while retrieving app config.")
                            return
                        }
                        val responseBody = response.body ?: return
                        val result = JSONObject(responseBody.string())
                        val itemsArray = result.optJSONArray("data")
                        if (itemsArray != null) {
                            val itemsCount = itemsArray.length()
                            // Every element of "data" is processed in order and writes to the same
                            // keys, so when several elements carry the same setting, the last one
                            // wins.
                            for (i in 0 until itemsCount) {
                                try {
                                    val obj = itemsArray.getJSONObject(i) ?: continue
                                    // Each element keeps its settings as a JSON string under
                                    // "json", which is parsed a second time below. An element with
                                    // a missing or empty string is skipped.
                                    val data = obj.optString("json")
                                    if (!data.isNullOrEmpty()) {
                                        val json = JSONObject(data)
                                        // The value is stored only when it is non-empty. An empty
                                        // or absent value from the server leaves any earlier
                                        // stored value in place.
                                        val ytApiKey = json.optString("ytAPIKey")
                                        if (!ytApiKey.isNullOrEmpty()) {
                                            PrefTempStore.putString2("ytAPIKey", ytApiKey)
                                        }
                                        // Each of the four arrays under FeedParseFixes is copied
                                        // into a HashSet and stored under a key with the same
                                        // name. A missing array leaves the stored set untouched,
                                        // while an empty array stores an empty set.
                                        val feedFix = json.optJSONObject("FeedParseFixes")
                                        if (feedFix != null) {
                                            val newFeedUrls = feedFix.optJSONArray("NO_NEW_FEED_URL")
                                            if (newFeedUrls != null) {
                                                val set: MutableSet<String> = HashSet()
                                                // Duplicates collapse when the array is copied into
                                                // the set: ["a","a","b"] stores {a, b}. A throw
                                                // inside one of these loops abandons the rest of
                                                // this element through the catch below, but keys
                                                // stored before the throw remain stored.
                                                for (j in 0 until newFeedUrls.length()) {
                                                    val feedUrl = newFeedUrls.getString(j)
                                                    set.add(feedUrl)
                                                }
                                                PrefTempStore.putStringSet2("NO_NEW_FEED_URL", set)
                                            }
                                            val titles =
                                                feedFix.optJSONArray("DISCARD_ITUNES_NAME_SPACE_TITLE")
                                            if (titles != null) {
                                                val set: MutableSet<String> = HashSet()
                                                for (j in 0 until titles.length()) {
                                                    val feedUrl = titles.getString(j)
                                                    set.add(feedUrl)
                                                }
                                                PrefTempStore.putStringSet2(
                                                    "DISCARD_ITUNES_NAME_SPACE_TITLE",
                                                    set
                                                )
                                            }
                                            val uniqueCriteria =
                                                feedFix.optJSONArray("EPISODE_TITLE_UNIQUE_CRITERIA")
                                            if (uniqueCriteria != null) {
                                                val set: MutableSet<String> = HashSet()
                                                for (j in 0 until uniqueCriteria.length()) {
                                                    val feedUrl = uniqueCriteria.getString(j)
                                                    set.add(feedUrl)
                                                }
                                                PrefTempStore.putStringSet2(
                                                    "EPISODE_TITLE_UNIQUE_CRITERIA",
                                                    set
                                                )
                                            }
                                            val pubDateUniqueCriteria =
                                                feedFix.optJSONArray("EPISODE_PUBDATE_UNIQUE_CRITERIA")
                                            if (pubDateUniqueCriteria != null) {
                                                val set: MutableSet<String> = HashSet()
                                                for (j in 0 until pubDateUniqueCriteria.length()) {
                                                    val text = pubDateUniqueCriteria.getString(j)
                                                    set.add(text)
                                                }
                                                PrefTempStore.putStringSet2(
                                                    "EPISODE_PUBDATE_UNIQUE_CRITERIA",
                                                    set
                                                )
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Registers the device and its fcmToken. Both values are nullable and go through
     * ApiClient.putIfNotEmpty. The call is synchronous, and the response is passed to
     * ApiClient.checkSuccess before `use` closes it.
     */
    fun addDevice(deviceId: String?, fcmToken: String?) {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "fcmToken", fcmToken)
            ApiClient.putIfNotEmpty(jsonObject, "deviceId", deviceId)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        if (requestBody.isEmpty()) {
            return
        }
        ApiClient.postJsonSync(
            "/API/v2/schedules/devices/add",
            "/API/v2/schedules/devices/add/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    /**
     * Registers an alarm for the internal device id. The two ids are always sent as numbers, and
     * the time goes under "next_time" after conversion.
     */
    fun addAlarm(deviceIdInternal: Long, alarmId: Long, nextTime: Long) {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            jsonObject.put("deviceIdInternal", deviceIdInternal)
            jsonObject.put("alarmId", alarmId)
            // Integer division turns the millisecond time into whole seconds and drops the
            // remainder: 90500 becomes 90.
            jsonObject.put("next_time", nextTime / 1000)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        if (requestBody.isEmpty()) {
            return
        }
        ApiClient.postJsonSync(
            "/API/v2/schedules/alarms/add",
            "/API/v2/schedules/alarms/add/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    /**
     * Searches by title when the option is SortOption.Title, and by publisher for every other
     * option. pubDate is always sent. A failure to build the JSON gives null. A failing request or
     * an unparsable body throws to the caller, while an HTTP error status gives an empty list.
     */
    fun searchPodcasts(
        searchText: String,
        pubDate: Long,
        searchPodcastSourceType: SortOption
    ): List<Podcast>? {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            if (searchPodcastSourceType == SortOption.Title) {
                ApiClient.putIfNotEmpty(jsonObject, "title", searchText)
            } else {
                ApiClient.putIfNotEmpty(jsonObject, "publisher", searchText)
            }
            jsonObject.put("pubDate", pubDate)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }

        if (requestBody.isEmpty()) {
            return null
        }
        ApiClient.postJsonSync(
            "/API/v2/podcasts/search2",
            "/API/v2/podcasts/search2/",
            requestBody
        ).use { response ->
            return parsePodcastList(response)
        }
    }

    /**
     * Sends a radio's id and new stream url synchronously. The response is checked with
     * ApiClient.checkSuccess and then closed.
     */
    fun updateRadioStream(rid: String, streamUrl: String) {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "rid", rid)
            ApiClient.putIfNotEmpty(jsonObject, "streamUrl", streamUrl)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        if (requestBody.isEmpty()) {
            return
        }
        ApiClient.postJsonSync(
            "/API/v2/radios/update/stream",
            "/API/v2/radios/update/stream/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    /**
     * The body comes from radioJson. If that returns null because building the JSON failed, no
     * request is made.
     */
    fun addRadio(radioItem: RadioProgram) {
        val requestBody = radioJson(radioItem) ?: return
        ApiClient.postJsonSync(
            "/API/v2/radios/add",
            "/API/v2/radios/add/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    /**
     * Returns the body with the id under "pId", or null only when building the JSON throws.
     */
    private fun updatePodcastJson(podcastId: String): String? {
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "pId", podcastId)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * isNullOrEmpty smart-casts podcastId to a non-null String below, so the JSON builder receives
     * a real id.
     */
    fun updatePodcast(podcastId: String?) {
        if (podcastId.isNullOrEmpty()) return

        val requestBody = updatePodcastJson(podcastId) ?: return
        ApiClient.postJsonSync(
            "/API/v2/updatepod/add",
            "/API/v2/updatepod/add/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    private fun reportPodcastJson(podcastId: String, feedUrl: String): String? {
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "pId", podcastId)
            ApiClient.putIfNotEmpty(jsonObject, "feedUrl", feedUrl)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Both the id and the feed url must be present, or nothing is sent. After the guard, both are
     * smart-cast to non-null strings.
     */
    fun reportPodcast(podcastId: String?, feedUrl: String?) {
        if (podcastId.isNullOrEmpty() || feedUrl.isNullOrEmpty())
            return

        val requestBody = reportPodcastJson(podcastId, feedUrl) ?: return
        ApiClient.postJsonSync(
            "/API/v2/reportpod/add",
            "/API/v2/reportpod/add/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    /**
     * flagType is always written as a number, while reviewId goes through putIfNotEmpty. The
     * response is checked with ApiClient.checkSuccess.
     */
    fun reportReview(reviewId: String?, flagType: Int) {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "reviewId", reviewId)
            jsonObject.put("flagType", flagType)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        if (requestBody.isEmpty()) {
            return
        }
        ApiClient.postJsonSync(
            "/API/v2/reviews/podcast/reportreview",
            "/API/v2/reviews/podcast/reportreview/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    /**
     * Looks up podcasts by episode id with a synchronous POST. The parsed list is returned from
     * inside `use`, so the response is closed after parsing.
     */
    fun fetchPodcastsByEpisodeId(episodeId: String?): List<Podcast>? {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "episodeId", episodeId)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }

        if (requestBody.isEmpty()) {
            return null
        }
        ApiClient.postJsonSync(
            "/API/v2/podcasts/eid",
            "/API/v2/podcasts/eid/",
            requestBody
        ).use { return parsePodcastList(it) }
    }

    /**
     * Same flow as fetchPodcastsByEpisodeId, keyed by feed url. JSON parse and I/O failures
     * propagate to the caller.
     */
    fun fetchPodcastsByFeedUrl(feedUrl: String?): List<Podcast>? {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "feedUrl", feedUrl)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }

        if (requestBody.isEmpty()) {
            return null
        }
        ApiClient.postJsonSync(
            "/API/v2/podcasts/feedUrl",
            "/API/v2/podcasts/feedUrl/",
            requestBody
        ).use { return parsePodcastList(it) }
    }

    /**
     * Shared by updateReview and addReview. "deviceId" is filled from podTitle and "reviewerName"
     * from podImage, which mirrors parseReview filling those properties from those keys, so a
     * parsed review goes back out under the same keys. Change both methods together.
     */
    private fun reviewJson(review: ReviewItem): String? {
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "itunesId", review.podcastId)
            ApiClient.putIfNotEmpty(jsonObject, "deviceId", review.podTitle)
            // The rating is sent as text from the Float: 4.0f becomes "4.0".
            ApiClient.putIfNotEmpty(jsonObject, "stars", review.rating.toString())
            ApiClient.putIfNotEmpty(jsonObject, "reviewerName", review.podImage)
            ApiClient.putIfNotEmpty(jsonObject, "msg", review.content)
            // reviewId is added only when it is non-empty, so the same builder serves a new review
            // without an id and an update that has one.
            if (review.reviewId.isNotEmpty()) {
                ApiClient.putIfNotEmpty(jsonObject, "reviewId", review.reviewId)
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Sends the review body to the update endpoint. If reviewJson returns null, no request is
     * made.
     */
    fun updateReview(reviewItem: ReviewItem) {
        val requestBody = reviewJson(reviewItem) ?: return
        ApiClient.postJsonSync(
            "/API/v2/reviews/podcast/updatereview",
            "/API/v2/reviews/podcast/updatereview/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    /**
     * Sends the same body to the add endpoint. The response goes to ApiClient.checkSuccess before
     * it is closed.
     */
    fun addReview(reviewItem: ReviewItem) {
        val requestBody = reviewJson(reviewItem) ?: return
        ApiClient.postJsonSync(
            "/API/v2/reviews/podcast/addreview",
            "/API/v2/reviews/podcast/addreview/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    /**
     * Reads the bundled list of top podcasts from a raw resource, without any network call. The
     * top-level JSON parse is not caught, so a malformed resource throws to the caller. Individual
     * bad entries are still skipped one by one.
     */
    fun loadTopPodcasts(): List<Podcast> {
        val stream = PRApplication.appContext.resources.openRawResource(R.raw.toppodcasts)
        // The "\\A" delimiter matches only at the start of input, so Scanner returns the whole
        // stream as a single token.
        val s = Scanner(stream).useDelimiter("\\A")
        // Closing the Scanner also closes the resource stream. next() throws
        // NoSuchElementException if the resource is empty.
        val podcastsJson = s.use { it.next() }
        val podcasts = ArrayList<Podcast>()
        val result = JSONObject(podcastsJson)
        val podcastsArray = result.optJSONArray("data")
        if (podcastsArray != null) {
            val podcastsCount = podcastsArray.length()
            for (i in 0 until podcastsCount) {
                try {
                    val podcastObj = podcastsArray.getJSONObject(i)
                    parsePodcast(podcastObj)?.let { podcasts.add(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val podcastObj = result.optJSONObject("data")
            if (podcastObj != null) {
                parsePodcast(podcastObj)?.let { podcasts.add(it) }
            }
        }
        return podcasts
    }

    /**
     * The schedule list is turned into text by RadioProgram.Codec.serializeSchedule and stored
     * under "schedule" next to "rid".
     */
    fun updateRadioSchedule(rid: String?, schedule: List<ScheduleEntry>?) {
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "rid", rid)
            ApiClient.putIfNotEmpty(
                jsonObject,
                "schedule",
                RadioProgram.Codec.serializeSchedule(schedule)
            )
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        if (requestBody.isEmpty()) {
            return
        }
        ApiClient.postJsonSync(
            "/API/v2/radios/update/schedule",
            "/API/v2/radios/update/schedule/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    /**
     * Sends only the descriptive fields built by radioDetailsJson. A null body skips the request.
     */
    fun updateRadioDetails(radioItem: RadioProgram) {
        val requestBody = radioDetailsJson(radioItem) ?: return
        ApiClient.postJsonSync(
            "/API/v2/radios/update/details",
            "/API/v2/radios/update/details/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }

    }

    /**
     * Sends a text feed built by textFeedJson. The response is checked with ApiClient.checkSuccess
     * and closed.
     */
    fun addTextFeed(textFeed: FeedItem) {
        val requestBody = textFeedJson(textFeed) ?: return
        ApiClient.postJsonSync(
            "/API/v2/textfeeds/add",
            "/API/v2/textfeeds/add/",
            requestBody
        ).use {
            ApiClient.checkSuccess(it)
        }
    }

    private fun textFeedJson(textFeed: FeedItem): String? {
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "title", textFeed.title)
            ApiClient.putIfNotEmpty(jsonObject, "feedUrl", textFeed.getFeedUrl())
            ApiClient.putIfNotEmpty(jsonObject, "publisher", textFeed.publisher)
            ApiClient.putIfNotEmpty(jsonObject, "description", textFeed.description)
            // The "logo" key takes the value returned by getLink2.
            ApiClient.putIfNotEmpty(jsonObject, "logo", textFeed.getLink2())
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Never returns null; every failure path returns the LinkedList created here. An HTTP error, a
     * missing body, a JSON build failure or a request exception all leave it empty.
     */
    fun searchEpisodes(searchText: String, pubDate: Long): List<TextualItem> {
        val episodes = LinkedList<TextualItem>()
        val requestBody: String?
        try {
            val jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "title", searchText)
            jsonObject.put("pubDate", pubDate)
            requestBody = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            return episodes
        }

        if (requestBody.isEmpty()) {
            return episodes
        }

        try {
            ApiClient.postJsonSync(
                "/API/v2/episodes/search2",
                "/API/v2/episodes/search2/", requestBody
            ).use { response ->
                if (!response.isSuccessful) {
                    Logger.c("Error " + response.code + " while retrieving episodes")
                    return episodes
                }
                val responseBody = response.body ?: return episodes
                val result = JSONObject(responseBody.string())
                val episodesArray = result.optJSONArray("data")
                if (episodesArray != null) {
                    val episodesCount = episodesArray.length()
                    for (i in 0 until episodesCount) {
                        try {
                            val episodeObj = episodesArray.getJSONObject(i)
                            // parseSearchEpisode wraps each parsed episode together with its
                            // podcast title. An element that throws is skipped.
                            parseSearchEpisode(episodeObj)?.let { episodes.add(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    val episodeObj = result.optJSONObject("data")
                    if (episodeObj != null) {
                        parseSearchEpisode(episodeObj)?.let { episodes.add(it) }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return episodes
    }

    /**
     * The bare property read is what triggers the fetch. This wrapper adds a second catch around
     * the getter's own try.
     */
    fun fetchAppConfig() {
        try {
            appConfig;
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches promo cards for the fixed "us" path. Any exception gives a new empty list.
     */
    fun fetchTopFeatured(): List<PodcastCard> {
        try {
            return fetchPodcastPromos(
                "/API/v2/podcasts/topfeatured/us",
                "/API/v2/podcasts/topfeatured/"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    /**
     * Full radio body for addRadio. "rid" and "tuneId" are both filled from tuneId. The keys from
     * "genre" through "language" take the same RadioProgram properties as in radioDetailsJson, so
     * that mapping must be changed in both builders.
     */
    private fun radioJson(radio: RadioProgram): String? {
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "rid", radio.tuneId)
            ApiClient.putIfNotEmpty(jsonObject, "tuneId", radio.tuneId)
            ApiClient.putIfNotEmpty(jsonObject, "title", radio.title)
            ApiClient.putIfNotEmpty(jsonObject, "streamUrl", radio.fallbackUrl)
            ApiClient.putIfNotEmpty(jsonObject, "bitrate", radio.bitrate)
            ApiClient.putIfNotEmpty(jsonObject, "formats", radio.formats)
            ApiClient.putIfNotEmpty(jsonObject, "logo", radio.imageUrl)
            ApiClient.putIfNotEmpty(jsonObject, "genre", radio.shortDesc)
            ApiClient.putIfNotEmpty(jsonObject, "slogan", radio.artist)
            ApiClient.putIfNotEmpty(jsonObject, "descriptions", radio.genre)
            ApiClient.putIfNotEmpty(jsonObject, "freq", radio.host)
            ApiClient.putIfNotEmpty(jsonObject, "band", radio.description)
            ApiClient.putIfNotEmpty(jsonObject, "webSite", radio.sponsor)
            ApiClient.putIfNotEmpty(jsonObject, "location", radio.website)
            ApiClient.putIfNotEmpty(jsonObject, "language", radio.contact)
            ApiClient.putIfNotEmpty(
                jsonObject,
                "schedule",
                RadioProgram.Codec.serializeSchedule(radio.scheduleItems)
            )
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A subset used by updateRadioDetails: rid plus the descriptive fields. It omits title, stream
     * url, bitrate, formats, logo and schedule.
     */
    private fun radioDetailsJson(radio: RadioProgram): String? {
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject()
            ApiClient.putIfNotEmpty(jsonObject, "rid", radio.tuneId)
            ApiClient.putIfNotEmpty(jsonObject, "genre", radio.shortDesc)
            ApiClient.putIfNotEmpty(jsonObject, "slogan", radio.artist)
            ApiClient.putIfNotEmpty(jsonObject, "descriptions", radio.genre)
            ApiClient.putIfNotEmpty(jsonObject, "freq", radio.host)
            ApiClient.putIfNotEmpty(jsonObject, "band", radio.description)
            ApiClient.putIfNotEmpty(jsonObject, "webSite", radio.sponsor)
            ApiClient.putIfNotEmpty(jsonObject, "location", radio.website)
            ApiClient.putIfNotEmpty(jsonObject, "language", radio.contact)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Shared by podcast searches and lookups. A non-success status or a null body returns an empty
     * list. A body that is not a JSON object throws JSONException to the caller. "data" may be an
     * array, with each element parsed inside its own try, or a single object.
     */
    private fun parsePodcastList(response: Response): List<Podcast> {
        val podcasts = ArrayList<Podcast>()
        if (!response.isSuccessful) {
            Logger.c("Error " + response.code + " while retrieving podcasts")
            return podcasts
        }
        val responseBody = response.body ?: return podcasts
        val result = JSONObject(responseBody.string())
        val podcastsArray = result.optJSONArray("data")
        if (podcastsArray != null) {
            val podcastsCount = podcastsArray.length()
            for (i in 0 until podcastsCount) {
                try {
                    val podcastObj = podcastsArray.getJSONObject(i)
                    parsePodcast(podcastObj)?.let { podcasts.add(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val podcastObj = result.optJSONObject("data")
            if (podcastObj != null) {
                parsePodcast(podcastObj)?.let { podcasts.add(it) }
            }
        }
        return podcasts
    }

    /**
     * Same shape handling as parsePodcastList, but each object becomes a PodcastCard. Objects that
     * parsePodcast rejects are dropped.
     */
    private fun parsePodcastPromoList(response: Response): List<PodcastCard> {
        val podcastPromos = ArrayList<PodcastCard>()
        if (!response.isSuccessful) {
            Logger.c("Error " + response.code + " while retrieving podcasts")
            return podcastPromos
        }
        val responseBody = response.body ?: return podcastPromos
        val result = JSONObject(responseBody.string())
        val promosArray = result.optJSONArray("data")
        if (promosArray != null) {
            val podcastsCount = promosArray.length()
            for (i in 0 until podcastsCount) {
                try {
                    val promoObj = promosArray.getJSONObject(i)
                    parsePodcastPromo(promoObj)?.let { podcastPromos.add(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val promoObj = result.optJSONObject("data")
            if (promoObj != null) {
                parsePodcastPromo(promoObj)?.let { podcastPromos.add(it) }
            }
        }
        return podcastPromos
    }

    /**
     * Same shape handling again, for text feeds parsed by parseTextFeed.
     */
    private fun parseTextFeedList(response: Response): List<FeedItem> {
        val podcasts = ArrayList<FeedItem>()
        if (!response.isSuccessful) {
            Logger.c("Error " + response.code + " while retrieving text feeds")
            return podcasts
        }
        val responseBody = response.body ?: return podcasts
        val result = JSONObject(responseBody.string())
        val podcastsArray = result.optJSONArray("data")
        if (podcastsArray != null) {
            val podcastsCount = podcastsArray.length()
            for (i in 0 until podcastsCount) {
                try {
                    val podcastObj = podcastsArray.getJSONObject(i)
                    parseTextFeed(podcastObj)?.let { podcasts.add(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val podcastObj = result.optJSONObject("data")
            if (podcastObj != null) {
                parseTextFeed(podcastObj)?.let { podcasts.add(it) }
            }
        }
        return podcasts
    }

    /**
     * A promo card is the parsed podcast plus its display fields. It is null when parsePodcast
     * rejects the object. Both flags default to 1, so a missing field means true. Any value above
     * 0 is true: {"lightTextColor":0} gives false.
     */
    private fun parsePodcastPromo(podcastObj: JSONObject): PodcastCard? {
        val podcast = parsePodcast(podcastObj) ?: return null
        val backgroundImg = podcastObj.optString("backgroundImg")
        val titleStr = podcastObj.optString("mainMsg")
        val subtitleStr = podcastObj.optString("subMsg")
        val lightTextColor = podcastObj.optInt("lightTextColor", 1) > 0
        val showPodArtwork = podcastObj.optInt("showPodArtwork", 1) > 0
        return PodcastCard(podcast, backgroundImg, titleStr, subtitleStr, lightTextColor, showPodArtwork)
    }

    /**
     * Maps a server podcast object onto a new Podcast. A missing field falls back to the org.json
     * defaults (an empty string, 0, or 0.0 for the rating), and the object is rejected only when
     * both ids are empty.
     */
    private fun parsePodcast(podcastObj: JSONObject): Podcast? {
        val feedUrl = podcastObj.optString("feedUrl") ?: return null

        val publisher = podcastObj.optString("publisher")
        val title = podcastObj.optString("title")
        val itunesId = podcastObj.optString("itunesId")
        val pId = podcastObj.optString("pId")
        val imageSmall = podcastObj.optString("imageSmall")
        val imageHD = podcastObj.optString("imageHD")
        val lastPubDate = podcastObj.optLong("latestPubDate")
        val rating = podcastObj.optDouble("review_avg", 0.0)
        val reviewCount = podcastObj.optInt("review_count")
        val itemCount = podcastObj.optInt("subscribe_count")
        val episodeCount = podcastObj.optInt("episodeCount")
        val explicitness = podcastObj.optString("explicitness")
        val webLink = podcastObj.optString("webLink")
        val primaryGenre = podcastObj.optString("primaryGenreName")

        val podcast = Podcast()

        podcast.publisher = publisher
        podcast.link = webLink
        podcast.title = title
        // primaryGenreName is stored through setExtraId.
        podcast.setExtraId(primaryGenre)

        // When the app setting is on, shortTitle is the title passed through
        // StringHelper.stripArticle; otherwise it is a plain copy of the title.
        if (AppSettingsManager.instance.isIgnoreArticlesInTitle) {
            podcast.shortTitle = StringHelper.stripArticle(title)
        } else {
            podcast.shortTitle = title
        }
        podcast.url = feedUrl
        podcast.setImg(imageSmall)
        podcast.hdArtworkUrl = imageHD
        // This is an exact, case-sensitive match, so any other text, such as "Explicit", leaves
        // flagged false.
        podcast.flagged = (explicitness == "explicit")

        // the pId is preferred; the iTunes id is the fallback
        if (!pId.isNullOrEmpty()) {
            // The chosen id is written to both itunesId and podUUID, so both properties always
            // hold the same value.
            podcast.itunesId = pId
            podcast.podUUID = pId
        } else if (!itunesId.isNullOrEmpty()) {
            podcast.itunesId = itunesId
            podcast.podUUID = itunesId
        } else {
            // With neither id the object is rejected, so every Podcast this method returns has a
            // non-empty podUUID.
            return null
        }

        podcast.rating = rating.toFloat()
        podcast.totalSize = reviewCount.toLong()
        podcast.lastDownloadTime = itemCount.toLong()

        // The value is multiplied by 1000 only when it is positive: 1700 becomes 1700000. A value
        // of 0 or a missing field leaves the Podcast's default in place.
        if (lastPubDate > 0L) {
            podcast.lastEpisodePubDate = lastPubDate * 1000
        }
        // An Int is compared with a Long literal here. Only positive counts are stored through
        // setPosition.
        if (episodeCount > 0L) {
            podcast.setPosition(episodeCount)
        }
        return podcast
    }

    /**
     * Builds a FeedItem from a text feed object. publisher, logo and description pass through
     * ApiClient.nullIfNullString, while title and feedUrl are used as read.
     */
    private fun parseTextFeed(podcastObj: JSONObject): FeedItem? {
        val feedUrl = podcastObj.optString("feedUrl") ?: return null

        var publisher = podcastObj.optString("publisher")
        publisher = ApiClient.nullIfNullString(publisher)
        val title = podcastObj.optString("title")
        var logo = podcastObj.optString("logo")
        logo = ApiClient.nullIfNullString(logo)
        // optInt gives 0 when tId is missing. That number fills both pubDate and feedId, so a feed
        // without tId gets feedId "0".
        val tId = podcastObj.optInt("tId")
        var description = podcastObj.optString("description")
        description = ApiClient.nullIfNullString(description)

        val textFeed = FeedItem()
        textFeed.pubDate = tId.toLong()
        textFeed.feedId = tId.toString()
        textFeed.publisher = publisher
        textFeed.title = title
        textFeed.setFeedUrl(feedUrl)
        textFeed.setLinkAlias(logo)
        textFeed.description = description

        return textFeed
    }

    /**
     * An entry needs both reviewId and itunesId, or the method returns null and the list readers
     * skip it. deviceId is stored in podTitle and reviewerName in podImage, which is the reverse
     * of reviewJson.
     */
    private fun parseReview(reviewObj: JSONObject): ReviewItem? {
        val reviewId = reviewObj.optString("reviewId")
        val pId = reviewObj.optString("itunesId")
        if (reviewId.isNullOrEmpty() || pId.isNullOrEmpty()) {
            return null
        }
        val deviceId = reviewObj.optString("deviceId")
        val updatedTime = reviewObj.optLong("updatedTime")
        val stars = reviewObj.optInt("stars")
        val msg = reviewObj.optString("msg")
        val msgNullable = ApiClient.nullIfNullString(msg)
        val reviewerName = reviewObj.optString("reviewerName")
        val reviewerNameNullable =
            ApiClient.nullIfNullString(reviewerName)
        val review = ReviewItem(reviewId, pId)
        review.content = msgNullable
        review.updatedTime = updatedTime
        review.podTitle = deviceId
        review.podImage = reviewerNameNullable
        // The integer star count becomes the Float rating: 4 becomes 4.0f.
        review.rating = stars.toFloat()
        return review
    }

    /**
     * Adds the podcast title and image to a parsed review. The entry is rejected when parseReview
     * rejects it.
     */
    private fun parseReviewWithPodcast(reviewObj: JSONObject): ReviewDetails? {
        val review = parseReview(reviewObj) ?: return null
        val podTitle = reviewObj.optString("podTitle") ?: return null
        val podImage = reviewObj.optString("podImage")
        return ReviewDetails(review, podTitle, podImage)
    }

    /**
     * Builds a FeedEpisode from a server episode object. getLong("episodeId") throws when the
     * field is missing, so callers with a per-element try drop that element, and single-object
     * callers see the exception.
     */
    private fun parseEpisode(episodeObj: JSONObject): FeedEpisode? {
        val mediaUrl = episodeObj.optString("mediaUrl") ?: return null
        val podcastId = episodeObj.optString("podcastId")
        val episodeId = episodeObj.getLong("episodeId")
        val title = episodeObj.optString("title")

        val guid = episodeObj.optString("guid")
        val pubDateStr = episodeObj.optString("pubDateStr")
        val pubDate = episodeObj.optLong("pubDate")
        val duration = episodeObj.optLong("duration")
        val durationStr = episodeObj.optString("durationStr")
        val fileSize = episodeObj.optLong("fileSize")
        val mediaType = episodeObj.optInt("mediaType")
        val imgUrl = episodeObj.optString("imgUrl")
        val description = episodeObj.optString("description")
        val summary = episodeObj.optString("summary")
        val weblink = episodeObj.optString("weblink")
        val itunesSeason = episodeObj.optInt("itunes_season")
        val itunesEpisode = episodeObj.optInt("itunes_episode")
        val contentEncoded = episodeObj.optString("content_encoded")
        val explicit = episodeObj.optInt("explicit")
        val iTunesEpisodeType = episodeObj.optInt("iTunesEpisodeType")
        val pscChaptersStr = episodeObj.optString("pscChapters")

        val episodeType =
            EpisodeType.fromCode(iTunesEpisodeType)

        val episode = FeedEpisode()
        episode.setPodUuid(podcastId)
        episode.setUuid(episodeId.toString())
        episode.setTitle(title)
        episode.setGuid(guid)
        episode.setWebUrl(mediaUrl)
        episode.setDuration(pubDateStr)
        // The two numeric times are multiplied by 1000 before they are stored: 90 becomes 90000.
        episode.setDurationMs(pubDate * 1000)
        episode.setSize(duration * 1000)
        episode.setLocalPath(durationStr)
        episode.setFileSize(fileSize)
        episode.setFeedType(FeedType.Podcast)
        episode.setMediaType(MediaType.fromValue(mediaType))
        episode.setEnclosureUrl(imgUrl)
        episode.setPlayed((explicit > 0))

        // When content_encoded is present, StringHelper.pickLongerText chooses between it and the
        // description; otherwise the description is used as it is.
        if (contentEncoded.isNullOrEmpty()) {
            episode.setUrl(description)
        } else {
            episode.setUrl(
                StringHelper.pickLongerText(description, contentEncoded))
        }
        episode.setEpisodeAuthor(summary)
        episode.setItemGuid(weblink)
        episode.setEpisodeNumber(itunesSeason)
        episode.setSeasonNumber(itunesEpisode)
        episode.setLoadMode(episodeType)

        if (!pscChaptersStr.isNullOrEmpty()) {
            // self-closing chapter tags first, then chapter tags with a closing tag
            val chapterBasicStr = LinkedList<String>()
            // The pattern needs a space before "/>". It captures the attributes between the tag
            // name and that space: for <psc:chapter start="00:01:30.500" title="Intro" /> group 1
            // is ` start="00:01:30.500" title="Intro"`.
            val pattern = Pattern.compile("<psc:chapter(.*?) \\/>", Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(pscChaptersStr)
            while (matcher.find()) {
                val p = matcher.group(1)
                if (p.isNullOrEmpty())
                    continue
                chapterBasicStr.add(p)
            }
            // The paired-tag form is tried only when no self-closing chapter was found, so a
            // string that mixes both forms keeps only the self-closing ones.
            if (chapterBasicStr.isEmpty()) {
                val pattern2 =
                    Pattern.compile("<psc:chapter(.*?)<\\/psc:chapter>", Pattern.CASE_INSENSITIVE)
                val matcher2 = pattern2.matcher(pscChaptersStr)
                while (matcher2.find()) {
                    val p = matcher2.group(1)
                    if (p.isNullOrEmpty())
                        continue
                    chapterBasicStr.add(p)
                }
            }
            if (!chapterBasicStr.isEmpty()) {
                val chapterList = LinkedList<EpisodeChapter>()
                // Both attribute patterns are case-insensitive and take the text up to the next
                // quote. The first match in each chapter wins.
                val p1 = Pattern.compile("start=\"(.*?)\"", Pattern.CASE_INSENSITIVE)
                val p2 = Pattern.compile("title=\"(.*?)\"", Pattern.CASE_INSENSITIVE)
                for (iString in chapterBasicStr) {
                    var starString: String?
                    var titleString: String?
                    run {
                        val matcher1 = p1.matcher(iString)
                        starString = if (matcher1.find()) {
                            matcher1.group(1)
                        } else {
                            null
                        }
                    }
                    // A chapter without a start or a title attribute is skipped, and the rest are
                    // still processed.
                    if (starString.isNullOrEmpty()) continue
                    run {
                        val matcher3 = p2.matcher(iString)
                        titleString = if (matcher3.find()) {
                            matcher3.group(1)
                        } else {
                            null
                        }
                    }
                    if (titleString.isNullOrEmpty()) continue
                    var s = starString
                    // starString was checked to be non-empty above, so the !! does not throw. The
                    // text is cut at the first dot: "00:01:30.500" becomes "00:01:30". A dot at
                    // index 0 is left in place.
                    val n = s!!.indexOf(".")
                    if (n > 0) {
                        s = s.substring(0, n)
                    }
                    // The cut text is parsed by StringHelper.parseDuration and becomes the
                    // chapter's start.
                    val start = StringHelper.parseDuration(s)
                    val chapter = EpisodeChapter(start, titleString)
                    chapterList.add(chapter)
                }
                if (!chapterList.isEmpty()) {
                    // Chapters are sorted by EpisodeChapter's natural order, so a source that
                    // lists them out of order still produces an ordered list.
                    Collections.sort(chapterList)
                    // The chapter list is wrapped in a DownloadStatus marked Added and attached
                    // through setLocalChange. Nothing is attached when no chapter survived the
                    // checks.
                    val downloadStatus = DownloadStatus(chapterList)
                    downloadStatus.changeType = DownloadStatus.ChangeType.Added
                    episode.setLocalChange(downloadStatus)
                }
            }
        }
        return episode
    }

    /**
     * Wraps a parsed episode in a TextualItem, with podTitle as the primary text and imageSmall as
     * the secondary text. Returns null when parseEpisode returns null.
     */
    private fun parseSearchEpisode(episodeObj: JSONObject): TextualItem? {
        val episode = parseEpisode(episodeObj)
        if (episode != null) {
            val item = TextualItem(episode)
            val title = episodeObj.optString("podTitle")
            item.setPrimaryText(title)
            item.setSecondaryText(episodeObj.optString("imageSmall"))
            return item
        }
        return null
    }
}
