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
        val podcastPlaylistIds = AppDatabaseDaos.settingDao.getPlaylistTagIds(uuid)
        val podcastPlaylists = AppDatabaseDaos.namedTagDao.getTags(podcastPlaylistIds)
        val podcastPlaylistTagUUIDs = podcastPlaylists.map { it.tagId }
        // Playlists for the episode
        val episodePlaylistTagUUIDs = AppDatabaseDaos.playlistDao.getPlaylistTagIds(episodeUuid)
        // Add both
        val selected = HashSet<Long>().apply {
            addAll(podcastPlaylistTagUUIDs)
            addAll(episodePlaylistTagUUIDs)
        }
        scope.ensureActive()
        // The picker hands the chosen tags to the callback, which restores the episode and adds
        // it.
        DownloadListFragment.showPlaylistTagPicker(fragment, selected, RestoreAndAddToPlaylistCallback(fragment, episodeUuid))
    }

}
