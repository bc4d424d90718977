package msa.apps.podcastplayer.app.views.nowplaying

import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import app.feed.LoopbackServer
import app.feed.model3.EpisodeFilter
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import app.playqueue.PlayQueueSource
import app.playqueue.UpNextQueue
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.TimePickerDialog2
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
}
