package app

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.ScreenTestSupport
import app.ScreenTestSupport.findText
import app.ScreenTestSupport.idle
import app.ScreenTestSupport.misplacedViews
import app.ScreenTestSupport.blankControls
import app.ScreenTestSupport.row
import app.ScreenTestSupport.standsOut
import app.ScreenTestSupport.start
import app.alarms.AlarmItem
import app.alarms.AlarmItemType
import app.alarms.AlarmRepeatDay
import app.db.entity.Podcast
import app.download.DownloadState
import app.download.state.DownloadState as ItemState
import app.episode.model.FeedEpisode
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import app.playqueue.UpNextQueue
import app.ui.common.ThemeNightMode
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.preference.DownloadPreferences
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.app.views.episodes.filters.users.UserEpisodeFilterEditActivity
import msa.apps.podcastplayer.app.views.playlists.tags.PlaylistTagsEditActivity
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagRef
import msa.apps.podcastplayer.widget.actiontoolbar.ActionToolbar
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.EnumSet

/**
 * Downloads, History, Alarms and a playlist laid out at phone size: their bars, tabs and rows on screen, the bar's
 * icons drawn and doing their job; the bars' titles and icons seen in both themes; the number pickers and filter dialogs
 * with every control labelled.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ListScreensLayoutTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    private val context get() = RuntimeEnvironment.getApplication()

    /** A subscribed podcast with [n] episodes titled "[t] 1".. ; returns the episode ids. */
    private fun episodes(t: String, n: Int): List<String> = podcast(t, n).second

    private fun podcast(t: String, n: Int): Pair<String, List<String>> {
        val podcast = Podcast.create(null, "Podcast $t", "Podcast $t", null, "http://127.0.0.1/$t.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val eps = (1..n).map { i ->
            FeedEpisode().apply {
                setEpisodeUUID("$t$i-${podcast.podUUID}"); setTitle("$t $i"); setPodUUID(podcast.podUUID)
                setEpisodeGuid("$t$i"); setEpisodeUrl("http://127.0.0.1/$t$i.mp3"); setPubDateInSecond(1704103200L + i * 86400L)
            }
        }
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(eps)
        return podcast.podUUID to eps.map { it.getEpisodeUuid() }
    }

    private fun unique(name: String) = "$name ${System.nanoTime()}"

    /** [misplacedViews] of the screen's own views (its content area); the player panel the shell keeps below the window is not the screen's. */
    private fun misplacedOnScreen(activity: Activity) = misplacedViews(activity, activity.findViewById(R.id.view_area))

    private fun drawn(v: View) = v.isShown && v.width > 0 && v.height > 0 && (v as? ImageView)?.drawable != null

    /** Downloads, Completed tab, twelve done downloads: bar, tabs and rows on screen, no empty-list text; search opens the search box; the Deleted tab shows its note. */
    @Test
    fun downloadsShowBarTabsAndRows() {
        val t = unique("Fetched")
        val done = episodes(t, 12)
        val downloads = AppDatabaseDaos.downloadDbHelper
        downloads.enqueueEpisodes(done)
        for (uuid in done) {
            // What a finished download stores (as an imported file's copy does).
            val item = downloads.getDownloadItem(uuid)!!
            item.downloadState = DownloadState.Completed; item.downloadItemState = ItemState.STATE_COMPLETED; item.progress = 1000
            item.savedFileUri = "file:///downloads/$uuid.mp3"
            downloads.deleteItem(item)
        }
        val activity = start("msa.app.action.view_download")
        val list = activity.findViewById<RecyclerView>(R.id.list_download)
        row(list, "$t 1"); row(list, "$t 2")
        assertEquals(emptyList<String>(), misplacedOnScreen(activity))
        assertTrue(ScreenTestSupport.texts(activity.window.decorView).containsAll(listOf("$t 1", "$t 2")))
        assertTrue(activity.getString(R.string.you_have_no_completed_downloads) !in ScreenTestSupport.texts(activity.window.decorView))
        val icons = listOf(R.id.simple_action_toolbar_navigation, R.id.simple_action_toolbar_search, R.id.simple_action_toolbar_sort,
            R.id.simple_action_toolbar_edit, R.id.simple_action_toolbar_more).map { activity.findViewById<View>(it) }
        assertTrue(icons.all { drawn(it) })
        // The drawer button is seen on the bar, and says what a tap on it does.
        assertTrue(standsOut(icons[0], activity.findViewById(R.id.view_area)))
        assertEquals(activity.getString(R.string.open_navigation_menu), icons[0].contentDescription)

        activity.findViewById<View>(R.id.simple_action_toolbar_search).performClick()
        idle()
        // The search box opens in the list's shown area, above rows that fill the list.
        val bar = list.findViewById<ViewGroup?>(R.id.search_view)
        assertTrue(bar != null && IntArray(2).also { bar.getLocationInWindow(it) }[1] >= IntArray(2).also { list.getLocationInWindow(it) }[1])
        // A search that finds nothing leaves the tab empty: its empty-list text shows.
        val box = bar!!.let { b -> (0 until b.childCount).map { b.getChildAt(it) } }.filterIsInstance<EditText>().single()
        box.setText(unique("nothing"))
        ScreenTestSupport.await("the empty list's text") { findText(activity.window.decorView, activity.getString(R.string.you_have_no_completed_downloads))?.takeIf { it.isShown } }
        box.setText("")

        (findText(activity.findViewById(R.id.download_filter_tabs), activity.getString(R.string.deleted))!!.parent as View).performClick()
        ScreenTestSupport.await("the Deleted list's note") { activity.getString(R.string.deleted_downloads_note).takeIf { it in ScreenTestSupport.texts(list) } }
    }

    /** History with a played episode (and its Stats tab), Alarms with an alarm (its setup opened, "One time" picked) and a playlist with two episodes, each on screen; the playlist deleted from its row in the playlists editor. */
    @Test
    fun historyAlarmsAndPlaylistOnScreen() {
        val t = unique("Heard")
        val played = episodes(t, 1)[0]
        AppDatabaseDaos.playProgressRepository.saveProgress(played, 60_000L, FeedType.Podcast, null)
        val history = start("msa.app.action.view_history")
        row(history.findViewById(R.id.list_history), "$t 1")
        assertEquals(emptyList<String>(), misplacedOnScreen(history))
        assertTrue(listOf(R.id.simple_action_toolbar_search, R.id.simple_action_toolbar_edit, R.id.simple_action_toolbar_more)
            .all { drawn(history.findViewById(it)) })
        val drawer = history.findViewById<View>(R.id.simple_action_toolbar_navigation)
        assertTrue(standsOut(drawer, history.findViewById(R.id.view_area)))
        assertEquals(history.getString(R.string.open_navigation_menu), drawer.contentDescription)
        findText(history.findViewById(R.id.history_stats_tabs), history.getString(R.string.stats))!!.performClick()
        idle()
        assertEquals(emptyList<String>(), misplacedOnScreen(history))
        assertTrue(history.getString(R.string.since_date) in ScreenTestSupport.texts(history.findViewById(R.id.list_history)))

        val source = unique("Wake")
        AppDatabase.open(context).alarmsDao.insertItem(AlarmItem(System.nanoTime(), AlarmItemType.Podcast, source, "pod-$source", 7, 30,
            EnumSet.of(AlarmRepeatDay.weekdays()[1]), false, 0))
        val alarms = start("msa.app.action.view_alarms")
        val alarm = row(alarms.findViewById(R.id.recyclerview), source)
        assertEquals(emptyList<String>(), misplacedOnScreen(alarms))
        alarm.findViewById<View>(R.id.alarm_setup_open).performClick()
        idle()
        assertEquals(emptyList<String>(), misplacedOnScreen(alarms))
        assertEquals(emptyList<String>(), blankControls(alarm))
        findText(alarm, alarms.getString(R.string.one_time))!!.performClick()
        idle()
        assertTrue(alarm.findViewById<View>(R.id.btn_one_time_date_text).isShown)

        val (tag, titles) = unique("Queue").let { name ->
            val ids = episodes(name, 2)
            val tag = NamedTag(name, System.nanoTime(), 0L, NamedTag.TagType.Playlist)
            AppDatabaseDaos.namedTagRepository.updateTag(tag)
            PlaylistTagManager.sortPlaylists(ids.map { PlaylistTagRef(it, tag.tagId) }, false)
            tag to listOf("$name 1", "$name 2")
        }
        val playlist = start("msa.app.action.view_playlist") { it.putExtra("PlaylistId", tag.tagId) }
        titles.forEach { row(playlist.findViewById(R.id.list_playlist), it) }
        assertEquals(emptyList<String>(), misplacedOnScreen(playlist))

        // The playlists editor: the row's delete icon drawn; a tap on it (confirmed) deletes the playlist.
        val editor = Robolectric.buildActivity(PlaylistTagsEditActivity::class.java).setup().get()
        val delete = row(editor.findViewById(R.id.list_tags), tag.tagName).findViewById<View>(R.id.button_delete)
        assertTrue(drawn(delete))
        delete.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ScreenTestSupport.await("the playlist deleted") {
            true.takeIf { AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist).none { it.tagId == tag.tagId } }
        }
    }

    /** Up Next, Settings > Downloads, the filter editor and Subscriptions, in the day and the night theme: each bar's title (and its drawer or back button), and an Up Next row's drag handle, stand out from what is drawn behind them. */
    @Test
    fun barTitlesAndIconsReadInBothThemes() {
        UpNextQueue.clearQueue()
        UpNextQueue.appendAllToQueue(episodes("grip", 1).toMutableList())
        try {
            for (mode in listOf(ThemeNightMode.Disabled, ThemeNightMode.Always)) {
                AppSettingsManager.themeNightMode = mode
                val upNext = start("msa.app.action.view_up_next")
                val settings = Robolectric.buildActivity(SinglePrefFragmentSettingsActivity::class.java, Intent(context, SinglePrefFragmentSettingsActivity::class.java)
                    .putExtra("prefFragmentName", DownloadPreferences::class.java.name)).setup()
                val filter = Robolectric.buildActivity(UserEpisodeFilterEditActivity::class.java).setup()
                idle()
                for (root in listOf(upNext.findViewById<View>(R.id.view_area), settings.get().window.decorView, filter.get().window.decorView)) {
                    val bar = root.findViewById<ActionToolbar>(R.id.action_toolbar)
                    val title = (0 until bar.childCount).map { bar.getChildAt(it) }.first { (it as? TextView)?.text == bar.title }
                    assertTrue("$mode ${bar.title}", standsOut(title, root) && standsOut(bar.getToolbarNavigationButton()!!, root))
                }
                // An Up Next row's drag handle, drawn in its row: the list's rows keep their entry animation's start here.
                val grip = ScreenTestSupport.await("an Up Next row") { upNext.findViewById<View>(R.id.drag_handle) }
                assertTrue("$mode", standsOut(grip, grip.parent as View))
                // Subscriptions' bar is titled by its tag button (its text on the button).
                val subscriptions = start("msa.app.action.view_podcasts")
                assertTrue("$mode", standsOut(subscriptions.findViewById(R.id.tag_selector_button), subscriptions.findViewById(R.id.view_area)))
                // Ended before the theme changes, which would have them made again.
                ScreenTestSupport.closeScreens()
            }
        } finally {
            AppSettingsManager.themeNightMode = ThemeNightMode.Disabled
            UpNextQueue.clearQueue()
        }
    }

    /** Settings > Downloads' number pickers (keep, auto download, smart download), the filter editor's date dialog and the player's position picker: every control labelled; the picker's + steps the value. */
    @Test
    fun pickerDialogsLabelEveryControl() {
        val intent = Intent(context, SinglePrefFragmentSettingsActivity::class.java)
            .putExtra("prefFragmentName", DownloadPreferences::class.java.name)
        val settings = Robolectric.buildActivity(SinglePrefFragmentSettingsActivity::class.java, intent).setup().get()
        val page = settings.supportFragmentManager.findFragmentByTag("fragmentTag") as DownloadPreferences
        for ((key, tag) in listOf("globalKeepDownload" to "keep_download_fragment_dlg", "autoDownloadSize" to "autoDownloadSize_dlg",
                "smartDownloadSize" to "smartDownloadSize_dlg")) {
            page.findPreference<Preference>(key)!!.performClick()
            idle()
            val dialog = settings.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
            assertEquals(key, emptyList<String>(), blankControls(dialog))
            if (key == "autoDownloadSize") {
                val plus = dialog.findViewById<View>(R.id.btn_increase)
                val value = dialog.findViewById<TextView>(R.id.txt_value)
                assertTrue(drawn(plus) && drawn(dialog.findViewById(R.id.btn_decrease)))
                val before = value.text.toString().toInt()
                plus.performClick()
                assertEquals((before + 1).toString(), value.text.toString())
            }
            dialog.findViewById<View>(R.id.button_cancel).performClick()
            idle()
        }

        val filter = Robolectric.buildActivity(UserEpisodeFilterEditActivity::class.java).setup().get()
        filter.findViewById<View>(R.id.button_filter_pub_date).performClick()
        idle()
        val dates = filter.supportFragmentManager.findFragmentByTag("EpisodePubDateFilterDialog")!!.requireView()
        assertEquals(emptyList<String>(), blankControls(dates))

        val (podUUID, ids) = podcast(unique("Resume"), 1)
        val (host, controls) = ScreenTestSupport.openControls(podUUID, ids[0])
        controls.onPlaybackControlMoreItemClicked(BottomSheetMenuItemClicked(0, 8, null, null))
        idle()
        val picker = host.supportFragmentManager.findFragmentByTag("fragment_dlg")!!.requireView()
        assertEquals(emptyList<String>(), blankControls(picker))
    }
}
