package app.episode.db

import android.database.DatabaseUtils
import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.paging.PagingSource
import com.itunestoppodcastplayer.app.PRApplication
import app.feed.model2.ExportItem
import app.feed.model2.FeedItem
import app.feed.fetch2.TextFeedCache
import app.feed.listing.SortOrder
import app.feed.dedup.TagFilter
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale

object TextFeedRepository {

    /**
     * The DAO is fetched once, when the object is first used.
     */
    private val feedDao = AppDatabase.open(PRApplication.appContext).textFeedDao

    fun applyUnreadCounts(map: Map<String?, Int?>) {
        // One timestamp is shared by every row updated in this pass.
        val now = System.currentTimeMillis()
        for (kind in map.keys) {
            val v = map[kind] ?: 0
            feedDao.updateItemPosition(kind, v, now)
        }
    }

    fun applyUnplayedAndRecentCounts(
        unplayed: Map<String?, Int?>, recentByFeed: Map<String?, Int?>
    ) {
        val now = System.currentTimeMillis()
        for (kind in unplayed.keys) {
            val v = unplayed[kind] ?: 0
            feedDao.updateItemPosition(kind, v, now)
        }
        for (kind in recentByFeed.keys) {
            val v = recentByFeed[kind] ?: 0
            feedDao.updateItemTime(kind, v, now)
        }
    }

    @Synchronized
    private fun saveUnplayedAndRecentCounts(
        unplayed: Map<String?, Int?>, recentByFeed: Map<String?, Int?>
    ) {
        val db = AppDatabase.open(PRApplication.appContext)
        // Both count maps are written in one transaction, so readers never see one map applied
        // without the other.
        db.runInTransaction(Runnable { applyUnplayedAndRecentCounts(unplayed, recentByFeed) })
    }

    @Synchronized
    private fun saveUnreadCounts(map: Map<String?, Int?>) {
        val db = AppDatabase.open(PRApplication.appContext)
        // All entries are written in one transaction, stamped with a single time.
        db.runInTransaction(Runnable { applyUnreadCounts(map) })
    }

    @Synchronized
    fun updateFeedUnreadCount(feedId: String, updateAll: Boolean) {
        // v is always written. With updateAll, the count from getArticleCount is written next to
        // it in the same batch call.
        val v = ArticleRepository.getFeedArticleCount(feedId)
        if (updateAll) {
            val r = ArticleRepository.getArticleCount(feedId)
            feedDao.updateItemsBatch(listOf(feedId), r, v, System.currentTimeMillis())
        } else {
            feedDao.updateItemPosition(feedId, v, System.currentTimeMillis())
        }
    }

    @Synchronized
    fun refreshCounts(feedIds: Collection<String>, updateAll: Boolean) {
        // updateAll also writes the recent counts. Both maps are then saved in one transaction;
        // otherwise only the unplayed map is saved.
        val unplayed = ArticleRepository.countArticlesByFeeds(feedIds)
        if (updateAll) {
            val recentByFeed = ArticleRepository.countArticlesByFeed(feedIds)
            saveUnplayedAndRecentCounts(unplayed, recentByFeed)
        } else {
            saveUnreadCounts(unplayed)
        }
    }

    fun deleteFeeds(textFeeds: Collection<FeedItem>?) {
        if (textFeeds == null) return
        feedDao.deleteItems(textFeeds)
        TextFeedCache.cacheFeeds(textFeeds)
    }

    fun insertFeed(textFeeds: FeedItem) {
        feedDao.insertItem(textFeeds)
        TextFeedCache.cacheFeeds(textFeeds)
    }

    @Synchronized
    fun resetCounts(feedIds: List<String>) {
        // Batches of 990 keep each id list under SQLite's default limit of 999 bound parameters.
        // Each batch is its own call, not one transaction.
        val batchSize = 990
        val size = feedIds.size
        var startIndex = 0
        var endIndex: Int
        while (startIndex < size) {
            endIndex = (startIndex + batchSize).coerceAtMost(size)
            val urls: List<String> = feedIds.subList(startIndex, endIndex)
            // Both counts are set to 0 for every id in this batch.
            feedDao.updateItemsBatch(urls, 0, 0, System.currentTimeMillis())
            startIndex = endIndex
        }
    }

    fun saveFeeds(textFeeds: List<FeedItem>?) {
        saveFeedList(textFeeds, true)
    }

