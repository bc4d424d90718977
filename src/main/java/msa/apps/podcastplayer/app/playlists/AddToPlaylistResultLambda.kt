/*
 * Receives a list of tag ids, runs AddEpisodesToPlaylistCoroutine with them on the IO dispatcher
 * in the fragment's lifecycle scope, and shows a confirmation snackbar.
 */
package msa.apps.podcastplayer.app.playlists

import androidx.lifecycle.lifecycleScope
import app.util3.SnackbarUtil
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddToPlaylistResultLambda(
    private val fragment: PlaylistFragment,
    private val playlistUuid: String
) : (List<Long>) -> Unit {
    override operator fun invoke(playlistTagUUIDs: List<Long>) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            AddEpisodesToPlaylistCoroutine(playlistTagUUIDs, playlistUuid).invoke(this)
        }
        // launch returns at once, so this message shows without waiting for that work.
        val msg = fragment.getString(R.string.One_episode_has_been_added_to_playlist)
        SnackbarUtil.showConfirm(msg)
    }

}
