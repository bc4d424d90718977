/*
 * Warns the user that some directories cannot be accessed. When invoked with a string listing the
 * directories, it shows a themed dialog that names them. The dialog's OK button opens the download
 * preferences in the single-fragment settings activity, and its Cancel button only dismisses the
 * dialog.
 */
package msa.apps.podcastplayer.app.views.activities

import android.content.DialogInterface
import android.content.Intent
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.preference.DownloadPreferences
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity

class InaccessibleDirectoriesHandler(private val activity: AbstractMainActivity) : (String?) -> Unit {
    override fun invoke(directories: String?) {
        showInaccessibleDirectoriesDialog(directories)
    }

    private fun showInaccessibleDirectoriesDialog(message: String?) {
        // A null or empty directory string shows no dialog at all.
        if (!message.isNullOrEmpty()) {
            val builder = ThemedDialogBuilder(activity)
                .setMessage(
                    activity.getString(
                        R.string.the_following_directories_are_not_accessible_please_reset_in_the_settings_,
                        message
                    )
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
            // The extra gives the name of the preference fragment class that the settings activity
            // displays. The dialog and button-index arguments are not used.
            intent.putExtra("prefFragmentName", DownloadPreferences::class.java.name)
            activity.startActivity(intent)
        }
    }
}
