package msa.apps.podcastplayer.app.views.finds.podcasts

import app.ScreenTestSupport.fragments
import app.ScreenTestSupport
import android.view.View
import android.widget.EditText
import app.feed.LoopbackServer
import app.podcast.feed.FeedParser
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.ScreenTestSupport.start
import app.ScreenTestSupport.texts
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.podcasts.PodcastsFragment
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscribeByFeedUrlTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    @Test
    fun subscribingAFeedStoresThePodcastAndItsEpisodes() {
        LoopbackServer().use { server ->
            val feedUrl = server.url("/podcast.xml")
            val info = FeedParser.parseFeed(feedUrl, null, false)!!

            FindPodcastByUrlViewModel(RuntimeEnvironment.getApplication()).subscribe(info)

            val deadline = System.currentTimeMillis() + 10_000
            var episodes: List<String> = emptyList()
            while (episodes.size < 2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                val podcast = AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(feedUrl) ?: continue
                assertTrue(podcast.subscribed)
                assertEquals("Loopback Talk", podcast.title)
                episodes = AppDatabaseDaos.episodeQueries.getGuids(podcast.podUUID).sorted()
            }
            assertEquals(listOf("ep1", "ep2"), episodes)
        }
    }

    /** "Add a podcast by URL" with a web page's URL: the page's two feed links are listed, and one is subscribed. */
    @Test
    fun aWebPagesFeedLinksAreListedAndOneIsSubscribed() {
        val second = javaClass.getResourceAsStream("/feeds/podcast.xml")!!.readBytes().toString(Charsets.UTF_8).replace("Loopback Talk", "Second Talk").toByteArray()
        val page = ("<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Shows</title>" +
            "<link rel=\"alternate\" type=\"application/rss+xml\" href=\"/podcast.xml\"/>" +
            "<link rel=\"alternate\" type=\"application/rss+xml\" href=\"/second.xml\"/></head><body><p>Our shows</p></body></html>").toByteArray()
        LoopbackServer(mapOf("/shows.html" to page, "/second.xml" to second)).use { server ->
            val main = start("msa.app.action.view_podcasts")
            // The "+" sheet's "Add a podcast by URL".
            fragments(main.supportFragmentManager).filterIsInstance<PodcastsFragment>().first().onAddPodcastItemClicked(BottomSheetMenuItemClicked(2, 2, null, null))
            val activity = Robolectric.buildActivity(UserPodcastInputActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            activity.findViewById<EditText>(R.id.editText_apod_xml_fetch).setText(" " + server.url("/shows.html"))
            activity.findViewById<View>(R.id.button_fetch_feed).performClick()
            val row = runCatching { await("the second feed") { findText(activity.window.decorView, "Second Talk")?.parent as? View } }
                .getOrElse { throw AssertionError(texts(activity.window.decorView).toString()) }
            assertEquals(listOf("Loopback Talk", "Second Talk"), texts(activity.window.decorView).filter { it.endsWith(" Talk") || it == "Shows" })
            row.findViewById<View>(R.id.button_add_pod).performClick()
            await("the subscription") { AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(server.url("/second.xml"))?.takeIf { it.subscribed } }
        }
    }
}
