/*
 * Holds now-playing screen state that outlives the view: the playing episode from the player-state
 * database, the selected tab and panel state, and the cached title, cover art and seek position
 * for the current episode. setEpisode feeds episodeUUIDLiveData, and switchMap turns each UUID
 * into a database query for that episode's entry, exposed as chaptersLiveData and its aliases.
 * Changing the episode clears the cached per-episode values before observers see the new UUID.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.download.tasks.Episode
import app.episode.model.PlaylistEntry
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout

class NowPlayingPodViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField var podcastUUID: String? = null

    private var tabIndex: Int = 0

    @JvmField var tab: PodPlayerTab? = null

    @JvmField var panelState: SlidingUpPanelLayout.PanelState? = null

    @JvmField var episodeUUID: String? = null

    @JvmField var episodeLiveData : LiveData<Episode?> = AppDatabaseDaos.playerStateDbHelper.getNowPlayingLiveData()

    private val episodeUUIDLiveData = MutableLiveData<String>()

    /**
     * switchMap drops the previous source on each new UUID, so only the latest episode's entry is
     * delivered; like any switchMap result, it does not update while nothing observes it, so
     * getChapters can return null or an older entry without an observer.
     */
    private val chaptersLiveData: LiveData<PlaylistEntry?> =
        Transformations.switchMap(episodeUUIDLiveData) { fetchEpisodeLiveData(it) }

    @JvmField var chapterTitle: String? = null

    @JvmField var episodeTitle: String? = null

    @JvmField var coverArt: ByteArray? = null

    @JvmField var seekPosition: Long = -1000L

    private var playbackTheme: PlaybackState? = null

    fun getCoverArt() : ByteArray? {
        return coverArt
    }

    fun getSeekPosition() : Long {
        return seekPosition
    }

    /**
     * chapterTitle wins unless it is null or empty. Otherwise episodeTitle is used, and "" if both
     * are null. For example, chapterTitle "" with episodeTitle null gives "".
     */
    val title: String get() {
        return (if (!chapterTitle.isNullOrEmpty())
            chapterTitle
        else
            episodeTitle)
            ?: ""
    }

    fun getChapters(): PlaylistEntry? {
        return chaptersLiveData.value
    }

    /** The playing episode's row, the value of [episodeItemLiveData]. */
    val episodeItem: PlaylistEntry? get() = getChapters()

    val episodeItemLiveData: LiveData<PlaylistEntry?> get() = chaptersLiveData

    val playItemLiveData: LiveData<Episode?> get() = episodeLiveData

    /** Last progress and play state, kept for a mini controller that is bound later. */
    var progressRaw: Int = 0

    var playState: PlaybackState? = null

    fun getChaptersLiveData(): LiveData<PlaylistEntry?> {
        return chaptersLiveData
    }

    fun getEpisodeUUID(): String? {
        return episodeUUIDLiveData.value
    }

    val episode: Episode? get() {
        return episodeLiveData.value
    }

    fun getEpisodeLiveData() : LiveData<Episode?> {
        return episodeLiveData
    }

    fun getPanelState(): SlidingUpPanelLayout.PanelState? {
        return panelState
    }

    /**
     * Compares against the plain field, not the LiveData value. A first UUID is only stored; a
     * different one also resets the titles, cover art and seekPosition to their start values; a
     * repeat does nothing. Setting the LiveData value must happen on the main thread.
     */
    private fun updateEpisodeUUID(episodeUUID: String) {
        val oldUUID = this.episodeUUID
        if (oldUUID == null) {
            this.episodeUUID = episodeUUID
            episodeUUIDLiveData.value = episodeUUID
        }else {
            if (episodeUUID != oldUUID) {
                this.episodeUUID = episodeUUID
                episodeTitle = null
                chapterTitle = null
                coverArt = null
                seekPosition = -1000L
                episodeUUIDLiveData.value = episodeUUID
            }
        }
    }

    fun getPlaybackTheme(): PlaybackState? {
        return playbackTheme
    }

    fun getPodcastUUID(): String? {
        return podcastUUID
    }

    fun getTabIndex(): Int {
        return tabIndex
    }

    fun getTab(): PodPlayerTab? {
        return tab
    }

    fun setCoverArt(coverArt: ByteArray?) {
        this.coverArt = coverArt
    }

    fun setSeekPosition(seekPosition: Long) {
        this.seekPosition = seekPosition
    }

    fun setChapterTitle(chapterTitle: String?) {
        this.chapterTitle = chapterTitle
    }

    fun setEpisodeTitle(episodeTitle: String?) {
        this.episodeTitle = episodeTitle
    }

    fun setEpisode(episodeUUID: String, podcastUUID: String?) {
        // Returns early on the same UUID, so podcastUUID is kept as well: setEpisode("a", "p1")
        // followed by setEpisode("a", "p2") leaves "p1".
        if (getEpisodeUUID() == episodeUUID) return
        updateEpisodeUUID(episodeUUID)
        this.podcastUUID = podcastUUID
    }

    fun setPanelState(panelState: SlidingUpPanelLayout.PanelState?) {
        this.panelState = panelState
    }

    fun setPlaybackTheme(playbackTheme: PlaybackState?) {
        this.playbackTheme = playbackTheme
    }

    fun setTabIndex(index: Int) {
        this.tabIndex = index
    }

    fun setTab(tab: PodPlayerTab?) {
        this.tab = tab
    }

    companion object {
        /**
         * A null or empty UUID runs no query and gives a LiveData that never receives a value, so
         * no new entry is emitted for it.
         */
        private fun queryEpisodeLiveData(uuid: String?) : LiveData<PlaylistEntry?> {
            return if (!uuid.isNullOrEmpty()) {
                AppDatabaseDaos.episodeQueries.observeEpisodeState(uuid)
            } else {
                MutableLiveData<PlaylistEntry?>()
            }
        }

        fun fetchEpisodeLiveData(uuid: String?) : LiveData<PlaylistEntry?> {
            return queryEpisodeLiveData(uuid)
        }
    }
}
