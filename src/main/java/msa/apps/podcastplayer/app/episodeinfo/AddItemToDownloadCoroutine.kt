/*
 * Hands a single episode ID to the download manager on the default dispatcher; any exception is
 * printed and swallowed, so callers never see a failure.
 */
package msa.apps.podcastplayer.app.episodeinfo

import app.download.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addItemToDownloadCoroutine(idStr: String) {
    withContext(Dispatchers.Default) {
        try {
            val list = listOf(idStr)
            DownloadManager.downloadEpisodes(list)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
