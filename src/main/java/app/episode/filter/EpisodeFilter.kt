/*
 * Holds the criteria of an episode filter (podcast and tag selection, playing, media and download
 * states, publish-date limit, duration, favourite and user-note flags) and round-trips them
 * through JSON. toJsonString writes the current fields, and the companion's parse builds a fresh
 * instance from such a string, filling absent keys with defaults. The *Bits getters pack the
 * boolean arrays into bit masks. Tag id 0 marks all podcasts and is set either by
 * selectAllPodcasts or by a true selectAllPodcasts key in the JSON.
 */
package app.episode.filter

import app.util2.JsonLists
import app.util4.CollectionArrays
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Episode filter.
 */
class EpisodeFilter {
    /**
     * Tag Ids.
     */
    val tagIds: MutableCollection<Long> = HashSet()

    /**
     * Podcast Uuids.
     */
    val podUuids: MutableCollection<String> = HashSet()

    /**
     * True: favorited episodes only.
     */
    var favoritedOnly = false

    /**
     * 9999 is the default, and it is also used on reading when the older pubDate key holds 0.
     */
    var pubDateLimit = 9999

    /**
     * Duration in minutes.
     */
    var durationInMin = 0

    var durationOperator = DurationComparison.Great

    var hasUserNotes = false
    var previewUserNotes = false
    var hasUserChapters = false

    /**
     * True or false for position index.
     */
    var playingStates = BooleanArray(4)

    /**
     * True or false for position index.
     */
    var mediaTypes = BooleanArray(2)

    /**
     * True or false for position index.
     */
    var downloadFilter = BooleanArray(4)

    /**
     * Packs indices 0 to 3 into bits in index order, so the array needs at least four elements;
     * for example [true, false, true, false] gives 0x01 + 0x04 = 5.
     */
    val downloadFilterBits: Int
        get() {
            var n = 0x0
            if (downloadFilter[0]) n += 0x01
            if (downloadFilter[1]) n += 0x02
            if (downloadFilter[2]) n += 0x04
            if (downloadFilter[3]) n += 0x08
            return n
        }
    /**
     * Reads indices 0 and 1 into 0x01 and 0x02, so mediaTypes needs at least two elements.
     */
    val mediaTypeBits: Int
        get() {
            var n = 0x0
            if (mediaTypes[0]) n += 0x01
            if (mediaTypes[1]) n += 0x02
            return n
        }
    /**
     * Bit order differs from index order: index 1 maps to 0x08, and indices 2 and 3 map to 0x02
     * and 0x04. For example [true, false, true, false] gives 0x01 + 0x02 = 3, and only index 1 set
     * gives 8.
     */
    val playingStateBits: Int
        get() {
            var n = 0x0
            if (playingStates[0]) n += 0x01
            if (playingStates[1]) n += 0x08
            if (playingStates[2]) n += 0x02
            if (playingStates[3]) n += 0x04
            return n
        }

    /**
     * Tag id 0 marks that all podcasts are selected.
     */
    val isAllPodcastsSelected: Boolean
        get() = tagIds.contains(0L)

    /**
     * Replaces the contents of the existing set rather than the reference; null leaves the set
     * empty.
     */
    fun setPodUuids(value: Collection<String>?) {
        podUuids.clear()
        if (value != null)
            podUuids.addAll(value)
    }

    fun setTagIds(value: Collection<Long>?) {
        tagIds.clear()
        if (value != null) tagIds.addAll(value)
    }

    /**
     * Marks all podcasts as selected by adding tag id 0.
     */
    fun selectAllPodcasts(): EpisodeFilter {
        tagIds.add(0)
        return this
    }

