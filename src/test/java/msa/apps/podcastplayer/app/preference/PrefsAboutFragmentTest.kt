package msa.apps.podcastplayer.app.preference

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.ids.AppSettingsManager
import com.itunestoppodcastplayer.app.R
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ScreenTestSupport
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Settings > About: the debug log, once turned on, is what the bug report mails. */
@RunWith(RobolectricTestRunner::class)
class PrefsAboutFragmentTest {

    @Test
    fun debugLogIsCapturedAndAttachedToTheBugReport() {
        AppSettingsManager.isBugReportPrivacyAccepted = true
        // FileProvider keeps the folders of the first test of this JVM; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_Light) }.setup().get()
        val page = PrefsAboutFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        page.requireView().findViewById<View>(R.id.layout_debug_log).performClick()
        page.requireView().findViewById<View>(R.id.layout_report_bug).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        var chooser: Intent? = null
        while (chooser == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            chooser = shadowOf(host).nextStartedActivity
        }
        page.requireView().findViewById<View>(R.id.layout_debug_log).performClick()

        val log = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val text = File(RuntimeEnvironment.getApplication().cacheDir, log.lastPathSegment!!).readText()
        assertTrue(text, text.contains("Debug log is now enabled."))
    }

    /** Settings > About, as its header opens it: every row shows its label on the screen, and "Report a bug" first asks about privacy. */
    @Test
    fun rowsShowTheirLabelsAndReportABugAsksFirst() {
        AppSettingsManager.isBugReportPrivacyAccepted = false
        val intent = Intent(RuntimeEnvironment.getApplication(), AppPreferencesActivity::class.java)
            .putExtra(":android:show_fragment", PrefsAboutFragment::class.java.name).putExtra(":android:no_headers", true)
        val host = Robolectric.buildActivity(AppPreferencesActivity::class.java, intent).setup().get()
        val page = host.supportFragmentManager.fragments.first { it is PrefsAboutFragment }.requireView()
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 1080, 1920)
        for (id in listOf(R.id.layout_twitter, R.id.layout_reddit, R.id.layout_pr_web, R.id.layout_change_log, R.id.layout_terms,
                R.id.layout_oos, R.id.layout_debug_log, R.id.layout_report_bug)) {
            val row = page.findViewById<View>(id)
            assertTrue("${host.resources.getResourceEntryName(id)}: ${row.height}", row.height > 0 && ScreenTestSupport.texts(row).single().isNotBlank())
        }
        (ScreenTestSupport.findText(page, host.getString(R.string.report_a_bug))!!.parent as View).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(host.getString(R.string.report_bug_privacy_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertFalse(AppSettingsManager.isBugReportPrivacyAccepted)
    }
}
