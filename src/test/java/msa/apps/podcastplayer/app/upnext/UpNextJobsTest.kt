/*
 * Runs the Up Next queue end to end under Robolectric and checks that the queue and the screen
 * agree. Each test clears the shared UpNextQueue, saves a subscribed podcast with tagged episodes,
 * and changes the queue. It changes it either directly or through the screen: the item overflow
 * menu, the long-press sheet, the drag callbacks or the toolbar's clear action. It then polls
 * until both the queue ids and the rows shown by UpNextFragment match the expected order. The
 * queue and the database live on between tests, so every test begins with clearQueue and gives its
 * episodes its own tag. waitFor keeps draining the main looper between checks, because queue
 * changes reach the list asynchronously.
 */
package msa.apps.podcastplayer.app.upnext

import app.ScreenTestSupport
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.Podcast
import app.episode.model.EpisodeBase
import app.episode.model.FeedEpisode
import app.ids.AppSettingsManager
import app.playqueue.UpNextQueue
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.episodes.SinglePodEpisodesFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.services.PlaybackActionReceiver
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import app.ScreenTestSupport.start
import app.ScreenTestSupport.listItems
import app.ScreenTestSupport.pickSheetItem
import app.ScreenTestSupport.row
import app.ScreenTestSupport.texts

/** The Up Next jobs, run through the app's queue and shown on the Up Next screen. */
@RunWith(RobolectricTestRunner::class)
class UpNextJobsTest {

    /**
     * Closes every screen the test opened, so the next test's activity starts from nothing.
     */
    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** Saves a podcast with [n] episodes (tag [t] keeps ids unique); returns their ids. */
    private fun episodes(t: String, n: Int): List<String> {
        // The tag goes into the title and the feed URL, so podcasts made by different tests don't
        // collide.
        val podcast = Podcast.create(null, "Queue $t", "Queue $t", null, "http://127.0.0.1/$t.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val episodes = (1..n).map { i ->
            FeedEpisode().apply {
                // The episode uuid joins tag, index and podcast uuid. For example, tag "an" and i
                // = 2 give "an2-" plus the podUUID, and the title "an 2" is the text that row()
                // later looks for.
                setEpisodeUUID("$t$i-${podcast.podUUID}"); setTitle("$t $i"); setPodUUID(podcast.podUUID)
                // Publication dates step one day (86400 s) per index from a fixed base, so i = 1
                // lands one day after the base and i = 3 lands three days after it.
                setEpisodeGuid("$t$i"); setEpisodeUrl("http://127.0.0.1/$t$i.mp3"); setPubDateInSecond(1704103200L + i * 86400L)
                setDurationTimeInSeconds(600L)
            }
        }
        // All episodes are saved in one batch. The returned ids follow the index order, which the
        // tests use as the expected queue order.
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(episodes)
        return episodes.map { it.getEpisodeUuid() }
    }

    /**
     * Checks the condition up to 300 times, sleeping 50 ms and draining queued main-thread work
     * after each miss, so it gives up after about 15 s. It returns false rather than throwing, so
     * callers wrap it in assertTrue.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        for (i in 0 until 300) {
            if (condition()) return true
            Thread.sleep(50)
            // Without idling the main looper, posted updates would never run, and the screen would
            // never see the queue change.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return false
    }

    private fun openUpNext() = start("msa.app.action.view_up_next")

    /**
     * The Up Next page sits two fragment levels down: a child in view_area of the fragment in
     * main_content_container. The cast throws if another screen occupies that slot.
     */
    private fun screen(activity: StartupActivity) = activity.supportFragmentManager.findFragmentById(R.id.main_content_container)!!
        .childFragmentManager.findFragmentById(R.id.view_area) as UpNextFragment

    /**
     * Reads the adapter's current items from the page's view and casts each one to EpisodeBase, so
     * the result can be compared by episode uuid.
     */
    private fun shown(activity: StartupActivity) = listItems(screen(activity).requireView()).map { it as EpisodeBase }

    @Test
    fun appendedAndPlayNextEpisodesShowInUpNext() {
        // The queue persists across tests, so this test starts from an empty one.
        UpNextQueue.clearQueue()
        val (a, b) = episodes("an", 2)
        // a is appended first, and b is then added through the broadcast's play-next path.
        UpNextQueue.appendToQueue(a)
        // The new-episode notification's "play next" action reaches the receiver as a broadcast.
        val context = RuntimeEnvironment.getApplication()
        PlaybackActionReceiver.sendAction(context, Intent(context, PlaybackActionReceiver::class.java)
            .setAction("podcastrepublic.playback.action.queue_next").putExtra("NewEpisodeUUID", b))
        // The broadcast is handled off the test's call, so the test waits for b to appear in the
        // queue before opening the screen.
        assertTrue(waitFor { UpNextQueue.getQueueIds().contains(b) })
        val activity = openUpNext()
        // "play next" puts b ahead of the already queued a, giving [b, a].
        assertEquals(listOf(b, a), shown(activity).map { it.getEpisodeUuid() })
    }