    /**
     * Inserts the feeds in one batch and flags those that already existed and are read.
     * When [newRead] is set and anything was inserted or flagged, the ids of all feeds
     * are queued for sync.
     */
    fun saveFeedList(textFeeds: List<FeedItem>?, newRead: Boolean) {
        val feeds = textFeeds ?: return
        if (feeds.isEmpty()) return
        val now = System.currentTimeMillis()
        var inserted = false
        var start = now
        // unset stamps get distinct, increasing times
        for (feed in feeds) {
            // A stamp of -1 counts as unset. Each unset feed gets the next millisecond after the
            // current time, so with now = 1000 and three unset feeds they get 1001, 1002 and 1003
            // in list order. Feeds that already have a stamp keep it.
            if (feed.getShowOrder() == -1L) {
                start += 1L
                feed.setShowOrder(start)
            }
        }
        val result = feedDao.insertItems(feeds)
        var alreadyRead: MutableList<String>? = null
        // The returned ids line up with feeds by index, so index points back to the feed that
        // produced each id.
        for ((index, id) in result.withIndex()) {
            if (id < 0) {
                // a negative id means the feed already existed
                val feed = feeds[index]
                // Only feeds that already existed and are read get flagged. An existing unread
                // feed is neither flagged nor counted as inserted.
                if (feed.isRead()) {
                    // The list is created only when needed, so null means nothing was flagged when
                    // it is checked below.
                    if (alreadyRead == null) alreadyRead = LinkedList()
                    alreadyRead.add(feed.feedId)
                    continue
                }
            } else {
                inserted = true
            }
        }
        if (alreadyRead != null) {
            feedDao.setItemsFlag(alreadyRead, true, System.currentTimeMillis())
        }
        // When anything changed, the ids of every feed in the batch are queued, not just the
        // changed ones. The cache update below runs either way.
        if (newRead && (inserted || alreadyRead != null)) {
            val rowIds: MutableList<String> = LinkedList()
            for (feed in feeds) {
                rowIds.add(feed.feedId)
            }
            SyncQueues.addTextFeeds(rowIds)
            TextFeedCache.notifyChanged(feeds)
        }
        TextFeedCache.cacheFeeds(feeds)
    }

    fun saveFeed(textFeed: FeedItem, newRead: Boolean) {
        // An unset stamp gets the current time before saving.
        if (textFeed.getShowOrder() == -1L) {
            textFeed.setShowOrder(System.currentTimeMillis())
        }
        val result = if (newRead) feedDao.insertItem(textFeed) else feedDao.upsertItem(textFeed)
        // Only a read feed whose call returned a non-negative result is queued for sync and
        // announced as changed.
        if (textFeed.isRead() && result >= 0) {
            SyncQueues.addTextFeeds(listOf(textFeed.feedId))
            val tmp = mutableListOf(textFeed)
            TextFeedCache.cacheFeeds(textFeed)
            TextFeedCache.notifyChanged(tmp)
        }
    }

    @Synchronized
    fun resetUnreadCount(feedId: String) {
        // Only the second counter goes to 0. updateItemPosition counts are left as they are.
        feedDao.updateItemTime(feedId, 0, System.currentTimeMillis())
    }

    fun getFeedsByTag(tagId: Long, filterUnread: Boolean, sortOption: SortOrder, descending: Boolean): List<FeedItem> {
        return queryFeeds(tagId, filterUnread, sortOption, descending, null)
    }

