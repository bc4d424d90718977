package app.playback

/**
 * Play previous task.
 */
internal suspend fun PlayPreviousTask(
    currentEpisodeDuration: Long,
    currentEpisodeUuid: String,
) {
    // Playing previous item.
    MediaPlayerManager.playPreviousFromPlaylist(
        currentEpisodeDuration = currentEpisodeDuration,
        currentEpisodeUUID = currentEpisodeUuid,
    )
}
