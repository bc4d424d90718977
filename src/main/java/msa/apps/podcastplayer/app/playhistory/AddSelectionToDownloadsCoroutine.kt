/*
 * Passes the selected episode ids unchanged to the download manager as one batch.
 */
package msa.apps.podcastplayer.app.playhistory

import app.download.DownloadManager

suspend fun AddSelectionToDownloadsCoroutine(selections: List<String>) {
    DownloadManager.downloadEpisodes(selections)
}