    @Test
    fun itemMenuRemovesAndMarksPlayed() {
        UpNextQueue.clearQueue()
        // Turned off so that no message about the unlinked queue gets in the way of the menu
        // actions.
        AppSettingsManager.showUnlinkedUpNextMessage = false
        val ids = episodes("rm", 3)
        UpNextQueue.appendAllToQueue(ids.toMutableList())
        val activity = openUpNext()
        val page = screen(activity)
        val items = shown(activity)
        // The event carries position 0, menu item id 12 and the first episode. The assertion below
        // expects this item to take that episode out of the queue.
        page.openListItemOverflowMenuItemClicked(BottomSheetMenuItemClicked(0, 12, null, items[0]))
        // For example, [rm1, rm2, rm3] must become [rm2, rm3] on screen.
        assertTrue(waitFor { shown(activity).map { it.getEpisodeUuid() } == ids.drop(1) })
        // Marked played with no queue source and remove-on-played on, the episode stays queued.
        page.openListItemOverflowMenuItemClicked(BottomSheetMenuItemClicked(1, 3, null, items[1]))
        // Passes once the stored play progress of the second episode reaches the mark-as-played
        // percent, which is read again from settings on each poll.
        assertTrue(waitFor { AppDatabaseDaos.episodeQueries.getEpisode(ids[1])!!.getPlayProgress() >= AppSettingsManager.markAsPlayedPercent })
    }

    @Test
    fun aLaidOutRowsMenuRemovesThatEpisode() {
        UpNextQueue.clearQueue()
        AppSettingsManager.showUnlinkedUpNextMessage = false
        val ids = episodes("ro", 3)
        UpNextQueue.appendAllToQueue(ids.toMutableList())
        val activity = openUpNext()
        // The stats header sits above the rows: the pressed row's episode is the one removed.
        row(activity.findViewById(R.id.list_up_next), "ro 2").performLongClick()
        // Picks the sheet row labelled with the app's "remove" string, the same text the user
        // sees.
        pickSheetItem(activity, activity.getString(R.string.remove))
        // Only the pressed middle episode is gone, leaving [ro1, ro3] in their original order.
        assertTrue(waitFor { UpNextQueue.getQueueIds() == listOf(ids[0], ids[2]) })
    }

    @Test
    fun dragReordersTheQueue() {
        UpNextQueue.clearQueue()
        val ids = episodes("dr", 3)
        UpNextQueue.appendAllToQueue(ids.toMutableList())
        val activity = openUpNext()
        val list = activity.findViewById<RecyclerView>(R.id.list_up_next)
        // The test calls the adapter's drag callbacks directly instead of simulating touch.
        val adapter = list.adapter as UpNextListAdapter
        // What the drag helper reports: the first row is moved below the second and dropped.
        adapter.onItemMoved(0, 1)
        // onItemMoved only shifts rows while dragging. The drop is reported by onMoveFinished with
        // the start and end positions, and the queue is then expected to follow.
        adapter.onMoveFinished(0, 1)
        val moved = listOf(ids[1], ids[0], ids[2])
        // Both the stored queue and the shown list must read [dr2, dr1, dr3].
        assertTrue(waitFor { UpNextQueue.getQueueIds() == moved && shown(activity).map { it.getEpisodeUuid() } == moved })
    }

    /** A row dragged away and dropped back in place leaves the list following the queue. */
    @Test
    fun aDragDroppedBackInPlaceKeepsTheListUpdating() {
        UpNextQueue.clearQueue()
        val ids = episodes("db", 3)
        // Only two episodes are queued. The third is held back to show that a queue change made
        // after the drag still reaches the list.
        UpNextQueue.appendAllToQueue(ids.take(2).toMutableList())
        val activity = openUpNext()
        val adapter = activity.findViewById<RecyclerView>(R.id.list_up_next).adapter as UpNextListAdapter
        // Waits until both rows are shown, so that the moves act on a filled adapter.
        assertTrue(waitFor { shown(activity).size == 2 })
        adapter.onItemMoved(0, 1)
        adapter.onItemMoved(1, 0)
        // The drag ends where it began, with the same from and to positions.
        adapter.onMoveFinished(0, 0)
        // This append after the drag must appear in the list, giving [db1, db2, db3].
        UpNextQueue.appendToQueue(ids[2])
        assertTrue(waitFor { shown(activity).map { it.getEpisodeUuid() } == ids })
    }

