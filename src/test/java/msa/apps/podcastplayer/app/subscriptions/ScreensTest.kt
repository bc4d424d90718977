package msa.apps.podcastplayer.app.subscriptions

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import msa.apps.podcastplayer.app.episodes.SinglePodEpisodesFragment
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.Podcast
import app.ids.AppSettingsManager
import app.episode.model.EpisodeDisplayItem
import app.episode.model.FeedEpisode
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the subscription and episode screens through the app's own navigation, on a subscribed feed. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /** Saves a subscribed podcast and two episodes through the app's repositories; returns the podcast and the episode ids. */
    private fun subscribe(): Pair<Podcast, List<String>> {
        val podcast = Podcast.create(null, "Loopback Talk", "Loopback Talk", null, "http://127.0.0.1/podcast.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val episodes = (1..2).map { i ->
            FeedEpisode().apply {
                setEpisodeUUID("ep$i-${podcast.podUUID}"); setTitle("Episode $i"); setPodUUID(podcast.podUUID)
                setEpisodeGuid("ep$i"); setEpisodeUrl("http://127.0.0.1/ep$i.mp3"); setPubDateInSecond(1704103200L + i * 86400L)
            }
        }
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(episodes)
        return podcast to episodes.map { it.getEpisodeUuid() }
    }

    private fun start(action: String, extras: (Intent) -> Unit = {}): StartupActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(action)
        extras(intent)
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun idle() {
        for (i in 0 until 20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The items of the screen's paged list (the list's window area has no height under the placeholder layouts). */
    private fun listItems(view: View): List<Any> {
        if (view is RecyclerView && view.isShown) (view.adapter as? PagingDataAdapter<*, *>)?.let { return it.snapshot().items }
        if (view is ViewGroup) for (i in 0 until view.childCount) listItems(view.getChildAt(i)).let { if (it.isNotEmpty()) return it }
        return emptyList()
    }

    @Test
    fun subscriptionsShowTheSubscribedPodcast() {
        subscribe()
        val activity = start("msa.app.action.view_podcasts")
        assertTrue(listItems(activity.window.decorView).any { (it as Podcast).title == "Loopback Talk" })
    }

    @Test
    fun podcastPageListsItsEpisodes() {
        val (podcast, _) = subscribe()
        val activity = start("msa.app.action.view_single_podcast") { it.putExtra("LOAD_PODCAST_UID", podcast.podUUID) }
        val titles = listItems(activity.window.decorView).map { (it as EpisodeDisplayItem).getTitle() }
        assertEquals(listOf("Episode 2", "Episode 1"), titles)
    }

    @Test
    fun podcastPageMenuMarksAllEpisodesPlayed() {
        val (podcast, episodes) = subscribe()
        val activity = start("msa.app.action.view_single_podcast") { it.putExtra("LOAD_PODCAST_UID", podcast.podUUID) }
        val page = (activity.supportFragmentManager.findFragmentById(R.id.main_content_container)!!.childFragmentManager.findFragmentById(R.id.view_area) as SinglePodEpisodesFragment)
        // The "more" popup (androidx PopupMenu, no shadow) hands its item to onToolbarMenuItemClick.
        val menu = PopupMenu(activity, page.requireView()).apply { inflate(R.menu.single_pod_episode_fragment_actionbar) }.menu
        SinglePodEpisodesFragment::class.java.getDeclaredMethod("onToolbarMenuItemClick", MenuItem::class.java)
            .apply { isAccessible = true }.invoke(page, menu.findItem(R.id.action_toggle_mark_all_as_played_unplayed))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        for (id in episodes) assertTrue(AppDatabaseDaos.episodeQueries.getEpisode(id)!!.getPlayProgress() >= AppSettingsManager.markAsPlayedPercent)
    }

    @Test
    fun episodeDetailsShowTheEpisode() {
        val (_, episodes) = subscribe()
        val activity = start(Intent.ACTION_MAIN)
        activity.openEpisodeInfo(episodes[0])
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("EpisodeInfoFragment")!!
        assertEquals("Episode 1", sheet.requireView().findViewById<TextView>(R.id.episode_title).text.toString())
    }
}
