/*
 * Checks the podcast page's reviews sheet against the API server that
 * ScreenTestSupport.startApiServer starts before each test and stopServer stops after it.
 * openReviews saves a subscribed podcast with the given directory id and opens StartupActivity on
 * its page through the view_single_podcast intent. It then polls until the sheet's fragment has a
 * view. The tests wait on text in that view, or on the reports the server records, so the server's
 * reviews for ids 1002, 1999 and 1001 decide what each test sees.
 */
package msa.apps.podcastplayer.app.review

import android.content.Intent
import android.view.View
import app.apiserver.PodcastApiStubServer
import app.db.entity.Podcast
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import androidx.fragment.app.Fragment
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.ScreenTestSupport
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText

@RunWith(RobolectricTestRunner::class)
class PodcastReviewsTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /**
     * Set in startServer before each test. stopServer reads it after each test, and JUnit runs
     * that even when the test fails.
     */
    private lateinit var server: PodcastApiStubServer

    @Before
    fun startServer() {
        server = ScreenTestSupport.startApiServer()
    }

    @After
    fun stopServer() = server.stop()

    /** Opens the podcast page of the directory id and its reviews sheet; returns the sheet's fragment. */
    private fun openReviews(itunesId: String): Fragment {
        // The id also goes into the feed URL, so podcasts saved for different ids get different
        // URLs. The fourth argument is the id that decides which of the server's reviews the sheet
        // shows.
        val podcast = Podcast.create(null, "Reviewed Show", "Reviewed Show", itunesId, "http://127.0.0.1/reviewed-$itunesId.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
            .setAction("msa.app.action.view_single_podcast").putExtra("LOAD_PODCAST_UID", podcast.podUUID)
        // setup() takes the activity through create, start and resume, so the intent's action has
        // been handed over before polling begins.
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        // The button answers once the page has loaded the podcast.
        return await("the reviews sheet") {
            // The sheet counts as found only once it has a view. Until then each poll clicks the
            // button again and returns null so await keeps polling, and once the sheet exists no
            // further click is made.
            activity.supportFragmentManager.findFragmentByTag("PodcastReviewsFragment")?.takeIf { it.view != null }
                ?: run { activity.findViewById<View>(R.id.btn_reviews)?.performClick(); null }
        }
    }

    @Test
    fun podcastPageReviewsButtonListsTheServersReviews() {
        val sheet = openReviews("1002").requireView()
        await("the review") { findText(sheet, "Nice stories") }
    }

    @Test
    fun podcastWithNoReviewsShowsTheEmptyMessage() {
        val sheet = openReviews("1999").requireView()
        await("the empty message") { findText(sheet, "There are no reviews yet")?.takeIf { it.isShown } }
    }

    /** A review's "more" menu reports it as spam, then as inappropriate. */
    @Test
    fun reviewIsReported() {
        val page = openReviews("1001") as PodcastReviewsFragment
        await("the review") { findText(page.requireView(), "Great show") }
        // Calls the menu handler directly. The test expects the entry with item id 10 to reach the
        // server as flag type 1, and the entry with id 20 as flag type 2, each carrying the review
        // id given last.
        page.onReviewItemMoreClickedItemClicked(BottomSheetMenuItemClicked(0, 10, null, "r1"))
        page.onReviewItemMoreClickedItemClicked(BottomSheetMenuItemClicked(1, 20, null, "r2"))
        // Waits until exactly two reports have arrived, then compares sets, so the order in which
        // the two posts reach the server does not matter.
        await("the reports") { server.reports.map { it.optString("reviewId") to it.optInt("flagType") }.takeIf { it.size == 2 } }
            .let { assertEquals(setOf("r1" to 1, "r2" to 2), it.toSet()) }
    }
}
