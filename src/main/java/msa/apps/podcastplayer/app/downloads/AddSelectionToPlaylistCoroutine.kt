/*
 * Opens the fragment's playlist tag picker for the selected episodes, preselecting tags only when
 * exactly one episode is selected. The chosen tags go to PlaylistTagsCallback, which carries the
 * same selection and count on to the add step.
 */
package msa.apps.podcastplayer.app.downloads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal suspend fun addSelectionToPlaylistCoroutine(
    coroutineScope: CoroutineScope,
    fragment: DownloadListFragment,
    selectedUuids: List<String>,
    count: Int
) {
    // With a single selection, preselect the podcast's playlist tags and those the episode already has
    val tagIds = if (count == 1) {
        val episodeUuid = selectedUuids[0]
        val episode = AppDatabaseDaos.episodeQueries.getPodUUIDByEpisodeUUID(episodeUuid)
        val podcastSetting = episode?.let {
            AppDatabaseDaos.podcastRepository.getPlaylistTagIds(episode)
        }
        val tags = AppDatabaseDaos.namedTagRepository.getTagsByIds(podcastSetting)
        val autoTagIds = tags.map { it.tagId }
        val assignedTagIds =
            AppDatabaseDaos.playlistDbHelper.getTagIdsForEpisode(episodeUuid)
        // A HashSet drops IDs found in both sources, so {1,2} and {2,3} give {1,2,3}.
        val tagIds = hashSetOf<Long>()
        tagIds.addAll(autoTagIds)
        tagIds.addAll(assignedTagIds)
        tagIds
    } else {
        listOf<Long>()
    }

    // Throws if the scope was cancelled during the lookups above, so no picker opens after that.
    coroutineScope.ensureActive()
    fragment.showPlaylistTagPicker(
        preselectedTagIds = tagIds,
        onTagsSelected = PlaylistTagsCallback(
            fragment, selectedUuids, count
        )
    )
}
