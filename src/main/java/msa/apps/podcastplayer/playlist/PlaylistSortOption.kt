/*
 * Lists the sort options for a playlist, each with the int stored in the saved sort settings.
 */
package msa.apps.podcastplayer.playlist

enum class PlaylistSortOption(val value: Int) {
    MANUALLY(0), BY_SHOW(1), BY_PUBDATE(2), BY_FILE_NAME(3),
    BY_DURATION(4), BY_PLAYBACK_PROGRESS(5), BY_EPISODE_TITLE(6);

    companion object {
        /**
         * Scans the values in order; an unmatched value such as 9 yields BY_PUBDATE.
         */
        fun fromValue(value: Int): PlaylistSortOption {
            for (option in values()) {
                if (option.value == value)
                    return option
            }
            return BY_PUBDATE
        }
    }
}
