package msa.apps.podcastplayer.playback.sleeptimer

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import app.util3.SnackbarUtil
import app.util3.ToastUtil
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.AppForegroundState
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import java.util.Calendar
import java.util.concurrent.TimeUnit

object SleepTimer {

    private class SleepCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Updated on every tick, so pause() and startSleepTimer() can read the time still left.
         */
        var remainingMillis: Long = 0L
            private set

        override fun onFinish() {
            remainingMillis = 0L
            // Playback is stopped only if the timer is still running or paused; an already stopped
            // timer just resets.
            if (state != SleepTimerState.Inactive) {
                MediaPlayerManager.requestRemoteStop()
                MediaPlayerManager.stopWithReason(ChromecastSwitchType.SLEEP_TIMER_FIRED)
                if (AppForegroundState.isAppForeground()) {
                    SnackbarUtil.showInfo(PRApplication.appContext.getString(R.string.sleep_timer_fired_stop_playing_))
                } else {
                    ToastUtil.showToastRes(R.string.sleep_timer_fired_stop_playing_)
                }
            }
            stop(false)
            SleepTimerLiveData.eventLiveData.setValue(SleepTimerCountDownEvent(SleepTimerEventType.Stopped, 0L))
        }

        override fun onTick(millisUntilFinished: Long) {
            remainingMillis = millisUntilFinished
            SleepTimerLiveData.eventLiveData.setValue(SleepTimerCountDownEvent(SleepTimerEventType.Ticking, millisUntilFinished))
            onTimerTick(millisUntilFinished)
        }
    }

    private var countDownTimer: SleepCountDownTimer? = null

    /**
     * Only FixedTime gets an in-process countdown in startTimer; other types run through the
     * service alone.
     */
    private var type: SleepTimeType? = SleepTimeType.FixedTime

    /**
     * Store the UUID of the Episode in the playlist that will end the playback.
     */
    var episodeUUID: String? = null
        private set

    /**
     * The duration of the current sleep timer, for an episode timer the duration of the queue till the episode specified by [episodeUUID].
     */
    var queueDuration: Long = -1L
        private set

    private var autoStarted = false

    /**
     * Stores the remaining time of the sleep timer while it is paused.
     */
    var pausedRemainingMillis = 0L
        private set

    /**
     * Stores the current state of the sleep timer.
     */
    var state: SleepTimerState = SleepTimerState.Inactive
        private set

    var isEnabled = true

    /** True while the running timer ends with an episode rather than after a fixed time. */
    val isSleepAfterEpisode: Boolean get() = type == SleepTimeType.EndAfterEpisode

    /**
     * Get the total duration of the current queue from its start up to and including the given episode.
     * The [episodeUUID] has to be in the current play queue.
     */
    private fun getQueueDurationUntil(episodeUUID: String): Long {
        // Returns -1 when the source is radio streaming, the queue is empty or the episode is not
        // queued. A queue built by hand (Append, Play next) has no source and counts too.
        if (UpNextQueue.getCurrentSource()?.sourceType == PlaylistType.RadioStreaming)
            return -1L
        val episodeUUIDs = UpNextQueue.getQueueIds()
        if (episodeUUIDs.isNullOrEmpty())
            return -1L
        val endIndex = episodeUUIDs.indexOf(episodeUUID)
        if (endIndex == -1)
            return -1L
        // subList's end is exclusive, so endIndex + 1 includes the episode: queue [a, b, c] with b
        // gives [a, b].
        val episodes = episodeUUIDs.subList(0, endIndex + 1)
        return AppDatabaseDaos.episodeQueries.countEpisodesByUUIDs(episodes)
    }

    /**
     * return true if current time is in sleep time interval.
     */
    private fun isInSleepWindow(): Boolean {
        val settings = AppSettingsManager
        if (settings.isScheduledSleepTimeEnabled && isEnabled) {
            val start = settings.scheduledSleepTimeStart
            val end = settings.scheduledSleepTimeEnd

            val c = Calendar.getInstance()
            val curHour = c.get(Calendar.HOUR_OF_DAY)
            val curMin = c.get(Calendar.MINUTE)
            //current time in minutes
            val now = TimeUnit.HOURS.toMinutes(curHour.toLong()) + curMin
            // start and end are minutes of the day (0-1440), a window over midnight has start > end
            if (start > end) {// end is in time tomorrow
                // Example window 22:00 to 06:00 (start 1320, end 360): at 23:30, now 1410 >= 1320
                // matches.
                if (now >= start && now < end + 24 * 60) {
                    return true
                } else if (now + 24 * 60 > start && now < end) {// current time is after midnight and before end
                    return true
                }
            } else {
                // A same-day window excludes its end minute, and start == end never matches.
                if (now >= start && now < end) {
                    return true
                }
            }
        }
        return false
    }

    private fun startTimer(durationInMillis: Long) {
        // fixed time sleep timer
        if (type == SleepTimeType.FixedTime) {
            // Ticks every 1000 ms; onTimerTick's fade and reminder steps assume about one tick per
            // second.
            countDownTimer = SleepCountDownTimer(durationInMillis, 1000L)
            countDownTimer?.start()
        }
        // start sleep timer service
        SleepTimerService.startTimer(durationInMillis, type ?: SleepTimeType.FixedTime, state)
    }

    /**
     * Start the sleep timer countdown.
     */
    private fun startCountdown(isAutoStart: Boolean) {
        autoStarted = isAutoStart
        // State is set to Counting first, so startSleepTimer takes its non-paused branch and
        // starts a countdown.
        setState(SleepTimerState.Counting)
        if (isAutoStart) {
            val tuple2 = AppSettingsManager.scheduledSleepTimerDuration
            // Minutes are multiplied as Int before widening; 30 minutes gives 1,800,000 ms.
            startSleepTimer(tuple2.timeType, (tuple2.minutes * 60000).toLong(), false)
        } else {
            val tuple2 = AppSettingsManager.sleepTimerDuration
            startSleepTimer(tuple2.timeType, (tuple2.minutes * 60000).toLong(), false)
        }
        if (AppForegroundState.isAppForeground()) {
            SnackbarUtil.showInfo(PRApplication.appContext.getString(R.string.sleep_timer_is_on_))
        } else {
            ToastUtil.showToastRes(R.string.sleep_timer_is_on_)
        }
    }

    /**
     * Stop the sleep timer countdown.
     */
    private fun stopCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
        // Restores the volume that onTimerTick may have lowered for the fade-out.
        setVolume(1f)
    }

    private fun setVolume(volume: Float) {
        // Applied only while playing; otherwise the call is skipped.
        if (MediaPlayerManager.isPlaying())
            MediaPlayerManager.fadeVolume(volume, false)
    }

    /**
     * Pause the sleep timer countdown.
     */
    fun pause() {
        // End-after-episode timers ignore pause, cancelPause and resume.
        if (type == SleepTimeType.EndAfterEpisode)
            return
        if (AppSettingsManager.isPauseSleepTimerOnPlaybackPaused) {
            if (state == SleepTimerState.Counting) {
                setState(SleepTimerState.Paused)
                // Read before stopCountdown clears the timer; stays 0 when there is no in-process
                // countdown.
                pausedRemainingMillis = countDownTimer?.remainingMillis ?: 0L
                stopCountdown()
                SleepTimerLiveData.updateLiveData.setValue(
                    SleepTimerUpdateEvent(pausedRemainingMillis, type, state)
                )
            }
        }
    }

    /**
     * Stop the sleep timer if it is paused.
     */
    fun cancelPause() {
        if (type == SleepTimeType.EndAfterEpisode)
            return
        if (AppSettingsManager.isPauseSleepTimerOnPlaybackPaused) {
            if (state == SleepTimerState.Paused) {
                pausedRemainingMillis = 0L
                stop(false)
            }
        }
    }

    /**
     * Resume the paused sleep timer countdown.
     */
    fun resume() {
        if (type == SleepTimeType.EndAfterEpisode)
            return
        if (AppSettingsManager.isPauseSleepTimerOnPlaybackPaused) {
            // A pause that captured no time stays Paused and is not resumed.
            if (state == SleepTimerState.Paused && pausedRemainingMillis > 0L) {
                setState(SleepTimerState.Counting)
                // The old countdown is cancelled first so only one timer runs.
                stopCountdown()
                startTimer(pausedRemainingMillis)
                SleepTimerLiveData.updateLiveData.setValue(
                    SleepTimerUpdateEvent(pausedRemainingMillis, type, state)
                )
            }
        }
    }

    /**
     * Run the scheduled sleep timer if it is in the sleep time window.
     */
    fun startIfInSleepWindow() {
        if (state == SleepTimerState.Inactive && MediaPlayerManager.isPlaying()
            && isInSleepWindow()
        )
            startCountdown(true)
    }

    fun autoStartIfNeeded() {
        if (state == SleepTimerState.Inactive) {
            // Start-on-playing wins over the scheduled window and is not marked auto-started, so
            // stop(true) won't disable the schedule.
            if (AppSettingsManager.isStartSleepTimerOnPlaying) {
                startCountdown(false)
            } else if (isInSleepWindow()) {
                startCountdown(true)
            }
        }
    }

    private var remainingMillis: Long = 0L
    private var vibrateCount = 0
    fun onTimerTick(value: Long) {
        if (value > 0L) {
            if (AppSettingsManager.isFadeAudioOutOnSleepTimerEnds) {
                // m..m0 spans from this tick up to the previous one, so each threshold fires once
                // as it is crossed. Example: previous 120500, now 119500 gives 119501..120500,
                // which contains 120000, giving 0.6.
                val m = value + 1
                val m0 = remainingMillis
                // When only picks the first matching step; an empty range (m > m0, as on a new
                // timer's first tick) changes nothing.
                when {
                    (120000L in m..m0) -> {
                        setVolume(0.6f)
                    }
                    (60000L in m..m0) -> {
                        setVolume(0.3f)
                    }
                    (45000L in m..m0) -> {
                        setVolume(0.2f)
                    }
                    (30000L in m..m0) -> {
                        setVolume(0.1f)
                    }
                    (15000L in m..m0) -> {
                        setVolume(0.05f)
                    }
                }
            }
        }
        remainingMillis = value
        // A limit of 0 makes 1..0 empty, so reminders are off.
        val limit = if (AppSettingsManager.isRemindTimeOnSleepTimerEnds) 60000L else 0L
        if (value in 1..limit) {
            // At most five vibrations per final minute; the count resets once the time is outside
            // that range.
            if (vibrateCount > 4)
                return
            vibrateCount++
            // remind the user by vibration shortly before the timer ends
            val vibrator = PRApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.let {
                // VibrationEffect needs API 26.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    it.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    it.vibrate(500)
                }
            }
        } else {
            vibrateCount = 0
        }
    }

    /**
     * Set the current state of the sleep timer.
     */
    fun setState(sleepTimerState: SleepTimerState) {
        state = sleepTimerState
        SleepTimerLiveData.stateLiveData.setValue(sleepTimerState)
        Logger.info("sleepTimerActive=" + state + " sleepTimeType=" + type)
    }

    /**
     * Stop the sleep timer.
     * If [autoStart] is true and the timer was started automatically,
     * the auto start timer mode is turned off.
     */
    fun stop(autoStart: Boolean) {
        episodeUUID = null
        queueDuration = -1L
        countDownTimer?.cancel()
        countDownTimer = null
        setState(SleepTimerState.Inactive)
        SleepTimerLiveData.eventLiveData.setValue(SleepTimerCountDownEvent(SleepTimerEventType.Stopped, 0L))
        setVolume(1f)
        // Only a stop(true) on an auto-started timer clears isEnabled, which keeps isInSleepWindow
        // false afterwards.
        if (autoStart && autoStarted) {
            isEnabled = false
            SleepTimerLiveData.enabledLiveData.setValue(false)
        }
    }

    /**
     * Start sleep timer using the duration till the episode specified by of [episodeUUID].
     */
    fun setSleepAfterEpisode(episodeUUID: String) {
        val duration = getQueueDurationUntil(episodeUUID)
        // Covers both -1 (episode not queued) and a zero total duration.
        if (duration <= 0L) {
            Logger.warning("Can't set sleep after timer. Episode [$episodeUUID] is not found in current play queue.")
            return
        }
        setState(SleepTimerState.Counting)
        startSleepTimer(SleepTimeType.EndAfterEpisode, duration, false, episodeUUID)
    }

    /**
     * Update the duration of the queue till the episode specified by [episodeUUID].
     */
    fun updateEpisodeQueueDuration() {
        if (type == SleepTimeType.EndAfterEpisode && !episodeUUID.isNullOrEmpty()) {
            // The elvis return lets the mutable property be passed as non-null; the timer stops
            // once the episode leaves the queue.
            val duration = getQueueDurationUntil(episodeUUID ?: return)
            if (duration > 0L)
                queueDuration = duration
            else {
                Logger.warning("Episode [$episodeUUID] is not found in current play queue. Stop sleep timer.")
                stop(false)
            }
        }
    }

    /**
     * Start the sleep timer with the given [duration] in milliseconds.
     * The current remaining is added to the [duration] if [addToExisting] is true.
     * [episodeUUID] has to be set if type is [SleepTimeType.EndAfterEpisode].
     */
    fun startTimer(type: SleepTimeType?, duration: Long, addToExisting: Boolean, episodeUUID: String? = null) =
        startSleepTimer(type, duration, addToExisting, episodeUUID)

    fun startSleepTimer(type: SleepTimeType?, duration: Long, addToExisting: Boolean, episodeUUID: String? = null) {
        this.type = type
        this.episodeUUID = episodeUUID
        queueDuration = duration
        // While paused, only the stored time changes and no countdown starts; the Ticking event
        // shows the new value.
        val startMs = if (SleepTimerState.Paused == state) {
            pausedRemainingMillis = if (addToExisting) {
                pausedRemainingMillis + duration
            } else {
                duration
            }
            SleepTimerLiveData.eventLiveData.setValue(
                SleepTimerCountDownEvent(
                    SleepTimerEventType.Ticking,
                    pausedRemainingMillis
                )
            )
            pausedRemainingMillis
        } else {
            var newDuration = duration
            countDownTimer?.let {
                if (addToExisting)
                    // Example: 10 minutes left plus 15 added gives 25 minutes. Without an
                    // in-process timer nothing is added.
                    newDuration += it.remainingMillis
            }
            stopCountdown()
            startTimer(newDuration)
            newDuration
        }
        SleepTimerLiveData.updateLiveData.setValue(SleepTimerUpdateEvent(startMs, type, state))
    }

    fun isEpisodeTimerActive(): Boolean {
        return type == SleepTimeType.EndAfterEpisode && state != SleepTimerState.Inactive
    }

    fun isActive(): Boolean {
        // Excludes episode timers, so this and isEpisodeTimerActive are never both true.
        return type != SleepTimeType.EndAfterEpisode && state != SleepTimerState.Inactive
    }

    fun isActiveForEpisode(episodeUUID: String?): Boolean {
        // An empty stored UUID matches any episode.
        if (isEpisodeTimerActive() && (this.episodeUUID.isNullOrEmpty() || this.episodeUUID == episodeUUID))
            return true
        return false
    }
}
