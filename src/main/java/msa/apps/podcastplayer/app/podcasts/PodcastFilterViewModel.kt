/*
 * Drives a paged podcast list that is rebuilt from a single mutable ListFilter. Each time
 * listFilterLive emits, switchMap builds a new Pager over the podcast repository, marks the list
 * as loading and, if the tag changed, calls listChangedCallback. The mutators (updateListFilter,
 * the searchType setter, onSearchChanged, updateTagFilterOptions and refreshPodcasts) edit that
 * shared filter in place and emit it again. Tag choices are built from the podcast tags plus an
 * "all" entry and, when needed, a "not tagged" entry. Selection and id queries read the same
 * filter fields as the pager, and a second group of properties exposes the same state under other
 * names.
 */
package msa.apps.podcastplayer.app.podcasts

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
import app.db.entity.Podcast
import app.feed.dedup.FeedSortBy
import app.feed.dedup.TagFilter
import app.feed.model3.EpisodeFilter
import app.ids.AppSettingsManager
import app.ui.common.LoadState
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class PodcastFilterViewModel(application: Application) :
    BaseListViewModel<Podcast>(application) {

    var listChangedCallback: (() -> Unit)? = null
    /**
     * Tag id of the filter the pager was last built for. It is null before the first load, so the
     * first filter always counts as a tag change.
     */
    private var tagUUID: Long? = null

    var visibleCount = 0
    var filterActive = false
    var visible = false
    var scrollPosition = 0

    private val listFilterLive = MutableLiveData<ListFilter>()

    val listFilter: ListFilter?
        get() = listFilterLive.value

    /**
     * Set on every pager rebuild to the current millisecond time cut to Int, which keeps only the
     * low 32 bits. It works as a marker that changes per load, not as a usable time; -1 means
     * nothing has loaded yet.
     */
    var lastLoadTime: Int = -1
        private set

    /**
     * switchMap drops the old pager and builds a new one on every emission, even when the same
     * filter object is sent again. That is how the in-place edits and refreshPodcasts force a
     * reload.
     */
    val pagedPodcasts: LiveData<PagingData<Podcast>> = Transformations.switchMap(listFilterLive) { filter ->
        createPagedPodcasts(this, filter)
    }
    val podcastTags: LiveData<List<NamedTag>>
    val tagFilterOptions = MutableLiveData<List<NamedTag>>()
    val playlistTags: LiveData<List<NamedTag>>

    val playlistTagsValue: List<NamedTag>?
        get() = playlistTags.value

    val tagFilterOptionsValue: List<NamedTag>?
        get() = tagFilterOptions.value

    init {
        val tagDao = AppDatabaseDaos.namedTagRepository
        podcastTags = tagDao.getTagsLiveData(NamedTag.TagType.Podcast)
        playlistTags = tagDao.getTagsLiveData(NamedTag.TagType.Playlist)
    }

    override fun onCleared() {
        listChangedCallback = null
    }

    var searchType: SortOption
        get() = listFilter?.searchType ?: SortOption.Title
        set(searchType) {
            // Nothing happens until a filter exists. The filter must be reassigned to the LiveData
            // after the edit, or no emission occurs and the pager is not rebuilt.
            listFilter?.let { filter ->
                filter.searchType = searchType
                listFilterLive.value = filter
            }
        }

    fun getFilteredPodcastIds(): List<String> {
        val filter = listFilter ?: return emptyList()
        return AppDatabaseDaos.podcastRepository.getPodUUIDsQuery(
            filter.tagUUID, filter.hidePlayedPodcast, filter.searchText, filter.searchType
        )
    }

    fun getUnplayedEpisodeIds(podcast: Podcast): List<String> {
        val dao = AppDatabaseDaos
        // Settings are created for the podcast if missing; their prefetch count and sort order
        // limit and order the returned unplayed ids.
        val settings = dao.podcastSettingsRepository.getOrCreateSettings(podcast.podUuid)
        return dao.episodeQueries.queryEpisodeUUIDs(podcast.podUuid, podcast.needsResolution(),
            EpisodeFilter.Unplayed, false, settings.prefetchCount, settings.sortOrder, null)
    }

    fun updateTagFilterOptions(tags: List<NamedTag>?) {
        val options = ArrayList<NamedTag>()
        val app = getApplication<Application>()
        // The "all" entry always sits at index 0 with tag id 0, the same value the selection falls
        // back to below.
        options.add(0, NamedTag(app.getString(R.string.all), 0L, 0L, NamedTag.TagType.Podcast))
        tags?.let { podcastTags ->
            if (AppDatabaseDaos.podcastRepository.hasUntaggedPodcasts()) {
                // Added only when a tag list was passed and untagged podcasts exist; it carries
                // TagFilter.Untagged.code as its id.
                options.add(1, NamedTag(app.getString(R.string.not_tagged), TagFilter.Untagged.code, 0L, NamedTag.TagType.Podcast))
            }
            options.addAll(podcastTags)
        }

        // If the saved tag is not among the options, for example a tag that no longer exists, the
        // selection resets to 0 and the filter is re-posted with tag 0 so the list reloads.
        // postValue is used here, unlike the setValue calls elsewhere.
        val defaultTag = options.firstOrNull { it.tagId == AppSettingsManager.selectedPodTagUuidValue }
        if (defaultTag == null) {
            AppSettingsManager.selectedPodTagUuid = 0L
            listFilter?.let {
                it.tagUUID = 0
                listFilterLive.postValue(it)
            }
        }
        tagFilterOptions.postValue(options)
    }

    fun updateListFilter(tagUUID: Long, hidePlayedPodcast: Boolean, sortOption: FeedSortBy, sortDescending: Boolean) {
        // Reusing the existing filter keeps searchText and searchType; the first call starts from
        // the ListFilter defaults.
        val filter = listFilter ?: ListFilter()
        filter.apply {
            this.sortOption = sortOption
            this.tagUUID = tagUUID
            this.hidePlayedPodcast = hidePlayedPodcast
            this.sortDescending = sortDescending
        }
        listFilterLive.value = filter
    }

    fun selectAll(select: Boolean) {
        if (select) {
            val it = listFilter ?: return
            // Selects every podcast that matches the current filter and search, not only the pages
            // loaded so far. clearSelection runs first, so the result replaces the old selection.
            val ids = AppDatabaseDaos.podcastRepository.queryPodcasts(it.tagUUID, it.hidePlayedPodcast, it.sortOption,
                    it.sortDescending, it.searchText, it.searchType)
            clearSelection()
            setSelectedItems(ids)
        } else {
            clearSelection()
        }
    }

    // Names PodcastsFragment uses for the members above.
    val tagsLiveData: LiveData<List<NamedTag>> get() = tagFilterOptions
    val allTagsLiveData: LiveData<List<NamedTag>> get() = podcastTags
    val playlistTagsLiveData: LiveData<List<NamedTag>> get() = playlistTags
    val podcastsLiveData: LiveData<PagingData<Podcast>> get() = pagedPodcasts
    val loadingStateLiveData: LiveData<LoadState> get() = loadingState
    val dataVersion: Int get() = lastLoadTime
    val podcastsFilter: ListFilter? get() = listFilter
    val selectedPodcasts: List<Podcast> get() = selectedItems
    val selectedCount: Int get() = selectionCount
    val displayedPodcastCount: Int get() = visibleCount
    /**
     * Runs a repository query on every read.
     */
    val displayedPodcastIds: List<String> get() = getFilteredPodcastIds()
    var isEditMode: Boolean
        get() = isSelectionMode
        set(value) { isSelectionMode = value }
    var isSearchBarMode: Boolean
        get() = isSearchMode
        set(value) { isSearchMode = value }
    var searchQuery: String?
        get() = query
        set(value) { query = value }
    var listWidth = 0
    var isNewList = false
    var playingState = false
    var playingEpisodeUuid: String? = null

    fun setListChangedListener(listener: (() -> Unit)?) { listChangedCallback = listener }
    fun setPodcastsFilter(tagUUID: Long, hidePlayedPodcast: Boolean, sortOption: FeedSortBy, sortDescending: Boolean) =
        updateListFilter(tagUUID, hidePlayedPodcast, sortOption, sortDescending)
    fun updateTags(tags: List<NamedTag>?) = updateTagFilterOptions(tags)
    fun getEpisodeIds(podcast: Podcast): MutableList<String> = getUnplayedEpisodeIds(podcast).toMutableList()
    fun setPodcastCount(count: Int) { visibleCount = count }

    /** Sets the current filter again, so the pager reloads the list. */
    fun refreshPodcasts() {
        // Re-posts the same object so switchMap builds a fresh pager. It does nothing before the
        // first filter is set.
        listFilter?.let { listFilterLive.postValue(it) }
    }

    /**
     * Each field is passed straight to the repository queries. tagUUID 0 matches the "all" option
     * built in updateTagFilterOptions.
     */
    data class ListFilter(
        var tagUUID: Long = 0L,
        var hidePlayedPodcast: Boolean = false,
        var sortOption: FeedSortBy = FeedSortBy.BY_TITLE,
        var sortDescending: Boolean = false,
        var searchText: String? = null,
        var searchType: SortOption = SortOption.Title
    )

    override fun onSearchChanged() {
        /**
         * Copies the base query into searchText. Search changes are ignored until a filter exists.
         */
        listFilter?.apply {
            this.searchText = query
            listFilterLive.value = this
        }
    }

    companion object {
        private fun createPagedPodcasts(viewModel: PodcastFilterViewModel, listFilter: ListFilter)
                : LiveData<PagingData<Podcast>> {
            viewModel.postLoadingState(LoadState.Loading)
            viewModel.lastLoadTime = System.currentTimeMillis().toInt()
            viewModel.isNewList = true
            val uuid = viewModel.tagUUID
            // Only a tag change fires the callback. For example, going from tag 5 to tag 5 with
            // new search text does not fire it, but going from 5 to 0 does.
            if (uuid == null || uuid != listFilter.tagUUID) {
                viewModel.tagUUID = listFilter.tagUUID
                viewModel.listChangedCallback?.invoke()
            }
            // Loads pages of 20. cachedIn keeps the loaded pages in viewModelScope, so observers
            // that attach again get the cached data instead of a new load.
            return Pager(config = PagingConfig(pageSize = 20),
                pagingSourceFactory = {
                    AppDatabaseDaos.podcastRepository.createPodcastsPager(listFilter.tagUUID, listFilter.hidePlayedPodcast,
                        listFilter.sortOption, listFilter.sortDescending, listFilter.searchText, listFilter.searchType)})
                .liveData.cachedIn(viewModel.viewModelScope)
        }
    }

}
