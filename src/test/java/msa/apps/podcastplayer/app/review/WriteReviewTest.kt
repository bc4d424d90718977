package msa.apps.podcastplayer.app.review

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import app.apiserver.PodcastApiStubServer
import app.db.entity.Podcast
import app.network.ApiClient
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WriteReviewTest {

    private fun <T> await(what: String, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun findText(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text && view.isShown) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun writtenReviewIsPostedAndShownAsMyReview() {
        val server = PodcastApiStubServer.start(0)
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiClient.SERVER_URL_KEY, "http://127.0.0.1:${server.port}").commit()
            val podcast = Podcast.create(null, "Review Me Show", "Review Me Show", "1777", "http://127.0.0.1/review-me.xml", null, null)
            podcast.subscribed = true
            AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
            val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
                .setAction("msa.app.action.view_single_podcast").putExtra("LOAD_PODCAST_UID", podcast.podUUID)
            val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
            val sheet = await("the reviews sheet") {
                activity.supportFragmentManager.findFragmentByTag("PodcastReviewsFragment")?.view
                    ?: run { activity.findViewById<View>(R.id.btn_reviews)?.performClick(); null }
            }
            await("the write button") { sheet.findViewById<View>(R.id.button_write_review).takeIf { it.isShown } }.performClick()
            val dialog = await("the review dialog") {
                fragments(activity.supportFragmentManager).firstOrNull { it is ReviewInputDialog }?.view
            }
            val bar = dialog.findViewById<RatingBar>(R.id.rating_bar)
            bar.rating = 4f
            bar.onRatingBarChangeListener.onRatingChanged(bar, 4f, true) // as a touch on the stars
            dialog.findViewById<EditText>(R.id.extended_edit_text_name).setText("Ann")
            dialog.findViewById<EditText>(R.id.extended_edit_text_msg).setText("Loved every episode")
            val ok = dialog.findViewById<View>(R.id.button_ok)
            assertTrue(ok.isEnabled)
            ok.performClick()
            // The sheet's header now shows the own review, fetched back from the server.
            await("my review in the sheet") { findText(sheet, "Loved every episode") }
        } finally {
            server.stop()
        }
    }
}
