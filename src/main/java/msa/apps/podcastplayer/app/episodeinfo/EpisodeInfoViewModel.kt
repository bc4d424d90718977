/*
 * Holds the state of the episode info screen. Setting an episode or podcast UUID feeds a
 * switchMap, which observes the matching database record, so observers get new data whenever the
 * UUID changes. Playlist tags are observed with null entries removed. Per-episode playback states
 * and the selected tab are kept in plain fields of the ViewModel.
 */
package msa.apps.podcastplayer.app.episodeinfo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.episode.model.EpisodeExporter
import app.db.entity.Podcast
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import androidx.lifecycle.map
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.playlist.NamedTag

internal class EpisodeInfoViewModel(application: Application) : AndroidViewModel(application) {
    private val episodeUUIDLiveData = MutableLiveData<String>()
    private val podcastUUIDLiveData = MutableLiveData<String>()
    val namedTagsLiveData: LiveData<List<NamedTag>> =
        AppDatabaseDaos.namedTagRepository.getTagsLiveDataByType(NamedTag.TagType.Playlist).map { it.orEmpty().filterNotNull() }
    /**
     * Only this map stores states, and nothing removes entries, so each UUID keeps its last state
     * until the ViewModel is gone.
     */
    private val playStateMap = mutableMapOf<String, PlaybackState>()
    val podcastDataLiveData: LiveData<Podcast> =
        Transformations.switchMap(podcastUUIDLiveData) {
            AppDatabaseDaos.podcastRepository.getPodcastLiveData(it)
        }
    val episodeDataLiveData: LiveData<EpisodeExporter> =
        Transformations.switchMap(episodeUUIDLiveData) {
            AppDatabaseDaos.episodeQueries.observeEpisode(it)
        }
    var chapterTitlesList: List<String>? = null

    private var selectedTab = EpisodeInfoTab.Description

    /**
     * Snapshot of the last emitted value. It is null before the first database emission, and also
     * while episodeDataLiveData has no active observer, because switchMap only subscribes to its
     * source while active.
     */
    val episodeData: EpisodeExporter?
        get() = episodeDataLiveData.value

    fun getPlayState(episodeUUID: String): PlaybackState? {
        return playStateMap[episodeUUID]
    }

    fun setPlayState(episodeUUID: String, playState: PlaybackState) {
        playStateMap[episodeUUID] = playState
    }

    fun setEpisodeUUID(episodeUUID: String) {
        // An unchanged UUID is not reassigned, so switchMap does not re-subscribe and observers
        // are not re-notified with the same record.
        if (this.episodeUUID != episodeUUID) {
            episodeUUIDLiveData.value = episodeUUID
        }
    }

    val podcastData: Podcast?
        get() = podcastDataLiveData.value

    fun setPodcastUUID(podcastUUID: String) {
        if (this.podcastUUID != podcastUUID) {
            podcastUUIDLiveData.value = podcastUUID
        }
    }

    fun setSelectedTab(selectedTab: EpisodeInfoTab) {
        this.selectedTab = selectedTab
    }

    val selectedTabValue: EpisodeInfoTab
        get() = selectedTab

    /**
     * Null until the tag query has emitted to an active observer.
     */
    fun getNamedTags() = namedTagsLiveData.value

    val episodeUUID: String?
        get() = episodeUUIDLiveData.value

    private val podcastUUID: String?
        get() = podcastUUIDLiveData.value

}
