package msa.apps.podcastplayer.jobs

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.feed.dedup.UpdateFrequency
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
}
