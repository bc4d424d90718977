package msa.apps.podcastplayer.app.views.activities

import app.episode.model.FeedEpisode
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * Null when the episode is no longer stored.
 */
internal fun loadEpisode(episodeId: String): FeedEpisode? =
    AppDatabaseDaos.episodeQueries.getEpisode(episodeId)
