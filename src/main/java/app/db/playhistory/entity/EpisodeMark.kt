package app.db.playhistory.entity

import app.playqueue.QueueInsertPosition

/*** Position mark for episode playback.*/
class EpisodeMark(episodeUUID: String, type: QueueInsertPosition, position: Long, timestamp: Long) {
    /*** UUID of the episode.*/
    val episodeUUID: String

    /*** Type of mark.*/
    val markType: QueueInsertPosition

    /*** Playback position.*/
    var position: Long = -1
        /**
         * Fixed at construction; only this class can change it.
         */
        private set

    /*** Timestamp of the mark.*/
    val timestamp: Long

    /**
     * The -1 default is always overwritten by the constructor argument.
     */
    init {
        this.episodeUUID = episodeUUID
        this.markType = type
        this.position = position
        this.timestamp = timestamp
    }

    // PlayQueue_R4 column names the DAO binds them by: type, queueOrder, order2.
    fun getType() = markType
    fun getQueueOrder() = position
    fun getOrder2() = timestamp
}
