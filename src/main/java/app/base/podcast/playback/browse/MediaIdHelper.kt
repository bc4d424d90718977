package app.base.podcast.playback.browse

import android.content.Context
import app.playqueue.PlayQueueSource

/**
 * Media ids of the browse tree (Android Auto, media browsers): a parent id, then "|" and the
 * episode uuid for a playable item. The root lists the Up Next queue; "__PLAYLIST__<tag id>"
 * names a playlist.
 */
object MediaIdHelper {
    const val MEDIA_ID_ROOT = "__ROOT__"
    const val MEDIA_ID_PLAYLIST = "__PLAYLIST__"
    private const val SEPARATOR = '|'

    fun mediaIdOf(parentMediaId: String, uuid: String): String = "$parentMediaId$SEPARATOR$uuid"

    fun uuidFromMediaId(mediaId: String?): String? {
        if (mediaId.isNullOrEmpty()) return null
        val idx = mediaId.lastIndexOf(SEPARATOR)
        return (if (idx >= 0) mediaId.substring(idx + 1) else mediaId).takeIf { it.isNotEmpty() }
    }

    /** The queue source a browsed list stands for; null for the root (the Up Next queue itself). */
    fun sourceFor(context: Context?, parentMediaId: String?): PlayQueueSource? {
        if (parentMediaId == null || !parentMediaId.startsWith(MEDIA_ID_PLAYLIST)) return null
        val tagId = parentMediaId.removePrefix(MEDIA_ID_PLAYLIST).toLongOrNull() ?: return null
        return PlayQueueSource.forPlaylist(tagId)
    }
}
