/*
 * Holds the state behind a screen for reordering podcast, radio or text-feed subscriptions inside
 * one tag. A caller first calls setSubscriptionType, which records the type and sort direction,
 * then on a background task loads the tag list, posts the chosen tag id, loads the ordered rows
 * into subscriptions and renumbers show orders that are negative or repeated. The posted tag id
 * feeds three switchMap pipelines, each of which builds a fresh Pager for that tag.
 * sortSubscriptions and getSubscription only read subscriptions once the background load has
 * filled it.
 */
package msa.apps.podcastplayer.app.views.subscriptions.sorting

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import com.itunestoppodcastplayer.app.R
import java.util.Collections
import java.util.LinkedList
import msa.apps.podcastplayer.app.subscriptions.SubscriptionType
import msa.apps.podcastplayer.app.podcasts.TagDisplaySettingsCache
import msa.apps.podcastplayer.app.radiolist.RadioDisplaySettings
import msa.apps.podcastplayer.app.textfeeds.TextFeedDisplaySettingsHelper
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.NamedTag.TagType
import app.db.entity.Podcast
import app.db.playhistory.entity.OrderedItem
import app.feed.model2.FeedItem
import app.media.program.RadioProgram
import app.task.AppCoroutineScope
import app.ui.common.LoadState

/**
 * Keeps the tag list, the sort direction, the loaded ordered rows and the selected tag id, which
 * together decide what the three paged lists show.
 */
