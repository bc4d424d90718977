/*
 * Holds the virtual podcasts screen's state in an AndroidViewModel: a podcast tag list set through
 * updatePodcastTags, a selected tag list, and sort and display choices.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.feed.model3.NameSource
import app.feed.dedup.SortOption
import app.feed.dedup.SortOrder
import msa.apps.podcastplayer.playlist.NamedTag

class VirtualPodcastsViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Stays null until updatePodcastTags runs, so removePodcastTag does nothing before then.
     */
    var podcastTags: MutableList<NamedTag>? = null
        private set
    var selectedTags: MutableList<NamedTag>? = null
    var sortDirection = SortOrder.NewToOld
    var sortBy = SortOption.BY_PUB_DATE
    var displayMode = NameSource.Metadata

    /**
     * Keeps the caller's list itself, so removals here also change that list.
     */
    fun updatePodcastTags(podcastTags: MutableList<NamedTag>) {
        this.podcastTags = podcastTags
    }

    fun removeSelectedTag(tag: NamedTag) {
        selectedTags?.remove(tag)
    }

    fun removePodcastTag(tag: NamedTag) {
        podcastTags?.remove(tag)
    }

}
