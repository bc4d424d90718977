package app.player.source.factory

import android.content.Context
import android.net.Uri
import e.b.b.b.g2
import e.b.b.b.r3.h_2
import e.b.b.b.t3.i0
import e.b.b.b.t3.n0
import e.b.b.b.w3.s0
import java.io.UnsupportedEncodingException

class ProgressiveSourceFactory : BaseSourceFactory() {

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

        // Configure the extractors factory
        val extractors = h_2().apply {
            // The extractors factory is configured once, before it is handed over, so every file
            // read through this source gets the same setting.
            d(9)
        }

        // No mime type is set on the item, unlike the HLS and DASH factories, so the container
        // format is left to the extractors.
        return n0.b_2(dataSourceFactory, extractors)
            .a(
                g2.c_2()
                    .h(uri)
                    .a()
            )
    }
}
