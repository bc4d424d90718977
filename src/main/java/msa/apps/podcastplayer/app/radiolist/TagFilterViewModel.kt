/*
 * Supplies the tag-filtered, paged radio station list and the tag choices for its filter bar. A
 * ListFilter held in listFilterLiveData drives the list: updateFilter and onSearchChanged set it,
 * and switchMap then calls buildPagedList, which builds a new Pager and fires refreshCallback when
 * the tag changes. updateTagList builds the tag choices from the database tags plus leading "all"
 * and "not tagged" entries and posts them to mutableTags. updateFilter has to run before search or
 * selectAll have any filter to work with.
 */
package msa.apps.podcastplayer.app.radiolist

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.itunestoppodcastplayer.app.R
import app.feed.dedup.TagFilter
import app.media.program.RadioProgram
import app.radio.RadioSortOrder
import app.ui.common.LoadState
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import java.util.ArrayList
import java.util.LinkedList

/**
 * ViewModel for the radio station list filtered by tag.
 */
class TagFilterViewModel(application: Application) : BaseListViewModel<RadioProgram>(application) {

    /**
     * Mutable filter state; equals and hashCode both use all four fields.
     */
    class ListFilter(
            var tagUUID: Long = 0,
            var sortOption: RadioSortOrder = RadioSortOrder.BY_TITLE,
            var isSortDescending: Boolean = false,
            var searchText: String? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ListFilter) return false
            if (tagUUID != other.tagUUID) return false
            if (sortOption != other.sortOption) return false
            if (isSortDescending != other.isSortDescending) return false
            if (searchText != other.searchText) return false

            return true
        }

        /**
         * Combines the same four fields equals compares with the 31 multiplier, so equal filters
         * hash alike; a null searchText adds 0.
         */
        override fun hashCode(): Int {
            var result = tagUUID.hashCode()
            result = 31 * result + sortOption.hashCode()
            result = 31 * result + (if (isSortDescending) 1 else 0)
            result = 31 * result + (searchText?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ListFilter(tagUUID=$tagUUID, " +
                    "sortOption=$sortOption, " +
                    "isSortDescending=$isSortDescending, " +
                    "searchText=$searchText)"
        }
    }

    private val listFilterLiveData = MutableLiveData<ListFilter>()

    /**
     * Stays -1 until buildPagedList first runs, then holds the current millisecond time cut down
     * to Int.
     */
    private var _lastLoadTime: Int = -1

    val lastLoadTime: Int
        get() = _lastLoadTime

    private var tagUUID: Long? = null

    var refreshCallback: (() -> Unit)? = null

    /**
     * Each value set on listFilterLiveData, even the same instance again, calls buildPagedList and
     * swaps in a new Pager.
     */
    val pagedEpisodes: LiveData<PagingData<RadioProgram>> =
            Transformations.switchMap(listFilterLiveData) { buildPagedList(it) }

    val tagsLiveData: LiveData<List<NamedTag>> =
            AppDatabaseDaos.namedTagRepository.getTagsLiveData(NamedTag.TagType.Radio)

    val tags: LiveData<List<NamedTag>>
        get() = tagsLiveData

    val mutableTags = MutableLiveData<List<NamedTag>?>()

    val currentTags: List<NamedTag>?
        get() = mutableTags.value

    var totalCount: Int = 0

    val listFilter: ListFilter?
        get() = listFilterLiveData.value

    override fun onCleared() {
        // Clear the refreshCallback
        refreshCallback = null
    }

    /**
     * Runs the full query on the calling thread; with no filter set yet it returns an empty list.
     */
    private fun loadFilteredList(): List<RadioProgram> {
        val filter = listFilter ?: return LinkedList()
        return AppDatabaseDaos.radioRepository.queryRadioItems(
                filter.tagUUID,
                filter.sortOption,
                filter.isSortDescending,
                filter.searchText
        )
    }

    var isSearching = false

    // Last screen width seen in the override layout mode, and the last play state and item shown.
    var gridArtworkSize = 0
    var playbackSpeed = -1
    var playMode: String? = null

    /**
     * Runs on IO because updateTagList calls the repository; it uses the tags LiveData's current
     * value, which may be null.
     */
    fun refreshTags() {
        viewModelScope.launch(Dispatchers.IO) { updateTagList(tagsLiveData.value) }
    }

    var isRefreshing = false

    /**
     * Does nothing until updateFilter has created a filter; otherwise it copies query into
     * searchText and sets the filter again to reload.
     */
    override fun onSearchChanged() {
        listFilter?.run {
            searchText = query
            listFilterLiveData.value = this
        }
    }

    /**
     * Selection comes from the full query rather than from the loaded pages, so matching items on
     * unloaded pages are selected too.
     */
    fun selectAll(select: Boolean) {
        if (select) {
            clearSelection()
            setSelectedItems(loadFilteredList())
        } else {
            clearSelection()
        }
    }

    fun updateFilter(tagUUID: Long,
                     sortOption: RadioSortOrder,
                     sortDescending: Boolean) {
        // Reuses the current filter so its searchText carries over a tag or sort change.
        val filter = listFilter ?: ListFilter()
        filter.apply {
            this.tagUUID = tagUUID
            this.sortOption = sortOption
            this.isSortDescending = sortDescending
        }
        listFilterLiveData.value = filter
    }

    /**
     * Output always starts with "all" at id 0; when tags is non-null and hasRadios is true, "not
     * tagged" follows at index 1, then the given tags. A null input yields just ["all"]. postValue
     * lets this run off the main thread.
     */
    fun updateTagList(tags: List<NamedTag>?) {
        val res = ArrayList<NamedTag>()
        res.add(0, NamedTag(getApplication<Application>().getString(R.string.all), 0, 0, NamedTag.TagType.Radio))
        if (tags != null) {
            val hasUntagged = AppDatabaseDaos.radioRepository.hasRadios()
            if (hasUntagged) {
                res.add(1, NamedTag(getApplication<Application>().getString(R.string.not_tagged), TagFilter.Untagged.code, 0, NamedTag.TagType.Radio))
            }
            res.addAll(tags)
        }
        mutableTags.postValue(res)
    }

    private fun buildPagedList(filter: ListFilter): LiveData<PagingData<RadioProgram>> {
        postLoadingState(LoadState.Loading)
        _lastLoadTime = System.currentTimeMillis().toInt()
        // Notify the callback only when the selected tag changes
        val savedTagUUID = tagUUID
        // The first call always notifies, because tagUUID starts null; after that, changing from
        // tag 5 to tag 5 with a new sort does not notify, while 5 to 7 does.
        if (savedTagUUID == null || savedTagUUID != filter.tagUUID) {
            tagUUID = filter.tagUUID
            refreshCallback?.invoke()
        }
        // The source factory captures this filter, so later edits apply only after a new Pager;
        // cachedIn shares loaded pages across observers for the ViewModel's lifetime.
        return Pager(
                config = PagingConfig(pageSize = 20),
                pagingSourceFactory = {
                    AppDatabaseDaos.radioRepository.queryRadioPagedList(
                            filter.tagUUID,
                            filter.sortOption,
                            filter.isSortDescending,
                            filter.searchText)
                }
        ).liveData.cachedIn(viewModelScope)
    }
}
