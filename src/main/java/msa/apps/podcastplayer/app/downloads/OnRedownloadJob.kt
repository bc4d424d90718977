/*
 * Asks the download manager to download the given episodes again; any exception is printed and
 * swallowed, not rethrown.
 */
package msa.apps.podcastplayer.app.downloads

import app.download.DownloadManager

class OnRedownloadJob(private val episodeUuids: List<String>) {
    fun run() {
        try {
            DownloadManager.redownloadEpisodes(episodeUuids)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
