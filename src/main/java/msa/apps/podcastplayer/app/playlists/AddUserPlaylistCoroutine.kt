/*
 * Inserts one PlaylistTag through the named-tag repository; any exception is printed and
 * swallowed, so the caller gets no sign that the insert failed.
 */
package msa.apps.podcastplayer.app.playlists

import kotlinx.coroutines.CoroutineScope
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistTag

class AddUserPlaylistCoroutine(private val tag: PlaylistTag) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val tagDao = AppDatabaseDaos.namedTagRepository
            tagDao.insertTag(tag)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
