package msa.apps.podcastplayer.app.episodes

import app.db.entity.Podcast
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * No error handling, so database exceptions propagate to the caller.
 */
private fun markAllUnplayedCoroutine(podcast: Podcast) {
        val db = AppDatabaseDaos
        val episodes = db.episodeDao.getEpisodeUUIDsByPodcast(podUUID = podcast.podUuid)
        db.episodeDao.setEpisodesHidden(episodeUUIDs = episodes, hide = false)
        db.settingDao.updatePlayedState(podcast.podUuid, false)
    }
