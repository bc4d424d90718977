package app.download

/**
 * The coarse state of a download row (Download_R3.simpleState): pending, completed or failed.
 * The codes are the values stored in the database.
 */
enum class DownloadState(val code: Int) {
    Pending(0),
    Completed(1),
    Failed(2);

    companion object {
        /**
         * An unknown code gives Pending.
         */
        fun fromCode(code: Int): DownloadState {
            for (v in entries) {
                if (v.code == code) return v
            }
            return Pending
        }
    }
}
