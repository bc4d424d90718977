/*
 * Holds an episode UUID and a name that only this class can set.
 */
package app.episode.model

class EpisodeNameHolder {
    lateinit var episodeUuid: String
    var name: String? = null
        private set
}
