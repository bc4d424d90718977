/*
 * Builds a progressive media source for single-file media. It reads through the shared data source
 * factory and parses the stream with the default extractor set. Only the MP3 extractor's flags are
 * changed.
 */
package app.player.source.factory

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.UnsupportedEncodingException

class ProgressiveSourceFactory : BaseSourceFactory() {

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

        // Configure the extractors factory
        val extractors = DefaultExtractorsFactory().apply {
            // Affects the MP3 extractor only; the other extractors keep their defaults.
            setMp3ExtractorFlags(9)
        }

        // No mime type is set, so the extractors factory sniffs the container format from the
        // stream bytes.
        return ProgressiveMediaSource.Factory(dataSourceFactory, extractors)
            .createMediaSource(
                MediaItem.Builder()
                    .setUri(uri)
                    .build()
            )
    }
}
