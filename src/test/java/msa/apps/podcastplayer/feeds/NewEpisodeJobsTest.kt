package msa.apps.podcastplayer.feeds

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.preference.PreferenceManager
import app.feed.LoopbackServer
import app.feed.dedup.UpdateTrigger
import app.podcast.feed.FeedParser
import msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** What follows a feed update that finds a new episode: the auto-download and the new-episode notification. */
@RunWith(RobolectricTestRunner::class)
class NewEpisodeJobsTest {

    private val context = RuntimeEnvironment.getApplication()
    private var podUUID: String? = null

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Subscribes to a feed, publishes a new episode in it and updates the feed; gives the new episode's title. */
    private fun publishNewEpisode(autoDownloadSize: Int): String {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("autoDownloadSize", autoDownloadSize).commit()
        val feed = javaClass.getResourceAsStream("/feeds/podcast.xml")!!.readBytes().toString(Charsets.UTF_8)
        val bodies = hashMapOf("/p.xml" to feed.toByteArray())
        val title = "New " + UUID.randomUUID()
        LoopbackServer(bodies).use { server ->
            FindPodcastByUrlViewModel(context).subscribe(FeedParser.parseFeed(server.url("/p.xml"), null, false)!!)
            await { podUUID = AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(server.url("/p.xml"))?.podUUID
                podUUID != null && AppDatabaseDaos.episodeQueries.getGuids(podUUID!!).size == 2 }
            bodies["/p.xml"] = feed.replaceFirst("<item>", "<item><title>$title</title><guid>$title</guid>" +
                "<pubDate>Wed, 03 Jan 2024 10:00:00 GMT</pubDate><enclosure url=\"http://127.0.0.1/ep3.mp3\" type=\"audio/mpeg\"/></item><item>").toByteArray()
            FeedsUpdateTask.start(Bundle().apply {
                putInt("updateSource", UpdateTrigger.REFRESH_CLICK.code)
                putInt("feedType", FeedType.Podcast.code)
                putStringArrayList("podUUIDs", arrayListOf(podUUID!!))
            }, false)
        }
        return title
    }

    private fun queuedTitles() = AppDatabaseDaos.downloadDbHelper.getEpisodesByIds(AppDatabaseDaos.downloadDbHelper.getQueuedUUIDs()).map { it.getTitle() }

    /** The titles of the podcast's downloads (queued or done). */
    private fun downloadTitles() = AppDatabaseDaos.downloadDbHelper.let { it.getEpisodesByIds(it.getEpisodeUUIDsByPodcasts(listOf(podUUID!!))) }.map { it.getTitle() }

    /** Runs [block] with the download settings that new podcasts take, then puts the defaults back. */
    private fun withDownloadSettings(keep: Int, smart: Int, block: () -> Unit) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().putInt("globalKeepDownload", keep).putInt("smartDownloadSize", smart).commit()
        try { block() } finally { prefs.edit().remove("globalKeepDownload").remove("smartDownloadSize").commit() }
    }

    @Test
    fun autoDownloadQueuesTheNewEpisode() {
        val title = publishNewEpisode(autoDownloadSize = 1)
        assertTrue(title in queuedTitles())
    }

    /** Keep downloads = 1: the update's auto-download of the new episode leaves the podcast's older downloads out. */
    @Test
    fun autoDownloadKeepsTheLatestDownloadsOnly() = withDownloadSettings(keep = 1, smart = 0) {
        val title = publishNewEpisode(autoDownloadSize = 2)
        assertEquals(listOf(title), downloadTitles())
    }

    /** Smart download of one older episode: marking the new episode played from its notification downloads the one before it. */
    @Test
    fun notificationPlayedActionSmartDownloadsTheOlderEpisode() = withDownloadSettings(keep = 0, smart = -1) {
        publishNewEpisode(autoDownloadSize = 0)
        assertEquals(emptyList<String>(), downloadTitles())
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        notifications.flatMap { it.actions?.toList() ?: emptyList() }.last { it.title == context.getString(com.itunestoppodcastplayer.app.R.string.set_played) }.actionIntent.send()
        await { downloadTitles().isNotEmpty() }
        assertEquals(listOf("Episode 2"), downloadTitles())
    }

    @Test
    fun notificationDownloadActionQueuesTheNewEpisode() {
        val title = publishNewEpisode(autoDownloadSize = 0)
        assertTrue(title !in queuedTitles())
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        val download = notifications.flatMap { it.actions?.toList() ?: emptyList() }.single { it.title == context.getString(com.itunestoppodcastplayer.app.R.string.download) }
        download.actionIntent.send()
        await { title in queuedTitles() }
        assertTrue(title in queuedTitles())
    }
}
