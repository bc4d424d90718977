package msa.apps.podcastplayer.playback.sleeptimer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Broadcast receiver of sleep timer notification button events
 */
class SleepTimerActionReceiver : BroadcastReceiver() {
    /**
     * The actions match those set on the notification buttons in SleepTimerService. Null intents
     * and unknown actions are ignored.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        intent ?: return
        when (intent.action) {
            "msa.app.podcast.update.action.Sleeper_Stop_Timer" -> SleepTimer.stop(true)
            "msa.app.podcast.update.action.Sleeper_Add_10" -> {
                startOrExtendTimer(10)
            }
            "msa.app.podcast.update.action.Sleeper_Add_5" -> {
                startOrExtendTimer(5)
            }
        }
    }

    companion object {
        /**
         * Runs a fixed-time sleep timer of [minutes], moving an inactive timer
         * to the counting state first. Does nothing while the end-of-episode
         * timer is active.
         */
        private fun startOrExtendTimer(minutes: Int) {
            if (SleepTimer.isEpisodeTimerActive()) return
            if (SleepTimer.state == SleepTimerState.Inactive) SleepTimer.setState(SleepTimerState.Counting)
            // Minutes become milliseconds. For example, 5 becomes 5 * 60000 = 300000 ms.
            SleepTimer.startTimer(
                SleepTimeType.FixedTime,
                minutes * 60000L,
                true
            )
        }
    }
}
