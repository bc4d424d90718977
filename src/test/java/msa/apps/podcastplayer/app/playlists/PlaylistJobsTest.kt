package msa.apps.podcastplayer.app.playlists

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.Podcast
import app.episode.model.EpisodeBase
import app.episode.model.FeedEpisode
import app.playqueue.UpNextQueue
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.upnext.UpNextFragment
import msa.apps.podcastplayer.app.views.playlists.tags.PlaylistTagEditDialog
import msa.apps.podcastplayer.app.views.playlists.tags.PlaylistTagsEditActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Playlists: created in the playlists editor, filled from Up Next's "save to", shown in the Playlists tab. */
@RunWith(RobolectricTestRunner::class)
class PlaylistJobsTest {

    private fun waitFor(condition: () -> Boolean): Boolean {
        for (i in 0 until 300) {
            if (condition()) return true
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return false
    }

    private fun start(action: String, extras: (Intent) -> Unit = {}): StartupActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(action)
        extras(intent)
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        for (i in 0 until 20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        return activity
    }

    private fun listItems(view: View): List<Any> {
        if (view is RecyclerView && view.isShown) (view.adapter as? PagingDataAdapter<*, *>)?.let { return it.snapshot().items }
        if (view is ViewGroup) for (i in 0 until view.childCount) listItems(view.getChildAt(i)).let { if (it.isNotEmpty()) return it }
        return emptyList()
    }

    @Test
    fun addPlaylistInTheEditor() {
        val name = "Commute ${System.nanoTime()}"
        val activity = Robolectric.buildActivity(PlaylistTagsEditActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.button_add_tag).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PlaylistTagEditDialog") as PlaylistTagEditDialog
        dialog.requireView().findViewById<EditText>(R.id.txt_playlist_name).setText(name)
        dialog.requireView().findViewById<View>(R.id.button_ok).performClick()
        assertTrue(waitFor { AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist).any { it.tagName == name } })
    }

    @Test
    fun upNextSavedToAPlaylistShowsInThePlaylistsTab() {
        val podcast = Podcast.create(null, "Playlist Talk", "Playlist Talk", null, "http://127.0.0.1/pl.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val episodes = (1..2).map { i ->
            FeedEpisode().apply {
                setEpisodeUUID("pl$i-${podcast.podUUID}"); setTitle("Listed $i"); setPodUUID(podcast.podUUID)
                setEpisodeGuid("pl$i"); setEpisodeUrl("http://127.0.0.1/pl$i.mp3"); setPubDateInSecond(1704103200L + i * 86400L)
            }
        }
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(episodes)
        val ids = episodes.map { it.getEpisodeUuid() }
        val tag = NamedTag("Drive ${System.nanoTime()}", System.currentTimeMillis(), 0L, NamedTag.TagType.Playlist)
        AppDatabaseDaos.namedTagRepository.updateTag(tag)
        UpNextQueue.clearQueue()
        UpNextQueue.appendAllToQueue(ids.toMutableList())

        val upNext = start("msa.app.action.view_up_next")
        val page = upNext.supportFragmentManager.findFragmentById(R.id.main_content_container)!!
            .childFragmentManager.findFragmentById(R.id.view_area) as UpNextFragment
        page.handleMenuItem(RoboMenuItem(R.id.action_save_to_playlist))
        assertTrue(waitFor { upNext.supportFragmentManager.findFragmentByTag("fragment_dialogFragment") != null })
        val dialog = upNext.supportFragmentManager.findFragmentByTag("fragment_dialogFragment") as TagSelectDialog
        val chips = dialog.requireView().findViewById<ChipGroup>(R.id.tags_list)
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == tag.tagName }.isChecked = true
        dialog.requireView().findViewById<View>(R.id.button_select).performClick()
        assertTrue(waitFor { AppDatabaseDaos.playlistDbHelper.getEpisodeUUIDs(tag.tagId).containsAll(ids) })

        val playlists = start("msa.app.action.view_playlist") { it.putExtra("PlaylistId", tag.tagId) }
        assertTrue(waitFor { listItems(playlists.window.decorView).isNotEmpty() })
        assertEquals(ids, listItems(playlists.window.decorView).map { (it as EpisodeBase).getEpisodeUuid() })
    }
}
