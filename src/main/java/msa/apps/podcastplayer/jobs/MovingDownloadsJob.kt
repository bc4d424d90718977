/*
 * Moves downloaded episode files from an old download folder to a new one in the background.
 * doWork reads both folder uris from the job input, checks that both folders exist, shows an
 * ongoing progress notification and calls moveDownloads. The job reports success in every case,
 * and the progress notification is removed at the end. moveDownloads pauses all downloads and
 * picks the files whose base name matches a queued download uuid. It moves them through
 * DocumentPathResolver with a callback that rewrites stored file uris as each file lands. It then
 * refreshes the download list and resumes all downloads.
 */
package msa.apps.podcastplayer.jobs

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import app.playback.MediaPlayerManager
import app.podcast.playtask.DownloadReconciler
import app.theme.ThemeColors
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.downloader.services.DownloadEventPublisher
import msa.apps.podcastplayer.downloader.services.DownloadService
import msa.apps.podcastplayer.downloader.services.PauseRequest

/**
 * This class moves selected downloads to the new download folder.
 */
class MovingDownloadsJob(appContext: Context, workerParams: WorkerParameters) : Worker(
    appContext, workerParams
) {

    override fun doWork(): Result {
        val newDirUriString = inputData.getString(
            "newDirUri"
        )
        // Without a destination uri there is nothing to do, so the job ends as a success; a
        // missing source uri below is handled the same way.
        val newDirUri = newDirUriString?.toUri() ?: return Result.success()

        val oldDirUriString = inputData.getString(
            "oldDirUri"
        )
        val oldDirUri = oldDirUriString?.toUri() ?: return Result.success()

        val notificationManager = NotificationManagerCompat.from(applicationContext)

        try {
            oldDirUri?.let { srcUri ->
                val srcDir =
                    DocumentPathResolver.getCachedDocumentFile(applicationContext, srcUri)
                // If either folder is missing or cannot be resolved, the move is skipped silently
                // and no notification is shown.
                if (srcDir == null || !srcDir.exists())
                    return@let
                val destDir =
                    DocumentPathResolver.getCachedDocumentFile(applicationContext, newDirUri)
                if (destDir == null || !destDir.exists())
                    return@let
                val oldDirPath = DocumentPathResolver.getDecodedPath(applicationContext, oldDirUri)
                val newDirPath = DocumentPathResolver.getDecodedPath(applicationContext, newDirUri)
                val notification = buildProgressNotification(applicationContext, oldDirPath, newDirPath)
                // Uses the same id as the per-file progress updates, so those replace this
                // notification, and the finally block removes whichever one is showing.
                notificationManager
                    .notify(170406, notification)
                // Move files from old folder to new destination
                moveDownloads(srcUri, srcDir, destDir)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            notificationManager.cancel(170406)
            // Returning from finally makes the result success even when something before it threw.
            return Result.success()
        }
    }

    /**
     * Move downloads to new directory.
     */
    private fun moveDownloads(srcDirUri: Uri, srcDir: DocumentFileWrapper, destDir: DocumentFileWrapper) {
        // Pause download queue temporarily.
        val pauseRequest = PauseRequest()
        // All downloads are paused before any file moves. They are resumed at the end of this
        // method even if the copy throws, because that exception is caught below.
        pauseRequest.setPauseAll(true)
        pauseRequest.setStatus(192)
        DownloadEventPublisher.postPauseDownload(pauseRequest)

        val oldFilesByBaseName = HashMap<String, DocumentFileWrapper>()
        for (file in srcDir.listFiles(DocumentFileWrapper.ListOption.File)) {
            val name = file.getName()
            if (name.isNullOrEmpty())
                continue
            // The base name is the text before the first dot, so "abc.mp3" and "abc.part.mp3" both
            // map to "abc". Names starting with a dot give an empty base name and are skipped.
            // When two files share a base name, the one listed later wins.
            val index = name.indexOf(".")
            var baseName = name
            if (index > -1)
                baseName = name.substring(0, index)
            if (baseName.isNotEmpty())
                oldFilesByBaseName[baseName] = file
        }
        val sortedFiles = LinkedList<DocumentFileWrapper>()
        // Only files whose base name equals a queued uuid are moved, in the order the uuids are
        // returned; all other files stay in the old folder.
        for (uuid in AppDatabaseDaos.downloadDbHelper.getQueuedUUIDs()) {
            oldFilesByBaseName[uuid]?.let {
                sortedFiles.add(it)
            }
        }


        // Move all old files to new folder.
        try {
            // Called with isCopy set to false, so the files are moved rather than copied. The
            // callbacks below run once per file and once when the whole move ends.
            DocumentPathResolver.copyFilesToDirectory(
                appContext = applicationContext,
                srcDirUri = srcDirUri,
                files = sortedFiles,
                destDir = destDir,
                isCopy = false,
                callback = object : DocumentPathResolver.CopyCallback {
                    override fun onCopyFinished(
                        failedSrcFileUris: List<Uri>?,
                        srcDir: Uri,
                        destDir: Uri?
                    ) {
                        val context = applicationContext
                        try {
                            val src = DocumentPathResolver.getDecodedPath(context, srcDir)
                            val dst = DocumentPathResolver.getDecodedPath(context, destDir)
                            // Posted whenever the move finishes, under NOTIFICATION_ID. That id
                            // differs from the progress id, so cancelling the progress
                            // notification in doWork leaves this one showing.
                            val notification = buildFailedNotification(context, src, dst)
                            NotificationManagerCompat.from(context)
                                .notify(NOTIFICATION_ID, notification)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            // Download tasks are removed by the string form of each source uri
                            // that failed to move.
                            if (!failedSrcFileUris.isNullOrEmpty()) {
                                val list = LinkedList<String>()
                                failedSrcFileUris.forEach {
                                    list.add(it.toString())
                                }
                                DownloadDatabase.database.downloadTaskDao()
                                    .deleteTasks(list)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onFileCopyStarted(
                        srcFileUri: Uri,
                        destFileUri: Uri,
                        dstFile: DocumentFile,
                        srcDirUri: Uri?,
                        destDir: Uri
                    ) {

                        val context = applicationContext
                        try {
                            val src = DocumentPathResolver.getDecodedPath(context, srcDirUri)
                            val dst = DocumentPathResolver.getDecodedPath(context, destDir)
                            val notification = buildProgressNotification(context, src, dst)
                            // Reposts under the progress id with this file's folders.
                            // setOnlyAlertOnce keeps these repeated updates from alerting again.
                            NotificationManagerCompat.from(context)
                                .notify(170406, notification)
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
                        // Database references switch to the destination uri when each file's copy
                        // finishes, in both the download table and the download task table.
                        try {
                            val oldFileUri = srcFileUri.toString()
                            val newFileUri = destFileUri.toString()
                            AppDatabaseDaos.downloadDbHelper.replaceFileUri(
                                oldFileUri,
                                newFileUri
                            )
                            val downloadTaskDao = DownloadDatabase.database
                                .downloadTaskDao()
                            downloadTaskDao.updateFileUri(oldFileUri, newFileUri)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // When nothing is loaded in the player there is no episode to repoint, so
                        // the callback stops here after the database updates.
                        val currentEpisode =
                            MediaPlayerManager.getCurrentItem() ?: return
                        // If the loaded episode points at the moved file, its uri is switched to
                        // the new location and saved.
                        if (srcFileUri == currentEpisode.fileUrl) {
                            currentEpisode.fileUrl = destFileUri
                            currentEpisode.saveToDatabase()
                        }
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Refresh downloads
        DownloadReconciler().refreshDownloads(
            applicationContext, false
        )
        // After the move, the download list is refreshed and the download service is started with
        // a resume action covering all downloads, which lifts the pause set at the start.
        val intent = Intent(applicationContext, DownloadService::class.java).apply {
            action = DownloadService.ACTION_RESUME
            putExtra(DownloadService.EXTRA_ALL_DOWNLOADS, true)
        }
        DownloadService.startDownloadService(applicationContext, intent)
    }

    companion object {
        /**
         * Progress notifications use the background services channel, and the failure notification
         * uses the alerts channel.
         */
        private const val PROGRESS_NOTIFICATION_CHANNEL =
            "background_services_channel_id"
        private const val FAILED_NOTIFICATION_CHANNEL = "alerts_channel_id"
        /**
         * Id for the failure notification. It is kept apart from 170406 so the failure and
         * progress notifications can show at the same time.
         */
        private val NOTIFICATION_ID = 514032600

        /**
         * Build progress notification for moving downloads.
         */
        private fun buildProgressNotification(
            context: Context,
            srcDir: String?,
            destDir: String?,
        ): Notification {
            val channelId = PROGRESS_NOTIFICATION_CHANNEL
            val builder = NotificationCompat.Builder(
                context,
                channelId
            )
            val color = ThemeColors.colorSecondary
            builder.setColor(color)
                .setVisibility(1)
            // Tapping the notification will open the specified Activity.
            val intent = Intent(
                context,
                StartupActivity::class.java
            ).apply {
                // CLEAR_TOP together with SINGLE_TOP reuses a running StartupActivity instead of
                // stacking a new one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            val syncMessage = context.getString(
                R.string.moving_download_from_1s_to_2s, srcDir, destDir
            )
            // Distinct request codes (170406 here, 170407 for failures) keep FLAG_CANCEL_CURRENT
            // on one PendingIntent from cancelling the other.
            val requestCode = 170406
            val pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
            // Marked ongoing, so the user cannot swipe it away while the move runs; it is removed
            // by the cancel in doWork.
            builder.setContentText(syncMessage)
                .setContentTitle(context.getString(R.string.moving_downloads))
                .setStyle(NotificationCompat.BigTextStyle().bigText(syncMessage))
                .setSmallIcon(R.drawable.rotation_refresh_wheel)
                .setColor(ThemeColors.colorSecondary)
                .setVisibility(1)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
            return builder.build()

        }

        /**
         * Build failed notification when download move failed.
         */
        private fun buildFailedNotification(
            context: Context,
            srcDir: String?,
            destDir: String?,
        ): Notification {
            val builder = NotificationCompat.Builder(
                context,
                FAILED_NOTIFICATION_CHANNEL
            )
            val color = ThemeColors.colorSecondary
            builder.setColor(color)
                .setVisibility(1)
            // Tapping the notification will open the specified Activity.
            val intent = Intent(
                context,
                StartupActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // Unlike the progress notification, the tap intent here carries this action.
                action = "msa.app.action.view_downloading"
            }
            val requestCode = 170407
            val pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
            // Only the destination folder is named in the message text.
            val text = context.getString(
                R.string.some_downloads_are_not_moved_to_s,
                destDir
            )
            return builder.setContentText(text)
                .setContentTitle(context.getString(R.string.moving_downloads_failed))
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        text
                    )
                )
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setColor(ThemeColors.colorSecondary)
                .setVisibility(1)
                .setContentIntent(pendingIntent)
                .build()
        }

    }

}
