/*
 * Holds the episode-filter tags for the manager screen and applies sort, delete and restore
 * actions to them. filterTags maps the repository's LiveData of EpisodeFilter tags into a mutable
 * list without nulls. The sort and delete methods change its current value in place and then write
 * the change to the database on an IO coroutine. Until the LiveData has been observed and has
 * emitted, its value is null, so sortTags and findTagById do nothing, deleteTag makes no local
 * change, and getTagCount returns 0.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.feed.model3.VirtualPlaylist
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedList
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import androidx.lifecycle.map
import msa.apps.podcastplayer.playlist.NamedTag

class EpisodeFiltersManagerViewModel(application: Application) :
    BaseViewModel(application) {
    private val filterTags =
        AppDatabaseDaos.namedTagRepository.getTagsLiveDataByType(NamedTag.TagType.EpisodeFilter).map { it.orEmpty().filterNotNull().toMutableList() }

    fun sortTags(ascending: Boolean) {
        filterTags.value?.let {
            sortAndSaveTags(it, ascending)
        }
    }

    /**
     * Sorts in place by NamedTag's natural order, reversed for descending, then renumbers
     * showOrder to 0..n-1 so the saved order matches the sorted list. For example, three tags
     * sorted descending give showOrder 0 to the tag that is last in natural order.
     */
    private fun sortAndSaveTags(tags: MutableList<NamedTag>?, ascending: Boolean) {
        if (tags.isNullOrEmpty()) {
            return
        }

        tags.sort()

        if (!ascending)
            tags.reverse()

        tags.forEachIndexed { i, t ->
            t.showOrder = i.toLong()
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                AppDatabaseDaos.namedTagRepository.updateTagsAndSync(tags)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getTagCount(): Int {
        return filterTags.value?.size ?: 0
    }

    fun getFilterTags(): LiveData<MutableList<NamedTag>> {
        return filterTags
    }

    fun deleteTag(tagId: Long) {
        findTagById(tagId)?.let {
            // The tag is removed from the in-memory list at once; the database delete below runs
            // even if no local match was found.
            filterTags.value?.remove(it)
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                AppDatabaseDaos.namedTagRepository.deleteTag(tagId)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun findTagById(tagId: Long): NamedTag? {
        return filterTags.value?.firstOrNull {
            it.tagId == tagId
        }
    }

    /**
     * Saves the three built-in filters, keyed by the VirtualPlaylist uids, with the fixed
     * showOrder values 0, 1 and 2.
     */
    fun restoreDefaultFilters() {
        viewModelScope.launch(Dispatchers.IO) {
            val tags = LinkedList<NamedTag>()
            tags.add(
                NamedTag(
                    getApplication<Application>().getString(R.string.recents),
                    VirtualPlaylist.Recent.uid,
                    0L,
                    NamedTag.TagType.EpisodeFilter
                )
            )
            tags.add(
                NamedTag(
                    getApplication<Application>().getString(R.string.unplayed),
                    VirtualPlaylist.Unplayed.uid,
                    1L,
                    NamedTag.TagType.EpisodeFilter
                )
            )
            tags.add(
                NamedTag(
                    getApplication<Application>().getString(R.string.favorites),
                    VirtualPlaylist.Favorites.uid,
                    2L,
                    NamedTag.TagType.EpisodeFilter
                )
            )

            AppDatabaseDaos.namedTagRepository.updateTags(tags, false)
        }
    }
}
