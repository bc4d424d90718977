/*
 * Holds the video player screen state: the now-playing entry from the player state database, the
 * episode and podcast settings looked up by id through switchMap, and plain fields for playback
 * position, duration, video width, aspect ratio, picture-in-picture, orientation and description.
 * Because it is a ViewModel, these values survive configuration changes. Setting a different
 * episode id clears the stored aspect ratio, so the previous video's ratio is not reused until
 * setAspectRatio is called again. setAutoPipEnabled sends the flag together with the current ratio
 * to MediaPlayerManager, so the ratio should be set first for the player to get the real value.
 */
package msa.apps.podcastplayer.app.views.videoplayer

import android.app.Application
import android.util.Rational
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.episode.model.EpisodeExporter as EpisodeRecord
import app.db.playhistory.entity.PodcastSettings
import app.download.tasks.Episode
import app.playback.MediaPlayerManager
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class VideoPlayerViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Assigned once in init from the player state helper's now-playing LiveData, and never
     * replaced afterwards.
     */
    private var playerStateLiveData: LiveData<Episode?>
    private val episodeUUIDLiveData = MutableLiveData<String?>()
    private val episodeStateLiveData: LiveData<EpisodeRecord?> =
        Transformations.switchMap(episodeUUIDLiveData, VideoTitleMapper)
    private val podUUIDLiveData = MutableLiveData<String?>()
    private val podcastLiveData: LiveData<PodcastSettings?> =
        Transformations.switchMap(podUUIDLiveData, VideoUrlMapper)

    private var autoPipEnabled = false
    private var lastMediaId: String? = null
    private var videoWidth = 0
    private var aspectWidth = 0
    private var aspectHeight = 0
    private var playbackPosition: Long = 0
    private var duration: Long = 0

    /**
     * Maps an episode id to its episode row through episodeLiveDataOf.
     */
    private object VideoTitleMapper : Function<String?, LiveData<EpisodeRecord?>?> {
        override fun apply(uuid: String?): LiveData<EpisodeRecord?> {
            return episodeLiveDataOf(uuid)
        }
    }

    /**
     * Maps a podcast id to its settings through podcastLiveDataOf.
     */
    private object VideoUrlMapper : Function<String?, LiveData<PodcastSettings?>?> {
        override fun apply(uuid: String?): LiveData<PodcastSettings?> {
            return podcastLiveDataOf(uuid)
        }
    }

    init {
        val tasksDao = AppDatabaseDaos.playerStateDbHelper
        playerStateLiveData = tasksDao.getNowPlayingLiveData()
    }

    fun setEpisodeUUID(episodeUUID: String) {
        // The aspect ratio is reset only when the id differs. Setting the same id again keeps the
        // current width and height.
        if (episodeUUIDLiveData.value != episodeUUID) {
            aspectWidth = 0
            aspectHeight = 0
        }
        episodeUUIDLiveData.value = episodeUUID
    }

    fun setAutoPipEnabled(autoPipEnabled: Boolean) {
        this.autoPipEnabled = autoPipEnabled
        // Uses the current aspect fields. After an episode change and before setAspectRatio, they
        // are 0 and 0, which gives Rational(0, 0), a NaN value in Android.
        MediaPlayerManager.setAspectInfo(autoPipEnabled, aspectRatio)
    }

    val episodeStateLiveData2: LiveData<EpisodeRecord?>
        get() = episodeStateLiveData

    val playerStateLiveData2: LiveData<Episode?>
        get() = playerStateLiveData

    fun getPlaybackPosition(): Long {
        return playbackPosition
    }

    fun setPlaybackPosition(playbackPosition: Long) {
        this.playbackPosition = playbackPosition
    }

    fun getDuration(): Long {
        return duration
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    val episodeUUID: String?
        get() = episodeUUIDLiveData.value

    val episodeState: EpisodeRecord?
        get() = episodeStateLiveData.value


    val videoWidth2: Int
        get() = videoWidth

    fun setVideoWidth(videoWidth: Int) {
        this.videoWidth = videoWidth
    }

    /**
     * Unlike setEpisodeUUID, every value is set, including null and the current one.
     */
    fun setPodUUID(podUUID: String?) {
        podUUIDLiveData.value = podUUID
    }

    fun getPodcastLiveData(): LiveData<PodcastSettings?> {
        return podcastLiveData
    }

    fun getLastMediaId(): String? {
        return lastMediaId
    }

    fun setLastMediaId(lastMediaId: String?) {
        this.lastMediaId = lastMediaId
    }

    fun setAspectRatio(width: Int, height: Int) {
        this.aspectWidth = width
        this.aspectHeight = height
    }

    /**
     * Built fresh on each read, and Rational reduces it: for example, 1920 by 1080 becomes 16/9.
     */
    val aspectRatio: Rational
        get() = Rational(aspectWidth, aspectHeight)

    /**
     * 1080 by 1920 counts as portrait, while square and unset (0 by 0) sizes count as not
     * portrait.
     */
    val isPortraitAspect: Boolean
        get() = aspectWidth < aspectHeight

    fun isAutoPipEnabled(): Boolean {
        return autoPipEnabled
    }

    // Picture-in-picture flag, the orientation PiP was entered in, and the description shown in
    // the controls, kept across configuration changes.
    private var pipMode = false
    private var screenDefaultOrientation = 0
    private var description: String? = null

    fun isInPipMode(): Boolean = pipMode

    fun setPipMode(pipMode: Boolean) {
        this.pipMode = pipMode
    }

    fun getScreenDefaultOrientation(): Int = screenDefaultOrientation

    fun setScreenDefaultOrientation(orientation: Int) {
        screenDefaultOrientation = orientation
    }

    fun getDescription(): String? = description

    fun setDescription(description: String?) {
        this.description = description
    }

    companion object {
        /** The episode row of [uuid]; a null id is queried as an empty string. */
        @JvmStatic
        fun episodeLiveDataOf(uuid: String?): LiveData<EpisodeRecord?> =
            AppDatabaseDaos.episodeQueries.observeEpisode(uuid.orEmpty())

        /** The podcast settings of [uuid]; a null id is queried as an empty string. */
        @JvmStatic
        fun podcastLiveDataOf(uuid: String?): LiveData<PodcastSettings?> =
            AppDatabaseDaos.podcastSettingsRepository.getSettingsLive(uuid.orEmpty())
    }
}
