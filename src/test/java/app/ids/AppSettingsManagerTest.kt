/*
 * Writes values under the keys the settings screens use and checks that AppSettingsManager reads
 * them back. Then sets two values through AppSettingsManager and checks the raw keys they land
 * under.
 */
package app.ids

import androidx.preference.PreferenceManager
import app.feed.dedup.UpdateFrequency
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
        prefs.edit().putInt("fastForwardTime", 30).putInt("markAsPlayedThreshold", 90)
            .putString("globalPodcastCheckFeedUpdate", "24").apply()
        assertEquals(30, AppSettingsManager.instance.fastForwardTime)
        assertEquals(90, AppSettingsManager.markAsPlayedPercent)
        // The list preference's string "24" is read as UpdateFrequency.EVERY_DAY.
        assertEquals(UpdateFrequency.EVERY_DAY, AppSettingsManager.podcastFeedUpdateFrequency)

        // One value is set through a setter method and one through a property; both must reach the
        // shared preferences keys checked below.
        AppSettingsManager.setRssCountry("de")
        AppSettingsManager.sleepModeTimer = 45
        assertEquals("de", prefs.getString("rss_country", null))
        assertEquals(45, prefs.getInt("sleepModeTimer", 0))
    }
}
