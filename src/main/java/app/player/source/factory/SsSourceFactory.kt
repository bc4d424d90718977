package app.player.source.factory

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.b_2
import e.b.b.b.g2
import e.b.b.b.t3.i0
import e.b.b.b.w3.s0
import e.b.b.b.w3.z
import java.io.UnsupportedEncodingException

class SsSourceFactory : BaseSourceFactory() {

    @Throws(UnsupportedEncodingException::class)
    override fun createMediaSource(
        context: Context,
        uri: Uri,
        userAgent: String,
        cacheEnabled: kotlin.Boolean,
        cacheAllowed: kotlin.Boolean,
        transferListener: s0?
    ): i0 {

        // manifestFactory reports to the caller's transfer listener, while chunk data reports to
        // bandwidthMeter. This is the opposite pairing from the DASH factory.
        val manifestFactory = buildDataSourceFactory(
            context,
            uri,
            userAgent,
            transferListener,
            useCache = shouldUseCache(cacheEnabled, cacheAllowed)
        )

        // Built fresh for each call, so no meter state carries over between sources.
        val bandwidthMeter = z.b_2(context)
            .c(false)
            .a()

        val dataSourceFactory = buildDataSourceFactory(
            context,
            uri,
            userAgent,
            bandwidthMeter,
            useCache = shouldUseCache(cacheEnabled, cacheAllowed)
        )

        return SsMediaSource.Factory(
            b_2.a(dataSourceFactory),
            manifestFactory
        ).a(
            g2.c_2()
                .h(uri)
                .a()
        )
    }
}