    fun queryFeeds(
        tagId: Long, fetchUnreads: Boolean, sortOption: SortOrder, descending: Boolean, query: String?
    ): List<FeedItem> {
        val prefix: String
        // Every filter keeps only rows with subscribe = 1. The prefix ends with a space, and each
        // added clause starts with " and ".
        if (tagId == TagFilter.AllTags.code) {
            prefix = String.format(
                Locale.US, "SELECT distinct * FROM %s where %s=%d ", "TextFeed_R3", "subscribe", 1
            )
        } else if (tagId == TagFilter.Untagged.code) {
            // The left outer join leaves tagUUID null for feeds that have no tag row, so the null
            // test keeps only untagged feeds.
            prefix = String.format(
                Locale.US,
                "SELECT distinct %s.* FROM %s left outer join %s on %s.%s=%s.%s where %s.%s is null and %s.%s=%d ",
                "TextFeed_R3", "TextFeed_R3", "TextFeedTags_R3",
                "TextFeedTags_R3", "feedId", "TextFeed_R3",
                "feedId", "TextFeedTags_R3", "tagUUID",
                "TextFeed_R3", "subscribe", 1
            )
        } else {
            // The inner join on feedId with tagUUID = tagId keeps feeds in the given tag. tagId is
            // a Long, so it is written into the SQL as a plain number.
            prefix = String.format(
                Locale.US,
                "SELECT distinct %s.* FROM %s, %s where %s.%s=%s and %s.%s=%s.%s and %s.%s=%d ",
                "TextFeed_R3", "TextFeed_R3", "TextFeedTags_R3",
                "TextFeedTags_R3", "tagUUID", tagId, "TextFeed_R3",
                "feedId", "TextFeedTags_R3", "feedId",
                "TextFeed_R3", "subscribe", 1
            )
        }

        val buffer = StringBuilder(prefix)
        if (fetchUnreads) {
            buffer.append(" and TextFeed_R3.unreads>0 ")
        }
        if (!query.isNullOrEmpty()) {
            // sqlEscapeString quotes the pattern and doubles any single quote, so the search text
            // stays inside one literal. A % or _ typed by the user still acts as a LIKE wildcard:
            // "a_b" also matches "axb".
            val pattern = DatabaseUtils.sqlEscapeString("%$query%")
            buffer.append(" and TextFeed_R3.title LIKE ").append(pattern)
        }
        // The direction applies only to the primary sort key. The title tiebreak in defaultOrder
        // is always ascending and ignores case.
        val order = if (descending) " desc " else " asc "
        val defaultOrder =
            String.format(Locale.US, " %s.%s COLLATE NOCASE asc", "TextFeed_R3", "title")

        when (sortOption) {
            SortOrder.BY_TITLE -> {
                buffer.append(
                    String.format(
                        Locale.US, "  order by %s.%s COLLATE NOCASE %s",
                        "TextFeed_R3", "title", order
                    )
                )
            }
            SortOrder.BY_LATEST_EPISODE -> {
                buffer.append(
                    String.format(
                        Locale.US, "  order by %s.%s %s, %s",
                        "TextFeed_R3", "pubDateInSecond", order, defaultOrder
                    )
                )
            }
            // Feeds with unreads come first whatever the direction. Within each group they are
            // ordered by pubDateInSecond, then by title.
            SortOrder.BY_NEWEST_UNPLAYED -> {
                buffer.append(
                    String.format(
                        Locale.US, "  order by case when %s.%s > 0 then 1 else 0 end desc, %s.%s %s, %s",
                        "TextFeed_R3", "unreads",
                        "TextFeed_R3", "pubDateInSecond", order, defaultOrder
                    )
                )
            }
            SortOrder.BY_UNPLAYED_COUNT -> {
                buffer.append(
                    String.format(
                        Locale.US, "  order by %s.%s %s, %s",
                        "TextFeed_R3", "unreads", order, defaultOrder
                    )
                )
            }
            SortOrder.BY_MOST_RECENT_COUNT -> {
                buffer.append(
                    String.format(
                        Locale.US, "  order by %s.%s %s, %s",
                        "TextFeed_R3", "recentAdded", order, defaultOrder
                    )
                )
            }
            SortOrder.BY_MANUAL -> {
                // With AllTags or Untagged the order stored on the feed row is used. A single tag
                // sorts by showOrder from the tag table.
                if (tagId == TagFilter.AllTags.code || tagId == TagFilter.Untagged.code) {
                    buffer.append(
                        String.format(
                            Locale.US, "  order by %s.%s %s",
                            "TextFeed_R3", "showOrder", order
                        )
                    )
                } else {
                    buffer.append(
                        String.format(
                            Locale.US, "  order by %s.%s %s",
                            "TextFeedTags_R3", "showOrder", order
                        )
                    )
                }
            }
        }
        return feedDao.listRawItems(SimpleSQLiteQuery(buffer.toString()))
    }

    /**
     * Copying into a HashSet collapses duplicate entries.
     */
    val feedTags: Set<ExportItem>
        get() = HashSet(feedDao.listItemKinds())

