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
}
