/*
 * Tells the user that the storage permission was removed and that the download location must be
 * set again. When invoked with a document file, it shows a themed dialog. The dialog's OK button
 * opens the download preferences in the single-fragment settings activity, and Cancel only
 * dismisses it.
 */
package msa.apps.podcastplayer.app.views.activities

import android.content.DialogInterface
import android.content.Intent
import app.storage.document.DocumentFileWrapper
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.preference.DownloadPreferences
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity

class StoragePermissionRemovedHandler(private val activity: AbstractMainActivity) : (DocumentFileWrapper?) -> Unit {
    override fun invoke(file: DocumentFileWrapper?) {
        showStoragePermissionDialog(file)
    }

    private fun showStoragePermissionDialog(file: DocumentFileWrapper?) {
        // The dialog appears only when no file is given; a non-null file shows nothing.
        if (file == null) {
            val builder = ThemedDialogBuilder(activity)
                .setMessage(
                    "For your privacy protection we've removed the Storage Permission from this app " +
                        "in this version. Please go to the app Settings > Downloads to set up the " +
                        "Download location again."
                )
            builder.setPositiveButton(
                R.string.ok,
                { di, i -> openSettings(activity, di, i) }
            ).setNegativeButton(R.string.cancel, null).create().show()
        }
    }

    companion object {
        @JvmStatic
        private fun openSettings(activity: AbstractMainActivity, di: DialogInterface, i: Int) {
            val intent = Intent(activity, SinglePrefFragmentSettingsActivity::class.java)
            // The settings activity receives the fragment class name under prefFragmentName. The
            // dialog and button arguments are not used.
            intent.putExtra("prefFragmentName", DownloadPreferences::class.java.name)
            activity.startActivity(intent)
        }
    }
}
