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
    completed: Boolean,
) {
    val playedPosition = AppDatabaseDaos
        .instance
        .episodeQueries
        .getEpisodeLastPlayedTime(podUUID)
    // Nothing is saved when the played position is zero or negative, unless the play completed
    // (a completion resets the position to 0, and a play from the start may never have saved one).
    if (completed || playedPosition > 0) {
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
