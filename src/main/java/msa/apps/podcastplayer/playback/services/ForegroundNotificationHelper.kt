/*
 * Tracks whether a service runs in the foreground and whether its notification is kept or removed,
 * so that a repeated stop does nothing. start promotes the service with notification id 121212.
 * stop(false) keeps the notification shown, while stop(true) removes it and, from API 30, also
 * cancels that id.
 */
package msa.apps.podcastplayer.playback.services

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build

/**
 * Tracks the foreground state of a service and its notification.
 */
class ForegroundNotificationHelper(
    private val service: Service,
) {
    private val notificationManager by lazy {
        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    }

    /**
     * Null until the first start or stop(true), and null counts as not foreground.
     */
    private var foregroundState: ForegroundState? = null

    val isNotForeground: Boolean
        get() = foregroundState != ForegroundState.Foreground

    fun start(notification: Notification) {
        service.startForeground(121212, notification)
        foregroundState = ForegroundState.Foreground
    }

    fun stop(removeNotification: Boolean) {
        if (removeNotification) {
            // Only a repeated removal is skipped: removal from Stopped or from the null state
            // still runs.
            if (foregroundState == ForegroundState.Removed) return
            @Suppress("DEPRECATION")
            service.stopForeground(true)
            foregroundState = ForegroundState.Removed
            // on API 30 and above the notification is also cancelled explicitly
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                notificationManager?.cancel(121212)
            }
        } else if (foregroundState == ForegroundState.Foreground) {
            // API 24 through 29 use the flag form, while older and newer levels use the deprecated
            // boolean form.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.N..Build.VERSION_CODES.Q) {
                service.stopForeground(Service.STOP_FOREGROUND_DETACH)
            } else {
                @Suppress("DEPRECATION")
                service.stopForeground(false)
            }
            foregroundState = ForegroundState.Stopped
        }
    }

    private enum class ForegroundState {
        Foreground,
        Stopped,
        Removed
    }
}
