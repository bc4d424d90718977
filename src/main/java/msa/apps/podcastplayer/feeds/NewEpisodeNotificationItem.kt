/*
 * Holds one episode UUID with its title; being a data class, equality compares both fields.
 */
package msa.apps.podcastplayer.feeds

data class NewEpisodeNotificationItem(
    val episodeUUID: String,
    val episodeTitle: String,
)
