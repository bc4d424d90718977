/*
 * Snapshot of playback progress for one item: percentage, current time and duration, plus an
 * optional podcast id.
 */
package app.playback.model

data class PlaybackProgressModel(val podUUID: String?, val uuid: String, val progPercentage: Int, val curTime: Long, val duration: Long)
