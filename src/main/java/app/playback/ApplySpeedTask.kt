package app.playback

import app.download.tasks.Episode

/**
 * Apply current playing speed to the player task.
 */
internal suspend fun ApplySpeedTask(
    episode: Episode,
) {
    // Failures are printed and swallowed, so callers never see an exception.
    try {
        episode.applyPlaybackSpeed()
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
}
