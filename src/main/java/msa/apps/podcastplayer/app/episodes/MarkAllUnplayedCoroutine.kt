/*
 * Sets played to false for every episode of the podcast and then refreshes its unplayed count;
 * exceptions propagate to the caller.
 */
package msa.apps.podcastplayer.app.episodes

import app.db.entity.Podcast
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun markAllUnplayedCoroutine(podcast: Podcast) {
        val db = AppDatabaseDaos
        val episodes = db.episodeQueries.getEpisodeUUIDsByPodcast(podUUID = podcast.podUuid)
        db.episodeQueries.updatePlayedStatus(episodes, false)
        db.podcastRepository.updateUnplayedCount(podcast.podUuid, false)
    }
