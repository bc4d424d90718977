/*
 * Builds the set of playlist ids to pre-check in a picker for one episode. It merges the tags
 * saved for a setting with the episode's current playlist tags, then opens the picker with a
 * callback that applies the user's choice.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun CoroutineScope.addPlaylistTagsCoroutine(
    settingUuid: String,
    episodeUuid: String,
    owner: PodPlayerControlFragment,
) {
    val settingsTagUuids = AppDatabaseDaos.podcastRepository.getPlaylistTagIds(settingUuid)
    val tags = AppDatabaseDaos.namedTagRepository.getTagsByUUIDs(settingsTagUuids)
    val preSelectedPlaylistIds: ArrayList<Long> = ArrayList<Long>(10)
    tags.forEach { preSelectedPlaylistIds.add(it.tagId) }
    val selectedPlaylistIds = AppDatabaseDaos.playlistDbHelper.getTagIdsForEpisode(episodeUuid)
    // An id found in both sources appears twice here; the HashSet passed below removes the
    // duplicate.
    preSelectedPlaylistIds.apply { addAll(selectedPlaylistIds) }
    // Throws if the scope was cancelled during the database reads, so the picker is not opened.
    ensureActive()
    PodPlayerControlFragment.showPlaylistPicker(
        owner,
        HashSet(preSelectedPlaylistIds),
        AddToPlaylistCallback(owner, episodeUuid)
    )
}
