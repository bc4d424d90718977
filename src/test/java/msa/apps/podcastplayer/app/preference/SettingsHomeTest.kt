package msa.apps.podcastplayer.app.preference

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.ids.AppSettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings home, as the drawer's "Settings" opens it: each header opens its page. */
@RunWith(RobolectricTestRunner::class)
class SettingsHomeTest {

    private fun openPage(home: AppPreferencesActivity, position: Int): AppPreferencesActivity {
        val list = home.findViewById<ListView>(com.itunestoppodcastplayer.app.R.id.pref_list)
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        val intent: Intent = shadowOf(home).nextStartedActivity
        val page = Robolectric.buildActivity(AppPreferencesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun everyHeaderOpensItsPageAndPodcastsPageSavesChargingOnly() {
        val home = Robolectric.buildActivity(AppPreferencesActivity::class.java).setup().get()
        val list = home.findViewById<ListView>(com.itunestoppodcastplayer.app.R.id.pref_list)
        assertTrue(list.adapter.count >= 14)
        for (i in 0 until list.adapter.count) {
            val header = list.adapter.getItem(i) as HeaderPreferenceActivity.Header
            val page = openPage(home, i)
            val shown = page.supportFragmentManager.fragments.map { it.javaClass.name }
            assertTrue("${header.fragment} not in $shown", header.fragment in shown)
            // The page is named by its header, where the toolbar and the system show it.
            assertEquals(header.getTitleText(page.resources).toString(), page.title.toString())
            if (header.fragment == PodcastPrefsFragment::class.java.name) {
                val fragment = page.supportFragmentManager.fragments.first { it is PreferenceFragmentCompat } as PreferenceFragmentCompat
                val before = AppSettingsManager.isCheckFeedUpdateOnChargingOnly()
                fragment.findPreference<SwitchPreferenceCompat>("checkFeedUpdateOnChargingOnly")!!.performClick()
                assertEquals(!before, AppSettingsManager.isCheckFeedUpdateOnChargingOnly())
            }
        }
    }
}
