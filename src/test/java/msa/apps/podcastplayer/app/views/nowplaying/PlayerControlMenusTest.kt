package msa.apps.podcastplayer.app.views.nowplaying

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import android.widget.SeekBar
import android.widget.TextView
import app.feed.LoopbackServer
import app.feed.model3.EpisodeFilter
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import app.playqueue.PlayQueueSource
import app.playqueue.UpNextQueue
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.app.dialogs.TimePickerDialog2
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import msa.apps.podcastplayer.playback.type.PlaybackState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.ScreenTestSupport.openControls

/** The player's control panel menus, on an episode of the test's own served from this machine. */
@RunWith(RobolectricTestRunner::class)
class PlayerControlMenusTest {

    /** "Play from position" in the more menu: the time typed in its picker is where the episode goes on from. */
    @Test
    fun playFromTypedPosition() = PlaybackTestSupport.whilePaused("pospod") { ids ->
        val (host, controls) = openControls("pospod", ids[0])
        controls.onPlaybackControlMoreItemClicked(BottomSheetMenuItemClicked(0, 8, null, null))
        shadowOf(Looper.getMainLooper()).idle()
        val picker = host.supportFragmentManager.findFragmentByTag("fragment_dlg") as TimePickerDialog2
        val view = picker.requireView()
        view.findViewById<NumberPicker>(R.id.numberPicker_hour).value = 0
        view.findViewById<NumberPicker>(R.id.numberPicker_minute).value = 0
        view.findViewById<NumberPicker>(R.id.numberPicker_second).value = 30
        view.findViewById<View>(R.id.button_ok).performClick()
        assertTrue(waitFor(5) { MediaPlayerManager.currentPosition in 29_000L..31_000L })
    }

    /** Play mode "single episode" picked in the player: at the episode's end playback stops instead of going on with Up Next. */
    @Test
    fun singleEpisodeModeStopsAtTheEpisodesEnd() {
        val audio = PlaybackTestSupport.wav()
        LoopbackServer(mapOf("/m1.wav" to audio, "/m2.wav" to audio)).use { server ->
            val ids = PlaybackTestSupport.savePodcast("modepod", server.url("/m1.wav"), server.url("/m2.wav"))
            UpNextQueue.updateQueue(PlayQueueSource.Factory.forPodcast("modepod", EpisodeFilter.Unplayed, null), ids.toMutableList(), ids[0])
            val (_, controls) = openControls("modepod", ids[0])
            controls.onPlayModeItemClicked(BottomSheetMenuItemClicked(0, PlaybackMode.SINGLE_EPISODE.value, null, null))
            try {
                PlaybackTestSupport.play("modepod", ids[0], server.url("/m1.wav"))
                assertTrue(waitFor(20) { MediaPlayerManager.playState?.isStoppedOrCompleted() == true })
                waitFor(3) { MediaPlayerManager.currentUuid != ids[0] }
                assertEquals(ids[0], MediaPlayerManager.currentUuid)
            } finally {
                PlaybackTestSupport.stop()
            }
        }
    }

    /**
     * The seek bar and the time labels: a drag to the bar's middle, then its first quarter, goes there in the 48 s
     * episode, and the labels read the time played and the time left. More > "Mark episode as played" ends it as
     * played and goes on with Up Next.
     */
    @Test
    fun seekBarDragsAndMarkPlayedFromTheMoreMenu() = PlaybackTestSupport.whilePaused("barpod", 2) { ids ->
        UpNextQueue.updateQueue(PlayQueueSource.Factory.forPodcast("barpod", EpisodeFilter.Unplayed, null), ids.toMutableList(), ids[0])
        val (_, controls) = openControls("barpod", ids[0])
        val view = controls.requireView()
        val bar = view.findViewById<SeekBar>(R.id.seekBar_timing)
        for ((share, texts) in listOf(0.5f to ("00:24" to "-00:24"), 0.25f to ("00:12" to "-00:36"))) {
            bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
            bar.layout(0, 0, 1000, 60)
            val x = bar.paddingLeft + (1000 - bar.paddingLeft - bar.paddingRight) * share
            val now = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 30f, 0))
            val position = (48_000 * share).toLong()
            assertTrue(waitFor(5) { MediaPlayerManager.currentPosition in position - 500..position + 500 })
            assertEquals(texts, view.findViewById<TextView>(R.id.textView_pod_play_timing).text.toString() to
                view.findViewById<TextView>(R.id.textView_play_total_time).text.toString())
        }
        controls.onPlaybackControlMoreItemClicked(BottomSheetMenuItemClicked(0, 0, null, null))
        assertTrue(waitFor(10) { AppDatabaseDaos.episodeQueries.getEpisode(ids[0])!!.getPlayProgress() == 1000 })
        // The next episode's load settles before the player is stopped, or it would land in a later test.
        waitFor(20) { MediaPlayerManager.currentUuid == ids[1] && MediaPlayerManager.playState.let { it == PlaybackState.PLAYING || it == PlaybackState.PREPARED || it?.isPaused() == true } }
        assertTrue(waitFor(10) { MediaPlayerManager.currentUuid == ids[1] })
    }
}
