/*
 * Robolectric tests of playlists in four places: the playlist editor, Up Next's "save to
 * playlist", the Playlists tab and its menus. Helpers build a subscribed podcast whose episodes go
 * into a playlist in a given order. Another helper opens the Playlists tab on one playlist and
 * returns the page with a reader of its current rows. The tests act through the page's handlers,
 * sheets and dialogs, then poll the playlist, download and tag stores until the expected state
 * appears. Names carry nanoTime or test-specific suffixes so rows from separate tests do not
 * clash.
 */
package msa.apps.podcastplayer.app.playlists

import app.ScreenTestSupport
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.Podcast
import app.episode.model.EpisodeBase
import app.episode.model.FeedEpisode
import app.playqueue.UpNextQueue
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.upnext.UpNextFragment
import msa.apps.podcastplayer.app.views.playlists.tags.PlaylistTagEditDialog
import msa.apps.podcastplayer.app.views.playlists.tags.PlaylistTagsEditActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import android.widget.TextView
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagRef
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import app.ScreenTestSupport.start
import app.ScreenTestSupport.listItems
import app.ScreenTestSupport.pickSheetItem
import app.ScreenTestSupport.row
import android.content.pm.ShortcutManager
import androidx.appcompat.widget.Toolbar
import msa.apps.podcastplayer.playlist.PlaylistTag

/** Playlists: created in the playlists editor, filled from Up Next's "save to", shown in the Playlists tab. */
@RunWith(RobolectricTestRunner::class)
class PlaylistJobsTest {

