/*
 * Holds the picker's state and turns the search text into a paged list of radio programs read from
 * the database. Each value set on searchText drives switchMap to build a fresh Pager for that
 * query, post Loading and update lastLoadTime. The fragment observes pagedData and the loading
 * state.
 */
package app.subscriptions.picker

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
import app.media.program.RadioProgram
import app.ui.common.LoadState
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class SubscriptionSelectionViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Stays -1 until the first pager is built, then is reset from the clock each time
     * createPagedList runs. It is passed to the adapter with every submission.
     */
    var lastLoadTime = -1
        private set
    private val searchTextLiveData = MutableLiveData<String?>()
    var requestCode: String? = null
    var searchText: String?
        get() = searchTextLiveData.value
        set(value) {
            searchTextLiveData.value = value
        }

    /**
     * switchMap drops the previous query's LiveData, so only the latest query's pages reach
     * observers. Nothing loads until searchText is first set.
     */
    private val filterResult: LiveData<PagingData<RadioProgram>> = Transformations.switchMap(searchTextLiveData) {
        createPagedList(it)
    }

    val pagedData: LiveData<PagingData<RadioProgram>>
        get() = filterResult

    private fun createPagedList(query: String?): LiveData<PagingData<RadioProgram>> {
        // Loading is posted before the pager exists, and the fragment's adapter refreshCallback
        // later posts Success.
        postLoadingState(LoadState.Loading)
        lastLoadTime = (System.currentTimeMillis()).toInt()
        // Reads pages of 20 rows from the repository by name. cachedIn keeps them in
        // viewModelScope, so a new observer after a view rebuild gets the cached pages.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
            ),
            pagingSourceFactory = {
                AppDatabaseDaos.radioRepository.getRadioPagedListByName(query)
            },
        )
            .liveData
            .cachedIn(viewModelScope)
    }
}
