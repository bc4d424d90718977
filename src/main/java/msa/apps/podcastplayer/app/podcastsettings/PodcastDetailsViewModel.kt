/*
 * Holds the state behind a podcast settings screen: an id pushed through setPodUUID drives chained
 * LiveData that load the podcast, its settings, its tags and tags for its episodes. Edits picked
 * before that data arrives are kept as pending strings and copied into the podcast or settings
 * object once it exists. They are then written on the IO dispatcher. Saves write whatever podcast
 * or podcastSettings holds when the coroutine runs, so callers change those objects first and save
 * after. Title rebuilding and playlist assignment also run as viewModelScope IO coroutines that
 * print and swallow exceptions.
 */
package msa.apps.podcastplayer.app.podcastsettings

import android.app.Application
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.episode.model.EpisodeRef
import app.db.entity.Podcast
import app.db.playhistory.entity.PodcastSettings
import app.feed.dedup.AutoDownloadFilter
import app.feed.model3.NameSource
import app.ui.common.LoadState
import app.storage.document.DocumentPathResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagRef
import java.util.LinkedList

class PodcastDetailsViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        /**
         * Caps the id list before querying: with more than 999 ids only the first 990 are passed,
         * so 1,500 ids yield tags for 990 episodes while exactly 999 are passed whole. A null
         * podcast gets a fresh LiveData that is never given a value.
         */
        private fun findEpisodesLiveData(podcast: Podcast?): LiveData<List<NamedTag>> = when {
            podcast == null -> MutableLiveData()
            else -> {
                var list = podcast.episodeIdList
                if (list.size > 999) {
                    list = list.subList(0, 990)
                }
                AppDatabaseDaos.namedTagRepository.getTagsLiveData(list)
            }
        }

        fun getEpisodesLiveData(podcast: Podcast?): LiveData<List<NamedTag>> {
            return findEpisodesLiveData(podcast)
        }

        /**
         * A null id becomes an empty string so the repository receives a non-null argument; the
         * map only widens the element type to nullable Podcast.
         */
        private fun findPodTags(podUUID: String?): LiveData<Podcast?> {
            return AppDatabaseDaos.podcastRepository.getPodcastLiveData(podUUID
                ?: "").map<Podcast, Podcast?> { it }
        }

        fun getPodTagsLiveData(podUUID: String?): LiveData<Podcast?> {
            return findPodTags(podUUID)
        }

        private fun queryPodcastSettings(subscriptionId: String?): LiveData<List<NamedTag>> {
            return AppDatabaseDaos.podcastTagRepository.getPodTagsLive(subscriptionId)
        }

        fun fetchPodcastSettings(subscriptionId: String?): LiveData<List<NamedTag>> {
            return queryPodcastSettings(subscriptionId)
        }

        /**
         * Each non-null podcast emitted upstream marks the view model as loading before the
         * settings query is returned; a null podcast yields an empty LiveData and leaves the load
         * state alone.
         */
        private fun loadPodcastSettings(viewModel: PodcastDetailsViewModel, podcast: Podcast?): LiveData<PodcastSettings?> {
            if (podcast == null) {
                return MutableLiveData()
            }
            viewModel.postLoadingState(LoadState.Loading)
            return AppDatabaseDaos.podcastSettingsRepository.getSettingsLive(podcast.podUuid)
        }

        fun switchToPodcastSettings(viewModel: PodcastDetailsViewModel, podcast: Podcast?): LiveData<PodcastSettings?> {
            return loadPodcastSettings(viewModel, podcast)
        }

        /**
         * Lets companion code reach the private title rebuild, which does blocking database and
         * media reads, so onTitleSourceChanged calls it from an IO coroutine.
         */
        fun updateEpisodeTitlesFor(viewModel: PodcastDetailsViewModel, titleSource: NameSource) {
            viewModel.updateEpisodeTitles(titleSource)
        }
    }

    /**
     * Sole input of the chain: podcastLiveData and playlistTagsLiveData switch on it, and settings
     * and playlists switch on podcastLiveData, so a new id replaces every downstream query.
     * switchMap results only update while observed, so the value getters below stay null until the
     * screen observes them.
     */
    private val podUUIDLiveData = MutableLiveData<String?>()
    val podcastLiveData: LiveData<Podcast?> = Transformations.switchMap(podUUIDLiveData) { podUUID ->
        getPodTagsLiveData(podUUID)
    }
    val podcastSettingsLiveData: LiveData<PodcastSettings?> = Transformations.switchMap(podcastLiveData) { podcast ->
        switchToPodcastSettings(this@PodcastDetailsViewModel, podcast)
    }
    val playlistTagsLiveData: LiveData<List<NamedTag>> = Transformations.switchMap(this.podUUIDLiveData) { podUUID ->
        fetchPodcastSettings(podUUID)
    }
    val playlistsLiveData: LiveData<List<NamedTag>> = Transformations.switchMap(this.podcastLiveData) { podcast ->
        getEpisodesLiveData(podcast)
    }
    val podUUID: String?
        get() = this.podUUIDLiveData.value

    val podcast: Podcast?
        get() = this.podcastLiveData.value

    /**
     * Once set, the backing field wins over the LiveData value, so later database emissions do not
     * replace the object the screen edits; setting a non-null value also applies and saves any
     * pending download filter.
     */
    var podcastSettings: PodcastSettings? = null
        get() = field ?: this.podcastSettingsLiveData.value
        set(value) {
            field = value
            // A pending download filter picked before the settings loaded is applied now.
            value?.let { applyPendingSettings(it) }
        }

    val playlists: List<NamedTag>?
        get() = this.playlistsLiveData.value

    val playlistTags: List<NamedTag>?
        get() = this.playlistTagsLiveData.value

    /**
     * Pending edits held as strings until the object they belong to is loaded; each is cleared
     * after being applied once.
     */
    private var pendingTitle: String? = null
    private var pendingPublisher: String? = null
    private var pendingSettingValue: String? = null

    val podcastIdentifier: String?
        get() = podcast?.itunesId

    /**
     * Each pair from getEpisodeFileUris gives the EpisodeRef key in primary and the file uri in
     * secondary. Metadata mode reads the title tag, skipping files with no title or that fail to
     * open; FileName mode uses the base name. Any other source leaves the list empty, and
     * updateEpisodeTitles is still called with it.
     */
    private fun updateEpisodeTitles(titleSource: NameSource) {
        val podUUID = this.podUUID
        if (podUUID == null) return
        val episodeStates = AppDatabaseDaos.episodeQueries.getEpisodeFileUris(podUUID)
        if (episodeStates.isEmpty()) {
            return
        }
        val episodeRefs = LinkedList<EpisodeRef>()
        when (titleSource) {
            NameSource.Metadata -> {
                // One retriever serves every file and is released after the loop; an exception on
                // one file is printed and the loop continues.
                val mediaMetadataRetriever = MediaMetadataRetriever()
                for (episodeState in episodeStates) {
                    try {
                        val uri = Uri.parse(episodeState.secondary)
                        val context = getAppContext()
                        mediaMetadataRetriever.setDataSource(context, uri)
                        val title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                        if (!title.isNullOrEmpty()) {
                            val episodeRef = EpisodeRef(episodeState.primary, title)
                            episodeRefs.add(episodeRef)
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                mediaMetadataRetriever.release()
            }
            NameSource.FileName -> {
                for (episodeState in episodeStates) {
                    try {
                        val title = DocumentPathResolver.getBaseNameFromString(episodeState.secondary)
                        val episodeRef = EpisodeRef(episodeState.primary, title)
                        episodeRefs.add(episodeRef)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
            else -> {}
        }
        AppDatabaseDaos.episodeQueries.updateEpisodeTitles(episodeRefs)
    }

    fun savePodcast() {
        viewModelScope.launch(Dispatchers.IO) {
            podcast?.apply {
                AppDatabaseDaos.podcastRepository.updatePodcast(this)
            }
        }
    }

    fun savePodcastSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            podcastSettings?.apply {
                AppDatabaseDaos.podcastSettingsRepository.updateSettings(this)
            }
        }
    }

    fun setPendingPublisher(publisher: String?) {
        pendingPublisher = publisher
    }

    fun setPendingSettingValue(settingValue: String?) {
        pendingSettingValue = settingValue
    }

    fun setPendingTitle(title: String?) {
        pendingTitle = title
    }

    /**
     * Skipping an equal id keeps the switchMap chain from rebuilding and re-running the same
     * queries. setValue must run on the main thread.
     */
    fun setPodUUID(podUUID: String?) {
        if (podUUIDLiveData.value != podUUID) {
            podUUIDLiveData.value = podUUID
        }
    }

    /**
     * A non-empty pending title goes into url and a non-empty pending publisher into both
     * artworkUrl and hdArtworkUrl, each cleared once copied; a save runs only if at least one was
     * copied. savePodcast writes the podcast property, so the change persists only when the
     * argument is that same object.
     */
    fun savePendingPodcastChanges(podcast: Podcast) {
        var changed = false

        var s = pendingTitle
        if (!s.isNullOrEmpty()) {
            changed = true
            podcast.url = s
            pendingTitle = null
        }

        s = pendingPublisher
        if (!s.isNullOrEmpty()) {
            changed = true
            podcast.artworkUrl = s
            podcast.hdArtworkUrl = s
            pendingPublisher = null
        }

        if (changed) {
            savePodcast()
        }
    }

    /**
     * A non-empty pending string is parsed by AutoDownloadFilter.fromString into chapterSetting
     * and then cleared; with nothing pending, nothing is saved.
     */
    fun applyPendingSettings(podcastSettings: PodcastSettings) {
        var changed = false

        val s = pendingSettingValue
        if (!s.isNullOrEmpty()) {
            changed = true
            val filter = AutoDownloadFilter.fromString(s)
            podcastSettings.chapterSetting = filter
            pendingSettingValue = null
        }

        if (changed) {
            savePodcastSettings()
        }
    }

    /**
     * Pairs every playlist item uuid of this podcast with every chosen tag id, so 3 episodes and 2
     * tags give 6 refs, and hands them to PlaylistTagManager.sortPlaylists. Downloads of those
     * episodes are queued when hasPlaylistTagFlag returns true for the ids.
     */
    fun movePodcastToPlaylists(playlistTagIds: List<Long>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val episodeUUIDs = AppDatabaseDaos.playlistDbHelper.getPlaylistItemUUIDs(podUUID)
                val tagRefs = ArrayList<PlaylistTagRef>()
                episodeUUIDs.forEach { episodeUUID ->
                    val list = playlistTagIds.map { tagId -> PlaylistTagRef(episodeUUID, tagId) }
                    tagRefs.addAll(list)
                }
                PlaylistTagManager.sortPlaylists(tagRefs)
                if (msa.apps.podcastplayer.playlist.PlaylistTagQuery.hasPlaylistTagFlag(playlistTagIds)) {
                    app.download.DownloadManager.downloadEpisodes(episodeUUIDs)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    // Names PodcastSettingsFragment uses for the members above.
    val tags: List<NamedTag>? get() = playlistTags
    val selectedPlaylists: List<NamedTag>? get() = playlists
    var pendingUrl: String?
        get() = pendingTitle
        set(value) { pendingTitle = value }

    /** Applies the location and artwork picked before the podcast loaded. */
    fun setPodcast(podcast: Podcast) = savePendingPodcastChanges(podcast)

    /**
     * Changes only the in-memory podcast and does nothing while it is null; a later savePodcast
     * writes it.
     */
    fun setPlaylistIds(playlistIds: List<Long>) {
        podcast?.playlistTagIds = playlistIds.toLongArray()
    }

    fun setPendingArtwork(url: String?) = setPendingPublisher(url)

    fun setPendingDownloadFilter(filterJson: String?) = setPendingSettingValue(filterJson)

    fun updateEpisodeTitleSource(titleSource: NameSource) = onTitleSourceChanged(titleSource)

    private fun getAppContext(): Application = getApplication()

    fun saveSettings() = savePodcastSettings()

    /**
     * Moves the blocking title rebuild off the main thread; its exceptions are printed and
     * swallowed.
     */
    fun onTitleSourceChanged(titleSource: NameSource) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                updateEpisodeTitlesFor(this@PodcastDetailsViewModel, titleSource)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
