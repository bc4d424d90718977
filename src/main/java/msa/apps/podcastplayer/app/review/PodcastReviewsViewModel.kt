/*
 * Holds the state behind the reviews sheet: which podcast is loaded, the user's own review and a
 * paged list of all reviews from the podcast server. loadReviews sets the podcast id, which
 * switchMap turns into a fresh Pager, and it starts a background fetch of the user's own review.
 * Delete, report and save update the own review locally or remotely and then refetch it.
 * myReviewLiveData is the single holder of the own review, and myReview reads from it.
 */
package msa.apps.podcastplayer.app.review

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.core.podcast.identity.device.DeviceIdentity
import app.network.PodcastServerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.views.reviews.db.ReviewItem
import msa.apps.podcastplayer.app.views.reviews.db.ReviewItemDataSource

class PodcastReviewsViewModel (application: Application) : AndroidViewModel(application) {
    /**
     * The device UUID identifies the user when fetching or deleting their own review.
     */
    private val userKey = DeviceIdentity.deviceUuid
    val myReviewLiveData = MutableLiveData<ReviewItem?>()
    private val podcastIdLiveData = MutableLiveData<String>()
    val reviewPages: LiveData<PagingData<ReviewItem>>
    var podcastTitle: String? = null
        private set

    var podcastId: String? = null
        private set

    /**
     * Stays at -1 until the first pager is built, then holds the creation time of the current
     * pager.
     */
    var loadTimestamp = -1
        private set
    val myReview: ReviewItem?
        get() = myReviewLiveData.value

    fun deleteMyReview() {
        val myReview = myReview
        // The review is cleared before the network call so the header switches to the write button
        // at once. The call is skipped when there was nothing to delete.
        myReviewLiveData.value = null
        if (myReview == null) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                PodcastServerApi.deleteReview(myReview.reviewId, userKey)
                loadMyReview()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun reportReview(reviewId: String, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                PodcastServerApi.reportReview(reviewId, type)
                loadMyReview()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun saveMyReview(review: ReviewItem) {
        // A zero updatedTime is replaced with the current time, so the header never shows a zero
        // date.
        if (review.updatedTime == 0L) {
            review.updatedTime = System.currentTimeMillis()
        }
        myReviewLiveData.postValue(review)
        try {
            loadMyReview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadReviews(podcastId: String, podcastTitle: String?) {
        this.podcastId = podcastId
        this.podcastTitle = podcastTitle
        // Setting the id drives reviewPages through switchMap. Setting it again, even with the
        // same id, builds a new pager.
        podcastIdLiveData.value = podcastId
        reloadMyReview()
    }

    private fun reloadMyReview() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                loadMyReview()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun loadMyReview() {
        // Returns without fetching when no podcast id is set. The result is posted because the
        // value may be written off the main thread.
        val podcastId = podcastId ?: return
        val review = PodcastServerApi.fetchMyReview(podcastId, userKey)
        myReviewLiveData.postValue(review)
    }

    private fun createReviewPages(podcastId: String): LiveData<PagingData<ReviewItem>> {
        // Stamps each new pager with its creation time, so the fragment can pass it along with the
        // pages.
        this.loadTimestamp = System.currentTimeMillis().toInt()
        val config = PagingConfig(
            pageSize = 20
        )
        // The factory builds a new data source on every invalidation. cachedIn keeps the loaded
        // pages in viewModelScope across observer changes.
        return Pager(config) {
            ReviewItemDataSource(podcastId)
        }.liveData.cachedIn(viewModelScope)
    }

    init {
        reviewPages = Transformations.switchMap(podcastIdLiveData) { podcastId: String -> createReviewPages(podcastId) }
    }
}
