package msa.apps.podcastplayer.app.views.textarticles.entrydetails

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.feed.LoopbackServer
import app.feed.fetch2.FullTextFetcher
import app.podcast.feed.FeedParser
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import app.ScreenTestSupport.await

@RunWith(RobolectricTestRunner::class)
class ArticleFullTextTest {

    private fun detail(fm: FragmentManager): TextFeedDetailFragment? = fm.fragments.firstNotNullOfOrNull { f: Fragment ->
        f as? TextFeedDetailFragment ?: detail(f.childFragmentManager)
    }

    /** Subscribes to a feed of one article served by [server] and opens the article as a tap in the feed's list does; gives its page and id. */
    private fun openArticle(server: LoopbackServer, bodies: MutableMap<String, ByteArray>): Pair<TextFeedDetailFragment, String> {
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
        return await("the article page") { detail(activity.supportFragmentManager) } to articleId
    }

    @Test
    fun openedArticleFetchesAndKeepsItsFullText() {
        val bodies = hashMapOf<String, ByteArray>()
        LoopbackServer(bodies).use { server ->
            val (page, articleId) = openArticle(server, bodies)
            // The toolbar's "retrieve full article" item; it answers once the article is loaded.
            await("the menu item handled") { page.handleMenuItem(RoboMenuItem(R.id.action_retrieve_full_article)).takeIf { it } }
            val article = AppDatabaseDaos.articleRepository.observeEpisode(articleId).also { it.observeForever { } }
            await("the full text") { article.value?.getFilePath()?.takeIf { it.contains("The first paragraph") } }
        }
    }

    /** Subscribing fetches a new article's full text from its link in place of its summary; it stays listed with its link. */
    @Test
    fun newArticleGetsItsFullTextAndKeepsItsLink() {
        val bodies = hashMapOf<String, ByteArray>()
        LoopbackServer(bodies).use { server ->
            val (_, articleId) = openArticle(server, bodies)
            val article = AppDatabaseDaos.articleRepository.observeEpisode(articleId).also { it.observeForever { } }
            val stored = await("the stored article") { article.value }
            assertTrue(stored.getFilePath()!!.contains("The first paragraph"))
            assertEquals(server.url("/article.html"), stored.getMediaUrl())
            assertFalse(stored.isDeleted())
        }
    }

    /** The reader's share items: the link shares title and link, the full share adds the text, Twitter the feed's title. */
    @Test
    fun shareItemsCarryTheArticlesLinkTextAndFeedTitle() {
        val bodies = hashMapOf<String, ByteArray>()
        LoopbackServer(bodies).use { server ->
            val (page, _) = openArticle(server, bodies)
            val started = shadowOf(page.requireActivity())
            fun shared(item: Int): String {
                await("the share of $item") { page.handleMenuItem(RoboMenuItem(item)).takeIf { it } }
                val intent = started.nextStartedActivity
                return (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT) ?: intent.data.toString())
            }
            val link = server.url("/article.html")
            assertEquals("Full Story\n$link", shared(R.id.action_share_episode_url))
            // Subscribing stored the article's full text in place of its summary.
            val text = FullTextFetcher.fetchFullText(link, "short summary", false).mobilizedHtml
            assertEquals("Full Story\n$link\n$text", shared(R.id.action_share_episode_full))
            assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode("Full Story\nLoopback News\n$link"), shared(R.id.action_share_pod_twitter))
        }
    }

    /** Paging keeps the visited articles: next twice from b (past the last, c) and back gives b again. */
    @Test
    fun pagingPastTheLastAndBackReturnsToTheVisitedArticle() {
        val model = TextFeedDetailViewModel(RuntimeEnvironment.getApplication())
        model.setArticleIds(mutableListOf("a", "b", "c"))
        model.setTextArticleId("b")
        model.goToNextArticle()
        model.goToNextArticle()
        assertEquals("c", model.textArticleId)
        model.goToPreviousArticle()
        assertEquals("b", model.textArticleId)
    }
}
