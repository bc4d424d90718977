package msa.apps.podcastplayer.app.playlists

import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class UpdateEpisodesFavoriteTask(
    private val episodeUUIDs: List<String>,
    private val favorite: Boolean
) {

    suspend fun run() {
        // Exceptions from the update are printed and not rethrown, so a caller gets no signal that
        // it failed.
        try {
            AppDatabaseDaos.instance.episodeDao.updateFavorite(
                episodeUUIDs,
                favorite
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
