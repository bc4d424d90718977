/*
 * Carries a snackbar message, duration and message type with value equality: equals and hashCode
 * both use all three fields, so two events built from the same values are equal and hash alike.
 */
package app.ui.common.event

import app.util3.SnackbarUtil

class SnackBarMessageEvent(
    private val message: String,
    private val duration: Int,
    private val messageType: SnackbarUtil.MessageType
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnackBarMessageEvent) return false

        if (message != other.message) return false
        if (duration != other.duration) return false
        if (messageType != other.messageType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        // A 31-multiplier fold in field order, over the same fields that equals compares.
        result = 31 * result + duration
        result = 31 * result + messageType.hashCode()
        return result
    }

    override fun toString(): String {
        return "SnackBarMessageEvent(message=$message, duration=$duration, messageType=$messageType)"
    }

    fun getDuration() = duration

    fun getMessage() = message

    fun getMessageType() = messageType

}
