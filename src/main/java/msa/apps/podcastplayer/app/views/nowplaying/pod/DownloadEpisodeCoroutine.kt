/*
 * Requests a download of a single episode, printing and swallowing any exception so the calling
 * coroutine keeps going.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.download.DownloadManager

internal suspend fun downloadEpisodeCoroutine(episodeUuid: String) {
    try {
        DownloadManager.downloadEpisodes(listOf(episodeUuid))
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
