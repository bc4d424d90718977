/*
 * An IOException whose message is the episode UUID, which may be null.
 */
package app.artwork.cache

import java.io.IOException

internal class NoArtworkException(episodeUUID: String?) : IOException(episodeUUID) {
    companion object
}
