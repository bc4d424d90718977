package app.shared.core.ui

import com.itunestoppodcastplayer.app.R

/** What shaking the device does; index is the position in the shake settings list. */
enum class ShakeAction(val index: Int, val labelResId: Int) {
    Rewind(0, R.string.fast_rewind),
    Forward(1, R.string.fast_forward),
    Next(2, R.string.next),
    Previous(3, R.string.previous),
    PlayPause(4, R.string.play),
    SleepTimerAdd10(5, R.string.extend_s_minutes),
    ResetSleepTimer(6, R.string.reset_sleep_timer),
    TogglePlaybackSpeed(7, R.string.playback_speed);

    companion object {
        /** Unknown positions give Rewind. */
        fun fromIndex(index: Int): ShakeAction = entries.firstOrNull { it.index == index } ?: Rewind
    }
}
