package msa.apps.podcastplayer.app.views.textarticles.entrydetails

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.feed.LoopbackServer
import app.podcast.feed.FeedParser
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import app.ScreenTestSupport.await

@RunWith(RobolectricTestRunner::class)
class ArticleFullTextTest {

    private fun detail(fm: FragmentManager): TextFeedDetailFragment? = fm.fragments.firstNotNullOfOrNull { f: Fragment ->
        f as? TextFeedDetailFragment ?: detail(f.childFragmentManager)
    }

    @Test
    fun openedArticleFetchesAndKeepsItsFullText() {
        val bodies = hashMapOf<String, ByteArray>()
        LoopbackServer(bodies).use { server ->
            bodies["/news.xml"] = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Loopback News</title>" +
                "<item><title>Full Story</title><link>${server.url("/article.html")}</link><guid>fs1</guid>" +
                "<description>short summary</description><pubDate>Mon, 01 Jan 2024 10:00:00 GMT</pubDate></item>" +
                "</channel></rss>").toByteArray()
            val feedUrl = server.url("/news.xml")
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(feedUrl, null, false)!!)
            val (feedId, articleId) = await("the article") {
                AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull()?.feedId
                    ?.let { id -> AppDatabaseDaos.articleRepository.getFeedArticleIdsSince(id, 0).firstOrNull()?.let { id to it } }
            }
            // As a tap on the article in the feed's list opens it.
            val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
                .setAction("msa.app.action.view_text_feed").putExtra("LOAD_FEED_UID", feedId).putExtra("VIEW_EPISODE_ID", articleId)
            val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
            val page = await("the article page") { detail(activity.supportFragmentManager) }
            // The toolbar's "retrieve full article" item; it answers once the article is loaded.
            await("the menu item handled") { page.handleMenuItem(RoboMenuItem(R.id.action_retrieve_full_article)).takeIf { it } }
            val article = AppDatabaseDaos.articleRepository.observeEpisode(articleId).also { it.observeForever { } }
            await("the full text") { article.value?.getFilePath()?.takeIf { it.contains("The first paragraph") } }
        }
    }
}
