/*
 * Pairs an episode's identifier with its duration, the value type published on durationLiveData.
 */
package app.playback.model

data class DurationPair(val episodeUUID: String, val duration: Long)
