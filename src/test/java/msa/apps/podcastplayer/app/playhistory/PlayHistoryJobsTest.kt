/*
 * Robolectric tests of the history and stats screens, each opened through an action intent on the
 * startup activity. A helper saves a subscribed podcast with one episode, and play progress or
 * play time is then written straight to the repositories. A shared helper resolves the page
 * fragment, on which menu, tab and item handlers are called directly. The export test serves the
 * file-picker result from a small in-process documents provider. waitFor polls, idling the main
 * looper between tries, until the screen or database reaches the expected state.
 */
package msa.apps.podcastplayer.app.playhistory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.db.entity.Podcast
import app.episode.model.EpisodeView
import app.episode.model.FeedEpisode
import app.feed.model3.FeedType
import app.feed.model3.FinishedFilter
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.actiontoolbar.ContextualActionBar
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import app.ScreenTestSupport
import app.ScreenTestSupport.start
import app.ScreenTestSupport.listItems

/** History & stats: a played episode is listed and exported, listening time shows per podcast and resets. */
@RunWith(RobolectricTestRunner::class)
class PlayHistoryJobsTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** A document tree over one folder, as a folder picked in the system's file picker. */
    class FolderProvider : DocumentsProvider() {
        // The folder is created afresh on each read if it is missing, under the app's cache
        // directory.
        val folder: File get() = File(context!!.cacheDir, "picked").apply { mkdirs() }
        override fun onCreate() = true
        // There are no roots and no children. The export only needs document lookup, creation and
        // opening.
        override fun queryRoots(projection: Array<out String>?): Cursor = MatrixCursor(arrayOf(DocumentsContract.Root.COLUMN_ROOT_ID))
        override fun queryChildDocuments(parentId: String?, projection: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID))
        // Every document id is accepted, and its display name is the id itself.
        override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor =
            MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME))
                .apply { addRow(arrayOf(documentId, documentId)) }
        // Creates an empty file named after the display name, and uses that name as the document
        // id. openDocument can then find the file under the same id.
        override fun createDocument(parentId: String, mimeType: String, displayName: String): String {
            File(folder, displayName).createNewFile()
            return displayName
        }
        // Any document counts as inside any tree, so no tree uri the test hands back is refused.
        override fun isChildDocument(parentDocumentId: String, documentId: String) = true
        override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(folder, documentId), ParcelFileDescriptor.parseMode(mode))
    }

    /**
     * Tries the condition up to 300 times, 50 ms apart, running pending main-looper tasks between
     * tries: about 15 s in all. It returns false on timeout, so the calling assertTrue fails.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        for (i in 0 until 300) {
            if (condition()) return true
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return false
    }

    /** Saves a podcast with one episode; returns both. */
    private fun episode(t: String): Pair<Podcast, String> {
        // t is used in the podcast's name, the feed url, the episode's guid, title and url, and as
        // the uuid prefix. Each test passes its own t so that its rows can be told apart.
        val podcast = Podcast.create(null, "History $t", "History $t", null, "http://127.0.0.1/$t.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val episode = FeedEpisode().apply {
            setEpisodeUUID("$t-${podcast.podUUID}"); setTitle("Played $t"); setPodUUID(podcast.podUUID)
            setEpisodeGuid(t); setEpisodeUrl("http://127.0.0.1/$t.mp3"); setPubDateInSecond(1704103200L)
        }
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(listOf(episode))
        return podcast to episode.getEpisodeUuid()
    }

    /**
     * The page lives two fragment levels down: the main content container, then its view area. The
     * cast throws if another page is shown there.
     */
    private fun screen(activity: StartupActivity) = activity.supportFragmentManager.findFragmentById(R.id.main_content_container)!!
        .childFragmentManager.findFragmentById(R.id.view_area) as PlayHistoryFragment

    @Test
    fun historyListsAPlayedEpisodeAndExportsItAsJson() {
        val (_, uuid) = episode("hist")
        // What the player stores for a played episode (position in ms).
        AppDatabaseDaos.playProgressRepository.saveProgress(uuid, 60_000L, FeedType.Podcast, null)
        val activity = start("msa.app.action.view_history")
        // The history list must contain the episode that was given progress.
        assertTrue(waitFor { listItems(activity.window.decorView).any { (it as EpisodeView).episodeUuid == uuid } })

        // Registers the provider under the authority used in the tree uri below, so that uri
        // resolves to this provider's folder.
        val provider = Robolectric.buildContentProvider(FolderProvider::class.java).create(ProviderInfo().apply {
            authority = "queue.test.documents"; exported = true; grantUriPermissions = true
            readPermission = "android.permission.MANAGE_DOCUMENTS"; writePermission = readPermission
        }).get()
        screen(activity).onMoreMenuItemClicked(RoboMenuItem(R.id.action_history_export_as_json))
        // The export launches the picker for a result. Feeding back a tree uri for "picked" makes
        // the export write into the provider's folder.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(DocumentsContract.buildTreeDocumentUri("queue.test.documents", "picked")))
        val file = File(provider.folder, "media_player_playback_history.json")
        // The file is created empty first, so the wait is for non-zero length and not merely for
        // the file to exist.
        assertTrue(waitFor { file.length() > 0 })
        assertTrue(file.readText().contains("Played hist"))
    }

    @Test
    fun statsShowListeningTimePerPodcastAndReset() {
        val (podcast, uuid) = episode("stat")
        // What the player adds per play session: app and media played time.
        AppDatabaseDaos.playTimeStatsRepository.addPlayTime(podcast.podUUID, uuid, FeedType.Podcast, 90_000L, 120_000L)
        val activity = start("msa.app.action.view_stats")
        val page = screen(activity)
        val list = page.requireView().findViewById<RecyclerView>(R.id.list_history)
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        @Suppress("UNCHECKED_CAST")
        val rows = PlayStatsAdapter::class.java.getDeclaredField("playStatsList").apply { isAccessible = true }.get(list.adapter) as List<StatsListItem>
        assertEquals(90_000L, rows.first { it.title == podcast.title }.playedTimeInApp)
        // The header above the rows tells the time listened.
        app.ScreenTestSupport.await("the header's listening time") {
            // The list is measured and laid out at a fixed 1080 by 4000 px on each try, so the
            // RecyclerView creates its header view and the view can be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            list.findViewById<TextView>(R.id.text_stats_time_in_app)?.takeIf { it.isShown && it.text.isNotBlank() }
        }

        page.onMoreMenuItemClicked(RoboMenuItem(R.id.action_reset_stats))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the adapter and the repository must be empty. This checks that the screen and the
        // stored stats were reset together.
        assertTrue(waitFor { list.adapter?.itemCount == 0 && AppDatabaseDaos.playTimeStatsRepository.getStatsCount() == 0 })
    }

    /** A tap on the second Stats row (under the stats header) opens that row's podcast. */
    @Test
    fun tappingAStatsRowOpensItsPodcast() {
        val (first, a) = episode("stat1")
        val (second, b) = episode("stat2")
        // Both podcasts get play time, so both have rows. The row clicked is found by the second
        // podcast's title.
        AppDatabaseDaos.playTimeStatsRepository.addPlayTime(first.podUUID, a, FeedType.Podcast, 600_000L, 600_000L)
        AppDatabaseDaos.playTimeStatsRepository.addPlayTime(second.podUUID, b, FeedType.Podcast, 60_000L, 60_000L)
        val activity = start("msa.app.action.view_stats")
        app.ScreenTestSupport.row(activity.findViewById(R.id.list_history), second.title!!).performClick()
        // Waits for the activity that the tap started, which must be the single-podcast screen
        // with that podcast's id.
        val opened = app.ScreenTestSupport.await("the podcast opened") { shadowOf(activity).nextStartedActivity }
        assertEquals("msa.app.action.view_single_podcast", opened.action)
        assertEquals(second.podUUID, opened.getStringExtra("LOAD_PODCAST_UID"))
    }

    /** A history shortcut or link over the open Stats tab switches the screen to the history. */
    @Test
    fun historyActionOverTheOpenStatsShowsTheHistory() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The activity is built by hand, so its controller can deliver a second intent and be torn
        // down at the end.
        val controller = Robolectric.buildActivity(StartupActivity::class.java, Intent(app, StartupActivity::class.java).setAction("msa.app.action.view_stats")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen(controller.get()).requireView().findViewById<RecyclerView>(R.id.list_history)
        assertTrue(waitFor { list.adapter is PlayStatsAdapter })
        // newIntent delivers the history action to the activity already showing stats. The page
        // must then swap the stats adapter for another one.
        controller.newIntent(Intent(app, StartupActivity::class.java).setAction("msa.app.action.view_history"))
        assertTrue(waitFor { list.adapter !is PlayStatsAdapter })
        controller.pause().stop().destroy()
    }

    /** A history row's state label shows the played part of the episode in percent. */
    @Test
    fun historyRowShowsThePlayedPercent() {
        val (_, uuid) = episode("hpct")
        // With 455 stored as the play progress, the test expects the state label to draw "45%".
        AppDatabaseDaos.episodeQueries.updatePlayProgress(uuid, 60_000L, 455)
        AppDatabaseDaos.playProgressRepository.saveProgress(uuid, 60_000L, FeedType.Podcast, null)
        val activity = start("msa.app.action.view_history")
        val row = ScreenTestSupport.row(activity.findViewById(R.id.list_history), "Played hpct")
        val canvas = android.graphics.Canvas()
        // The label draws its text on a canvas. The shadow canvas records every drawn string, so
        // the test collects those strings and searches them.
        row.findViewById<View>(R.id.item_state).draw(canvas)
        val drawn = (0 until shadowOf(canvas).textHistoryCount).map { shadowOf(canvas).getDrawnTextEvent(it).text.toString() }
        assertTrue(drawn.toString(), "45%" in drawn)
    }

    @Test
    fun filtersSplitFinishedFromUnfinishedAndEditModeRemovesARow() {
        val (_, done) = episode("hdone")
        val (_, part) = episode("hpart")
        // "hdone" gets progress 1000 and "hpart" 300. The finished filter is expected to show only
        // the first, the unfinished filter only the second.
        for ((id, progress) in listOf(done to 1000, part to 300)) {
            AppDatabaseDaos.episodeQueries.updatePlayProgress(id, 60_000L, progress)
            AppDatabaseDaos.playProgressRepository.saveProgress(id, 60_000L, FeedType.Podcast, null)
        }
        val activity = start("msa.app.action.view_history")
        val page = screen(activity)
        fun rows() = listItems(activity.window.decorView).map { (it as EpisodeView).episodeUuid }
        // Only these two episodes are compared, so any other rows in the history do not affect the
        // filter checks.
        fun shown() = rows().filter { it == done || it == part }.toSet()
        for ((menu, expected) in listOf(R.id.action_show_finished to setOf(done), R.id.action_show_unfinished to setOf(part), R.id.action_show_all to setOf(done, part))) {
            page.onMoreMenuItemClicked(RoboMenuItem(menu))
            assertTrue(waitFor { shown() == expected })
        }
        // The history tab's sheet (tab double-tap) offers edit mode.
        page.onTabDoubleClickedItemClicked(BottomSheetMenuItemClicked(0, R.string.edit_mode, null, null))
        // In edit mode an item click selects the row instead of opening it. The position is that
        // of the unfinished episode.
        page.onItemClick(page.requireView(), rows().indexOf(part), 0L)
        // The contextual bar is a private field, so it is read through reflection to reach its
        // delete action.
        val bar = PlayHistoryFragment::class.java.getDeclaredField("actionToolbar4").apply { isAccessible = true }.get(page) as ContextualActionBar
        bar.getMenu()!!.performIdentifierAction(R.id.action_delete_selections, 0)
        // After the delete, the stored history must keep the finished episode and lose the
        // unfinished one.
        assertTrue(waitFor { AppDatabaseDaos.playProgressRepository.getEpisodeUUIDs(FinishedFilter.All, null).let { done in it && part !in it } })
        // The deleted row leaves the list on screen.
        assertTrue(waitFor { shown() == setOf(done) })
    }
}