    fun getFeedIds(
        tagId: Long, fetchUnreads: Boolean, query: String?
    ): List<String> {
        val prefix: String
        if (tagId == TagFilter.AllTags.code) {
            prefix = String.format(
                Locale.US, "SELECT distinct * FROM %s where %s=%d ",
                "TextFeed_R3", "subscribe", 1
            )
        } else if (tagId == TagFilter.Untagged.code) {
            prefix = String.format(
                Locale.US,
                "SELECT distinct %s.* FROM %s left outer join %s on %s.%s=%s.%s where %s.%s is null and %s.%s=%d ",
                "TextFeed_R3", "TextFeed_R3", "TextFeedTags_R3",
                "TextFeedTags_R3", "feedId", "TextFeed_R3",
                "feedId", "TextFeedTags_R3", "tagUUID",
                "TextFeed_R3", "subscribe", 1
            )
        } else {
            prefix = String.format(
                Locale.US,
                "SELECT distinct %s.* FROM %s, %s where %s.%s=%s and %s.%s=%s.%s and %s.%s=%d ",
                "TextFeed_R3", "TextFeed_R3", "TextFeedTags_R3",
                "TextFeedTags_R3", "tagUUID", tagId, "TextFeed_R3",
                "feedId", "TextFeedTags_R3", "feedId",
                "TextFeed_R3", "subscribe", 1
            )
        }

        val buffer = StringBuilder(prefix)
        if (fetchUnreads) {
            buffer.append(" and TextFeed_R3.unreads>0 ")
        }
        if (!query.isNullOrEmpty()) {
            val pattern = DatabaseUtils.sqlEscapeString("%$query%")
            buffer.append(" and TextFeed_R3.title LIKE ").append(pattern)
        }
        // This uses the same filters as queryFeeds but has no order by clause, so SQL gives no
        // fixed order for the ids.
        return feedDao.listRawItemIds(SimpleSQLiteQuery(buffer.toString()))
    }

    fun getFeedPagedList(
        tagId: Long,
        unreadOnly: Boolean,
        sortOption: SortOrder,
        descending: Boolean
    ): PagingSource<Int, FeedItem> {
        return queryFeedPagedList(tagId, unreadOnly, sortOption, descending, null)
    }

