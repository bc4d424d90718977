package msa.apps.podcastplayer.app.downloads

import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal class DeleteEpisodesFromDbTask(private val episodeIds: String) {
    fun run() {
        // episodeIds holds a single id; failures are printed, never thrown.
        try {
            val ids: List<String> = kotlin.collections.listOf<String>(this.episodeIds)
            AppDatabaseDaos.downloadDbHelper.markDeleted(ids, false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
