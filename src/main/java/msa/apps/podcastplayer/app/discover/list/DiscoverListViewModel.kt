/*
 * Fetches the discover screen's three lists on one IO coroutine when the model is created: the
 * popular chart, the featured list, then the server's category cards. Each result is posted to its
 * own LiveData for the fragment to observe. The genre list is instead built synchronously in init
 * from localized names. After loading, publishUpdates re-marks subscriptions on the stored lists
 * and emits the changed positions through itemUpdates, so the view can refresh only those rows.
 */
package msa.apps.podcastplayer.app.discover.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.db.entity.Podcast
import app.db.entity.PodcastCard
import app.feed.fetch.FeedFetcher
import app.feed.fetch.PodcastDirectory
import app.feed.fetch.PodcastGenre
import app.ids.AppSettingsManager
import app.network.PodcastServerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.discover.list.DiscoverListFragment.ItemType
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

class DiscoverListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Positions within the list chosen by itemType whose subscribed flag changed, as returned by
     * FeedFetcher.updateSubscribedFlags.
     */
    class ItemUpdate(val updatedPositions: List<Int>, val itemType: ItemType)

    val popularPodcasts = MutableLiveData<List<Podcast>>()
    val featuredPodcasts = MutableLiveData<List<Podcast>>()
    val categories = MutableLiveData<List<PodcastCard>>()
    val itemUpdates = MutableLiveData<ItemUpdate>()
    /**
     * Read once at construction, so a later change of the country setting does not affect lists
     * this instance loads.
     */
    private val countryCode = AppSettingsManager.getRssCountry()
    val categoryTypes: List<PodcastGenre>

    init {
        categoryTypes = buildCategoryList()
        /**
         * The loads run one after another in this order, each in its own catch, so a failure in
         * one does not skip the ones after it.
         */
        viewModelScope.launch(Dispatchers.IO) {
            try {
                loadPopularPodcasts()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            try {
                loadFeaturedPodcasts()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            try {
                loadCategories()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun loadFeaturedPodcasts() {
        var items: List<Podcast>? = null
        try {
            items = PodcastDirectory.getFeatured(countryCode, true)
            FeedFetcher.updateSubscribedFlags(items)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // If the fetch throws, items stays null and an empty list is posted, so observers always
        // get a value. postValue is used because this runs on the IO thread.
        featuredPodcasts.postValue(items ?: ArrayList())
    }

    private fun buildCategoryList(): List<PodcastGenre> {
        val genres = HashMap<String, PodcastGenre>()
        var g = PodcastGenre.Podcast_Art
        // Keyed by the localized display name, so two genres whose names translate identically
        // would collide and only the later one would be kept.
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Business
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Comedy
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Education
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Fiction
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Government
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Health
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_History
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_KidsFamily
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Leisure
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Music
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_News
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Religion
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Science
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Society
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Sports
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Technology
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_Film
        genres[getApplication<Application>().getString(g.stringId)] = g
        g = PodcastGenre.Podcast_TrueCrime
        genres[getApplication<Application>().getString(g.stringId)] = g

        // Sort genre list by display name
        val list = LinkedList(genres.keys)
        // Plain String ordering is case-sensitive, so a name starting with a lowercase letter
        // would sort after every name starting with an uppercase one.
        list.sort()
        val genreList = ArrayList<PodcastGenre>()
        for (s in list) {
            val genre = genres[s]
            if (genre == null) continue
            genreList.add(genre)
        }
        return genreList
    }

    private fun loadPopularPodcasts() {
        var items: List<Podcast>? = null
        try {
            // Podcast_All requests the chart across all genres rather than one category.
            items = PodcastDirectory.getTopCharts(
                countryCode,
                PodcastGenre.Podcast_All,
                true
            )
            FeedFetcher.updateSubscribedFlags(items)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        popularPodcasts.postValue(items ?: ArrayList())
    }

    private fun loadCategories() {
        // This load has no local fallback. An exception reaches the catch in init, and categories
        // is then never posted.
        val results = PodcastServerApi.fetchTopFeatured()
        categories.postValue(results)
    }

    /**
     * Reads the current .value of each list, which is null until the matching load has posted.
     * Only lists whose positions actually changed produce an ItemUpdate.
     */
    fun publishUpdates() {
        val featuredUpdates = FeedFetcher.updateSubscribedFlags(featuredPodcasts.value)
        if (featuredUpdates.isNotEmpty()) {
            // LiveData.value may only be set on the main thread, so each update is sent there even
            // when publishUpdates runs on another thread. Featured is launched before popular.
            viewModelScope.launch(Dispatchers.Main) {
                itemUpdates.value = ItemUpdate(featuredUpdates, ItemType.Featured)
            }
        }
        val popularUpdates = FeedFetcher.updateSubscribedFlags(popularPodcasts.value)
        if (popularUpdates.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                itemUpdates.value = ItemUpdate(popularUpdates, ItemType.Popular)
            }
        }
    }
}
