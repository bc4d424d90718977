/*
 * Picks a source factory from the stream type ExoPlayer infers from the uri, looks up a user agent
 * for that uri, and builds the MediaSource. A lazily created SimpleCache backs
 * createCacheDataSourceFactory. getCache is synchronized so concurrent first calls still create
 * only one instance, because two SimpleCache instances cannot share the same folder.
 */
package app.player.source

import android.content.Context
import android.net.Uri
import app.player.source.factory.BaseSourceFactory
import app.player.source.factory.DashSourceFactory
import app.player.source.factory.HlsSourceFactory
import app.player.source.factory.ProgressiveSourceFactory
import app.player.source.factory.SsSourceFactory
import app.util3.UserAgentProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File

/**
 * Holds the one media cache of the process and builds the media source for a uri with the
 * source factory of its stream type (DASH, HLS, SmoothStreaming or progressive).
 */
object CacheHolder {
    /**
     * This is a 100 MiB cap, and the evictor drops the least recently used content once stored
     * data passes it.
     */
    private const val CACHE_SIZE = 100L * 1024 * 1024
    private var cache: SimpleCache? = null

    @Synchronized
    private fun getCache(context: Context): SimpleCache {
        // The cache is created on the first call and reused after that; the database provider gets
        // applicationContext so it does not hold the caller's context.
        return cache ?: SimpleCache(
            File(context.cacheDir, "media"),
            LeastRecentlyUsedCacheEvictor(CACHE_SIZE),
            ExoDatabaseProvider(context.applicationContext)
        ).also { cache = it }
    }

    /**
     * Reads go through the shared cache. FLAG_IGNORE_CACHE_ON_ERROR makes a request that hits a
     * cache error skip the cache and read from upstream.
     */
    fun createCacheDataSourceFactory(context: Context, upstream: DataSource.Factory): DataSource.Factory {
        return CacheDataSource.Factory()
            .setCache(getCache(context))
            .setUpstreamDataSourceFactory(upstream)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    /** Video is not cached; audio streams are when useCache is set. */
    fun createMediaSource(context: Context, uri: Uri, isVideo: Boolean, useCache: Boolean): MediaSource {
        // The type comes from the uri's extension, so a path ending in .m3u8 gives C.TYPE_HLS. Any
        // unrecognized type falls back to progressive.
        val factory: BaseSourceFactory = when (Util.inferContentType(uri)) {
            C.TYPE_DASH -> DashSourceFactory()
            C.TYPE_HLS -> HlsSourceFactory()
            C.TYPE_SS -> SsSourceFactory()
            else -> ProgressiveSourceFactory()
        }
        val userAgent = UserAgentProvider.getUserAgentForRequest(uri.toString())
        return factory.createMediaSource(context, uri, userAgent, useCache, !isVideo, null)
    }
}