    fun queryFeedPagedList(
        tagId: Long,
        unreadOnly: Boolean,
        sortOption: SortOrder,
        descending: Boolean,
        query: String?
    ): PagingSource<Int, FeedItem> {
        val noQuery = query.isNullOrEmpty()
        val unread = if (unreadOnly) 1 else 0
        // Each tag filter, sort option and direction maps to its own DAO query. Only the per-tag
        // queries take tagId.
        return if (tagId == TagFilter.AllTags.code) {
            when (sortOption) {
                SortOrder.BY_TITLE -> if (descending) {
                    // The middle argument is 1 only for a non-empty query. The query itself is
                    // passed even when it is null or empty.
                    feedDao.pageItemsByLimit(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsBySort(unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_LATEST_EPISODE -> if (descending) {
                    feedDao.pageItemsByWindow(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByFilter(unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_NEWEST_UNPLAYED -> if (descending) {
                    feedDao.pageItemsByBucket(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByTag(unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_UNPLAYED_COUNT -> if (descending) {
                    feedDao.pageItemsByKind(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByOwner(unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_MOST_RECENT_COUNT -> if (descending) {
                    feedDao.pageItemsByChunk(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByName(unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_MANUAL -> if (descending) {
                    feedDao.pageItemsByType(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByKey(unread, if (noQuery) 0 else 1, query)
                }
            }
        } else if (tagId == TagFilter.Untagged.code) {
            when (sortOption) {
                SortOrder.BY_TITLE -> if (descending) {
                    feedDao.pageItemsByGroup(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByEnd(unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_LATEST_EPISODE -> if (descending) {
                    feedDao.pageItemsByPubDate(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByBatch(unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_NEWEST_UNPLAYED -> if (descending) {
                    feedDao.pageItemsByPage(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByFolder(unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_UNPLAYED_COUNT -> if (descending) {
                    feedDao.pageItemsByCount(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByLabel(unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_MOST_RECENT_COUNT -> if (descending) {
                    feedDao.pageItemsByRank(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByDate(unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_MANUAL -> if (descending) {
                    feedDao.pageItemsByPosition(unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByShowOrder(unread, if (noQuery) 0 else 1, query)
                }
            }
        } else {
            when (sortOption) {
                SortOrder.BY_TITLE -> if (descending) {
                    feedDao.pageItemsByQuery(tagId, unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByPlaylist(tagId, unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_LATEST_EPISODE -> if (descending) {
                    feedDao.pageItemsByStart(tagId, unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByOrder(tagId, unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_NEWEST_UNPLAYED -> if (descending) {
                    feedDao.pageItemsByNewest(tagId, unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsBySpan(tagId, unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_UNPLAYED_COUNT -> if (descending) {
                    feedDao.pageItemsByUnreads(tagId, unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsBySource(tagId, unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_MOST_RECENT_COUNT -> if (descending) {
                    feedDao.pageItemsByMark(tagId, unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsBySize(tagId, unread, if (noQuery) 0 else 1, query)
                }
                SortOrder.BY_MANUAL -> if (descending) {
                    feedDao.pageItemsByGroupId(tagId, unread, if (noQuery) 0 else 1, query)
                } else {
                    feedDao.pageItemsByManualOrder(tagId, unread, if (noQuery) 0 else 1, query)
                }
            }
        }
    }

    /**
     * Searches across all tags, including read feeds, sorted by title ascending.
     */
    fun searchFeedsPaged(keyword: String?): PagingSource<Int, FeedItem> {
        return queryFeedPagedList(TagFilter.AllTags.code, false, SortOrder.BY_TITLE, false, keyword)
    }

    val allFeedIds: List<String>
        get() {
            val feeds = feedDao.listItemsByFlag(true)
            val ids = ArrayList<String>(feeds.size)
            for (feed in feeds) {
                ids.add(feed.feedId)
            }
            return ids
        }

    fun getFeed(feedId: String): FeedItem? {
        return feedDao.getItemByUrl(feedId)
    }

    fun getFeedsByName(name: String?): List<FeedItem>? {
        // A null or empty name returns null, not an empty list.
        if (name.isNullOrEmpty()) return null
        return feedDao.listItemsByUrl(name)
    }

    fun getFeedByUrl(kind: String?, url: String?): FeedItem? {
        return feedDao.getItemByPair(kind, url)
    }

    fun getFeedLiveData(feedId: String): LiveData<FeedItem?> {
        return feedDao.observeItem(feedId)
    }

    fun getSubscribedFeedIds(includeUrl: Boolean): List<String> {
        val items = if (includeUrl) feedDao.listItemIds(true) else feedDao.listItemTitles()
        // Null entries are dropped before returning.
        return items.filterNotNull().toMutableList()
    }

    fun getFeedsByIds(feedIds: List<String>?): List<FeedItem> {
        // Empty or null input returns a new empty list without querying.
        if (feedIds == null || feedIds.isEmpty()) {
            return LinkedList()
        }
        val result = LinkedList<FeedItem>()
        val batchSize = 990
        val size = feedIds.size
        var startIndex = 0
        var endIndex: Int
        while (startIndex < size) {
            endIndex = (startIndex + batchSize).coerceAtMost(size)
            val ids: List<String> = feedIds.subList(startIndex, endIndex)
            // Results are appended batch by batch in input order.
            result.addAll(feedDao.listItemsByIds(ids))
            startIndex = endIndex
        }
        return result
    }

    fun hasAnyFeeds(): Boolean {
        return feedDao.countItems() > 0
    }

    fun removeFeeds(feedsMeidaId: List<String>?) {
        // Null or empty input does nothing.
        if (feedsMeidaId == null || feedsMeidaId.isEmpty()) {
            return
        }
        val batchSize = 990
        val size = feedsMeidaId.size
        var startIndex = 0
        var endIndex: Int
        while (startIndex < size) {
            endIndex = (startIndex + batchSize).coerceAtMost(size)
            val ids: List<String> = feedsMeidaId.subList(startIndex, endIndex)
            feedDao.deleteItemsByIds(ids)
            startIndex = endIndex
        }
    }

    /** Feed urls of the feeds whose subscribe flag equals [subscribed]. */
    fun getFeedUrls(subscribed: Boolean): List<String> {
        return feedDao.listItemIds(subscribed).filterNotNull()
    }

    fun getAllExportItems(): List<ExportItem> {
        return feedDao.listItemKinds()
    }

    fun updateFeedInfo(
        feedId: String,
        title: String?,
        imageUrl: String?,
        homepageUrl: String?
    ) {
        feedDao.updateItemFields(feedId, title, imageUrl, homepageUrl, System.currentTimeMillis())
    }

    fun setFeedSubscribed(feedId: String, subscribed: Boolean) {
        feedDao.setItemChecked(feedId, subscribed, System.currentTimeMillis())
    }

    fun setFeedsSubscribed(feedUrls: List<String>?, subscribed: Boolean) {
        if (feedUrls == null || feedUrls.isEmpty()) {
            return
        }
        val batchSize = 990
        val size = feedUrls.size
        var startIndex = 0
        var endIndex: Int
        while (startIndex < size) {
            endIndex = (startIndex + batchSize).coerceAtMost(size)
            val urls: List<String> = feedUrls.subList(startIndex, endIndex)
            feedDao.updateItemsState(urls, subscribed, System.currentTimeMillis())
            startIndex = endIndex
        }
        // The cache is reloaded once, after all batches are written.
        TextFeedCache.reload()
    }

    /**
     * Writes the given feeds back as they are (insert or replace), e.g. their new show orders.
     */
    fun updateFeeds(textFeeds: Collection<FeedItem>?) {
        textFeeds?.forEach { feedDao.upsertItem(it) }
    }
}
