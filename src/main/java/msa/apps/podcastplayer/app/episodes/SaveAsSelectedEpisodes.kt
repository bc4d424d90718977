/*
 * Exports the downloaded files of the given episodes into the given DocumentFile through the
 * download manager and returns the Int it reports.
 */
package msa.apps.podcastplayer.app.episodes

import app.download.DownloadManager
import kotlinx.coroutines.CoroutineScope

internal class SaveAsSelectedEpisodes(
    private val episodeStore: androidx.documentfile.provider.DocumentFile,
    private val episodeIds: List<String>
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int =
        DownloadManager.exportDownloads(episodeStore, episodeIds)
}
