/*
 * Holds the auto-download filter being edited for one podcast and writes it back into that
 * podcast's settings. setPodUUID starts a background load only when the id changes. loadPodcast
 * keeps the fetched or created settings in podcast and posts their chapterSetting, or a fresh
 * filter, to filterLiveData. The name and pattern setters change the filter object the LiveData
 * holds, in place, and save stores a given filter as chapterSetting on the IO dispatcher.
 */
package msa.apps.podcastplayer.app.views.podcastsettings.filters

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.db.playhistory.entity.PodcastSettings
import app.feed.dedup.AutoDownloadFilter
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class DownloadFilterInputViewModel(application: Application) : BaseViewModel(application) {
    private var podUUID: String? = null
    private var podcast: PodcastSettings? = null
    private val filterLiveData = MutableLiveData<AutoDownloadFilter>()

    // Loads the podcast settings and publishes their filter, or an empty one if none is set
    private fun loadPodcast() {
        // With no id set there is nothing to load, so podcast keeps its previous value.
        val podcastId = this.podUUID ?: return
        this.podcast = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podcastId)
        val chapterFilter = podcast?.chapterSetting ?: AutoDownloadFilter()
        filterLiveData.postValue(chapterFilter)
    }

    fun setFilterName(name: String?) {
        // If no filter has been posted yet, value is null and the name is silently dropped;
        // setFilterPattern behaves the same way.
        filterLiveData.value?.setName(name)
    }

    fun getFilter(): AutoDownloadFilter {
        var filter = filterLiveData.value
        if (filter == null) {
            filter = AutoDownloadFilter()
            filterLiveData.postValue(filter)
        }
        return filter
    }

    fun getFilterLiveData(): MutableLiveData<AutoDownloadFilter> {
        return filterLiveData
    }

    fun setFilterPattern(pattern: String?) {
        filterLiveData.value?.setPattern(pattern)
    }

    fun save(filter: AutoDownloadFilter?){
        viewModelScope.launch (Dispatchers.IO) {
            // This covers save running before the load from setPodUUID has finished. With no id
            // set, podcast stays null and nothing is written.
            if(podcast == null) {
                loadPodcast()
            }
            podcast.apply {
                this?.chapterSetting = filter
            }
            podcast?.let {
                AppDatabaseDaos.podcastSettingsRepository.updateSettings(it)
            }
        }
    }

    fun setPodUUID(podUUID: String?) {
        if (this.podUUID != podUUID) {
            this.podUUID = podUUID
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    loadPodcast()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
