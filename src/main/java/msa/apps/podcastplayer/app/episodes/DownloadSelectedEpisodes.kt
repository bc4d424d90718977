/*
 * Starts downloads for the given episode ids through the download manager when invoked on a
 * coroutine scope.
 */
package msa.apps.podcastplayer.app.episodes

import app.download.DownloadManager
import kotlinx.coroutines.CoroutineScope

internal class DownloadSelectedEpisodes(
    private val episodeIds: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadManager.downloadEpisodes(episodeIds)
    }
}
