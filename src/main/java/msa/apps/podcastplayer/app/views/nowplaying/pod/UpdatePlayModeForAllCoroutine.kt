/*
 * Sets one play mode on every playlist-type tag and writes them all back with a single
 * updateTagsAndSync call.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playlist.NamedTag.TagType
import msa.apps.podcastplayer.playlist.PlaylistTag

internal suspend fun updatePlayModeForAllCoroutine(
    playMode: PlaybackMode
) {
    val updated = LinkedList<PlaylistTag>()
    AppDatabaseDaos.namedTagRepository.getTagsOfType(TagType.Playlist).forEach {
        val playlistTag = PlaylistTag(it)
        playlistTag.playMode = playMode
        updated.add(playlistTag)
    }
    // With no playlist tags, the write is skipped entirely.
    if (updated.isNotEmpty()) {
        AppDatabaseDaos.namedTagRepository.updateTagsAndSync(
            updated, true
        )
    }
}
