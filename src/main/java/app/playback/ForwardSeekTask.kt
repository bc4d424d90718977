/*
 * Moves playback forward by a number of seconds, starting from the player's fallback position or,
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
 * Seek forward task.
 */
internal suspend fun ForwardSeekTask(
    currentPlayingItem: Episode,
    untilNextSeconds: Long,
    seekMsec: Long,
    seekingPortRef: Ref.LongRef,
) {
    // Forward seek
    var fallbackPosition = MediaPlayerManager.getFallbackPosition()
    // A positive fallback position is the base. Zero or a negative value falls back to the
    // duration stored for this episode's uuid.
    val duration = if (fallbackPosition > 0) {
        fallbackPosition
    } else {
        AppDatabaseDaos
            .instance
            .getEpisodeDao()
            .getDurationByUuid(
                currentPlayingItem.uuid
            )
    }
    // Seconds become milliseconds and are added. For example, base 60000 with untilNextSeconds 30
    // gives 90000.
    fallbackPosition = duration + untilNextSeconds * 1000
    val playedPercentage = PlaybackUtility.calcProgressPercent(
        playedPosition = fallbackPosition,
        totalDuration = seekMsec,
    )

    // A negative percentage skips all three updates, so nothing is moved, saved or notified.
    if (playedPercentage >= 0) {
        MediaPlayerManager.setPlaybackPositions(
            fallbackPosition = fallbackPosition,
            seekMsec = seekMsec,
        )
        // The episode uuid comes from the manager's current item, not from currentPlayingItem, so
        // it is null when no item is current.
        PlaybackUtility.savePlayPosition(
            podUUID = currentPlayingItem.podUUID,
            episodeUUID = MediaPlayerManager.getCurrentItem()?.uuid,
            positionToResume = fallbackPosition,
            duration = playedPercentage,
            notifyForSync = true,
        )
        // The seeking port is read from the shared reference at this point, so it holds whatever
        // the caller last stored there.
        MediaPlayerManager.notifyProgress(
            albumUrl = MediaPlayerManager.getCurrentItem()?.podUUID,
            playbackUrl = MediaPlayerManager.getCurrentItem()?.uuid,
            playedPositionMilliseconds = fallbackPosition,
            seekingPort = seekingPortRef.element,
            playedPercentage = playedPercentage,
        )
    }
}
