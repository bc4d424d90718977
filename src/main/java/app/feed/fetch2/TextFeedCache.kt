/*
 * Keeps an in-memory map of text feed export items by feed id and routes text feed changes to the
 * database repositories, the sync queues and FeedsUpdateTask. reload replaces the map from the
 * repository and cacheFeeds only adds or overwrites entries. Neither deleteFeed nor unsubscribeAll
 * removes entries from the map.
 */
package app.feed.fetch2

import android.os.Bundle
import app.feed.dedup.UpdateFrequency
import app.feed.dedup.UpdateTrigger
import app.feed.model2.ExportItem
import app.feed.model2.FeedItem
import app.ids.AppSettingsManager
import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.feeds.FeedType
import msa.apps.podcastplayer.feeds.FeedsUpdateTask
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

object TextFeedCache {

    private val feedMap = ConcurrentHashMap<String, ExportItem>()
    /**
     * True only after a reload that found at least one feed; a failed reload leaves it unchanged.
     */
    private var loaded = false


    fun isLoaded(): Boolean = loaded

    fun reload() {
        try {
            // Fetched before clear, so a failure here keeps the previous map contents.
            val allTextFeeds = AppDatabaseDaos.textFeedRepository.getAllExportItems()
            feedMap.clear()
            allTextFeeds.forEach {
                feedMap[it.feedId] = it
            }
            loaded = allTextFeeds.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun notifyChanged(feeds: List<FeedItem>?) {

    }

    fun getRefreshInterval(): UpdateFrequency {
        val repo = AppDatabaseDaos
        var interval = repo.feedSettingsRepository.getSortOption() ?: UpdateFrequency.SYSTEM_DEFAULT
        // When some feeds use the system default, the interval with fewer hours wins: a stored
        // 12-hour option against a 3-hour RSS setting yields the setting.
        if (repo.feedSettingsRepository.hasSystemDefaultFeeds()) {
            val rssInterval = AppSettingsManager.rssFeedUpdateFrequency
            if (rssInterval.hours < interval.hours) {
                interval = rssInterval
            }
        }
        // SYSTEM_DEFAULT is never returned; it becomes EVERY_THREE_HOUR.
        return if (interval == UpdateFrequency.SYSTEM_DEFAULT) UpdateFrequency.EVERY_THREE_HOUR else interval
    }

    fun getFeed(feedUUID: String?): ExportItem? {
        return feedMap[feedUUID]
    }

    /**
     * Deletes the text feed with uuid of [feedUUID].
     */
    fun deleteFeed(feedUUID: String?) {
        feedUUID ?: return
        val repo = AppDatabaseDaos
        var textFeed = repo.textFeedRepository.getFeed(feedUUID)
        // An already read feed counts as deleted, so a repeat call returns before any repository
        // or sync work.
        if (textFeed?.isRead() == true) {
            return
        }
        textFeed?.setRead(true)

        // These writes use feedUUID, so they run even when getFeed found nothing; in that case the
        // sync and notify lists below are empty.
        repo.textFeedRepository.setFeedSubscribed(feedUUID, false)
        repo.feedTagRepository.replaceTagsForFeeds(listOf(feedUUID), emptyList())

        SyncQueues.addTextFeeds(listOfNotNull(textFeed?.feedId))

        notifyChanged(listOfNotNull(textFeed))
    }


    fun updateTextFeeds(
        updateSource: UpdateTrigger,
        textFeedUUIDs: ArrayList<String>?,
        vararg tagUUIDs: Long,
    ) {
        // Source and type are always set; tag and feed ids are added only when present, so an
        // empty selection leaves those keys out.
        val fragmentExtras = Bundle()
        fragmentExtras.putInt("updateSource", updateSource.code)
        fragmentExtras.putInt("feedType", msa.apps.podcastplayer.feeds.FeedType.TextFeed.code)
        if (tagUUIDs.isNotEmpty()) {
            fragmentExtras.putLongArray("textFeedTagUUIDs", tagUUIDs)
        }
        if (!textFeedUUIDs.isNullOrEmpty()) {
            fragmentExtras.putStringArrayList("textFeedUUIDs", textFeedUUIDs)
        }
        FeedsUpdateTask.start(fragmentExtras, runOnIOThread = true)
    }

    fun unsubscribeAll(feeds: Collection<FeedItem>?) {
        if (feeds == null)
            return

        // Built before clearState() so values are captured first. A null feed url becomes "", and
        // a duplicate feedId keeps the last value.
        val feedWithDeletedTagMap = HashMap<String, String>()
        feeds.forEach {
            feedWithDeletedTagMap[it.feedId] = it.getFeedUrl() ?: ""
        }

        for (textFeed in feeds) {
            Logger.log("Unsubscribe to text feed: " + textFeed.title)
            textFeed.clearState()
        }

        val tagList = LinkedList<String>(feedWithDeletedTagMap.keys)

        val repo = AppDatabaseDaos
        // deleteFeeds gets the full collection, duplicates included, while tag clearing and sync
        // use the map's one entry per feedId.
        repo.textFeedRepository.deleteFeeds(feeds)
        repo.feedTagRepository.replaceTagsForFeeds(tagList, emptyList())

        SyncQueues.addTextFeedRemovals(feedWithDeletedTagMap)
    }

    fun cacheFeeds(textFeeds: Collection<FeedItem>?) {
        textFeeds ?: return
        textFeeds.forEach {
            feedMap[it.feedId] = it.toExportItem()
        }
    }

    fun cacheFeeds(vararg textFeeds: FeedItem) {
        textFeeds.forEach {
            feedMap[it.feedId] = it.toExportItem()
        }
    }
}
