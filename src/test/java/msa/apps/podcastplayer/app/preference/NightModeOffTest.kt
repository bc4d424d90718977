package msa.apps.podcastplayer.app.preference

import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import androidx.preference.Preference
import app.ScreenTestSupport.idle
import app.ids.AppSettingsManager
import app.theme.ThemeConfig
import app.ui.common.ThemeNightMode
import com.itunestoppodcastplayer.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NightModeOffTest {

    /** Night mode "Off" after "Always on" (the chosen theme Light): the open page goes back to the light theme. */
    @Test
    fun offAfterAlwaysOnGoesBackToTheChosenTheme() {
        AppSettingsManager.themeNightMode = ThemeNightMode.Always
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), AppPreferencesActivity::class.java)
                .putExtra(":android:show_fragment", UiPreferencesFragment::class.java.name).putExtra(":android:no_headers", true)
            val activity = Robolectric.buildActivity(AppPreferencesActivity::class.java, intent).setup().get()
            idle()
            assertEquals(ThemeConfig.Dark, AppSettingsManager.themeColor)
            val page = activity.supportFragmentManager.fragments.first { it is UiPreferencesFragment } as UiPreferencesFragment
            page.findPreference<Preference>("themeNightMode")!!.performClick()
            idle()
            activity.supportFragmentManager.findFragmentByTag("NightModePreferenceFragment")!!.requireView()
                .findViewById<RadioButton>(R.id.switch_night_mode_off).performClick()
            // The page recreates itself a moment after the event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            idle()
            assertTrue(activity.isDestroyed)
            assertEquals(ThemeConfig.Light, AppSettingsManager.themeColor)
        } finally {
            AppSettingsManager.themeNightMode = ThemeNightMode.Disabled
        }
    }
}
