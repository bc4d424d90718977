/*
 * Works out which playlist tags to preselect, then opens the fragment's playlist picker with a
 * callback that adds the current selection to whatever tags the user confirms.
 */
package msa.apps.podcastplayer.app.playhistory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

suspend fun CoroutineScope.AddSelectionToPlaylistCoroutine(
    selections: List<String>,
    fragment: PlayHistoryFragment,
) {
    // A single selected episode preselects its podcast's tags and the playlists it is already in
    val tagIds = if (selections.size == 1) {
        val podcastUUID = AppDatabaseDaos.episodeQueries.getPodUUIDByEpisodeUUID(selections[0])
        // A null podcast id skips the repository call, and null is passed on to getTagsByIds.
        val podcastTagUUIDs = podcastUUID?.let {
            AppDatabaseDaos.podcastRepository.getPlaylistTagIds(it)
        }
        val tags = AppDatabaseDaos.namedTagRepository.getTagsByIds(podcastTagUUIDs)
        val directTagIds = tags.map { tag -> tag.tagId }
        val prevPlaylistTagUUIDs = AppDatabaseDaos.playlistDbHelper.getTagIdsForEpisode(selections[0])
        // A set, so a tag both assigned to the podcast and already holding the episode appears
        // once, e.g. {1, 2} and {2, 3} give {1, 2, 3}.
        val mergedTagIds = mutableSetOf<Long>()
        mergedTagIds += directTagIds
        mergedTagIds += prevPlaylistTagUUIDs
        mergedTagIds
    } else {
        // Zero or several selections open the picker with nothing preselected.
        emptyList()
    }
    // Throws if the scope was cancelled during the lookups, so no picker opens for an abandoned
    // request.
    ensureActive()
    PlayHistoryFragment.pickPlaylistTagsStatic(fragment, tagIds, AddSelectionToPlaylistCallback(fragment))
}
