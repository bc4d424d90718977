package app.feed.sync

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import java.net.URL

/**
 * Cleans article html for display: only safe markup is kept and relative links and images are
 * made absolute against the page's base url.
 */
object ArticleExtractor {

    /** The folder of a url ("https://host/a/b.html" gives "https://host/a/"), or "" when it is not a url. */
    fun getBaseUrl(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return try {
            URL(URL(url), "./").toString()
        } catch (e: Exception) {
            ""
        }
    }

    fun baseUrl(url: String?): String = getBaseUrl(url)

    fun resolveHtml(html: String?, baseUrl: String): String? {
        html ?: return null
        val safelist = Safelist.relaxed().preserveRelativeLinks(false)
        return if (baseUrl.isEmpty()) Jsoup.clean(html, safelist) else Jsoup.clean(html, baseUrl, safelist)
    }

    fun cleanHtml(html: String?, baseUrl: String): String? = resolveHtml(html, baseUrl)

    fun extractHtml(html: String?, baseUrl: String): String? = resolveHtml(html, baseUrl)

    /** The plain text of an html fragment. */
    fun extractText(html: String?): String? {
        html ?: return null
        return Jsoup.parse(html).text()
    }
}
