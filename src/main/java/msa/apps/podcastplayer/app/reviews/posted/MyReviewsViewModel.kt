package msa.apps.podcastplayer.app.reviews.posted

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.core.podcast.identity.device.DeviceIdentity
import app.network.PodcastServerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.app.views.reviews.db.ReviewDao
import msa.apps.podcastplayer.app.views.reviews.db.ReviewDetails
import msa.apps.podcastplayer.app.views.reviews.db.ReviewItem
import msa.apps.podcastplayer.app.views.reviews.db.ReviewsDatabase

class MyReviewsViewModel(application: Application) :
    BaseViewModel(application) {

    private val reviewsDao: ReviewDao =
        ReviewsDatabase.getDatabase(application).reviewDao()
    private val currentUserId: String? = DeviceIdentity.deviceUuid
    var selectedPosition = -1
        private set

    // Room's paging source drops a change made while its first page loads, so the insert and the
    // delete below reload the list themselves.
    private var reviewsSource: PagingSource<Int, ReviewDetails>? = null

    val reviewsPagingData: LiveData<PagingData<ReviewDetails>> =
        Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = { reviewsDao.getReviewsFactory().also { reviewsSource = it } },
        )
            .liveData
            .cachedIn(viewModelScope)

    var initialLoad = true

    init {
        loadMyReviews()
        currentUserId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                reviewsDao.deleteByPodcastId(it)
            }
        }
    }

    private fun loadMyReviews() {
        val userId = currentUserId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val myReviews = PodcastServerApi.fetchMyReviews(userId)
            reviewsDao.insertAll(myReviews)
            reviewsSource?.invalidate()
        }
    }

    fun deleteReview(reviewDetails: ReviewDetails?) {
        val userId = currentUserId ?: return
        if (reviewDetails == null) return
        val reviewId = reviewDetails.reviewId
        viewModelScope.launch(Dispatchers.IO) {
            try {
                PodcastServerApi.deleteReview(reviewId, userId)
                reviewsDao.deleteReview(reviewId)
                reviewsSource?.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateReview(reviewItem: ReviewItem, reviewerName: String?, deviceId: String?) {
        val updated = ReviewDetails(reviewItem, reviewerName, deviceId)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                reviewsDao.insert(updated)
                loadMyReviews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
