/*
 * Removes the downloads of the selected episodes as a user action and, when fromPlaylist is set,
 * also takes them out of playlists.
 */
package msa.apps.podcastplayer.app.downloads

import app.download.DownloadManager
import app.download.DownloadTrigger
import app.ids.AppSettingsManager
import msa.apps.podcastplayer.playlist.PlaylistTagManager

internal fun deleteSelectedCoroutine(
    selectedUuids: List<String>,
    fromPlaylist: Boolean
) {
    // The file is deleted at once unless the delayed-removal setting is on.
    val immediateDeleteFile = !AppSettingsManager.isDelayedDownloadRemove()

    DownloadManager.removeDownloads(
        selectedUuids,
        immediateDeleteFile,
        DownloadTrigger.ByUser
    )
    if (fromPlaylist) {
        PlaylistTagManager.removeItemsFromPlaylists(selectedUuids)
    }
}
