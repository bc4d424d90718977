package app.core.common.html

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

object HtmlTextHelper {

    /** Episode notes made safe to show: scripts, styles and unknown tags go; text, links and images stay. */
    @JvmStatic
    fun cleanDescription(html: String?): String =
        if (html.isNullOrEmpty()) "" else Jsoup.clean(html, Safelist.relaxed())
}
