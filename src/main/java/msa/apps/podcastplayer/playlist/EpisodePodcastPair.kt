/*
 * Holds an episode UUID together with its podcast UUID, which may be null.
 */
package msa.apps.podcastplayer.playlist

class EpisodePodcastPair(
    val episodeUuid: String,
    val podUUID: String?
)
