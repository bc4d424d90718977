package app.player.source.factory

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.k_2
import e.b.b.b.g2
import e.b.b.b.t3.i0
import e.b.b.b.w3.s0
import e.b.b.b.w3.z
import java.io.UnsupportedEncodingException

class DashSourceFactory : BaseSourceFactory() {

    @Throws(UnsupportedEncodingException::class)
    override fun createMediaSource(
        context: Context,
        uri: Uri,
        userAgent: String,
        cacheEnabled: kotlin.Boolean,
        cacheAllowed: kotlin.Boolean,
        transferListener: s0?
    ): i0 {

        val dataSourceFactory = buildDataSourceFactory(
            context,
            uri,
            userAgent,
            transferListener,
            useCache = shouldUseCache(cacheEnabled, cacheAllowed)
        )

        // A new bandwidthMeter is built on every call and becomes the transfer listener of the
        // manifest factory. Segment reads report to the caller's listener instead.
        val bandwidthMeter = z.b_2(context)
            .c(false)
            .a()

        val manifestDataSourceFactory = buildDataSourceFactory(
            context,
            uri,
            userAgent,
            bandwidthMeter,
            useCache = shouldUseCache(cacheEnabled, cacheAllowed)
        )

        // The DASH mime type is set on the item rather than left to be inferred from the uri. Both
        // factories share the same cache decision.
        return DashMediaSource.Factory(
            k_2.a(manifestDataSourceFactory),
            dataSourceFactory
        ).a(
            g2.c_2()
                .h(uri)
                .e("application/dash+xml")
                .a()
        )
    }
}
