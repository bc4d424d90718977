/*
 * Builds the app's notification channels as one list and registers them all with the system
 * NotificationManager in a single createNotificationChannels call. Each channel pairs a fixed id
 * string, which notifications must reference, with a localized name taken from string resources.
 * Nothing is registered below API 26.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.itunestoppodcastplayer.app.R
import java.util.LinkedList

/**
 * Creates the app's notification channels.  No-op below API 26.
 */
object NotificationChannelsHelper {

    /**
     * Registers all of the app's notification channels with the system.
     */
    fun createChannels(context: Context) {
        // NotificationChannel and createNotificationChannels exist only from API 26, so older
        // devices return here before touching either.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // Creating a channel whose id already exists does not reset the settings the user changed
        // for it, so calling this on every start is expected to be harmless.
        val channels = LinkedList<NotificationChannel>().apply {
            add(NotificationChannel(
                "playback_channel_id", context.getString(R.string.playback),
                NotificationManager.IMPORTANCE_LOW
            )
            )
            add(
                NotificationChannel(
                    "wear_playback_channel_id",
                    context.getString(R.string.android_wear),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
            add(NotificationChannel(
                "download_channel_id", context.getString(R.string.download),
                NotificationManager.IMPORTANCE_LOW
            )
            )
            add(
                NotificationChannel(
                    "background_services_channel_id",
                    context.getString(R.string.background_services),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
            // Only the alerts and new-episode channels use IMPORTANCE_DEFAULT, which may make a
            // sound. The playback, wear, download, background, syncing and sleep-timer channels
            // use IMPORTANCE_LOW, which shows notifications silently.
            add(NotificationChannel(
                "alerts_channel_id", context.getString(R.string.general_notifications),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            )
            add(NotificationChannel(
                "new_episodes_channel_id", context.getString(R.string.new_episode_notification),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                // Lights and vibration are enabled on the new-episode channel alone. Every other
                // channel keeps the system defaults.
                enableLights(true)
                enableVibration(true)
            }
            )
            add(NotificationChannel(
                "syncing_channel_id", context.getString(R.string.syncing),
                NotificationManager.IMPORTANCE_LOW
            )
            )
            add(NotificationChannel(
                "sleep_timer_channel_id", context.getString(R.string.sleep_timer),
                NotificationManager.IMPORTANCE_LOW
            )
            )
        }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.createNotificationChannels(channels)
    }
}
