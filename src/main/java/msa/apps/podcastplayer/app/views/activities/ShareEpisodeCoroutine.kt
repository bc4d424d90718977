package msa.apps.podcastplayer.app.views.activities

import app.episode.model.FeedEpisode
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * The return type is non-null, so callers use the FeedEpisode without a null check.
 */
internal fun loadEpisode(episodeId: String): FeedEpisode =
    AppDatabaseDaos.episodeDao.getEpisode(episodeId)
