/*
 * Actions for download directory setup or selection and Wi-Fi data usage settings.
 */
package msa.apps.podcastplayer.app.actions

enum class DownloadPrefAction {
    SetUpDownloadDirectory, OpenDownloadDirectorySelector, PlaybackWiFiDataUSage, DownloadWiFiDataUsage
}
