package app.playqueue

/**
 * The list a play queue was built from. code is what a saved PlayQueueSource keeps.
 */
enum class PlaylistType(val code: Int) {
    Playlists(0),
    Podcast(1),
    Downloads(2),
    Favorites(3),
    MostRecent(4),
    Unplayed(5),
    UserFilter(6),
    SearchList(7),
    RadioStreaming(8),
    UpNext(9);

    /**
     * The lists whose queue is rebuilt from the database when episodes change.
     */
    fun isUpdatable(): Boolean = this == Favorites || this == Unplayed || this == UserFilter || this == MostRecent

    companion object {
        /**
         * Unknown codes give Playlists, the queue's default source.
         */
        fun fromValue(value: Int): PlaylistType {
            for (v in entries) {
                if (v.code == value) return v
            }
            return Playlists
        }
    }
}
