/*
 * Runs Parse sync as a WorkManager job and keeps its progress notification. Two paths enqueue work
 * under the same unique name. scheduleSync enqueues a forced sync at once and replaces any pending
 * one. scheduleDelayedSync goes through a Debouncer and enqueues a background sync, which is
 * dropped if one is already queued. doWork reads the forceSync flag, lets one sync run at a time
 * through a shared lock, and passes itself to ParseSyncManager so progress text reaches the
 * notification. Both paths do nothing unless ParseSessionManager reports a stored login.
 */
package msa.apps.podcastplayer.sync.parse

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.ids.AppSettingsManager
import app.task.Debouncer
import app.theme.ThemeColors
import app.util3.NetworkState
import app.util3.NetworkState.ConnectionType
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.sync.parse.state.ParseSyncManager
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class ParseSyncService(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private val syncLock = ReentrantLock()
        /**
         * A fixed id, so progress updates replace one notification and doWork can cancel it at the
         * end.
         */
        private val notificationId = -1002216697

        private fun createPendingIntent(action: String, requestCode: Int, context: Context): PendingIntent {
            val intent = Intent(context, StartupActivity::class.java)
            intent.action = action
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }

        fun scheduleSync(appContext: Context) {
            if (ParseSessionManager.isLoggedIn()) {
                val inputData = workDataOf("forceSync" to true)
                val request = OneTimeWorkRequestBuilder<ParseSyncService>()
                    .setInputData(inputData)
                    .build()
                // REPLACE cancels any unfinished sync with this name, so a user request always
                // starts a fresh forced run.
                WorkManager.getInstance(appContext)
                    .enqueueUniqueWork(
                        "ParseSyncService",
                        ExistingWorkPolicy.REPLACE,
                        request
                    )
            }
        }

        /** The names the callers use: a user's request is a forced sync, a changed queue or a
         * remote change a background one. */
        fun startSync(appContext: Context) = scheduleSync(appContext)
        /**
         * Both route through the debounced, non-forced path.
         */
        fun requestSync() = scheduleDelayedSync()
        fun onSyncQueueChanged() = scheduleDelayedSync()

        fun scheduleDelayedSync() {
            if (!ParseSessionManager.isLoggedIn())
                return

            // With Wi-Fi-only set, only a Wi-Fi connection permits a sync; otherwise any
            // connection does.
            val connectionType = if (AppSettingsManager.instance.isSyncWifiOnly)
                ConnectionType.WiFi
            else
                ConnectionType.Any
            if (!NetworkState.isAllowed(connectionType))
                return

            if (!ParseSessionManager.isLoggedIn())
                return

            Debouncer.debounce(
                ParseSyncService::class.java, DelayedSyncRunnable(),
                5,
                120,
                TimeUnit.SECONDS
            )
        }

        private class DelayedSyncRunnable : Runnable {
            override fun run() {
                val wifiOnly = AppSettingsManager.instance.isSyncWifiOnly
                // Wi-Fi is checked again when the debounced run fires, since the connection may
                // have changed after the request was made.
                if (wifiOnly && !NetworkState.isAllowed(ConnectionType.WiFi))
                    return
                val inputData = workDataOf("forceSync" to false)
                val request = OneTimeWorkRequestBuilder<ParseSyncService>()
                    .setInputData(inputData)
                    .build()
                WorkManager.getInstance(PRApplication.appContext)
                    .enqueueUniqueWork(
                        "ParseSyncService",
                        ExistingWorkPolicy.KEEP,
                        request
                    )
            }
        }
    }

    /**
     * Set at the start of doWork. Until then, updateNotificationText posts nothing.
     */
    private var notificationManager: NotificationManagerCompat? = null

    private fun buildNotification(contentText: String): Notification {
        val builder = NotificationCompat.Builder(applicationContext, "syncing_channel_id")
        builder.setColor(ThemeColors.getColorSecondary())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setContentText(contentText)
            .setContentTitle(applicationContext.getString(R.string.syncing))
            .setSmallIcon(R.drawable.rotation_refresh_wheel)
            .setColor(ThemeColors.getColorSecondary())
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // Go to podcasts on click event.
        val pendingIntent = createPendingIntent("msa.app.action.view_podcasts", 17088, applicationContext)
        builder.setContentIntent(pendingIntent)
        return builder.build()
    }

    private fun startSync(forceSync: Boolean) {
        // A forced sync shows "connecting" and skips the Wi-Fi-only rule. A background sync stops
        // quietly when Wi-Fi-only is set and there is no connection.
        if (forceSync)
            updateNotificationText(applicationContext.getString(R.string.connecting_))
        else if (AppSettingsManager.instance.isSyncWifiOnly && !NetworkState.isConnected) {
            return
        }
        // Passing this worker lets the sync manager call updateNotificationText as it goes.
        val parseSyncManager = ParseSyncManager(applicationContext, this, forceSync)
        parseSyncManager.sync()
    }

    fun updateNotificationText(contentText: String) {
        val notification = buildNotification(contentText)
        notificationManager?.notify(notificationId, notification)
    }

    override fun doWork(): Result {
        val forceSync = inputData.getBoolean("forceSync", false)

        notificationManager = NotificationManagerCompat.from(applicationContext)
        try {
            // The lock lives in the companion, so concurrent workers in this process wait here and
            // syncs never overlap.
            syncLock.lock()
            startSync(forceSync)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The return in finally reports success even after an exception, so WorkManager never
            // retries. The notification is cancelled either way.
            syncLock.unlock()
            notificationManager?.cancel(notificationId)
            return Result.success()
        }
    }
}
