/*
 * Holds the state of a screen that edits one user episode filter, stored as a named tag whose
 * metadata carries the criteria as JSON. loadFilter reads the tag on the IO dispatcher and passes
 * it to applyFilter, which parses the criteria, publishes the tag and rebuilds a readable summary.
 * The setters change the criteria in place, and saveFilter writes them back into the tag's
 * metadata before inserting or updating it.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.episode.filter.EpisodeFilter
import app.podcast.subscription.PodcastHelper
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class EditEpisodeFiltersViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Id of the tag last applied; it starts at 0, so loadFilter(0) does nothing, and loading the
     * same id again is skipped.
     */
    private var filterId = 0L
    val filterLiveData = MutableLiveData<NamedTag?>()
    val summaryLiveData = MutableLiveData<String>()
    var newFilter = false
    /**
     * Starts as a filter that selects all podcasts and is replaced only by applyFilter, while
     * setPodcastUuids and setTagIds edit its sets in place.
     */
    var filterCriteria = EpisodeFilter().selectAllPodcasts()
        private set

    /**
     * Empty when no tag is held; it reads the LiveData's current value, which applyFilter's
     * postValue sets only once the main thread handles it.
     */
    val filterName
        get() = filterLiveData.value?.tagName ?: ""

    val hasFilter: Boolean
        get() = filterLiveData.value != null

    fun loadFilter(tagId: Long) {
        if (filterId == tagId) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                AppDatabaseDaos.namedTagRepository
                    .getTag(tagId)?.run {
                        applyFilter(this)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun saveFilter() {
        val filter = filterLiveData.value ?: return
        // The criteria are serialized into the tag before the write, so edits made through the
        // setters reach the database.
        filter.metadata = filterCriteria.toJsonString()
        viewModelScope.launch(Dispatchers.IO) {
            if (newFilter)
                AppDatabaseDaos.namedTagRepository.insertTag(filter)
            else
                AppDatabaseDaos.namedTagRepository.updateTag(filter)
        }
    }

    fun applyFilter(filter: NamedTag) {
        val metadata = filter.metadata
        // Null, empty or unparsable metadata all fall back to a select-all-podcasts filter rather
        // than keeping the previous criteria.
        filterCriteria = if (metadata.isNullOrEmpty()) {
            EpisodeFilter().selectAllPodcasts()
        } else {
            EpisodeFilter.parse(metadata)
                ?: EpisodeFilter().selectAllPodcasts()
        }
        filterId = filter.tagId
        filterLiveData.postValue(filter)
        updateSummary()
    }
    /**
     * Changes the held tag object in place without posting, so observers of filterLiveData are not
     * notified; a null name is ignored.
     */
    fun setFilterName(name: String?) {
        filterLiveData.value?.run {
            if (name != null) {
                tagName = name
            }
        }
    }

    fun setPodcastUuids(podcastUuids: Collection<String>) {
        filterCriteria.podUuids.apply { clear(); addAll(podcastUuids) }
    }

    fun setTagIds(tagIds: Collection<Long>) {
        filterCriteria.tagIds.apply { clear(); addAll(tagIds) }
    }

    fun updateSummary() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                buildSummary()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun buildSummary() {
        val selectedTagsUUID = filterCriteria.tagIds
        val selectedPodUUIds = filterCriteria.podUuids
        val context = getApplication<Application>()
        // No tags and no podcasts gives the "none" text; a tag id of 0 means select-all and wins
        // over any other ids in the set.
        val summary = if (selectedTagsUUID.isEmpty() && selectedPodUUIds.isEmpty()) {
            context.getString(R.string.none)
        } else if (selectedTagsUUID.contains(0)) {
            context.getString(R.string.select_all)
        } else {
            val builder = StringBuilder()
            var info: String
            if (selectedTagsUUID.isNotEmpty()) {
                val tags = AppDatabaseDaos.namedTagRepository.getTagsByIds(selectedTagsUUID)
                var i = 1
                val size = tags.size
                for (t in tags) {
                    builder.append(t.tagName)
                    // Commas go only between names: with tags News and Tech, i is 1 < 2 after
                    // News, so ", " is added; then 2 < 2 fails after Tech, giving "News, Tech".
                    if (i++ < size)
                        builder.append(", ")
                }
                info = context.getString(R.string.selected_tags_s, builder.toString())
            } else {
                info = ""
            }
            val podTitles = PodcastHelper.getPodcastTitles(selectedPodUUIds)

            if (!podTitles.isNullOrEmpty()) {
                // When a tag line exists, the trimmed raw string ends it with a line break so the
                // podcast list starts below it.
                info = if (selectedTagsUUID.isNotEmpty()) {
                    """
                     $info
                
                     """.trimIndent()
                } else {
                    info
                }
                builder.clear()
                var i = 1
                val size = podTitles.size
                for (podTitle in podTitles) {
                    builder.append(podTitle)
                    if (i++ < size) builder.append(", ")
                }

                info += context.getString(
                    R.string.selected_podcasts_s,
                    builder.toString()
                )
            }
            info
        }
        summaryLiveData.postValue(summary)
    }

}
