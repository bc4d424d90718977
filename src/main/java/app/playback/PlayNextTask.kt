/*
 * Passes the current episode's duration and uuid to the manager, which advances to the next
 * playlist item.
 */
package app.playback

/**
 * Play next task.
 */
internal suspend fun PlayNextTask(
    currentEpisodeDuration: Long,
    currentEpisodeUuid: String,
) {
    MediaPlayerManager.playNextFromPlaylist(
        currentEpisodeDuration = currentEpisodeDuration,
        currentEpisodeUUID = currentEpisodeUuid,
    )
}
