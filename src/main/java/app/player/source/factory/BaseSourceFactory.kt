package app.player.source.factory

import android.content.Context
import android.net.Uri
import app.lib.core.playback.player.engine.media.CacheHolder
import app.player.network.OkHttpDataSourceProvider
import e.b.b.b.t3.i0
import e.b.b.b.w3.a0
import e.b.b.b.w3.s0
import e.b.b.b.w3.t
import java.io.UnsupportedEncodingException

/**
 * Subclasses build one media source per stream type; the data source chain is built here so HTTP
 * and cache setup match across all of them.
 */
abstract class BaseSourceFactory {

    @Throws(UnsupportedEncodingException::class)
    abstract fun createMediaSource(
        context: Context,
        uri: Uri,
        userAgent: String,
        cacheEnabled: kotlin.Boolean,
        cacheAllowed: kotlin.Boolean,
        transferListener: s0?
    ): i0

    /**
     * The HTTP factory is built first because the cache layer, when used, wraps it. With useCache
     * false, reads go straight to HTTP. The transfer listener is attached in both branches.
     */
    @Throws(UnsupportedEncodingException::class)
    fun buildDataSourceFactory(
        context: Context,
        uri: Uri,
        userAgent: String,
        transferListener: s0?,
        useCache: kotlin.Boolean
    ): t.a {

        // 1. OKHTTP FACTORY
        val httpFactory =
            OkHttpDataSourceProvider.createDataSourceFactory(
                uri,
                userAgent,
                transferListener
            )

        // 2. CACHE WRAPPER
        return if (useCache) {

            val cache =
                CacheHolder.Instance.createCacheDataSourceFactory(context, httpFactory)

            a0.a(
                context,
                cache
            ).c(transferListener)

        } else {

            a0.a(
                context,
                httpFactory
            ).c(transferListener)
        }
    }

    /**
     * Cache is used only when both flags are true; subclasses may override this.
     */
    open fun shouldUseCache(
        cacheEnabled: kotlin.Boolean,
        cacheAllowed: kotlin.Boolean
    ): kotlin.Boolean {

        return cacheEnabled && cacheAllowed
    }
}
