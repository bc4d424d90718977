/*
 * A Coil fetcher for MediaArtwork that resolves the URI to a document and reads its embedded
 * picture with MediaMetadataRetriever. If there is no embedded picture, it falls back to the frame
 * at time 0, re-encoded as PNG. A missing document, a retriever exception, an OOM, or a file with
 * neither a picture nor a frame all end in NoArtworkException carrying the episode UUID.
 */
package app.artwork.cache

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import app.storage.document.DocumentPathResolver
import app.util4.log.Logger
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import okio.buffer
import okio.source
import java.io.ByteArrayOutputStream

internal class MediaArtworkFetcher(
    private val artwork: MediaArtwork,
    val options: Options
) : Fetcher {

    class Factory : Fetcher.Factory<MediaArtwork> {
        override fun create(
            data: MediaArtwork,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher {
            return MediaArtworkFetcher(data, options)
        }
    }

    private fun toPngBytes(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    override suspend fun fetch(): FetchResult? {
        val context = options.context
        val documentFile = try {
            DocumentPathResolver.fromUri(context, artwork.uri)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }

        // This exits before the retriever is created, so there is nothing to release on this path.
        if (documentFile == null || !documentFile.exists()) {
            throw NoArtworkException(artwork.episodeUUID)
        }

        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(context, artwork.uri)
            // These are the encoded image bytes stored in the file, passed through without
            // decoding, or null if the file has none.
            var bitmap = mmr.embeddedPicture
            if (bitmap != null) {
                return SourceResult(
                    source = ImageSource(bitmap.inputStream().source().buffer(), context),
                    mimeType = documentFile.getType(),
                    dataSource = DataSource.DISK
                )
            } else {
                // try get bitmap from mmr.getFrameAtTime()
                val frame = mmr.getFrameAtTime(0)
                // getFrameAtTime gives null when no frame can be retrieved, so control falls
                // through to the final throw.
                if (frame != null) {
                    bitmap = toPngBytes(frame)
                    return SourceResult(
                        source = ImageSource(bitmap.inputStream().source().buffer(), context),
                        mimeType = documentFile.getType(),
                        dataSource = DataSource.DISK
                    )
                }
            }
        } catch (ex: Exception) {
            Logger.log("Error load from meta data " + artwork.uri)
        } catch (ex: OutOfMemoryError) {
            Logger.log("Caught OOM when load from meta data " + artwork.uri)
        } finally {
            // This also runs after either return builds its source, which is safe because that
            // source reads an in-memory array and not the retriever.
            mmr.release()
        }

        // can not load
        throw NoArtworkException(artwork.episodeUUID)
    }
}
