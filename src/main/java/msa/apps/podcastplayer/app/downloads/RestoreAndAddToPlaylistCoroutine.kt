/*
 * Gathers the playlist tags to preselect for an episode, both those linked to the uuid and those
 * the episode already belongs to, and opens the fragment's tag picker with them. The picker's
 * result goes to RestoreAndAddToPlaylistCallback, which restores the episode.
 */
package msa.apps.podcastplayer.app.downloads

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CoroutineScope
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class RestoreAndAddToPlaylistCoroutine(
    private val uuid: String,
    private val episodeUuid: String,
    private val fragment: DownloadListFragment
) {
    fun run(scope: CoroutineScope) {
        // Playlist tags linked to the uuid
        val podcastPlaylistIds = AppDatabaseDaos.podcastRepository.getPlaylistTagIds(uuid)
        val podcastPlaylists = AppDatabaseDaos.namedTagRepository.getTagsByIds(podcastPlaylistIds)
        val podcastPlaylistTagUUIDs = podcastPlaylists.map { it.tagId }
        // Playlists for the episode
        val episodePlaylistTagUUIDs = AppDatabaseDaos.playlistDbHelper.getTagIdsForEpisode(episodeUuid)
        // Add both
        val selected = HashSet<Long>().apply {
            addAll(podcastPlaylistTagUUIDs)
            addAll(episodePlaylistTagUUIDs)
        }
        // Throws a cancellation exception if the scope was cancelled during the database reads, so
        // the picker is not shown after cancellation.
        scope.ensureActive()
        fragment.showPlaylistTagPicker(selected, RestoreAndAddToPlaylistCallback(fragment, episodeUuid))
    }

}
