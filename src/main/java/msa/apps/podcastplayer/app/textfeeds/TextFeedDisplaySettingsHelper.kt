/*
 * Keeps text feed display settings (sort order, descending flag, hide-empty flag) per tag id in an
 * in-memory map. The map is filled from the JSON string in AppSettingsManager the first time the
 * object is used. Reads and writes both go through getOrCreateSettings, which adds a default entry
 * on a miss. Every change, including creating a default, is followed by
 * saveTextFeedDisplaySettings, which serializes the whole map with saveToJson and stores it back.
 * loadSettings clears the map before parsing, so a reload replaces every tag's entry instead of
 * merging.
 */
package msa.apps.podcastplayer.app.textfeeds

import android.content.Context
import androidx.preference.PreferenceManager
import app.ids.AppSettingsManager
import app.feed.listing.SortOrder
import com.itunestoppodcastplayer.app.PRApplication
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object TextFeedDisplaySettingsHelper {
    /**
     * One mutable entry per tag id; entries are only added, and only loadSettings removes them,
     * all at once.
     */
    private val settingsMap = HashMap<Long, DisplaySettings>()

    init {
        // Runs once on first access to the object, so stored values are in the map before any
        // getter can create defaults.
        loadSettings(AppSettingsManager.textFeedDisplaySettings)
    }
    /**
     * On a miss this builds defaults from preferences and saves at once, so even a plain read such
     * as getSortOption can write the settings store; the insert comes first so the saved JSON
     * includes the new entry.
     */
    private fun getOrCreateSettings(tagUUID: Long): DisplaySettings {
        var settings = settingsMap[tagUUID]
        if (settings == null) {
            settings = DisplaySettings()
            settingsMap[tagUUID] = settings
            AppSettingsManager.instance.saveTextFeedDisplaySettings()
        }
        return settings
    }

    /**
     * Keys must match those loadSettings reads; the sort order is stored as its int value.
     */
    private fun toJson(tagUUID: Long, settings: DisplaySettings): JSONObject {
        val json = JSONObject()
        try {
            json.put("tagUUID", tagUUID)
            json.put("sortOption", settings.sortOption.value)
            json.put("sortDesc", settings.sortDescending)
            json.put("hideEmptyFeeds", settings.hideEmptyFeeds)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * Null or empty input leaves the map empty, and so does malformed top-level JSON. An entry
     * without tagUUID throws in getLong and is skipped while the others still load; missing fields
     * fall back to 0 and false. Example: [{"tagUUID":5,"sortDesc":true}] gives tag 5 with
     * SortOrder.fromValue(0), descending, not hiding.
     */
    fun loadSettings(jsonString: String?) {
        settingsMap.clear()
        if (jsonString == null || jsonString.isEmpty()) return

        var json: JSONObject? = null
        try {
            json = JSONObject(jsonString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        json ?: return
        try {
            val array = json.optJSONArray("TextFeedDisplaySettingsHelper")
            if (array != null) {
                for (i in 0 until array.length()) {
                    // An element that is not an object throws here into the outer catch, which
                    // ends the loop, so later entries are not read.
                    val settingsJson = array.getJSONObject(i)
                    try {
                        val tag = settingsJson.getLong("tagUUID")
                        val sortingValue = settingsJson.optInt("sortOption")
                        val sortDesc = settingsJson.optBoolean("sortDesc")
                        val hideEmptyFeeds = settingsJson.optBoolean("hideEmptyFeeds")
                        val settings = DisplaySettings(
                            SortOrder.fromValue(sortingValue),
                            sortDesc, hideEmptyFeeds
                        )
                        settingsMap[tag] = settings
                    } catch (e2: JSONException) {
                        e2.printStackTrace()
                    }
                }
            }
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
    }

    fun getSortOption(tagUUID: Long) = getOrCreateSettings(tagUUID).sortOption

    fun isSortDescending(tagUUID: Long) = getOrCreateSettings(tagUUID).sortDescending

    fun isHideEmptyFeeds(tagUUID: Long) = getOrCreateSettings(tagUUID).hideEmptyFeeds

    /**
     * Puts every entry into one array under the key loadSettings reads; an empty map gives an
     * object with an empty array, and null is returned only if building the JSON throws.
     */
    fun saveToJson(): String? {
        var returnValue: String? = null
        try {
            val settingsArray = JSONArray()
            for (tagUUID in settingsMap.keys) {
                val settings = settingsMap[tagUUID]
                if (settings != null) {
                    val json = toJson(tagUUID, settings)
                    settingsArray.put(json)
                }
            }
            val j = JSONObject()
            j.put("TextFeedDisplaySettingsHelper", settingsArray)
            returnValue = j.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return returnValue
    }

    /**
     * Each setter changes the stored object, then saves the whole map so the new value is in the
     * persisted JSON.
     */
    fun setSortDescending(tagUUID: Long, desc: Boolean, context: Context) {
        val settings = getOrCreateSettings(tagUUID)
        settings.sortDescending = desc
        settingsMap[tagUUID] = settings
        AppSettingsManager.instance.saveTextFeedDisplaySettings()
    }

    fun setSortOption(tagUUID: Long, sortingValue: SortOrder, context: Context) {
        val settings = getOrCreateSettings(tagUUID)
        settings.sortOption = sortingValue
        settingsMap[tagUUID] = settings
        AppSettingsManager.instance.saveTextFeedDisplaySettings()
    }

    fun setHideEmptyFeeds(tagUUID: Long, isHide: Boolean, context: Context) {
        val settings = getOrCreateSettings(tagUUID)
        settings.hideEmptyFeeds = isHide
        settingsMap[tagUUID] = settings
        AppSettingsManager.instance.saveTextFeedDisplaySettings()
    }

    /**
     * Mutable holder; the no-arg constructor supplies defaults for tags never seen, and the other
     * one rebuilds entries from JSON.
     */
    private class DisplaySettings {
        var sortOption: SortOrder
        var sortDescending: Boolean
        var hideEmptyFeeds: Boolean

        constructor() {
            // Missing preference keys give BY_TITLE, ascending and not hiding empty feeds.
            val prefs = PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext)
            val sortingValue = prefs.getInt(
                "textFeedSortingOption",
                SortOrder.BY_TITLE.value
            )
            this.sortOption = SortOrder.fromValue(sortingValue)
            this.hideEmptyFeeds =
                prefs.getBoolean("hideEmptyTextFeeds", false)
            this.sortDescending =
                prefs.getBoolean("sortTextFeedDesc", false)
        }

        constructor(sortOption: SortOrder, sortDescending: Boolean, hideEmptyFeeds: Boolean) {
            this.sortOption = sortOption
            this.sortDescending = sortDescending
            this.hideEmptyFeeds = hideEmptyFeeds
        }
    }
}

/** Stores the per-tag text feed display settings in the app settings. */
fun AppSettingsManager.saveTextFeedDisplaySettings() {
    // Rewrites the entries of all tags on each call; a null result from saveToJson is stored as
    // is.
    textFeedDisplaySettings = TextFeedDisplaySettingsHelper.saveToJson()
}
