/*
 * Tests the text-feed (article) screens against feeds served by LoopbackServer. Each test parses a
 * feed with FeedParser and adds it through FindTextFeedByUrlViewModel. It polls the repositories
 * until the feed and its articles are stored, then opens StartupActivity with the view_text_feed
 * action and the feed's id. From there the tests check the article list, an article opened in
 * TextFeedDetailFragment with its read state and text zoom, and the Settings tab's artwork row.
 */
package msa.apps.podcastplayer.app.singlefeed.articles

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ScreenTestSupport.row
import org.junit.Assert.assertEquals
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.feed.dedup.SortOrder
import app.feed.listing.ItemFilter
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.textarticles.entrydetails.TextFeedDetailFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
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
        // use closes the server once the feed is stored, so everything checked after this block
        // runs with no server, from what was stored.
        val feedId = LoopbackServer().use { server ->
            val feedUrl = server.url("/podcast.xml")
            // The feed served at /podcast.xml is expected to hold two items, titled Episode 1 and
            // Episode 2.
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(feedUrl, null, false)!!)
            // The feed is looked up by passing its URL as the name. The poll yields the feed id
            // once getFeedArticleIdsSince with 0 returns two ids, and that id becomes the value of
            // the whole block.
            await("the feed's articles") {
                AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull()?.feedId
                    ?.takeIf { AppDatabaseDaos.articleRepository.getFeedArticleIdsSince(it, 0).size == 2 }
            }
        }
        // As the add screen's "view" button and the RSS list open a feed.
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
            .setAction("msa.app.action.view_text_feed").putExtra("LOAD_FEED_UID", feedId)
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        // If the wait times out, the AssertionError's message lists every text under the window,
        // so the failure shows what the page did show.
        runCatching { await("the articles") { findText(activity.window.decorView, "Episode 1") } }.getOrElse { throw AssertionError(texts(activity.window.decorView).toString()) }
        await("the articles") { findText(activity.window.decorView, "Episode 2") }
    }

    /**
     * Searches depth first through fragments and their child managers and returns the first
     * TextFeedDetailFragment, or null.
     */
    private fun detail(fm: FragmentManager): TextFeedDetailFragment? = fm.fragments.firstNotNullOfOrNull { f: Fragment ->
        f as? TextFeedDetailFragment ?: detail(f.childFragmentManager)
    }

    /** A tapped article opens on the panel with its text and is marked read; the zoom's "+" stores the feed's text size. */
    @Test
    fun aTappedArticleIsShownMarkedReadAndZoomed() {
        // The map is shared with the server, so bodies can be added after the server starts and
        // its URL is known. Each item's link points back at the same server.
        val bodies = hashMapOf<String, ByteArray>()
        LoopbackServer(bodies).use { server ->
            bodies["/reader.xml"] = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Reader News</title>" + (1..2).joinToString("") {
                "<item><title>Story $it</title><link>${server.url("/story$it.html")}</link><guid>reader-$it</guid><description>Body of story $it</description>" +
                "<pubDate>Mon, 0$it Jan 2024 10:00:00 GMT</pubDate></item>" } + "</channel></rss>").toByteArray()
            val feedUrl = server.url("/reader.xml")
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(feedUrl, null, false)!!)
            // Unread article ids for a feed, newest first. The test expects 2 before the tap and 1
            // after it.
            val unread = { feedId: String -> AppDatabaseDaos.articleRepository.queryArticleIds(feedId, ItemFilter.Unreads, false, SortOrder.NewToOld, null) }
            val feedId = await("the feed's articles") { AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull()?.feedId?.takeIf { unread(it).size == 2 } }
            val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
                .setAction("msa.app.action.view_text_feed").putExtra("LOAD_FEED_UID", feedId)
            val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
            var row = await("the article row") { findText(activity.window.decorView, "Story 2") }
            // Climbs from the text view to the nearest ancestor with a click listener, which is
            // the row. Reaching the top without finding one would end in a failed cast.
            while (!row.hasOnClickListeners()) row = row.parent as View
            row.performClick()
            val page = await("the article page") { detail(activity.supportFragmentManager)?.takeIf { it.view != null } }
            val web = page.requireView().findViewById<WebView>(R.id.feed_item_view_entry_view)
            // shadowOf(web) records the last loadDataWithBaseURL call. The page is expected to
            // load the article's HTML that way, with the item's description inside it.
            await("the article's text") { shadowOf(web).lastLoadDataWithBaseURL?.data?.takeIf { it.contains("Body of story 2") } }
            await("the article read") { unread(feedId).takeIf { it.size == 1 } }
            // Calls the page's menu handler directly with the text zoom item's id. The dialog it
            // opens is then read as the latest one Robolectric recorded.
            page.handleMenuItem(RoboMenuItem(R.id.action_text_zoom))
            val zoom = ShadowDialog.getLatestDialog() as AlertDialog
            // The slider's progress is the size currently shown. Pressing the right button is
            // expected to store exactly one more, for example 3 shown becomes 4 stored.
            val shown = zoom.findViewById<SeekBar>(R.id.slider_item)!!.progress
            zoom.findViewById<View>(R.id.slider_right_item)!!.performClick()
            await("the stored size") { AppDatabaseDaos.feedSettingsRepository.getOrCreateFeedSettings(feedId).getTextSize().takeIf { it == shown + 1 } }
        }
    }

    /** The Settings tab's artwork row shows the feed's artwork, and its dialog (prefilled with it) stores a new one typed with stray spaces. */
    @Test
    fun settingsArtworkRowShowsAndEditsTheArtwork() {
        val bodies = hashMapOf<String, ByteArray>()
        LoopbackServer(bodies).use { server ->
            val (art, newArt) = server.url("/art-one.png") to server.url("/art-two.png")
            bodies["/art.xml"] = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Art News</title><image><url>$art</url></image>" +
                "<item><title>Art 1</title><guid>art-1</guid></item></channel></rss>").toByteArray()
            val feedUrl = server.url("/art.xml")
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(feedUrl, null, false)!!)
            val feedId = await("the feed") { AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull()?.feedId }
            val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
                .setAction("msa.app.action.view_text_feed").putExtra("LOAD_FEED_UID", feedId)
            val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
            // Looks for the Settings label only inside the tabs view, then climbs to the clickable
            // tab the same way as the article row.
            var tab = await("the Settings tab") { activity.findViewById<View>(R.id.articles_tabs)?.let { findText(it, activity.getString(R.string.settings)) } }
            while (!tab.hasOnClickListeners()) tab = tab.parent as View
            tab.performClick()
            val list = activity.findViewById<RecyclerView>(R.id.settings_list)
            val label = activity.getString(R.string.rss_feed_artwork)
            // row finds the settings list row by its label. The wait lasts until that row shows
            // the feed's artwork URL as text.
            await("the artwork shown") { row(list, label).takeIf { findText(it, art) != null } }
            row(list, label).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val input = dialog.findViewById<EditText>(R.id.editText_artwork_uri_input)!!
            // The dialog must open prefilled with the current artwork URL.
            assertEquals(art, input.text.toString())
            // Leading and trailing spaces are typed on purpose. The stored value must equal newArt
            // exactly, so the dialog has to trim them.
            input.setText("  $newArt ")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // getLink2 is where the feed's artwork is expected to be stored.
            await("the new artwork stored") { AppDatabaseDaos.textFeedRepository.getFeed(feedId)?.getLink2()?.takeIf { it == newArt } }
            await("the new artwork shown") { findText(row(list, label), newArt) }
        }
    }
}
