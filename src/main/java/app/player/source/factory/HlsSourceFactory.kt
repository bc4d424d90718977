package app.player.source.factory

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import e.b.b.b.g2
import e.b.b.b.t3.i0
import e.b.b.b.w3.s0
import java.io.UnsupportedEncodingException

class HlsSourceFactory : BaseSourceFactory() {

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

        // One data source factory serves every request this source makes, so the cache decision
        // and transfer listener apply to all of them. The HLS mime type is set on the item
        // explicitly.
        return HlsMediaSource.Factory(dataSourceFactory)
            .a(
                g2.c_2()
                    .h(uri)
                    .e("application/x-mpegURL")
                    .a()
            )
    }
}