class SortSubscriptionsViewModel(application: Application) :
    BaseViewModel(application) {

    /**
     * After setSubscriptionType it holds a synthetic "all" tag with id 0 at index 0, followed by
     * the stored tags of the matching type.
     */
    private var tags: List<NamedTag>? = null

    /**
     * Chooses the comparator in sortSubscriptions; it is set synchronously, before the background
     * load starts.
     */
    private var sortDescending: Boolean = false

    var subscriptionType: SubscriptionType? = null
        private set
    var listState: Parcelable? = null
    /**
     * Stays null until the background part of setSubscriptionType assigns it, so reads made before
     * then see nothing.
     */
    private var subscriptions: MutableList<out OrderedItem>? = null
    /**
     * Each value posted here makes all three paged lists rebuild their Pager for that tag id.
     */
    private val selectedTagId = MutableLiveData<Long>()

    var isEnabled: Boolean = true

    /**
     * Stays -1 until one of the page builders runs; each builder overwrites it with the current
     * clock value converted to Int.
     */
    var lastRefreshTime = -1
        private set

    /**
     * Sorts the loaded rows in place by showOrder and does nothing while subscriptions is still
     * null.
     */
    fun sortSubscriptions() {
        if (sortDescending) {
            subscriptions?.let { Collections.sort(it, DescendingComparator) }
        } else {
            subscriptions?.let { Collections.sort(it, AscendingComparator) }
        }
    }

    /**
     * Returns 0 before any id is posted, which is the same id the synthetic "all" tag uses.
     */
    fun getSelectedTagValue(): Long {
        return selectedTagId.value ?: 0L
    }

    /**
     * Returns null when the rows are not loaded yet or the index is out of range, so callers never
     * get an index exception. For example, with 3 rows, index 3 and index -1 both give null.
     */
    fun getSubscription(index: Int): OrderedItem? {
        subscriptions?.let {
            if (it.isNotEmpty() && index >= 0 && index < it.size)
                return it[index]
        }
        return null
    }

    /**
     * switchMap drops the previous inner LiveData when a new tag id arrives, so only the pager for
     * the latest id is observed.
     */
    val podcastPagedList: LiveData<PagingData<Podcast>> =
        Transformations.switchMap(selectedTagId) { tagUUID -> podcastPages(this, tagUUID) }

    val radioPagedList: LiveData<PagingData<RadioProgram>> =
        Transformations.switchMap(selectedTagId) { tagUUID -> radioPages(this, tagUUID) }

    val textFeedPagedList: LiveData<PagingData<FeedItem>> =
        Transformations.switchMap(selectedTagId) { tagUUID -> textFeedPages(this, tagUUID) }

    /**
     * The type and direction are stored right away. Tag lookup, row loading and renumbering run on
     * a background task, so the results arrive after this call returns.
     */
    fun setSubscriptionType(
        subscriptionType: SubscriptionType?,
        tagUUID: Long,
        sortDescending: Boolean
    ) {
        this.subscriptionType = subscriptionType
        this.sortDescending = sortDescending
        AppCoroutineScope.runInBackground {
            // A null type falls back to podcast tags.
            val tagType = when (subscriptionType) {
                SubscriptionType.Podcast -> TagType.Podcast
                SubscriptionType.Radio -> TagType.Radio
                SubscriptionType.TextFeeds -> TagType.TextFeed
                else -> TagType.Podcast
            }
            tags = AppDatabaseDaos.namedTagRepository.getTagsOfType(tagType)
            val mutableList = mutableListOf<NamedTag>()
            // The "all" entry uses id 0, which matches the default returned by
            // getSelectedTagValue.
            val allTag = NamedTag(getApplication<Application>().getString(R.string.all), 0L, 0, tagType)
            mutableList.add(0, allTag)
            tags?.let {
                mutableList.addAll(it)
            }
            tags = mutableList
            // Falls back to the "all" tag when tagUUID matches no stored tag. For example, a
            // tagUUID of 5 with stored tag ids 2 and 3 posts 0.
            val selectedTag = tags?.firstOrNull { it.tagId == tagUUID } ?: mutableList[0]
            // postValue is needed because this runs off the main thread; the posted id then starts
            // the switchMap pipelines.
            selectedTagId.postValue(selectedTag.tagId)
            // Rows are loaded for the tagUUID argument in the requested direction. A null type
            // leaves subscriptions unchanged.
            when (subscriptionType) {
                SubscriptionType.Podcast ->
                    subscriptions =
                        AppDatabaseDaos.podcastTagRepository
                            .getPodTagsByUID(tagUUID, sortDescending).toMutableList()

                SubscriptionType.Radio ->
                    subscriptions =
                        AppDatabaseDaos.radioTagRepository
                            .getRadioTagsForTag(tagUUID, sortDescending).toMutableList()

                SubscriptionType.TextFeeds ->
                    subscriptions =
                        AppDatabaseDaos.feedTagRepository
                            .getTagItems(tagUUID, sortDescending).toMutableList()

                else -> {
                }
            }
            // Supplies the replacement order numbers. Each reassigned item takes the next value,
            // so with a clock of T, orders 4, 4, -1 become 4, T, T+1.
            var orderValue = System.currentTimeMillis()
            // Records every order number already kept or handed out, so no replacement value can
            // repeat one.
            val hashSets = mutableSetOf<Long>()
            when (subscriptionType) {
                SubscriptionType.Podcast -> {
                    val settingDao = AppDatabaseDaos.podcastRepository
                    val list = settingDao.getPodcastsForTag(
                        tagUUID,
                        false,
                        TagDisplaySettingsCache.getSortOption(tagUUID),
                        TagDisplaySettingsCache.isSortDesc(tagUUID)
                    )
                    val updateList = LinkedList<Podcast>()
                    //validate the duplicate order numbers
                    list.forEach {
                        val compareKey = it.getShowOrder()
                        // The first item with a given non-negative order keeps it; later
                        // duplicates and any negative order are renumbered.
                        if (compareKey >= 0 && !hashSets.contains(compareKey)) {
                            hashSets.add(compareKey)
                        } else {
                            // set to duplicate order to current timeline
                            // and set to db
                            it.setShowOrder(orderValue)
                            updateList.add(it)
                            hashSets.add(orderValue)
                            orderValue += 1
                        }
                    }
                    // The renumbered podcasts are handed to the repository on a separate
                    // background task, so this loop does not wait for the write.
                    if (updateList.isNotEmpty()) {
                        AppCoroutineScope.runInBackground {
                            AppDatabaseDaos.podcastRepository.deletePodcasts(updateList)
                        }
                    }
                }
                SubscriptionType.Radio -> {
                    val radioItems = LinkedList<RadioProgram>()
                    val radioDao = AppDatabaseDaos.radioRepository
                    val radioList = radioDao.getRadioItemsByTag(
                        tagUUID,
                        RadioDisplaySettings.getSortingOption(tagUUID),
                        RadioDisplaySettings.isSortDescending(tagUUID)
                    )
                    // Applies the same keep-first, renumber-the-rest rule to the radio items.
                    radioList.forEach { r ->
                        val compareKey = r.getShowOrder()
                        if (compareKey >= 0 && !hashSets.contains(compareKey)) {
                            hashSets.add(compareKey)
                        } else {
                            r.setShowOrder(orderValue)
                            radioItems.add(r)
                            hashSets.add(orderValue)
                            orderValue += 1
                        }
                    }
                    // Only the radio items whose order changed are saved.
                    if (radioItems.isNotEmpty()) {
                        AppCoroutineScope.runInBackground {
                            AppDatabaseDaos.radioRepository.saveRadioItemsQuietly(radioItems)
                        }
                    }
                }
                SubscriptionType.TextFeeds -> {
                    val textFeedDao = AppDatabaseDaos.textFeedRepository
                    val pagedList = textFeedDao.getFeedsByTag(
                        tagUUID,
                        false,
                        TextFeedDisplaySettingsHelper.getSortOption(tagUUID),
                        TextFeedDisplaySettingsHelper.isSortDescending(tagUUID)
                    )
                    val textFeeds = LinkedList<FeedItem>()
                    // Applies the same keep-first, renumber-the-rest rule to the text feeds.
                    pagedList.forEach {
                        val compareKey = it.getShowOrder()
                        if (compareKey >= 0 && !hashSets.contains(compareKey)) {
                            hashSets.add(compareKey)
                        } else {
                            it.setShowOrder(orderValue)
                            textFeeds.add(it)
                            hashSets.add(orderValue)
                            orderValue += 1
                        }
                    }
                    // Only the feeds whose order changed are written back, on their own background
                    // task.
                    if (textFeeds.isNotEmpty()) {
                        AppCoroutineScope.runInBackground {
                            AppDatabaseDaos.textFeedRepository.updateFeeds(textFeeds)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Orders rows by showOrder from high to low; a null element throws because of the non-null
     * assertions.
     */
    private object DescendingComparator : Comparator<OrderedItem> {
        override fun compare(o1: OrderedItem?, o2: OrderedItem?): Int {
            // Swapping the operands reverses the order, for example orders 1, 5, 3 become 5, 3, 1.
            return o2!!.showOrder.compareTo(o1!!.showOrder)
        }
    }

    /**
     * Orders rows by showOrder from low to high; a null element throws in the same way.
     */
    private object AscendingComparator : Comparator<OrderedItem> {
        override fun compare(o1: OrderedItem?, o2: OrderedItem?): Int {
            return o1!!.showOrder.compareTo(o2!!.showOrder)
        }
    }

    companion object {

        /**
         * Runs inside switchMap each time a tag id arrives. It posts a loading state, stamps
         * lastRefreshTime and builds a Pager with a page size of 20 and no initial key.
         */
        private fun podcastPages(
            viewModel: SortSubscriptionsViewModel,
            tagUUID: Long,
        ): LiveData<PagingData<Podcast>> {
            viewModel.postLoadingState(LoadState.Loading)
            viewModel.lastRefreshTime = System.currentTimeMillis().toInt()
            val pageSize = 20
            val config = PagingConfig(pageSize)
            // The lambda is a factory, so each refresh gets a new paging source that reads the
            // sort option and direction as they stand at that moment.
            val dataSourceFactory = {
                AppDatabaseDaos.podcastRepository.createPodcastsPager(
                    tagUUID, false,
                    TagDisplaySettingsCache
                        .getSortOption(tagUUID),
                    TagDisplaySettingsCache
                        .isSortDesc(tagUUID)
                )
            }
            val result = Pager(config, null, dataSourceFactory)
            // cachedIn keeps the loaded pages in viewModelScope, so an observer that attaches
            // again does not trigger a fresh load.
            return result.liveData.cachedIn(viewModel.viewModelScope)
        }

        /**
         * Does the same as podcastPages for text feeds, using the text-feed sort settings of the
         * tag.
         */
        private fun textFeedPages(
            viewModel: SortSubscriptionsViewModel,
            tagUUID: Long,
        ): LiveData<PagingData<FeedItem>> {
            viewModel.postLoadingState(LoadState.Loading)
            viewModel.lastRefreshTime = System.currentTimeMillis().toInt()
            val pageSize = 20
            val config = PagingConfig(pageSize)
            val dataSourceFactory = {
                AppDatabaseDaos.textFeedRepository.getFeedPagedList(
                    tagUUID,
                    false,
                    TextFeedDisplaySettingsHelper.getSortOption(tagUUID),
                    TextFeedDisplaySettingsHelper.isSortDescending(
                        tagUUID
                    )
                )
            }
            val result = Pager(config, null, dataSourceFactory)
            return result.liveData.cachedIn(viewModel.viewModelScope)
        }

        /**
         * Does the same for radio items; the radio query takes no second flag, only the sort
         * option and direction.
         */
        private fun radioPages(
            viewModel: SortSubscriptionsViewModel,
            tagUUID: Long,
        ): LiveData<PagingData<RadioProgram>> {
            viewModel.postLoadingState(LoadState.Loading)
            viewModel.lastRefreshTime = System.currentTimeMillis().toInt()
            val pageSize = 20
            val config = PagingConfig(pageSize)
            val dataSourceFactory = {
                AppDatabaseDaos.radioRepository.getRadioPagedList(
                    tagUUID,
                    RadioDisplaySettings.getSortingOption(tagUUID),
                    RadioDisplaySettings.isSortDescending(tagUUID)
                )
            }
            val result = Pager(config, null, dataSourceFactory)
            return result.liveData.cachedIn(viewModel.viewModelScope)
        }
    }
}
