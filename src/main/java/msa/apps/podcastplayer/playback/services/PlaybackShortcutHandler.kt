/*
 * Performs the shake action chosen in settings, doing nothing while shake actions are disabled.
 * Sleep timer and speed shortcuts act directly on SleepTimer or MediaPlayerManager and return
 * early, while transport shortcuts set an action on an intent that is then sent through
 * PlaybackActionReceiver. The whole body is synchronized on the object, so concurrent calls run
 * one at a time.
 */
package msa.apps.podcastplayer.playback.services

import android.content.Intent
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.shared.core.ui.ShakeAction
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimeType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState

object PlaybackShortcutHandler {


    fun performShortcutAction() {
        synchronized(this) {
            if (!AppSettingsManager.isShakeActionEnabled)
                return
            val shakeAction = AppSettingsManager.shakeAction

            val context = PRApplication.context
            val it = Intent(context, PlaybackActionReceiver::class.java)
            when (shakeAction) {
                // Restarts the timer with ten minutes (10 × 60000 = 600000 ms) only when it is not
                // Inactive.
                ShakeAction.SleepTimerAdd10 -> {
                    val sleepTimer = SleepTimer
                    if (sleepTimer.state != SleepTimerState.Inactive) {
                        sleepTimer.startSleepTimer(SleepTimeType.FixedTime, 10 * 60000L, true)
                    }
                    return
                }
                ShakeAction.ResetSleepTimer -> {
                    val sleepTimer = SleepTimer
                    if (sleepTimer.isActive()) {
                        // Restarts with the configured minutes converted to milliseconds, for
                        // example 30 gives 1800000 ms, and only while the timer is active.
                        sleepTimer.startSleepTimer(SleepTimeType.FixedTime,
                            AppSettingsManager.sleepModeTimer * 60000L, false)
                    }
                    return
                }
                ShakeAction.TogglePlaybackSpeed -> {
                    val mediaPlayer = MediaPlayerManager
                    // Speed is toggled only for a loaded item that is not radio.
                    if (mediaPlayer.currentItem != null && !mediaPlayer.isRadio())
                        mediaPlayer.togglePlaybackSpeed()
                    return
                }
                // The intent action depends on whether playback is running at the moment of the
                // shake.
                ShakeAction.PlayPause -> {
                    if (MediaPlayerManager.isPlaying)
                        it.action = "podcastrepublic.playback.action.pause"
                    else
                        it.action = "podcastrepublic.playback.action.play"
                }
                ShakeAction.Rewind ->
                    it.action = "podcastrepublic.playback.action.rewind"
                ShakeAction.Forward ->
                    it.action = "podcastrepublic.playback.action.forward"
                ShakeAction.Next ->
                    it.action = "podcastrepublic.playback.action.play_next"
                ShakeAction.Previous ->
                    it.action = "podcastrepublic.playback.action.play_prev"
                else -> return
            }

            PlaybackActionReceiver.sendAction(context, it)
        }
    }
}
