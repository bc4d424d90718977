package msa.apps.podcastplayer.app.preference

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.SwitchPreferenceCompat
import app.ids.AppSettingsManager
import com.itunestoppodcastplayer.app.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrefsPagesTest {

    private fun <T : BasePrefsFragment> open(fragment: T): T {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** The playlists page: switching "continue to next playlist" on is seen by the settings. */
    @Test
    fun playlistsPageSwitchReachesSettings() {
        val page = open(SyncPrefsFragment())
        assertFalse(AppSettingsManager.getContinueToNextPlaylist())
        page.findPreference<SwitchPreferenceCompat>("continueToNextPlaylist")!!.performClick()
        assertTrue(AppSettingsManager.getContinueToNextPlaylist())
    }

    /** Car mode: keeping the screen on turns the always-on switch off. */
    @Test
    fun carModeScreenSwitchesExcludeEachOther() {
        val page = open(CarModePrefsFragment())
        val alwaysOn = page.findPreference<SwitchPreferenceCompat>("carModeScreenAlwaysOn")!!
        alwaysOn.performClick()
        page.findPreference<SwitchPreferenceCompat>("keepCarModeScreenOn")!!.performClick()
        assertFalse(alwaysOn.isChecked)
    }

    /** Sleep timer: turning on "start on playing" is seen by the settings. */
    @Test
    fun sleepTimerStartOnPlayingReachesSettings() {
        val page = open(SleepTimerPrefFragment())
        page.findPreference<SwitchPreferenceCompat>("startSleepTimerOnPlaying")!!.performClick()
        assertTrue(AppSettingsManager.isStartSleepTimerOnPlaying)
    }
}
