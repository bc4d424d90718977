/*
 * Builds the app's Coil ImageLoader with a disk cache under the app cache directory, fetchers for
 * MediaArtwork and ByteArray data, a keyer for MediaArtwork, and an OkHttp client copied from the
 * shared default client. Every network request passes through an interceptor that sets the
 * User-Agent. When the Wi-Fi-only image setting is on and Wi-Fi is not connected, the interceptor
 * also limits the request to cached responses.
 */
package app.artwork.cache

import android.content.Context
import app.ids.AppSettingsManager
import app.network.client.HttpClients
import app.util3.NetworkState
import app.util3.UserAgentProvider
import coil.ComponentRegistry
import coil.ImageLoader
import coil.disk.DiskCache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.File

object ImageLoaderFactory {

    private fun cacheDirectory(context: Context): File {
        val dir = File(context.cacheDir, "image_cache")
        // mkdirs creates the directory on first use and does nothing if it already exists; its
        // result is not checked.
        dir.mkdirs()
        return dir
    }

    private fun buildCache(context: Context): DiskCache {
        val dir = cacheDirectory(context)
        // This works out to 524,288,000 bytes.
        val imageMaxSizeByte = 500 * 1024 * 1024L // 500 MB cache
        return DiskCache.Builder()
            .directory(dir)
            .maxSizeBytes(imageMaxSizeByte)
            .build()
    }

    fun createImageLoader(applicationContext: Context): ImageLoader {
        val cache = buildCache(applicationContext)

        return ImageLoader.Builder(applicationContext)
            .crossfade(false)
            .components(
                ComponentRegistry.Builder()
                    .add(MediaArtworkFetcher.Factory(), MediaArtwork::class.java)
                    .add(MediaArtworkKeyer(), MediaArtwork::class.java)
                    .add(ByteArrayFetcher.Factory(), ByteArray::class.java)
                    .build()
            )
            .diskCache(cache)
            .okHttpClient(OkHttpClientProvider)
            .build()
    }

    /**
     * Coil receives this object as a function rather than a built client. Each invoke derives a
     * new client from HttpClients.defaultClient with the interceptor added.
     */
    private object OkHttpClientProvider : Function0<OkHttpClient> {
        override fun invoke(): OkHttpClient {
            val client = HttpClients.defaultClient
            return client.newBuilder()
                .addInterceptor(UserAgentInterceptor())
                .build()
        }

        class UserAgentInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val newRequest = request.newBuilder()
                    .header(
                        "User-Agent",
                        UserAgentProvider.appUserAgent
                    )
                    .run {
                        val imageLoadWifiOnly = AppSettingsManager.isImageLoadWifiOnly
                        // FORCE_CACHE makes OkHttp answer only from its cache and return a 504
                        // when nothing is cached, so no image is downloaded over mobile data.
                        if (imageLoadWifiOnly && !NetworkState.isWifiConnected()) {
                        // avoid download image in mobile data
                            cacheControl(CacheControl.FORCE_CACHE)
                        } else {
                            this
                        }
                    }.build()

                return chain.proceed(newRequest)
            }
        }
    }
}
