/*
 * Pages radios filtered by a search text, tracks selected radio ids, and keeps in-memory indexes
 * that attach named tags to shown radios. indexTags and indexTableItems fill the tag and link
 * maps; toRadioItem reads them and caches each built item in radiosById, so both must be filled
 * first or items get no tags. assignTags and refreshAllTags later rewrite tags only on cached
 * items.
 */
package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.db.playhistory.entity.TagRecord
import app.media.program.RadioProgram
import app.ui.common.LoadState
import msa.apps.podcastplayer.app.collection.ItemList
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.app.views.subscriptions.radios.tagging.TagRadiosActivity.RadioItem
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList

/**
 * View model for the [TagRadiosActivity] screen.
 */
class TagRadiosViewModel(application: Application) : BaseViewModel(application) {
    /**
     * True after loadSelectedIds filled the selection; refreshOrClear uses it to alternate between
     * selecting all and clearing.
     */
    private var loaded = false
    private val radiosById: MutableMap<String, RadioItem> = LinkedHashMap()
    private val tagsById: MutableMap<Long, NamedTag> = LinkedHashMap()
    /**
     * Radio id to its linked tag ids, rebuilt from the tag records.
     */
    private val tagUUIDsByRadio: MutableMap<String, MutableList<Long>> = HashMap()

    val selectedIds: ItemList<String> = ItemList()

    private val searchTextLiveData = MutableLiveData<String>()

    val tableItems: LiveData<List<TagRecord>> = AppDatabaseDaos.radioTagRepository.getRadioTagsLive()

    var lastLoadTime: Int = -1
        private set

    // Re-queries the radios whenever the search text changes
    val pagedRadios: LiveData<PagingData<RadioProgram>> =
            Transformations.switchMap(searchTextLiveData) { text ->
                postLoadingState(LoadState.Loading)
                lastLoadTime = System.currentTimeMillis().toInt()
                // Each new search text builds a fresh pager of 20-row pages; cachedIn keeps loaded
                // pages across observers for the view model's lifetime.
                val pager = Pager(PagingConfig(pageSize = 20)) {
                    AppDatabaseDaos.radioRepository.getRadioPagedListByName(text)
                }
                pager.liveData
                        .cachedIn(viewModelScope)
            }

    private fun loadSelectedIds() {
        // Selects every radio matching the current search text, not only rows loaded so far.
        val list = AppDatabaseDaos.radioRepository.getRadioUUIDsByQuery(searchText)
        selectedIds.clear()
        selectedIds.addAll(list)
        loaded = true
    }

    fun assignTags(selectedIds: List<String>, tagUUIDs: List<Long>) {
        // The database is written first; the loop then mirrors the change onto cached items,
        // skipping radios not yet built by toRadioItem.
        AppDatabaseDaos.radioTagRepository.updateRadioTags(selectedIds, tagUUIDs)

        selectedIds.forEach { id ->
            val radio = radiosById[id] ?: return@forEach
            val list: MutableList<NamedTag> = LinkedList()
            tagUUIDs.forEach { uuid ->
                val tag = tagsById[uuid]
                if (tag != null) {
                    list.add(tag)
                }
            }
            // The list is replaced, not merged: with tagUUIDs [3, 7] and only tag 3 indexed, the
            // radio's tags become just [tag 3].
            radio.tags = list
        }
    }

    fun clearSelection(){
        selectedIds.clear()
        loaded = false
    }

    val tagsLiveData: LiveData<List<NamedTag>> =
            AppDatabaseDaos.namedTagRepository.getTagsLiveData(NamedTag.TagType.Radio)

    fun indexTags(podTagArray: List<NamedTag>){
        tagsById.clear()
        podTagArray.forEach {
            tagsById[it.tagId] = it
        }
    }

    fun indexTableItems(radioTagsTableItems: List<TagRecord>){
        tagUUIDsByRadio.clear()
        // Groups records by radio id; records (r1,2), (r1,5), (r2,2) give r1 -> [2, 5] and r2 ->
        // [2].
        radioTagsTableItems.forEach {
            var list = tagUUIDsByRadio[it.itemUUID]
            if (list == null) {
                list = LinkedList()
                tagUUIDsByRadio[it.itemUUID] = list
            }
            list.add(it.tagUID)
        }
    }

    fun toRadioItem(
            radioItem: RadioProgram): RadioItem {
        val radio = RadioItem(
                radioItem.uuid,
                radioItem.title,
                radioItem.summary,
                radioItem.imageUrl
        )
        val list: MutableList<NamedTag> = LinkedList()
        // Tag ids with no indexed tag are dropped; a radio with no links gets an empty list.
        tagUUIDsByRadio[radioItem.uuid]?.forEach { uuid ->
            val tag = tagsById[uuid]
            if (tag != null) {
                list.add(tag)
            }
        }
        radio.tags = list
        // Cached so assignTags and refreshAllTags update the same object the adapter shows; a
        // later call for the same id replaces the entry.
        radiosById[radio.radioUUID] = radio
        return radio
    }

    fun refreshOrClear() {
        // Successive calls toggle: the first selects all matches, the next clears.
        if (loaded) {
            clearSelection()
        } else {
            loadSelectedIds()
        }
    }

    fun setSearchText(s: String?) {
        // LiveData.setValue must run on the main thread; each new value starts a new pager through
        // pagedRadios.
        searchTextLiveData.value = s
    }

    val tagList: List<NamedTag>?
        get() = tagsLiveData.value

    val searchText: String?
        get() = searchTextLiveData.value

    fun refreshAllTags() {
        // Rebuilds tags of every cached radio from the current indexes, so it belongs after
        // reindexing.
        radiosById.forEach { (uuid: String, radio: RadioItem) ->
            val list: MutableList<NamedTag> = LinkedList()
            tagUUIDsByRadio[uuid]?.forEach { tagUUID ->
                val tag = tagsById[tagUUID]
                if (tag != null) {
                    list.add(tag)
                }
            }
            radio.tags = (list)
            radiosById[radio.radioUUID] = radio
        }
    }
}
