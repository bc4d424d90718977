package msa.apps.podcastplayer.playback.sleeptimer

/**
 * Represents an update to the sleep timer.
 */
data class SleepTimerUpdateEvent(
    val sleepTime: Long,
    val sleepTimeType: SleepTimeType?,
    val sleepTimerState: SleepTimerState
)
