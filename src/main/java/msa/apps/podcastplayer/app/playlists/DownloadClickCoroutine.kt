/*
 * Starts a download of one episode by wrapping its uuid in a one-element list for
 * DownloadManager.downloadEpisodes; exceptions are not caught here.
 */
package msa.apps.podcastplayer.app.playlists

import app.episode.model.uuid
import app.download.DownloadManager
import app.episode.model.EpisodeDisplayItem
import kotlinx.coroutines.CoroutineScope

class DownloadClickCoroutine(private val episodeDisplayItem: EpisodeDisplayItem) {
    suspend operator fun invoke(scope: CoroutineScope) {
        DownloadManager.downloadEpisodes(listOf(episodeDisplayItem.uuid))
    }
}
