/*
 * Builds an HLS media source from a single data source factory. The same factory serves playlists
 * and segments, so every transfer reports to the caller's listener and follows the same cache
 * decision.
 */
package app.player.source.factory

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.UnsupportedEncodingException

class HlsSourceFactory : BaseSourceFactory() {

    @Throws(UnsupportedEncodingException::class)
    override fun createMediaSource(
        context: Context,
        uri: Uri,
        userAgent: String,
        cacheEnabled: kotlin.Boolean,
        cacheAllowed: kotlin.Boolean,
        transferListener: TransferListener?
    ): MediaSource {

        val dataSourceFactory = buildDataSourceFactory(
            context,
            uri,
            userAgent,
            transferListener,
            useCache = shouldUseCache(cacheEnabled, cacheAllowed)
        )

        // The explicit mime type marks the item as HLS even when the uri lacks a recognizable
        // extension.
        return HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(
                MediaItem.Builder()
                    .setUri(uri)
                    .setMimeType("application/x-mpegURL")
                    .build()
            )
    }
}
