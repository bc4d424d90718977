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
import app.filter.DownloadFilter
import c.u.w0
import c.y.a.j_2

@Suppress("unused")
interface FeedDao {


    fun insertFeedItem(item: EpisodeState)

    fun getAllFeedItems(): List<EpisodeState>

    fun deleteFeedItems(uuids: List<String>)

    fun getFeedItem(fileName: String): EpisodeDownloadRecord?


    fun getFeedItemsByIds(fileNames: List<String>): List<EpisodeDownloadRecord>

    fun getFeedSettings(type: String): EpisodeDownloadItem?

    fun updateFeedItems(items: List<EpisodeState>)

    fun insertFeedItems(items: List<EpisodeState>): List<Long>

    fun insertFeedItemsIfNew(items: List<EpisodeState>): List<Long>

    fun clearFeedItems(uuids: List<String>)

    fun removeFeedItems(uuids: List<String>)

    fun setFeedItemTitle(uuid: String, title: String)

    fun setFeedItemTag(uuid: String, state: DownloadState)

    fun updateFeedItemsFlags(uuids: List<String>, level: PlaybackLevel)


    fun updateFeedItemsTime(uuids: List<String>, time: Long)

    fun getFeedKeys(): List<String>

    fun getFeedTagsAll(): List<LabelPair>

    fun getFeedNameAll(): List<String>

    fun observeFeedNames(): LiveData<List<String>>

    fun observeFeedTags(filter: DownloadFilter): LiveData<List<DownloadState>>

    fun getFeedName(download: String): String?

    fun getFeedItemsForPlaylist(category: Long): List<String>

    fun setFeedUrl(name: String, url: String)

    fun updateFeedItemKey(uuid: String, key: String)

    fun getFeedItemsByNames(ids: List<String>): List<EpisodeDownloadItem>

    fun getFeedIdsByNames(keys: List<String>): List<String>

    fun getFeedNameList(keys: List<String>): List<String>

    fun getFeedItemByKey(key: String): EpisodeState?

    fun countFeedByName(name: String): Int

    fun countFeedByKey(key: String): Int

    fun countFeedItems(filter: DownloadFilter, sortOption: Int, searchText: String?): Long

    fun getEpisodeFlags(uuid: String): EpisodeFlags?

    fun getEpisodeUuidStatuses(uuids: List<String>): List<EpisodeUuidStatus>

    fun queryFeedItems(query: j_2): List<EpisodeDownloadItem>

    fun getFeedNamesByQuery(query: j_2): List<String>

    fun pageFeedItemsByKey(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByState(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsBySource(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByType(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByLogo(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByQuery(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByFlag(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByOffset(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByTag(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByLimit(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>


    fun pageFeedItemsByTitle(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByName(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByLength(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByFavorite(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByGroup(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByPage(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByDownload(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsBySort(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByRecent(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>


    fun pageFeedItemsByChannel(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>


    fun pageFeedItemsByAuthor(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>


    fun pageFeedItemsByCategory(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByPlayed(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByLanguage(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>


    fun pageFeedItemsByRegion(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>


    fun pageFeedItemsByGenre(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByRating(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByYear(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByWeek(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByHour(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByMinute(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>


    fun pageFeedItemsBySize(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByMonth(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByDay(filter: DownloadFilter, sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>

    fun pageFeedItemsByDate(sortOption: Int, searchText: String?): w0<Int, EpisodeDownloadItem>


    fun observeFeedCount(filter: DownloadFilter): LiveData<Int>

    fun observeFeedLastUpdate(): LiveData<Long>

    fun moveFeedItem(from: DownloadState, to: DownloadState, filter: DownloadFilter)

}
