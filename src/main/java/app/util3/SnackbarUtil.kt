/*
 * Builds Material Snackbars coloured by MessageType and also posts snackbar message events for
 * another part of the app to display. The direct path needs a View: showSnackbar and
 * showSnackbarSimple call buildSnackbar and show the result. The indirect path, showConfirm,
 * showError, showInfo and showWarning, only wraps the text in a SnackBarMessageEvent and hands it
 * to AppState.syncChannel. Warnings use black text and all other types use white text.
 */
package app.util3

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.ui.common.event.SnackBarMessageEvent
import app.ui.state.AppState
import com.google.android.material.snackbar.Snackbar

object SnackbarUtil {

    /**
     * A null snackbar reaches getSnackbarView and comes back as null, so the call does nothing.
     */
    private fun setSnackbarBackground(
        snackbar: Snackbar?,
        color: Int
    ) {
        getSnackbarView(snackbar)?.setBackgroundColor(color)
    }

    private fun setBlueBackground(snackbar: Snackbar) {
        setSnackbarBackground(snackbar, -0xb350b0)
    }

    private fun setRedBackground(snackbar: Snackbar) {
        setSnackbarBackground(snackbar, -0xbbcca)
    }

    private fun getSnackbarView(snackbar: Snackbar?): View? {
        snackbar ?: return null
        return snackbar.view
    }

    private fun setTealBackground(snackbar: Snackbar) {
        setSnackbarBackground(snackbar, -0xde6a0d)
    }

    /**
     * Shows a snackbar with an anchor.
     */
    fun showSnackbar(
        view: View,
        anchor: View?,
        message: String,
        duration: Int,
        messageType: MessageType
    ) {
        // The snackbar is shown as soon as it is built. Callers that need actions or callbacks
        // should call buildSnackbar themselves.
        val snackbar = buildSnackbar(
            view = view,
            anchor = anchor,
            message = message,
            duration = duration,
            messageType = messageType
        )
        snackbar.show()
    }

    /**
     * Shows a simple snackbar without an anchor.
     */
    fun showSnackbarSimple(
        view: View,
        message: String,
        duration: Int,
        messageType: MessageType
    ) {
        showSnackbar(
            view = view,
            anchor = null,
            message = message,
            duration = duration,
            messageType = messageType
        )
    }

    /**
     * Any exception from posting is caught and printed, so the show* helpers never throw to their
     * callers.
     */
    private fun postMessage(msg: String, duration: Int, messageType: MessageType) {
        try {
            AppState.syncChannel.postValue(
                SnackBarMessageEvent(
                    message = msg,
                    duration = duration,
                    messageType = messageType
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sets an amber background on the snackbar.
     */
    private fun setAmberBackground(snackbar: Snackbar) {
        setSnackbarBackground(snackbar, -0x3ef9)
    }

    /**
     * Build a snackbar with an anchor.
     */
    fun buildSnackbar(
        view: View,
        anchor: View?,
        message: String,
        duration: Int,
        messageType: MessageType
    ): Snackbar {
        val snackBarText =
            SpannableStringBuilder().append(message)
        // Black text for warnings, white text otherwise.
        val colorTxt = if (messageType == MessageType.Warning)
            ForegroundColorSpan(Color.BLACK)
        else
            ForegroundColorSpan(Color.WHITE)
        // The span covers the whole message, [0, length). Text inserted later at either edge does
        // not take the colour.
        snackBarText.setSpan(
            colorTxt,
            0,
            message.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val snackbar = Snackbar.make(view, snackBarText, duration)
        // Error gets red, Warning amber and Info teal. Only Confirm reaches the else branch and
        // gets blue.
        when (messageType) {
            MessageType.Error -> {
                setRedBackground(snackbar)
            }

            MessageType.Warning -> {
                setAmberBackground(snackbar)
            }

            MessageType.Info -> {
                setTealBackground(snackbar)
            }

            else -> {
                setBlueBackground(snackbar)
            }
        }
        // This matches the span colour chosen above. Change both together, or the two text colours
        // will disagree.
        if (messageType == MessageType.Warning) {
            snackbar.setTextColor(Color.BLACK)
        } else {
            snackbar.setTextColor(Color.WHITE)
        }
        // Without an anchor the snackbar keeps its default position.
        if (anchor != null) {
            snackbar.setAnchorView(anchor)
        }
        return snackbar
    }

    fun showConfirm(message: String) {
        // Error messages use LENGTH_LONG. Confirm, Info and Warning use LENGTH_SHORT.
        postMessage(message, Snackbar.LENGTH_SHORT, MessageType.Confirm)
    }

    fun showError(message: String) {
        postMessage(message, Snackbar.LENGTH_LONG, MessageType.Error)
    }

    fun showInfo(message: String) {
        postMessage(message, Snackbar.LENGTH_SHORT, MessageType.Info)
    }

    fun showWarning(message: String) {
        postMessage(message, Snackbar.LENGTH_SHORT, MessageType.Warning)
    }

    enum class MessageType {
        Info,
        Warning,
        Error,
        Confirm
    }
}
