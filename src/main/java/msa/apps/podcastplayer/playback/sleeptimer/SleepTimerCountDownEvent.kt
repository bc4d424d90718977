/*
 * Carries a sleep timer countdown state together with the milliseconds remaining.
 */
package msa.apps.podcastplayer.playback.sleeptimer

data class SleepTimerCountDownEvent(val countDownState: SleepTimerEventType, val millisUntilFinished: Long)
