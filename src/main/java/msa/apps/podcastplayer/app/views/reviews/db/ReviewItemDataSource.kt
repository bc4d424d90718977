/*
 * Paging source that fetches every review of one podcast from the server in a single request and
 * reports progress through AppState.trackState. Both page keys are null, so the whole list forms
 * one page and no further pages are loaded. getRefreshKey returns null, so a refresh starts again
 * from the initial key.
 */
package msa.apps.podcastplayer.app.views.reviews.db

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.PodcastServerApi
import app.ui.common.LoadState
import app.ui.state.AppState

class ReviewItemDataSource (private val podcastId: String): PagingSource<String, ReviewItem>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, ReviewItem> {
        return try {
            withContext(Dispatchers.IO) {
                AppState.trackState.postValue(LoadState.Loading)

                val reviews = PodcastServerApi.fetchPodcastReviews(podcastId)

                AppState.trackState.postValue(LoadState.Success)
                LoadResult.Page(
                    data = reviews,
                    prevKey = null,
                    nextKey = null,
                )
            }
        } catch (e: Exception) {
            // Any exception from the request becomes an error result for Paging instead of
            // propagating.
            LoadResult.Error<String, ReviewItem>(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, ReviewItem>): String? = null
}
