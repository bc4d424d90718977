package app.db.playhistory.entity

/*** Individual episode entry in a playlist.*/
class PlaylistEntry
/*** Creates a playlist entry.*/(
    /*** Parent playlist ID.*/
    val playlistUID: Long,
    /*** UUID of the episode in this entry.*/
    val episodeUUID: String, playlistShowOrder: Long,
    /*** Timestamp of the entry.*/
    val timeStamp: Long
) {
    /*** Display order within the playlist.*/
    var showOrder: Long = -1
        // Set once from playlistShowOrder; outside code can read it but not change it.
        private set

    init {
        this.showOrder = playlistShowOrder
    }

    // Column names the DAO reads them by: tagUUID, episodeUUID.
    fun getTagUuid() = playlistUID
    fun getEpisodeUuid() = episodeUUID
}
