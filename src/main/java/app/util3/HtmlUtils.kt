package app.util3

import android.text.Html
import android.text.Spanned

object HtmlUtils {

    private val htmlTag = Regex("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")

    /** Text with HTML markup rendered as styled text; null stays empty. */
    @JvmStatic
    fun fromHtml(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)

    /** True when the text holds an HTML tag. */
    @JvmStatic
    fun isHtml(text: String?): Boolean = text != null && htmlTag.containsMatchIn(text)
}
