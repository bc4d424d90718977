package zzdebug

import android.os.Bundle
import app.feed.LoopbackServer
import app.podcast.feed.FeedParser
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RtfeedsDebugTest {
    @Test
    fun dbg() {
        ShadowLog.stream = System.out
        val feed = javaClass.getResourceAsStream("/feeds/podcast.xml")!!.readBytes().toString(Charsets.UTF_8)
        val bodies = HashMap<String, ByteArray>()
        bodies["/p.xml"] = feed.toByteArray()
        LoopbackServer(bodies).use { server ->
            val feedUrl = server.url("/p.xml")
            val info = FeedParser.parseFeed(feedUrl, null, false)!!
            FindPodcastByUrlViewModel(RuntimeEnvironment.getApplication()).subscribe(info)
            Thread.sleep(3000)
            val p = AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(feedUrl)!!
            println("DBG guids1=${AppDatabaseDaos.episodeQueries.getGuids(p.podUUID)}")
            bodies["/p.xml"] = feed.replace("<item>\n<title>Episode 2</title>", "<item>\n<title>Episode 3</title>\n<guid>ep3</guid>\n<pubDate>Wed, 03 Jan 2024 10:00:00 GMT</pubDate>\n<enclosure url=\"http://127.0.0.1/ep3.mp3\" length=\"1000\" type=\"audio/mpeg\"/>\n</item>\n<item>\n<title>Episode 2</title>").toByteArray()
            val b = Bundle().apply {
                putInt("updateSource", app.feed.dedup.UpdateTrigger.REFRESH_CLICK.code)
                putInt("feedType", msa.apps.podcastplayer.feeds.FeedType.Podcast.code)
                putStringArrayList("podUUIDs", arrayListOf(p.podUUID))
            }
            try { msa.apps.podcastplayer.feeds.FeedsUpdateTask.start(b, false) } catch (e: Throwable) { e.printStackTrace() }
            println("DBG guids2=${AppDatabaseDaos.episodeQueries.getGuids(p.podUUID)}")
            val p2 = AppDatabaseDaos.podcastRepository.getPodcast(p.podUUID)!!
            val vm = msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel()
            vm.addFeed(FeedParser.parseFeed(server.url("/podcast.xml"), null, false)!!)
            Thread.sleep(3000)
            val tf = AppDatabaseDaos.textFeedRepository.getFeedsByName(server.url("/podcast.xml"))
            println("DBG textfeeds=${tf?.map { it.feedId + "|" + it.getFeedUrl() + "|" + it.title }}")
            for (t in tf ?: emptyList()) println("DBG articles=${AppDatabaseDaos.articleRepository.getArticleIdsByFeed(t.feedId)}")
            println("DBG pod2 title=${p2.title} desc=${p2.description} count=${p2.episodeCount} new=${p2.newEpisodeCount} sub=${p2.subscribed}")
        }
    }
}
