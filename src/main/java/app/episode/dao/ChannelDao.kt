/*
 * Declares storage operations over PodcastSettings records: bulk and single inserts, lookups and
 * deletions by id, and setters that each change one setting. Reads return plain values, except
 * observeChannel, whose LiveData lets a caller watch one row. The interface fixes no call order;
 * implementations supply the storage.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.playhistory.entity.PodcastSettings
import app.feed.dedup.SortOrder
import app.feed.dedup.ThemeMode
import app.feed.dedup.ToggleState
import app.feed.dedup.UpdateFrequency

interface ChannelDao {
    fun insertChannels(channels: Collection<PodcastSettings>)

    /**
     * Single-row insert that gives back a Long, unlike insertChannels; insertChannelList is the
     * bulk form that returns a List of Long.
     */
    fun insertChannelRow(channel: PodcastSettings): Long

    fun updateAllAudioEffects(audioEffects: String)


    fun updateChannelName(channelId: String, channelName: String)

    fun insertChannelList(channels: Collection<PodcastSettings>): List<Long>

    fun getChannelsByIds(codes: List<String>): List<PodcastSettings>

    fun deleteChannelByName(category: String)

    fun deleteChannels(channelIds: List<String>)

    fun getChannelSettings(): UpdateFrequency?

    fun getChannelNames(filter: UpdateFrequency): List<String>

    fun getChannel(playlistId: String): PodcastSettings?

    fun observeChannel(playlistId: String): LiveData<PodcastSettings?>

    fun setChannelFilter(filter: UpdateFrequency)

    /**
     * setChannelFilterFor and setChannelSort name one playlistId, while setChannelFilter,
     * setChannelSortField and the other setters without an id name no single row.
     */
    fun setChannelFilterFor(playlistId: String, filter: UpdateFrequency)

    fun setChannelSortField(sortBy: ToggleState)

    fun setChannelSort(playlistId: String, sortBy: ToggleState)

    fun setChannelViewMode(viewMode: Int)

    fun setChannelSortOrder(sortOrder: Int)

    fun setListStyle(name: SortOrder)

    fun setPlayerPrefs(value: ThemeMode)

    fun setChannelTags(playlistId: Int, tag: List<String>)

    fun setAddToDefaultPlaylistsForAll(enabled: Boolean)

    fun setChannelEnabled(
        weight: Int,
        enabled: Boolean
    )

    fun setRefreshInterval(minutes: Int)

    fun setBadgeCount(count: Int)
}
