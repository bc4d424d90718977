/*
 * A playlist tag whose three settings (start download, remove played and play mode) are mirrored
 * into the inherited metadata JSON. Each setter rebuilds metadata. Building from an existing
 * NamedTag parses its metadata back into the settings and fills any gaps from AppSettingsManager.
 */
package msa.apps.podcastplayer.playlist

import java.util.Objects
import msa.apps.podcastplayer.playback.type.PlaybackMode
import app.ids.AppSettingsManager
import org.json.JSONException
import org.json.JSONObject

class PlaylistTag : NamedTag {

    /**
     * The initial value is assigned without running the setter; metadata is rebuilt only when a
     * constructor or caller assigns the property.
     */
    var startDownload: Boolean = true
        set(value) {
            field = value
            metadata = buildMetadataJson()
        }

    var removePlayed: Boolean = true
        set(value) {
            field = value
            metadata = buildMetadataJson()
        }

    var playMode: PlaybackMode = PlaybackMode.PLAYLIST
        set(value) {
            field = value
            metadata = buildMetadataJson()
        }

    constructor(tagName: String, tagId: Long, showOrder: Long, type: TagType, priority: Int, startDownload: Boolean, removePlayed: Boolean, playMode: PlaybackMode)
            : super(tagId, tagName, type, "", showOrder, priority) {
        this.startDownload = startDownload
        this.removePlayed = removePlayed
        this.playMode = playMode
        metadata = buildMetadataJson()
    }

    /**
     * super copies the other tag's metadata, then applyMetadata sets the three fields. Their
     * setters rewrite metadata as this class's three-key JSON, which drops any other keys.
     */
    constructor(namedTag: NamedTag) : super(namedTag) {
        applyMetadata(namedTag.metadata)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistTag) return false
        // The super check already covers metadata, so the field comparisons below matter only if
        // the metadata and fields disagree.
        if (!super.equals(other)) return false

        val that = other as PlaylistTag?

        return startDownload == that!!.startDownload && removePlayed == that.removePlayed && playMode == that.playMode
    }


    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), startDownload, removePlayed, playMode)
    }

    /**
     * Null, empty or unparsable metadata takes all three values from settings. Valid JSON takes
     * each key it contains and falls back per key: {"playMode":1} gives SINGLE_EPISODE, with both
     * flags taken from settings, and an unknown playMode becomes PLAYLIST.
     */
    private fun applyMetadata(metadata: String?) {
        if (metadata.isNullOrEmpty()) {
            val settings = AppSettingsManager
            startDownload = settings.isStartDownloadWhenAddToPlaylist
            removePlayed = settings.isMoveToPlayedPlaylist
            playMode = settings.playMode
            return
        }
        val jsonObj = try {
            JSONObject(metadata)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        if (jsonObj == null) {
            val settings = AppSettingsManager
            startDownload = settings.isStartDownloadWhenAddToPlaylist
            removePlayed = settings.isMoveToPlayedPlaylist
            playMode = settings.playMode
            return
        }
        val settings = AppSettingsManager
        startDownload = jsonObj.optBoolean("startDownload", settings.isStartDownloadWhenAddToPlaylist)
        removePlayed = jsonObj.optBoolean("removePlayed", settings.isMoveToPlayedPlaylist)
        playMode = PlaybackMode.fromValue(jsonObj.optInt("playMode", settings.playMode.value))
    }

    /**
     * Returns null on a JSON error, which would leave metadata null after the setter assigns it.
     */
    private fun buildMetadataJson(): String? {
        return try {
            val jsonObj = JSONObject()
            jsonObj.put("startDownload", startDownload)
            jsonObj.put("removePlayed", removePlayed)
            jsonObj.put("playMode", playMode.value)
            jsonObj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }
}
