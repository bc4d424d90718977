package app.download.tasks

import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase

/**
 * Marks episodes as favorites, or takes the mark away.
 */
object EpisodeFavorites {

    fun setFavorite(episodeUUID: String, isFavorite: Boolean) {
        AppDatabase.open(PRApplication.appContext).podDao
            .updateEpisodeFavorite(episodeUUID, isFavorite, System.currentTimeMillis())
    }

    fun setFavorites(episodeUUIDs: List<String>, isFavorite: Boolean) {
        episodeUUIDs.forEach { setFavorite(it, isFavorite) }
    }
}
