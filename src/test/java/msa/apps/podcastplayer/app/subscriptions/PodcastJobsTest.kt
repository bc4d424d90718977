/*
 * Drives subscription and episode-list features through the app's screens under Robolectric, and
 * checks the results in the database through AppDatabaseDaos. subscribe seeds a podcast with two
 * episodes, and podcastPage and start open StartupActivity on an intent action. find locates a
 * fragment anywhere in the fragment tree, and waitFor idles until a condition holds. Screens that
 * live in other activities, such as the filter input, tags, organize, sort and YouTube input
 * screens, are built from the intent the main activity recorded as started. Many tests reach
 * handlers directly, by item id through BottomSheetMenuItemClicked or through private methods
 * called by reflection.
 */
package msa.apps.podcastplayer.app.subscriptions

import app.ScreenTestSupport
import android.content.DialogInterface
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import android.widget.CheckBox
import android.widget.EditText
import app.feed.model3.EpisodeFilter
import msa.apps.podcastplayer.app.views.podcastsettings.filters.DownloadFilterInputActivity
import android.widget.TextView
import app.util3.PrefTempStore
import app.playqueue.UpNextQueue
import msa.apps.podcastplayer.app.dialogs.EpisodeUserNotesDialogHelper
import msa.apps.podcastplayer.app.podcastsettings.PodcastSettingsFragment
import msa.apps.podcastplayer.app.views.finds.youtube.YoutubePodcastInputActivity
import msa.apps.podcastplayer.app.views.tags.ManageTagsActivity
import msa.apps.podcastplayer.playlist.NamedTag
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.Podcast
import app.download.tasks.EpisodeFavorites
import app.episode.model.EpisodeDisplayItem
import app.episode.model.FeedEpisode
import app.feed.LoopbackServer
import app.feed.model3.VirtualPlaylist
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.episodes.MultiPodsEpisodesFragment
import msa.apps.podcastplayer.app.episodes.SinglePodEpisodesFragment
import msa.apps.podcastplayer.app.podcasts.PodcastsFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import app.ids.AppSettingsManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.podcasts.TagDisplaySettingsCache
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging.OrganizePodcastsActivity
import msa.apps.podcastplayer.app.views.subscriptions.sorting.SortSubscriptionsActivity
import msa.apps.podcastplayer.app.views.subscriptions.sorting.SortSubscriptionsAdapter
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.DialogFragment
import app.feed.dedup.AutoDownloadFilter
import app.feed.dedup.SortOrder
import app.ScreenTestSupport.start
import app.ScreenTestSupport.idle
import app.ScreenTestSupport.pickSheetItem
import app.ScreenTestSupport.row
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import msa.apps.podcastplayer.app.actions.SwipeAction
import org.robolectric.RuntimeEnvironment

