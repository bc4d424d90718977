/*
 * Checks that each OPML import path ends with subscribed podcasts: importOpmlAsync on a served
 * file, UserPodcastInputActivity opened by a VIEW intent or a SEND intent carrying text, and an
 * outer outline's text becoming a podcast tag. Imports finish asynchronously. Each test therefore
 * polls podcastRepository every 50 ms for up to 10 s, then asserts on the last state it saw.
 */
package app.feed.fetch

import android.content.Intent
import android.net.Uri
import msa.apps.podcastplayer.app.views.finds.podcasts.UserPodcastInputActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.feed.LoopbackServer
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpmlImportTest {

    @Test
    fun opmlOfTwoFeedsSubscribesBoth() {
        // With no bodies, /subscriptions.opml and the feeds it lists are served from the test
        // resources under /feeds.
        LoopbackServer().use { server ->
            OpmlImportExport.importOpmlAsync(RuntimeEnvironment.getApplication(), Uri.parse(server.url("/subscriptions.opml")))

            val deadline = System.currentTimeMillis() + 10_000
            // These are the feed urls as written in that OPML (no port), compared as stored.
            val expected = setOf("http://127.0.0.1/one.xml", "http://127.0.0.1/two.xml")
            var feedUrls: Set<String?>
            do {
                Thread.sleep(50)
                // The filter against the expected urls ignores podcasts other tests left in the
                // database; the loop ends at two matches or at the deadline.
                feedUrls = AppDatabaseDaos.podcastRepository.getAllPodcasts().filter { it.subscribed }.map { it.url }.filter { it in expected }.toSet()
            } while (feedUrls.size < 2 && System.currentTimeMillis() < deadline)
            assertEquals(expected, feedUrls)
        }
    }

    @Test
    fun opmlFileOpenedOrSharedToTheAppSubscribesItsPodcasts() {
        // The map is filled after the server starts; this works because the server looks up bodies
        // on each request.
        val bodies = HashMap<String, ByteArray>()
        LoopbackServer(bodies).use { server ->
            val feeds = listOf(server.url("/opened.xml"), server.url("/shared.xml"))
            // Builds one single-outline OPML per feed, /0.opml and /1.opml, each pointing at a
            // feed url on this server.
            feeds.forEachIndexed { i, feed -> bodies["/$i.opml"] = ("<?xml version=\"1.0\"?><opml version=\"1.0\"><body>" +
                "<outline text=\"Show $i\" type=\"rss\" xmlUrl=\"$feed\"/></body></opml>").toByteArray() }
            val opened = Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/0.opml")))
            // Checks that the manifest routes a VIEW of this http url to UserPodcastInputActivity,
            // not just that the activity works when started directly.
            val handler = RuntimeEnvironment.getApplication().packageManager.resolveActivity(opened, 0)?.activityInfo?.name
            assertEquals(UserPodcastInputActivity::class.java.name, handler)
            Robolectric.buildActivity(UserPodcastInputActivity::class.java, opened).setup()
            // The shared case passes the OPML url as EXTRA_TEXT of ACTION_SEND instead of as the
            // intent data.
            Robolectric.buildActivity(UserPodcastInputActivity::class.java, Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, server.url("/1.opml"))).setup()
            val deadline = System.currentTimeMillis() + 10_000
            var saved: List<String?>
            do {
                Thread.sleep(50)
                saved = AppDatabaseDaos.podcastRepository.getAllPodcasts().filter { it.subscribed && it.url in feeds }.map { it.url }
            } while (saved.size < 2 && System.currentTimeMillis() < deadline)
            assertEquals(feeds.toSet(), saved.toSet())
        }
    }

    @Test
    fun opmlCategoryNewToTheAppTagsItsPodcasts() {
        val bodies = HashMap<String, ByteArray>()
        LoopbackServer(bodies).use { server ->
            val feed = server.url("/tagged.xml")
            // The outer outline has no xmlUrl, so it acts as a category; its text "Loopback News"
            // is expected to become the inner podcast's tag.
            bodies["/tagged.opml"] = ("<?xml version=\"1.0\"?><opml version=\"1.0\"><body><outline text=\"Loopback News\">" +
                "<outline text=\"Tagged\" type=\"rss\" xmlUrl=\"$feed\"/></outline></body></opml>").toByteArray()
            OpmlImportExport.importOpmlAsync(RuntimeEnvironment.getApplication(), Uri.parse(server.url("/tagged.opml")))
            val deadline = System.currentTimeMillis() + 10_000
            var tags: List<String?>
            do {
                Thread.sleep(50)
                val podcast = AppDatabaseDaos.podcastRepository.getAllPodcasts().firstOrNull { it.subscribed && it.url == feed }
                // Until the podcast is saved, tags stays empty and the loop keeps polling.
                tags = podcast?.let { AppDatabaseDaos.podcastTagRepository.getPodTags(it.podUUID).map { t -> t.tagName } } ?: emptyList()
            } while (tags.isEmpty() && System.currentTimeMillis() < deadline)
            assertEquals(listOf("Loopback News"), tags)
        }
    }
}
