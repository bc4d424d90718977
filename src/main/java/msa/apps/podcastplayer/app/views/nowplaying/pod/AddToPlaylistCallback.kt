/*
 * Applies a playlist selection to one episode. It links the episode to each chosen tag id, sorts
 * the playlists and, when PlaylistTagQuery.hasPlaylistTagFlag is true for the chosen ids, requests
 * a download of the episode.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import androidx.lifecycle.lifecycleScope
import com.itunestoppodcastplayer.app.R
import app.download.DownloadManager
import app.ids.AppSettingsManager
import app.ui.state.AppState
import app.util3.SnackbarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagQuery
import msa.apps.podcastplayer.playlist.PlaylistTagRef

class AddToPlaylistCallback(
    private val owner: PodPlayerControlFragment,
    private val episodeUuid: String
) : (List<Long>) -> Unit {
    override fun invoke(playlistTagUuidList: List<Long>) {
        // The work runs on the IO dispatcher in the owner's lifecycle scope, so it is cancelled
        // along with that lifecycle; any exception inside is only printed.
        owner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val playlistTagRefList = ArrayList<PlaylistTagRef>()
                playlistTagUuidList.forEach { tagId ->
                    playlistTagRefList.add(PlaylistTagRef(episodeUuid, tagId))
                }
                PlaylistTagManager.sortPlaylists(
                    ids = playlistTagRefList
                )
                if (PlaylistTagQuery.hasPlaylistTagFlag(playlistTagUuidList)) {
                    val uuIdList = listOf(episodeUuid)
                    DownloadManager.downloadEpisodes(uuIdList)
                    // When no download directory is configured, an event asks the UI to set one
                    // up; the download request above has already been issued.
                    if (AppSettingsManager.downloadDirectoryUri == null) {
                        AppState.playerEvents.postValue(
                            DownloadPrefAction.SetUpDownloadDirectory
                        )
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Runs on the calling thread right after the launch, before the background work has
        // finished.
        val msg = owner.getString(
            R.string.One_episode_has_been_added_to_playlist
        )
        SnackbarUtil.showConfirm(
            message = msg
        )
    }
}
