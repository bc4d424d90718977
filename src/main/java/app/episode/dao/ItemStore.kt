/*
 * Declares the calls on text feed rows: inserts, an upsert, deletes, field updates, lookups,
 * raw-query runners and thirty-six paging queries that hand FeedItem pages to a Paging source.
 * Every update and flag setter takes a caller-supplied timeStamp. Each batch form takes a list of
 * feed ids in place of one id, together with the same values.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.feed.model2.ExportItem
import app.feed.model2.FeedItem

/**
 * DAO over table TextFeed_R3 (the text feeds), as TextFeedRepository calls it. The pageItemsBy*
 * queries take the unread filter (1 or 0), a flag telling whether a title search is given and the
 * search text; the per-tag ones take the tag id first.
 */
interface ItemStore {

    fun insertItem(feed: FeedItem): Long

    fun insertItems(feeds: List<FeedItem>): List<Long>

    /** Insert or replace: the row is written whether or not it existed. */
    fun upsertItem(feed: FeedItem): Long

    fun deleteItems(feeds: Collection<FeedItem>)

    /**
     * deleteItems takes FeedItem objects and deleteItemsByIds takes only their feed id strings,
     * the key that getItemByUrl, observeItem and listItemsByIds also take.
     */
    fun deleteItemsByIds(feedIds: List<String>)

    /**
     * updateItemPosition and updateItemTime have the same types and differ only in which Int they
     * carry, unreads or recentAdded, so calling the wrong one still compiles; updateItemsBatch
     * takes both Ints for a list of ids.
     */
    fun updateItemPosition(feedId: String?, unreads: Int, timeStamp: Long)

    fun updateItemTime(feedId: String?, recentAdded: Int, timeStamp: Long)

    fun updateItemsBatch(feedIds: List<String>, recentAdded: Int, unreads: Int, timeStamp: Long)

    fun updateItemFields(feedId: String, title: String?, image: String?, feedUrl: String?, timeStamp: Long)

    /**
     * setItemsFlag and updateItemsState have identical signatures, each taking a list of ids, a
     * subscribe flag and a timestamp; setItemChecked takes the same flag for a single id.
     */
    fun setItemChecked(feedId: String, subscribe: Boolean, timeStamp: Long)

    fun setItemsFlag(feedIds: List<String>, subscribe: Boolean, timeStamp: Long)

    fun updateItemsState(feedIds: List<String>, subscribe: Boolean, timeStamp: Long)

    /**
     * getItemByUrl, getItemByPair and the value of observeItem are nullable, so callers have to
     * handle a null result; getItemByPair takes a title and a feed url, both nullable.
     */
    fun getItemByUrl(feedId: String): FeedItem?

    fun getItemByPair(title: String?, feedUrl: String?): FeedItem?

    fun observeItem(feedId: String): LiveData<FeedItem?>

    fun listItemsByUrl(feedUrl: String): List<FeedItem>

    fun listItemsByIds(feedIds: List<String>): List<FeedItem>

    /**
     * Returns whole FeedItems for the same subscribe flag that listItemIds takes, where
     * listItemIds returns one string column.
     */
    fun listItemsByFlag(subscribe: Boolean): List<FeedItem>

    /** The feed urls of the feeds whose subscribe flag is the one given. */
    fun listItemIds(subscribe: Boolean): List<String?>

    /** The ids of the subscribed feeds. */
    fun listItemTitles(): List<String?>

    fun listItemKinds(): List<ExportItem>

    fun countItems(): Int

    /**
     * listRawItems and listRawItemIds run SQL that the caller builds with its arguments already
     * bound; a RoomSQLiteQuery from DaoQueries.query, bound from index 1 in placeholder order, is
     * one such SupportSQLiteQuery.
     */
    fun listRawItems(query: SupportSQLiteQuery): List<FeedItem>

    fun listRawItemIds(query: SupportSQLiteQuery): List<String>

    /**
     * The twenty-four methods from here to pageItemsByShowOrder share one signature and differ
     * only by name, so a call routed to the wrong one still compiles. For unread-only feeds with a
     * search for "news", a caller passes 1, 1, "news"; for all feeds with no search, 0, 0 and
     * null.
     */
    fun pageItemsByLimit(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsBySort(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByWindow(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByFilter(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByBucket(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByTag(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByKind(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByOwner(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByChunk(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByName(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByType(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByKey(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>

    /**
     * The second twelve have the same signature as the first twelve, so the same care in choosing
     * the method applies.
     */
    fun pageItemsByGroup(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByEnd(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByPubDate(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByBatch(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByPage(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByFolder(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByCount(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByLabel(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByRank(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByDate(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByPosition(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByShowOrder(unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>

    /**
     * The twelve per-tag variants put a Long tag id before the same three arguments. A
     * PagingSource can't be reused once it is invalidated, so a Pager factory should call the page
     * method again each time.
     */
    fun pageItemsByQuery(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByPlaylist(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByStart(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByOrder(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByNewest(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsBySpan(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByUnreads(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsBySource(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByMark(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsBySize(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByGroupId(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
    fun pageItemsByManualOrder(tagId: Long, unread: Int, hasQuery: Int, query: String?): PagingSource<Int, FeedItem>
}
