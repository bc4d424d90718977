package app.download

/**
 * The tabs of the downloads screen; the code is the tab position.
 */
enum class DownloadFilter(val code: Int) {
    Completed(0),
    Downloading(1),
    Failed(2),
    Deleted(3);

    companion object {
        /**
         * An unknown code gives Completed.
         */
        fun fromCode(code: Int): DownloadFilter {
            for (v in entries) {
                if (v.code == code) return v
            }
            return Completed
        }
    }
}
