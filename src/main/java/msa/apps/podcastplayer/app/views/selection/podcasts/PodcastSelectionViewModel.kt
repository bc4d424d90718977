/*
 * Keeps the state of a screen for picking tags or podcasts. namedTags pages the podcast tags,
 * while podcasts is rebuilt by switchMap whenever searchPodcastLiveData gets a value from
 * setSearchText, setSortOption or the selectionType setter. Picked ids live in podcastIds and
 * tagIds, and their loaded flags turn true after a select-all fills them.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.liveData
import androidx.paging.map
import app.db.entity.Podcast
import app.feed.dedup.FeedSortBy
import app.feed.dedup.TagFilter
import app.ui.common.LoadState
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.collection.ItemList
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class PodcastSelectionViewModel(app: Application) : BaseViewModel(app) {

    /**
     * The setters change this object in place and assign it again; LiveData notifies observers on
     * every assignment, even of the same instance.
     */
    data class SearchPodcast(
        var searchText: String? = null,
        var searchType: SortOption = SortOption.Title
    )

    var needsReload = true

    private val searchPodcastLiveData = MutableLiveData<SearchPodcast>()

    private fun searchPodcastResults(b: SearchPodcast?): LiveData<PagingData<Podcast>> {
        postLoadingState(LoadState.Loading)
        // toInt keeps the low 32 bits of the clock, so the key changes on each call but may be
        // negative.
        refreshKey = System.currentTimeMillis().toInt()
        val pager = Pager(
            config = PagingConfig(
                pageSize = 20
            ),
            pagingSourceFactory = {
                val searchText = b?.searchText
                val searchType = b?.searchType ?: SortOption.Title
                AppDatabaseDaos.podcastRepository.createPodcastsPager(
                    tagId = TagFilter.AllTags.code,
                    unplayedOnly = false,
                    sortOption = FeedSortBy.BY_TITLE,
                    descending = false,
                    query = searchText,
                    queryOption = searchType
                )
            }
        )
        // Caching in viewModelScope lets observers share loaded pages for as long as the view
        // model lives.
        return pager.liveData.cachedIn(viewModelScope)
    }

    /**
     * Emits nothing until searchPodcastLiveData first holds a value.
     */
    val podcasts: LiveData<PagingData<Podcast>> =
        Transformations.switchMap(searchPodcastLiveData) {
            this.searchPodcastResults(it)
        }

    /**
     * Built when the view model is made; each new paging source also posts Loading and renews
     * refreshKey.
     */
    val namedTags: LiveData<PagingData<NamedTag>> = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            postLoadingState(LoadState.Loading)
            refreshKey = System.currentTimeMillis().toInt()
            AppDatabaseDaos.namedTagRepository.getTagsPagedByType(NamedTag.TagType.Podcast)
        }).liveData.cachedIn(viewModelScope)

    /**
     * needsReload is set only on a real change, but the search seed runs on any Podcasts
     * assignment. Example: Tags to Podcasts sets needsReload, posts SearchPodcast() and starts
     * podcasts loading.
     */
    var selectionType: SelectionType = SelectionType.Tags
        set(value) {
            if (value != field) {
                field = value
                needsReload = true
            }
            if (value == SelectionType.Podcasts && searchPodcastLiveData.value == null)
                searchPodcastLiveData.value = SearchPodcast()
        }

    val searchText: String?
        get() = searchPodcastLiveData.value?.searchText


    val searchType: SortOption
        get() = searchPodcastLiveData.value?.searchType ?: SortOption.Title

    fun setSearchText(s: String?) {
        val searchPodcast = searchPodcastLiveData.value ?: SearchPodcast()
        searchPodcast.searchText = s
        searchPodcastLiveData.value = searchPodcast
    }

    fun setSortOption(searchPodcastSourceType: SortOption) {
        val searchPodcast = searchPodcastLiveData.value ?: SearchPodcast()
        searchPodcast.searchType = searchPodcastSourceType
        searchPodcastLiveData.value = searchPodcast
    }

    var refreshKey: Int = -1

    val podcastIds = ItemList<String>()



    var podcastIdsLoaded: Boolean = false
        private set

    /**
     * Clears only the list that belongs to the current selectionType.
     */
    fun clearSelection() {
        if (SelectionType.Podcasts == selectionType) {
            podcastIds.clear()
            podcastIdsLoaded = false
        } else {
            tagIds.clear()
            tagIdsLoaded = false
        }
    }

    fun getTagItems(tags: PagingData<NamedTag>): PagingData<SelectItem> {
        return tags
            .insertSeparators<NamedTag, NamedTag> { before: NamedTag?, _: NamedTag? ->
                if (before == null) {
                    NamedTag(
                        getApplication<PRApplication>().getString(R.string.all),
                        0L,
                        0L,
                        NamedTag.TagType.Podcast
                    )
                } else {
                    // null stands for no separator
                    null
                }
            }
            .map {
                // isTagType keeps its true default, so these rows bind as tag rows.
                SelectItem(itemId = it.tagId.toString(), title = it.tagName)
            }
    }

    /**
     * Load podcastIds from db into [podcastIds] list.
     */
    fun selectAllPodcasts() {
        // Uses the current search text and type, so select-all covers only podcasts that match the
        // active search.
        val ids = AppDatabaseDaos.podcastRepository.getPodUUIDsQuery(
            tagId = 0L,
            unplayedOnly = false,
            query = searchText,
            queryOption = searchType
        )
        // Clearing first makes the result replace any earlier selection instead of adding to it.
        podcastIds.clear()
        podcastIds.addAll(ids)
        if (podcastIds.isNotEmpty) {
            // Remove the ALL tag
            tagIds.remove(0L)
        }
        podcastIdsLoaded = true
    }

    val tagIds = ItemList<Long>()

    var tagIdsLoaded: Boolean = false
        private set

    /**
     * Load tagIds from db into [tagIds] list.
     */
    fun selectAllTags() {
        // The all row with id 0 is put in front, so tags with ids 5 and 9 give tagIds [0, 5, 9].
        val tags = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
        tags.add(
            0,
            NamedTag(
                getApplication<Application>().getString(R.string.all),
                0L,
                0L,
                NamedTag.TagType.Podcast
            )
        )
        val ids = tags.map {
            it.tagId
        }
        tagIds.clear()
        tagIds.addAll(ids)
        tagIdsLoaded = true
    }
}
