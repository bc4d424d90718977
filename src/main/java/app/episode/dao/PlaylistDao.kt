/*
 * Declares the operations over RadioProgram playlist rows. These cover several insert forms,
 * row-id and title lookups, raw and paged queries, and setters for names, visibility, timestamps
 * and selection flags. Listing methods share a subscribed, hasQuery and query triple, and some add
 * a leading tagId. getPlaylistsEnabled and getAllPlaylists return NamePair projections instead of
 * whole RadioProgram rows. observePlaylist returns LiveData for one nullable row.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.media.program.NamePair
import app.media.program.RadioProgram
import androidx.paging.PagingSource
import androidx.sqlite.db.SupportSQLiteQuery

interface PlaylistDao {
    /**
     * insertPlaylists and insertPlaylistIds have the same signature, each returning a List of Long
     * for a collection.
     */
    fun insertPlaylists(tags: Collection<RadioProgram>): List<Long>

    fun getPlaylistCount(): Int


    fun insertPlaylistIds(tags: Collection<RadioProgram>): List<Long>

    /**
     * insertPlaylistRow and upsertPlaylistRow both take one RadioProgram and return a Long.
     */
    fun insertPlaylistRow(tag: RadioProgram): Long

    fun upsertPlaylistRow(tag: RadioProgram): Long

    /**
     * updateAudioEffects targets one playlistId, while updateAllAudioEffects takes only the String
     * and names no row. ChannelDao declares an id-less method with the same name.
     */
    fun updateAudioEffects(playlistId: String, audioEffects: String)

    fun updateAllAudioEffects(audioEffects: String)

    fun getPlaylistRowId(playlistId: String): Long

    /**
     * Takes hasQuery as a Boolean separate from the nullable query, so callers supply both.
     */
    fun getPlaylistIdsPage(subscribed: Boolean, hasQuery: Boolean, query: String?): List<String>

    /**
     * Takes a caller-built SupportSQLiteQuery; getPlaylistsByIds takes a list of guids instead.
     */
    fun getPlaylistsByQuery(
        listQuery: SupportSQLiteQuery
    ): List<RadioProgram>

    fun getPlaylistsByIds(guidSet: List<String>): List<RadioProgram>

    fun getPlaylistsEnabled(isLocal: Boolean): List<NamePair>


    fun getAllPlaylists(): List<NamePair>

    /**
     * getPlaylistKey and getPlaylistTitle return nullable Strings for the same playlistId key.
     */
    fun getPlaylistKey(playlistId: String): String?

    fun getPlaylistTitle(playlistId: String): String?

    fun getPlaylistByName(title: String): RadioProgram?

    fun getPlaylistNames(isLocal: Boolean): List<String>

    fun observePlaylist(playlistId: String): LiveData<RadioProgram?>

    /**
     * In the paged listings, the variants with a tagId take it first, followed by the shared
     * triple.
     */
    fun pagePlaylistsByAuthor(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByCount(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByDate(tagId: Long, subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByDuration(tagId: Long, subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByFilter(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByGenre(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByLabel(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByLimit(tagId: Long, subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByLength(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByName(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByOffset(tagId: Long, subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByOrder(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByPriority(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByRank(tagId: Long, subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByRecent(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByTag(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByTime(tagId: Long, subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun pagePlaylistsByTitle(subscribed: Boolean, hasQuery: Boolean, query: String?): PagingSource<Int, RadioProgram>

    fun updatePlaylistName(playlistId: String, title: String, time: Long)

    /**
     * Sets a title and a start Long along with the caller's time; updatePlaylistName takes no
     * start.
     */
    fun updatePlaylistRange(
        playlistId: String,
        title: String,
        start: Long,
        time: Long
    )

    fun setPlaylistVisible(playlistId: String, visible: Boolean)

    fun updateTimeStamp(playlistId: String, timeStamp: Long)

    /**
     * Applies one selected value to every guid in guidSet.
     */
    fun setPlaylistsFlags(
        guidSet: List<String>,
        selected: Boolean
    )
}
