package msa.apps.podcastplayer.app.upnext

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.lifecycle.viewModelScope
import app.ui.common.PageState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class UpNextListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One state object is reused: position holds the item count, and updatedAt holds the value
     * from episodeQueueRepository.getTotalDuration(), which getTotalDuration returns.
     */
    private val itemCountState: PageState = PageState()
    val countLiveData = MutableLiveData<PageState>()
    var selectedIndex: Int = -1
        private set

    val upNextList = Pager(
        config = PagingConfig(
            pageSize = 20,
        ),
        pagingSourceFactory = { AppDatabaseDaos.episodeQueueRepository.getPagedItems() }
    ).liveData.cachedIn(viewModelScope)

    var refreshEnabled = true

    // Set when the list is left for a podcast page, so the layout animation plays on return.
    var isListAnimationPending = false

    fun getItemCount(): Int {
        return itemCountState.position
    }

    fun getTotalDuration(): Long {
        return itemCountState.updatedAt
    }

    /**
     * Only a changed count triggers the query. The same object is posted twice: first with the new
     * count, then from the IO thread with the queried value.
     */
    fun setItemCount(itemCount: Int) {
        if (itemCountState.position != itemCount) {
            itemCountState.position = itemCount
            countLiveData.value = itemCountState
            viewModelScope.launch(Dispatchers.IO) {
                val totalDuration = AppDatabaseDaos.episodeQueueRepository.getTotalDuration()
                itemCountState.updatedAt = totalDuration
                countLiveData.postValue(itemCountState)
            }
        }
    }
}
