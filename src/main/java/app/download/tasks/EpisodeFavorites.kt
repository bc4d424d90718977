package app.download.tasks

import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase

/**
 * Marks episodes as favorites, or takes the mark away.
 */
object EpisodeFavorites {

    fun setFavorite(episodeUUID: String, isFavorite: Boolean) {
        // The episode DAO's updateEpisodeTimestamp runs "UPDATE Episode_R4 SET favorite = ?, timeStamp = ?".
        AppDatabase.open(PRApplication.appContext).episodeDao
            .updateEpisodeTimestamp(episodeUUID, if (isFavorite) 1 else 0, System.currentTimeMillis())
    }

    fun setFavorites(episodeUUIDs: List<String>, isFavorite: Boolean) {
        episodeUUIDs.forEach { setFavorite(it, isFavorite) }
    }
}
