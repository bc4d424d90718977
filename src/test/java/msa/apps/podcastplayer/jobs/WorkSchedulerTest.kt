package msa.apps.podcastplayer.jobs

import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ScreenTestSupport.await
import app.feed.LoopbackServer
import app.feed.dedup.UpdateFrequency
import app.feed.fetch2.TextFeedCache
import app.podcast.feed.FeedParser
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WorkSchedulerTest {

    @Test
    fun startUpSchedulesEachPeriodicJobOnce() {
        val context = RuntimeEnvironment.getApplication()
        val action = WorkScheduler.ScheduleAction.Schedule

        WorkScheduler.scheduleFetchPodcastFeed(UpdateFrequency.EVERY_SIX_HOUR, action)
        WorkScheduler.scheduleUpdateRSSFeeds(UpdateFrequency.SYSTEM_DEFAULT, action)
        WorkScheduler.scheduleCompressDB(action)
        WorkScheduler.scheduleValidateAlarms(action)
        WorkScheduler.scheduleValidateFeed(action)
        WorkScheduler.scheduleFetchPodcastFeed(UpdateFrequency.EVERY_HOUR, action)

        val workManager = WorkManager.getInstance(context)
        for (name in listOf("WM_FetchPodcastFeedJob", "WM_UpdateRSSFeedsJob", "WM_CompressDBJob", "WM_ValidateAlarmsJob", "WM_ValidateFeedJob")) {
            val infos = workManager.getWorkInfosForUniqueWork(name).get()
            assertEquals(name, 1, infos.size)
            assertEquals(name, WorkInfo.State.ENQUEUED, infos[0].state)
        }
    }

    @Test
    fun startWithAnRssFeedSchedulesItsUpdates() {
        val app = RuntimeEnvironment.getApplication()
        val workManager = WorkManager.getInstance(app)
        workManager.cancelUniqueWork("WM_UpdateRSSFeedsJob").result.get()
        LoopbackServer().use { server ->
            val feedUrl = server.url("/podcast.xml")
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(feedUrl, null, false)!!)
            await("the subscribed feed") { AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull()?.takeIf { it.isRead() } }
            // As in a new process, where the start comes before the feed cache has been read.
            TextFeedCache::class.java.getDeclaredField("loaded").apply { isAccessible = true }.setBoolean(null, false)
            Robolectric.buildActivity(StartupActivity::class.java, Intent(app, StartupActivity::class.java).setAction(Intent.ACTION_MAIN)).setup()
            await("the RSS update job") { workManager.getWorkInfosForUniqueWork("WM_UpdateRSSFeedsJob").get().singleOrNull { it.state == WorkInfo.State.ENQUEUED } }
            TextFeedCache.reload()
        }
    }
}