    /** A queue built by hand (Append, Play next) has no source: a pressed row's "Set sleep timer after this episode" still sets it. */
    @Test
    fun itemMenuSetsTheSleepTimerAfterThatEpisode() {
        UpNextQueue.clearQueue()
        val (a, b) = episodes("sl", 2)
        UpNextQueue.appendToQueue(a)
        // playNext puts b ahead of a, so the row "sl 1" pressed below is the second one.
        UpNextQueue.playNext(b)
        val activity = openUpNext()
        row(activity.findViewById(R.id.list_up_next), "sl 1").performLongClick()
        pickSheetItem(activity, activity.getString(R.string.set_sleep_timer_after_this_episode))
        // The episode timer must be armed, and for episode a rather than the first queued b.
        assertTrue(waitFor { SleepTimer.isEpisodeTimerActive() && SleepTimer.episodeUUID == a })
        // SleepTimer is global, so it is stopped here to keep it from leaking into later tests.
        SleepTimer.stop(false)
    }

    /** Clear, once confirmed, empties the queue and the list, and the header's count goes with them. */
    @Test
    fun clearMenuEmptiesTheQueueOnceConfirmed() {
        UpNextQueue.clearQueue()
        UpNextQueue.appendAllToQueue(episodes("cl", 2).toMutableList())
        val activity = openUpNext()
        // Collects every on-screen text that starts with the localized episodes label followed by
        // ": ".
        fun header() = texts(activity.window.decorView).filter { it.startsWith(activity.getString(R.string.episodes) + ": ") }
        // singleOrNull demands exactly one such header, and with two queued episodes it must begin
        // with ": 2" after the label.
        assertTrue(waitFor { header().singleOrNull()?.startsWith(activity.getString(R.string.episodes) + ": 2") == true })
        // Calls the page's menu handler directly with a fake item carrying the clear action's id.
        screen(activity).handleMenuItem(RoboMenuItem(R.id.action_clear_up_next))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Clearing must empty the stored queue table, the in-memory queue and the list together.
        assertTrue(waitFor { AppDatabaseDaos.episodeQueueRepository.getAll().isEmpty() && UpNextQueue.getQueueIds().isEmpty() && shown(activity).isEmpty() })
        // Once the queue is empty, the header text is gone entirely rather than showing a count of
        // 0.
        assertTrue(waitFor { header().isEmpty() })
    }

    /** A tap on a row's podcast logo opens that row's podcast page (of two queued podcasts). */
    @Test
    fun aRowsLogoOpensItsPodcastPage() {
        UpNextQueue.clearQueue()
        // Builds two podcasts with one episode each, tags "la" and "lb", queued in that order.
        UpNextQueue.appendAllToQueue(mutableListOf(episodes("la", 1)[0], episodes("lb", 1)[0]))
        // The activity is built here instead of with start(), so the controller stays available
        // for newIntent below.
        val host = Robolectric.buildActivity(StartupActivity::class.java, Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
            .setAction("msa.app.action.view_up_next")).setup()
        ScreenTestSupport.idle()
        // Dismisses the first-start intros so that the tap reaches the row underneath them.
        ScreenTestSupport.dismissIntros(host.get())
        // Taps the small logo inside the second row, the one for "lb 1".
        ScreenTestSupport.tap(host.get().window.decorView, row(host.get().findViewById(R.id.list_up_next), "lb 1").findViewById<View>(R.id.imageView_logo_small))
        // The page opens in the running main screen, which takes the app's intent as Android hands it over (single top).
        host.newIntent(generateSequence { shadowOf(host.get()).nextStartedActivity }.lastOrNull { it.component?.className == StartupActivity::class.java.name }
            ?: throw AssertionError("the logo opened nothing"))
        // Searches the whole fragment tree for a SinglePodEpisodesFragment whose view is actually
        // shown.
        val page = ScreenTestSupport.await("the podcast page") { ScreenTestSupport.fragments(host.get().supportFragmentManager)
            .firstOrNull { it is SinglePodEpisodesFragment && it.view?.isShown == true } }
        // The visible title "Queue lb" proves that the page belongs to the tapped row's podcast,
        // not the first one.
        ScreenTestSupport.await("the podcast's title") { ScreenTestSupport.findText(page.requireView(), "Queue lb")?.takeIf { it.isShown } }
    }
}
