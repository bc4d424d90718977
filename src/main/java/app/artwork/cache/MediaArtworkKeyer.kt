/*
 * Keys cached artwork by its URI string alone, ignoring episodeUUID.
 */
package app.artwork.cache

import coil.key.Keyer
import coil.request.Options

class MediaArtworkKeyer : Keyer<MediaArtwork> {
    override fun key(data: MediaArtwork, options: Options): String {
        return data.uri.toString()
    }
}
