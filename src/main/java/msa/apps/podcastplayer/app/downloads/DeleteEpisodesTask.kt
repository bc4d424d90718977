/*
 * Removes one episode's download through DownloadManager as a user-triggered removal, with true as
 * the boolean argument; exceptions are printed only.
 */
package msa.apps.podcastplayer.app.downloads

import app.download.DownloadManager
import app.download.DownloadTrigger

internal class DeleteEpisodesTask(private val episodeUuid: String) {
    fun run() {
        try {
            val uuids: List<String> = listOf(this.episodeUuid)
            DownloadManager.removeDownloads(uuids, true, DownloadTrigger.ByUser)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
