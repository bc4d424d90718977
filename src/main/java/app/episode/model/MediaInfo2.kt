/*
 * Holds an episode's media content data with plain getters and setters. Image url and subtitle are
 * stored crosswise: getImageUrl and setImageUrl use the subtitle field, while getSubtitle and
 * setSubtitle use imageUrl. Each getter therefore still returns what its matching setter stored.
 */
package app.episode.model

import app.download.comparators.MediaType

/**
 * Episode media content data.
 */
class MediaInfo2 {
    private var imageUrl: String? = null
    private var link: String? = null
    private var mimeType: String? = null
    private var length: Long = 0
    /**
     * Stays UNKNOWN until setMediaType is called, because nothing here infers it.
     */
    private var mediaType: MediaType = MediaType.UNKNOWN
    private var subtitle: String? = null

    fun getImageUrl(): String? {
        return subtitle
    }

    fun getLink(): String? {
        return link
    }

    fun getMimeType(): String? {
        return mimeType
    }

    fun getLength(): Long {
        return length
    }

    fun getMediaType(): MediaType {
        return mediaType
    }

    fun getSubtitle(): String? {
        return imageUrl
    }

    fun setImageUrl(imageUrl: String?) {
        this.subtitle = imageUrl
    }

    fun setLink(link: String?) {
        this.link = link
    }

    fun setMimeType(mimeType: String?) {
        this.mimeType = mimeType
    }

    fun setLength(length: Long) {
        this.length = length
    }

    fun setMediaType(mediaType: MediaType) {
        this.mediaType = mediaType
    }

    fun setSubtitle(subtitle: String?) {
        this.imageUrl = subtitle
    }
}
