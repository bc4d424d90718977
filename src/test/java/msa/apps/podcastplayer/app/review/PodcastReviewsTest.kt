package msa.apps.podcastplayer.app.review

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.apiserver.PodcastApiStubServer
import app.db.entity.Podcast
import app.network.ApiClient
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PodcastReviewsTest {

    private fun <T> await(what: String, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun findText(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }

    @Test
    fun podcastPageReviewsButtonListsTheServersReviews() {
        val server = PodcastApiStubServer.start(0)
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiClient.SERVER_URL_KEY, "http://127.0.0.1:${server.port}").commit()
            val podcast = Podcast.create(null, "Reviewed Show", "Reviewed Show", "1002", "http://127.0.0.1/reviewed.xml", null, null)
            podcast.subscribed = true
            AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
            val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
                .setAction("msa.app.action.view_single_podcast").putExtra("LOAD_PODCAST_UID", podcast.podUUID)
            val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
            // The button answers once the page has loaded the podcast.
            val sheet = await("the reviews sheet") {
                activity.supportFragmentManager.findFragmentByTag("PodcastReviewsFragment")?.view
                    ?: run { activity.findViewById<View>(R.id.btn_reviews)?.performClick(); null }
            }
            await("the review") { findText(sheet, "Nice stories") }
        } finally {
            server.stop()
        }
    }
}
