/*
 * Handles a swipe toward the start by removing that one episode's download at once, as a user
 * action. Any exception is printed instead of thrown.
 */
package msa.apps.podcastplayer.app.downloads

import app.download.DownloadManager
import app.download.DownloadTrigger

internal fun swipeToStartCoroutine(episodeUUID: String) {
    try {
        val ids = listOf(episodeUUID)
        DownloadManager.removeDownloads(
            ids,
            removeNow = true,
            DownloadTrigger.ByUser
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
