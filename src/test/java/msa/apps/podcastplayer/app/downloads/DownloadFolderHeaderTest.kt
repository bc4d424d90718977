package msa.apps.podcastplayer.app.downloads

import app.ScreenTestSupport
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.ScreenTestSupport.idle
import app.ScreenTestSupport.row
import app.ScreenTestSupport.start
import app.download.DownloadManager
import com.itunestoppodcastplayer.app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.After
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Downloads screen's header that asks for a download folder. */
@RunWith(RobolectricTestRunner::class)
class DownloadFolderHeaderTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    @get:Rule
    val folder = TemporaryFolder()

    /** No download folder: Yes on the header, a folder picked: the header's prompt goes away. */
    @Test
    fun headerPromptGoesOnceAFolderIsPicked() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val before = prefs.getString("downloadDirectoryUriV2", null)
        prefs.edit().remove("downloadDirectoryUriV2").commit()
        try {
            val activity = start("msa.app.action.view_download")
            val list = activity.findViewById<RecyclerView>(R.id.list_download)
            val prompt = context.getString(R.string.no_download_directory_prompt_message)
            row(list, prompt).findViewById<View>(R.id.button_setup).performClick()
            idle()
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            val picked = folder.newFolder("picked")
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            await("the prompt to go") {
                shadowOf(Looper.getMainLooper()).idle()
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 2000)
                true.takeIf { findText(list, prompt)?.isShown != true }
            }
            assertEquals(Uri.fromFile(picked).toString(), prefs.getString("downloadDirectoryUriV2", null))
        } finally {
            prefs.edit().putString("downloadDirectoryUriV2", before).commit()
            DownloadManager.setDownloadDirectory(null)
        }
    }
}
