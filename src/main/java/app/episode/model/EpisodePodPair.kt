package app.episode.model

/**
 * An episode's uuid with the uuid of its podcast.
 */
class EpisodePodPair {
    var episodeUuid: String? = null
    var podUuid: String? = null
}
