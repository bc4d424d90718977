/*
 * Builds a display string with an optional label in front, shown in bold.
 */
package app.util4

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

object TitleSpans {
    val color: Int = 0x1793EC
    private val boldSpan = StyleSpan(Typeface.BOLD)
    /**
     * For label "News" and text "Update" this gives "News - Update" with bold over indexes 0 to 4;
     * every result shares the same boldSpan object.
     */
    fun buildLabeledText(label: String?, text: String): SpannableString {
        return if(label.isNullOrEmpty()) {
            SpannableString(text)
        } else {
            SpannableString("$label - $text").apply {
                setSpan(boldSpan, 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
