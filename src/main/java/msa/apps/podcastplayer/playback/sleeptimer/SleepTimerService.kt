/*
 * Keeps a foreground notification showing the sleep timer while it runs. startTimer starts the
 * service only when it is not already running, passing time, type and state as extras, and
 * onStartCommand draws the notification from them. Later updates arrive through
 * SleepTimerLiveData, and the service stops itself once the state LiveData reports Inactive. The
 * notification's buttons broadcast to SleepTimerActionReceiver to extend or stop the timer, and
 * tapping the notification opens the now-playing view.
 */
package msa.apps.podcastplayer.playback.sleeptimer

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.util3.ServiceUtils
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.StartupActivity

/**
 * Sleep timer notifier class, shows the time left in notification bar
 */
class SleepTimerService : LifecycleService() {
    /**
     * Obtained in onCreate and used to repost the notification under the same NOTIFICATION_ID.
     */
    private var notificationManager: NotificationManagerCompat? = null
    /**
     * Holds the most recently posted notification and is cleared in onDestroy.
     */
    private var currentNotification: Notification? = null

    override fun onCreate() {
        super.onCreate()

        // A notification without a chronometer is posted straight away, so the service enters the
        // foreground before any timer data has arrived.
        val notification = buildNotification(System.currentTimeMillis(), false)
        currentNotification = notification
        startForeground(
            NOTIFICATION_ID,
            notification
        )

        notificationManager = NotificationManagerCompat.from(applicationContext)
        // Both observers are bound to this service's lifecycle, so they stop delivering once it is
        // destroyed.
        SleepTimerLiveData.stateLiveData.observe(this) { state ->
            if (SleepTimerState.Inactive == state)
                stopSelf()
        }
        SleepTimerLiveData.updateLiveData.observe(this) { countDownEvent ->
            countDownEvent?.let {
                showNotification(
                    countDownEvent.sleepTime,
                    countDownEvent.sleepTimeType,
                    countDownEvent.sleepTimerState
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification.
        stopForeground(true)
        currentNotification = null
    }

    /**
     * Binding is not supported, so callers go through startTimer instead.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null) {
            // A missing or non-positive time leaves the initial notification from onCreate in
            // place.
            val sleepTime = intent.getLongExtra("SLEEP_TIME", -1)
            val sleepTimeType = intent.getSerializableExtra("SLEEP_TIMER_TYPE") as SleepTimeType
            val state = intent.getSerializableExtra("SLEEP_TIMER_STATE") as SleepTimerState
            if (sleepTime > 0)
                showNotification(sleepTime, sleepTimeType, state)
        }
        // START_NOT_STICKY means the system does not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY
    }

    private fun showNotification(
        sleepTime: Long,
        sleepTimeType: SleepTimeType?,
        sleepTimerState: SleepTimerState?
    ) {

        // End-of-episode timers never show a chronometer, and fixed timers show one only while
        // Counting, so a fixed timer in any other state shows no running clock.
        val notification = if (SleepTimeType.EndAfterEpisode == sleepTimeType)
            buildNotification(System.currentTimeMillis(), false)
        else
            buildNotification(
                System.currentTimeMillis() + sleepTime,
                SleepTimerState.Counting == sleepTimerState
            )
        // The when time is then set to now plus sleepTime for every type; with a sleepTime of
        // 600000 it points ten minutes ahead, even for an end-of-episode timer.
        notification.`when` = System.currentTimeMillis() + sleepTime
        notificationManager?.notify(
            NOTIFICATION_ID,
            notification
        )
        currentNotification = notification
    }

    /**
     * Builds the notification with whenTime and an optional chronometer, then chooses its action
     * buttons by timer kind. While the end-of-episode timer is active only Stop is offered;
     * otherwise +5, +10 and Stop are offered, all shown in the compact view. Each button
     * broadcasts an action string that SleepTimerActionReceiver matches.
     */
    private fun buildNotification(whenTime: Long, countDownTimer: Boolean): Notification {
        val context = applicationContext

        val fiveNextIntent = Intent(context, SleepTimerActionReceiver::class.java)
        fiveNextIntent.action = "msa.app.podcast.update.action.Sleeper_Add_5"
        val tenNextIntent = Intent(context, SleepTimerActionReceiver::class.java)
        tenNextIntent.action = "msa.app.podcast.update.action.Sleeper_Add_10"
        val stopTimerIntent = Intent(context, SleepTimerActionReceiver::class.java)
        stopTimerIntent.action = "msa.app.podcast.update.action.Sleeper_Stop_Timer"

        //Notification Channel ID passed as a parameter here will be ignored for all the Android versions below 8.0
        val builder = NotificationCompat.Builder(
            context,
            "sleep_timer_channel_id"
        )
            .setWhen(whenTime)
            .setUsesChronometer(countDownTimer)
            .setSmallIcon(R.drawable.sleep_black_24dp)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentTitle(getString(R.string.sleep_timer))
            .setContentText(getString(R.string.stop_playing_when_time_is_up))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // This reads SleepTimer at build time rather than the sleepTimeType passed to
        // showNotification.
        if (SleepTimer.isEpisodeTimerActive()) {
            builder.addAction(
                R.drawable.alarm_off_black_24dp, getString(R.string.stop),
                PendingIntent.getBroadcast(
                    context,
                    STOP_REQUEST_CODE,
                    stopTimerIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
                .setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0)
                )
        } else {
            builder.addAction(
                R.drawable.plus_5_24px, getString(R.string.extend_s_minutes, 5),
                PendingIntent.getBroadcast(
                    context,
                    PLUS_5_REQUEST_CODE,
                    fiveNextIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
                .addAction(
                    R.drawable.plus_10_24px, getString(R.string.extend_s_minutes, 10),
                    PendingIntent.getBroadcast(
                        context,
                        PLUS_10_REQUEST_CODE,
                        tenNextIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )
                .addAction(
                    R.drawable.alarm_off_black_24dp, getString(R.string.stop),
                    PendingIntent.getBroadcast(
                        context,
                        STOP_REQUEST_CODE,
                        stopTimerIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )
                .setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                )
        }

        builder.setContentIntent(createActivityPendingIntent("podcastrepublic.playback.view.now_playing", OPEN_REQUEST_CODE, context))

        // Before Android 7.0 the colour comes from the player theme, and from then on it is the
        // app's secondary colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            builder.setColor(AppSettingsManager.instance.playerTheme.themeColor())
        else
            builder.setColor(ThemeColors.getColorSecondary())

        return builder.build()
    }

    companion object {
        /**
         * The request codes are offset from the notification ID so that each PendingIntent gets
         * its own code; FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same code
         * and intent.
         */
        private const val NOTIFICATION_ID = 1881131015
        private const val PLUS_5_REQUEST_CODE = NOTIFICATION_ID + 1
        private const val PLUS_10_REQUEST_CODE = NOTIFICATION_ID + 2
        private const val STOP_REQUEST_CODE = NOTIFICATION_ID + 3
        private const val OPEN_REQUEST_CODE = NOTIFICATION_ID + 4

        fun startTimer(
            sleepTime: Long,
            sleepTimeType: SleepTimeType,
            sleepTimerState: SleepTimerState
        ) {
            val serviceUtils = ServiceUtils.instance
            val appContext = PRApplication.appContext
            // If the service is already running, nothing is sent here, and the running instance
            // takes its updates from SleepTimerLiveData.
            if (!serviceUtils.isServiceRunning(
                    appContext,
                    SleepTimerService::class.java
                )
            ) {
                val sleepAlarmIntent =
                    Intent(appContext, SleepTimerService::class.java)
                sleepAlarmIntent.putExtra(
                    "SLEEP_TIME",
                    sleepTime
                )
                sleepAlarmIntent.putExtra("SLEEP_TIMER_TYPE", sleepTimeType)
                sleepAlarmIntent.putExtra("SLEEP_TIMER_STATE", sleepTimerState)
                serviceUtils.startService(
                    appContext,
                    sleepAlarmIntent
                )
            }
        }

        private fun createActivityPendingIntent(
            action: String, requestCode: Int, context: Context
        ): PendingIntent {
            val i = Intent(context, StartupActivity::class.java)
            i.action = action
            // Together these flags bring an existing StartupActivity to the top and clear the
            // activities above it, instead of starting another copy.
            i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return PendingIntent.getActivity(
                context, requestCode, i, PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
    }
}
