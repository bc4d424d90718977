/*
 * Fetches feeds from a local LoopbackServer through FeedParser.parseFeed and checks the podcast
 * fields it extracts. The first test reads /podcast.xml from a server built without arguments. The
 * second serves an inline RSS document whose image block carries a title of its own, and checks
 * that the channel title is not replaced by it.
 */
package app.podcast.feed

import app.feed.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedParserTest {

    @Test
    fun feedUrlGivesThePodcastInfo() {
        LoopbackServer().use { server ->
            val info = FeedParser.parseFeed(server.url("/podcast.xml"), null, false)!!

            // The parsed feed URL must equal the URL passed in, so both sides come from the same
            // server.url call.
            assertEquals(server.url("/podcast.xml"), info.feedUrl)
            assertEquals("Loopback Talk", info.title)
            assertEquals("Test Host", info.author)
            assertEquals("http://127.0.0.1/cover.png", info.imageUrl)
        }
    }

    /** An RSS image block with its url before its title, the usual order: the channel keeps its own title. */
    @Test
    fun imageTitleLeavesTheChannelTitle() {
        val feed = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Loopback Talk</title>" +
            "<image><url>http://127.0.0.1/logo.png</url><title>Logo</title><link>http://127.0.0.1/</link></image>" +
            "<item><title>Episode 1</title></item></channel></rss>").toByteArray()
        LoopbackServer(mapOf("/rss.xml" to feed)).use { server ->
            val info = FeedParser.parseFeed(server.url("/rss.xml"), null, false)!!

            assertEquals("Loopback Talk", info.title)
            assertEquals("http://127.0.0.1/logo.png", info.imageUrl)
        }
    }
}
