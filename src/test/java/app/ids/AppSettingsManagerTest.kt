package app.ids

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppSettingsManagerTest {

    @Test
    fun keepsValuesUnderThePreferenceScreensKeys() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // As the preference screens store them: a list preference keeps a string.
        prefs.edit().putInt("fastForwardTime", 30).putString("markAsPlayedThreshold", "90")
            .putBoolean("rightHandOperation", true).apply()
        assertEquals(30, AppSettingsManager.instance.fastForwardTime)
        assertEquals(90, AppSettingsManager.markAsPlayedPercent)
        assertEquals(true, AppSettingsManager.isRightHandOperation)

        AppSettingsManager.setRssCountry("de")
        AppSettingsManager.sleepModeTimer = 45
        assertEquals("de", prefs.getString("rss_country", null))
        assertEquals(45, prefs.getInt("sleepModeTimer", 0))
    }
}
