/*
 * Receives Firebase Cloud Messaging callbacks for the app. A data message of type feeds queues a
 * FetchEpisodesJob for the podcast id in pId, and a message of type alarms hands alarmId to
 * AlarmPlayJob; other types are ignored. A notification payload is handled separately from the
 * data and is shown as a local notification that opens StartupActivity. A new token is stored in
 * FcmTopicManager and registered with the podcast server.
 */
package msa.apps.podcastplayer.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.itunestoppodcastplayer.app.R
import java.io.IOException
import app.core.podcast.identity.device.DeviceIdentity
import app.network.PodcastServerApi
import app.util4.DateFormats
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.jobs.AlarmPlayJob

class FCMService : FirebaseMessagingService() {


    /**
     * Start a FetchEpisodesJob worker
     */
    private fun enqueueFetch(podcastId: String) {
        // The key podcastId must match the one FetchEpisodesJob.doWork reads. Each call enqueues a
        // new one-time request with no uniqueness, so repeated pushes queue separate fetches for
        // the same podcast.
        val data = Data.Builder()
            .putString("podcastId", podcastId)
            .build()

        val rq = OneTimeWorkRequestBuilder<FetchEpisodesJob>()
            .setInputData(data)
            .build()
        val workManager: WorkManager = WorkManager.getInstance(applicationContext)
        workManager.enqueue(rq)
    }

    private fun showNotification(title: String?, body: String?) {
        val intent = Intent(this, StartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 is used with FLAG_ONE_SHOT, so the pending intent can be sent only once.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        )
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notification =
            NotificationCompat.Builder(this, "background_services_channel_id")
                .setSmallIcon(R.drawable.circle_double)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.notify(0, notification.build())
    }

    private fun saveToken(token: String) {
        // An unchanged token is ignored. A new one is stored and the cached topic set is emptied,
        // so later subscribe calls are no longer skipped as already cached.
        if (token == FcmTopicManager.token) return
        val previousToken = FcmTopicManager.token
        FcmTopicManager.token = token
        FcmTopicManager.clearCachedTopics()
        try {
            // On an IOException the previous token is restored, so a repeat of the same token
            // registers the device again.
            PodcastServerApi.addDevice(DeviceIdentity.deviceUuid, token)
        } catch (e: IOException) {
            e.printStackTrace()
            FcmTopicManager.token = previousToken
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.debug("FCM message received from: " + remoteMessage.from + ", data: " + remoteMessage.data)
        val data = remoteMessage.data
        if (data.isNotEmpty()) {
            val type = data["type"]
            if (type == "feeds") {
                val podcastId = data["pId"]
                if (!podcastId.isNullOrEmpty()) {
                    Logger.info(
                        "feeds update received from fcm push: " +
                                DateFormats.currentCompactTimestamp() +
                                ", for podcastId: " + podcastId
                    )
                    enqueueFetch(podcastId)
                }
            } else if (type == "alarms") {
                val strId = data["alarmId"]
                if (!strId.isNullOrEmpty()) {
                    Logger.info(
                        "alarms update received from fcm push: " +
                                DateFormats.currentCompactTimestamp() +
                                ", for alarmId: " + strId
                    )
                    // A non-numeric alarmId is printed and leaves alarmId at 0, which is still
                    // passed to playAlarm.
                    var alarmId: Long = 0
                    try {
                        alarmId = strId.toLong()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                    AlarmPlayJob.playAlarm(applicationContext, alarmId)
                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Logger.debug("Message Notification Body: " + remoteMessage.notification?.body)
            showNotification(remoteMessage.notification?.title, remoteMessage.notification?.body)
        }
    }


    override fun onNewToken(token: String) {
        Logger.verbose("Refreshed token")
        saveToken(token)
    }
}
