/*
 * Takes the playlist tag ids chosen in the picker for one episode and starts
 * AddEpisodesToPlaylistTask on the IO dispatcher in the fragment's lifecycle scope. It then shows
 * a confirmation snackbar.
 */
package msa.apps.podcastplayer.app.downloads

import app.util3.SnackbarUtil
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class PlaylistAddCallback(private val fragment: DownloadListFragment, private val episodeUuid: String) : (MutableList<Long>) -> Unit{
    override operator fun invoke (playlistTagUUIDs: MutableList<Long>) {
        this.onPlaylistTagsSelected(playlistTagUUIDs)
    }
    private fun onPlaylistTagsSelected(playlistTagUUIDs: MutableList<Long>) {
        this.fragment.lifecycleScope.launch (Dispatchers.IO) {
            AddEpisodesToPlaylistTask(playlistTagUUIDs, this@PlaylistAddCallback.episodeUuid).run()
        }
        // Shown right after the launch, before the task finishes and even if it later fails.
        val msg = this.fragment.getString(R.string.One_episode_has_been_added_to_playlist)
        SnackbarUtil.showConfirm(msg)
    }

}
