/*
 * Exports the one episode's download into the given document folder. It returns true whenever
 * exportDownloads returns without throwing.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import androidx.documentfile.provider.DocumentFile
import app.download.DownloadManager

internal suspend fun saveEpisodesCoroutine(
    episodeStore: DocumentFile,
    episodeUuid: String
): Boolean {
    DownloadManager.exportDownloads(episodeStore, listOf(episodeUuid))
    return true
}
