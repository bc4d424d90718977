/*
 * Tests car mode: opening it from the "msa.app.action.view_car_mode" action on StartupActivity,
 * its forward and play/pause buttons, and its sleep timer menu. Each test runs inside
 * PlaybackTestSupport.whilePaused with its own podcast id, and the second one uses the episode ids
 * it is given. Results are checked on the shared MediaPlayerManager and SleepTimer state, polled
 * with waitFor because playback reacts asynchronously.
 */
package msa.apps.podcastplayer.carmode

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarModeTest {

    /** The car-mode action opens car mode on the loaded episode; its buttons skip ahead and resume playback. */
    @Test
    fun carModeOpensFromItsActionAndItsButtonsControlPlayback() = PlaybackTestSupport.whilePaused("carpod") {
        val context = RuntimeEnvironment.getApplication()
        // StartupActivity handles the action by starting other activities, so the car mode intent
        // is read from what it started.
        val start = Robolectric.buildActivity(StartupActivity::class.java,
            Intent(context, StartupActivity::class.java).setAction("msa.app.action.view_car_mode")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes started activities one by one until car mode; the sequence ends at null, so
        // first() throws if car mode was never started.
        val opened = generateSequence { shadowOf(start).nextStartedActivity }
            .first { it.component?.className == CarModeActivity::class.java.name }

        // Launching with the captured intent gives car mode the extras StartupActivity attached.
        val car = Robolectric.buildActivity(CarModeActivity::class.java, opened).setup().get()
        assertEquals("Episode 1", car.findViewById<TextView>(R.id.car_mode_title).text.toString())
        val before = MediaPlayerManager.currentPosition
        car.findViewById<View>(R.id.car_mode_forward).performClick()
        // Passes once the position has moved at least 15 000 ms past where it was before the
        // click.
        assertTrue(waitFor(10) { MediaPlayerManager.currentPosition >= before + 15_000 })
        car.findViewById<View>(R.id.car_mode_play_pause).performClick()
        // The player was paused, so this click has to resume it.
        assertTrue(waitFor(10) { !MediaPlayerManager.isPaused })
    }

    /** Car mode's sleep timer button: "after this episode" sets the timer to the episode's end, "stop" ends it. */
    @Test
    fun carModeSleepTimerButtonSetsAndStopsTheTimer() = PlaybackTestSupport.whilePaused("carsleep") { ids ->
        app.playqueue.UpNextQueue.updateQueue(app.playqueue.PlayQueueSource.Factory.forPodcast("carsleep",
            app.feed.model3.EpisodeFilter.Unplayed, null), ids.toMutableList(), ids[0])
        // Its length, as a feed gives it.
        msa.apps.podcastplayer.db.database.AppDatabaseDaos.episodeQueries.updateEpisodeMetadata(ids[0], "00:48", 48)
        // Started with no intent; it shows whatever the queue built above has loaded.
        val car = Robolectric.buildActivity(CarModeActivity::class.java).setup().get()
        // Depth-first search for the first ListView under a view, or null if there is none.
        fun list(v: View): android.widget.ListView? = v as? android.widget.ListView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        // Opens the button's menu and picks its [item]th entry.
        fun pick(item: Int) {
            car.findViewById<View>(R.id.car_mode_sleep_timer).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The menu is the application's latest popup window; !! fails if it holds no list.
            list(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!.performItemClick(null, item, 0L)
        }
        // Entry 0 is "after this episode": the timer counts toward the end of the 48-second
        // episode.
        pick(0)
        assertTrue(waitFor(10) { SleepTimer.isSleepAfterEpisode && SleepTimer.state == SleepTimerState.Counting })
        pick(1)
        // Read once with no waitFor, so stopping must take effect during the click itself.
        assertEquals(SleepTimerState.Inactive, SleepTimer.state)
    }
}
