/*
 * Reacts to copy events from DocumentPathResolver while files are imported for ImportDownloadsJob.
 * The map links each source file uri to a download uuid. When a file lands, the matching download
 * item and download task are looked up by that uuid and given the new file uri. A notification
 * built by the job shows which file is being copied, and the finish callback does nothing.
 */
package msa.apps.podcastplayer.jobs

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.core.app.NotificationManagerCompat
import app.download.DownloadState
import app.download.state.DownloadState as ItemState
import app.storage.document.DocumentPathResolver
import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.db.DownloadDatabase

class ImportFilesListener(
    private val context: Context,
    private val job: ImportDownloadsJob,
    private val map: Map<Uri, String>
) : DocumentPathResolver.CopyCallback {

    override fun onCopyFinished(
        failedSrcFileUris: List<Uri>?,
        srcDir: Uri,
        destDir: Uri?
    ) {
    }

    override fun onFileCopyStarted(
        srcFileUri: Uri,
        destFileUri: Uri,
        dstFile: DocumentFile,
        srcDirUri: Uri?,
        destDir: Uri
    ) {
        try {
            val src = DocumentPathResolver.getDecodedPath(context, srcFileUri)
            val dst = DocumentPathResolver.getDecodedPath(context, destDir)
            val notification = job.buildImportNotification(context, src, dst)
            // Posted under one fixed id, so each new file's notification replaces the previous one
            // instead of stacking.
            NotificationManagerCompat.from(job.applicationContext)
                .notify(180206, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFileCopied(
        srcFileUri: Uri,
        destFileUri: Uri,
        dstFile: DocumentFile,
        srcDirUri: Uri?,
        destDir: Uri
    ) {
        // Files missing from the import map, or mapped to an empty uuid, are ignored, as are uuids
        // that have no download item.
        val uuid = map[srcFileUri]
        if (uuid.isNullOrEmpty()) {
            return
        }
        val daos = AppDatabaseDaos
        val downloadItem = daos.downloadDbHelper.getDownloadItem(uuid)
        if (downloadItem == null) {
            return
        }
        val downloadTaskDao = DownloadDatabase.database.downloadTaskDao()
        val downloadTask = downloadTaskDao.getTaskByUuid(uuid)
        // An imported file is the whole download, whatever size the feed stated: its length is
        // the total. With an empty file no progress is computed, which also avoids dividing by
        // zero. Only the file uri is stored.
        val totalBytes = dstFile.length()
        if (totalBytes <= 0) {
            daos.downloadDbHelper.updateFileUri(
                uuid,
                destFileUri.toString()
            )
            if (downloadTask != null) {
                downloadTask.fileUri = destFileUri.toString()
                downloadTaskDao.updateTask(downloadTask)
            }
        } else {
            // Read from the same file as totalBytes, so for any non-empty file the ratio is 1.
            // Example: 5,000 bytes gives 5,000 * 1000 / 5,000 = 1000, which marks the item
            // completed.
            val downloadedBytes = dstFile.length()
            if (downloadedBytes > 0) {
                // Download progress in thousandths
                var percentage = (downloadedBytes * 1000f / totalBytes).toInt()
                // The clamp keeps the value at no more than 1000 even if the two reads of the
                // length differ.
                if (percentage > 1000)
                    percentage = 1000
                if (percentage == 1000) {
                    downloadItem.downloadState = DownloadState.Completed
                    downloadItem.downloadItemState = ItemState.STATE_COMPLETED
                }
                downloadItem.progress = percentage
                downloadItem.savedFileUri = destFileUri.toString()

                daos.downloadDbHelper.deleteItem(downloadItem)
                Logger.debug("update download progress for: ${downloadItem.episodeUUID}")
                // When a task exists, it receives the byte count and the new uri before it is
                // passed to deleteTask.
                if (downloadTask != null) {
                    downloadTask.lastDownloadedBytes = downloadedBytes
                    downloadTask.fileUri = destFileUri.toString()
                    if (percentage == 1000) {
                        downloadTask.statusCode = 200
                    }
                    downloadTaskDao.deleteTask(downloadTask)
                }
            }
        }

    }
}
