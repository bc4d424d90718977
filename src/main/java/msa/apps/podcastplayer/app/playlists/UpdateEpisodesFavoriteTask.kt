/*
 * Sets or clears the favorite flag on a list of episodes in one call; any Exception is printed and
 * swallowed rather than thrown.
 */
package msa.apps.podcastplayer.app.playlists

import app.download.tasks.EpisodeFavorites
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class UpdateEpisodesFavoriteTask(
    private val episodeUUIDs: List<String>,
    private val favorite: Boolean
) {

    suspend fun run() {
        try {
            EpisodeFavorites.setFavorites(
                episodeUUIDs,
                favorite
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
