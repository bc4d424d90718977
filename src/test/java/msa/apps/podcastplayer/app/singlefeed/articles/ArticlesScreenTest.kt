package msa.apps.podcastplayer.app.singlefeed.articles

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticlesScreenTest {

    private fun <T> await(what: String, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** What the screen shows, for a failure's message. */
    private fun texts(view: View): List<String> = (view as? TextView)?.takeIf { it.isShown }?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    private fun findText(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }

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
