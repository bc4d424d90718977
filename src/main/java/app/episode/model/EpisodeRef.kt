/*
 * Pairs an episode uuid with a title; the no-argument constructor leaves both null.
 */
package app.episode.model

class EpisodeRef {
    var episodeUuid: String? = null
        private set
    var title: String? = null
        private set

    constructor()

    constructor(episodeUuid: String?, title: String?) {
        this.episodeUuid = episodeUuid
        this.title = title
    }
}
