package msa.apps.podcastplayer.widget.htmltextview

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement for the html text view: a tap on a URL span is first offered to the link click
 * listener; when it returns false (or none is set) the span opens the link as usual.
 */
class LinkMovementHandler : LinkMovementMethod() {

    private var onLinkClickListener: ((TextView, String) -> Boolean)? = null

    fun setOnLinkClickListener(listener: ((TextView, String) -> Boolean)?): LinkMovementHandler {
        onLinkClickListener = listener
        return this
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            if (layout != null) {
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val span = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                if (span != null && onLinkClickListener?.invoke(widget, span.url) == true) {
                    return true
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        /** Sets a new handler as the text view's movement method and returns it. */
        fun attachTo(textView: TextView): LinkMovementHandler {
            val handler = LinkMovementHandler()
            textView.movementMethod = handler
            return handler
        }
    }
}
