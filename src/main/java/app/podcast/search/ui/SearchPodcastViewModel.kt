/*
 * Keeps the search text and the search type together in one MutableLiveData and turns each change
 * into a new paged query on the podcast repository. Each setter takes the current SearchPodcast or
 * a new one, changes one field and assigns it back. That makes switchMap swap searchResults for a
 * fresh Pager. Building the Pager also posts a Loading state and stamps lastRequestTime, which the
 * fragment passes as the key when it submits pages.
 */
package app.podcast.search.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.db.entity.Podcast
import app.ui.common.LoadState
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class SearchPodcastViewModel(application: Application) : BaseViewModel(application) {
    private val searchParams = MutableLiveData<SearchPodcast>()
    /**
     * Stays -1 until the first search. After that it holds System.currentTimeMillis() cut down to
     * an Int, so it marks each request but is not a readable time.
     */
    var lastRequestTime = -1
        private set

    val searchResults: LiveData<PagingData<Podcast>>

    var requestCode: String? = null

    var searchType: SortOption
        get() {
            return searchParams.value?.searchType ?: SortOption.Title
        }
        set(searchPodcastSourceType) {
            // The value is assigned again even when the object is unchanged, so changing the type
            // reruns the search with the current text.
            val params = searchParams.value ?: SearchPodcast()
            params.searchType = searchPodcastSourceType
            searchParams.value = params
        }

    init {
        searchResults = Transformations.switchMap(searchParams) { params -> getSearchPagedData(params) }
    }

    var searchText: String?
        get() = searchParams.value?.searchText
        set(value) {
            val params = searchParams.value ?: SearchPodcast()
            params.searchText = value
            searchParams.value = params
        }
    private fun getSearchPagedData(params: SearchPodcast?): LiveData<PagingData<Podcast>> {
        postLoadingState(LoadState.Loading)
        lastRequestTime = System.currentTimeMillis().toInt()
        val config =
            PagingConfig(pageSize = 20)
        return Pager(
            config = config,
            initialKey = null,
            pagingSourceFactory = {
                AppDatabaseDaos.podcastRepository.createPodcastSearchPager(
                    params?.searchText,
                    params?.searchType ?: SortOption.Title
                )
            }
        ).liveData.cachedIn(viewModelScope)
    }

    data class SearchPodcast(
        var searchText: String? = null,
        var searchType: SortOption = SortOption.Title
    )

}
