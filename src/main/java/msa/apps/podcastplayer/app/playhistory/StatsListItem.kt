/*
 * One play-statistics row: item uuid, play type, in-app played time and episode count.
 */
package msa.apps.podcastplayer.app.playhistory

data class StatsListItem(
    val uuid: String,
    val type: PlayType,
    val playedTimeInApp: Long,
    val title: String?,
    val publisher: String?,
    val artwork: String?,
    val episodeCount: Int,
)
