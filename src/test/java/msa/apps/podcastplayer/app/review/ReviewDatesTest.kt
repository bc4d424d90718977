/*
 * Checks that the reviews sheet dates each review by the timestamp the server gives it. The test
 * saves a subscribed podcast with directory id 1002 and opens its page and reviews sheet, the same
 * way the other review tests do. It then finds the row holding "Nice stories" and draws that row's
 * rating view onto a canvas that collects every string passed to drawText. The assertion looks for
 * "2023" among those strings, the year of the server's review for this id.
 */
package msa.apps.podcastplayer.app.review

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.ScreenTestSupport
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.db.entity.Podcast
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReviewDatesTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** The reviews sheet dates each review of the server by the time it was written (2023 here), not 1970. */
    @Test
    fun reviewsShowTheDateTheyWereWritten() {
        // The server is started inside the test, and the finally block stops it even when an await
        // or assertion throws.
        val server = ScreenTestSupport.startApiServer()
        try {
            val podcast = Podcast.create(null, "Heron Reviewed", "Heron Reviewed", "1002", "http://127.0.0.1/heron-reviewed.xml", null, null)
            podcast.subscribed = true
            AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
            val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
                .setAction("msa.app.action.view_single_podcast").putExtra("LOAD_PODCAST_UID", podcast.podUUID)
            val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
            // Each poll returns the sheet's view if the fragment exists. Otherwise it clicks the
            // reviews button and returns null so await tries again.
            val sheet = await("the reviews sheet") {
                activity.supportFragmentManager.findFragmentByTag("PodcastReviewsFragment")?.view
                    ?: run { activity.findViewById<View>(R.id.btn_reviews)?.performClick(); null }
            }
            // The row is the parent of the matched text view, so R.id.rating_state has to sit
            // inside that same parent for the lookup below.
            val row = await("the review") { findText(sheet, "Nice stories")?.parent as? View }
            val rating = row.findViewById<View>(R.id.rating_state)
            val drawn = mutableListOf<String>()
            // Width and height are raised to at least 1 because createBitmap rejects zero sizes,
            // which a view that was never laid out would have. Only this drawText overload is
            // captured, so text drawn by other calls is not collected.
            rating.draw(object : Canvas(Bitmap.createBitmap(maxOf(rating.width, 1), maxOf(rating.height, 1), Bitmap.Config.ARGB_8888)) {
                override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += text }
            })
            // The collected strings are the failure message, so a failing run shows everything the
            // view drew.
            assertTrue(drawn.toString(), drawn.any { "2023" in it })
        } finally {
            server.stop()
        }
    }
}
