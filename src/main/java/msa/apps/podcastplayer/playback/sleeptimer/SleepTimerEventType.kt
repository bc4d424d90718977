package msa.apps.podcastplayer.playback.sleeptimer

/** What a sleep timer count-down event tells. */
enum class SleepTimerEventType {
    Ticking, Stopped
}
