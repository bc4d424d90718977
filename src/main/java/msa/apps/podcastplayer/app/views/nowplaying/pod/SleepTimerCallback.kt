/*
 * Starts a fixed-length sleep timer from a number of minutes. The value is saved to settings, an
 * inactive timer is moved to counting, and the timer restarts with that length instead of adding
 * to a running countdown.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.ids.AppSettingsManager
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimeType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState

object SleepTimerCallback : (Int) -> Unit {
    override fun invoke(which: Int) {
        AppSettingsManager.sleepModeTimer = which
        if (SleepTimer.state == SleepTimerState.Inactive) {
            SleepTimer.setState(SleepTimerState.Counting)
        }
        // Minutes to milliseconds: 30 becomes 30 * 60 * 1000 = 1,800,000. The multiplication is
        // done in Int, and the result is widened to Long afterwards.
        val timeInMillis = AppSettingsManager.sleepModeTimer * 60 * 1000
        SleepTimer.startTimer(
            type = SleepTimeType.FixedTime,
            duration = timeInMillis.toLong(),
            addToExisting = false
        )
    }
}
