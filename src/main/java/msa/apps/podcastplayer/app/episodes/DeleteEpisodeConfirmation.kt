/*
 * Decides how to delete one episode once a count has been loaded. With a null or zero count it
 * asks the fragment to delete the episode at once. With a positive count it shows a single-choice
 * dialog. In that dialog, the first option deletes the episode through the fragment. Any other
 * option removes the episode's download in the background and follows the delayed-removal setting.
 * The dialog is dismissed after either choice.
 */
package msa.apps.podcastplayer.app.episodes

import android.content.DialogInterface
import app.download.DownloadManager
import app.download.DownloadTrigger
import app.ids.AppSettingsManager
import app.task.AppCoroutineScope
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder

internal class DeleteEpisodeConfirmation(
    private val owner: EpisodeListFragment, private val episodeId: String
) : Function1<Int?, Unit> {


    companion object {

        private fun onDeleteConfirmed(
            owner: EpisodeListFragment,
            episodeId: String,
            dialog: DialogInterface,
            which: Int
        ) {
            // Index 0 is the first entry of episode_delte_selection_text, which is also the
            // initially checked item; every other index takes the download-removal branch.
            when (which) {
                0 -> {
                    // remove from app
                    owner.deleteEpisodes(listOf(episodeId))
                }
                else -> {
                    // remove downloaded file
                    try {
                        // The removal is started and not awaited, so the dialog closes before the
                        // files are gone; failures inside the job are only printed.
                        AppCoroutineScope.runInBackground {
                            try {
                                DownloadManager.removeDownloads(
                                    listOf(episodeId),
                                    !AppSettingsManager.instance.isDelayedDownloadRemove,
                                    DownloadTrigger.ByUser
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            // Runs after either branch, so a single tap both acts and closes the dialog.
            dialog.dismiss()
        }

    }

    override fun invoke(selectedCount: Int?) {
        onSelectionCountLoaded(selectedCount)
    }


    private fun onSelectionCountLoaded(selectedCount: Int?) {
        // A null count is treated as zero: null or 0 skips the dialog, while 3 shows it.
        if ((selectedCount ?: 0) > 0) {
            // has downloads. ask user to show options.
            val dialog: ThemedDialogBuilder = ThemedDialogBuilder(owner.requireActivity())
            // Copied into locals so the listener captures the fragment and id rather than this
            // object.
            val fragment = owner
            val selectedEpisodeId = episodeId
            dialog.setSingleChoiceItems(
                R.array.episode_delte_selection_text,
                0,
                DialogInterface.OnClickListener { dialogInterface, which ->
                    onDeleteConfirmed(fragment, selectedEpisodeId, dialogInterface, which)
                }
            )
            dialog.create().show()
        } else {
            // remove from app
            owner.deleteEpisodes(listOf(episodeId))
        }
    }
}
