/*
 * Brings stored download rows in line with the files actually in the download folder.
 * refreshDownloads checks that the folder exists and then calls reconcileDownloads. That method
 * indexes the folder's files by base name and then checks each row's saved file. A present file
 * may fill in the row's progress or length, a file found under the episode UUID gets its URI
 * repointed, and a missing file resets the row to pending along with its download tasks. Changed
 * rows are gathered in three lists and saved in batches at the end.
 */
package app.podcast.playtask

import android.content.Context
import android.net.Uri
import android.os.Build
import app.db.playhistory.entity.EpisodeState
import app.download.DownloadManager
import app.download.DownloadState
import app.download.state.DownloadState as TaskState
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.storage.document.NotFoundException
import app.storage.document.PermissionException
import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.downloader.db.dao.batch.DownloadTaskChunks
import java.util.LinkedList

class DownloadReconciler {

    /**
     * resetIdle decides whether rows whose file could not be opened for lack of permission are
     * still reset to pending.
     */
    private fun reconcileDownloads(context: Context, downloadFolder: DocumentFileWrapper, resetIdle: Boolean) {
        // get files from download folder.
        val downloadFolderUri = downloadFolder.getUri() ?: return
        // Asks the provider to refresh the folder before it is listed; a failure is only logged
        // and listing continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.contentResolver.refresh(downloadFolderUri, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Maps each file name, up to its first dot, to the file URI, e.g. "abc.part.mp3" gives key
        // "abc". A later file with the same key overwrites an earlier one, and names that start
        // with a dot are skipped.
        val fileNameMap = HashMap<String, String>()
        for (localFile in downloadFolder.listFiles(DocumentFileWrapper.ListOption.File)) {
            var fileName = localFile.getName()
            if (fileName.isNullOrEmpty())
                continue
            var index = fileName.indexOf(".")
            if (index > -1) {
                fileName = fileName.substring(0, index)
            }
            if (fileName.isNullOrEmpty())
                continue
            fileNameMap[fileName] = localFile.getUri().toString()
        }

        val pendingEpisodes: MutableList<EpisodeState> = LinkedList()
        val downloadingEpisodes: MutableList<EpisodeState> = LinkedList()
        val renamedEpisodes: MutableList<EpisodeState> = LinkedList()
        val dbEntities = AppDatabaseDaos.downloadDbHelper.getAllDownloadItems()
        for (p in dbEntities) {
            // Rows without a saved file URI are left untouched.
            val fileUri = p.savedFileUri
            if (fileUri.isNullOrEmpty())
                continue

            var lastDownloadedSize = 0L
            var file: DocumentFileWrapper? = null
            // Set only when the URI could not be opened for permission reasons, as distinct from
            // the file not existing.
            var permissionError = false
            try {
                file = DocumentPathResolver.fromUri(context, Uri.parse(fileUri))
            } catch (nf: NotFoundException) {
                nf.printStackTrace()
            } catch (pe: PermissionException) {
                permissionError = true
            }

            // A zero-length file is treated like a missing one and falls to the else branch.
            if (file != null && file.exists() && file.length != 0L) {
                // A progress of 0 means no recorded progress. Progress is rebuilt in thousandths of
                // contentLength, e.g. 250 of 1000 bytes gives 250.
                if (p.progress == 0) {
                    val contentLength = p.contentLength
                    if (contentLength > 0) {
                        lastDownloadedSize = file.length
                        if (lastDownloadedSize > 0) {
                            var prog = (1000 * lastDownloadedSize / contentLength).toInt()
                            // Integer division truncates, and a file larger than contentLength
                            // gives more than 1000, e.g. 1200 of 1000 bytes gives 1200, which is
                            // capped here.
                            if (prog > 1000) {
                                prog = 1000
                            }
                            if (prog == 1000) {
                                // download completed.
                                p.setFeedState(DownloadState.Completed)
                                p.setChaptersState(TaskState.STATE_COMPLETED)
                            }
                            p.progress = prog
                            downloadingEpisodes.add(p)
                            Logger.log("Found zero progress downloaded file for: ${p.episodeUUID}")
                        }
                    }
                } else {
                    // A row with recorded progress changes only when it is complete but has no
                    // length; the length is then taken from the file size.
                    if (p.isDownloadComplete() && p.contentLength <= 0) {
                        p.contentLength = file.length
                        downloadingEpisodes.add(p)
                    }
                }
            } else {
                // Try to find matching file with correct UUID.
                val fileUri2 = fileNameMap[p.episodeUUID]
                // A file named after the episode UUID at a different URI counts as renamed, so
                // only the URI is updated and the row skips the reset below.
                if (fileUri2 != null && fileUri2.isNotEmpty() && fileUri2 != fileUri) {
                    p.savedFileUri = fileUri2
                    renamedEpisodes.add(p)
                    continue
                }
                // A row blocked by a permission error keeps its state unless resetIdle is set.
                if (permissionError && !resetIdle) {
                    continue
                }
                // Failed rows stay failed and are not requeued.
                if (p.feedState == DownloadState.Failed)
                    continue

                p.progress = 0
                p.setFeedState(DownloadState.Pending)
                p.setChaptersState(TaskState.STATE_IDLE)
                pendingEpisodes.add(p)
                Logger.log("Downloaded file not found for: ${p.episodeUUID}, with saved file uri: $fileUri")
            }
        }

        // Task rows are fetched by episode UUID in chunks, cleared of downloaded bytes and written
        // back, so the task table matches the reset rows.
        if (pendingEpisodes.isNotEmpty()) {
            AppDatabaseDaos.downloadDbHelper.saveItems(pendingEpisodes)
            val episodeUUIDs = ArrayList<String>(pendingEpisodes.size)
            for (p in pendingEpisodes) {
                episodeUUIDs.add(p.episodeUUID)
            }
            // reset download task.
            val downloadTaskDao = DownloadDatabase.database.downloadTaskDao()
            val tasks = DownloadTaskChunks.getTasksInChunks(downloadTaskDao, episodeUUIDs)
            for (t in tasks) {
                t.lastDownloadedBytes = 0
                t.statusCode = 110
            }
            downloadTaskDao.insertTasks(tasks)
        }
        if (downloadingEpisodes.isNotEmpty()) {
            AppDatabaseDaos.downloadDbHelper.saveItems(downloadingEpisodes)
        }
        if (renamedEpisodes.isNotEmpty()) {
            AppDatabaseDaos.downloadDbHelper.saveItems(renamedEpisodes)
        }
    }

    /**
     * Does nothing when no download folder is set or the folder does not exist. Any exception
     * during reconciliation is logged and swallowed.
     */
    fun refreshDownloads(appContext: Context, resetIdle: Boolean) {
        try {
            val downloadFolder = DownloadManager.getDownloadFolder(appContext)
            if (downloadFolder == null || !downloadFolder.exists()) {
                return
            }
            reconcileDownloads(appContext, downloadFolder, resetIdle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
