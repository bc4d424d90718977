/*
 * Turns the now-playing episode's uuid into a database-backed EpisodeSyncState stream for the
 * description screen. The fragment passes a uuid into setEpisode or setEpisodeUUID, which push it
 * into a private MutableLiveData only when it differs from the last one. switchMap then moves the
 * observed source to the query for that uuid.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.episode.model.EpisodeSyncState
import app.download.tasks.Episode
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class DescriptionViewModel(application: Application) : AndroidViewModel(application) {

    val episodeLiveData: LiveData<Episode?> = AppDatabaseDaos.playerStateDbHelper.getNowPlayingLiveData()

    val descriptionLiveData: LiveData<EpisodeSyncState?>

    private val episodeUUIDLiveData: MutableLiveData<String?> = MutableLiveData()

    private var currentUUID: String? = null

    private var episodeInfo: String? = null

    val episode: EpisodeSyncState?
        get() = descriptionLiveData.value

    init {

        // When a new uuid arrives, switchMap drops the previous uuid's source, so results for an
        // old episode stop reaching observers.
        descriptionLiveData =
            Transformations.switchMap(episodeUUIDLiveData) { episodeUUID ->
                loadEpisodeLiveData(
                    episodeUUID
                )
            }
    }



    fun setEpisodeUUID(episodeUUID: String?) {
        // The check compares with currentUUID and not with the LiveData value, so a first call
        // with null matches the initial null and emits nothing.
        if (currentUUID != episodeUUID) {
            currentUUID = episodeUUID
            episodeUUIDLiveData.value = currentUUID
        }
    }

    fun setEpisode(episodeUUID: String, episodeInfo: String?) {
        setEpisodeUUID(episodeUUID = episodeUUID)
        this.episodeInfo = episodeInfo
    }

    companion object {
        private fun loadEpisode(episodeUUID: String?): LiveData<EpisodeSyncState?> {
            // A null or empty uuid maps to a LiveData that never emits, so descriptionLiveData
            // keeps its last value instead of loading anything.
            return if (episodeUUID.isNullOrEmpty())
                MutableLiveData()
            else
                AppDatabaseDaos.episodeQueries.getEpisodeSyncStateLiveData(episodeUUID = episodeUUID)
        }



        private fun loadEpisodeLiveData(
            episodeUUID: String?
        ): LiveData<EpisodeSyncState?> {
            return loadEpisode(episodeUUID)
        }
    }
}
