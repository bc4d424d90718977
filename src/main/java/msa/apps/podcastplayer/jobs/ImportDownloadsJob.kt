package msa.apps.podcastplayer.jobs

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ids.AppSettingsManager
import app.podcast.playtask.DownloadReconciler
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.theme.ThemeColors
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.util.LinkedList

/**
 * Imports into the download folder the files of the folder "FromDir" that this app downloaded
 * before (their name is the episode uuid), copying them ("CopyFiles") or moving them.
 */
class ImportDownloadsJob(appContext: Context, workerParams: WorkerParameters) : Worker(
    appContext, workerParams
) {

    enum class Mode {
        Copy,
        Move
    }

    override fun doWork(): Result {
        val fromDirUri = inputData.getString("FromDir")?.toUri() ?: return Result.success()
        val copyFiles = inputData.getBoolean("CopyFiles", true)
        val context = applicationContext
        try {
            val srcDir = DocumentPathResolver.getTreeDocumentFile(context, fromDirUri) ?: return Result.success()
            val destDir = DocumentPathResolver.getTreeDocumentFile(
                context, AppSettingsManager.downloadDirectoryUri?.toUri()
            ) ?: return Result.success()
            val downloadUUIDs = HashSet(AppDatabaseDaos.downloadDbHelper.getQueuedUUIDs())
            val map = HashMap<Uri, String>()
            val files = LinkedList<DocumentFileWrapper>()
            for (file in srcDir.listFiles(DocumentFileWrapper.ListOption.File)) {
                val name = file.getName() ?: continue
                val uuid = name.substringBefore(".")
                val uri = file.getUri() ?: continue
                if (downloadUUIDs.contains(uuid)) {
                    map[uri] = uuid
                    files.add(file)
                }
            }
            if (files.isNotEmpty()) {
                DocumentPathResolver.copyFilesToDirectory(
                    context, fromDirUri, files, destDir, copyFiles,
                    ImportFilesListener(context, this, map)
                )
                DownloadReconciler().refreshDownloads(context, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            NotificationManagerCompat.from(context).cancel(180206)
        }
        return Result.success()
    }

    fun buildImportNotification(context: Context, srcDir: String?, destDir: String?): Notification {
        val intent = Intent(context, StartupActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val pendingIntent = PendingIntent.getActivity(
            context, 180206, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val message = context.getString(R.string.moving_download_from_1s_to_2s, srcDir, destDir)
        return NotificationCompat.Builder(context, "background_services_channel_id")
            .setContentTitle(context.getString(R.string.import_downloads))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setSmallIcon(R.drawable.rotation_refresh_wheel)
            .setColor(ThemeColors.colorSecondary)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)
            .build()
    }
}
