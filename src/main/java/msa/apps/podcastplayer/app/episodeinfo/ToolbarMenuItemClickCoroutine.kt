/*
 * Removes the single episode's download as a user action, immediately unless delayed removal is
 * set. Exceptions are printed and not rethrown; it runs on the caller's dispatcher.
 */
package msa.apps.podcastplayer.app.episodeinfo

import app.download.DownloadManager
import app.download.DownloadTrigger
import app.episode.model.EpisodeExporter
import app.ids.AppSettingsManager
import app.episode.model.uuid

suspend fun toolbarMenuItemClickCoroutine(
    item: EpisodeExporter
) {
    try {
        val episodeUUIDs = listOf(item.uuid)
        DownloadManager.removeDownloads(
            episodeUUIDs = episodeUUIDs,
            removeNow = AppSettingsManager.instance.isDelayedDownloadRemove.not(),
            trigger = DownloadTrigger.ByUser
        )
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
