/*
 * Mutable holder for one fetched entry; toString gives the title, or an empty string when the
 * title is null.
 */
package app.youtube.feed

class VideoItem(var id: String?, var title: String?) {
    var thumbnailUrl: String? = null
    var description: String? = null
    var publishedAt: String? = null
    var channelTitle: String? = null
    var videoId: String? = null

    constructor() : this(null, null)

    override fun toString(): String = title ?: ""
}
