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

            assertEquals(server.url("/podcast.xml"), info.feedUrl)
            assertEquals("Loopback Talk", info.title)
            assertEquals("Test Host", info.author)
            assertEquals("http://127.0.0.1/cover.png", info.imageUrl)
        }
    }
}