/** Subscription and episode-list jobs, driven through the screens the app opens from its intents. */
@RunWith(RobolectricTestRunner::class)
class PodcastJobsTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** Saves a subscribed podcast with two episodes; returns it and the episode ids. */
    private fun subscribe(title: String, url: String = "http://127.0.0.1/$title.xml", subscribed: Boolean = true): Pair<Podcast, List<String>> {
        // The default URL only needs to differ between titles. These podcasts get their episodes
        // from the saves below, not from a feed.
        val podcast = Podcast.create(null, title, title, null, url, null, null)
        podcast.subscribed = subscribed
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        // Episode ids are ep1-<podUUID> and ep2-<podUUID>, titles are "<title> 1" and "<title> 2",
        // and guids are ep1 and ep2. Episode 2 is published 86400 s (one day) after episode 1.
        val episodes = (1..2).map { i ->
            FeedEpisode().apply {
                setEpisodeUUID("ep$i-${podcast.podUUID}"); setTitle("$title $i"); setPodUUID(podcast.podUUID)
                setEpisodeGuid("ep$i"); setEpisodeUrl("http://127.0.0.1/$title$i.mp3"); setPubDateInSecond(1704103200L + i * 86400L)
            }
        }
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(episodes)
        return podcast to episodes.map { it.getEpisodeUuid() }
    }

    /** Idles until [done] holds or 10 s pass. */
    private fun waitFor(done: () -> Boolean) {
        // waitFor never fails on a timeout. The assertion that follows each call is what reports a
        // condition that never came true.
        val deadline = System.currentTimeMillis() + 10_000
        // done is checked first, so a condition that already holds returns at once. Otherwise each
        // pass runs idle and checks again until the 10 s deadline.
        while (!done() && System.currentTimeMillis() < deadline) idle()
    }

    /**
     * Depth first: a fragment of type is returned before its siblings are looked at, and each
     * child manager is searched before the next sibling.
     */
    private fun search(fragments: List<Fragment>, type: Class<*>): Fragment? {
        for (f in fragments) (if (type.isInstance(f)) f else search(f.childFragmentManager.fragments, type))?.let { return it }
        return null
    }

    /**
     * If no fragment matches, the cast of null to the non-null T fails, so find never returns
     * null.
     */
    private inline fun <reified T : Fragment> find(activity: FragmentActivity): T =
        search(activity.supportFragmentManager.fragments, T::class.java) as T

    /**
     * Returns the items of the first shown RecyclerView with a PagingDataAdapter, found depth
     * first. An empty list keeps the search going through later siblings, and hidden lists are
     * skipped.
     */
    private fun listItems(view: View): List<Any> {
        if (view is RecyclerView && view.isShown) (view.adapter as? PagingDataAdapter<*, *>)?.let { return it.snapshot().items }
        if (view is ViewGroup) for (i in 0 until view.childCount) listItems(view.getChildAt(i)).let { if (it.isNotEmpty()) return it }
        return emptyList()
    }

    /**
     * Presses the positive button of the dialog Robolectric recorded last, so it must run right
     * after the action that shows that dialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    private fun podcastPage(podcast: Podcast): Pair<StartupActivity, SinglePodEpisodesFragment> {
        // start takes a block that adds extras to the intent before the activity is built.
        val activity = start("msa.app.action.view_single_podcast") { it.putExtra("LOAD_PODCAST_UID", podcast.podUUID) }
        return activity to find(activity)
    }

    @Test
    fun unsubscribeFromTheItemMenu() {
        val (podcast, _) = subscribe("Unsub Show")
        val podcasts = find<PodcastsFragment>(start("msa.app.action.view_podcasts"))
        // Item id 3 of the podcast's action menu is expected to ask for confirmation and then
        // unsubscribe.
        podcasts.openItemActionMenuItemClicked(BottomSheetMenuItemClicked(0, 3, null, podcast))
        confirm()
        waitFor { AppDatabaseDaos.podcastRepository.getPodcast(podcast.podUUID)?.subscribed == false }
        assertFalse(AppDatabaseDaos.podcastRepository.getPodcast(podcast.podUUID)!!.subscribed)
    }

    @Test
    fun previewedPodcastIsSubscribedFromItsPage() {
        val (podcast, _) = subscribe("Preview Show", subscribed = false)
        val (_, page) = podcastPage(podcast)
        // The podcast was saved unsubscribed, so its page shows the subscribe button.
        page.requireView().findViewById<View>(R.id.btnSubscribe).performClick()
        waitFor { AppDatabaseDaos.podcastRepository.getPodcast(podcast.podUUID)?.subscribed == true }
        assertTrue(AppDatabaseDaos.podcastRepository.getPodcast(podcast.podUUID)!!.subscribed)
    }

    @Test
    fun playAllOldToNewQueuesThePodcastsEpisodes() {
        val (podcast, episodes) = subscribe("Play All Show")
        val (_, page) = podcastPage(podcast)
        // Item id 1 of the Play all menu is expected to queue oldest first. The assertion keeps
        // only this podcast's ids, in queue order, and expects ep1 before ep2.
        page.onPlayAllClickedItemClicked(BottomSheetMenuItemClicked(0, 1, null, null))
        waitFor { UpNextQueue.getQueueIds().containsAll(episodes) }
        assertEquals(episodes, UpNextQueue.getQueueIds().filter { it in episodes })
    }

    @Test
    fun episodesTabListsBothPodcastsAndFiltersFavorites() {
        val (_, first) = subscribe("Tab Show A")
        val (_, second) = subscribe("Tab Show B")
        // Only the first episode of the second podcast is a favorite, so it is the only row the
        // Favorites view may show.
        EpisodeFavorites.setFavorite(second[0], true)
        val activity = start("msa.app.action.view_episodes")
        val tab = find<MultiPodsEpisodesFragment>(activity)
        val ours = first + second
        // Shown episode ids are filtered to this test's four, so other rows in the list do not
        // affect the comparison.
        fun shown() = listItems(activity.window.decorView).map { (it as EpisodeDisplayItem).getEpisodeUuid() }.filter { it in ours }.toSet()
        // updateSortOrder takes a VirtualPlaylist uid and switches which episodes the tab lists.
        tab.updateSortOrder(VirtualPlaylist.Unplayed.uid)
        waitFor { shown() == ours.toSet() }
        assertEquals(ours.toSet(), shown())
        tab.updateSortOrder(VirtualPlaylist.Favorites.uid)
        waitFor { shown() == setOf(second[0]) }
        assertEquals(setOf(second[0]), shown())
    }

    @Test
    fun itemMenuMarksFavorite() {
        val (podcast, episodes) = subscribe("Fav Show")
        val (activity, page) = podcastPage(podcast)
        val item = listItems(activity.window.decorView).first { (it as EpisodeDisplayItem).getEpisodeUuid() == episodes[0] }
        // Item id 4 of the row's overflow menu is expected to mark the episode as a favorite.
        page.openListItemOverflowMenuItemClicked(BottomSheetMenuItemClicked(0, 4, null, item))
        waitFor { AppDatabaseDaos.episodeQueries.getEpisode(episodes[0])!!.isFavorite() }
        assertTrue(AppDatabaseDaos.episodeQueries.getEpisode(episodes[0])!!.isFavorite())
    }

    /**
     * The page's episode list.
     */
    private fun rows(page: Fragment): RecyclerView = page.requireView().findViewById(R.id.list_podcast)

    @Test
    fun pressedRowsMenuDownloadsThatEpisode() {
        val (podcast, episodes) = subscribe("Menu Show")
        val (activity, page) = podcastPage(podcast)
        // The stats header sits above the rows: the pressed row's episode is the one acted on.
        row(rows(page), "Menu Show 1").performLongClick()
        // pickSheetItem chooses the sheet entry by its visible label.
        pickSheetItem(activity, activity.getString(R.string.download))
        waitFor { AppDatabaseDaos.downloadDbHelper.getDownloadItem(episodes[0]) != null }
        assertTrue(AppDatabaseDaos.downloadDbHelper.getDownloadItem(episodes[0]) != null)
        // Episode 1 is queued and episode 2 is not, which shows that the long press acted on the
        // pressed row only.
        assertEquals(null, AppDatabaseDaos.downloadDbHelper.getDownloadItem(episodes[1]))
    }

    /** Opens the podcast's page with [action] as the swipe-to-end setting; the block's function swipes the row showing a title. */
    private fun withSwipeSetting(action: SwipeAction, podcast: Podcast, block: (RecyclerView, (String) -> Unit) -> Unit) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // The setting is stored as the SwipeAction's ordinal, as a string. commit writes it
        // synchronously before the page is opened.
        prefs.edit().putString("episodeSwipeToEndAction", action.ordinal.toString()).commit()
        try {
            val list = rows(podcastPage(podcast).second)
            // What the swipe helper reports when the row is swiped to the end.
            val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
            // The callback is read from ItemTouchHelper's private field by reflection.
            val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
            // The function passed to block calls onSwiped with END directly on the holder of the
            // row showing title, without simulating a drag.
            block(list) { title -> callback.onSwiped(list.getChildViewHolder(row(list, title)), ItemTouchHelper.END) }
        } finally {
            // The preference is removed even when block throws, so later tests start with the
            // default setting.
            prefs.edit().remove("episodeSwipeToEndAction").commit()
        }
    }

    @Test
    fun swipedRowRunsTheSwipeSetting() {
        val (podcast, episodes) = subscribe("Swipe Show")
        // Swiping episode 2 with the Download setting is expected to queue that episode only.
        withSwipeSetting(SwipeAction.Download, podcast) { _, swipe -> swipe("Swipe Show 2") }
        waitFor { AppDatabaseDaos.downloadDbHelper.getDownloadItem(episodes[1]) != null }
        assertTrue(AppDatabaseDaos.downloadDbHelper.getDownloadItem(episodes[1]) != null)
    }

    /** "Mark played or unplayed" on an episode played to 10% (100 of 1000) marks it played. */
    @Test
    fun swipeMarksABarelyStartedEpisodePlayed() {
        val (podcast, episodes) = subscribe("Started Show")
        AppDatabaseDaos.episodeQueries.updatePlayProgress(episodes[0], 60_000L, 100)
        fun progress() = AppDatabaseDaos.episodeQueries.getEpisode(episodes[0])!!.getPlayProgress()
        withSwipeSetting(SwipeAction.MarkAsPlayedOrUnplayed, podcast) { _, swipe ->
            swipe("Started Show 1")
            // Waits for any change from 100. The assertion below then requires the new value to be
            // 1000 (played), not 0.
            waitFor { progress() != 100 }
        }
        assertEquals(1000, progress())
    }

    /** "Mark played or unplayed": a first swipe marks the row played, a second one unplayed again; the other row is left alone. */
    @Test
    fun secondSwipeMarksTheEpisodeUnplayed() {
        val (podcast, episodes) = subscribe("Toggle Show")
        fun progress(i: Int) = AppDatabaseDaos.episodeQueries.getEpisode(episodes[i])!!.getPlayProgress()
        withSwipeSetting(SwipeAction.MarkAsPlayedOrUnplayed, podcast) { list, swipe ->
            swipe("Toggle Show 1")
            // The first swipe is expected to set progress to 1000.
            waitFor { progress(0) == 1000 }
            assertEquals(1000, progress(0))
            // The row follows the database before it is swiped again.
            waitFor { listItems(list).any { (it as EpisodeDisplayItem).getEpisodeUuid() == episodes[0] && it.getPlayProgress() == 1000 } }
            swipe("Toggle Show 1")
            // The second swipe is expected to lower progress. The check after the block requires
            // it to be at or below markAsPlayedThreshold.
            waitFor { progress(0) < 1000 }
        }
        assertTrue(progress(0) <= AppSettingsManager.markAsPlayedThreshold)
        // Episode 2 was never swiped and keeps progress 0.
        assertEquals(0, progress(1))
    }

    /** On the podcast's page: edit mode, a tap on each row showing one of [titles], then the edit bar's [action]. */
    private fun editMode(podcast: Podcast, action: Int, vararg titles: String) {
        val (_, page) = podcastPage(podcast)
        // Enters edit mode. idle lets the rows switch to selection mode before they are tapped.
        page.requireView().findViewById<View>(R.id.simple_action_toolbar_edit).performClick()
        idle()
        // Each tap toggles a row's selection, so a title listed twice ends up unselected.
        for (title in titles) row(rows(page), title).performClick()
        // Collects every Toolbar under v, depth first.
        fun bars(v: View): List<Toolbar> = (if (v is Toolbar) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { bars(g.getChildAt(it)) } } ?: emptyList())
        // The edit bar is the only toolbar whose menu holds action; single fails if none or
        // several do. performIdentifierAction runs that item as if it had been chosen.
        bars(page.requireView()).single { it.menu.findItem(action) != null }.menu.performIdentifierAction(action, 0)
    }

    @Test
    fun editModeMarksTheSelectedEpisodesFavorite() {
        val (podcast, episodes) = subscribe("Edit Show")
        editMode(podcast, R.id.action_set_favorite, "Edit Show 1", "Edit Show 2")
        waitFor { episodes.all { AppDatabaseDaos.episodeQueries.getEpisode(it)!!.isFavorite() } }
        assertTrue(episodes.all { AppDatabaseDaos.episodeQueries.getEpisode(it)!!.isFavorite() })
    }

    /** Edit mode's Download queues the selected episodes; a row tapped by mistake and tapped again is left out. */
    @Test
    fun editModeDownloadsTheSelectedEpisodes() {
        val (podcast, episodes) = subscribe("Pick Show")
        // Pick Show 2 is tapped twice and so deselected, leaving only episode 1 to download.
        editMode(podcast, R.id.action_download_selections, "Pick Show 2", "Pick Show 1", "Pick Show 2")
        waitFor { AppDatabaseDaos.downloadDbHelper.getDownloadItem(episodes[0]) != null }
        assertTrue(AppDatabaseDaos.downloadDbHelper.getDownloadItem(episodes[0]) != null)
        assertEquals(null, AppDatabaseDaos.downloadDbHelper.getDownloadItem(episodes[1]))
    }

    /** The page's "Download all" makes a download task for each episode, also for one a former run left queued without a task. */
    @Test
    fun downloadAllMakesATaskForEachEpisode() {
        val (podcast, episodes) = subscribe("All Show")
        // Runs on a separate thread and is joined, so episode 1 is queued before the page opens.
        kotlin.concurrent.thread { app.episode.db.DownloadDbHelper.enqueueEpisodes(listOf(episodes[0])) }.join()
        val (activity, page) = podcastPage(podcast)
        // The toolbar menu is inflated into a PopupMenu only to get MenuItems with the real ids.
        // One of them is then passed to the private onToolbarMenuItemClick by reflection.
        val menu = PopupMenu(activity, page.requireView()).apply { inflate(R.menu.single_pod_episode_fragment_actionbar) }.menu
        SinglePodEpisodesFragment::class.java.getDeclaredMethod("onToolbarMenuItemClick", MenuItem::class.java)
            .apply { isAccessible = true }.invoke(page, menu.findItem(R.id.action_download_all))
        fun tasks(): List<String> {
            var found = emptyList<String>()
            // The task query runs on another thread. After join, found holds its result.
            kotlin.concurrent.thread { found = msa.apps.podcastplayer.downloader.db.DownloadDatabase.database.downloadTaskDao().findExistingUuids(episodes) }.join()
            return found
        }
        // Two tasks means the episode queued in advance got a task as well.
        waitFor { tasks().size == 2 }
        assertEquals(episodes.toSet(), tasks().toSet())
    }

    @Test
    fun deletedEpisodeIsRestoredByUndoDelete() {
        val (podcast, episodes) = subscribe("Undo Show")
        val (activity, page) = podcastPage(podcast)
        val item = listItems(activity.window.decorView).first { (it as EpisodeDisplayItem).getEpisodeUuid() == episodes[1] }
        // Item id 5 of the overflow menu is expected to hide (delete) the episode.
        page.openListItemOverflowMenuItemClicked(BottomSheetMenuItemClicked(0, 5, null, item))
        // The "hide" column reads back as getHide().
        fun hidden() = AppDatabaseDaos.episodeQueries.getEpisode(episodes[1])!!.getHide() == 1
        waitFor { hidden() }
        assertTrue(hidden())
        // Item id 0 of the removed-item menu is expected to undo the delete.
        page.onRemovedItemClicked(BottomSheetMenuItemClicked(0, 0, null, item))
        waitFor { !hidden() }
        assertFalse(hidden())
    }

    @Test
    fun undoDeleteMenuRestoresThePodcastsDeletedEpisodes() {
        val (podcast, episodes) = subscribe("Undo All Show")
        // Both episodes are hidden in advance, so the page's Undo delete has something to restore.
        AppDatabaseDaos.episodeQueries.setEpisodesHidden(episodes, true)
        val (activity, page) = podcastPage(podcast)
        val menu = PopupMenu(activity, page.requireView()).apply { inflate(R.menu.single_pod_episode_fragment_actionbar) }.menu
        SinglePodEpisodesFragment::class.java.getDeclaredMethod("onToolbarMenuItemClick", MenuItem::class.java)
            .apply { isAccessible = true }.invoke(page, menu.findItem(R.id.action_undo_delete))
        fun hiddenCount() = episodes.count { AppDatabaseDaos.episodeQueries.getEpisode(it)!!.getHide() == 1 }
        waitFor { hiddenCount() == 0 }
        assertEquals(0, hiddenCount())
    }

    @Test
    fun refreshFromThePodcastsMenuFetchesNewEpisodes() {
        // A new item, Episode 3 with guid ep3, goes in front of the bundled feed's first item.
        // subscribe already stored ep1 and ep2, so the refresh is expected to add only ep3.
        val feed = javaClass.getResourceAsStream("/feeds/podcast.xml")!!.readBytes().toString(Charsets.UTF_8).replaceFirst("<item>",
            "<item><title>Episode 3</title><guid>ep3</guid><pubDate>Wed, 03 Jan 2024 10:00:00 GMT</pubDate><enclosure url=\"http://127.0.0.1/ep3.mp3\" type=\"audio/mpeg\"/></item><item>").toByteArray()
        LoopbackServer(mapOf("/refresh.xml" to feed)).use { server ->
            val (podcast, _) = subscribe("Refresh Show", server.url("/refresh.xml"))
            val podcasts = find<PodcastsFragment>(start("msa.app.action.view_podcasts"))
            podcasts.onOptionsMenuItemClicked(RoboMenuItem(R.id.action_refresh))
            waitFor { "ep3" in AppDatabaseDaos.episodeQueries.getGuids(podcast.podUUID) }
            assertEquals(setOf("ep1", "ep2", "ep3"), AppDatabaseDaos.episodeQueries.getGuids(podcast.podUUID))
        }
    }

    /** A podcast of 72 episodes (pages of 20, 60 first): scrolled to its end, each row shows its own episode, down to the oldest. */
    @Test
    fun longPodcastScrolledToItsEndShowsEveryEpisode() {
        // Titles Long 01 to Long 72. Item i is published at minute i of one day, using i/60 for
        // the hour and i%60 for the minute (i = 61 gives 01:01), so Long 72 is the newest.
        val titles = (1..72).map { "Long %02d".format(it) }
        val items = titles.mapIndexed { i, t -> "<item><title>$t</title><guid>long$i</guid><pubDate>Mon, 01 Jan 2024 ${"%02d:%02d".format(i / 60, i % 60)}:00 GMT</pubDate>" +
            "<enclosure url=\"http://127.0.0.1/long$i.mp3\" type=\"audio/mpeg\"/></item>" }
        val feed = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Long Show</title>${items.joinToString("")}</channel></rss>"
        LoopbackServer(mapOf("/long.xml" to feed.toByteArray())).use { server ->
            val podcast = Podcast.create(null, "Long Show", "Long Show", null, server.url("/long.xml"), null, null)
            AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
            val list = rows(podcastPage(podcast).second) // a podcast not subscribed to is read from its feed when its page opens
            // Waits until the adapter reports all 72 rows. The scroll loop below is what checks
            // each row's content.
            waitFor { list.adapter?.itemCount == 72 }
            val shown = sortedMapOf<Int, String>()
            // Each pass records the title of every row on screen by adapter position, then scrolls
            // down by one list height. more is read before scrolling, so the pass after the last
            // scroll still records the final screen.
            do {
                idle()
                for (i in 0 until list.childCount) list.getChildAt(i).let { row ->
                    row.findViewById<TextView>(R.id.episode_title)?.let { shown[list.getChildAdapterPosition(row)] = it.text.toString() } }
                val more = list.canScrollVertically(1)
                list.scrollBy(0, list.height)
            } while (more)
            // Sorted by position, the titles must run newest first with none missing and none
            // bound to the wrong episode.
            assertEquals(titles.reversed(), shown.values.toList())
        }
    }

    /** Opens the podcast page's settings sheet and calls its private row handler [handler]. */
    private fun settingsRow(podcast: Podcast, handler: String): StartupActivity {
        val (activity, page) = podcastPage(podcast)
        page.requireView().findViewById<View>(R.id.btn_settings).performClick()
        idle()
        // The sheet is found by its tag. handler is a private method with no arguments, called by
        // reflection and followed by idle so its dialog or change gets processed.
        val sheet = activity.supportFragmentManager.findFragmentByTag("PodcastSettingsFragment") as PodcastSettingsFragment
        PodcastSettingsFragment::class.java.getDeclaredMethod(handler).apply { isAccessible = true }.invoke(sheet)
        idle()
        return activity
    }

    private fun settings(podcast: Podcast) = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podcast.podUUID)

    @Test
    fun podcastSettingsSheetSavesAChangedSetting() {
        val (podcast, _) = subscribe("Settings Show")
        // The Podcast row "Download anyway" toggles the stored flag.
        settingsRow(podcast, "toggleDownloadAnywayOption")
        // The stored flag starts out false and is expected to turn true.
        waitFor { settings(podcast).isDownloadAnyway }
        assertTrue(settings(podcast).isDownloadAnyway)
    }

    /** Opens the podcast's auto-download filter screen from its settings sheet. */
    private fun openDownloadFilter(podcast: Podcast): DownloadFilterInputActivity {
        val main = settingsRow(podcast, "openDownloadFilter")
        // Builds the filter activity from the intent the main activity recorded.
        // nextStartedActivity removes that intent from the recorded list.
        val activity = Robolectric.buildActivity(DownloadFilterInputActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        return activity
    }

    @Test
    fun autoDownloadFilterKeepsATitleKeyword() {
        val (podcast, _) = subscribe("Filter Show")
        val activity = openDownloadFilter(podcast)
        activity.findViewById<CheckBox>(R.id.filter_title_check).isChecked = true
        activity.findViewById<EditText>(R.id.editText_keyword).setText("bonus")
        // button_add puts the keyword into the list, and button_done then saves the filter.
        activity.findViewById<View>(R.id.button_add).performClick()
        activity.findViewById<View>(R.id.button_done).performClick()
        waitFor { settings(podcast).chapterSetting?.getTitleKeywords()?.contains("bonus") == true }
        assertEquals(listOf("bonus"), settings(podcast).chapterSetting!!.getTitleKeywords())
        assertTrue(settings(podcast).chapterSetting!!.isTitleFilterEnabled())
    }

    /** Each pair of the filter's choices is one choice: the picked "don't download", "any keyword", "shorter than" are stored. */
    @Test
    fun autoDownloadFilterStoresThePickedChoices() {
        val (podcast, _) = subscribe("Choice Show")
        val activity = openDownloadFilter(podcast)
        // Both title radio buttons are clicked, and only the later pick, "don't download", counts.
        // The duration action and comparison are picked once each.
        for (id in listOf(R.id.radioButton_title_download, R.id.radioButton_title_not_download, R.id.radioButton_match_any,
                R.id.radioButton_duration_can_download, R.id.radioButton_duration_less)) activity.findViewById<View>(id).performClick()
        activity.findViewById<View>(R.id.button_done).performClick()
        waitFor { settings(podcast).chapterSetting != null }
        val filter = settings(podcast).chapterSetting!!
        assertEquals(AutoDownloadFilter.DownloadAction.DontDownloadEpisode, filter.getTitleAction())
        assertEquals(AutoDownloadFilter.KeywordMatchMode.MatchAny, filter.getTitleKeywordMatch())
        assertEquals(AutoDownloadFilter.DownloadAction.DownloadEpisode, filter.getDurationAction())
        assertEquals(AutoDownloadFilter.DurationComparison.LessThan, filter.getDurationComparison())
    }

    /** The count picker starts at the stored count and stops at 0; keep downloads and playback order store their own columns. */
    @Test
    fun settingsPickersStoreTheChosenValues() {
        val (podcast, _) = subscribe("Picker Show")
        // The preset values are count 1, skip 7 and oldest-first order. The later asserts check
        // that the skip value survives the other dialogs and that "Newest first" is a real change.
        AppDatabaseDaos.podcastSettingsRepository.updateSettings(settings(podcast).apply { autoDownloadSize = 1; skipBeginning = 7; playbackOrder = SortOrder.OldToNew })
        var activity = settingsRow(podcast, "showAutoDownloadCountDialog")
        var dialog = (activity.supportFragmentManager.findFragmentByTag("smartDownloadSize_dlg") as DialogFragment).requireView()
        // From 1, three decreases stop at 0 and two increases then give 2. Without the floor at 0
        // it would end at 0 (1−3+2).
        repeat(3) { dialog.findViewById<View>(R.id.btn_decrease).performClick() }
        repeat(2) { dialog.findViewById<View>(R.id.btn_increase).performClick() }
        dialog.findViewById<View>(R.id.button_ok).performClick()
        waitFor { settings(podcast).autoDownloadSize == 2 }
        assertEquals(2, settings(podcast).autoDownloadSize)
        activity = settingsRow(podcast, "showKeepDownloadDialog")
        dialog = (activity.supportFragmentManager.findFragmentByTag("keep_download_fragment_dlg") as DialogFragment).requireView()
        // Pressing the digit 4 is expected to store durationLimit 4.
        dialog.findViewById<View>(R.id.digit_four).performClick()
        dialog.findViewById<View>(R.id.button_ok).performClick()
        waitFor { settings(podcast).durationLimit == 4 }
        assertEquals(4, settings(podcast).durationLimit)
        // skipBeginning is still 7, so each dialog wrote only its own column.
        assertEquals(7, settings(podcast).skipBeginning)
        settingsRow(podcast, "showPlaybackOrderDialog")
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals("Newest first", options.adapter.getItem(0).toString())
        // Choosing the first option, "Newest first", is expected to store NewToOld.
        options.performItemClick(options, 0, 0)
        waitFor { settings(podcast).playbackOrder == SortOrder.NewToOld }
        assertEquals(SortOrder.NewToOld, settings(podcast).playbackOrder)
    }

    /** A refresh queues the newest new episodes its auto-download filter lets through. */
    @Test
    fun refreshAutoDownloadsOnlyWhatTheFilterLets() {
        // Guids run flt6 to flt3, on days 6 down to 3 of January 2025. The titles are Bonus talk,
        // Episode 6, The TRAILER and Episode 4, in that order, from newest to oldest.
        val items = listOf("Bonus talk", "Episode 6", "The TRAILER", "Episode 4").mapIndexed { i, t ->
            "<item><title>$t</title><guid>flt${6 - i}</guid><pubDate>Mon, 0${6 - i} Jan 2025 10:00:00 GMT</pubDate><enclosure url=\"http://127.0.0.1/flt${6 - i}.mp3\" type=\"audio/mpeg\"/></item>" }
        val feed = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Filter Feed</title>${items.joinToString("")}</channel></rss>"
        LoopbackServer(mapOf("/filter.xml" to feed.toByteArray())).use { server ->
            val podcast = Podcast.create(null, "Filter Feed", "Filter Feed", null, server.url("/filter.xml"), null, null).apply { subscribed = true }
            AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
            AppDatabaseDaos.podcastSettingsRepository.updateSettings(settings(podcast).apply {
                autoDownloadSize = 2
                autoDownloadFilter = AutoDownloadFilter().setTitleFilterEnabled(true).setTitleAction(AutoDownloadFilter.DownloadAction.DontDownloadEpisode)
                    .apply { setName("bonus"); setName("trailer") }
            })
            find<PodcastsFragment>(start("msa.app.action.view_podcasts")).onOptionsMenuItemClicked(RoboMenuItem(R.id.action_refresh))
            waitFor { AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podcast.podUUID).size == 4 }
            val byTitle = AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podcast.podUUID).associateBy { AppDatabaseDaos.episodeQueries.getEpisode(it)!!.getTitle() }
            fun queued() = byTitle.filterValues { AppDatabaseDaos.downloadDbHelper.getDownloadItem(it) != null }.keys
            waitFor { queued().isNotEmpty() }
            // The filter drops Bonus talk and The TRAILER. With a count of 2 the remaining Episode
            // 6 and Episode 4 are queued.
            assertEquals(setOf("Episode 6", "Episode 4"), queued())
        }
    }

    /** The filter screen's "don't download … and mark them as played" for " Bonus " (typed with spaces): a refresh marks the bonus episode played. */
    @Test
    fun filteredEpisodeIsMarkedPlayedOnRefresh() {
        // Guids hb4 and hb3, on days 4 and 3 of February 2025, so the bonus cut is the newer
        // episode.
        val items = listOf("Heron bonus cut", "Heron 4").mapIndexed { i, t ->
            "<item><title>$t</title><guid>hb${4 - i}</guid><pubDate>Mon, 0${4 - i} Feb 2025 10:00:00 GMT</pubDate><enclosure url=\"http://127.0.0.1/hb${4 - i}.mp3\" type=\"audio/mpeg\"/></item>" }
        val feed = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Heron Bonus</title>${items.joinToString("")}</channel></rss>"
        val bodies = HashMap<String, ByteArray>() // the feed is served once the filter is set
        // The podcast's URL has no body yet, so nothing is fetched until the body is added after
        // the filter is saved.
        LoopbackServer(bodies).use { server ->
            val (podcast, _) = subscribe("Heron Show", server.url("/heron-bonus.xml"))
            // A count of 4 is enough for every episode the filter lets through, so only the filter
            // decides what is left out.
            AppDatabaseDaos.podcastSettingsRepository.updateSettings(settings(podcast).apply { autoDownloadSize = 4 })
            val activity = openDownloadFilter(podcast)
            activity.findViewById<CheckBox>(R.id.filter_title_check).isChecked = true
            // Typed with spaces. The assert below expects the stored keyword to be "Bonus",
            // trimmed.
            activity.findViewById<EditText>(R.id.editText_keyword).setText(" Bonus ")
            activity.findViewById<View>(R.id.button_add).performClick()
            activity.findViewById<View>(R.id.radioButton_title_not_download).performClick()
            // "Don't download" together with the mark-played checkbox is expected to be stored as
            // MarkAsPlayedNoDownload.
            activity.findViewById<View>(R.id.ckbox_title_mark_as_played_no_download).performClick()
            activity.findViewById<View>(R.id.button_done).performClick()
            waitFor { settings(podcast).autoDownloadFilter?.getTitleAction() == AutoDownloadFilter.DownloadAction.MarkAsPlayedNoDownload }
            assertEquals(listOf("Bonus"), settings(podcast).autoDownloadFilter!!.getTitleKeywords())
            bodies["/heron-bonus.xml"] = feed.toByteArray()
            find<PodcastsFragment>(start("msa.app.action.view_podcasts")).onOptionsMenuItemClicked(RoboMenuItem(R.id.action_refresh))
            waitFor { AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podcast.podUUID).size == 4 }
            val byTitle = AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podcast.podUUID).associateBy { AppDatabaseDaos.episodeQueries.getEpisode(it)!!.getTitle() }
            fun queued() = byTitle.filterValues { AppDatabaseDaos.downloadDbHelper.getDownloadItem(it) != null }.keys
            waitFor { queued().size == 3 }
            // Heron 4 and the two episodes subscribe seeded are queued. The bonus cut is not.
            assertEquals(setOf("Heron 4", "Heron Show 1", "Heron Show 2"), queued())
            val unplayed = AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podcast.podUUID, EpisodeFilter.Unplayed)
            // The bonus cut is the only episode missing from the unplayed list, meaning it was
            // marked played.
            assertEquals(listOf("Heron bonus cut"), byTitle.filterValues { it !in unplayed }.keys.toList())
        }
    }

    @Test
    fun credentialsDialogSavesTheFeedLogin() {
        val (podcast, _) = subscribe("Auth Show")
        val activity = settingsRow(podcast, "showAuthenticationDialog")
        val dialog = activity.supportFragmentManager.findFragmentByTag("fragment_authentication_dlg")!!.requireView()
        // The switch turns authentication on before the fields are filled.
        dialog.findViewById<View>(R.id.authentication_switch).performClick()
        dialog.findViewById<EditText>(R.id.editText_auth_user).setText("ann")
        dialog.findViewById<EditText>(R.id.editText_auth_psw).setText("secret")
        dialog.findViewById<View>(R.id.button_ok).performClick()
        waitFor { settings(podcast).authentication?.getUsername() == "ann" }
        assertEquals("ann", settings(podcast).authentication!!.getUsername())
        assertEquals("secret", settings(podcast).authentication!!.getPassword())
    }

    @Test
    fun manageTagsAddsRenamesAndDeletesATag() {
        val main = start("msa.app.action.view_podcasts")
        find<PodcastsFragment>(main).onOptionsMenuItemClicked(RoboMenuItem(R.id.action_manage_user_tags))
        // visible() attaches the activity's window, so the list below can be measured and laid
        // out.
        val activity = Robolectric.buildActivity(ManageTagsActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        fun tag(name: String) = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast).firstOrNull { it.tagName == name }
        fun row(name: String): View? {
            val list = activity.findViewById<RecyclerView>(R.id.list_tags)
            // Measures and lays out the list at 1080×4000 before its children are read, so rows
            // are bound without waiting for a layout pass. Rows that fall past 4000 px would not
            // be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tag_name)?.text == name }
        }
        /** The list row of [name] once the tag list has redrawn. */
        fun shownRow(name: String): View {
            waitFor { row(name) != null }
            return row(name)!!
        }
        activity.findViewById<EditText>(R.id.editText_new_tag).setText("Tag Alpha")
        activity.findViewById<View>(R.id.button_add_tag).performClick()
        val alpha = shownRow("Tag Alpha")
        assertTrue(tag("Tag Alpha") != null)
        // Tapping the row is expected to open the rename dialog with a text field. The new name is
        // typed and confirmed.
        alpha.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.editText)!!.setText("Tag Beta")
        confirm()
        waitFor { tag("Tag Beta") != null }
        assertTrue(tag("Tag Beta") != null && tag("Tag Alpha") == null)
        // The row's delete button asks for confirmation as well.
        shownRow("Tag Beta").findViewById<View>(R.id.button_delete).performClick()
        confirm()
        waitFor { tag("Tag Beta") == null }
        assertTrue(tag("Tag Beta") == null)
    }

    @Test
    fun notesDialogSavesTheNotes() {
        val (_, episodes) = subscribe("Notes Show")
        val activity = start(Intent.ACTION_MAIN)
        EpisodeUserNotesDialogHelper.addUserNotes(activity, episodes[0])
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.editText)!!.setText("  Remember the intro  ")
        confirm()
        waitFor { AppDatabaseDaos.episodeQueries.getUserNotes(episodes[0]) != null }
        assertEquals("Remember the intro", AppDatabaseDaos.episodeQueries.getUserNotes(episodes[0]))
    }

    @Test
    fun youtubeChannelIsAddedAsASubscribedPodcast() {
        // The channel data served at /channels. Both base URLs stored below point at the server,
        // and the podcast is expected to be saved under the channel id UCjobs1.
        val channels = """{"items":[{"id":"UCjobs1","snippet":{"title":"Loopback Tube","description":"About",
            "channelTitle":"Loopback Tube","thumbnails":{"high":{"url":"http://127.0.0.1/t.png"}}}}]}"""
        LoopbackServer(mapOf("/channels" to channels.toByteArray())).use { server ->
            PrefTempStore.putString2("ytApiBaseUrl", server.url("/"))
            PrefTempStore.putString2("ytSiteBaseUrl", server.url("/"))
            val main = start("msa.app.action.view_podcasts")
            // Item 3 of the add-podcast menu is expected to start YoutubePodcastInputActivity.
            find<PodcastsFragment>(main).onAddPodcastItemClicked(BottomSheetMenuItemClicked(3, 3, null, null))
            val activity = Robolectric.buildActivity(YoutubePodcastInputActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            activity.findViewById<EditText>(R.id.editText_youtube_type_value).setText("UCjobs1")
            activity.findViewById<View>(R.id.button_fetch_feed).performClick()
            // Fetching is expected to store the podcast under the channel id, and only after that
            // does the add button subscribe it.
            waitFor { AppDatabaseDaos.podcastRepository.getPodcast("UCjobs1") != null }
            activity.findViewById<View>(R.id.button_add_pod).performClick()
            waitFor { AppDatabaseDaos.podcastRepository.getPodcast("UCjobs1")?.subscribed == true }
            val podcast = AppDatabaseDaos.podcastRepository.getPodcast("UCjobs1")!!
            assertTrue(podcast.subscribed)
            assertEquals("Loopback Tube", podcast.title)
        }
    }

    /** Checks [name] in the open tag picker and confirms it. */
    private fun pickTag(activity: FragmentActivity, name: String) {
        // Waits for the TagSelectDialog by its tag, checks the chip whose text equals name
        // exactly, then presses select.
        waitFor { activity.supportFragmentManager.findFragmentByTag("fragment_dialogFragment") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("fragment_dialogFragment") as TagSelectDialog
        val chips = dialog.requireView().findViewById<ChipGroup>(R.id.tags_list)
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == name }.isChecked = true
        dialog.requireView().findViewById<View>(R.id.button_select).performClick()
    }

    @Test
    fun organizeSetsATagAndAPlaylistOnAllSearchedPodcasts() {
        val pods = listOf(subscribe("Orgzz One").first.podUUID, subscribe("Orgzz Two").first.podUUID)
        // The tag ids are fixed so that done can look them up afterwards.
        val tag = NamedTag("Orgzz tag", 7100001L, 0L, NamedTag.TagType.Podcast)
        val list = NamedTag("Orgzz list", 7100002L, 0L, NamedTag.TagType.Playlist)
        AppDatabaseDaos.namedTagRepository.updateTag(tag)
        AppDatabaseDaos.namedTagRepository.updateTag(list)
        val main = start("msa.app.action.view_podcasts")
        find<PodcastsFragment>(main).onOptionsMenuItemClicked(RoboMenuItem(R.id.action_organize_subscriptions))
        val activity = Robolectric.buildActivity(OrganizePodcastsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The search text narrows the list to the two Orgzz podcasts before Select all.
        activity.findViewById<FloatingSearchView>(R.id.search_view).setSearchText("Orgzz")
        val fabs = activity.findViewById<ViewGroup>(R.id.fabMenu)
        // Fab 0 is expected to apply a podcast tag and fab 1 a playlist. Each round selects all
        // again, with idle before and after.
        for ((fab, name) in listOf(0 to tag.tagName, 1 to list.tagName)) {
            idle()
            ThemedToolbarBaseActivity.onToolbarMenuItemClicked(activity, RoboMenuItem(R.id.action_select_all))
            idle()
            fabs.getChildAt(fab).performClick()
            pickTag(activity, name)
        }
        // Both podcasts must carry the tag and list the playlist among their default playlists.
        fun done() = pods.all { p -> AppDatabaseDaos.podcastTagRepository.getPodTags(p).any { it.tagId == tag.tagId } &&
            AppDatabaseDaos.podcastRepository.getPodcast(p)!!.getDefaultPlaylists()?.contains(list.tagId) == true }
        waitFor { done() }
        assertTrue(done())
    }

    @Test
    fun manualSortDragReordersATagsPodcasts() {
        val pods = listOf(subscribe("Sortzz One").first.podUUID, subscribe("Sortzz Two").first.podUUID)
        val tag = NamedTag("Sortzz tag", 7100003L, 0L, NamedTag.TagType.Podcast)
        AppDatabaseDaos.namedTagRepository.updateTag(tag)
        AppDatabaseDaos.podcastTagRepository.addTagsToPodcasts(pods, listOf(tag.tagId))
        // The selected tag is reset to 0 right after the menu click, before the sort activity is
        // built. So the tag has to be in the intent started by item id 5 already.
        AppSettingsManager.selectedPodcastTagUuid = tag.tagId
        val main = start("msa.app.action.view_podcasts")
        find<PodcastsFragment>(main).openSortMenuItemClicked(BottomSheetMenuItemClicked(0, 5, null, null))
        AppSettingsManager.selectedPodcastTagUuid = 0L
        val activity = Robolectric.buildActivity(SortSubscriptionsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.list_sort_subscription).adapter as SortSubscriptionsAdapter<*>
        // Reads the tag's podcasts using that tag's stored sort option and direction.
        fun order() = AppDatabaseDaos.podcastRepository.getPodcastsForTag(tag.tagId, false,
            TagDisplaySettingsCache.getSortOption(tag.tagId), TagDisplaySettingsCache.isSortDesc(tag.tagId)).map { it.podUUID }
        waitFor { adapter.itemCount == 2 }
        val before = order()
        // Dragging row 1 to the top is expected to store the two podcasts in reversed order.
        adapter.onItemMoved(1, 0)
        adapter.onMoveFinished(1, 0)
        waitFor { order() == before.reversed() }
        assertEquals(before.reversed(), order())
    }

    /** A drag dropped back where it started leaves the manual sort list taking new podcasts. */
    @Test
    fun manualSortListStillUpdatesAfterADragDroppedInPlace() {
        subscribe("Backzz One"); subscribe("Backzz Two")
        val main = start("msa.app.action.view_podcasts")
        find<PodcastsFragment>(main).openSortMenuItemClicked(BottomSheetMenuItemClicked(0, 5, null, null))
        val activity = Robolectric.buildActivity(SortSubscriptionsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.list_sort_subscription).adapter as SortSubscriptionsAdapter<*>
        waitFor { adapter.itemCount >= 2 }
        val shown = adapter.itemCount
        // The row is moved away and back, and the move finishes at position 1→1. The adapter must
        // still take in the subscription added next.
        adapter.onItemMoved(1, 0)
        adapter.onItemMoved(0, 1)
        adapter.onMoveFinished(1, 1)
        subscribe("Backzz Three")
        // The new subscription is expected to add exactly one row.
        waitFor { adapter.itemCount == shown + 1 }
        assertEquals(shown + 1, adapter.itemCount)
    }
}
