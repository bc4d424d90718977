/*
 * Drives the download list's multi-select contextual action bar. Creating the bar puts the
 * fragment into edit mode and finishing it takes the fragment out. Each menu click in between acts
 * on a copy of the view model's selected episode ids. Most actions go to fragment methods, while
 * play-next and append-to-queue run their tasks on the IO dispatcher in the fragment's lifecycle
 * scope. Redownload asks for confirmation first.
 */
package msa.apps.podcastplayer.app.downloads

import android.content.DialogInterface
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.util3.SnackbarUtil
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.widget.actiontoolbar.ContextualActionBar
import java.util.LinkedList

class EditModeCabCallback internal constructor(val fragment: DownloadListFragment) :
    ContextualActionBar.CabCallback {

    override fun onCabCreated(cab: ContextualActionBar, menu: Menu): Boolean {
        this.fragment.enterEditMode()
        return true
    }

    /**
     * Returns true for handled ids and false for priority and unknown ids; the empty-selection
     * warnings also end in true.
     */
    override fun onCabItemClicked(item: MenuItem): Boolean {
        val episodeIds = this.fragment.viewModel.selectedItems
        // Copying means later changes to the view model's selection don't alter the list a
        // launched task or the dialog's Yes handler receives.
        val selectedIds: MutableList<String> = LinkedList(episodeIds)
        when (item.itemId) {
            R.id.action_delete ->
                this.fragment.removeDownloads(selectedIds)
            R.id.action_edit_mode_mark_as_played ->
                this.fragment.markEpisodeAsPlayed(selectedIds)
            R.id.action_edit_mode_resume_downloads ->
                this.fragment.resumeDownloadsWithCheck(selectedIds)
            // An empty selection only shows a warning, then falls through to the final return
            // true.
            R.id.action_edit_mode_play_next -> if (selectedIds.isEmpty()) {
                val msg = this.fragment.getString(R.string.no_episode_selected)
                SnackbarUtil.showWarning(msg)
            } else {
                // Runs off the main thread; the click returns true at once without waiting for the
                // queue update.
                this.fragment.lifecycleScope.launch(Dispatchers.IO) {
                    PlayNextTask(selectedIds).run()
                }
                return true
            }
            R.id.action_edit_mode_append_to_queue -> if (selectedIds.isEmpty()) {
                val msg = this.fragment.getString(R.string.no_episode_selected)
                SnackbarUtil.showWarning(msg)
            } else {
                this.fragment.lifecycleScope.launch(Dispatchers.IO) {
                    AppendToQueueTask(selectedIds).run()
                }
                return true
            }
            R.id.action_select_all ->
                this.fragment.selectAllEpisodes()
            R.id.action_add_playlist ->
                this.fragment.addSelectedToPlaylists()
            R.id.action_edit_mode_download_copy_to ->
                this.fragment.exportDownloads(selectedIds)
            // Uses the same empty check as the queue actions; with a selection, a non-cancelable
            // yes/no dialog is shown.
            R.id.action_edit_mode_redownload -> if (selectedIds.isEmpty()) {
                val msg = this.fragment.getString(R.string.no_episode_selected)
                SnackbarUtil.showWarning(msg)
            } else {
                val dialogBuilder = ThemedDialogBuilder(this.fragment.requireActivity())
                dialogBuilder
                    .setTitle(R.string.redownload)
                    .setMessage(R.string.redownload_all_selected_episodes_)
                    .setCancelable(false)
                    .setNegativeButton(R.string.no) { di, i -> onDialogCancelled(di, i) }
                    .setPositiveButton(R.string.yes) { di, i ->
                        confirmRedownload(
                            this.fragment,
                            selectedIds,
                            di,
                            i
                        )
                    }
                // show() returns at once; redownloadEpisodes runs later, only if Yes is pressed.
                dialogBuilder.create().show()
                return true
            }
            R.id.action_edit_mode_priority -> {
                this.fragment.showPriorityDialog(selectedIds)
                // Priority selection keeps the item unhandled
                return false
            }
            else -> return false
        }
        // Reached by delete, mark-played, resume, select-all, playlist and export clicks, and by
        // the empty-selection warnings.
        return true
    }

    /**
     * Closing the bar takes the fragment out of edit mode and reports success.
     */
    override fun onCabFinishing(cab: ContextualActionBar): Boolean {
        this.fragment.exitEditMode()
        return true
    }

    /**
     * Dialog button handlers: Yes calls confirmRedownload, then redownloadSelected, then
     * fragment.redownloadEpisodes; No does nothing; the dialog and button-index arguments are
     * ignored.
     */
    companion object {
        private fun onDialogCancelled(dialog: DialogInterface, which: Int) {}
        private fun redownloadSelected(fragment: DownloadListFragment, selectedIds: List<String>, dialog: DialogInterface, which: Int) {
            fragment.redownloadEpisodes(selectedIds)
        }
        private fun confirmRedownload(fragment: DownloadListFragment, selectedIds: List<String>, dialog: DialogInterface, which: Int) {
            redownloadSelected(fragment, selectedIds, dialog, which)
        }
    }
}
