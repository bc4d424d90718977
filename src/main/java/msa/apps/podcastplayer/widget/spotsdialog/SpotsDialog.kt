/*
 * Builds an AppCompat AlertDialog whose custom view holds an indeterminate progress bar and an
 * optional message. The Builder collects a context, a string resource and the cancelable flag in
 * any order. build needs setContext to have been called, and a message of 0 leaves out the text.
 */
package msa.apps.podcastplayer.widget.spotsdialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/** A dialog showing a spinning progress indicator beside a message while work runs. */
object SpotsDialog {
    class Builder {
        private var context: Context? = null
        /**
         * A value of 0 means no message, and build then adds no TextView.
         */
        private var message: Int = 0
        /**
         * By default the dialog cannot be cancelled by back or by a tap outside it.
         */
        private var cancelable = false

        fun setContext(context: Context) = apply { this.context = context }

        fun setMessage(messageRes: Int) = apply { message = messageRes }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun build(): AlertDialog {
            // Throws IllegalArgumentException with this message if no context was set.
            val context = requireNotNull(context) { "setContext was not called" }
            // 24 dp in pixels, so a density of 3 gives 72 px. It pads the content and separates
            // the text from the spinner.
            val pad = (24 * context.resources.displayMetrics.density).toInt()
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad, pad, pad, pad)
                addView(ProgressBar(context))
                if (message != 0) {
                    addView(TextView(context).apply {
                        setText(message)
                        setPadding(pad, 0, 0, 0)
                    })
                }
            }
            return AlertDialog.Builder(context).setView(content).setCancelable(cancelable).create()
        }
    }
}
