/*
 * Maps stored integer values to queue insert positions, falling back to Queue for any unknown
 * value.
 */
package app.playqueue

enum class QueueInsertPosition(val value: Int) {
    Queue(0),
    Next(1),
    Append(2);

    companion object Factory {
        fun fromValue(value: Int): QueueInsertPosition {
            return values().firstOrNull {
                it.value == value
            } ?: Queue
        }
    }

}
