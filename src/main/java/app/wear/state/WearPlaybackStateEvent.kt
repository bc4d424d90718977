/*
 * Holds one snapshot of playback state for a wear device: title, provider, play-state code,
 * optional artwork with a flag for whether to update it, and progress. equals and hashCode both
 * use all six fields, so separately built events with equal values compare equal and hash alike.
 * toString lists every field.
 */
package app.wear.state

import android.graphics.Bitmap

class WearPlaybackStateEvent(
    val title: String?,
    val provider: String?,
    val wearPlayState: Int,
    val artworkBitmap: Bitmap?,
    val isUpdateArtwork: Boolean,
    val progress: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WearPlaybackStateEvent) return false

        if (title != other.title) return false
        if (provider != other.provider) return false
        if (wearPlayState != other.wearPlayState) return false
        if (artworkBitmap != other.artworkBitmap) return false
        if (isUpdateArtwork != other.isUpdateArtwork) return false
        if (progress != other.progress) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable receiver gives 0 for null, so a null title, provider or
        // artwork still hashes without throwing.
        var result = title.hashCode()
        result = 31 * result + provider.hashCode()
        result = 31 * result + wearPlayState
        result = 31 * result + artworkBitmap.hashCode()
        result = 31 * result + (if (isUpdateArtwork) 1 else 0)
        result = 31 * result + progress
        return result
    }

    override fun toString(): String {
        return "WearPlaybackStateUpdateEvent(" +
                "title=$title, " +
                "provider=$provider, " +
                "wearPlayState=$wearPlayState, " +
                "artworkBitmap=$artworkBitmap, " +
                "isUpdateArtwork=$isUpdateArtwork, " +
                "progress=$progress" +
                ")"
    }
}
