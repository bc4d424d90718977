/*
 * Receives ExoPlayer Metadata objects through its single onMetadata callback.
 */
package app.player.listener

import com.google.android.exoplayer2.metadata.Metadata

interface MetadataListener {
    fun onMetadata(metadata: Metadata)
}
