/*
 * Declares the operations over Podcast episode records. These cover counts and key-value listings,
 * inserts and deletes, and lookups by guid, file, URL or title. There are also many paged queries
 * for list screens and field updates, most of which carry a caller-supplied time. Single-item
 * lookups return nullable values, observeEpisode returns LiveData, and list screens get a
 * PagingSource keyed by Int. Most page methods share the same trailing filter parameters, so a
 * caller that picks a sort calls the matching method and passes the same filter values. Row
 * selection and ordering belong to the implementation.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.entity.KeyValue
import app.db.entity.PodTag
import app.db.entity.Podcast
import app.db.entity.PodcastLink
import app.db.entity.PodcastSummary
import app.db.entity.StationInfo
import app.feed.dedup.SourceType
import androidx.paging.PagingSource
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Podcast episode DAO.
 */
interface EpisodeDao {

    fun getEpisodeCount(): Int

    /**
     * getPodcastInfos and getPodcastInfoList have the same signature: both take a hidden flag and
     * return KeyValue pairs. getPodcastInfoAll takes no flag.
     */
    fun getPodcastInfos(hidden: Boolean): List<KeyValue>

    fun getPodcastInfoList(hidden: Boolean): List<KeyValue>

    fun getPodcastInfoAll(): List<KeyValue>

    /**
     * Answers existence by guid as a Boolean, without loading the Podcast that getEpisodeByGuid
     * would return.
     */
    fun isEpisodeStored(guid: String): Boolean

    fun insertEpisode(episode: Podcast): Long

    fun insertEpisodes(episodes: Collection<Podcast>): List<Long>

    fun deleteEpisodes(episodes: Collection<Podcast>)

    /**
     * Takes a whole Podcast rather than a key and returns a Long, so the caller must already hold
     * the entity.
     */
    fun getEpisodeId(episode: Podcast): Long

    fun getEpisodesByPodcast(podcastId: String): List<Podcast>

    fun getPodcastEpisodeList(podcastId: String): List<Podcast>

    fun getEpisodesBetween(podcastId: String, title: String): List<Podcast>

    /**
     * The single-episode lookups below return nullable Podcast values, so a miss must be handled.
     * getEpisodeByUrl also accepts null for both url and guid.
     */
    fun getEpisodeByGuid(guid: String): Podcast?

    fun getEpisodeByFile(fileName: String): Podcast?

    fun getEpisodeByUrl(url: String?, guid: String?): Podcast?

    fun getEpisodeByTitle(title: String): Podcast?

    fun observeEpisode(guid: String): LiveData<Podcast>

    /**
     * Returns a PodcastLink, an entity separate from Podcast, found by the same guid key.
     */
    fun getPodcastSettings(guid: String): PodcastLink?

    fun getAllEpisodes(): List<Podcast>

    fun getEpisodeIds(): List<String>

    /**
     * Takes the favorite value as an argument rather than being fixed to true.
     */
    fun getFavoriteEpisodes(favorite: Boolean): List<Podcast>

    fun getPlaylistSummaries(): List<PodcastSummary>

    /**
     * Both bounds are SourceType values. The result holds ids only, which getEpisodesByIds can
     * turn back into Podcast rows.
     */
    fun getEpisodeIdsInRange(
        start: SourceType,
        end: SourceType
    ): List<String>

    fun getEpisodesByIds(uuidList: List<String>): List<Podcast>

    /**
     * The caller composes the SQL and its bind arguments in the SupportSQLiteQuery.
     * getEpisodeIdsByQuery is the id-only form of the same call.
     */
    fun queryEpisodes(
        listQuery: SupportSQLiteQuery
    ): List<Podcast>

    fun getEpisodeIdsByQuery(
        listQuery: SupportSQLiteQuery
    ): List<String>

