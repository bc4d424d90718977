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
        val start = Robolectric.buildActivity(StartupActivity::class.java,
            Intent(context, StartupActivity::class.java).setAction("msa.app.action.view_car_mode")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = generateSequence { shadowOf(start).nextStartedActivity }
            .first { it.component?.className == CarModeActivity::class.java.name }

        val car = Robolectric.buildActivity(CarModeActivity::class.java, opened).setup().get()
        assertEquals("Episode 1", car.findViewById<TextView>(R.id.car_mode_title).text.toString())
        val before = MediaPlayerManager.currentPosition
        car.findViewById<View>(R.id.car_mode_forward).performClick()
        assertTrue(waitFor(10) { MediaPlayerManager.currentPosition >= before + 15_000 })
        car.findViewById<View>(R.id.car_mode_play_pause).performClick()
        assertTrue(waitFor(10) { !MediaPlayerManager.isPaused })
    }
}
