/*
 * Builds a SmoothStreaming media source from two data source factories built for the same uri.
 * Unlike the DASH builder, the manifest factory here reports to the caller's listener, while chunk
 * data reports to a fresh DefaultBandwidthMeter. Both factories follow the same cache decision.
 */
package app.player.source.factory

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import java.io.UnsupportedEncodingException

class SsSourceFactory : BaseSourceFactory() {

    @Throws(UnsupportedEncodingException::class)
    override fun createMediaSource(
        context: Context,
        uri: Uri,
        userAgent: String,
        cacheEnabled: kotlin.Boolean,
        cacheAllowed: kotlin.Boolean,
        transferListener: TransferListener?
    ): MediaSource {

        val manifestFactory = buildDataSourceFactory(
            context,
            uri,
            userAgent,
            transferListener,
            useCache = shouldUseCache(cacheEnabled, cacheAllowed)
        )

        // Created per call, with resetting on network type change turned off.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context)
            .setResetOnNetworkTypeChange(false)
            .build()

        val dataSourceFactory = buildDataSourceFactory(
            context,
            uri,
            userAgent,
            bandwidthMeter,
            useCache = shouldUseCache(cacheEnabled, cacheAllowed)
        )

        // Chunks are read through dataSourceFactory and the manifest through manifestFactory. No
        // mime type is set on the item.
        return SsMediaSource.Factory(
            DefaultSsChunkSource.Factory(dataSourceFactory),
            manifestFactory
        ).createMediaSource(
            MediaItem.Builder()
                .setUri(uri)
                .build()
        )
    }
}
