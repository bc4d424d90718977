package msa.apps.podcastplayer.feeds

import android.os.Bundle
import app.feed.LoopbackServer
import app.feed.dedup.UpdateTrigger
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
}
