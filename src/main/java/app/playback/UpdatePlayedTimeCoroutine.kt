/*
 * Records the start and end times of a finished play session in the play-time statistics, grouping
 * radio items under their own UUID and all other types under their podcast UUID.
 */
package app.playback

import app.download.tasks.Episode
import app.feed.model3.FeedType
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

suspend fun updatePlayedTimeOnPlaySessionEnded(episode: Episode, startTime: Long, endTime: Long) {
    val type = episode.episodeType
    val objView = if (type === FeedType.Radio) {
        episode.uuid
    } else {
        episode.podUUID
    }

    val dao = AppDatabaseDaos.instance
    dao.playTimeStatsRepository.addPlayTime(
        objView,
        episode.uuid,
        type,
        startTime,
        endTime
    )
}
