/*
 * Loads one streamed episode paused through PlaybackTestSupport.whilePaused, then starts a
 * one-minute fixed sleep timer and moves the main looper's clock past it. The test then checks
 * that the player ends STOPPED, that the timer is back to Inactive and that LocalMediaPlayer no
 * longer plays.
 */
package app.playback

import android.os.Looper
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimeType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState
import msa.apps.podcastplayer.playback.type.PlaybackState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackJobsTest {

    /** An episode streamed from this machine is loaded; a one-minute sleep timer then stops it. */
    @Test
    fun streamPlaysAndSleepTimerStopsIt() = PlaybackTestSupport.whilePaused("sleeppod") { ids ->
        assertEquals(ids[0], MediaPlayerManager.currentUuid)
        // The timer's state is set to Counting before it is started with a fixed 60,000 ms.
        SleepTimer.setState(SleepTimerState.Counting)
        SleepTimer.startSleepTimer(SleepTimeType.FixedTime, 60_000L, false)
        // Moves Robolectric's main-looper clock 61 s, one second past the timer, running the
        // delayed work due in that time without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // The stop may complete after the looper work, so it is polled for up to 5 s.
        assertTrue(PlaybackTestSupport.waitFor(5) { MediaPlayerManager.playState == PlaybackState.STOPPED })
        assertEquals(SleepTimerState.Inactive, SleepTimer.state)
        assertTrue(!LocalMediaPlayer.isPlaying)
    }
}
