/*
 * Exports the downloaded files of the given episodes into a document folder on the IO dispatcher.
 * It returns whatever count the download manager reports.
 */
package msa.apps.podcastplayer.app.episodeinfo

import app.download.DownloadManager
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveSelectedEpisodesCoroutine(
    episodeStore: DocumentFile,
    episodeUUIDs: List<String>
): Int = withContext(Dispatchers.IO) {
    DownloadManager.exportDownloads(episodeStore, episodeUUIDs)
}
