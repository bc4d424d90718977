/*
 * Applies playlist changes to the database through AppDatabaseDaos.playlistDbHelper, reading each
 * playlist's settings from PlaylistSortHelper. sortPlaylists adds the items and then re-sorts each
 * affected playlist. The remove methods take episodes out in one of two ways: per playlist whose
 * tag enables removing played episodes, or through a single call that ignores tag flags.
 */
package msa.apps.podcastplayer.playlist

import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.util.LinkedList

object PlaylistTagManager {

    fun sortPlaylists(ids: Collection<PlaylistTagRef>?, sortDesc: Boolean = true) {
        // Null or empty input returns before any database work.
        val ids2 = ids ?: return
        if (ids2.isEmpty())
            return
        // Get playlist ids
        val playlistIDs = HashSet<Long>()
        // A set is used, so a playlist named by several refs is looked up and sorted only once.
        for (id in ids2) {
            playlistIDs.add(id.playlistTagUUID)
        }
        // Playlists grouped by rotation keep the value looked up before the items change
        val rotationMinOrderMap = mutableMapOf<Long, String>()
        for (playlistId in playlistIDs) {
            // This local sortDesc is the playlist's stored direction and shadows the parameter.
            // Only addItems below uses the parameter.
            val sortDesc = PlaylistSortHelper.isSortDesc(playlistId)
            val groupOption = PlaylistSortHelper.getGroupOption(playlistId)
            if (DownloadRule.ByRotation == groupOption) {
                // A playlist with no first podcast gets no entry and is later sorted with a null
                // value.
                val min = AppDatabaseDaos.playlistDbHelper.getFirstPodUUID(playlistId, sortDesc)
                if (min != null)
                    rotationMinOrderMap[playlistId] = min

            }
        }

        try {
            // A failure here is printed, and sorting still runs for every playlist.
            AppDatabaseDaos.playlistDbHelper.addItems(ids2, sortDesc)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        for (playlistId in playlistIDs) {

            val episodeSort = PlaylistSortHelper.getSortOption(playlistId)
            val sortDesc = PlaylistSortHelper.isSortDesc(playlistId)
            val groupOption = PlaylistSortHelper.getGroupOption(playlistId)
            try {

                // Each playlist uses its own stored option, direction and grouping. A failure is
                // logged, and the next playlist is still sorted.
                AppDatabaseDaos.playlistDbHelper.sortEpisodes(
                    episodeSort,
                    playlistId,
                    groupOption,
                    sortDesc,
                    rotationMinOrderMap[playlistId]
                )
            } catch (e: Exception) {
                Logger.log("fail to sort playlist $playlistId")
                e.printStackTrace()
            }
        }
    }

    /**
     * Remove [uuid] from every playlist whose tag has [PlaylistTag.isRemovePlayed] set.
     */
    fun removePlayedEpisodeFromPlaylists(uuid: String?) {
        val playlistTags =
            AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)
        val playlistIDs = LinkedList<Long>()
        for (tag in playlistTags) {
            val playlistTag = PlaylistTag(tag)
            if (!playlistTag.removePlayed)
                continue
            playlistIDs.add(playlistTag.tagId)
        }
        if (playlistIDs.isNotEmpty()) {
            AppDatabaseDaos.playlistDbHelper.addEpisodesToTag(uuid, playlistIDs)
        }
    }

    /**
     * Remove the episodes from every playlist whose tag has [PlaylistTag.isRemovePlayed] set.
     */
    fun removePlayedFromPlaylists(episodeUUIDs: List<String>?) {
        // Null or empty input returns before any tags are loaded.
        if (episodeUUIDs.isNullOrEmpty())
            return
        val playlistTags =
            AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)
        for (tag in playlistTags) {
            val playlistTag = PlaylistTag(tag)
            if (!playlistTag.removePlayed)
                continue
            // Makes one removal call for each playlist tag that has removePlayed set.
            AppDatabaseDaos.playlistDbHelper.removeEpisodesFromPlaylist(playlistTag.tagId, episodeUUIDs)
        }
    }

    /**
     * Remove items from playlists.
     */
    fun removeItemsFromPlaylists(episodeUUIDs: List<String>?) {
        if (episodeUUIDs.isNullOrEmpty())
            return
        // Removes the episodes in one call without checking any tag's removePlayed flag.
        AppDatabaseDaos.playlistDbHelper.removeEpisodes(episodeUUIDs)
    }

}
