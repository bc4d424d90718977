/*
 * Refreshes the manager's chapter data from the given episode on play.
 */
package app.playback

import app.download.tasks.Episode

/**
 * Play task.
 */
internal suspend fun PlayTask(
    episode: Episode,
) {
    MediaPlayerManager.updateChaptersFromItem(episode = episode)
}
