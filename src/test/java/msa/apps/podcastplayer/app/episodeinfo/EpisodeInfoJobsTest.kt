package msa.apps.podcastplayer.app.episodeinfo

import android.content.Intent
import android.os.Looper
import android.widget.PopupMenu
import app.playback.PlaybackTestSupport
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import kotlin.concurrent.thread

/** The episode details sheet's options menu, opened the way the app opens the sheet. */
@RunWith(RobolectricTestRunner::class)
class EpisodeInfoJobsTest {

    private fun idle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    /** Saves an episode, opens its details sheet and picks [itemId] from the sheet's options menu; returns the episode id. */
    private fun pick(itemId: Int): String {
        val ep = PlaybackTestSupport.savePodcast("info-${System.nanoTime()}", "http://127.0.0.1/none.mp3")[0]
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(Intent.ACTION_MAIN)
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        idle()
        activity.openEpisodeInfo(ep)
        idle()
        activity.supportFragmentManager.findFragmentByTag("EpisodeInfoFragment")!!.requireView()
            .findViewById<android.view.View>(R.id.episode_info_more).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
        idle()
        return ep
    }

    private fun column(ep: String, name: String): Int =
        AppDatabase.open(PRApplication.appContext).openHelper.readableDatabase
            .query("SELECT $name FROM Episode_R4 WHERE episodeUUID = ?", arrayOf(ep)).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun favoriteMarksTheEpisode() = assertEquals(1, column(pick(R.id.action_episode_favorite), "favorite"))

    @Test
    fun markPlayedStoresThePlayedState() = assertEquals(1, column(pick(R.id.action_episode_mark_played), "hide"))

    @Test
    fun downloadQueuesTheEpisode() {
        val ep = pick(R.id.action_episode_download)
        var item: Any? = null
        thread { item = AppDatabaseDaos.downloadDbHelper.getDownloadItem(ep) }.join()
        assertTrue(item != null)
    }
}
