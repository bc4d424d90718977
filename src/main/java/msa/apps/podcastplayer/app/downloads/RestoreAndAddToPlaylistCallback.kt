/*
 * Acts as a function object for the playlist tag picker: when invoked, it restores the episode and
 * adds it to the chosen playlists on an IO coroutine tied to the fragment's lifecycle.
 */
package msa.apps.podcastplayer.app.downloads

import androidx.lifecycle.lifecycleScope
import com.itunestoppodcastplayer.app.R
import app.util3.SnackbarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RestoreAndAddToPlaylistCallback(
    private val fragment: DownloadListFragment,
    private val episodeUuid: String
) : (List<Long>) -> Unit {
    override fun invoke(playlistTagUUIDs: List<Long>) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            RestoreAndAddToPlaylistJob(episodeUuid, playlistTagUUIDs)
                .run()
        }
        // The confirmation appears at once, before the background job finishes and whether or not
        // it succeeds.
        val msg = fragment.getString(R.string.One_episode_has_been_added_to_playlist)
        SnackbarUtil.showConfirm(
            message = msg
        )
    }

}
