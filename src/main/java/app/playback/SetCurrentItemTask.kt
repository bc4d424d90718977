package app.playback

import app.download.tasks.Episode
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * Set current item task.
 */
internal suspend fun SetCurrentItemTask(
    episode: Episode,
) {
    // set the item as the current in the db.
    AppDatabaseDaos
        .instance
        .getFeedItemDao()
        .updateEpisode(episode)
}
