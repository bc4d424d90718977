/*
 * Holds episode-list screen state across configuration changes: a display filter exposed as
 * LiveData, seeded from the saved setting, plus the open podcast. setPodUUID overwrites
 * filterQuery too, so a query set earlier is lost on the next call.
 */
package msa.apps.podcastplayer.app.episodes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.feed.model3.EpisodeFilter
import app.ids.AppSettingsManager
import app.livedata.observer.MultiObserverLiveData

class EpisodesViewModel(application: Application) : AndroidViewModel(application) {
    private val displayTypeLiveData: MutableLiveData<EpisodeFilter> = MultiObserverLiveData<EpisodeFilter>()
    var filterQuery: String? = null

    init {
        // Setting value directly means the view model must be created on the main thread.
        displayTypeLiveData.value = AppSettingsManager.episodeListDisplayType
    }

    fun getDisplayTypeLiveData(): MutableLiveData<EpisodeFilter> {
        return displayTypeLiveData
    }

    fun setDisplayType(displayType: EpisodeFilter) {
        // Same main-thread rule as the initial value.
        displayTypeLiveData.value = displayType
    }

    /** The podcast the single-podcast episode screen shows. */
    var podUUID: String? = null
        private set

    fun setPodUUID(podUUID: String?) {
        this.podUUID = podUUID
        // The podcast settings sheet reads the open podcast as filterQuery.
        filterQuery = podUUID
    }
}
