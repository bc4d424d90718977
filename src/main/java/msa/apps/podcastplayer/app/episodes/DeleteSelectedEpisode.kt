/*
 * Reads the download state of one episode from the download helper and returns it as an Int,
 * without deleting anything.
 */
package msa.apps.podcastplayer.app.episodes

import kotlinx.coroutines.CoroutineScope
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal class DeleteSelectedEpisode(
    private val episodeId: String
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        return AppDatabaseDaos.downloadDbHelper.getDownloadState(episodeId)
    }
}
