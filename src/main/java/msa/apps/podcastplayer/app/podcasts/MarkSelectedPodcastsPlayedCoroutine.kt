/*
 * Marks all episodes of the selected podcasts played, then updates counts, removal, sync queue and
 * current playback.
 */
package msa.apps.podcastplayer.app.podcasts

import app.playback.MediaPlayerManager
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

internal fun PodcastsFragment.markSelectedPodcastsPlayed(selections: List<String>) {
    try {
        val episodes = AppDatabaseDaos.episodeQueries.getPodEpisodeUUIDs(selections)
        AppDatabaseDaos.episodeQueries.markPodEpisodesCleared(selections)
        AppDatabaseDaos.podcastRepository.refreshUnplayedCounts(selections)
        removeSelected(episodes)
        SyncQueues.addEpisodes(episodes)
        // A skip is queued only if the playing episode was marked.
        if (episodes.contains(MediaPlayerManager.currentUuid)) {
            MediaPlayerManager.queueSkipAction(MediaPlayerManager.isPlayActive)
        }
    } catch (ex: Exception) {
        // Errors are printed; steps after a failing call are skipped.
        ex.printStackTrace()
    }
}
