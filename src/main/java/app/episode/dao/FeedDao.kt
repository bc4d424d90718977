/*
 * Declares the operations over download records. EpisodeState rows are inserted and updated in
 * bulk, reads return EpisodeDownloadRecord or EpisodeDownloadItem projections, and there are
 * per-uuid field setters and many paged queries over EpisodeDownloadItem. Most page methods and
 * countFeedItems take the same filter, sortOption and searchText triple, so a list and its count
 * can be requested with identical arguments. observeFeedNames, observeFeedTags, observeFeedCount
 * and observeFeedLastUpdate return LiveData for screens that watch changes. DownloadState is
 * imported twice, once under its own name from app.download and once as DetailState from
 * app.download.state, and both appear in signatures.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.entity.LabelPair
import app.db.playhistory.entity.EpisodeState
import app.download.DownloadState
import app.episode.model.EpisodeDownloadItem
import app.episode.model.EpisodeDownloadRecord
import app.episode.model.EpisodeFlags
import app.episode.model.EpisodeUuidStatus
import app.feed.dedup.PlaybackLevel
import app.download.DownloadFilter
import app.download.state.DownloadState as DetailState
import androidx.paging.PagingSource
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * The unused-warning suppression covers the whole interface, so declarations with no caller raise
 * no warning.
 */
@Suppress("unused")
interface FeedDao {


    /**
     * Accepts a nullable EpisodeState, so a caller may pass null; what then happens rests on the
     * implementation.
     */
    fun insertFeedItem(item: EpisodeState?)

    fun getAllFeedItems(): List<EpisodeState>

    fun deleteFeedItems(uuids: List<String>)

    /**
     * Keyed by fileName and returns a nullable EpisodeDownloadRecord. getFeedItemsByIds is the
     * list form over file names.
     */
    fun getFeedItem(fileName: String): EpisodeDownloadRecord?


    fun getFeedItemsByIds(fileNames: List<String>): List<EpisodeDownloadRecord>

    /**
     * Looks up by a type String and returns a nullable EpisodeDownloadItem, the same projection
     * the page methods return.
     */
    fun getFeedSettings(type: String): EpisodeDownloadItem?

    fun updateFeedItems(items: List<EpisodeState>)

    /**
     * getFeedItemIds and getFeedItemIdList have the same signature: both map a list of
     * EpisodeState to a list of Long.
     */
    fun getFeedItemIds(items: List<EpisodeState>): List<Long>

    fun getFeedItemIdList(items: List<EpisodeState>): List<Long>

    /**
     * clearFeedItems and removeFeedItems share the signature of deleteFeedItems, each taking a
     * list of uuids.
     */
    fun clearFeedItems(uuids: List<String>)

    fun removeFeedItems(uuids: List<String>)

    fun setFeedItemTitle(uuid: String, title: String)

    /**
     * state is the DetailState alias, meaning the DownloadState from app.download.state, not the
     * app.download type used as a filter elsewhere.
     */
    fun setFeedItemTag(uuid: String, state: DetailState)

    /**
     * Applies one PlaybackLevel to every uuid in the list.
     */
    fun updateFeedItemsFlags(uuids: List<String>, level: PlaybackLevel)


    fun updateFeedItemsTime(uuids: List<String>, time: Long)

    fun getFeedKeys(): List<String>

    fun getFeedTagsAll(): List<LabelPair>

    fun getFeedNameAll(): List<String>

    fun observeFeedNames(): LiveData<List<String>>

    /**
     * Filters with the app.download DownloadState and emits app.download.state values, so the two
     * same-named types meet in this one call.
     */
    fun observeFeedTags(filter: DownloadState): LiveData<List<DetailState>>

    fun getFeedName(download: String): String?

    fun getFeedItemsForPlaylist(category: Long): List<String>

    fun setFeedUrl(name: String, url: String)

    fun updateFeedName(uuid: String, key: String)

    fun getFeedItemsByNames(ids: List<String>): List<EpisodeDownloadItem>

    /**
     * getFeedIdsByNames and getFeedNameList both map a list of keys to a list of Strings.
     */
    fun getFeedIdsByNames(keys: List<String>): List<String>

    fun getFeedNameList(keys: List<String>): List<String>

    fun getFeedItemByKey(key: String): EpisodeState?

    fun countFeedByName(name: String): Int

    fun getDownloadProgress(key: String): Int

    /**
     * Returns the count as a Long, wider than the Int that observeFeedCount emits.
     */
    fun countFeedItems(filter: DownloadState, sortOption: Int, searchText: String?): Long

    fun getFeedByUrl(uuid: String): EpisodeFlags?

    fun getFeedTags(uuids: List<String>): List<EpisodeUuidStatus>

    /**
     * Runs a caller-built SupportSQLiteQuery; getFeedNamesByQuery is the String-only form.
     */
    fun queryFeedItems(query: SupportSQLiteQuery): List<EpisodeDownloadItem>

    fun getFeedNamesByQuery(query: SupportSQLiteQuery): List<String>

    /**
     * Each pageFeedItemsBy method returns a PagingSource keyed by Int. The caller picks one by its
     * suffix, and the arguments carry the filter.
     */
    fun pageFeedItemsByKey(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByState(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsBySource(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByStatus(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByOrder(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByQuery(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByFlag(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByOffset(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByTag(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByLimit(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>


    fun pageFeedItemsByDate(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByPlayProgress(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByLength(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByFavorite(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByPriority(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByPage(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByDownload(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsBySort(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByRecent(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>


    fun pageFeedItemsByChannel(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>


    fun pageFeedItemsByAuthor(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>


    fun pageFeedItemsByCategory(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByPlayed(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByLanguage(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>


    fun pageFeedItemsByRegion(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>


    fun pageFeedItemsByGenre(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByRating(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByYear(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByWeek(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByHour(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByMinute(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>


    fun pageFeedItemsBySize(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByMonth(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    fun pageFeedItemsByDay(filter: DownloadState, sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>

    /**
     * The only page method without a DownloadState filter; it takes just sortOption and
     * searchText.
     */
    fun pageFeedItemsByTitle(sortOption: Int, searchText: String?): PagingSource<Int, EpisodeDownloadItem>


    fun observeFeedCount(filter: DownloadState): LiveData<Int>

    fun observeFeedLastUpdate(): LiveData<Long>

    /**
     * Takes both the source and target DetailState values, plus an app.download DownloadState
     * filter.
     */
    fun moveFeedItem(from: DetailState, to: DetailState, filter: DownloadState)

}
