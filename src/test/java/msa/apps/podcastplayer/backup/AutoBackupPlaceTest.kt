/*
 * Tests that the "Auto backup" switch asks where to back up when no place is stored, and that
 * choosing Google Drive stores the Drive location and turns the switch on. The settings page is
 * opened in AppPreferencesActivity. The sign-in screen it starts is answered with RESULT_OK
 * through the activity's shadow, so the result handling runs without a real account.
 */
package msa.apps.podcastplayer.backup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.preference.AppPreferencesActivity
import msa.apps.podcastplayer.app.preference.AutoBackupSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AutoBackupPlaceTest {

    /** With no place set, the "Auto backup" switch offers Google Drive beside a device folder; Drive, signed in, switches it on. */
    @Test
    fun autoBackupSwitchOffersGoogleDriveWhenNoPlaceIsSet() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Removing the location makes the switch click open the place dialog instead of turning on
        // directly.
        prefs.edit().remove("autoBackupLocationUriV2").putBoolean("autoBackup", false).commit()
        // These extras make the activity open straight onto the auto backup page, with no header
        // list.
        val intent = Intent(app, AppPreferencesActivity::class.java)
            .putExtra(":android:show_fragment", AutoBackupSettingsFragment::class.java.name).putExtra(":android:no_headers", true)
        val host = Robolectric.buildActivity(AppPreferencesActivity::class.java, intent).setup().get()
        val page = host.supportFragmentManager.fragments.first { it is AutoBackupSettingsFragment } as AutoBackupSettingsFragment
        val switch = page.findPreference<SwitchPreferenceCompat>("autoBackup")!!
        switch.performClick()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Entry 1 of the dialog is Google Drive; entry 0 is the device folder.
        assertEquals(app.getString(R.string.google_drive), choices.adapter.getItem(1).toString())
        choices.performItemClick(null, 1, 0)
        // Runs the queued work so the sign-in activity has been started before its result is sent
        // back.
        shadowOf(Looper.getMainLooper()).idle()
        // Answers that started activity with RESULT_OK, as a completed sign-in would.
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        assertEquals("GDrive", prefs.getString("autoBackupLocationUriV2", null))
        assertTrue(switch.isChecked)
    }
}
