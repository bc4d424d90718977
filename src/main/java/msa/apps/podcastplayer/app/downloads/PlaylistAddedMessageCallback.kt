/*
 * Runs after episodes are added to playlists. It notifies the adapter about the selected rows,
 * clears the selection and updates the action mode title, then shows a confirmation snackbar.
 */
package msa.apps.podcastplayer.app.downloads

import app.util3.SnackbarUtil
import com.itunestoppodcastplayer.app.R
import java.util.LinkedList

internal class PlaylistAddedMessageCallback(
    private val fragment: DownloadListFragment,
    private val numAdded: Int
) : (Unit?) -> Unit {
    override fun invoke(p1: Unit?) {
        val uuidList = fragment.viewModel.selectedItems
        fragment.getPagingAdapter()?.notifyKeysChanged(LinkedList(uuidList))
        fragment.viewModel.clearSelection()
        fragment.updateActionModeTitle()
        // getString fails if the fragment is no longer attached, and any exception here is only
        // printed, so the callback never throws.
        try {
            // A count of 3 is formatted into the plural text, while 1 or less shows the singular
            // text.
            if (numAdded > 1) {
                fragment.getString(R.string.episodes_have_been_added_to_playlist).format(numAdded)
                    .let {
                        SnackbarUtil.showConfirm(it)
                    }
            } else {
                fragment.getString(R.string.One_episode_has_been_added_to_playlist)
                    .let {
                        SnackbarUtil.showConfirm(it)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
