/*
 * Keeps an ordered map of active download tasks keyed by uuid and renders it as one ongoing
 * inbox-style progress notification with a pause-all action. updateDownloads is the entry point:
 * it merges a batch of tasks into the map, drops finished or inactive ones, and reposts the
 * notification only while something is still active. The builder is created once in init and
 * reused, so each repost only swaps its content text and style. A separate static path posts a
 * one-off alert on its own channel under a neighbouring ID.
 */
package msa.apps.podcastplayer.downloader.services

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.theme.ThemeColors
import app.util4.TitleSpans
import app.download.state.DownloadState
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.StartupActivity
import app.download.util.SizeFormatter
import msa.apps.podcastplayer.downloader.db.entity.DownloadTask as DownloadTaskItem

class DownloadNotificationManager(ctx: Context, clientIntent: PendingIntent) {

    /**
     * LinkedHashMap keeps insertion order, so inbox lines follow the order in which tasks first
     * became active; putting an existing uuid again replaces the task without moving it.
     */
    private val downloads = LinkedHashMap<String, DownloadTaskItem>()
    private val notificationManager: NotificationManagerCompat
    private val notificationBuilder: NotificationCompat.Builder
    private val downloadingTitle: String
    private val downloadingStateText: String

    /**
     * Fetching the URL and connecting count as active alongside downloading, so a task is listed
     * before any bytes arrive.
     */
    private fun isActiveState(state: DownloadState): Boolean {
        return state === DownloadState.STATE_DOWNLOADING ||
                state === DownloadState.STATE_FETCHING_URL ||
                state === DownloadState.STATE_CONNECTING
    }

    private fun buildProgressNotification(): Notification {
        // With three tracked tasks this gives the downloading text followed by ": 3", used both as
        // content text and as the inbox summary.
        val contentText: String = "$downloadingStateText: " + downloads.size

        notificationBuilder.setContentText(contentText)
        val inboxStyle = NotificationCompat.InboxStyle()
        inboxStyle.setBigContentTitle(downloadingTitle).setSummaryText(contentText)

        // Iterates over a copy of the map, and each task adds two inbox lines: a labeled feed and
        // episode title, then a progress line.
        for ((_, value) in downloads.toMap()) {
            val downloadTaskItem: DownloadTaskItem = value ?: continue
            inboxStyle.addLine(
                TitleSpans.buildLabeledText(
                    downloadTaskItem.feedTitle,
                    downloadTaskItem.episodeName
                )
            )
            val sb = StringBuilder()
            // A percentage is shown only when the total length is known and the byte count is not
            // the -1 sentinel; for example 2,500,000 of 10,000,000 bytes gives 25.0, shown as "
            // 25% ", otherwise "--%" is used.
            if (downloadTaskItem.contentLength > 0 && -1L != downloadTaskItem.lastDownloadedBytes) {
                val progress =
                    (downloadTaskItem.lastDownloadedBytes * 100.0 / downloadTaskItem.contentLength).toInt()
                sb.append(" ").append(progress).append("% ")
            } else {
                sb.append("--%")
            }
            inboxStyle.addLine(
                sb.append(
                    SizeFormatter.formatSize(
                        downloadTaskItem.lastDownloadedBytes,
                        downloadTaskItem.contentLength
                    )
                )
                    .toString()
            )
        }
        notificationBuilder.setStyle(inboxStyle)

        return notificationBuilder.build()
    }

    fun cancelNotification() {
        notificationManager.cancel(PROGRESS_NOTIFICATION_ID)
    }

    fun getNotification(): Notification {
        return notificationBuilder.build()
    }

    /**
     * Tasks with an empty uuid are ignored; status 200 means done and removes the task; active
     * states insert or refresh it; any other state removes it.
     */
    fun updateDownloads(downloadTaskItems: List<DownloadTaskItem>) {
        for (downloadingItem in downloadTaskItems) {
            if (downloadingItem.uuid.isEmpty()) {
                continue
            }
            if (downloadingItem.statusCode == 200) {
                downloads.remove(downloadingItem.uuid)
                continue
            }
            if (isActiveState(downloadingItem.getDownloadState())) {
                downloads.put(downloadingItem.uuid, downloadingItem)
            } else {
                downloads.remove(downloadingItem.uuid)
            }
        }
        // Also sweeps out entries already at status 200 that this batch did not mention.
        for ((key) in downloads.filter { it.value.statusCode == 200 }) {
            downloads.remove(key)
        }
        // With nothing active, no notification is posted or cancelled here; clearing the current
        // one is left to cancelNotification.
        if (downloads.isEmpty()) {
            return
        }
        val notification = buildProgressNotification()
        notificationManager.notify(PROGRESS_NOTIFICATION_ID, notification)
    }


    companion object {
        /**
         * One fixed ID is used for notify, cancel and the pause intent's request code; the alert
         * ID is one higher so an alert never replaces the progress notification.
         */
        private const val PROGRESS_NOTIFICATION_ID = -908767821
        private const val ALERT_NOTIFICATION_ID = PROGRESS_NOTIFICATION_ID + 1

        fun getProgressNotificationId(): Int {
            return PROGRESS_NOTIFICATION_ID
        }

        /**
         * Uses the application context so it works without an instance; every alert reuses the
         * same ID, so a new alert replaces the previous one, and auto-cancel removes it once
         * tapped.
         */
        fun showAlert(alertText: String?) {
            val context: Context = PRApplication.appContext
            val myIntent = Intent(context, StartupActivity::class.java)
            myIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val clientIntent =
                PendingIntent.getActivity(
                    context,
                    141104,
                    myIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            val builder =
                NotificationCompat.Builder(context, "alerts_channel_id")
                    .setContentTitle(context.getString(R.string.download))
                    .setContentText(alertText)
                    .setSmallIcon(android.R.drawable.stat_sys_warning)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(clientIntent)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(alertText))
                    .setColor(TitleSpans.color)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.notify(ALERT_NOTIFICATION_ID, builder.build())
        }
    }

    init {
        notificationManager = NotificationManagerCompat.from(ctx)
        downloadingTitle = ctx.getString(R.string.downloading)
        downloadingStateText = ctx.getString(R.string.download_state_downloading)

        val pauseDownload = ctx.getString(R.string.pause_downloads)
        // Tapping pause sends this action as a broadcast to DownloadServiceActionReceiver;
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code.
        val myIntent = Intent(ctx, DownloadServiceActionReceiver::class.java)
            .setAction("podcastrepublic.download.action.pause_all")
        val pendingIntent = PendingIntent.getBroadcast(
            ctx.applicationContext,
            PROGRESS_NOTIFICATION_ID,
            myIntent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        // Ongoing keeps the notification from being swiped away, and only-alert-once keeps later
        // progress reposts silent.
        notificationBuilder =
            NotificationCompat.Builder(ctx, "download_channel_id")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setContentIntent(clientIntent)
                .setOnlyAlertOnce(true)
                .setContentTitle(downloadingTitle)
                .setContentText(ctx.getString(R.string.preparing))
                .setColor(ThemeColors.getColorSecondary())
                .setGroup("download_channel_id")
                .setGroupSummary(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(R.drawable.pause_black_24dp, pauseDownload, pendingIntent)
    }
}
