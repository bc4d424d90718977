/*
 * Saves a playback position for an item through the fragment, then plays whatever item the player
 * reports as current. If the player has no current item, it stops after saving. Any exception is
 * printed and swallowed.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.playback.MediaPlayerManager

internal suspend fun playFromPositionCoroutine(
    podPlayerControlFragment: PodPlayerControlFragment,
    itemId: Long,
    itemType: Long,
    fileIndex: Int,
    playPosition: Long
) {
    try {
        podPlayerControlFragment.savePlaybackProgress(
            itemId,
            itemType,
            fileIndex,
            playPosition,
            false
        )
        val playableItem = MediaPlayerManager.getCurrentItem() ?: return
        MediaPlayerManager.playItem(playableItem, false)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
