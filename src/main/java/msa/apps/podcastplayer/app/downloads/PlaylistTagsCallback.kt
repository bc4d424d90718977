/*
 * Receives the tag IDs chosen in the picker and runs addToPlaylistCoroutine as the background step
 * of executeAsyncTask. PlaylistAddedMessageCallback then shows the confirmation.
 */
package msa.apps.podcastplayer.app.downloads

import androidx.lifecycle.lifecycleScope
import app.asynctask.executeAsyncTask

internal class PlaylistTagsCallback(
    private val fragment: DownloadListFragment,
    private val selectedUuids: List<String>,
    private val count: Int
) : (List<Long>) -> Unit {
    override fun invoke(tagIds: List<Long>) {
        // The view lifecycle scope ties the task to the fragment's view, so the task is cancelled
        // when that view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.executeAsyncTask(
            onPreExecute = EmptyActionLambda,
            doInBackground = {
                addToPlaylistCoroutine(selectedUuids, tagIds)
            },
            onPostExecute = PlaylistAddedMessageCallback(
                fragment, count
            )
        )
    }
}
