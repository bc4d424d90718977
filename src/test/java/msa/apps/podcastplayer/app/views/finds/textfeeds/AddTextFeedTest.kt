package msa.apps.podcastplayer.app.views.finds.textfeeds

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.feed.LoopbackServer
import app.podcast.feed.FeedParser
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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

    /** Words that are no address find no feed; "can't be empty" is for an empty field. */
    @Test
    fun wordsInPlaceOfAnAddressFindNoFeeds() {
        val activity = Robolectric.buildActivity(AddTextFeedByUrlActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddTextFeedByUrlActivity::class.java)).setup().get()
        activity.findViewById<EditText>(R.id.editText_apod_xml_fetch).setText("harbour news")
        activity.findViewById<View>(R.id.button_fetch_feed).performClick()
        await("the message") { findText(activity.window.decorView, activity.getString(R.string.no_rss_feeds_found_)) }
    }
}
