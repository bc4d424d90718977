/*
 * Applies a playback level as the download priority to every episode of one podcast: it collects
 * the podcast's episode UUIDs, writes the level in the app database and then in the downloader's
 * task table, and finally posts an event naming those episodes.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.feed.dedup.PlaybackLevel
import app.db.playhistory.entity.PodcastSettings
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.downloader.db.dao.batch.DownloadTaskChunks
import msa.apps.podcastplayer.downloader.services.DownloadEventPublisher

internal suspend fun PodcastSettingsFragment.downloadPriorityCoroutine(
    it: PodcastSettings,
    level: PlaybackLevel
) {
    val feedDao = AppDatabaseDaos.downloadDbHelper
    val episodeUUIDs: List<String> =
        feedDao.getEpisodeUUIDsByPodcasts(listOf(it.podUUID))
    AppDatabaseDaos.downloadDbHelper.updatePriority(
        episodeUUIDs, level
    )
    val downloadTaskDao = DownloadDatabase.database.downloadTaskDao()
    // Updates the downloader's tasks for the same UUID list, so queued tasks match the stored
    // priority.
    DownloadTaskChunks.updatePriorityInChunks(
        downloadTaskDao, episodeUUIDs, level
    )
    // Posted last, after both stores already hold the new level.
    DownloadEventPublisher.postDownloadPriority(episodeUUIDs)
}
