/*
 * Chooses which episode's chapters to load and exposes them as LiveData. updateEpisodeUUID pushes
 * a UUID into a private LiveData only when it differs from the last one. chapterSourceLiveData
 * then switches to the database LiveData for that episode. getCurrentEpisodeInfo reads the last
 * item that source delivered synchronously, so it returns null until one has arrived.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.chapter.Chapter
import app.episode.model.QueueItem
import app.download.tasks.Episode
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class ChaptersViewModel(application: Application) : AndroidViewModel(application) {
    val episodeLiveData: LiveData<Episode?> = AppDatabaseDaos.playerStateDbHelper.getNowPlayingLiveData()
    var selectedChapter: Chapter? = null
    private val episodeUUIDLiveData = MutableLiveData<String?>()
    private var episodeUUID: String? = null

    /**
     * The equality check avoids restarting the switchMap, and so re-querying the database, when
     * the same UUID is set again. setValue must be called on the main thread.
     */
    fun updateEpisodeUUID(episodeUUID: String?) {
        if (this.episodeUUID != episodeUUID) {
            this.episodeUUID = episodeUUID
            episodeUUIDLiveData.setValue(episodeUUID)
        }
    }

    /**
     * The UUID goes through updateEpisodeUUID, so repeated calls for the same episode do not
     * reload its chapters.
     */
    fun setEpisode(episodeUUID: String, subtitle: String?) {
        updateEpisodeUUID(episodeUUID)
        episodeSubtitle = subtitle
    }

    private var episodeSubtitle: String? = null

    // Reloads the episode whenever its UUID changes; no UUID yields an empty source.
    val chapterSourceLiveData: LiveData<QueueItem?> =
        Transformations.switchMap(episodeUUIDLiveData) { episodeUUID ->
            if (episodeUUID.isNullOrEmpty()) {
                // This empty LiveData never emits, so observers keep whatever chapter item they
                // last received.
                MutableLiveData<QueueItem?>()
            } else {
                AppDatabaseDaos.episodeQueries.getEpisodeItemLiveData(episodeUUID)
            }
        }

    fun getCurrentEpisodeInfo(): QueueItem? {
        return chapterSourceLiveData.value
    }
}
