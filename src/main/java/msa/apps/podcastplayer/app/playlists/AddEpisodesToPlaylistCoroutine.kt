/*
 * Pairs playlistUuid with each tag id as a PlaylistTagRef and passes the whole list to
 * PlaylistTagManager.sortPlaylists in one call; any exception is printed, not rethrown.
 */
package msa.apps.podcastplayer.app.playlists

import kotlinx.coroutines.CoroutineScope
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagRef

class AddEpisodesToPlaylistCoroutine(
    private val playlistTagUUIDs: List<Long>,
    private val playlistUuid: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            PlaylistTagManager.sortPlaylists(playlistTagUUIDs.map { PlaylistTagRef(playlistUuid, it) })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
