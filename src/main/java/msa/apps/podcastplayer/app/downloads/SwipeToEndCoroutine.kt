/*
 * Handles a swipe toward the end by calling markDeleted with false for that single episode. Any
 * exception is printed instead of thrown.
 */
package msa.apps.podcastplayer.app.downloads

import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun swipeToEndCoroutine(episodeUUID: String) {
    try {
        val ids = listOf(episodeUUID)
        AppDatabaseDaos.downloadDbHelper.markDeleted(ids, false)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
