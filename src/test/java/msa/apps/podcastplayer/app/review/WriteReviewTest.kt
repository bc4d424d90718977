/*
 * Covers writing, listing, editing and deleting a review posted from this device, against the API
 * server started before each test and stopped after it. writeReview opens a podcast's reviews
 * sheet, fills the input dialog with four stars, a name and a message, and presses OK. Unless it
 * runs offline, it then waits until the message shows in the sheet. myReviews opens the drawer's
 * Reviews screen, and row and items read ReviewDetails from that screen's paged lists. The later
 * checks ask the server through PodcastServerApi with this device's DeviceIdentity.deviceUuid, or
 * read AppState.syncChannel for the failure message.
 */
package msa.apps.podcastplayer.app.review

import app.ScreenTestSupport.fragments
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.apiserver.PodcastApiStubServer
import app.db.entity.Podcast
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.podcast.identity.device.DeviceIdentity
import app.network.PodcastServerApi
import app.ui.common.ScreenType
import msa.apps.podcastplayer.app.reviews.posted.MyReviewsFragment
import msa.apps.podcastplayer.app.views.reviews.db.ReviewDetails
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import app.db.entity.StationInfo
import msa.apps.podcastplayer.app.review.tabs.ReviewTabsFragment
import msa.apps.podcastplayer.app.review.tabs.ReviewsViewModel
import msa.apps.podcastplayer.app.reviews.unreviewed.UnreviewedFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.ScreenTestSupport
import app.ScreenTestSupport.await
import app.ui.common.event.SnackBarMessageEvent
import app.ui.state.AppState
import app.util3.SnackbarUtil
import com.google.android.material.snackbar.Snackbar

