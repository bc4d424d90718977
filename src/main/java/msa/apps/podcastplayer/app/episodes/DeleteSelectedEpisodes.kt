/*
 * Hides the given episodes in the database and refreshes the unplayed counts of their podcasts. If
 * deleteFiles is set, it also removes their downloads, playlist entries and Up Next entries. It
 * returns the distinct episode UUIDs that the episode queries give for the same ids.
 */
package msa.apps.podcastplayer.app.episodes

import app.download.DownloadManager
import app.download.DownloadTrigger
import app.playqueue.UpNextQueue
import app.ids.AppSettingsManager
import kotlinx.coroutines.CoroutineScope
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistTagManager

internal class DeleteSelectedEpisodes(
    private val episodeIds: List<String>,
    private val owner: EpisodeListFragment,
    private val deleteFiles: Boolean
) : suspend (CoroutineScope) -> List<String> {
    override suspend fun invoke(scope: CoroutineScope): List<String> {
        try {
            val daos = AppDatabaseDaos
            daos.episodeQueries.setEpisodesHidden(episodeIds, true)
            // Podcast ids are looked up through the fragment after hiding; any failure in this
            // block is printed, and the file step still runs.
            val podcastIds = owner.getPodcastUuids(episodeIds)
            daos.podcastRepository.updateUnplayedCounts(podcastIds, false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Unlike the block above, exceptions here are not caught and reach the caller.
        if (deleteFiles) {
            // The second argument is the inverse of the delayed-removal setting, as in the
            // single-episode delete dialog.
            DownloadManager.removeDownloads(
                episodeIds,
                !AppSettingsManager.instance.isDelayedDownloadRemove,
                DownloadTrigger.ByUser
            )
            PlaylistTagManager.removeItemsFromPlaylists(episodeIds)
            UpNextQueue.removeItems(episodeIds)
        }
        return AppDatabaseDaos.episodeQueries.getDistinctEpisodeUUIDs(episodeIds)
    }
}
