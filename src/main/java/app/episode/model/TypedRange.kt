/*
 * Extends EpisodeBase with a QueueInsertPosition type and start and end positions. The copy
 * constructor and copyFrom both copy the parent's state first and then these three fields.
 */
package app.episode.model

import app.playqueue.QueueInsertPosition

class TypedRange : EpisodeBase {
    /**
     * Declared lateinit, so reading it before it is set throws
     * UninitializedPropertyAccessException. That includes copying from an instance whose type was
     * never set.
     */
    lateinit var type: QueueInsertPosition
    var startPosition: Long = -1
        private set
    var endPosition: Long = 0
        private set

    constructor() : super()

    constructor(item: TypedRange) : super(item) {
        this.type = item.type
        this.startPosition = item.startPosition
        this.endPosition = item.endPosition
    }

    fun copyFrom(item: TypedRange) {
        super.copyFrom(item)
        this.type = item.type
        this.startPosition = item.startPosition
        this.endPosition = item.endPosition
    }

    fun setStartPosition(startPosition: Long) {
        this.startPosition = startPosition
    }

    fun setEndPosition(endPosition: Long) {
        this.endPosition = endPosition
    }

    // PlayQueue_R4 column names the DAO reads them by: queueOrder, order2.
    fun setQueueOrder(v: Long) = setStartPosition(v)
    /**
     * Writes endPosition, so the order2 column fills the end position.
     */
    fun setOrder2(v: Long) = setEndPosition(v)
}
