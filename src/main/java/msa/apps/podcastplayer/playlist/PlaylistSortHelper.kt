/*
 * Keeps each playlist's sort option, direction and grouping in an in-memory map keyed by playlist
 * id, and converts that map to and from one JSON string. restore replaces the whole map. Playlists
 * without an entry read as BY_SHOW, descending and DownloadRule.None. Each setter changes one
 * field and then asks AppSettingsManager to save the map.
 */
package msa.apps.podcastplayer.playlist

import android.content.Context
import app.ids.AppSettingsManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PlaylistSortHelper {

    /**
     * Only playlists whose settings were restored or set have an entry here.
     */
    private val settingsMap = HashMap<Long, SortSettings>()

    private fun toJsonObject(playlistId: Long, sortSettings: SortSettings): JSONObject {
        val obj = JSONObject()
        try {
            // restore reads back these same key names, so renaming a key on only one side loses
            // that field on the next restore.
            obj.put("playlistTagUUID", playlistId)
            obj.put("playlistSortOption", sortSettings.sortOption.value)
            obj.put("sortDesc", sortSettings.isSortDesc)
            obj.put("groupOption", sortSettings.groupOption.value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return obj
    }

    fun restore(json: String?) {
        // The map is cleared first, so null, empty or unparsable input leaves every playlist on
        // the getter defaults instead of stale entries.
        settingsMap.clear()
        if (json.isNullOrEmpty())
            return

        val obj = try {
            JSONObject(json)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        obj ?: return
        try {
            val jsonArray = obj.optJSONArray("playlistsSortHelper")
            if (jsonArray != null) {
                val len = jsonArray.length()
                for (i in 0 until len) {
                    // This call sits outside the inner try, so an element that is not an object is
                    // caught by the outer catch. That ends the loop, but the entries already read
                    // are kept.
                    val jObj = jsonArray.getJSONObject(i)
                    // A required field that is missing or has the wrong type skips only this
                    // entry.
                    try {
                        val playlistUUID = jObj.getLong("playlistTagUUID")
                        val playlistSortOption =
                            jObj.getInt("playlistSortOption")
                        val sortDes = jObj.getBoolean("sortDesc")
                        // groupOption is optional and falls back to value 0 when it is absent.
                        val groupOption = DownloadRule.Finder.fromValue(jObj.optInt("groupOption", 0))
                        // An unknown sort value becomes BY_PUBDATE through fromValue, not the
                        // BY_SHOW default used for playlists with no entry.
                        val sortOption = PlaylistSortOption.fromValue(playlistSortOption)


                        val settings = SortSettings(sortOption, sortDes, groupOption)
                        settingsMap[playlistUUID] = settings
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getGroupOption(playlistId: Long): DownloadRule {
        val settings = settingsMap[playlistId]
        return settings?.groupOption ?: DownloadRule.None
    }

    fun isSortDesc(playlistId: Long): Boolean {
        val settings = settingsMap[playlistId]
        return settings?.isSortDesc ?: true
    }

    fun getSortOption(playlistId: Long): PlaylistSortOption {
        val settings = settingsMap[playlistId]
        return settings?.sortOption ?: PlaylistSortOption.BY_SHOW
    }

    /**
     * Every entry goes into an array under playlistsSortHelper. For example, playlist 7 sorted by
     * pubdate descending gives
     * {"playlistsSortHelper":[{"playlistTagUUID":7,"playlistSortOption":2,"sortDesc":true,"groupOption":…}]}.
     * Returns null if a put throws.
     */
    fun toJson(): String? {
        try {
            val jsonArray = JSONArray()
            for ((key, value) in settingsMap) {
                val obj = toJsonObject(key, value)
                jsonArray.put(obj)
            }
            val finalObj = JSONObject()
            finalObj.put("playlistsSortHelper", jsonArray)
            return finalObj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    fun setGroupOption(playlistId: Long, groupOption: DownloadRule, appContext: Context) {
        var settings = settingsMap[playlistId]
        // A new entry takes the same defaults the getters report, so setting one field leaves the
        // others' effective values unchanged.
        if (settings == null)
            settings = SortSettings(PlaylistSortOption.BY_SHOW, true, groupOption)
        else
            settings.groupOption = groupOption
        // This put is needed for a new entry; an existing entry was already changed in place.
        settingsMap[playlistId] = settings

        // The settings are saved after every single change.
        AppSettingsManager.savePlaylistsSortMap()
    }

    fun setSortDesc(playlistId: Long, sortDesc: Boolean, appContext: Context) {
        var settings = settingsMap[playlistId]
        if (settings == null)
            settings = SortSettings(
                PlaylistSortOption.BY_SHOW,
                sortDesc,
                DownloadRule.None
            )
        else
            settings.isSortDesc = sortDesc
        settingsMap[playlistId] = settings

        AppSettingsManager.savePlaylistsSortMap()
    }

    fun setSortOption(playlistId: Long, playlistSortOption: PlaylistSortOption, appContext: Context) {
        var settings = settingsMap[playlistId]
        if (settings == null)
            settings = SortSettings(
                playlistSortOption,
                true,
                DownloadRule.None
            )
        else
            settings.sortOption = playlistSortOption
        settingsMap[playlistId] = settings
        AppSettingsManager.savePlaylistsSortMap()
    }

    /**
     * The fields are mutable so the setters can change one field of an existing entry in place.
     */
    private class SortSettings(
        var sortOption: PlaylistSortOption,
        var isSortDesc: Boolean,
        var groupOption: DownloadRule
    )

}
