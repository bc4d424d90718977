/*
 * Keeps per-tag radio list display settings (sort order, sort direction and title hiding) in an
 * in-memory map keyed by tag id. It converts that map to and from one JSON object that holds an
 * array under "RadioDisplaySettingsHelper". Lookups create entries on demand, using defaults read
 * from shared preferences. Setters, and the creation of a new entry, call
 * AppSettingsManager.saveRadioDisplaySettings. loadFromJson replaces the whole map.
 */
package msa.apps.podcastplayer.app.radiolist

import android.content.Context
import androidx.preference.PreferenceManager
import app.ids.AppSettingsManager
import app.radio.RadioSortOrder
import com.itunestoppodcastplayer.app.PRApplication
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/*
 * Helper class for User settings into Radio List.
 * */
object RadioDisplaySettings {
    val instance: RadioDisplaySettings get() = this

    private val settingsByTag: MutableMap<Long, RadioSettings> = HashMap()

    /**
     * Creating a missing entry also triggers a save, so even a getter call for a new tag persists
     * its defaults.
     */
    private fun getOrCreateSettings(tagUUID: Long): RadioSettings {
        var s = settingsByTag[tagUUID]
        if (s == null) {
            s = RadioSettings()
            settingsByTag[tagUUID] = s
            AppSettingsManager.saveRadioDisplaySettings()
        }
        return s
    }

    /**
     * If a put fails, the error is printed and the partly filled object is still returned.
     */
    private fun settingToJson(uuid: Long, setting: RadioSettings): JSONObject {
        val json = JSONObject()
        try {
            json.put("tagUUID", uuid)
            json.put("sortOption", setting.sortingOption.value)
            json.put("sortDesc", setting.sortDescending)
            json.put("hideTitle", setting.hideTitle)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    fun loadFromJson(jsonString: String?) {
        // The map is cleared first, so null, empty or unparsable input leaves it empty, and later
        // lookups recreate defaults.
        settingsByTag.clear()
        if (jsonString == null || jsonString.isEmpty()) return
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject(jsonString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (jsonObject == null) return
        try {
            // A missing or non-array value under this key loads nothing.
            val array = jsonObject.optJSONArray("RadioDisplaySettingsHelper")
            if (array != null) {
                val cnt = array.length()
                for (i in 0 until cnt) {
                    // If an element is not an object, getJSONObject throws to the outer catch,
                    // which ends the loop there; entries read before it are kept.
                    val o = array.getJSONObject(i)
                    try {
                        // An entry without a numeric tagUUID is skipped by the inner catch, and
                        // the loop goes on.
                        val tagUUID = o.getLong("tagUUID")
                        // A missing sortOption gives 0, which is passed as is to
                        // RadioSortOrder.fromValue. Missing booleans become false.
                        val sortOption = o.optInt("sortOption")
                        val sortDesc = o.optBoolean("sortDesc")
                        val hideTitle = o.optBoolean("hideTitle")
                        val s = RadioSettings(
                            RadioSortOrder.fromValue(sortOption),
                            sortDesc,
                            hideTitle)
                        settingsByTag[tagUUID] = s
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Get sorting option.
     */
    fun getSortingOption(tagUUID: Long): RadioSortOrder {
        return getOrCreateSettings(tagUUID).sortingOption
    }

    /**
     * Get sort direction.
     */
    fun isSortDescending(tagUUID: Long): Boolean {
        return getOrCreateSettings(tagUUID).sortDescending
    }

    /**
     * Is the title hidden?
     */
    fun isHideTitle(tagUUID: Long): Boolean {
        return getOrCreateSettings(tagUUID).hideTitle
    }

    /**
     * Serialize this instance into JSON string.
     *
     * @return JSON String
     */
    fun saveToJson(): String? {
        // Returns null if serialization fails. An empty map gives an object with an empty array.
        var json: String? = null
        try {
            val array = JSONArray()
            for (key in settingsByTag.keys) {
                val s = settingsByTag[key] ?: continue
                val o = settingToJson(key, s)
                array.put(o)
            }
            val jsonObject = JSONObject()
            jsonObject.put("RadioDisplaySettingsHelper", array)
            json = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    fun setSortDescending(uuid: Long, desc: Boolean, context: Context) {
        // getOrCreateSettings may already have saved once for a new tag; the save below stores the
        // changed value.
        val s = getOrCreateSettings(uuid)
        s.sortDescending = desc
        settingsByTag[uuid] = s
        AppSettingsManager.saveRadioDisplaySettings()
    }

    fun setSortingOption(uuid: Long, option: RadioSortOrder, context: Context) {
        val s = getOrCreateSettings(uuid)
        s.sortingOption = option
        settingsByTag[uuid] = s
        AppSettingsManager.saveRadioDisplaySettings()
    }

    fun setHideTitle(tagUUID: Long, hide: Boolean, context: Context) {
        val s = getOrCreateSettings(tagUUID)
        s.hideTitle = hide
        settingsByTag[tagUUID] = s
        AppSettingsManager.saveRadioDisplaySettings()
    }

    private class RadioSettings {
        var sortingOption: RadioSortOrder
        var sortDescending: Boolean
        var hideTitle: Boolean

        /**
         * Defaults come from the "radioSortingOption" preference (BY_TITLE if unset) and
         * "sortRadioDesc" (false if unset), with the title shown.
         */
        constructor() {
            val context = PRApplication.appContext
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            sortingOption =
                RadioSortOrder.fromValue(
                    sharedPref.getInt("radioSortingOption",
                        RadioSortOrder.BY_TITLE.value))
            sortDescending = sharedPref.getBoolean("sortRadioDesc", false)
            hideTitle = false
        }

        /**
         * Used by loadFromJson to rebuild entries from stored values.
         */
        constructor(
            sortingOption: RadioSortOrder,
            sortDescending: Boolean,
            hideTitle: Boolean
        ) {
            this.sortingOption = sortingOption
            this.sortDescending = sortDescending
            this.hideTitle = hideTitle
        }
    }
}
