/*
 * Backs a screen for editing playlist tags: it exposes the database's playlist-type tags as
 * LiveData and offers delete, restore-defaults, re-sort and update actions on them. Deleting or
 * updating a tag also adjusts app settings, so that the selected and default playlist tag ids and
 * the play-mode override stay consistent with what the queue is playing. Sorting reorders the
 * loaded list in place, renumbers showOrder from zero and writes the list back. All database calls
 * run in viewModelScope on Dispatchers.IO.
 */
package msa.apps.podcastplayer.app.views.playlists.tags

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.ids.AppSettingsManager
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedList
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTag

class PlaylistTagsEditViewModel(application: Application) : BaseViewModel(application) {
    enum class SortType {
        ByName,
        ByPriority
    }

    val namedTags: LiveData<List<NamedTag>> = AppDatabaseDaos.namedTagRepository.getTagsLiveData(
        NamedTag.TagType.Playlist)

    /**
     * Read only by sortPlaylistTags, so set this and sortAscending before calling it.
     */
    var sortType = SortType.ByName
    var sortAscending = true

    /**
     * The settings checks run synchronously on the caller's thread, before the asynchronous
     * delete. A selected or default id equal to tagId moves to the first other tag in the loaded
     * list. If the list is not loaded yet or holds no other tag, the setting keeps the deleted id.
     */
    fun deletePlaylistTag(tagId: Long) {
        val unnamedTags = namedTags.value
        if (unnamedTags != null) {
            // Move the selected and default playlist tags to another tag before deleting the current one.
            if (tagId == AppSettingsManager.playlistTagUuid) {
                for (tag in unnamedTags) {
                    if (tag.tagId != tagId) {
                        AppSettingsManager.playlistTagUuid = tag.tagId
                        break
                    }
                }
            }

            if (tagId == AppSettingsManager.defaultPlaylistTagId) {
                for (tag in unnamedTags) {
                    if (tag.tagId != tagId) {
                        AppSettingsManager.defaultPlaylistTagId = tag.tagId
                        break
                    }
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val daos = AppDatabaseDaos
                daos.namedTagRepository.deleteTag(tagId)
                daos.playlistDbHelper.clearPlaylist(tagId)
                daos.podcastRepository.removeDefaultPlaylistTag(tagId)

                // With no current queue source the coroutine ends here. Otherwise the play-mode
                // override is cleared only when the queue is playing from the deleted playlist.
                val queue = UpNextQueue.getCurrentSource() ?: return@launch
                if (queue.sourceType == PlaylistType.Playlists &&
                    queue.playlistTagUuid == tagId) {
                    AppSettingsManager.setPlayModeOverride(null)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inserts three tags with fixed ids 0, 2 and 3. Their times are currentTime, +1 and +2, so
     * each tag gets a distinct, ascending timestamp. Unlike the other launches, this one has no
     * try/catch.
     */
    fun restoreDefaultFilters() {
        viewModelScope.launch(Dispatchers.IO) {
            val currentTime = System.currentTimeMillis()
            val newPlaylistTags = LinkedList<NamedTag>()
            newPlaylistTags.add(
                NamedTag(
                    getApplication<Application>().resources.getString(R.string.unplayed),
                    0L, currentTime, NamedTag.TagType.Playlist))
            newPlaylistTags.add(
                NamedTag(
                    getApplication<Application>().resources.getString(R.string.audio),
                    2L, currentTime + 1, NamedTag.TagType.Playlist))

            newPlaylistTags.add(
                NamedTag(
                    getApplication<Application>().resources.getString(R.string.video),
                    3L, currentTime + 2, NamedTag.TagType.Playlist))

            AppDatabaseDaos.namedTagRepository.updateTags(newPlaylistTags, false)
        }
    }

    private fun sortByName(items: MutableList<NamedTag>, sortAscending: Boolean) {
        // sort() uses NamedTag's natural ordering. For descending order the list is sorted
        // ascending first and then reversed.
        items.sort()
        if (!sortAscending) {
            items.reverse()
        }
        saveOrder(items)
    }

    private fun sortByPriority(items: MutableList<NamedTag>, order: Boolean) {
        // Sorts ascending by priority, for example 5, 1, 3 becomes 1, 3, 5, which reverses to 5,
        // 3, 1 when order is false.
        items.sortWith(Comparator { o1, o2 -> o1.priority - o2.priority })
        if (!order) {
            items.reverse()
        }
        saveOrder(items)
    }

    /**
     * Numbers the items by position (0, 1, 2, …) on the same objects the LiveData list holds, then
     * persists them off the main thread.
     */
    private fun saveOrder(items: List<NamedTag>) {
        var order = 0L
        for (item in items) {
            item.showOrder = order
            ++order
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                AppDatabaseDaos.namedTagRepository.updateTags(items)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun sortPlaylistTags() {
        // The LiveData's own list is cast and sorted in place rather than copied. A null or empty
        // list leaves everything unchanged.
        val items = namedTags.value as MutableList<NamedTag>?
        if (items.isNullOrEmpty()) {
            return
        }

        if (SortType.ByName == sortType) {
            sortByName(items, sortAscending)
        } else {
            sortByPriority(items, sortAscending)
        }
    }

    /**
     * After saving the tag, if the queue is playing from this playlist, its playMode is applied as
     * the override right away.
     */
    fun updatePlaylistTag(playlistTag: PlaylistTag) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                AppDatabaseDaos.namedTagRepository.updateTag(playlistTag)
                val queue = UpNextQueue.getCurrentSource() ?: return@launch
                if (queue.sourceType == PlaylistType.Playlists &&
                    queue.playlistTagUuid == playlistTag.tagId) {
                    // Queue is playing from playlists.
                    AppSettingsManager.setPlayModeOverride(playlistTag.playMode)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}
