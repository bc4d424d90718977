/*
 * Lets the user view and edit free-text notes attached to an episode in an input dialog, then
 * saves them to the database. addUserNotes loads the stored notes on a background task first,
 * while showEditDialog takes notes the caller already has. Both skip null or empty UUIDs and end
 * in the same dialog. OK trims the text, writes it with a timestamp and queues the episode for
 * sync off the main thread.
 */
package msa.apps.podcastplayer.app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.asynctask.executeAsyncTask
import app.task.AppCoroutineScope
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder as MyMaterialAlertDialogBuilder

object EpisodeUserNotesDialogHelper {
    fun addUserNotes(activity: FragmentActivity, episodeUUID: String?) {
        if (episodeUUID.isNullOrEmpty()) {
            return
        }
        // The database read runs in doInBackground and the dialog opens in onPostExecute, tied to
        // the activity's lifecycle scope.
        activity.lifecycleScope.executeAsyncTask(
            onPreExecute = {},
            doInBackground = {
                AppDatabaseDaos.episodeQueries.getUserNotes(episodeUUID)
            },
            onPostExecute = { notes ->
                showInputDialog(activity, episodeUUID, notes)
            }
        )
    }

    fun showEditDialog(
        context: Context,
        episodeUUID: String?,
        notes: String?
    ) {
        if (episodeUUID.isNullOrEmpty()) {
            return
        }
        showInputDialog(context, episodeUUID, notes)
    }

    private fun showInputDialog(
        context: Context,
        episodeUUID: String,
        notes: String?
    ) {
        val dialogViewGroup = LayoutInflater.from(context).inflate(R.layout.edit_input_dialog, null)

        val editText = dialogViewGroup.findViewById<EditText>(R.id.editText)

        if (!notes.isNullOrEmpty()) {
            editText.setText(notes)
            // Selects the whole existing text so typing replaces it.
            editText.setSelection(0, notes.length)
        }

        val builder = MyMaterialAlertDialogBuilder(context)
            .setTitle(R.string.edit_notes)
            .setView(dialogViewGroup)
            .setPositiveButton(R.string.ok, { di, which ->
                saveNotes(editText, episodeUUID, di, which)
            })
            .setNegativeButton(R.string.cancel, { di, which ->
                dismissDialog(di, which)
            })
        val dialog = builder.create()
        dialog.show()
    }

    private fun dismissDialog(
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
    }

    private fun saveNotes(
        editText: EditText,
        episodeUUID: String,
        dialog: DialogInterface,
        which: Int
    ) {
        // Trims leading and trailing characters at or below space; blank input becomes null, which
        // is then stored as the notes.
        val text = editText.text.toString().trim { it <= ' ' }
        val notes = text.ifEmpty { null }
        AppCoroutineScope.runInBackground {
            AppDatabaseDaos.episodeQueries.updateUserNotes(
                episodeUUID = episodeUUID,
                notes = notes,
                ts = System.currentTimeMillis()
            )
            SyncQueues.addEpisode(episodeUUID)
        }
        // Closes the dialog right away without waiting for the background write.
        dialog.dismiss()
    }
}
