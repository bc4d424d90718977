package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.entity.KeyValue
import app.db.entity.PodTag
import app.db.entity.Podcast
import app.db.entity.PodcastLink
import app.db.entity.PodcastSummary
import app.db.entity.Release
import app.feed.dedup.SourceType
import androidx.paging.PagingSource
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Podcast episode DAO.
 */
interface EpisodeDao {

    fun getEpisodeId(guid: String): String?

    fun getEpisodeCount(): Int

    fun getPodcastInfos(hidden: Boolean): List<KeyValue>

    fun getPodcastInfoList(hidden: Boolean): List<KeyValue>

    fun getPodcastInfoAll(): List<KeyValue>

    fun isEpisodeStored(guid: String): Boolean

    fun insertEpisode(episode: Podcast): Long

    fun insertEpisodes(episodes: Collection<Podcast>): List<Long>

    fun deleteEpisodes(episodes: Collection<Podcast>)

    fun upsertEpisode(episode: Podcast): Long

    fun getEpisodesByPodcast(podcastId: String): List<Podcast>

    fun getPodcastEpisodeList(podcastId: String): List<Podcast>

    fun getEpisodesByPodcastAndTitle(podcastId: String, title: String): List<Podcast>

    fun getEpisodeByGuid(guid: String): Podcast?

    fun getEpisodeByFile(fileName: String): Podcast?

    fun getEpisodeByUrl(url: String, guid: String): Podcast?

    fun getEpisodeByTitle(title: String): Podcast?

    fun observeEpisode(guid: String): LiveData<Podcast?>

    fun getEpisodeLink(guid: String): PodcastLink?

    fun getAllEpisodes(): List<Podcast>

    fun getAllEpisodeIds(): List<String>

    fun getFavoriteEpisodes(favorite: Boolean): List<Podcast>

    fun getPodcastSummaries(): List<PodcastSummary>

    fun getEpisodeIdsInRange(
        start: SourceType,
        end: SourceType
    ): List<String>

    fun getEpisodesByIds(uuidList: List<String>): List<Podcast>

    fun queryEpisodes(
        listQuery: SupportSQLiteQuery
    ): List<Podcast>

    fun getEpisodeIdsByQuery(
        listQuery: SupportSQLiteQuery
    ): List<String>

    fun pageEpisodesByQueue(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByAuthor(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByTitle(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByChannel(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByDownload(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByFavorite(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByNew(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByProgress(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByTime(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByPodcastTime(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByFeed(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByNumber(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByPlaylistOrder(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByPlaylistSort(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByPlaylist(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByPodcast(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByUpdate(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByFolder(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByCategory(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByCount(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByName(sortOption: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByText(sortOption: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesBySearch(sortOption: Int, searchText: String?): PagingSource<Int, Release>

    fun pageReleases(sortOption: Int, searchText: String?): PagingSource<Int, Release>

    fun pageEpisodesByLabel(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByRating(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByLength(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByPriority(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByStatus(tagId: Long, sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByDate(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByYear(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByMonth(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByWeek(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByDay(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByHour(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByMinute(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesBySecond(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByMillis(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByRecent(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByDuration(sortOption: Int, filterOption: Int, listLimit: Int, searchText: String?): PagingSource<Int, Podcast>

    fun updateEpisodeDownload(
        guid: String,
        file: String,
        downloaded: Boolean,
        state: String,
        time: Long
    )

    fun updateEpisodesDownloaded(
        idList: List<String>,
        downloaded: Boolean,
        time: Long
    )

    fun updateEpisodeStatus(
        guid: String,
        state: Int,
        time: Long
    )

    fun updateEpisodesFlags(
        idList: List<String>,
        flag: Boolean,
        time: Long
    )

    fun updateEpisodesTime(
        idList: List<String>,
        time: Long
    )

    fun updateEpisodesSelected(
        idList: List<String>,
        selected: Boolean,
        time: Long
    )

    fun updateEpisodesInPlaylist(
        idList: List<String>,
        playlistName: String,
        time: Long
    )

    fun updateEpisodeTitle(guid: String, title: String)

    fun updateEpisodeSize(guid: String, size: Int, time: Long)

    fun updateEpisodePlayed(guid: String, inboxName: String, time: Long)

    fun updateEpisodeDownloaded(guid: String, file: String?, downloaded: Boolean, time: Long)

    fun updatePodcastOrder(podcastTag: String, date: Long, time: Long)

    fun updateEpisodeOrder(guid: String, position: Int, order: Int, time: Long)

    fun updateEpisodeMetadata(guid: String, type: String, author: String, time: Long)

    fun updateEpisodeDetails(
        guid: String,
        title: String,
        author: String,
        description: String,
        artworkUrl: String,
        mediaUrl: String,
        mediaType: String,
        time: Long
    )

    fun updateEpisodePodcastId(guid: String, podcastId: String, time: Long)

    fun updateEpisodeFavorite(guid: String, favorite: Boolean, time: Long)

    fun updatePlaylistItems(tags: Collection<PodTag>)

    fun getPlaylistItems(): List<PodTag>

    fun deleteEpisodeRecord(date: Long)

    fun deleteEpisodesByIds(idList: List<String>)

    fun deleteEpisodeByGuid(guid: String)
}
