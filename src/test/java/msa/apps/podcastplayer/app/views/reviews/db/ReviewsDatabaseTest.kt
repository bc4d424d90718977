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

    @Test
    fun storedReviewReadsBackColumnForColumnAndIsFoundByPodcast() {
        val dao = ReviewsDatabase.getDatabase(RuntimeEnvironment.getApplication()).reviewDao()
        val review = ReviewDetails(ReviewItem("r1", "pod1"), "Ann", "device1").apply {
            podTitle = "Title"
            podImage = "http://127.0.0.1/a.png"
            updatedTime = 42
            rating = 4.5f
            content = "Good"
        }
        dao.insert(review)
        dao.insert(ReviewDetails(ReviewItem("r2", "pod2"), "Bob", "device2"))

        assertEquals(listOf("r1"), dao.getReviewIdsByPodcast("pod1"))
        val page = runBlocking {
            dao.getReviewsFactory().load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page
        assertEquals(review, page.data.first { it.reviewId == "r1" })

        dao.deleteByPodcastId("pod1")
        assertEquals(emptyList<String>(), dao.getReviewIdsByPodcast("pod1"))
        assertEquals(listOf("r2"), dao.getReviewIdsByPodcast("pod2"))
    }
}
