/*
 * Unites the podcast's playlist tag ids with the tags of playlists already holding the episode. It
 * then opens the picker with that union preselected, plus a callback that adds just this episode.
 */
package msa.apps.podcastplayer.app.playhistory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

suspend fun CoroutineScope.AddSingleEpisodeToPlaylistCoroutine(
    podcastUUID: String,
    episodeUUID: String,
    fragment: PlayHistoryFragment,
) {
    val podcastTagUUIDs = AppDatabaseDaos.podcastRepository.getPlaylistTagIds(podcastUUID)
    val tags = AppDatabaseDaos.namedTagRepository.getTagsByIds(podcastTagUUIDs)
    val directTagIds = tags.map { tag -> tag.tagId }
    val prevPlaylistTagUUIDs = AppDatabaseDaos.playlistDbHelper.getTagIdsForEpisode(episodeUUID)
    // The set merge drops duplicates, so {4} and {4, 7} give {4, 7}.
    val tagIds = mutableSetOf<Long>()
    tagIds += directTagIds
    tagIds += prevPlaylistTagUUIDs
    // Throws if cancelled during the database reads, before any picker is shown.
    ensureActive()
    PlayHistoryFragment.pickPlaylistTagsStatic(fragment, tagIds, AddSingleEpisodeToPlaylistCallback(fragment, episodeUUID))
}
