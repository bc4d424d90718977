/*
 * Fetches featured or trending podcast charts for one country on a background coroutine, publishes
 * them through LiveData, and keeps a selection of chart entries. getPodcasts creates the list
 * LiveData and starts the first forced load. loadCharts then decides whether a country or tab
 * change calls for a reload and runs loadPodcasts on the IO dispatcher, which posts a loading
 * state, fetches, marks subscribed entries and posts the list. Selected positions are tracked
 * beside the base selection and cleared together with it. updateSubscribedFlags re-marks the
 * current list and reports changes through updatedPositions.
 */
package msa.apps.podcastplayer.app.topcharts

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.db.entity.Podcast
import app.feed.fetch.FeedFetcher
import app.feed.fetch.PodcastDirectory
import app.feed.fetch.PodcastGenre
import app.ui.common.LoadState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.collection.ItemList
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import java.util.LinkedList

class TopChartsViewModel(application: Application) : BaseListViewModel<Podcast>(application) {


    /**
     * Stays null until getUpdatedPositions is called, and updateSubscribedFlags posts nothing
     * while it is null.
     */
    private var updatedPositions: MutableLiveData<List<Int>>? = null

    /**
     * Created only by getPodcasts, so any load that finishes before that call posts its result
     * nowhere.
     */
    private var podcasts: MutableLiveData<List<Podcast>>? = null

    var genres: MutableList<PodcastGenre> = ArrayList()
        private set

    var tagName: String? = null

    var namedTags: List<NamedTag>? = null
        private set
    var position: Int = 0
    /**
     * Any change of this value in loadCharts forces a reload, even without the force flag.
     */
    private var chartsCountry: String = "us"
    private var selectedGenre: PodcastGenre? = PodcastGenre.Podcast_Art
    /**
     * Gets a position on every selectPodcast call, whether that call selects or deselects, and is
     * emptied only by clearSelection.
     */
    private val selectedPositions = ItemList<Int>()


    var tabSelection = TabSelection.Featured
        private set


    init {
        populateGenres()
    }

