/*
 * Backs a top-charts screen for one genre and country. getPodcasts creates the podcast LiveData
 * and hands the pair to setChartsGenreAndCountry, which may start a background load on the IO
 * dispatcher. The load fetches charts from PodcastDirectory, marks subscribed entries through
 * FeedFetcher, and posts the list between Loading and Success states. Selection is kept both as
 * base-class items and as positions in selectedPositions, and clearSelection empties both.
 */
package msa.apps.podcastplayer.app.topcharts

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.collection.ItemList
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import app.db.entity.Podcast
import app.feed.fetch.FeedFetcher
import app.feed.fetch.PodcastDirectory
import app.feed.fetch.PodcastGenre
import app.ui.common.LoadState

class TopChartsOfGenreViewModel(application: Application) : BaseListViewModel<Podcast>(application) {

    /**
     * Created lazily by getPodcasts; a load that finishes before then posts nowhere because of the
     * safe call.
     */
    private var podcasts: MutableLiveData<List<Podcast>?>? = null
    private var updatedPositions: MutableLiveData<List<Int>>? = null
    var query2: String? = null

    private var genre = PodcastGenre.Podcast_All
    private var countryCode = "us"
    /**
     * Stays false until the first setChartsGenreAndCountry call, so that first call loads even
     * when genre and country match the defaults.
     */
    private var chartsRequested = false

    private val selectedPositions: ItemList<Int> = ItemList()

    fun selectPodcast(podcast: Podcast, pos: Int) {
        toggleSelection(podcast)
        // The position is appended on every call, whether the toggle selected or deselected the
        // podcast.
        selectedPositions.add(pos)
    }

    fun getSelectedPositions(): List<Int> {
        return selectedPositions.itemList
    }

    fun getPodcastTags(): List<NamedTag>? {
        return podcastTags
    }

    fun getPodcasts(genre: PodcastGenre, countryCode: String?): LiveData<List<Podcast>?> {
        if (podcasts == null) {
            podcasts = MutableLiveData()
        }
        setChartsGenreAndCountry(genre, countryCode)
        return podcasts!!
    }

    fun getUpdatedPositions(): LiveData<List<Int>> {
        if (updatedPositions == null) {
            updatedPositions = MutableLiveData()
        }
        return updatedPositions!!
    }

    private var podcastTags: List<NamedTag>? = null

    fun loadPodcastTags() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                podcastTags = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun loadPodcasts(scope: CoroutineScope) {
        loadingState.postValue(LoadState.Loading)
        // Tags are read here only if loadPodcastTags has not filled them yet; this runs on the
        // caller's IO coroutine.
        if (podcastTags == null) {
            podcastTags = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
        }
        // Throws CancellationException once the view model scope is cancelled, so a cleared view
        // model skips the network call, and later skips posting.
        scope.ensureActive()
        var list: List<Podcast>? = null
        try {
            list = PodcastDirectory.instance.getTopCharts(countryCode, genre, false)
            FeedFetcher.updateSubscribedFlags(list)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        scope.ensureActive()
        // A failed fetch leaves list null, so observers get an empty list instead of null.
        podcasts?.postValue(list ?: mutableListOf())
        loadingState.postValue(LoadState.Success)
    }

    // Clears the selection; when force is set, selects every loaded podcast afterwards.
    fun refresh(force: Boolean) {
        if (force) {
            clearSelection()
            this.podcasts?.value?.let {
                setSelectedItems(it)
            }
        } else {
            clearSelection()
        }
    }

    fun setChartsGenreAndCountry(genre: PodcastGenre, countryCode: String?) {
        var reload = !chartsRequested
        if (this.genre != genre) {
            this.genre = genre
            reload = true
        }

        if (this.countryCode != countryCode) {
            // A null country falls back to "us".
            this.countryCode = countryCode ?: "us"
            reload = true
        }

        // A load starts on the first call or when genre or country differs from the stored values,
        // so repeated calls with the same pair reuse the list already posted.
        if (reload) {
            chartsRequested = true
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    loadPodcasts(this)
                } catch (ex: CancellationException) {
                    throw ex
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onSearchChanged() {
    }

    override fun clearSelection() {
        super.clearSelection()
        this.selectedPositions.clear()
    }

    fun updateSubscribedFlags() {
        if (this.podcasts != null) {
            val positions = FeedFetcher.updateSubscribedFlags(this.podcasts?.value)
            // Nothing is posted when FeedFetcher returns no positions, and nothing at all until
            // getUpdatedPositions has created the LiveData.
            if (positions.isNotEmpty()) {
                this.updatedPositions?.postValue(positions)
            }
        }
    }
}
