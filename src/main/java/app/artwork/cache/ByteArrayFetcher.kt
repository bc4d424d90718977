/*
 * Lets Coil load images from raw ByteArray data. The Factory is registered for ByteArray in
 * ImageLoaderFactory and builds one fetcher per request, and fetch wraps the bytes in a buffered
 * image source.
 */
package app.artwork.cache

import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import okio.buffer
import okio.source

internal class ByteArrayFetcher(
    private val data: ByteArray,
    private val options: Options
) : Fetcher {

    class Factory :
        Fetcher.Factory<ByteArray> {
        override fun create(
            data: ByteArray,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher {
            return ByteArrayFetcher(data, options)
        }
    }

    override suspend fun fetch(): FetchResult {
        val source = ImageSource(
            data.inputStream().source().buffer(),
            options.context
        )
        // The mime type stays null, so the decoder must work out the format from the bytes
        // themselves.
        return SourceResult(
            source = source,
            mimeType = null,
            dataSource = DataSource.MEMORY
        )
    }

}
