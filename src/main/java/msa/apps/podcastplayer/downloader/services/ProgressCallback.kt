/*
 * Declares one callback that receives a progress value as an integer.
 */
package msa.apps.podcastplayer.downloader.services

interface ProgressCallback {
    fun onProgress(progress: Int)
}
