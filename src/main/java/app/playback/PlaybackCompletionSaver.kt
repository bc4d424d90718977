package app.playback

import app.feed.model3.FeedType
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * Helper function for saving playback completion to database.
 */
internal suspend fun PlaybackCompletionSaver(
    podUUID: String,
    tempItemId: String,
    episodeType: FeedType,
) {
    val playedPosition = AppDatabaseDaos
        .instance
        .getEpisodeDao()
        .getPlayedPosition(podUUID)
    // Nothing is saved when the played position is zero or negative. When something is saved, the
    // resumption offset is always written as zero.
    if (playedPosition > 0) {
        AppDatabaseDaos
            .instance
            .getEpisodeDownloadDao()
            .saveProgress(
                podUUID = tempItemId,
                itemUUID = podUUID,
                episodeType,
                resumptionOffset = 0,
                playedPosition = playedPosition,
            )
    }
}
