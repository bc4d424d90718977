/*
 * Base for the per-format media source builders. Subclasses implement createMediaSource and call
 * buildDataSourceFactory to get the data layer. That layer is an OkHttp factory from
 * OkHttpDataSourceProvider, optionally wrapped by CacheHolder's cache factory. It is placed inside
 * a DefaultDataSourceFactory, which serves local schemes itself and passes http(s) uris to the
 * wrapped factory.
 */
package app.player.source.factory

import android.content.Context
import android.net.Uri
import app.player.source.CacheHolder
import app.player.network.OkHttpDataSourceProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.DataSource
import java.io.UnsupportedEncodingException

abstract class BaseSourceFactory {

    @Throws(UnsupportedEncodingException::class)
    abstract fun createMediaSource(
        context: Context,
        uri: Uri,
        userAgent: String,
        cacheEnabled: kotlin.Boolean,
        cacheAllowed: kotlin.Boolean,
        transferListener: TransferListener?
    ): MediaSource

    /**
     * The uri is used only to extract credentials. Each call builds a new OkHttp client, and any
     * UnsupportedEncodingException from decoding them propagates.
     */
    @Throws(UnsupportedEncodingException::class)
    fun buildDataSourceFactory(
        context: Context,
        uri: Uri,
        userAgent: String,
        transferListener: TransferListener?,
        useCache: kotlin.Boolean
    ): DataSource.Factory {

        // 1. OKHTTP FACTORY
        val httpFactory =
            OkHttpDataSourceProvider.createDataSourceFactory(
                uri,
                userAgent,
                transferListener
            )

        // 2. CACHE WRAPPER
        return if (useCache) {

            // The cache factory wraps the HTTP factory, so cache misses still go through the
            // authenticated OkHttp client.
            val cache =
                CacheHolder.createCacheDataSourceFactory(context, httpFactory)

            DefaultDataSourceFactory(
                context,
                transferListener,
                cache
            )

        } else {

            DefaultDataSourceFactory(
                context,
                transferListener,
                httpFactory
            )
        }
    }

    /**
     * Open so subclasses can change the policy. The default needs both flags, so enabled true with
     * allowed false gives false.
     */
    open fun shouldUseCache(
        cacheEnabled: kotlin.Boolean,
        cacheAllowed: kotlin.Boolean
    ): kotlin.Boolean {

        return cacheEnabled && cacheAllowed
    }
}
