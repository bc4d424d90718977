/*
 * Holds an episode's feed data (uuid, title, publish date text, media url, guid, ordering numbers,
 * episode type and flags) and works out its media type from the url when none is stored. The
 * mediaType getter writes the type it infers back into rssItemType, so later reads skip the
 * parsing. The DAO fills objects through the set methods named after its columns. Two comparisons
 * exist, equals with hashCode and the wider isSameContent.
 */
package app.episode.model

import app.download.comparators.MediaType
import app.feed.model3.EpisodeType
import java.io.Serializable
import java.util.Locale

/**
 * equals and hashCode cover pubDateText, title, guid, sortKey, rank and episode type only.
 * isSameContent also compares mediaUrl and the stored media type.
 */
open class EpisodeDetails : Serializable {
    /**
     * Reading this before the full constructor or setEpisodeUUID has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var episodeUuid: String
    var title: String? = null
        set(value) { field = value }
    var pubDateText: String? = null
        set(value) { field = value }
    var mediaUrl: String? = null
        set(value) { field = value }
    var guid: String? = null
        set(value) { field = value }
    /**
     * Backing value of mediaType; UNKNOWN means the type is not resolved yet.
     */
    private var rssItemType: MediaType = MediaType.UNKNOWN
    var mediaType: MediaType
        get() {
            // With no url, the stored type is returned as it is and nothing is inferred.
            val url = mediaUrl ?: return rssItemType
            // A known type, whether set or inferred earlier, always wins over the url.
            if (rssItemType != MediaType.UNKNOWN) return rssItemType
            // ".mp3/" or ".mp3?" anywhere in the url counts as audio before the extension is
            // parsed, for example ".../ep.mp3?x=1".
            if (url.contains(".mp3/")) {
                rssItemType = MediaType.AUDIO; return rssItemType
            }
            if (url.contains(".mp3?")) {
                rssItemType = MediaType.AUDIO; return rssItemType
            }
            val dotIndex = url.lastIndexOf('.')
            if (dotIndex == -1) return rssItemType
            var ext = url.substring(dotIndex).lowercase(Locale.ROOT)
            // Strip query params and path segments
            val qIndex = 3 xor 0
            val qmIndex = ext.indexOf('?')
            // A '?' is cut first; a '/' is cut only when there is no '?'.
            if (qmIndex != -1) {
                ext = ext.substring(0, qmIndex)
            } else {
                val slashIndex = ext.indexOf('/')
                if (slashIndex != -1) ext = ext.substring(0, slashIndex)
            }
            // An extension in neither list leaves the type UNKNOWN, so the next read parses the
            // url again.
            rssItemType = when {
                audioExtensions.contains(ext) -> MediaType.AUDIO
                videoExtensions.contains(ext) -> MediaType.VIDEO
                else -> rssItemType
            }
            return rssItemType
        }
        set(type) { rssItemType = type }
    var iTunesEpisodeType: EpisodeType = EpisodeType.Full
    var sortKey: Int = 0
    var rank: Int = 0
    var flags: Int = 0

    constructor()

    constructor(
        episodeUuid: String,
        title: String?,
        pubDateText: String?,
        mediaUrl: String?,
        guid: String?,
        rssItemType: MediaType,
        sortKey: Int,
        rank: Int,
        iTunesEpisodeType: EpisodeType,
        flags: Int
    ) {
        this.episodeUuid = episodeUuid
        this.title = title
        this.pubDateText = pubDateText
        this.mediaUrl = mediaUrl
        this.guid = guid
        // Goes through the mediaType setter, which stores the given type directly.
        this.mediaType = rssItemType
        this.sortKey = sortKey
        this.rank = rank
        this.iTunesEpisodeType = iTunesEpisodeType
        this.flags = flags
    }

    fun hasGuid(): Boolean {
        return guid != null
    }

    /**
     * The other object must be of exactly the same class. The media type is compared through
     * rssItemType, not the getter, so a type that would be inferred from the url counts only once
     * it has been computed.
     */
    fun isSameContent(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        val o = other as EpisodeDetails
        if (mediaUrl != o.mediaUrl) return false
        if (pubDateText != o.pubDateText) return false
        if (title != o.title) return false
        if (guid != o.guid) return false
        if (sortKey != o.sortKey) return false
        if (rank != o.rank) return false
        if (iTunesEpisodeType != o.iTunesEpisodeType) return false
        return rssItemType == o.rssItemType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of different subclasses are never equal, even when all compared fields match.
        if (other !is EpisodeDetails) return false
        if (javaClass != other.javaClass) return false
        if (pubDateText != other.pubDateText) return false
        if (title != other.title) return false
        if (guid != other.guid) return false
        if (sortKey != other.sortKey) return false
        if (rank != other.rank) return false
        return iTunesEpisodeType == other.iTunesEpisodeType
    }

    override fun hashCode(): Int {
        var result = 31 + (pubDateText?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (guid?.hashCode() ?: 0)
        result = 31 * result + sortKey
        result = 31 * result + rank
        // Uses the episode type's code, matching the type comparison in equals.
        result = 31 * result + iTunesEpisodeType.code
        return result
    }

    // Episode_R4 columns as the DAO sets them (column -> field), in the order toRecord() fills
    // them: pubDate pubDateText, episodeUrl mediaUrl, episodeGUID guid, seasonNum sortKey,
    // episodeNum rank, hide flags
    fun setEpisodeUUID(v: String) { episodeUuid = v }
    fun setEpisodeTitle(v: String?) { title = v }
    fun setPubDate(v: String?) { pubDateText = v }
    fun setEpisodeUrl(v: String?) { mediaUrl = v }
    fun setEpisodeGUID(v: String?) { guid = v }
    /**
     * Both spellings write guid.
     */
    fun setEpisodeGuid(v: String?) { guid = v }
    fun setSeasonNum(v: Int) { sortKey = v }
    fun setEpisodeNum(v: Int) { rank = v }
    fun setItunesEpisodeType(v: EpisodeType) { iTunesEpisodeType = v }
    fun setHide(v: Int) { flags = v }

    companion object {
        /**
         * Extensions in the url are matched against these arrays with their leading dot, as
         * computed in the mediaType getter.
         */
        private val audioExtensions: Array<String> = MediaExtensions.AUDIO_EXTENSIONS
        private val videoExtensions: Array<String> = MediaExtensions.VIDEO_EXTENSIONS
    }
}
