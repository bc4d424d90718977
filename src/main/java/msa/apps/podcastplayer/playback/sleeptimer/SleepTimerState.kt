package msa.apps.podcastplayer.playback.sleeptimer

/**
 * Represents the current state of the sleep timer.
 */
enum class SleepTimerState {
    /**
     * The initial state; SleepTimer.stop always returns the timer here.
     */
    Inactive, // Timer is not active
    Counting, // Timer is actively running
    Paused // Timer is paused
}
