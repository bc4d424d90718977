/*
 * Declares the query contract behind paged episode lists and their upkeep. It covers PagingSource
 * methods that share one argument triple, a countEpisodes method over that same triple, and raw
 * SupportSQLiteQuery lookups whose caller-built SQL decides the rows. It also covers uuid, id and
 * title lookups per podcast, progress and title writes, and removal of episodes from one playlist
 * or from several.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.playhistory.entity.PlaylistEntry
import app.episode.model.EpisodePlaylistItem
import app.episode.model.FeedEpisode
import androidx.paging.PagingSource
import androidx.sqlite.db.SupportSQLiteQuery
import msa.apps.podcastplayer.playlist.EpisodePodcastPair
import msa.apps.podcastplayer.playlist.PlaylistInfo

/**
 * Every page query takes the same (id, absoluteChange, podUUID) triple. A null podUUID is allowed,
 * so callers may pass no podcast uuid. Each query returns the same PagingSource<Int, EpisodePlaylistItem> type, so
 * list screens can swap between them without changing how they consume the result.
 */
interface EpisodeQueryDao {

    /**
     * The collection is nullable, so a caller with nothing to insert may pass null instead of an
     * empty list.
     */
    fun insertEpisodeItems(items: Collection<PlaylistEntry>?)

    fun getPlaylistPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    /**
     * The file-name and podcast-file-name orderings each come as a Desc/Asc pair further down, but
     * podcast title has only this descending form.
     */
    fun getPodcastTitlePageDesc(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getOldestPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getInProgressPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getRecentPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getDownloadedPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getPagedSortedPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getLatestPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>


    fun getPlayedPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getBookmarkedPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getStarredPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getFileNamePageDesc(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getNotDownloadedPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getDuePage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    /**
     * Unlike the page queries, this takes a nullable name and a Long position and returns a single
     * nullable uuid, not a PagingSource.
     */
    fun getUUIDAt(
        name: String?,
        position: Long
    ): String?

    fun getListenedPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getSavedPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getDownloadingPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getTrashPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getFilterPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getSearchPage(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getFileNamePageAsc(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getPodcastFileNamePageDesc(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    fun getPodcastFileNamePageAsc(
        id: Long,
        absoluteChange: Int,
        podUUID: String?
    ): PagingSource<Int, EpisodePlaylistItem>

    /**
     * Returns one nullable uuid for a caller-built query; getEpisodeUUIDsByQuery is the list form
     * of the same idea.
     */
    fun getFirstUUIDByQuery(query: SupportSQLiteQuery): String?

    fun getUUIDsByPodcast(id: String?): List<String>

    /**
     * This is the Long-id counterpart of getUUIDsByPodcast; both accept a nullable podcast key,
     * which is named uuid here and id there.
     */
    fun getIdsByPodcast(uuid: String?): List<Long>

    /**
     * Takes the exact triple the page queries take, so passing the same three values gives a total
     * for whatever list a page method is showing; the Long return leaves room beyond Int.
     */
    fun countEpisodes(id: Long, absoluteChange: Int, podUUID: String?): Long

    fun getEpisodeUUIDsByQuery(query: SupportSQLiteQuery): List<String>

    /**
     * Same raw-query style as getEpisodeUUIDsByQuery, but each row maps to a FeedEpisode instead
     * of a uuid String.
     */
    fun getEpisodeListByQuery(query: SupportSQLiteQuery): List<FeedEpisode>

    fun getEpisodeUUIDsFor(podUUID: List<String>): List<String>

    fun getPodcastUUIDsFor(uuids: List<String>): List<String>

    fun deleteEpisode(id: Long)

    /**
     * The episode is named by both a Long id and a nullable uuid, and progress and duration travel
     * together in one call.
     */
    fun updateEpisodeProgress(
        id: Long,
        uuid: String?,
        progress: Long,
        duration: Long
    )

    /**
     * Looks up by a nullable uuid, while getPodcastTitleById uses a Long id; both may return null.
     */
    fun getPodcastTitle(uuid: String?): String?

    fun getPodcastTitleById(id: Long): String?

    fun deleteEpisodesFromPlaylists(uuids: List<String?>)

    fun renameEpisode(
        uuid: String?,
        title: String?
    )

    fun getPodcastTitlesLiveData(): LiveData<List<String>>

    /**
     * Scoped to one playlist by tagId, whereas deleteEpisodesFromPlaylists takes only uuids; both
     * lists accept null entries.
     */
    fun deleteEpisodesFromPlaylist(tagId: Long, uuids: List<String?>)

    fun getPlaylistsByQuery(query: SupportSQLiteQuery): List<EpisodePodcastPair>

    fun getEpisodesByQuery(query: SupportSQLiteQuery): List<EpisodePlaylistItem>

    fun getQueueNameLiveData(): LiveData<String>

    fun getAllPlaylists(): List<PlaylistInfo>

    /**
     * Single-episode form; the tag id list itself is nullable.
     */
    fun deleteEpisodeFromPlaylists(episodeUUID: String, tagIds: List<Long>?)
}
