/*
 * Holds extracted full-text HTML, or null, and whether retrieval finished without an exception.
 */
package app.feed.fetch2

data class FullTextResult(val mobilizedHtml: String?, val isFetched: Boolean) {
    override fun toString(): String {
        return "FullTextArticleResult(mobilizedHtml=$mobilizedHtml, fetched=$isFetched)"
    }
}
