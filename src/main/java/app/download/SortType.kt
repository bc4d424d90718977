package app.download

/**
 * Sort orders of the downloads screen; the code is the sort menu's item id.
 */
enum class SortType(val code: Int) {
    BY_PODCAST(0),
    BY_DATE(1),
    BY_EPISODE_TITLE(2),
    BY_PUB_DATE(3),
    BY_DURATION(4),
    BY_PLAYBACK_PROGRESS(5),
    BY_DOWNLOAD_PROGRESS(6),
    BY_FILE_SIZE(7),
    BY_DOWNLOAD_PRIORITY(21);

    companion object {
        fun fromCode(code: Int): SortType {
            for (v in entries) {
                if (v.code == code) return v
            }
            return BY_DATE
        }
    }
}
