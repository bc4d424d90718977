/*
 * Backs a screen for tagging subscribed podcasts in bulk. It pages podcast search results and
 * keeps lookup maps of playlist tags, podcast tags and per-podcast tag ids, which callers fill
 * from the exposed live queries through the update methods. toPodcastItem and refreshItemTags
 * resolve ids only against those maps, so the maps should be filled first. Search text and type
 * share one SearchPodcast value, and each change reruns the paged query. selectedIds can be filled
 * with every matching podcast or cleared, and the assign methods write tag ids for chosen
 * podcasts.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging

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
import app.db.playhistory.entity.TagItem
import app.ui.common.LoadState
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import msa.apps.podcastplayer.app.collection.ItemList
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class PodcastTagSearchViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Every item built by toPodcastItem, keyed by podcast uuid, so refreshItemTags can re-resolve
     * tags without reloading podcasts; nothing here removes entries.
     */
    private val podcastItems = LinkedHashMap<String, OrganizePodcastsActivity.PodcastItem>()
    private val podTagsById = LinkedHashMap<Long, NamedTag>()
    /**
     * Podcast uuid to tag ids, rebuilt whole by updatePodTagItems; a podcast with several tag rows
     * gets all their ids in row order.
     */
    private val podTagIdsByPodcast = HashMap<String, LinkedList<Long>>()

    val playlistTagsById = LinkedHashMap<Long, NamedTag>()
    private val playlistTags: LiveData<List<NamedTag>>
    private val podcastTags: LiveData<List<NamedTag>>
    private val podTagsTableItems: LiveData<List<TagItem>>
    val selectedIds = ItemList<String>()

    /**
     * Stays -1 until the first search runs; each new search parameter value overwrites it.
     */
    var lastSearchTime = -1
        private set

    /**
     * Chooses the branch in toggleSearchResults: true after loadSearchResults, false after
     * clearSearchResults.
     */
    private var hasLoadedResults = false

    private val searchParams = MutableLiveData<SearchPodcast>()

    // Rebuilds the paged podcast list whenever the search parameters change
    private val pagedSearchResults: LiveData<PagingData<Podcast>> = Transformations.switchMap(searchParams) { searchPodcast ->
        postLoadingState(LoadState.Loading)
        lastSearchTime = System.currentTimeMillis().toInt()
        // A new Pager is built per parameter change; pagingSourceFactory makes a fresh source on
        // each invalidation, and cachedIn keeps loaded pages for the life of viewModelScope.
        Pager(
            config = PagingConfig(
                pageSize = 20,
            ),
            pagingSourceFactory = {
                AppDatabaseDaos.podcastRepository.createPodcastSearchPager(
                    query = searchPodcast?.searchText,
                    queryOption = searchPodcast?.searchType ?: SortOption.Title
                )
            }
        ).liveData.cachedIn(viewModelScope)
    }

    /**
     * The live queries are created once and only exposed; the maps change only when callers pass
     * their emissions to the update methods.
     */
    init {
        val daos = AppDatabaseDaos
        podTagsTableItems = daos.podcastTagRepository.getAllPodTagsLive()
        playlistTags = daos.namedTagRepository.getTagsLiveData(NamedTag.TagType.Playlist)
        podcastTags = daos.namedTagRepository.getTagsLiveData(NamedTag.TagType.Podcast)
    }

    val playlistTagsLiveData: LiveData<List<NamedTag>>
        get() = playlistTags

    val playlistTagsValue: List<NamedTag>?
        get() = playlistTags.value

    val podTagItemsLiveData: LiveData<List<TagItem>>
        get() = podTagsTableItems

    val podcastTagsLiveData: LiveData<List<NamedTag>>
        get() = podcastTags

    val podcastTagsValue: List<NamedTag>?
        get() = podcastTags.value

    val searchResults: LiveData<PagingData<Podcast>>
        get() = pagedSearchResults

    val searchType: SortOption
        get() {
            // With no parameters set yet this falls back to Title, the same default the pager
            // uses.
            val searchPodcastSourceType = searchParams.value?.searchType
            return searchPodcastSourceType ?: SortOption.Title
        }

    val searchText: String?
        get() = searchParams.value?.searchText

    fun assignPlaylistTags(selectedIds: List<String>, playlistTags: List<Long>) {
        AppDatabaseDaos.podcastRepository.updatePlaylistTagsForPodcasts(selectedIds, playlistTags)
    }

    fun assignPodTags(selectedIds: List<String>, tagUUIDs: List<Long>) {
        AppDatabaseDaos.podcastTagRepository.replaceTags(selectedIds, tagUUIDs)
    }

    fun clearSearchResults() {
        selectedIds.clear()
        hasLoadedResults = false
    }

    fun toPodcastItem(podcast: Podcast): OrganizePodcastsActivity.PodcastItem {
        val podcastItem = OrganizePodcastsActivity.PodcastItem(
            podcast.podUUID,
            podcast.title,
            podcast.publisher,
            podcast.preferredArtworkUrl,
            podcast.lastEpisodePubDate,
        )
        // Raw playlist ids are kept so refreshItemTags can resolve them again later; ids absent
        // from playlistTagsById are skipped, so an empty map yields an empty list.
        podcastItem.tagIds = podcast.getDefaultPlaylists()

        val playlistTags = LinkedList<NamedTag>()
        podcast.getDefaultPlaylists()?.forEach {
            playlistTagsById[it]?.run {
                playlistTags.add(this)
            }
        }
        podcastItem.playlists = playlistTags

        val podcastTags = LinkedList<NamedTag>()
        podTagIdsByPodcast[podcast.podUUID]?.forEach {
            podTagsById[it]?.run {
                podcastTags.add(this)
            }
        }
        podcastItem.tags = podcastTags

        podcastItems[podcastItem.uuid] = podcastItem
        return podcastItem
    }

    /**
     * Re-resolves every cached item against the current maps, playlists from each item's stored
     * tagIds and podcast tags from podTagIdsByPodcast, updating the items in place.
     */
    fun refreshItemTags() {
        podcastItems.forEach { entry ->
            val podcastUUID = entry.key
            val podcastItem = entry.value

            val playlistTags = LinkedList<NamedTag>()
            podcastItem.tagIds?.forEach {
                playlistTagsById[it]?.run {
                    playlistTags.add(this)
                }
            }
            podcastItem.playlists = playlistTags

            val podcastTags = LinkedList<NamedTag>()
            podTagIdsByPodcast[podcastUUID]?.forEach {
                podTagsById[it]?.run {
                    podcastTags.add(this)
                }
            }
            podcastItem.tags = podcastTags

            podcastItems[podcastItem.uuid] = podcastItem
        }
    }

    /**
     * Mutates the existing SearchPodcast and assigns it back, so switchMap fires even though the
     * object is the same; setValue must be called on the main thread.
     */
    fun setSearchText(text: String?) {
        (searchParams.value ?: SearchPodcast()).let {
            it.searchText = text
            searchParams.value = it
        }
    }

    fun setSearchType(searchPodcastSourceType: SortOption) {
        (searchParams.value ?: SearchPodcast()).let {
            it.searchType = searchPodcastSourceType
            searchParams.value = it
        }
    }

    /**
     * Toggles between selecting every podcast matching the current search and clearing that
     * selection.
     */
    fun toggleSearchResults() {
        if (hasLoadedResults) {
            clearSearchResults()
        } else {
            loadSearchResults()
        }
    }

    /**
     * Replaces the map rather than merging, so tags missing from the new list stop resolving.
     */
    fun updatePlaylistTags(playlistTagArray: List<NamedTag>) {
        playlistTagsById.clear()
        playlistTagArray.forEach {
            playlistTagsById[it.tagId] = it
        }
    }

    fun updatePodTagItems(podTagsTableItems: List<TagItem>) {
        podTagIdsByPodcast.clear()
        podTagsTableItems.forEach {
            podTagIdsByPodcast.getOrPut(it.itemUUID) { LinkedList() }.add(it.tagUID)
        }
    }

    fun updatePodcastTags(podTagArray: List<NamedTag>) {
        podTagsById.clear()
        podTagArray.forEach {
            podTagsById[it.tagId] = it
        }
    }

    private fun loadSearchResults() {
        // Runs synchronously on the caller's thread with the current searchText and searchType,
        // and the result replaces any prior selection.
        val uuids = AppDatabaseDaos.podcastRepository.getPodUUIDsQuery(
            0L,
            false,
            query = searchText,
            queryOption = searchType
        )
        selectedIds.clear()
        selectedIds.addAll(uuids)
        hasLoadedResults = true
    }

    /**
     * Fields are var so the setters above can update the current value in place.
     */
    data class SearchPodcast(var searchText: String? = null, var searchType: SortOption = SortOption.Title)
}
