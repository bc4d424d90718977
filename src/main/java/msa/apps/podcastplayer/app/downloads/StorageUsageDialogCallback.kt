/*
 * Shows the storage usage report once it is ready. It first dismisses the fragment's storage
 * dialog. If a report came back, it builds a themed dialog with the usage message and a close
 * button. When the report lists orphan files, it adds a clean-up button that deletes them in the
 * background.
 */
package msa.apps.podcastplayer.app.downloads

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.download.DownloadManager.UsageReport
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder

internal class StorageUsageDialogCallback(
    private val fragment: DownloadListFragment
) : (UsageReport?) -> Unit {
    override fun invoke(report: UsageReport?) {
        val dialog = fragment.getStorageDialog()
        dialog?.dismiss()
        // A null report leaves only the dismissal, with no new dialog.
        if (report == null) {
            return
        }

        val themedContext = ThemedDialogBuilder(fragment.requireActivity())
        val builder = themedContext.setTitle(R.string.storage_usage)
            .setMessage(report.usageMessage)
            .setPositiveButton(R.string.close) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }

        val orphanFiles = report.orphanFiles
        if (orphanFiles.isNotEmpty()) {
            builder.setNeutralButton(R.string.clean_up) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // Deletion runs on Dispatchers.IO in the fragment's lifecycle scope, off the main
                // thread.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        orphanFiles.forEach {
                            // Each file is deleted inside its own try, so one failing file does
                            // not stop the rest.
                            try {
                                it.deleteFile()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        builder.create().show()

    }
}
