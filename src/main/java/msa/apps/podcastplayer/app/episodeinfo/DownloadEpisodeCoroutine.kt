/*
 * Removes the given episode's download as a user-triggered action, immediately unless delayed
 * removal is enabled. Errors are printed rather than thrown, and the code runs on the caller's
 * dispatcher.
 */
package msa.apps.podcastplayer.app.episodeinfo

import app.download.DownloadManager
import app.download.DownloadTrigger
import app.episode.model.EpisodeExporter
import app.ids.AppSettingsManager
import app.episode.model.uuid

suspend fun downloadEpisodeCoroutine(
    item: EpisodeExporter
) {
    try {
        DownloadManager.removeDownloads(
            episodeUUIDs = listOf(item.uuid),
            removeNow = AppSettingsManager.instance.isDelayedDownloadRemove.not(),
            trigger = DownloadTrigger.ByUser
        )
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
