/*
 * Sets or clears the favorite flag on each given episode in turn, using the single isFavorite
 * value for all of them.
 */
package msa.apps.podcastplayer.app.episodes

import kotlinx.coroutines.CoroutineScope
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import app.download.tasks.EpisodeFavorites

internal class UpdateEpisodesFavoriteState(
    private val episodeIds: List<String>,
    private val isFavorite: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The whole loop sits inside one try, so an exception stops the remaining episodes and
            // is only printed.
            for (id in episodeIds) EpisodeFavorites.setFavorite(
                id,
                isFavorite
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
