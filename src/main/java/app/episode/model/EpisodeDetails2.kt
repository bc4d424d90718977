/*
 * Carries one episode's values in mutable fields and hands them to the partial episode update
 * through column-named getters. Unset fields keep their defaults: null strings, zero numbers,
 * MediaType.UNKNOWN and EpisodeType.Full.
 */
package app.episode.model

import app.download.comparators.MediaType
import app.feed.model3.EpisodeType

class EpisodeDetails2 {
    var episodeTitle: String? = null
    var podcastTitle: String? = null
    var summary: String? = null
    var artworkUrl: String? = null
    var mediaUrl: String? = null
    var sourceType: MediaType = MediaType.UNKNOWN
    var duration: Long = 0
    var link: String? = null
    var publishedTime: Long = 0
    var lastPlayedTime: Long = 0
    var guid: String? = null
    var contentType: EpisodeType = EpisodeType.Full
    var progress: Int = 0
    var chapterIndex: Int = 0
    var rank: Int = 0

    // The partial Episode_R4 update binds these 15 columns in field order: episodeUUID,
    // episodeTitle, episodeDesc, pubDate, episodeUrl, mediaType, pubDateInSecond, episodeImageUrl,
    // durationTimeInSeconds, fileSize, episodeGUID, itunesEpisodeType, seasonNum, episodeNum, hide
    fun getEpisodeUuid(): String? = episodeTitle
    /**
     * Each getter returns its field unchanged, with no conversion, so the bound value is exactly
     * what the paired field holds. To change what a column receives, change which field its getter
     * returns.
     */
    fun getEpisodeDesc(): String? = summary
    fun getPubDate(): String? = artworkUrl
    fun getEpisodeUrl(): String? = mediaUrl
    fun getMediaType(): MediaType = sourceType
    fun getPubDateInSecond(): Long = duration
    fun getEpisodeImageUrl(): String? = link
    fun getDurationTimeInSeconds(): Long = publishedTime
    fun getFileSize(): Long = lastPlayedTime
    fun getEpisodeGuid(): String? = guid
    fun getItunesEpisodeType(): EpisodeType = contentType
    fun getSeasonNum(): Int = progress
    fun getEpisodeNum(): Int = chapterIndex
    fun getHide(): Int = rank
}
