package msa.apps.podcastplayer.app.singlefeed.articles

import android.content.Intent
import app.feed.LoopbackServer
import app.podcast.feed.FeedParser
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.ScreenTestSupport.await
import app.ScreenTestSupport.texts
import app.ScreenTestSupport.findText

@RunWith(RobolectricTestRunner::class)
class ArticlesScreenTest {

    @Test
    fun aFeedsPageListsItsArticles() {
        val feedId = LoopbackServer().use { server ->
            val feedUrl = server.url("/podcast.xml")
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(feedUrl, null, false)!!)
            await("the feed's articles") {
                AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull()?.feedId
                    ?.takeIf { AppDatabaseDaos.articleRepository.getFeedArticleIdsSince(it, 0).size == 2 }
            }
        }
        // As the add screen's "view" button and the RSS list open a feed.
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
            .setAction("msa.app.action.view_text_feed").putExtra("LOAD_FEED_UID", feedId)
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        runCatching { await("the articles") { findText(activity.window.decorView, "Episode 1") } }.getOrElse { throw AssertionError(texts(activity.window.decorView).toString()) }
        await("the articles") { findText(activity.window.decorView, "Episode 2") }
    }
}
