/*
 * Builds HTTP data sources for the media player that fetch over a shared OkHttp client. The
 * Builder holds the user agent, transfer listener, block check and one default-headers object that
 * every source it creates shares, so headers set on it later reach sources that open afterwards.
 * Each OkHttpSource opens one request in open, hands out bytes through read while counting down
 * bytesRemaining, and releases the response in close. Listener callbacks follow the order
 * transferInitializing, transferStarted, bytesTransferred, transferEnded.
 */
package app.lib.core.playback.player.engine.media.datasource

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

/**
 * Data sources that read media over the given OkHttp client. The block check runs when a source
 * opens; when it answers true the stream is refused (the wifi-only rule of the caller).
 */
class OkHttpDataSourceFactory private constructor() {

    class Builder(private val client: OkHttpClient) : HttpDataSource.Factory {
        private val defaultRequestProperties = HttpDataSource.RequestProperties()
        private var userAgent: String? = null
        private var transferListener: TransferListener? = null
        /**
         * Asked at each open rather than when a source is made; when null, every open goes
         * through.
         */
        private var blockCheck: (() -> Boolean)? = null

        fun setUserAgent(userAgent: String?): Builder = apply { this.userAgent = userAgent }

        fun setTransferListener(listener: TransferListener?): Builder =
            apply { this.transferListener = listener }

        fun setBlockCheck(check: () -> Boolean): Builder = apply { this.blockCheck = check }

        override fun getDefaultRequestProperties(): HttpDataSource.RequestProperties =
            defaultRequestProperties

        override fun setDefaultRequestProperties(properties: Map<String, String>): HttpDataSource.Factory =
            apply { defaultRequestProperties.clearAndSet(properties) }

        override fun createDataSource(): HttpDataSource {
            val source = OkHttpSource(client, userAgent, defaultRequestProperties, blockCheck)
            // The listener is attached before the source is returned, so it sees the source's
            // first open.
            transferListener?.let { source.addTransferListener(it) }
            return source
        }
    }

    private class OkHttpSource(
        private val client: OkHttpClient,
        private val userAgent: String?,
        private val defaultProperties: HttpDataSource.RequestProperties,
        private val blockCheck: (() -> Boolean)?
    ) : BaseDataSource(true), HttpDataSource {
        private val requestProperties = HashMap<String, String>()
        private var response: Response? = null
        private var stream: InputStream? = null
        private var dataSpec: DataSpec? = null
        private var bytesRemaining = C.LENGTH_UNSET.toLong()
        private var opened = false

        override fun open(dataSpec: DataSpec): Long {
            this.dataSpec = dataSpec
            // This is checked before transferInitializing, so a refused open reports nothing to
            // the listener and opened stays false.
            if (blockCheck?.invoke() == true) {
                throw HttpDataSource.HttpDataSourceException(
                    "Streaming not allowed on this network", dataSpec,
                    HttpDataSource.HttpDataSourceException.TYPE_OPEN
                )
            }
            transferInitializing(dataSpec)
            // Each header call replaces an earlier value of the same name. Per-source headers
            // therefore win over defaults, dataSpec headers win over both, and the user agent
            // overrides all three.
            val builder = Request.Builder().url(dataSpec.uri.toString())
            for ((k, v) in defaultProperties.snapshot) builder.header(k, v)
            for ((k, v) in requestProperties) builder.header(k, v)
            for ((k, v) in dataSpec.httpRequestHeaders) builder.header(k, v)
            userAgent?.let { builder.header("User-Agent", it) }
            // A Range header is sent only for a later start or a bounded length. Position 100 with
            // length 50 gives bytes=100-149; position 100 with an unset length gives bytes=100-.
            if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
                val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else "${dataSpec.position + dataSpec.length - 1}"
                builder.header("Range", "bytes=${dataSpec.position}-$end")
            }
            val resp = try {
                client.newCall(builder.build()).execute()
            } catch (e: IOException) {
                throw HttpDataSource.HttpDataSourceException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
            }
            // The response is stored before the status check, so getResponseCode and
            // getResponseHeaders still report a failed status.
            response = resp
            if (!resp.isSuccessful) {
                val headers = resp.headers.toMultimap()
                resp.close()
                throw HttpDataSource.InvalidResponseCodeException(resp.code, resp.message, headers, dataSpec)
            }
            val body = resp.body!!
            stream = body.byteStream()
            // A server that ignores the range sends the whole body: skip up to the position.
            val skip = if (resp.code == 200 && dataSpec.position != 0L) dataSpec.position else 0L
            if (skip > 0) stream!!.skip(skip)
            val contentLength = body.contentLength()
            // Example: a 200 answer with content length 1000 to a request at position 100 skips
            // 100 bytes and leaves 900. A 206 answer's length already covers only the range, so
            // nothing is subtracted.
            bytesRemaining = if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length
            else if (contentLength != -1L) contentLength - skip else C.LENGTH_UNSET.toLong()
            // Set just before transferStarted, so close calls transferEnded only for an open that
            // got this far.
            opened = true
            transferStarted(dataSpec)
            return bytesRemaining
        }

        override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
            if (readLength == 0) return 0
            if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
            // With a known remainder the read is capped: with 10 bytes left, a 4096-byte request
            // reads at most 10.
            val toRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) readLength
            else minOf(readLength.toLong(), bytesRemaining).toInt()
            val read = try {
                stream!!.read(buffer, offset, toRead)
            } catch (e: IOException) {
                throw HttpDataSource.HttpDataSourceException(e, dataSpec!!, HttpDataSource.HttpDataSourceException.TYPE_READ)
            }
            if (read == -1) return C.RESULT_END_OF_INPUT
            // An unknown length stays unknown, and only the stream's -1 ends it.
            if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read
            bytesTransferred(read)
            return read
        }

        /**
         * Taken from the response's request, which can differ from the dataSpec uri after a
         * redirect; null before open and after close.
         */
        override fun getUri(): Uri? = response?.let { Uri.parse(it.request.url.toString()) }

        override fun getResponseCode(): Int = response?.code ?: -1

        override fun getResponseHeaders(): Map<String, List<String>> =
            response?.headers?.toMultimap() ?: emptyMap()

        override fun setRequestProperty(name: String, value: String) {
            requestProperties[name] = value
        }

        override fun clearRequestProperty(name: String) {
            requestProperties.remove(name)
        }

        override fun clearAllRequestProperties() {
            requestProperties.clear()
        }

        /**
         * A second call, or a call after a refused or failed open, skips transferEnded because
         * opened is already false.
         */
        override fun close() {
            response?.close()
            response = null
            stream = null
            if (opened) {
                opened = false
                transferEnded()
            }
        }
    }
}
