package msa.apps.podcastplayer.feeds

import android.os.Bundle
import app.feed.LoopbackServer
import app.feed.dedup.UpdateTrigger
import app.feed.model3.EpisodeFilter
import app.podcast.feed.FeedParser
import msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedsUpdateTaskTest {

    @Test
    fun refreshAddsTheEpisodePublishedSinceSubscribing() {
        val feed = javaClass.getResourceAsStream("/feeds/podcast.xml")!!.readBytes().toString(Charsets.UTF_8)
        val bodies = hashMapOf("/p.xml" to feed.toByteArray())
        LoopbackServer(bodies).use { server ->
            FindPodcastByUrlViewModel(RuntimeEnvironment.getApplication()).subscribe(FeedParser.parseFeed(server.url("/p.xml"), null, false)!!)
            val deadline = System.currentTimeMillis() + 10_000
            var podUUID: String? = null
            while ((podUUID == null || AppDatabaseDaos.episodeQueries.getGuids(podUUID).size < 2) && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                podUUID = AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(server.url("/p.xml"))?.podUUID
            }
            bodies["/p.xml"] = feed.replaceFirst("<item>", "<item><title>Episode 3</title><guid>ep3</guid>" +
                "<pubDate>Wed, 03 Jan 2024 10:00:00 GMT</pubDate><enclosure url=\"http://127.0.0.1/ep3.mp3\" type=\"audio/mpeg\"/></item><item>").toByteArray()

            FeedsUpdateTask.start(Bundle().apply {
                putInt("updateSource", UpdateTrigger.REFRESH_CLICK.code)
                putInt("feedType", FeedType.Podcast.code)
                putStringArrayList("podUUIDs", arrayListOf(podUUID!!))
            }, false)

            assertEquals(setOf("ep1", "ep2", "ep3"), AppDatabaseDaos.episodeQueries.getGuids(podUUID!!))
        }
    }

    /** A subscribed feed's episode dated month first ("12/25/2020") keeps that day as its date. */
    @Test
    fun monthFirstPubDateIsStoredAsThatDay() {
        val feed = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Dated Show</title><item><title>Christmas</title>" +
            "<guid>dated-1</guid><pubDate>12/25/2020</pubDate><enclosure url=\"http://127.0.0.1/dated.mp3\" type=\"audio/mpeg\"/></item></channel></rss>"
        LoopbackServer(hashMapOf("/dated.xml" to feed.toByteArray())).use { server ->
            FindPodcastByUrlViewModel(RuntimeEnvironment.getApplication()).subscribe(FeedParser.parseFeed(server.url("/dated.xml"), null, false)!!)
            val deadline = System.currentTimeMillis() + 10_000
            var uuid: String? = null
            while (uuid == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                uuid = AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(server.url("/dated.xml"))?.podUUID
                    ?.let { AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(it, EpisodeFilter.All).firstOrNull() }
            }
            val date = java.util.Date(AppDatabaseDaos.episodeQueries.getEpisode(uuid!!)!!.getDurationMs())
            assertEquals("2020-12-25", java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(date))
        }
    }
}
