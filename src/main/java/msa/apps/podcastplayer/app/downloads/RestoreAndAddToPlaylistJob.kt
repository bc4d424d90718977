/*
 * Clears the deleted mark on one episode, then hands one reference per chosen playlist tag to
 * PlaylistTagManager.sortPlaylists. Any exception is printed and swallowed, so the earlier step
 * stays applied if a later one fails.
 */
package msa.apps.podcastplayer.app.downloads

import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagRef

class RestoreAndAddToPlaylistJob(
    private val episodeUuid: String,
    private val playlistTagUUIDs: List<Long>
) {
    fun run() {
        try {
            val uuids = listOf(episodeUuid)
            AppDatabaseDaos.downloadDbHelper.markDeleted(uuids, false)
            // One reference is made per tag id; for example, tags [3, 7] give two refs, pairing
            // the episode with 3 and with 7.
            val refs = playlistTagUUIDs.map {
                PlaylistTagRef(episodeUuid, it)
            }
            PlaylistTagManager.sortPlaylists(refs)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
