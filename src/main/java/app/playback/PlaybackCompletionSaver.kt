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
        .episodeQueries
        .getEpisodeLastPlayedTime(podUUID)
    // Nothing is saved when the played position is zero or negative.
    if (playedPosition > 0) {
        AppDatabaseDaos
            .instance
            .playProgressRepository
            .saveProgress(
                author = tempItemId,
                itemUUID = podUUID,
                playItemSourceType = episodeType,
                // The history row's play date: when it was played, not where.
                savedPositionInMS = System.currentTimeMillis(),
            )
    }
}
