/*
 * Wraps one episode id in a single-item list and marks it deleted through the download database
 * helper, with false as the second argument.
 */
package msa.apps.podcastplayer.app.downloads

import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal class DeleteEpisodesFromDbTask(private val episodeId: String) {
    fun run() {
        // Failures are printed, never thrown.
        try {
            val ids: List<String> = kotlin.collections.listOf<String>(this.episodeId)
            AppDatabaseDaos.downloadDbHelper.markDeleted(ids, false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
