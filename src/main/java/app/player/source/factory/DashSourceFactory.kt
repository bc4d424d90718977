/*
 * Builds a DASH media source from two separately built data source factories for the same uri.
 * Segment data reports transfers to the caller's listener. Manifest data reports to a fresh
 * DefaultBandwidthMeter created per call. Each factory gets its own OkHttp client and credential.
 */
package app.player.source.factory

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import java.io.UnsupportedEncodingException

class DashSourceFactory : BaseSourceFactory() {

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

        // A DefaultBandwidthMeter is itself a TransferListener, which is why it can be passed
        // where buildDataSourceFactory expects one.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context)
            .setResetOnNetworkTypeChange(false)
            .build()

        val manifestDataSourceFactory = buildDataSourceFactory(
            context,
            uri,
            userAgent,
            bandwidthMeter,
            useCache = shouldUseCache(cacheEnabled, cacheAllowed)
        )

        // The chunk source reads segments through dataSourceFactory, while the second argument
        // loads the manifest. The explicit mime type marks the item as DASH whatever the uri looks
        // like.
        return DashMediaSource.Factory(
            DefaultDashChunkSource.Factory(dataSourceFactory),
            manifestDataSourceFactory
        ).createMediaSource(
            MediaItem.Builder()
                .setUri(uri)
                .setMimeType("application/dash+xml")
                .build()
        )
    }
}
