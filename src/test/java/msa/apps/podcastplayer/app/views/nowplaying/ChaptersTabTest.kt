package msa.apps.podcastplayer.app.views.nowplaying

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.download.tasks.Episode
import app.episode.model.FeedEpisode
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.chapters.dialog.ChapterEditor
import msa.apps.podcastplayer.app.views.nowplaying.chapters.PodPlayerChaptersFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player's chapters tab, with a loaded episode of the test's own. */
@RunWith(RobolectricTestRunner::class)
class ChaptersTabTest {

    private fun waitFor(seconds: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** A bookmark of the playing position (the notification's mark button) is listed in the chapters tab. */
    @Test
    fun bookmarkIsListedInChaptersTab() {
        AppDatabaseDaos.episodeQueries.saveEpisode(FeedEpisode().apply {
            setEpisodeUUID("ep3"); setPodUUID("pod3"); setTitle("Chaptered")
        })
        val episode = Episode.Builder("pod3", "ep3").setTitle("Chaptered").setEpisodeType(FeedType.Podcast)
            .setIsAudio(true).build()
        MediaPlayerManager.currentItem = episode
        episode.saveToDatabase()
        val host = Robolectric.buildActivity(NowPlayingScreensTest.HostActivity::class.java).setup().get()
        val fragment = PodPlayerChaptersFragment()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        ChapterEditor.addChapterInBackground("ep3")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.chapters_list)
        assertTrue(waitFor(10) { list.adapter?.itemCount == 1 })
    }
}
