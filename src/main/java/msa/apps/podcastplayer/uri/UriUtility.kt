package msa.apps.podcastplayer.uri

import android.net.Uri

object UriUtility {
    /** A null or empty uri names nothing to play. */
    fun isInvalidUri(uri: Uri?): Boolean = uri == null || uri.toString().isEmpty()
}
