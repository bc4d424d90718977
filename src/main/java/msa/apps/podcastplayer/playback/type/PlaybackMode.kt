/*
 * Each playback mode carries a stored value, a display index, string and icon resources, and flags
 * for moving on to another episode and for repeating. Value and index differ for most modes, so
 * each lookup must use the matching finder.
 */
package msa.apps.podcastplayer.playback.type

import com.itunestoppodcastplayer.app.R

/**
 * Playback mode dictates what will play the next when a playback ends.
 */
enum class PlaybackMode(val value: Int, val index: Int, val stringResId: Int, val iconResId: Int, val canPlayNext: Boolean, val isRepeatMode: Boolean) {
    SHUFFLE(3, 0, R.string.playback_mode_shuffle, R.drawable.shuffle_black_24dp, true, false),
    PRIORITY(5, 1, R.string.playback_mode_priority, R.drawable.priority_mode, true, false),
    PLAYLIST(0, 2, R.string.playback_mode_playlist, R.drawable.playlist_play_mode_black_24dp, true, false),
    REPEAT_PLAYLIST(4, 3, R.string.playback_mode_repeat_playlist, R.drawable.repeat_playlist_black_24px, true, true),
    REPEAT_SINGLE_EPISODE(2, 4, R.string.playback_mode_repeat_episode, R.drawable.repeat_black_24dp, false, true),
    SINGLE_EPISODE(1, 5, R.string.playback_mode_single_episode, R.drawable.single_play_mode, false, false),
    SINGLE_EPISODE_LOAD_NEXT(6, 6, R.string.playback_mode_single_episode_load_next, R.drawable.single_episode_play_mode, false, false);

    companion object Finder {
        /**
         * Both finders fall back to PLAYLIST for an unknown number: fromIndex(-1) and fromValue(9)
         * both give PLAYLIST, as do fromIndex(2) and fromValue(0).
         */
        fun fromIndex(index: Int): PlaybackMode = PlaybackMode.values().firstOrNull { it.index == index } ?: PLAYLIST
        fun fromValue(value: Int): PlaybackMode = PlaybackMode.values().firstOrNull { it.value == value } ?: PLAYLIST
    }
}
