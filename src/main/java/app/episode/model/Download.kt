package app.episode.model

/**
 * The description and web link of one episode, written back to its Episode_R4 row by uuid.
 */
class Download {
    var episodeUuid: String? = null
    var episodeDesc: String? = null
    var episodeWebLink: String? = null

    constructor()

    constructor(episodeUuid: String?, episodeDesc: String?, episodeWebLink: String?) {
        this.episodeUuid = episodeUuid
        this.episodeDesc = episodeDesc
        this.episodeWebLink = episodeWebLink
    }
}
