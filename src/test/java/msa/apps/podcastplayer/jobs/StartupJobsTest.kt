package msa.apps.podcastplayer.jobs

import android.content.Intent
import android.os.Looper
import androidx.work.WorkManager
import app.download.DownloadManager
import app.episode.model.FeedEpisode
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class StartupJobsTest {

    /** Starting the app schedules the periodic jobs (feed update, compaction, alarms, FCM topics) and resumes pending downloads. */
    @Test
    fun startSchedulesPeriodicJobsAndResumesPendingDownloads() {
        val context = RuntimeEnvironment.getApplication()
        val workManager = WorkManager.getInstance(context)
        val names = listOf("WM_FetchPodcastFeedJob", "WM_CompressDBJob", "WM_ValidateAlarmsJob", "WM_ValidateFeedJob")
        names.forEach { workManager.cancelUniqueWork(it).result.get() }
        workManager.pruneWork().result.get()
        val id = "startup-" + UUID.randomUUID()
        thread {
            AppDatabaseDaos.episodeQueries.saveNewEpisodes(listOf(FeedEpisode().apply {
                setEpisodeUUID(id); setPodUUID("pod-startup"); setEpisodeTitle("Pending"); setEpisodeUrl("http://127.0.0.1:9/$id.mp3")
            }))
            DownloadManager.downloadEpisodes(listOf(id))
        }.join()
        while (shadowOf(context).nextStartedService != null) { /* the request made while queueing */ }

        Robolectric.buildActivity(StartupActivity::class.java, Intent(context, StartupActivity::class.java).setAction(Intent.ACTION_MAIN)).setup()
        var resumed: String? = null
        val end = System.currentTimeMillis() + 15_000
        while ((resumed == null || names.any { workManager.getWorkInfosForUniqueWork(it).get().isEmpty() }) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            shadowOf(context).nextStartedService?.takeIf { it.action == "msa_downloader_activity_start" }?.let { resumed = it.action }
        }
        for (name in names) assertEquals(name, 1, workManager.getWorkInfosForUniqueWork(name).get().size)
        assertEquals("msa_downloader_activity_start", resumed)
    }
}
