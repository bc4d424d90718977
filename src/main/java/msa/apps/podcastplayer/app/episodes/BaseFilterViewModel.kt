/*
 * Base view model for episode lists that can be filtered. It exposes live UUID sets for downloaded
 * and queued episodes, along with the playlist tags. Subclasses supply loadItems, which refresh
 * uses for select-all.
 */
package msa.apps.podcastplayer.app.episodes

import android.app.Application
import androidx.lifecycle.LiveData
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import androidx.lifecycle.map
import msa.apps.podcastplayer.playlist.NamedTag

abstract class BaseFilterViewModel<T : Any>(application: Application) :
    BaseListViewModel<T>(application) {
    val downloadedEpisodeIds = AppDatabaseDaos.downloadDbHelper.allEpisodeUUIDsLive
    val queuedEpisodeIds = AppDatabaseDaos.playlistDbHelper.observeEpisodeUUIDs()

    /**
     * A null tag list becomes empty, and any null entries are dropped.
     */
    val playlistTagsLiveData: LiveData<List<NamedTag>> = AppDatabaseDaos.namedTagRepository.getTagsLiveDataByType(NamedTag.TagType.Playlist).map { it.orEmpty().filterNotNull() }

    val playlistTags: List<NamedTag>?
        get() = playlistTagsLiveData.value
    var selectedTags: List<String>? = null

    abstract fun loadItems(): List<T>

    /**
     * Returns false while the LiveData holds no value yet, for example before its first emission
     * or when nothing observes it.
     */
    fun isDownloaded(episodeUUID: String): Boolean =
        downloadedEpisodeIds.value?.contains(episodeUUID) ?: false

    fun isQueued(episodeUUID: String): Boolean =
        queuedEpisodeIds.value?.contains(episodeUUID) ?: false

    /**
     * clearSelection runs before setSelectedItems in both branches, so select-all starts from a
     * cleared selection.
     */
    fun refresh(selectAll: Boolean) {
        if (selectAll) {
            clearSelection()
            setSelectedItems(loadItems())
        } else {
            clearSelection()
        }
    }
}
