package msa.apps.podcastplayer.app.views.reviews.db

import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReviewsDatabaseTest {

    /** Reviews carry the device id in podTitle (as the server's parser sets it); the podcast's title and image are the details' two strings. */
    @Test
    fun storedReviewReadsBackColumnForColumnAndOtherDevicesReviewsGo() {
        val dao = ReviewsDatabase.getDatabase(RuntimeEnvironment.getApplication()).reviewDao()
        val review = ReviewDetails(ReviewItem("r1", "pod1").apply { podTitle = "device1"; podImage = "Ann" }, "Title", "http://127.0.0.1/a.png").apply {
            updatedTime = 42
            rating = 4.5f
            content = "Good"
        }
        dao.insert(review)
        dao.insert(ReviewDetails(ReviewItem("r2", "pod2").apply { podTitle = "device2" }, "Other", null))

        assertEquals(listOf("pod1"), dao.getReviewIdsByPodcast("device1"))
        val page = runBlocking {
            dao.getReviewsFactory().load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page
        assertEquals(review, page.data.first { it.reviewId == "r1" })

        // The posted-reviews screen keeps only this device's reviews.
        dao.deleteByPodcastId("device1")
        assertEquals(listOf("pod1"), dao.getReviewIdsByPodcast("device1"))
        assertEquals(emptyList<String>(), dao.getReviewIdsByPodcast("device2"))
    }
}