    /**
     * Closes any screens left open, so the next test starts with none.
     */
    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /**
     * Polls up to 300 times, 50 ms apart, idling the main looper between tries: about 15 s. It
     * returns false on timeout so the assertTrue around it fails.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        for (i in 0 until 300) {
            if (condition()) return true
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return false
    }

    @Test
    fun addPlaylistInTheEditor() {
        val name = "Commute ${System.nanoTime()}"
        // The editor activity is built directly, not through an action intent.
        val activity = Robolectric.buildActivity(PlaylistTagsEditActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.button_add_tag).performClick()
        // Idling runs the pending fragment transaction, so the edit dialog can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PlaylistTagEditDialog") as PlaylistTagEditDialog
        val form = dialog.requireView()
        // The form says what its fields are: the name's hint, the switches' and Cancel's texts.
        assertEquals(activity.getString(R.string.enter_playlist_name), form.findViewById<EditText>(R.id.txt_playlist_name).hint.toString())
        assertEquals(listOf(R.string.auto_download, R.string.remove_played_episodes, R.string.set_as_default_playlist, R.string.cancel).map { activity.getString(it) },
            listOf(R.id.switch_download, R.id.switch_remove_played, R.id.switch_default_playlist, R.id.button_cancel).map { form.findViewById<TextView>(it).text.toString() })
        form.findViewById<EditText>(R.id.txt_playlist_name).setText(name)
        // One click turns the auto-download switch on. The final wait requires the saved tag to
        // have startDownload set.
        form.findViewById<View>(R.id.switch_download).performClick()
        form.findViewById<View>(R.id.button_ok).performClick()
        // The new tag must be stored as a playlist under the typed name with download on.
        assertTrue(waitFor { AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist).any { it.tagName == name && PlaylistTag(it).startDownload } })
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
        // The tag is saved before Up Next is opened, so it is offered as a chip in the picker.
        AppDatabaseDaos.namedTagRepository.updateTag(tag)
        // Clearing first leaves the queue holding exactly these two episodes, in this order.
        UpNextQueue.clearQueue()
        UpNextQueue.appendAllToQueue(ids.toMutableList())

        saveUpNextTo(tag)
        // containsAll lets the playlist hold more than these ids. Order is checked on the
        // Playlists tab below.
        assertTrue(waitFor { AppDatabaseDaos.playlistDbHelper.getEpisodeUUIDs(tag.tagId).containsAll(ids) })

        val playlists = start("msa.app.action.view_playlist") { it.putExtra("PlaylistId", tag.tagId) }
        assertTrue(waitFor { listItems(playlists.window.decorView).isNotEmpty() })
        // The tab must list the episodes in queue order.
        assertEquals(ids, listItems(playlists.window.decorView).map { (it as EpisodeBase).getEpisodeUuid() })
    }

    /** Saves the Up Next queue to the playlist [tag] from the Up Next screen's menu. */
    private fun saveUpNextTo(tag: NamedTag) {
        val upNext = start("msa.app.action.view_up_next")
        val page = upNext.supportFragmentManager.findFragmentById(R.id.main_content_container)!!
            .childFragmentManager.findFragmentById(R.id.view_area) as UpNextFragment
        page.handleMenuItem(RoboMenuItem(R.id.action_save_to_playlist))
        // The picker dialog is shown asynchronously, so the test waits for its fragment tag before
        // casting it.
        assertTrue(waitFor { upNext.supportFragmentManager.findFragmentByTag("fragment_dialogFragment") != null })
        val dialog = upNext.supportFragmentManager.findFragmentByTag("fragment_dialogFragment") as TagSelectDialog
        val chips = dialog.requireView().findViewById<ChipGroup>(R.id.tags_list)
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == tag.tagName }.isChecked = true
        dialog.requireView().findViewById<View>(R.id.button_select).performClick()
    }

    @Test
    fun upNextSavedToADownloadingPlaylistDownloadsItsEpisodes() {
        val (_, ids) = playlist("adl", listOf("Fetched one", "Fetched two"))
        // The playlist is wrapped to set startDownload before saving. The test expects saving Up
        // Next to it to queue downloads.
        val tag = PlaylistTag(NamedTag("Fetch ${System.nanoTime()}", System.nanoTime(), 0L, NamedTag.TagType.Playlist)).apply { startDownload = true }
        AppDatabaseDaos.namedTagRepository.updateTag(tag)
        UpNextQueue.clearQueue()
        UpNextQueue.appendAllToQueue(ids.toMutableList())
        saveUpNextTo(tag)
        // Every episode must get a download item, not just some of them.
        assertTrue(waitFor { ids.all { AppDatabaseDaos.downloadDbHelper.getDownloadItem(it) != null } })
    }

    /** A playlist of new episodes titled [titles], added in that order; returns its id and the episode ids. */
    private fun playlist(t: String, titles: List<String>): Pair<Long, List<String>> {
        val podcast = Podcast.create(null, "List $t", "List $t", null, "http://127.0.0.1/$t.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        // Episode i is published i days (86400 s) after the first. Its uuid, guid and url carry t
        // and i so they stay unique.
        val episodes = titles.mapIndexed { i, title ->
            FeedEpisode().apply {
                setEpisodeUUID("$t$i-${podcast.podUUID}"); setTitle(title); setPodUUID(podcast.podUUID)
                setEpisodeGuid("$t$i"); setEpisodeUrl("http://127.0.0.1/$t$i.mp3"); setPubDateInSecond(1704103200L + i * 86400L)
            }
        }
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(episodes)
        val tag = NamedTag("List $t", System.nanoTime(), 0L, NamedTag.TagType.Playlist)
        AppDatabaseDaos.namedTagRepository.updateTag(tag)
        val ids = episodes.map { it.getEpisodeUuid() }
        // The refs are passed in the order of titles, which the callers expect to be the
        // playlist's order.
        PlaylistTagManager.sortPlaylists(ids.map { PlaylistTagRef(it, tag.tagId) }, false)
        return tag.tagId to ids
    }

    /** Opens the Playlists screen on playlist [id]; returns the screen and a reader of its rows. */
    private fun openPlaylist(id: Long): Pair<PlaylistFragment, () -> List<String>> {
        val activity = start("msa.app.action.view_playlist") { it.putExtra("PlaylistId", id) }
        val page = activity.supportFragmentManager.findFragmentById(R.id.main_content_container)!!
            .childFragmentManager.findFragmentById(R.id.view_area) as PlaylistFragment
        // The reader recomputes the rows on each call, so tests can poll it after acting.
        return page to { listItems(activity.window.decorView).map { (it as EpisodeBase).getEpisodeUuid() } }
    }

    /** The playlist button's sheet counts each playlist's episodes; its "Sort by" opens the sort sheet, which orders the list. */
    @Test
    fun playlistSheetCountsAndItsSortByOrdersThePlaylistByTitle() {
        // The titles are deliberately out of alphabetical order. Sorting by title must give Alpha,
        // Mike, Zulu, which is ids[1], ids[2], ids[0].
        val (id, ids) = playlist("srt", listOf("Zulu hour", "Alpha hour", "Mike hour"))
        val (page, shown) = openPlaylist(id)
        assertTrue(waitFor { shown() == ids })
        page.requireView().findViewById<View>(R.id.button_playlist_select).performClick()
        val sheet = app.ScreenTestSupport.await("the playlists sheet") { page.parentFragmentManager.findFragmentByTag("BottomSheetMenuDialog")?.view }
        val sheetRow = row(sheet.findViewById(R.id.bottom_sheet_grid_view), "List srt")
        // The sheet's row for this playlist counts its three episodes.
        assertEquals("3", sheetRow.findViewById<TextView>(R.id.countView).text.toString())
        // Each row holds only its own views: no stray slider or spinner.
        assertTrue(sheet.findViewById<View>(R.id.bs_item_slider) == null && sheet.findViewById<View>(R.id.bs_item_spinner) == null)
        // Picks "Sort by" on the playlist sheet, then the episode-title order on the sort sheet it
        // opens.
        pickSheetItem(page.requireActivity(), page.getString(R.string.sort_by))
        pickSheetItem(page.requireActivity(), page.getString(R.string.episode_title))
        assertTrue(waitFor { shown() == listOf(ids[1], ids[2], ids[0]) })
    }

    @Test
    fun itemMenuRemovesAndDownloadsAnEpisode() {
        val (id, ids) = playlist("rmv", listOf("Kept", "Dropped"))
        val (page, shown) = openPlaylist(id)
        assertTrue(waitFor { shown() == ids })
        // The overflow item is given by number. The wait that follows expects ids[1] gone from
        // both the screen and the stored playlist.
        page.openListItemOverflowMenuItemClicked(BottomSheetMenuItemClicked(0, 5, null, ids[1]))
        assertTrue(waitFor { shown() == listOf(ids[0]) && AppDatabaseDaos.playlistDbHelper.getEpisodeUUIDs(id) == listOf(ids[0]) })
        // The next item number is sent for the remaining episode, and the wait expects a download
        // item for it.
        page.openListItemOverflowMenuItemClicked(BottomSheetMenuItemClicked(0, 3, null, ids[0]))
        assertTrue(waitFor { AppDatabaseDaos.downloadDbHelper.getDownloadItem(ids[0]) != null })
    }

    @Test
    fun toolbarDownloadsThePlaylistAndPinsItsShortcut() {
        val (id, ids) = playlist("tbr", listOf("Toolbar one", "Toolbar two"))
        val (page, shown) = openPlaylist(id)
        assertTrue(waitFor { shown() == ids })
        val menu = page.requireView().findViewById<Toolbar>(R.id.action_toolbar).menu
        menu.performIdentifierAction(R.id.action_download_all, 0)
        assertTrue(waitFor { ids.all { AppDatabaseDaos.downloadDbHelper.getDownloadItem(it) != null } })
        val shortcuts = page.requireContext().getSystemService(ShortcutManager::class.java)
        // The shadow ShortcutManager is set to report pinning as supported, so the request can be
        // made.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true)
        menu.performIdentifierAction(R.id.action_create_playlist_shortcut, 0)
        // Choosing the playlist on the sheet pins its shortcut, whose id is built from the
        // playlist id.
        pickSheetItem(page.requireActivity(), "List tbr")
        val pinned = shortcuts.pinnedShortcuts.single { it.id == "playlist_shortcut_$id" }
        assertEquals("msa.app.action.view_playlist", pinned.intent!!.action)
        // The pinned intent must reopen the Playlists tab on this playlist.
        assertEquals(id, pinned.intent!!.getLongExtra("PlaylistId", 0L))
    }

    @Test
    fun pressedRowsMenuMarksThatEpisodeFavorite() {
        val (id, ids) = playlist("fvr", listOf("Liked one", "Liked two"))
        val (page, shown) = openPlaylist(id)
        assertTrue(waitFor { shown() == ids })
        // A long press on the row opens its sheet. Picking Favorites there must mark that row's
        // episode only.
        row(page.requireView().findViewById(R.id.list_playlist), "Liked two").performLongClick()
        pickSheetItem(page.requireActivity(), page.getString(R.string.favorites))
        assertTrue(waitFor { AppDatabaseDaos.episodeQueries.getEpisode(ids[1])!!.isFavorite() })
    }

    /** Adding one episode to playlists from a playlist's screen puts that episode in the playlist picked. */
    @Test
    fun singleEpisodeAddPutsTheEpisodeInThePickedPlaylist() {
        val (id, ids) = playlist("one", listOf("Picked one"))
        val target = NamedTag("Pick ${System.nanoTime()}", System.nanoTime(), 0L, NamedTag.TagType.Playlist)
        AppDatabaseDaos.namedTagRepository.updateTag(target)
        val (page, _) = openPlaylist(id)
        val podUUID = AppDatabaseDaos.episodeQueries.getEpisode(ids[0])!!.getPodUuid()!!
        // The coroutine is run to completion on runBlocking with the page as its host, and should
        // then show the playlist picker.
        kotlinx.coroutines.runBlocking { AddSingleEpisodeCoroutine(ids[0], podUUID, page).invoke(this) }
        val dialog = app.ScreenTestSupport.await("the playlist picker") {
            page.requireActivity().supportFragmentManager.findFragmentByTag("fragment_dialogFragment") as TagSelectDialog?
        }
        val chips = dialog.requireView().findViewById<ChipGroup>(R.id.tags_list)
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == target.tagName }.isChecked = true
        dialog.requireView().findViewById<View>(R.id.button_select).performClick()
        // The target playlist must hold exactly the one episode.
        assertTrue(waitFor { AppDatabaseDaos.playlistDbHelper.getEpisodeUUIDs(target.tagId) == listOf(ids[0]) })
    }

    @Test
    fun editorRenamesAPlaylistFromItsRow() {
        val tag = NamedTag("Rename ${System.nanoTime()}", System.nanoTime(), 0L, NamedTag.TagType.Playlist)
        AppDatabaseDaos.namedTagRepository.updateTag(tag)
        // visible() attaches the activity's views, so the list can be measured and laid out below.
        val activity = Robolectric.buildActivity(PlaylistTagsEditActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.list_tags)
        fun row(): View? {
            // The list is laid out 1080 by 20000 px on each call, tall enough that rows far down
            // are created and can be matched by name.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tag_name)?.text == tag.tagName }
        }
        assertTrue(waitFor { row() != null })
        row()!!.performClick()
        // Idling commits the edit dialog that the row click opened, so the dialog can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PlaylistTagEditDialog") as PlaylistTagEditDialog
        dialog.requireView().findViewById<EditText>(R.id.txt_playlist_name).setText("Renamed list")
        dialog.requireView().findViewById<View>(R.id.button_ok).performClick()
        // The stored tag, read back by its id, must carry the new name.
        assertTrue(waitFor { AppDatabaseDaos.namedTagRepository.getTag(tag.tagId)?.tagName == "Renamed list" })
    }
}
