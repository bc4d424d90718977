package msa.apps.podcastplayer.playback.type

/** Why playback was paused; while any reason is held, playback does not start by itself. */
enum class PauseReason {
    PAUSED_BY_USER, PAUSED_AUDIO_LOSS, PAUSED_AUDIO_BECOMING_NOISY, PAUSED_AUDIO_VOLUME_ZERO,
    PAUSED_BY_HEADSET_DISCONNECTION, PAUSED_BY_BLUETOOTH_HEADSET_DISCONNECTION,
    PAUSED_VIDEO_ACTIVITY_EXIT, PAUSED_UNKNOWN_SOURCE
}