    /**
     * The unplayed, searchTitle and searchPublisher parameters are Ints, not Booleans, and query
     * may be null. A caller passes the same four values to whichever page method matches the
     * chosen sort.
     */
    fun pageEpisodesByQueue(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByAuthor(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    /**
     * Takes only searchEnabled and query, without the unplayed or publisher parameters that the
     * other page methods carry.
     */
    fun pageEpisodesByTitle(searchEnabled: Int, query: String?): PagingSource<Int, Podcast>

    /**
     * Page variants such as this one take a tagId Long ahead of the shared filter values; the
     * others take no tagId.
     */
    fun pageEpisodesByChannel(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByDownload(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByFavorite(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByNew(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByProgress(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByTime(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByPodcastTime(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByFeed(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByNumber(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByPlaylistOrder(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByPlaylistSort(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByGenre(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageUnplayedEpisodes(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByUpdate(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByFolder(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByCategory(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByCount(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByName(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    /**
     * pageEpisodesByText, pagePodcastLinksByTitle and pageEpisodesByLabel take a sortOption and
     * searchText instead of the flag set. The latter two page PodcastSummary rather than Podcast.
     */
    fun pageEpisodesByText(sortOption: Int, searchText: String?): PagingSource<Int, Podcast>

    fun pagePodcastLinksByTitle(sortOption: Int, searchText: String?): PagingSource<Int, PodcastSummary>

    fun pageEpisodesByLabel(sortOption: Int, searchText: String?): PagingSource<Int, PodcastSummary>

    fun pageEpisodesByRating(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByLength(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByPriority(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByStatus(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByDate(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByYear(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByMonth(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByWeek(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByDay(tagId: Long, unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByHour(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByMinute(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesBySecond(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByMillis(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByRecent(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageNewEpisodes(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    fun pageEpisodesByDuration(unplayed: Int, searchTitle: Int, searchPublisher: Int, query: String?): PagingSource<Int, Podcast>

    /**
     * Changes download fields for one guid. file and state are nullable, and time comes from the
     * caller, as in the other timestamped updates below.
     */
    fun updateEpisodeDownload(
        guid: String,
        file: String?,
        downloaded: Boolean,
        state: String?,
        time: Long
    )

    /**
     * List forms such as this one take a single value for every id in idList; an empty list names
     * no episode.
     */
    fun updateEpisodesDownloaded(
        idList: List<String>,
        downloaded: Boolean,
        time: Long
    )

    fun updateEpisodeStatus(
        guid: String,
        state: String?,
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

    /**
     * Takes a playlistName String, not a playlist id, for the whole list.
     */
    fun updateEpisodesInPlaylist(
        idList: List<String>,
        playlistName: String,
        time: Long
    )

    fun updateEpisodeTitle(guid: String, title: String)

    fun updateEpisodeProgress(guid: String, size: Int, time: Long)

    /**
     * Takes two orderings of different types for one uuid: showOrder as an Int and sortOrder as a
     * Long.
     */
    fun updatePodcastOrder(uuid: String, showOrder: Int, sortOrder: Long)

    fun getEpisodeLabel(podUUID: String): String?

    fun pageUntaggedPods(unplayedOnly: Int, searchTitle: Int, searchPublisher: Int, substring: String?): PagingSource<Int, Podcast>

    /**
     * pageUntaggedPods, pageSubscribedPods and pageSubscribedPodsByUnplayed take the same four
     * filter parameters as the episode page methods, under different names.
     */
    fun pageSubscribedPods(unplayedOnly: Int, searchTitle: Int, searchPublisher: Int, substring: String?): PagingSource<Int, Podcast>

    fun pageSubscribedPodsByUnplayed(unplayedOnly: Int, searchTitle: Int, searchPublisher: Int, substring: String?): PagingSource<Int, Podcast>

    /**
     * inboxName may be null, while guid picks the single episode.
     */
    fun updateEpisodePlayed(guid: String, inboxName: String?, time: Long)

    fun updateEpisodeFlags(guid: String, file: String?, downloaded: Boolean, time: Long)

    fun updateEpisodeTimes(podcastTag: String, date: Long, time: Long)

    fun updateEpisodeOrder(guid: String, position: Int, order: Int, time: Long)

    fun updateEpisodeMetadata(guid: String, type: String?, author: String?, time: Long)

    /**
     * Takes separate fields instead of a Podcast entity and returns nothing, unlike the Long from
     * insertEpisode. Every field except guid and time may be null.
     */
    fun insertEpisodeRecord(
        guid: String,
        title: String?,
        author: String?,
        description: String?,
        artworkUrl: String?,
        mediaUrl: String?,
        mediaType: String?,
        time: Long
    )

    fun updateEpisodePodcastId(guid: String, podcastId: String, time: Long)

    fun updateEpisodeFavorite(guid: String, favorite: Boolean, time: Long)

    /**
     * updatePlaylistItems writes PodTag rows, which getPlaylistItems reads back as a full list.
     */
    fun updatePlaylistItems(tags: Collection<PodTag>)

    fun getPlaylistItems(): List<PodTag>

    /**
     * Keyed by a date Long rather than an id, unlike deleteEpisodesByIds and
     * deleteEpisodesByPodcast, which take String keys.
     */
    fun deleteEpisode(date: Long)

    fun deleteEpisodesByIds(idList: List<String>)

    fun deleteEpisodesByPodcast(guid: String)
}
