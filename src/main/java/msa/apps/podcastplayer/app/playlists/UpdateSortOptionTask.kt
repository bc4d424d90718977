/*
 * Passes one playlist's sort option, grouping rule and direction to the database helper's
 * sortEpisodes. Any Exception it throws is printed and swallowed, so run returns normally to the
 * caller.
 */
package msa.apps.podcastplayer.app.playlists

import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.DownloadRule
import msa.apps.podcastplayer.playlist.PlaylistSortOption

class UpdateSortOptionTask(
    private val sortOption: PlaylistSortOption,
    private val playlistUUID: Long,
    private val groupOption: DownloadRule,
    private val sortDesc: Boolean
) {

    suspend fun run() {
        try {
            AppDatabaseDaos.playlistDbHelper.sortEpisodes(
                sortOption,
                playlistUUID,
                groupOption,
                sortDesc
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