    /**
     * Keys each genre by its localized label and sorts the labels, so the list follows the current
     * locale's String order, which is case-sensitive. If two genres share a label, the later entry
     * overwrites the earlier one and only one of them appears. Podcast_All is not added.
     */
    private fun populateGenres() {
        val genreMap: MutableMap<String, PodcastGenre> = HashMap()
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Art.stringId)] = PodcastGenre.Podcast_Art
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Business.stringId)] = PodcastGenre.Podcast_Business
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Comedy.stringId)] = PodcastGenre.Podcast_Comedy
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Education.stringId)] = PodcastGenre.Podcast_Education
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Fiction.stringId)] = PodcastGenre.Podcast_Fiction
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Government.stringId)] = PodcastGenre.Podcast_Government
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Health.stringId)] = PodcastGenre.Podcast_Health
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_History.stringId)] = PodcastGenre.Podcast_History
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_KidsFamily.stringId)] = PodcastGenre.Podcast_KidsFamily
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Leisure.stringId)] = PodcastGenre.Podcast_Leisure
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Music.stringId)] = PodcastGenre.Podcast_Music
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_News.stringId)] = PodcastGenre.Podcast_News
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Religion.stringId)] = PodcastGenre.Podcast_Religion
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Science.stringId)] = PodcastGenre.Podcast_Science
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Society.stringId)] = PodcastGenre.Podcast_Society
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Sports.stringId)] = PodcastGenre.Podcast_Sports
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Technology.stringId)] = PodcastGenre.Podcast_Technology
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_Film.stringId)] = PodcastGenre.Podcast_Film
        genreMap[getApplication<Application>().getString(PodcastGenre.Podcast_TrueCrime.stringId)] = PodcastGenre.Podcast_TrueCrime

        val genreKeys: MutableList<String> = LinkedList(genreMap.keys)
        genreKeys.sort()

        this.genres = ArrayList()

        for (key in genreKeys) {
            val genre = genreMap[key] ?: continue
            this.genres.add(genre)
        }
    }


    /**
     * Runs on the IO dispatcher from loadCharts. The ensureActive checks stop a cancelled job
     * before it posts a stale list. A fetch failure is only printed, so it still ends in an empty
     * list and LoadState.Success.
     */
    private fun loadPodcasts(scope: CoroutineScope) {
        loadingState.postValue(LoadState.Loading)
        // Tags are read only when none are loaded yet; loadPodcastTags replaces them
        // unconditionally.
        if (namedTags == null) {
            namedTags = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
        }
        scope.ensureActive()

        var podcastList: List<Podcast>? = null

        if (tabSelection == TabSelection.Featured) {
            try {
                podcastList = PodcastDirectory.instance.getFeatured(chartsCountry, false)
                FeedFetcher.updateSubscribedFlags(podcastList)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // Any tab other than Featured uses the all-genre top charts, not selectedGenre.
            try {
                podcastList = PodcastDirectory.instance.getTopCharts(chartsCountry, PodcastGenre.Podcast_All, false)
                FeedFetcher.updateSubscribedFlags(podcastList)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        scope.ensureActive()

        // Observers always receive a non-null list, which is empty on failure.
        if (podcastList == null) podcastList = ArrayList()

        podcasts?.postValue(podcastList)
        loadingState.postValue(LoadState.Success)
    }


    /**
     * Toggles the podcast's selection and remembers its position.
     */
    fun selectPodcast(podcast: Podcast, position: Int) {
        this.toggleSelection(podcast)
        // The position is stored even when the toggle removes the podcast from the selection.
        this.selectedPositions.add(position)
    }

    fun getSelectedPositions(): List<Int> {
        return this.selectedPositions.itemList
    }

    /**
     * Returns the selected genre, falling back to Podcast_Art when none is set.
     */
    fun getSelectedGenre(): PodcastGenre {
        // Passing null to setSelectedGenre resets the genre to Podcast_Art on the next read.
        if (selectedGenre == null) {
            selectedGenre = PodcastGenre.Podcast_Art
        }
        return selectedGenre!!
    }

    fun setSelectedGenre(genre: PodcastGenre?) {
        selectedGenre = genre
    }


    fun getUpdatedPositions(): LiveData<List<Int>> {
        if (updatedPositions == null)
            updatedPositions = MutableLiveData()
        return updatedPositions!!
    }

    /**
     * Gets the list of podcast charts from external source.
     */
    fun getPodcasts(tabSelection: TabSelection, country: String?): LiveData<List<Podcast>> {
        // Only the first call loads. Later calls return the same LiveData and ignore their
        // arguments, so a second getPodcasts(Trending, "gb") starts no fetch.
        if (podcasts == null) {
            podcasts = MutableLiveData()
            loadCharts(tabSelection, country, true)
        }
        return podcasts!!
    }

    /**
     * Load podcast tags from database.
     */
    fun loadPodcastTags() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                namedTags = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    @Override
    override fun clearSelection() {
        super.clearSelection()
        // Keeps the stored positions in step with the cleared base selection.
        selectedPositions.clear()
    }

    @Override
    override fun onSearchChanged() {
        //do nothing.
    }

    fun refresh(reselect: Boolean) {
        if (reselect) {
            clearSelection()
            // Passes the whole current list to setSelectedItems. Positions stay empty in both
            // branches, because clearSelection just emptied them.
            podcasts?.value?.let { setSelectedItems(it) }
        } else {
            this.clearSelection()
        }
    }

    /**
     * Load podcast charts with configuration.
     */
    fun loadCharts(tabSelection: TabSelection, country: String?, force: Boolean) {
        // Tracing the default state: chartsCountry "us" and country null compare unequal, so
        // chartsCountry becomes "us" again and the reload is forced.
        var forceSafe = force
        if (this.chartsCountry != country) {
            this.chartsCountry = country ?: "us"
            forceSafe = true
        }
        // A tab change always reloads. The same tab reloads only when forced or when the country
        // changed.
        if (this.tabSelection != tabSelection) {
            this.tabSelection = tabSelection
        } else {
            if (!forceSafe)
                return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                loadPodcasts(this)
            } catch (ce: CancellationException) {
                throw ce
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Select a new tab
     */
    fun selectTab(tabSelection: TabSelection) {
        if (tabSelection != this.tabSelection) {
            // Category only switches the tab without fetching. Any other new tab goes to
            // loadCharts with the current country and force false, which still loads because the
            // tab differs.
            if (tabSelection == TabSelection.Category) {
                this.tabSelection = tabSelection
                return
            }
            loadCharts(tabSelection, chartsCountry, false)
        }
    }

    /**
     * Runs on the caller's thread against the last posted list, which is null before the first
     * load finishes.
     */
    fun updateSubscribedFlags() {
        podcasts?.let { liveData ->
            val ids = FeedFetcher.updateSubscribedFlags(liveData.value)
            // Observers are notified only when the returned collection is not empty.
            if (ids.isNotEmpty()) {
                updatedPositions?.postValue(ids.toList())
            }
        }
    }

    enum class TabSelection(val value: Int) {
        Featured(0), Trending(1), Category(2);

        companion object {
            fun fromValue(value: Int): TabSelection {
                // Unknown values fall back to Featured, so fromValue(5) returns Featured.
                return values().firstOrNull { it.value == value } ?: Featured
            }
        }
    }
}