    /**
     * Returns null if serialising throws, after printing the stack trace.
     */
    fun toJsonString(): String? {
        try {
            return toJson().toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The publish-date limit is written only under pubDateV2, so parse reads it back through its
     * pubDateV2 branch. The arrays are written as lists of booleans, the shape toBooleanList
     * expects. A JSONException is printed and the partly filled object is still returned.
     */
    private fun toJson(): JSONObject {
        val obj = JSONObject()
        try {
            obj.put("podUUIDs", JSONArray(podUuids))
            obj.put("tagUUIDs", JSONArray(tagIds))
            obj.put("episodePlayingState", JSONArray(playingStates.toList()))
            obj.put(
                "episodeMediaTypeSelections",
                JSONArray(mediaTypes.toList())
            )
            obj.put("favoritedEpisodeOnly", favoritedOnly)
            obj.put("downloadListFilter", JSONArray(downloadFilter.toList()))
            obj.put("pubDateV2", pubDateLimit)
            obj.put("durationInMin", durationInMin)
            obj.put("durationFilterOperator", durationOperator.value)
            obj.put("hasUserNotes", hasUserNotes)
            obj.put("hasUserChapters", hasUserChapters)
            obj.put("previewUserNotes", previewUserNotes)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return obj
    }

    companion object {
        /**
         * Returns null for null, empty or unparseable input; errors are printed, not thrown.
         */
        fun parse(json: String?): EpisodeFilter? {
            if (json.isNullOrEmpty())
                return null
            try {
                return fromJson(JSONObject(json))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        private fun fromJson(obj: JSONObject?): EpisodeFilter? {
            obj ?: return null
            val filter = EpisodeFilter()
            // The older pubDate key takes precedence, and its 0 is read as no limit and becomes
            // 9999. Without that key, pubDateV2 is used and defaults to 9999.
            if (obj.has("pubDate")) {
                filter.pubDateLimit = obj.optInt("pubDate")
                if (filter.pubDateLimit == 0)
                    filter.pubDateLimit = 9999
            } else {
                filter.pubDateLimit = obj.optInt("pubDateV2", 9999)
            }
            filter.durationInMin = obj.optInt("durationInMin", 0)
            // A missing operator falls back to Great.
            val dfo = obj.optInt("durationFilterOperator", DurationComparison.Great.value)
            filter.durationOperator = DurationComparison.fromValue(dfo)
            obj.optJSONArray("podUUIDs")?.let {
                filter.podUuids.addAll(JsonLists.castList(it, String::class.java, 900))
            }
            obj.optJSONArray("tagUUIDs")?.let {
                filter.tagIds.addAll(JsonLists.getLongList(it))
            }
            // Adds the all-podcasts marker when the flag is true; an absent key counts as false.
            if (obj.optBoolean("selectAllPodcasts"))
                filter.tagIds.add(0)
            // NOTE: Episode playing states.
            obj.optJSONArray("episodePlayingState")?.let {
                val list = toBooleanList(it)
                var states = CollectionArrays.toBooleanArray(list)
                if (states.size == 3) {
                    // A three-element array is mapped onto indices 0, 2 and 3.
                    filter.playingStates = BooleanArray(4)
                    filter.playingStates[0] = states[0]
                    filter.playingStates[2] = states[1]
                    filter.playingStates[3] = states[2]
                } else {
                    // Arrays of any other length are stored unchanged.
                    filter.playingStates = states
                }
            }
            obj.optJSONArray("episodeMediaTypeSelections")?.let {
                val bl = toBooleanList(it)
                filter.mediaTypes = CollectionArrays.toBooleanArray(bl)
            }
            filter.favoritedOnly = obj.optBoolean("favoritedEpisodeOnly")

            filter.hasUserNotes = obj.optBoolean("hasUserNotes")
            filter.previewUserNotes = obj.optBoolean("previewUserNotes")
            filter.hasUserChapters = obj.optBoolean("hasUserChapters")

            obj.optJSONArray("downloadListFilter")?.let {
                val list = toBooleanList(it)
                filter.downloadFilter = CollectionArrays.toBooleanArrayLimited(list, 4)
            }
            return filter
        }

        /**
         * Returns an empty list for null. Only a JSONException from get is caught here; an element
         * that is not a boolean fails the cast, and that exception reaches parse, which then
         * returns null.
         */
        private fun toBooleanList(jArray: JSONArray?): List<Boolean> {
            val list: MutableList<Boolean> = ArrayList()
            jArray?.let {
                val arrLen = it.length()
                for (i in 0 until arrLen) {
                    try {
                        val value = it.get(i)
                        list.add(value as Boolean)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            return list
        }
    }
}
