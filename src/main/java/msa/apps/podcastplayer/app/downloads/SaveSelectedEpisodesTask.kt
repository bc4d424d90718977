/*
 * Exports the listed episodes' downloads into the target DocumentFile directory through
 * DownloadManager and returns its Int result unchanged.
 */
package msa.apps.podcastplayer.app.downloads

import androidx.documentfile.provider.DocumentFile
import app.download.DownloadManager

internal class SaveSelectedEpisodesTask(private val targetDir: DocumentFile, private val episodeUuids: List<String>) {
    fun run(): Int {
        return DownloadManager.exportDownloads(this.targetDir, this.episodeUuids)
    }
}
