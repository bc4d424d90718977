package app.episode.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.feed.model.Article
import app.feed.model.ArticleDetail
import app.feed.model.ArticleDraft
import app.feed.model.ArticleRef
import app.feed.model2.ItemSortKey
import app.feed.model3.EpisodeState
import msa.apps.podcastplayer.app.widget.rss.WidgetItem
import msa.apps.podcastplayer.sync.parse.model.ArticleStateInternal

/**
 * DAO over table TextFeedItems_R3 (the articles of the text feeds), as ArticleRepository calls
 * it. Id lists are handed in chunks of at most 990.
 */
interface RssFeedStore {

    fun insertRssBatch(articles: List<Article>): List<Long>

    /** Writes the fetched fields of an existing article. */
    fun insertRssFeed(
        entryId: String, title: String?, description: String?, episodeUrl: String?,
        pubDateInSecond: Long, image: String?, guid: String?
    )

    fun updateRssBatch(entryIds: List<String>, hide: Boolean, state: EpisodeState, timeStamp: Long)

    fun updateRssStatus(entryIds: List<String>, read: Boolean, state: EpisodeState, timeStamp: Long)

    fun updateRssItems(entryIds: List<String>, read: Boolean, timeStamp: Long)

    fun updateRssFlags(entryId: String, read: Boolean, state: EpisodeState, favorite: Boolean, timeStamp: Long)

    fun updateRssRead(entryId: String, read: Boolean, favorite: Boolean, timeStamp: Long)

    fun setRssRead(entryId: String, read: Boolean, timeStamp: Long)

    fun updateRssFeedState(entryId: String, read: Int, state: EpisodeState)

    fun setRssCount(entryId: String, read: Int)

    fun setRssState(feedId: String, state: EpisodeState)

    fun setRssItemFlag(entryId: String, description: String?, fullTextRetrieved: Boolean)

    /** Hides the given articles of the feed. */
    fun hideRssItems(feedId: String, entryIds: List<String>)

    /** Deletes the given articles of the feed. */
    fun deleteRssEntries(feedId: String, entryIds: List<String>)

    fun deleteRssByUrl(feedId: String)

    fun deleteRssFeed(feedId: String)

    fun deleteRssItems(feedIds: List<String>)

    /** Stamps the feed's last update in TextFeed_R3. */
    fun updateRssTime(feedId: String, lastUpdate: Long)

    fun getRssItem(entryId: String): Article?

    /** The feed's newest article. */
    fun getRssFeed(feedId: String): Article?

    fun getRssLink(entryId: String): String?

    fun observeRssFeed(entryId: String): LiveData<ArticleDraft?>

    fun listRssRaw(query: SupportSQLiteQuery): MutableList<String>

    fun listAllRss(): List<String>

    fun listRssHeaders(feedIds: List<String>): List<String>

    fun listRssIds(feedId: String): MutableList<String>

    fun listRssBySource(feedId: String): MutableList<String>

    fun listRssLinks(entryIds: List<String>): MutableList<String?>

    /** Ids of the feed's articles published at or after the time. */
    fun listRssNames(feedId: String, pubDateInSecond: Long): MutableList<String>

    /** Ids of the feed's articles published before the time. */
    fun listRssSince(feedId: String, pubDateInSecond: Long): MutableList<String>

    /** Ids of the feed's favorite articles published at or after the time. */
    fun listRssIdsByDate(feedId: String, pubDateInSecond: Long): MutableList<String>

    /** Ids of the feed's read articles published at or after the time. */
    fun listRssTitles(feedId: String, pubDateInSecond: Long): MutableList<String>

    fun listRssEntries(feedId: String): List<ArticleRef>

    fun listParseRssItems(guids: List<String>): List<ArticleStateInternal>

    fun listParseRss(entryIds: List<String>): List<ArticleStateInternal>

    /** Unread article count of the feed. */
    fun countRssRead(feedId: String): Int

    /** New (mostRecent) article count of the feed. */
    fun countRssItems(feedId: String): Int

    /** Unread article counts (key = feedId, position = count) of the feeds. */
    fun listRssDetails(feedIds: List<String?>): List<ItemSortKey>

    /** New (mostRecent) article counts of the feeds. */
    fun listRssSummaries(feedIds: List<String?>): List<ItemSortKey>

    fun listRssWidgetsPaged(limit: Int): MutableList<WidgetItem>

    fun listRssWidgets(feedIds: List<String>, limit: Int): MutableList<WidgetItem>

    /** Unread first, newest first. */
    fun pageRssItems(feedId: String, hasSearch: Boolean, searchTerm: String?): PagingSource<Int, ArticleDetail>

    /** Unread first, oldest first. */
    fun pageRssByFeed(feedId: String, hasSearch: Boolean, searchTerm: String?): PagingSource<Int, ArticleDetail>

    /** ItemFilter value (0 all, 1 unread, 2 favorites), newest first. */
    fun pageRssSearch(feedId: String, filter: Int, hasSearch: Boolean, searchTerm: String?): PagingSource<Int, ArticleDetail>

    /** ItemFilter value (0 all, 1 unread, 2 favorites), oldest first. */
    fun pageRssFilter(feedId: String, filter: Int, hasSearch: Boolean, searchTerm: String?): PagingSource<Int, ArticleDetail>
}
