/*
 * Declares access to TagItem rows linking episodes to playlists. It offers NamedTag lookups per
 * uuid as a list or LiveData, batch insert and update, and deletes by uid list, by playlist id, or
 * by tag plus podcast uuid.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.playhistory.entity.TagItem
import msa.apps.podcastplayer.playlist.NamedTag

interface PlaylistEpisodeDao2 {

    fun getAllPlaylistEpisodesLiveData(): LiveData<List<TagItem>>

    fun getPlaylistEpisodes(uuid: Long): List<TagItem>

    fun getEpisodesOfPlaylist(id: Long): List<TagItem>

    fun getNamedTagsByUUID(uuid: String?): List<NamedTag>

    /**
     * Maps Long ids to String uuids; the signature returns a plain List, so it promises no index
     * pairing with the input collection.
     */
    fun getUUIDsOfIds(uuid: Collection<Long>): List<String>

    fun getNamedTagsLiveData(uuid: String?): LiveData<List<NamedTag>>

    fun updateTagName(uuid: String, name: String)

    fun insertPlaylistEpisodes(items: Collection<TagItem>)

    fun updatePlaylistEpisodes(item: List<TagItem>)

    fun deletePlaylistEpisodes(uids: List<String>)

    fun deleteByPlaylist(id: Long)

    fun deleteTagOfPodcast(tagId: Long, podUUID: String)
}
