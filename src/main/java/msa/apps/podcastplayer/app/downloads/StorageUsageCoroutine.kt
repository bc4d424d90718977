/*
 * Reads DownloadManager.storageUsageReport. The suspend modifier lets it run as a coroutine step,
 * although it never suspends.
 */
package msa.apps.podcastplayer.app.downloads

import app.download.DownloadManager
import app.download.DownloadManager.UsageReport

@Suppress("RedundantSuspendModifier")
internal suspend fun storageUsageCoroutine(): UsageReport {
    return DownloadManager.storageUsageReport
}
