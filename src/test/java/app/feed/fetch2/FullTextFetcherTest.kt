package app.feed.fetch2

import app.feed.LoopbackServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FullTextFetcherTest {

    @Test
    fun fullTextIsTheArticleBodyWithAbsoluteLinks() {
        LoopbackServer().use { server ->
            val result = FullTextFetcher.fetchFullText(server.url("/article.html"), "short summary", false)

            assertTrue(result.isFetched)
            val html = result.mobilizedHtml!!
            assertTrue(html.contains("The first paragraph"))
            // The expected link includes the server's random port, so it can only come from
            // resolving against the fetched page's url.
            assertTrue(html.contains(server.url("/more.html")))
            assertFalse(html.contains("Copyright"))
            assertFalse(html.contains("var x"))
        }
    }
}
