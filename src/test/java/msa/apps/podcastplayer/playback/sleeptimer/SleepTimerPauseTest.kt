package msa.apps.podcastplayer.playback.sleeptimer

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.ScreenTestSupport
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.preference.AppPreferencesActivity
import msa.apps.podcastplayer.app.preference.SleepTimerPrefFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerControlFragment
import msa.apps.podcastplayer.app.views.videoplayer.VideoPlayerActivity
import msa.apps.podcastplayer.playback.type.PlaybackState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SleepTimerPauseTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** Runs the main looper's tasks one by one until the player plays (a streamed episode plays only for a moment here). */
    private fun untilPlaying() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        while (!MediaPlayerManager.isPlaying) {
            check(System.currentTimeMillis() < end) { "not playing: ${MediaPlayerManager.playState}" }
            if (looper.isIdle) { ShadowSystemClock.advanceBy(Duration.ofMillis(1)); Thread.sleep(5) } else looper.runOneTask()
        }
    }

    /** "Pause the sleep timer with playback" switched on by its row of the Sleep timer page for [body]; off, and the timer stopped, after it. */
    private fun withPauseSetting(body: () -> Unit) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), AppPreferencesActivity::class.java)
            .putExtra(":android:show_fragment", SleepTimerPrefFragment::class.java.name).putExtra(":android:no_headers", true)
        val page = Robolectric.buildActivity(AppPreferencesActivity::class.java, intent).setup().get()
        val list = ScreenTestSupport.await("the Sleep timer page") { page.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? SleepTimerPrefFragment }?.listView }
        ScreenTestSupport.row(list, "Pause the sleep timer with playback").performClick()
        try {
            body()
        } finally {
            prefs.edit().remove("pauseSleepTimerOnPlaybackPaused").commit()
            SleepTimer.stop(false)
        }
    }

    /** A 10-minute timer on, then an episode loads and pauses (as whilePaused loads it): the timer pauses with it. */
    private fun pausedWithTimer(podUUID: String, body: () -> Unit) {
        SleepTimer.setState(SleepTimerState.Counting)
        SleepTimer.startSleepTimer(SleepTimeType.FixedTime, 600_000L, false)
        PlaybackTestSupport.whilePaused(podUUID) {
            assertTrue(waitFor(10) { SleepTimer.state == SleepTimerState.Paused })
            body()
        }
    }

    /** "Pause sleep timer while playback is paused": the timer waits out a pause, ends with a stop, and counts on with play. */
    @Test
    fun sleepTimerPausesWithPlayback() {
        withPauseSetting {
            pausedWithTimer("heronsleep") {
                // Eleven minutes paused: the timer has not stopped the player.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
                assertEquals(PlaybackState.PAUSED, MediaPlayerManager.playState)
                PlaybackTestSupport.stop()
                assertTrue(waitFor(10) { SleepTimer.state == SleepTimerState.Inactive })
            }
            pausedWithTimer("heronsleep2") {
                MediaPlayerManager.resume()
                untilPlaying()
                assertEquals(SleepTimerState.Counting, SleepTimer.state)
            }
        }
    }

    /** A scheduled timer (window all day) stopped by the user turns the schedule off and tells observers so. */
    @Test
    fun scheduledTimerStoppedByTheUserIsShownOff() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        prefs.edit().putBoolean("prefScheduledSleepTimeEnabled", true).putInt("prefScheduledSleepTimeStart", 0)
            .putInt("prefScheduledSleepTimeEnd", 1440).commit()
        try {
            SleepTimer.autoStartIfNeeded()
            assertEquals(SleepTimerState.Counting, SleepTimer.state)
            SleepTimer.stop(true)
            assertFalse(SleepTimer.isEnabled)
            assertEquals(false, SleepTimerLiveData.enabledLiveData.value)
        } finally {
            prefs.edit().remove("prefScheduledSleepTimeEnabled").remove("prefScheduledSleepTimeStart").remove("prefScheduledSleepTimeEnd").commit()
            SleepTimer.stop(false)
            SleepTimer.isEnabled = true
        }
    }

    /** The full player opened while the timer waits out a pause shows the time the timer holds, in place of its idle icon. */
    @Test
    fun playerOpenedInThePauseShowsTheTimeLeft() {
        withPauseSetting {
            pausedWithTimer("heronopen") {
                val activity = ScreenTestSupport.start("podcastrepublic.playback.view.now_playing")
                val controls = ScreenTestSupport.await("the player's controls") {
                    ScreenTestSupport.fragments(activity.supportFragmentManager).firstNotNullOfOrNull { it as? PodPlayerControlFragment }?.view
                }
                val countdown = controls.findViewById<TextView>(R.id.text_sleep_timer_countdown)
                assertTrue("'${countdown.text}'", countdown.isShown && countdown.text.matches(Regex("09:5\\d|10:00")))
                assertFalse(controls.findViewById<View>(R.id.image_sleep_timer).isShown)
            }
        }
    }

    /** With video background play on (a turn keeps the pause), the video player made again in the pause shows the time the timer holds on its sleep button. */
    @Test
    fun videoPlayerTurnedInThePauseShowsTheTimeLeft() {
        AppSettingsManager.setVideoBackgroundPlay(true)
        try {
            withPauseSetting {
                pausedWithTimer("heronvideo") {
                    val video = Robolectric.buildActivity(VideoPlayerActivity::class.java, Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java)).setup().recreate()
                    ScreenTestSupport.idle()
                    val button = video.get().findViewById<Button>(R.id.imageView_sleep_timer)
                    assertTrue("'${button.text}'", button.isShown && button.text.trim().matches(Regex("09:5\\d|10:00")))
                }
            }
        } finally {
            AppSettingsManager.setVideoBackgroundPlay(false)
        }
    }
}
