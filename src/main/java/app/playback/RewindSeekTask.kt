/*
 * Moves playback backward by a number of seconds, starting from the player's fallback position or,
 * when that position is not positive, from the episode's stored duration. The new position becomes
 * a percentage against seekMsec. Only a non-negative percentage leads to three steps, in this
 * order: setting the player positions, saving the resume position with sync notification, and
 * broadcasting progress.
 */
package app.playback

import app.download.tasks.Episode
import kotlin.jvm.internal.Ref
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * Seek backward task.
 */
internal suspend fun RewindSeekTask(
    currentPlayingItem: Episode,
    untilPreviousSeconds: Long,
    seekMsec: Long,
    seekingPortRef: Ref.LongRef,
) {
    // Rewind seek
    val fallbackPosition0 = MediaPlayerManager.getFallbackPosition()
    // A positive fallback position is the base. Zero or a negative value falls back to the
    // duration stored for this episode's uuid.
    val duration = if (fallbackPosition0 > 0) {
        fallbackPosition0
    } else {
        AppDatabaseDaos
            .instance
            .getEpisodeDao()
            .getDurationByUuid(
                currentPlayingItem.uuid
            )
    }
    // Seconds become milliseconds and are subtracted. For example, base 60000 with
    // untilPreviousSeconds 15 gives 45000.
    val fallbackPosition = duration - untilPreviousSeconds * 1000
    val playedPercentage = PlaybackUtility.calcProgressPercent(
        playedPosition = fallbackPosition,
        totalDuration = seekMsec,
    )

    // A negative percentage skips all three updates.
    if (playedPercentage >= 0) {
        MediaPlayerManager.setPlaybackPositions(
            fallbackPosition = fallbackPosition,
            seekMsec = seekMsec,
        )
        // The episode uuid comes from the manager's current item and is null when no item is
        // current.
        PlaybackUtility.savePlayPosition(
            podUUID = currentPlayingItem.podUUID,
            episodeUUID = MediaPlayerManager.getCurrentItem()?.uuid,
            positionToResume = fallbackPosition,
            duration = playedPercentage,
            notifyForSync = true,
        )
        // The seeking port is read from the shared reference at the moment of notifying.
        MediaPlayerManager.notifyProgress(
            albumUrl = MediaPlayerManager.getCurrentItem()?.podUUID,
            playbackUrl = MediaPlayerManager.getCurrentItem()?.uuid,
            playedPositionMilliseconds = fallbackPosition,
            seekingPort = seekingPortRef.element,
            playedPercentage = playedPercentage,
        )
    }
}
