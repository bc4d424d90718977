package msa.apps.podcastplayer.playlist

import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.util.LinkedList

object PlaylistTagQuery {
    /**
     * Get the playlist tags that share the priority of the tag [playlistTagUUID],
     * or an empty list if that tag does not exist.
     */
    fun getPlaylistTagsForTag(playlistTagUUID: Long): List<NamedTag> {
        // The looked-up tag only supplies the priority for the second query.
        val allPlaylistTags = AppDatabaseDaos.namedTagRepository.getTag(playlistTagUUID)
        return if (allPlaylistTags != null) {
            AppDatabaseDaos.namedTagRepository.getTagsByTypeAndLimit(
                NamedTag.TagType.Playlist,
                allPlaylistTags.priority
            ).filterNotNull()
        } else {
            // A missing tag yields an empty list, never null.
            LinkedList()
        }
    }

    /**
     * Get all playlist tags except with [playlistTagUUID].
     */
    fun getOtherPlaylistTags(playlistTagUUID: Long): List<NamedTag> {
        // If no tag has this id, all playlist tags are returned.
        return AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)
            .filter { it.tagId != playlistTagUUID }
    }

    /**
     * Get PlaylistTag with [playlistTagUUID] from [playlistTags].
     */
    fun findPlaylistTag(
        playlistTagUUID: Long,
        playlistTags: List<NamedTag>
    ): PlaylistTag? {
        // Linear scan; the first match wins, and an empty list gives null.
        for (playlistTag in playlistTags) {
            if (playlistTag.tagId == playlistTagUUID) return PlaylistTag(playlistTag)
        }
        return null
    }

    /**
     * Get all playlist tags.
     */
    fun getAllPlaylistTags(): List<NamedTag> {
        return AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)
    }

    /**
     * Check whether any of the [playlistTagUUIDs] has the [PlaylistTag.isStartDownload] flag set.
     */
    fun hasPlaylistTagFlag(playlistTagUUIDs: List<Long>): Boolean {
        val tags = AppDatabaseDaos.namedTagRepository.getTagsByIds(playlistTagUUIDs)
        // False when the list is empty or none of the ids resolve to a tag.
        return tags.any { PlaylistTag(it).startDownload }
    }

}
