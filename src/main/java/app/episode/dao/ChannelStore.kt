/*
 * Declares the reads and writes on play-history rows, mostly keyed by episode uuid strings. Three
 * page methods hand EpisodeView pages to a Paging source, and the list queries return plain string
 * lists. Single-row calls fetch, insert, update or rename by uuid.
 */
package app.episode.dao

import androidx.paging.PagingSource
import app.db.playhistory.entity.PodcastInfo
import app.episode.model.EpisodeView

/**
 * DAO over the PlayHistory_R4 table; PlayHistoryRoomDao implements it.
 */
interface ChannelStore {
    fun pageChannels(isPlayed: Int, searchText: String?): PagingSource<Int, EpisodeView>

    fun listChannelNames(searchText: String?): List<String>

    fun deleteChannels(episodeUuids: List<String>)

    fun listChannelsPaged(playState: Int, playType: Int, searchText: String?): List<String>

    fun renameChannel(oldEpisodeUuid: String?, newEpisodeUuid: String?)

    fun listAllChannels(): List<String>

    fun clearChannels()

    fun listChannelsByIdsAll(episodeUuids: List<String>): List<String>

    /**
     * pageChannelsSorted and pageChannelsFilter take the same three arguments as listChannelsPaged
     * and listChannelIds: a play state Int, a play type Int and nullable search text.
     */
    fun pageChannelsSorted(playState: Int, playType: Int, searchText: String?): PagingSource<Int, EpisodeView>

    fun getChannelName(episodeUuid: String?): String?

    fun insertChannel(channel: PodcastInfo): Long

    fun pageChannelsFilter(playState: Int, playType: Int, searchText: String?): PagingSource<Int, EpisodeView>

    fun getChannel(episodeUuid: String?): PodcastInfo?

    fun listChannelIds(playState: Int, playType: Int, searchText: String?): List<String>

    fun updateChannel(channel: PodcastInfo)
}
