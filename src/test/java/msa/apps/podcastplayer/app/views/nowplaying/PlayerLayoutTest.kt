package msa.apps.podcastplayer.app.views.nowplaying

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ScreenTestSupport
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import app.media.program.RadioProgram
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import app.playqueue.UpNextQueue
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.playbackspeed.PlaybackSpeedBottomSheetFragment
import msa.apps.podcastplayer.app.playbackspeed.QuickSpeedStore
import msa.apps.podcastplayer.app.views.activities.MainPageFragment
import msa.apps.podcastplayer.app.views.audioeffects.AudioEffectsActivity
import msa.apps.podcastplayer.app.views.nowplaying.listeners.RadioPlayerFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerTab
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuDialog
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout.PanelState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The player's screens at phone size, reached as a user reaches them with an episode of the test's own loaded: each
 * control drawn inside the window with room, labelled, and doing its job.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PlayerLayoutTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    private fun page(activity: StartupActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment

    private fun panel(activity: StartupActivity) = page(activity).requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_up_panel)

    /** Starts the app on [action] with [episode] as the player's item (loaded, not playing). */
    private fun startLoaded(episode: Episode, action: String = Intent.ACTION_MAIN): StartupActivity {
        MediaPlayerManager.currentItem = episode
        episode.saveToDatabase()
        return ScreenTestSupport.start(action)
    }

    private fun podcastEpisode(podUUID: String): Episode {
        val uuid = PlaybackTestSupport.savePodcast(podUUID, "http://127.0.0.1/$podUUID.mp3")[0]
        return Episode.Builder(podUUID, uuid).setTitle("Episode $podUUID").setEpisodeType(FeedType.Podcast)
            .setIsAudio(true).setPlaybackSpeed(1.0f).build()
    }

    /** Draws the window until [done]: the sliding panel moves only as it is drawn. */
    private fun drawUntil(activity: Activity, done: () -> Boolean): Boolean {
        val decor = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        return waitFor(10) { decor.draw(canvas); done() }
    }

    private fun insideWindow(activity: Activity, view: View): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val decor = activity.window.decorView
        return view.isShown && view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0 &&
            at[0] + view.width <= decor.width && at[1] + view.height <= decor.height
    }

    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    private fun left(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[0]

    /**
     * The mini player shows the loaded episode with its buttons; a tap on it opens the full player, whose controls lie
     * in the window above its pages' bar; its sleep timer, audio effects and chapter mark open their menu, screen and
     * dialog; its close arrow brings back the mini player, whose close button drops the episode it shows.
     */
    @Test
    fun miniPlayerOpensTheFullPlayerWhoseControlsAreInTheWindow() {
        val activity = startLoaded(podcastEpisode("lb-full"))
        val mini = page(activity).childFragmentManager.findFragmentById(R.id.fragment_mini_player) as MiniPlayerFragment
        assertTrue(waitFor(10) { ScreenTestSupport.findText(mini.requireView(), "Episode lb-full")?.isShown == true })
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity, mini.requireView()))
        assertTrue(insideWindow(activity, mini.requireView().findViewById(R.id.imageView_close)))

        mini.requireView().findViewById<View>(R.id.player_mini_drag_linearlayout).performClick()
        assertTrue(drawUntil(activity) { panel(activity).panelState == PanelState.EXPANDED })
        val player = page(activity).childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as PodPlayerFragment
        val root = player.requireView()
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity, root))
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(root))
        // The controls sit above the bar of the player's pages (the Up Next, Description ... tabs), which covers what lies under it.
        for (id in listOf(R.id.play_pause_progress_button, R.id.seekBar_timing, R.id.frame_playback_rewind, R.id.frame_playback_forward,
                R.id.imageView_play_previous, R.id.frame_sleep_timer, R.id.imageView_mark_chapter)) {
            val control = root.findViewById<View>(id)
            assertTrue(root.resources.getResourceEntryName(id), insideWindow(activity, control) &&
                top(control) + control.height <= top(root.findViewById(R.id.pod_player_sliding_up_panel)))
        }

        // The sleep timer: its menu starts it, and the countdown shows in place of its icon, inside its frame.
        root.findViewById<View>(R.id.frame_sleep_timer).performClick()
        // Its sheet's title starts in line with the rows' icons, not at the sheet's edge over them.
        val firstRow = ScreenTestSupport.await("the sleep timer sheet") { ScreenTestSupport.fragments(activity.supportFragmentManager)
            .firstNotNullOfOrNull { it as? BottomSheetMenuDialog }?.view?.findViewById<RecyclerView>(R.id.bottom_sheet_grid_view)?.getChildAt(0) }
        val sheetTitle = (firstRow.parent.parent as View).findViewById<TextView>(R.id.bottom_sheet_title)
        assertTrue(left(sheetTitle) + sheetTitle.totalPaddingLeft >= left(firstRow.findViewById(android.R.id.icon)))
        ScreenTestSupport.pickSheetItem(activity, activity.getString(R.string.after_x_minutes, AppSettingsManager.sleepModeTimer))
        try {
            assertTrue(SleepTimer.state != SleepTimerState.Inactive)
            val countdown = root.findViewById<TextView>(R.id.text_sleep_timer_countdown)
            assertTrue(waitFor(10) { countdown.isShown && countdown.text.isNotEmpty() })
            assertEquals(root.findViewById<View>(R.id.frame_sleep_timer), countdown.parent)
        } finally {
            SleepTimer.stop(false)
        }

        // The button beside forward opens the podcast's audio effects, laid out with their switches and buttons labelled.
        root.findViewById<View>(R.id.imageView_play_next_or_audio_effects).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AudioEffectsActivity::class.java.name, started.component?.className)
        val effects = Robolectric.buildActivity(AudioEffectsActivity::class.java, started).setup().get()
        ScreenTestSupport.idle()
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(effects))
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(effects.window.decorView))
        for (id in listOf(R.id.switch_eq_skip_silence, R.id.apply_to_current, R.id.apply_to_all)) {
            assertTrue(effects.resources.getResourceEntryName(id), insideWindow(effects, effects.findViewById(id)))
        }
        effects.finish()

        // The chapter mark opens the add-a-chapter dialog with its title input and box labelled.
        root.findViewById<View>(R.id.imageView_mark_chapter).performClick()
        val dialog = ScreenTestSupport.await("the add-a-chapter dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? AlertDialog }
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(dialog.window!!.decorView))
        dialog.dismiss()

        root.findViewById<View>(R.id.imageView_close_view).performClick()
        assertTrue(drawUntil(activity) { panel(activity).panelState == PanelState.COLLAPSED })
        // The mini player's close drops the episode it shows (the player's display record), and the panel hides.
        mini.requireView().findViewById<View>(R.id.imageView_close).performClick()
        assertTrue(drawUntil(activity) { panel(activity).panelState == PanelState.HIDDEN })
    }

    /**
     * The player's Up Next tab lists the queued episodes in rows with room; the speed button opens the speed sheet,
     * whose controls are labelled and whose Edit shows the input that adds a quick speed.
     */
    @Test
    fun upNextTabListsTheQueueAndTheSpeedSheetAddsAQuickSpeed() {
        val ids = PlaybackTestSupport.savePodcast("lb-queue", "http://127.0.0.1/lb-q1.mp3", "http://127.0.0.1/lb-q2.mp3", "http://127.0.0.1/lb-q3.mp3")
        UpNextQueue.clearQueue()
        UpNextQueue.appendAllToQueue(ids.drop(1).toMutableList())
        val speeds = QuickSpeedStore.getQuickSpeeds()
        try {
            val activity = startLoaded(Episode.Builder("lb-queue", ids[0]).setTitle("Episode 1").setEpisodeType(FeedType.Podcast)
                .setIsAudio(true).setPlaybackSpeed(1.0f).build(), "podcastrepublic.playback.view.now_playing")
            val player = ScreenTestSupport.await("the player's pages") {
                (page(activity).childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as? PodPlayerFragment)
                    ?.takeIf { it.view?.findViewById<View>(R.id.viewPager) != null }
            }
            player.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(PodPlayerTab.UpNext.index, false)
            assertTrue(drawUntil(activity) { ScreenTestSupport.findText(player.requireView(), "Episode 3")?.isShown == true })
            assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity, player.requireView()))

            player.requireView().findViewById<View>(R.id.frame_playback_speed).performClick()
            val sheet = ScreenTestSupport.await("the speed sheet") {
                (activity.supportFragmentManager.findFragmentByTag(PlaybackSpeedBottomSheetFragment::class.java.simpleName)
                    as? PlaybackSpeedBottomSheetFragment)?.view
            }
            ScreenTestSupport.idle()
            assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(sheet))
            val edit = sheet.findViewById<Button>(R.id.edit_play_speeds)
            edit.performClick()
            assertEquals(activity.getString(R.string.done), edit.text.toString())
            val input = sheet.findViewById<EditText>(R.id.editText_new_playback_speed)
            assertTrue(input.isShown && input.hint.isNotEmpty())
            input.setText("1.35")
            sheet.findViewById<View>(R.id.button_add_playback_speed).performClick()
            assertTrue(135 in QuickSpeedStore.getQuickSpeeds())
        } finally {
            QuickSpeedStore.saveQuickSpeeds(speeds)
            PlaybackTestSupport.stop()
        }
    }

    /**
     * The radio player shows its bar, station and controls in the window, labelled; its audio effects icon opens the
     * station's audio effects, and its close arrow collapses it.
     */
    @Test
    fun radioPlayerShowsItsControlsAndOpensAudioEffects() {
        AppDatabaseDaos.radioRepository.saveRadioItem(RadioProgram("128", "mp3", null, "lb-radio-1", "Station lb", null, null)
            .apply { selected = true }, false)
        val station = Episode.Builder("lb-radio-1", "lb-radio-1").setTitle("Station lb").setEpisodeType(FeedType.Radio)
            .setIsAudio(true).setPlaybackSpeed(1.0f).build()
        val activity = startLoaded(station, "podcastrepublic.playback.view.now_playing")
        val radio = ScreenTestSupport.await("the radio player") {
            page(activity).childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as? RadioPlayerFragment
        }
        assertTrue(drawUntil(activity) { panel(activity).panelState == PanelState.EXPANDED && radio.view?.isShown == true })
        val root = radio.requireView()
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity, root))
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(root))
        for (id in listOf(R.id.imageView_sliding_up_drag_view, R.id.button_radio_info, R.id.car_mode_button, R.id.imageView_audio_effects,
                R.id.simple_action_toolbar_more, R.id.play_pause_progress_button, R.id.frame_sleep_timer)) {
            assertTrue(root.resources.getResourceEntryName(id), insideWindow(activity, root.findViewById(id)))
        }

        root.findViewById<View>(R.id.imageView_audio_effects).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AudioEffectsActivity::class.java.name, started.component?.className)
        assertEquals("lb-radio-1", started.getStringExtra("audioEffectsUUID"))

        root.findViewById<View>(R.id.imageView_sliding_up_drag_view).performClick()
        assertTrue(drawUntil(activity) { panel(activity).panelState == PanelState.COLLAPSED })
    }

    /**
     * Up Next's rows show each queued episode with room; removing one shows the message that Up Next isn't linked,
     * with its text and a labelled "don't show again" box, which once ticked turns the message off.
     */
    @Test
    fun removingFromUpNextShowsTheUnlinkedMessage() {
        val ids = PlaybackTestSupport.savePodcast("lb-unlinked", "http://127.0.0.1/lb-u1.mp3", "http://127.0.0.1/lb-u2.mp3")
        UpNextQueue.clearQueue()
        UpNextQueue.appendAllToQueue(ids.toMutableList())
        AppSettingsManager.showUnlinkedUpNextMessage = true
        try {
            val activity = ScreenTestSupport.start("msa.app.action.view_up_next")
            val list = activity.findViewById<View>(R.id.list_up_next)
            val row = ScreenTestSupport.await("the rows") { ScreenTestSupport.findText(list, "Episode 2")?.takeIf { it.isShown } }
            assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity, list))
            ScreenTestSupport.row(activity.findViewById(R.id.list_up_next), "Episode 2").performLongClick()
            ScreenTestSupport.pickSheetItem(activity, activity.getString(R.string.remove))
            val dialog = ScreenTestSupport.await("the message") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? AlertDialog }
            val box = dialog.findViewById<CheckBox>(R.id.checkBox_dont_show_unlinked_msg_again)!!
            assertEquals(activity.getString(R.string.dont_show_again), box.text.toString())
            assertTrue(ScreenTestSupport.texts(dialog.window!!.decorView).contains(activity.getString(R.string.up_next_is_not_linked_message)))
            box.performClick()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ScreenTestSupport.idle()
            assertTrue(!AppSettingsManager.showUnlinkedUpNextMessage)
            assertTrue(row.width > 0)
        } finally {
            AppSettingsManager.showUnlinkedUpNextMessage = true
            UpNextQueue.clearQueue()
        }
    }
}
