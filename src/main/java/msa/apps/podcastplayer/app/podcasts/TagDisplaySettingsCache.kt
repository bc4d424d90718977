/*
 * Keeps each tag's podcast-list display and sort options in an in-memory map keyed by tag id, and
 * converts that map to and from a JSON string whose root key is TAG. Options for a tag not yet in
 * the map are built from the global default shared preferences, so any tag can be read before it
 * is configured. Every setter changes the stored object and then calls
 * AppSettingsManager.savePodcastDisplaySettings(). Because loadFromJson clears the map first,
 * calling it after setters discards any changes it does not itself contain.
 */
package msa.apps.podcastplayer.app.podcasts

import android.content.Context
import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.PRApplication
import app.ids.AppSettingsManager
import app.feed.dedup.FeedSortBy
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object TagDisplaySettingsCache {

    /**
     * One mutable TagDisplayOptions per tag id; getters and setters read and change these same
     * objects in place.
     */
    private val settingsByTag = HashMap<Long, TagDisplayOptions>()

    /**
     * On a miss this builds defaults from preferences, stores them, and calls
     * savePodcastDisplaySettings() before returning, so even a first read of a tag adds an entry
     * to the next serialized string.
     */
    private fun getOrCreateOptions(tagUUID: Long): TagDisplayOptions {
        return settingsByTag[tagUUID] ?: run {
            val options = TagDisplayOptions()
            settingsByTag[tagUUID] = options
            AppSettingsManager.savePodcastDisplaySettings()
            options
        }
    }

    /**
     * Each getter goes through getOrCreateOptions, so it never returns null and may create and
     * save a default entry.
     */
    fun getHidePlayed(tagUUID: Long): Boolean {
        return getOrCreateOptions(tagUUID).hidePlayed
    }

    fun getHideRecentCount(tagUUID: Long): Boolean {
        return getOrCreateOptions(tagUUID).hideRecentCount
    }

    fun getHideTitle(tagUUID: Long): Boolean {
        return getOrCreateOptions(tagUUID).hideTitle
    }

    fun getHideUnplayedCount(tagUUID: Long): Boolean {
        return getOrCreateOptions(tagUUID).hideUnplayedCount
    }

    fun getHideUpdatedTime(tagUUID: Long): Boolean {
        return getOrCreateOptions(tagUUID).hideUpdatedTime
    }

    fun getSortDesc(tagUUID: Long): Boolean {
        return getOrCreateOptions(tagUUID).sortDesc
    }

    fun getSortOption(tagUUID: Long): FeedSortBy {
        return getOrCreateOptions(tagUUID).sortOption
    }

    /**
     * Writes the sort option as its numeric code and the two counters as separate keys, never
     * "hideCount". The key names match those loadFromJson reads. On JSONException the partly
     * filled object is still returned.
     */
    private fun toJson(tagUUID: Long, options: TagDisplayOptions): JSONObject {
        val jSettings = JSONObject()
        try {
            jSettings.put("tagUUID", tagUUID)
            jSettings.put("sortOption", options.sortOption.code)
            jSettings.put("sortDesc", options.sortDesc)
            jSettings.put("hidePlayed", options.hidePlayed)
            jSettings.put("hideUnplayedCount", options.hideUnplayedCount)
            jSettings.put("hideRecentCount", options.hideRecentCount)
            jSettings.put("hideUpdatedTime", options.hideUpdatedTime)
            jSettings.put("hideTitle", options.hideTitle)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jSettings
    }

    fun loadFromJson(json: String?) {
        // Clearing first means a null, empty or unparsable string, or one without the root array,
        // leaves no per-tag entries, so later reads fall back to global defaults.
        settingsByTag.clear()
        if (json == null) return
        if (json.isEmpty()) return
        try {
            val jSettings = JSONObject(json)
            val jsonArray = jSettings.optJSONArray(TAG) ?: return
            // Global preferences are read once, before the loop, and serve as the fallback for any
            // key missing from an entry.
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext)
            // getting default global settings.
            val hidePlayed: Boolean = sharedPreferences.getBoolean("hihdePlayedPodcast", false)
            // Sort options
            val sortOption: Int = sharedPreferences.getInt("subscription_sort_option", FeedSortBy.BY_TITLE.code)
            val sortDesc: Boolean = sharedPreferences.getBoolean("sortPodcastDesc", false)
            // display options
            val hideAll: Boolean = sharedPreferences.getBoolean("hideUnplayedRecentCounters", false)
            // When "hideUnplayedCount" is absent from preferences, "hideUnplayedRecentCounters"
            // decides. For example, with only hideUnplayedRecentCounters=true stored, both counter
            // defaults become true.
            val hideUnPlayedCount2: Boolean = sharedPreferences.getBoolean("hideUnplayedCount", hideAll)
            val hideRecentCount: Boolean = sharedPreferences.getBoolean("hideRecentCount", hideAll)
            val hideUpdatedTime: Boolean = sharedPreferences.getBoolean("hidePodcastLastUpdateTimeDisplay", false)
            val hideTitle: Boolean = sharedPreferences.getBoolean("hidePodcastTitleDisplay", false)

            val length = jsonArray.length()
            for (i in 0 until length) {
                try {
                    val jsonObject = jsonArray.getJSONObject(i)
                    try {
                        val tagUUID = jsonObject.getLong("tagUUID")

                        // The opt* calls return the global fallback when a key is missing or
                        // cannot be converted, so an entry like {"tagUUID":5} takes every value
                        // from preferences.
                        val sortOptionI = jsonObject.optInt("sortOption", sortOption)
                        val sortDesc2 = jsonObject.optBoolean("sortDesc", sortDesc)
                        val hidePlayed2 = jsonObject.optBoolean("hidePlayed", hidePlayed)
                        val hideUnplayCount: Boolean
                        val hideRecentCount2: Boolean
                        // If present, "hideCount" overrides both separate counter keys. For
                        // example, {"tagUUID":5,"hideCount":true,"hideRecentCount":false} gives
                        // true for both counters.
                        if (jsonObject.has("hideCount")) {
                            // A single "hideCount" entry sets both counters
                            hideUnplayCount = jsonObject.optBoolean("hideCount", hideAll)
                            hideRecentCount2 = hideUnplayCount
                        } else {
                            hideUnplayCount = jsonObject.optBoolean("hideUnplayedCount", hideUnPlayedCount2)
                            hideRecentCount2 = jsonObject.optBoolean("hideRecentCount", hideRecentCount)
                        }
                        val hideUpdatedTime2 = jsonObject.optBoolean("hideUpdatedTime", hideUpdatedTime)
                        val hideTitle2 = jsonObject.optBoolean("hideTitle", hideTitle)

                        val tagDisplayOptions = TagDisplayOptions(
                            FeedSortBy.fromCode(sortOptionI),
                            sortDesc2,
                            hidePlayed2,
                            hideUnplayCount,
                            hideRecentCount2,
                            hideUpdatedTime2,
                            hideTitle2
                        )
                        // If two entries share a tagUUID, the later one in the array replaces the
                        // earlier.
                        settingsByTag[tagUUID] = tagDisplayOptions
                    } catch (e: JSONException) {
                        // Reached when "tagUUID" is missing or not a number. Only this entry is
                        // skipped and the loop continues.
                        e.printStackTrace()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace();
                    // Reached when an array element is not an object. The break ends loading, so
                    // that element and every later one are dropped, while entries already stored
                    // stay.
                    break;
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Like every setter below, this changes the shared options object and then saves. The context
     * argument is not read.
     */
    fun setHidePlayed(tagUUID: Long, hidePlayed: Boolean, context: Context) {
        val tagDisplayOptions = getOrCreateOptions(tagUUID)
        tagDisplayOptions.hidePlayed = hidePlayed
        settingsByTag[tagUUID] = tagDisplayOptions
        AppSettingsManager.savePodcastDisplaySettings()
    }

    fun setHideRecentCount(tagUUID: Long, hideRecentCount: Boolean, context: Context) {
        val tagDisplayOptions = getOrCreateOptions(tagUUID)
        tagDisplayOptions.hideRecentCount = hideRecentCount
        settingsByTag[tagUUID] = tagDisplayOptions
        AppSettingsManager.savePodcastDisplaySettings()
    }

    fun setHideTitle(tagUUID: Long, hideTitle: Boolean, context: Context) {
        val tagDisplayOptions = getOrCreateOptions(tagUUID)
        tagDisplayOptions.hideTitle = hideTitle
        settingsByTag[tagUUID] = tagDisplayOptions
        AppSettingsManager.savePodcastDisplaySettings()
    }

    fun setHideUnplayedCount(tagUUID: Long, hideUnplayedCount: Boolean, context: Context) {
        val tagDisplayOptions = getOrCreateOptions(tagUUID)
        tagDisplayOptions.hideUnplayedCount = hideUnplayedCount
        settingsByTag[tagUUID] = tagDisplayOptions
        AppSettingsManager.savePodcastDisplaySettings()
    }

    fun setHideUpdatedTime(tagUUID: Long, hideUpdatedTime: Boolean, context: Context) {
        val tagDisplayOptions = getOrCreateOptions(tagUUID)
        tagDisplayOptions.hideUpdatedTime = hideUpdatedTime
        settingsByTag[tagUUID] = tagDisplayOptions
        AppSettingsManager.savePodcastDisplaySettings()
    }

    fun setSortDesc(tagUUID: Long, sortDesc: Boolean, context: Context) {
        val tagDisplayOptions = getOrCreateOptions(tagUUID)
        tagDisplayOptions.sortDesc = sortDesc
        settingsByTag[tagUUID] = tagDisplayOptions
        AppSettingsManager.savePodcastDisplaySettings()
    }

    fun setSortOption(tagUUID: Long, sortingOption: FeedSortBy, context: Context) {
        val tagDisplayOptions = getOrCreateOptions(tagUUID)
        tagDisplayOptions.sortOption = sortingOption
        settingsByTag[tagUUID] = tagDisplayOptions
        AppSettingsManager.savePodcastDisplaySettings()
    }

    /**
     * Serializes every map entry into one array under TAG. HashMap iteration order is not defined,
     * so entry order can differ between calls.
     */
    fun toJsonString(): String? {
        try {
            val jsonArray = JSONArray()
            for ((tagUUID, options) in settingsByTag) {
                val jSettings = toJson(tagUUID, options)
                jsonArray.put(jSettings)
            }
            val jRoot = JSONObject()
            jRoot.put(TAG, jsonArray)
            return jRoot.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Null is returned only when building the root object throws.
        return null
    }

    /**
     * This string is also the root key of the stored JSON. Changing it makes loadFromJson find no
     * array, so every saved tag setting is lost.
     */
    // Names PodcastsFragment calls the members above by.
    fun isHideTitle(tagUUID: Long) = getHideTitle(tagUUID)
    fun isHideLastUpdate(tagUUID: Long) = getHideUpdatedTime(tagUUID)
    fun isHideUnplayedCounter(tagUUID: Long) = getHideUnplayedCount(tagUUID)
    fun isHideRecentCounter(tagUUID: Long) = getHideRecentCount(tagUUID)
    fun isHidePlayed(tagUUID: Long) = getHidePlayed(tagUUID)
    fun isSortDesc(tagUUID: Long) = getSortDesc(tagUUID)
    fun getSortBy(tagUUID: Long) = getSortOption(tagUUID)
    fun setHideLastUpdate(tagUUID: Long, hide: Boolean, context: Context) = setHideUpdatedTime(tagUUID, hide, context)
    fun setHideUnplayedCounter(tagUUID: Long, hide: Boolean, context: Context) = setHideUnplayedCount(tagUUID, hide, context)
    fun setHideRecentCounter(tagUUID: Long, hide: Boolean, context: Context) = setHideRecentCount(tagUUID, hide, context)
    fun setSortBy(tagUUID: Long, sortBy: FeedSortBy, context: Context) = setSortOption(tagUUID, sortBy, context)

    private const val TAG = "PodcastDisplaySettingsHelper"

    /**
     * The no-argument constructor takes every value from global preferences. The other constructor
     * takes values already resolved by loadFromJson.
     */
    private class TagDisplayOptions {
        var sortOption: FeedSortBy
        var sortDesc: Boolean
        var hidePlayed: Boolean
        var hideUnplayedCount: Boolean
        var hideRecentCount: Boolean
        var hideUpdatedTime: Boolean
        var hideTitle: Boolean

        constructor() {
            val context = PRApplication.appContext
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // These keys and fallbacks match those loadFromJson reads, so a default entry equals
            // what loading gives for an entry holding only its tagUUID.
            val sortOption = sharedPreferences.getInt("subscription_sort_option", FeedSortBy.BY_TITLE.code)
            this.sortOption = FeedSortBy.fromCode(sortOption)
            this.sortDesc = sharedPreferences.getBoolean("sortPodcastDesc", false)
            this.hidePlayed = sharedPreferences.getBoolean("hihdePlayedPodcast", false)
            val hideAll = sharedPreferences.getBoolean("hideUnplayedRecentCounters", false)
            this.hideUnplayedCount = sharedPreferences.getBoolean("hideUnplayedCount", hideAll)
            this.hideRecentCount = sharedPreferences.getBoolean("hideRecentCount", hideAll)
            this.hideUpdatedTime = sharedPreferences.getBoolean("hidePodcastLastUpdateTimeDisplay", false)
            this.hideTitle = sharedPreferences.getBoolean("hidePodcastTitleDisplay", false)
        }

        /**
         * Parameters are positional and all but one are Booleans, so the argument order in
         * loadFromJson must match this list exactly.
         */
        constructor(sortOption: FeedSortBy,
                    sortDesc: Boolean,
                    hidePlayed: Boolean,
                    hideUnplayCount: Boolean,
                    hideRecentCount: Boolean,
                    hideUpdatedTime: Boolean,
                    hideTitle: Boolean) {
            this.hidePlayed = hidePlayed
            this.sortOption = sortOption
            this.sortDesc = sortDesc
            this.hideUnplayedCount = hideUnplayCount
            this.hideRecentCount = hideRecentCount
            this.hideUpdatedTime = hideUpdatedTime
            this.hideTitle = hideTitle
        }
    }
}
