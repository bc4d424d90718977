/*
 * Reads and writes named tags of one tag type for the tag management screen, and runs every
 * database write in a coroutine on the IO dispatcher. The tag type held in sortMode selects which
 * tags getTags loads and which type addTag creates, so it must be set before the first getTags
 * call. Exceptions from these writes are printed and dropped.
 */
package msa.apps.podcastplayer.app.views.tags

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class PodcastTagsEditViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once by getTags and reused afterwards, so a later change to sortMode doesn't change
     * the query.
     */
    private var tagsLiveData: LiveData<MutableList<NamedTag>>? = null
    private var sortMode = NamedTag.TagType.Podcast

    fun setSortMode(sortMode: NamedTag.TagType?) {
        if (sortMode == null) {
            this.sortMode = NamedTag.TagType.Podcast
        } else {
            this.sortMode = sortMode
        }
    }

    fun getTags(): LiveData<MutableList<NamedTag>>? {
        // Each emission is copied into a mutable list so that sortTags can reorder it in place.
        if (tagsLiveData == null) {
            tagsLiveData = AppDatabaseDaos
                .namedTagRepository.getTagsLiveData(sortMode).map { it.toMutableList() }
        }
        return tagsLiveData
    }

    fun editTag(namedTag: NamedTag?) {
        namedTag ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Receives the tag object the caller has already renamed.
                AppDatabaseDaos
                    .namedTagRepository.insertTag(namedTag)
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    fun addTag(tagName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                AppDatabaseDaos.namedTagRepository.createTag(
                    tagName = tagName,
                    uuId = System.currentTimeMillis(),
                    type = sortMode,
                )
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    fun removeTag(tagId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Both deletes share one try block, so if the first throws, the second is skipped.
                AppDatabaseDaos.run {
                    namedTagRepository.deleteTag(tagId)
                    podcastTagRepository.deleteTag(tagId)
                }

            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    private fun applySort(tags: MutableList<NamedTag>?, asc: Boolean) {
        tags ?: return
        if (tags.isNotEmpty()) {
            // Sorts by NamedTag's natural order, reverses for descending, then numbers showOrder
            // from 0. For example, three tags get 0, 1 and 2 in their new order before being
            // saved.
            tags.sort()
            if (!asc) {
                tags.reverse()
            }
            var counter = 0
            for (n in tags) {
                n.showOrder = counter.toLong()
                counter++
            }
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    AppDatabaseDaos.namedTagRepository.updateTagsAndSync(tags)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun sortTags(asc: Boolean) {
        // Works on the last emitted list. Before any emission the value is null and nothing
        // happens.
        val tags = tagsLiveData?.value
        applySort(tags, asc)
    }
}
