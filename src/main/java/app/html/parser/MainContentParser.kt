package app.html.parser

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.util.IdentityHashMap

/**
 * Finds the element of a web page that holds its article text: the paragraphs' text length and
 * commas score their parent (and half their grandparent), less the share of text in links.
 */
class MainContentParser(pageUrl: String, private val doc: Document) {
    private var content: Element? = null

    init {
        doc.setBaseUri(pageUrl)
    }

    fun parse(): MainContentParser {
        doc.select("script, style, noscript, nav, header, footer, aside, form, iframe").remove()
        val scores = IdentityHashMap<Element, Double>()
        for (paragraph in doc.select("p")) {
            val text = paragraph.text()
            if (text.length < 25) continue
            val score = 1.0 + text.count { it == ',' } + minOf(text.length / 100, 3)
            val parent = paragraph.parent() ?: continue
            scores[parent] = (scores[parent] ?: 0.0) + score
            val grandParent = parent.parent() ?: continue
            scores[grandParent] = (scores[grandParent] ?: 0.0) + score / 2
        }
        var best: Element? = null
        var bestScore = 0.0
        for ((element, score) in scores) {
            val textLength = element.text().length
            val linkLength = element.select("a").sumOf { it.text().length }
            val weighted = if (textLength == 0) 0.0 else score * (1.0 - linkLength.toDouble() / textLength)
            if (weighted > bestScore) {
                bestScore = weighted
                best = element
            }
        }
        content = best
        return this
    }

    fun contentElement(): Element? = content
}
