/*
 * Pairs every selected episode with every chosen playlist tag and hands the pairs to the playlist
 * tag manager. When the tag query flags the chosen tags, it also downloads the episodes.
 */
package msa.apps.podcastplayer.app.playhistory

import app.download.DownloadManager
import app.ids.AppSettingsManager
import app.ui.state.AppState
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagQuery
import msa.apps.podcastplayer.playlist.PlaylistTagRef

suspend fun AddSelectionToPlaylistImplCoroutine(selections: List<String>, tagIds: List<Long>) {
    // Cross product: 2 episodes and 3 tags give 6 refs, and an empty tag list gives none.
    val list = mutableListOf<PlaylistTagRef>()
    selections.forEach { episodeUUID ->
        val newRefItems = tagIds.map { tagId ->
            PlaylistTagRef(uuid = episodeUUID, playlistTagUUID = tagId)
        }
        list.addAll(newRefItems)
    }
    PlaylistTagManager.sortPlaylists(list)
    if (PlaylistTagQuery.hasPlaylistTagFlag(tagIds)) {
        DownloadManager.downloadEpisodes(selections)
        // Asks for a download directory setup when none is set.
        if (AppSettingsManager.downloadDirectoryUri == null) {
            AppState.playerEvents.post(DownloadPrefAction.SetUpDownloadDirectory)
        }
    }
}
