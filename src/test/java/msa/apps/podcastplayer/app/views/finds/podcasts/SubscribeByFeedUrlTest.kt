package msa.apps.podcastplayer.app.views.finds.podcasts

import app.feed.LoopbackServer
import app.podcast.feed.FeedParser
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SubscribeByFeedUrlTest {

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
}
