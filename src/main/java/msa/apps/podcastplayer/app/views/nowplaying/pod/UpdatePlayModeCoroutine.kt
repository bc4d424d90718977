/*
 * Sets the play mode on the playlist that the up-next queue is currently playing from, and reports
 * whether a tag was saved.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playlist.PlaylistTag

internal suspend fun updatePlayModeCoroutine(
    playMode: PlaybackMode
): Boolean {
    var result = false
    var playlistId = -1L
    val source = UpNextQueue.getCurrentSource()
    if (source != null && source.sourceType == PlaylistType.Playlists) {
        playlistId = source.playlistTagUuid
    }
    // The id stays -1 when there is no queue source or it is not a playlist, so nothing is saved
    // and false is returned. False also results when no tag exists for the id.
    if (playlistId >= 0) {
        AppDatabaseDaos.namedTagRepository.getTag(playlistId)?.let {
            val playlistTag = PlaylistTag(it)
            playlistTag.playMode = playMode
            AppDatabaseDaos.namedTagRepository.insertTag(playlistTag)
            result = true
        }
    }
    return result
}
