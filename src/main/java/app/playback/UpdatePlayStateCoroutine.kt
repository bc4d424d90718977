/*
 * Writes an episode's changed play state back through the feed-item DAO.
 */
package app.playback

import app.download.tasks.Episode
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

 suspend fun updatePlayState(episode: Episode) {
    val dao = AppDatabaseDaos.instance
    dao.getFeedItemDao().update(episode)
}
