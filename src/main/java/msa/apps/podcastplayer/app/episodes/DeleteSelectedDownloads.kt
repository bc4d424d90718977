/*
 * Removes the downloads of the given episodes, passing delayRemove straight through, and when
 * removeFromPlaylists is set it then takes the same episodes out of playlists.
 */
package msa.apps.podcastplayer.app.episodes

import app.download.DownloadManager
import app.download.DownloadTrigger
import kotlinx.coroutines.CoroutineScope
import msa.apps.podcastplayer.playlist.PlaylistTagManager

internal class DeleteSelectedDownloads(
    private val episodeIds: List<String>,
    private val delayRemove: Boolean,
    private val removeFromPlaylists: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            DownloadManager.removeDownloads(
                episodeIds,
                delayRemove,
                DownloadTrigger.ByUser
            )
            // Reached only if removeDownloads returned without throwing; an exception skips this
            // step and is only printed.
            if (removeFromPlaylists) {
                PlaylistTagManager.removeItemsFromPlaylists(episodeIds)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
