/*
 * Plain in-memory copy of one episode's sync state. It is filled either from a downloaded
 * EpisodeStateParseObject or from an EpisodeSummary, and toParseObject turns it back into a new
 * EpisodeStateParseObject. The GUID is the one field that must be set before the object is used.
 */
package msa.apps.podcastplayer.sync.parse.model

import app.episode.model.EpisodeSummary

class EpisodeStateCache {
    /**
     * Only the EpisodeSummary constructor sets this; the parse-object constructor leaves it null.
     */
    var episodeId: String? = null
        private set
    /**
     * The no-argument constructor leaves this unset, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var episodeGuid: String
    var feedUrl: String? = null
    var playedTime: Long = 0
    var playedPercentage = 0
    var isFavorite = false
    var timeStamp: Long = 0
    var podcastId: String? = null
    var userChapters: String? = null
    var userNotes: String? = null
    var hide = 0

    constructor()

    constructor(episodeGUID: String, parseObject: EpisodeStateParseObject) : this() {
        episodeGuid = episodeGUID
        feedUrl = parseObject.feedUrl
        playedTime = parseObject.playedTime
        playedPercentage = parseObject.playedPercentage
        isFavorite = parseObject.isFavorite()
        timeStamp = parseObject.timeStamp
        podcastId = parseObject.podcastId
        userChapters = parseObject.userChapters
        userNotes = parseObject.userNotes
        hide = parseObject.hide
    }

    constructor(stateInternal: EpisodeSummary) : this() {
        episodeId = stateInternal.author
        // Summary fields map across under different names, and a null title gives an empty GUID
        // string.
        episodeGuid = stateInternal.title ?: ""
        feedUrl = stateInternal.description
        playedTime = stateInternal.publishedTime
        playedPercentage = stateInternal.rating
        isFavorite = stateInternal.isDownloaded
        timeStamp = stateInternal.size
        podcastId = stateInternal.imageUrl
        userChapters = stateInternal.status
        userNotes = stateInternal.link
        hide = stateInternal.count
    }

    /**
     * Builds a fresh parse object without the episode id. Null strings are skipped by the setters,
     * except userNotes, which is stored as an empty string.
     */
    fun toParseObject(): EpisodeStateParseObject {
        val parseObject = EpisodeStateParseObject()
        parseObject.setEpisodeGuid(episodeGuid)
        parseObject.setFeedUrl(feedUrl)
        parseObject.setPlayedTime(playedTime)
        parseObject.setPlayedPercentage(playedPercentage)
        parseObject.setTimeStamp(timeStamp)
        parseObject.setFavorite(isFavorite)
        parseObject.setPodcastId(podcastId)
        parseObject.setUserChapters(userChapters)
        parseObject.setUserNotes(userNotes)
        parseObject.setHide(hide)
        return parseObject
    }
}
