/*
 * Sets a TextView's text, using the fallback when the text is null or empty, and does nothing for
 * a null view.
 */
package app.util3

import android.widget.TextView

object TextViewUtil {
    fun setTextOrFallback(view: TextView?, text: String?, fallbackText: String) {
        view ?: return
        view.text = if (text.isNullOrEmpty()) fallbackText else text
    }
}
