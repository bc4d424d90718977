package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.playback.MediaPlayerManager

internal suspend fun playFromPositionCoroutine(
    podPlayerControlFragment: PodPlayerControlFragment,
    itemId: Long,
    itemType: Long,
    fileIndex: Int,
    playPosition: Long
) {
    // Errors are printed and swallowed.
    try {
        PodPlayerControlFragment.updateEpisodeTimesOf(
            owner = podPlayerControlFragment,
            itemId = itemId,
            itemType = itemType,
            fileIndex = fileIndex,
            playPosition = playPosition,
            isEpisodeComplete = false
        )
        // Playback restarts only when a current item exists; otherwise only the saved position
        // changes.
        val playableItem = MediaPlayerManager.getCurrentItem() ?: return
        MediaPlayerManager.playItem(playableItem, false)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