@RunWith(RobolectricTestRunner::class)
class WriteReviewTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /**
     * Matches a TextView whose exact text equals text, and only while it is shown, searching depth
     * first and returning the first match. Because hidden views never match, assertNull in the
     * delete test fails only on a visible copy.
     */
    private fun findText(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text && view.isShown) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }

    private lateinit var server: PodcastApiStubServer

    @Before
    fun startServer() {
        server = ScreenTestSupport.startApiServer()
    }

    @After
    fun stopServer() = server.stop()

    /** Opens the podcast page's reviews sheet, writes a review in its dialog and waits for it in the sheet's header (offline: the server stops before the post, and nothing is awaited). */
    private fun writeReview(itunesId: String, msg: String, offline: Boolean = false): StartupActivity {
        val podcast = Podcast.create(null, "Review Me $itunesId", "Review Me $itunesId", itunesId, "http://127.0.0.1/review-$itunesId.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
            .setAction("msa.app.action.view_single_podcast").putExtra("LOAD_PODCAST_UID", podcast.podUUID)
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        val sheet = await("the reviews sheet") {
            activity.supportFragmentManager.findFragmentByTag("PodcastReviewsFragment")?.view
                ?: run { activity.findViewById<View>(R.id.btn_reviews)?.performClick(); null }
        }
        // findViewById is not null-checked here, so the sheet's layout must contain
        // button_write_review. takeIf returns null while the button is hidden, which keeps await
        // polling.
        await("the write button") { sheet.findViewById<View>(R.id.button_write_review).takeIf { it.isShown } }.performClick()
        val dialog = await("the review dialog") {
            fragments(activity.supportFragmentManager).firstOrNull { it is ReviewInputDialog }?.view
        }
        val bar = dialog.findViewById<RatingBar>(R.id.rating_bar)
        bar.rating = 4f
        bar.onRatingBarChangeListener.onRatingChanged(bar, 4f, true) // as a touch on the stars
        dialog.findViewById<EditText>(R.id.extended_edit_text_name).setText("Ann")
        dialog.findViewById<EditText>(R.id.extended_edit_text_msg).setText(msg)
        val ok = dialog.findViewById<View>(R.id.button_ok)
        // OK must already be enabled once the rating, name and message are filled in. Otherwise
        // the test fails here, before anything is posted.
        assertTrue(ok.isEnabled)
        // In offline mode the server stops after the form is filled but before OK is pressed, so
        // the post is the first call to the server that can fail. The helper then returns without
        // waiting, and the caller watches for the error.
        if (offline) server.stop()
        ok.performClick()
        if (offline) return activity
        // The sheet's header now shows the own review, fetched back from the server.
        await("my review in the sheet") { findText(sheet, msg) }
        return activity
    }

    /**
     * Collects the items of every RecyclerView below view whose adapter is a PagingDataAdapter,
     * depth first, with null entries dropped. A RecyclerView adds only its adapter's items, and
     * its child views are not searched.
     */
    private fun items(view: View): List<Any> = if (view is RecyclerView) (view.adapter as? PagingDataAdapter<*, *>)?.snapshot()?.items.orEmpty().filterNotNull()
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { items(g.getChildAt(it)) } }.orEmpty()

    /** Opens the drawer's "Reviews" screen (Posted tab). */
    private fun myReviews(activity: StartupActivity): MyReviewsFragment {
        activity.openScreen(ScreenType.MY_REVIEWS)
        // The cast to a nullable type lets firstOrNull's null keep the polling going until the
        // fragment exists and has a view.
        return await("my reviews") { fragments(activity.supportFragmentManager).firstOrNull { it is MyReviewsFragment && it.view != null } as MyReviewsFragment? }
    }

    /**
     * Returns the posted review whose content equals msg exactly, or null while the list has not
     * loaded it.
     */
    private fun row(page: MyReviewsFragment, msg: String) = items(page.requireView()).filterIsInstance<ReviewDetails>().firstOrNull { it.content == msg }

    @Test
    fun writtenReviewIsPostedAndShownAsMyReview() {
        // All the checks are inside writeReview, which returns only once the message shows in the
        // sheet.
        writeReview("1777", "Loved every episode")
    }

    /** A post that fails is reported as failed, not thanked for. */
    @Test
    fun failedPostIsReportedNotThanked() {
        val activity = writeReview("1795", "Never sent", offline = true)
        // The event the failed post is expected to emit: the connection_failed text, long duration
        // and error type. await compares it with == against the channel's value.
        val failed = SnackBarMessageEvent(activity.getString(R.string.connection_failed), Snackbar.LENGTH_LONG, SnackbarUtil.MessageType.Error)
        await("the failure message") { AppState.syncChannel.value?.takeIf { it == failed } }
    }

    @Test
    fun postedReviewIsListedInMyReviews() {
        val page = myReviews(writeReview("1001", "Listed as mine"))
        await("the posted row") { row(page, "Listed as mine") }
        // The row names the reviewed podcast, as the server's list of my reviews gives it.
        await("the podcast's title") { findText(page.requireView(), "Morning Science Hour") }
    }

    /** The row's action menu edits the review (on the server too), then deletes it. */
    @Test
    fun myReviewIsEditedThenDeleted() {
        val activity = writeReview("1779", "First words")
        val page = myReviews(activity)
        val review = await("the posted row") { row(page, "First words") }
        // Item id 10 of the row's action menu is expected to open the edit dialog, as the next
        // await requires. Only the message is changed, so the rating and name stay as first
        // posted.
        page.onReviewItemClickedItemClicked(BottomSheetMenuItemClicked(0, 10, null, review))
        val dialog = await("the edit dialog") { fragments(activity.supportFragmentManager).firstOrNull { it is ReviewInputDialog }?.view }
        dialog.findViewById<EditText>(R.id.extended_edit_text_msg).setText("Second words")
        dialog.findViewById<View>(R.id.button_ok).performClick()
        await("the edited row") { row(page, "Second words") }
        // The row changes before the edit's post to the server ends.
        await("the edit on the server") { PodcastServerApi.fetchMyReview("1779", DeviceIdentity.deviceUuid)?.content?.takeIf { it == "Second words" } }
        Thread.sleep(2000) // the edit's reload of the server's list lands before the delete
        // Item id 20 is expected to delete. The row is looked up again so the handler gets the
        // edited review.
        page.onReviewItemClickedItemClicked(BottomSheetMenuItemClicked(0, 20, null, row(page, "Second words")))
        // Both conditions are checked in one poll: the row is gone from the list and the server
        // returns null for this podcast and device. takeIf turns false into null so await keeps
        // polling.
        await("the row gone") { (row(page, "Second words") == null && PodcastServerApi.fetchMyReview("1779", DeviceIdentity.deviceUuid) == null).takeIf { it } }
    }

    /** The sheet's own review is deleted from its edit menu: the server's copy goes and the header stays empty. */
    @Test
    fun ownReviewDeletedFromTheSheetStaysGone() {
        val activity = writeReview("1783", "Soon deleted")
        // The sheet shows the review as typed, and then the server's copy, which carries its id.
        await("the server's copy in the sheet") {
            // The edit icon is pressed only after this returns, so the delete acts on the copy
            // that carries the server's id.
            ViewModelProvider(activity)[PodcastReviewsViewModel::class.java].myReview?.reviewId?.takeIf { it.isNotEmpty() }
        }
        val sheet = activity.supportFragmentManager.findFragmentByTag("PodcastReviewsFragment")!!.requireView()
        sheet.findViewById<View>(R.id.imageView_review_item_edit).performClick()
        ScreenTestSupport.pickSheetItem(activity, activity.getString(R.string.delete))
        await("the server's copy gone") { (PodcastServerApi.fetchMyReview("1783", DeviceIdentity.deviceUuid) == null).takeIf { it } }
        // idle lets the sheet handle the delete's result before the header is checked. assertNull
        // uses the local findText, which skips hidden views.
        ScreenTestSupport.idle()
        assertNull(findText(sheet, "Soon deleted"))
    }

    /** The Unreviewed tab lists the podcasts this device has not reviewed yet. */
    @Test
    fun unreviewedTabLeavesOutReviewedPodcasts() {
        val activity = writeReview("1790", "Already reviewed")
        // Podcast 1791 is subscribed but gets no review, so it is the one expected to appear as
        // unreviewed.
        AppDatabaseDaos.podcastRepository.savePodcast(Podcast.create(null, "Not Yet", "Not Yet", "1791", "http://127.0.0.1/review-1791.xml", null, null)
            .apply { subscribed = true }, false)
        // myReviews runs again on each poll until the Posted list holds the review, which makes
        // sure the post finished before the tab is switched.
        await("the posted row") { row(myReviews(activity), "Already reviewed") }
        (fragments(activity.supportFragmentManager).first { it is ReviewTabsFragment } as ReviewTabsFragment).showTab(ReviewsViewModel.ReviewType.Unreviewed)
        val page = await("the unreviewed tab") { fragments(activity.supportFragmentManager).firstOrNull { it is UnreviewedFragment && it.view != null } }
        // The rows are StationInfo items, and the test expects each title in this list to be the
        // podcast's directory id. It waits until 1791 appears, then checks that the reviewed 1790
        // is absent.
        val ids = await("the unreviewed rows") { items(page.requireView()).filterIsInstance<StationInfo>().map { it.title }.takeIf { "1791" in it } }
        assertFalse("1790" in ids)
    }
}
