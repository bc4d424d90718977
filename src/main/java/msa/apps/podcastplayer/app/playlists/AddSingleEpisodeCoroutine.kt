/*
 * Merges one episode's tag ids with a playlist's tag ids and hands the set to the fragment's tag
 * picker, with an AddToPlaylistResultLambda to handle the result.
 */
package msa.apps.podcastplayer.app.playlists

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class AddSingleEpisodeCoroutine(
    private val episodeUuid: String,
    private val playlistUuid: String,
    private val fragment: PlaylistFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val episodeTagIds = AppDatabaseDaos.playlistDbHelper.getTagIdsForEpisode(episodeUuid)
        val episodeTags = AppDatabaseDaos.namedTagRepository.getTagsByUUIDs(episodeTagIds)
            .map{ it.tagId }
        val playlistTagIds = AppDatabaseDaos.podcastRepository.getPlaylistTagIds(playlistUuid)
        // The HashSet keeps each id once, so {1, 2} plus {2, 3} gives {1, 2, 3}.
        val tagIds = HashSet<Long>()
        tagIds.addAll(episodeTags)
        tagIds.addAll(playlistTagIds)
        // Throws if the scope is cancelled, so no picker opens after cancellation.
        scope.ensureActive()
        fragment.pickPlaylistTags(tagIds, AddToPlaylistResultLambda(fragment, episodeUuid))
    }
}
