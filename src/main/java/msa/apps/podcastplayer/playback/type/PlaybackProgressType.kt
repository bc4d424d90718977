/*
 * Stored ints map to progress types; fromValue falls back to ElapsedTime for unknown values such
 * as 5.
 */
package msa.apps.podcastplayer.playback.type

/** What the notification's progress text shows. */
enum class PlaybackProgressType(val value: Int) {
    ElapsedTime(0), RemainingTime(1);

    companion object {
        fun fromValue(value: Int): PlaybackProgressType = values().firstOrNull { it.value == value } ?: ElapsedTime
    }
}
