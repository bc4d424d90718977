package msa.apps.podcastplayer.app.views.finds.textfeeds

import app.feed.LoopbackServer
import app.podcast.feed.FeedParser
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddTextFeedTest {

    @Test
    fun addingAFeedStoresItAndItsArticles() {
        LoopbackServer().use { server ->
            val feedUrl = server.url("/podcast.xml")
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(feedUrl, null, false)!!)

            val deadline = System.currentTimeMillis() + 10_000
            var articles: List<String> = emptyList()
            while (articles.size < 2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                val feed = AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull() ?: continue
                assertEquals("Loopback Talk", feed.title)
                articles = AppDatabaseDaos.articleRepository.getArticleIdsByFeed(feed.feedId)
            }
            assertEquals(2, articles.size)
        }
    }
}
