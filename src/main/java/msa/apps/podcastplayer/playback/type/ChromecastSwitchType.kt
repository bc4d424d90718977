package msa.apps.podcastplayer.playback.type

/** Why playback stops (also used when it moves to a cast device). */
enum class ChromecastSwitchType {
    STOP_REQUESTED, STOP_BUTTON_CLICKED, STOP_CURRENT_PLAY_NEW, COMPLETED, CASTING2CHROMECAST,
    ERROR_CAN_NOT_STREAM, HEADSET_DISCONNECTED, MAIN_ACTIVITY_EXIT, VIDEO_ACTIVITY_EXIT,
    NOTIFICATION_REMOVED, SLEEP_TIMER_FIRED
}
