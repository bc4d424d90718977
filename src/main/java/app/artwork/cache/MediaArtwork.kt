package app.artwork.cache

import android.net.Uri

data class MediaArtwork(private val uriPath: String, val episodeUUID: String?) {
    /**
     * Parsed once here. Data-class equality still compares uriPath and episodeUUID, not uri.
     */
    val uri: Uri = Uri.parse(uriPath)
}
