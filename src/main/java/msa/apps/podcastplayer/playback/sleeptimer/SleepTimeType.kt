package msa.apps.podcastplayer.playback.sleeptimer

/**
 * EndAfterEpisode presets carry 0 minutes and show no countdown in the timer notification.
 */
enum class SleepTimeType {
    FixedTime,
    /**
     * Stop at the end of current episode
     */
    EndAfterEpisode,
}
