/*
 * Maps the now-playing episode uuid to a LiveData of that episode's EpisodeKey, from which the
 * notes screen reads its text. setEpisodeUUID forwards a uuid only when it differs from the
 * previous one, and switchMap replaces the observed query each time.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.episode.model.EpisodeKey
import app.download.tasks.Episode
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class NoteViewModel(application: Application) : AndroidViewModel(application) {
    val episodeLiveData: LiveData<Episode?> = AppDatabaseDaos.playerStateDbHelper.getNowPlayingLiveData()
    val noteLiveData: LiveData<EpisodeKey?>
    private val episodeUUIDLiveData: MutableLiveData<String?> = MutableLiveData()
    private var currentUUID: String? = null

    /**
     * Latest value that switchMap has delivered; it is null before the first load.
     */
    val note: EpisodeKey?
        get() = noteLiveData.value

    init {
        noteLiveData = Transformations.switchMap(episodeUUIDLiveData) { episodeUUID ->
            loadNoteLiveData(episodeUUID = episodeUUID)
        }
    }



    fun setEpisodeUUID(episodeUUID: String?) {
        if (currentUUID != episodeUUID) {
            currentUUID = episodeUUID
            episodeUUIDLiveData.value = currentUUID
        }
    }

    companion object {
        private fun loadNote(episodeUUID: String?): LiveData<EpisodeKey?> {
            // A null or empty uuid gets a LiveData that never emits, so noteLiveData keeps its
            // previous note as its value.
            return if (episodeUUID.isNullOrEmpty())
                MutableLiveData()
            else
                AppDatabaseDaos.episodeQueries.observeEpisode2(episodeUUID = episodeUUID)
        }



        private fun loadNoteLiveData(
            episodeUUID: String?
        ): LiveData<EpisodeKey?> {
            return loadNote(episodeUUID)
        }
    }
}
