/*
 * Extension on the fragment whose only step is calling refreshDownloads.
 */
package msa.apps.podcastplayer.app.downloads

internal fun DownloadListFragment.onViewCreatedCoroutine() {
    refreshDownloads()
}
