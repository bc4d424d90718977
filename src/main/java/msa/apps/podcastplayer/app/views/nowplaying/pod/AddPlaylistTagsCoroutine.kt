package msa.apps.podcastplayer.app.views.nowplaying.pod

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun CoroutineScope.addPlaylistTagsCoroutine(
    settingUuid: String,
    episodeUuid: String,
    owner: PodPlayerControlFragment,
) {
    val settingsTagUuids = AppDatabaseDaos.settingDao.getPlaylistTagIds(settingUuid)
    val tags = AppDatabaseDaos.namedTagDao.getTagsByUUIDs(settingsTagUuids)
    val preSelectedPlaylistIds: ArrayList<Long> = ArrayList<Long>(10)
    tags.forEach { preSelectedPlaylistIds.add(it.tagId) }
    val selectedPlaylistIds = AppDatabaseDaos.playlistDao.getPlaylistTagIdsForEpisode(episodeUuid)
    // Merges the setting's tags with playlists already holding the episode; the HashSet below
    // drops duplicates.
    preSelectedPlaylistIds.apply { addAll(selectedPlaylistIds) }
    // Skips showing the picker if the scope was cancelled during the queries.
    ensureActive()
    PodPlayerControlFragment.showPlaylistPicker(
        owner,
        HashSet(preSelectedPlaylistIds),
        AddToPlaylistCallback(owner, episodeUuid)
    )
}
