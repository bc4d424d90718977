/*
 * Opens the user episode filter editor at a fixed phone size and then its duration dialog. It taps
 * the number pad by screen position through ScreenTestSupport, so the test passes only when the
 * keys sit where they are drawn. It then checks the digits shown, the less-than label for 45 and
 * the disabled choice.
 */
package msa.apps.podcastplayer.app.views.episodes

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ScreenTestSupport
import app.ScreenTestSupport.findText
import app.ScreenTestSupport.idle
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.episodes.filters.users.UserEpisodeFilterEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The filter editor's duration dialog, used where its controls are drawn. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DurationFilterDialogTest {

    /** Taps where the pad draws 4 and 5: the dialog shows 45 and the less-than choice reads 45 minutes; its off choice is labelled. */
    @Test
    fun numberPadTypesWhereItsKeysAreDrawn() {
        val activity = Robolectric.buildActivity(UserEpisodeFilterEditActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserEpisodeFilterEditActivity::class.java)).setup().get()
        idle()
        activity.findViewById<View>(R.id.button_filter_duration).performClick()
        idle()
        // The dialog is found by its fragment tag; its window's decor view is the root for text
        // lookup and taps.
        val decor = (activity.supportFragmentManager.findFragmentByTag("EpisodeDurationFilterDialog") as DialogFragment).dialog!!.window!!.decorView
        // Finds the view showing the text and taps at its position. The !! fails the test if no
        // view shows that text.
        fun tap(text: String) = ScreenTestSupport.tap(decor, findText(decor, text)!!)
        tap("4")
        tap("5")
        assertEquals("45", decor.findViewById<TextView>(R.id.digits_display).text.toString())
        assertTrue(findText(decor, activity.getString(R.string.select_episodes_with_duration_less_than_d_minutes, 45))!!.isShown)
        assertTrue(findText(decor, activity.getString(R.string.disabled))!!.isShown)
    }
}
