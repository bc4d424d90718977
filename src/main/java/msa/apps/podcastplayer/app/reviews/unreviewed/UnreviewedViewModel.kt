package msa.apps.podcastplayer.app.reviews.unreviewed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.paging.map
import androidx.lifecycle.map
import app.db.entity.Podcast
import app.db.entity.StationInfo
import app.network.PodcastServerApi
import app.ui.common.LoadState
import app.core.podcast.identity.device.DeviceIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.app.views.reviews.db.ReviewDetails
import msa.apps.podcastplayer.app.views.reviews.db.ReviewsDatabase
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class UnreviewedViewModel(application: Application) : BaseViewModel(application) {
    data class SearchPodcast(
        var searchText: String? = null,
        var searchType: SortOption = SortOption.Title
    )

    private val reviewDao = ReviewsDatabase.getDatabase(application).reviewDao()
    var lastRefreshTime = -1
        private set
    var initialLoad = true
    private val searchParams = MutableLiveData<SearchPodcast>()
    var searchText: String?
        get() = searchParams.value?.searchText
        set(value) {
            searchParams.value = (searchParams.value ?: SearchPodcast()).apply {
                searchText = value
            }
        }

    // Set of podcastIds the user has already reviewed
    val reviewedPodcastIds = mutableSetOf<String>()

    init {
        loadReviewedPodcasts()
    }

    private fun loadReviewedPodcasts() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val ids = reviewDao.getReviewIdsByPodcast(DeviceIdentity.deviceUuid)
                reviewedPodcastIds.clear()
                reviewedPodcastIds.addAll(ids)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called after user submits a review for a podcast.
     */
    fun onReviewSubmitted(reviewItem: ReviewDetails, pId: String) {
        reviewedPodcastIds.add(pId)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Look up the submitted review to get its reviewId and update time
                PodcastServerApi.fetchMyReview(pId, DeviceIdentity.deviceUuid)?.let {
                    reviewItem.reviewId = it.reviewId
                    reviewItem.updatedTime = it.updatedTime
                }
                if (reviewItem.reviewId.isNotEmpty()) {
                    reviewDao.insert(reviewItem)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var searchType: SortOption
        get() = searchParams.value?.searchType ?: SortOption.Title
        set(value) {
            searchParams.value = (searchParams.value ?: SearchPodcast()).apply {
                searchType = value
            }
        }
    val pagedReviews: LiveData<PagingData<StationInfo>> = Transformations.switchMap(searchParams) {
        startSearch(it)
    }

    private fun startSearch(searchPodcast: SearchPodcast?): LiveData<PagingData<StationInfo>> {
        postLoadingState(LoadState.Loading)
        lastRefreshTime = System.currentTimeMillis().toInt()
        return Pager(PagingConfig(pageSize = 20)) {
            AppDatabaseDaos.podcastRepository.createPodcastSearchPager(searchPodcast?.searchText, searchPodcast?.searchType ?: SortOption.Title)
        }.liveData.map { data -> data.map { toStationInfo(it) } }
            .cachedIn(viewModelScope)
    }

    /** The list rows keep a podcast's id in title, its title in uuid, publisher and artwork. */
    private fun toStationInfo(podcast: Podcast) = StationInfo().apply {
        title = podcast.podUUID
        uuid = podcast.title
        imageUrl = podcast.publisher
        tuneUrl = podcast.preferredArtworkUrl
    }
}
