/*
 * Builds the HTTP data source factory used for playback, on a copy of the shared HTTP/1 client
 * with 30-second connect and read timeouts. The uri's user info is decoded once into a basic
 * credential. The authenticator closure captures that credential and sends it when a server
 * challenges. The returned factory also carries a block check that calls checkEnabled each time it
 * is invoked. That check combines the current playback state, the wifi-only setting for radio or
 * podcasts, and the network state.
 */
package app.player.network

import android.net.Uri
import app.playback.MediaPlayerManager
import app.lib.core.playback.player.engine.media.datasource.OkHttpDataSourceFactory
import app.ids.AppSettingsManager
import app.util3.NetworkState
import app.network.client.HttpClients
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object OkHttpDataSourceProvider {

    @Throws(UnsupportedEncodingException::class)
    fun createDataSourceFactory(
        uri: Uri,
        userAgent: String,
        listener: TransferListener?
    ): HttpDataSource.Factory {

        // Computed once per factory and captured by the authenticator below, so every request made
        // through this client offers the same credential.
        val credential = extractCredentials(uri)

        val client = HttpClients.http1Client
            .newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .authenticator(Authenticator { _, response ->

                // Answer auth challenges with the credentials taken from the uri, if any
                if (credential.isNullOrEmpty() || response.request.header("Authorization") == credential) {

                    // Returning null tells OkHttp not to retry. This happens when there is no
                    // credential, or when the failed request already carried this exact header,
                    // which stops a rejected credential from being resent in a loop.
                    null

                } else {

                    // The challenged request is repeated with its Authorization header replaced by
                    // the basic credential.
                    response.request
                        .newBuilder()
                        .header("Authorization", credential)
                        .build()
                }
            })
            .build()

        // The block check is a lambda, so setting and network changes made after the factory was
        // built are seen on each evaluation.
        return OkHttpDataSourceFactory.Builder(client)
            .setUserAgent(userAgent)
            .setTransferListener(listener)
            .setBlockCheck { checkEnabled() }
    }

    private fun checkEnabled(): kotlin.Boolean {

        // True only when all four conditions hold. For example, a podcast is playing the current
        // uri, streamPodcastsWifiOnly is on and the device is online over mobile data: the result
        // is true. The same case on wifi, or while offline, gives false.
        val basicCheck =
            MediaPlayerManager.isPlayingCurrentUri &&
                    (
                            if (MediaPlayerManager.isRadio())
                                AppSettingsManager.streamRadiosWifiOnly
                            else
                                AppSettingsManager.streamPodcastsWifiOnly
                            ) &&
                    !NetworkState.isOffline && !NetworkState.isWifiConnected

        return basicCheck
    }


    @Throws(UnsupportedEncodingException::class)
    private fun extractCredentials(uri: Uri): String? {

        // Non-http(s) uris such as file or content uris do not parse as an HttpUrl, so they get no
        // credential.
        val parsed = uri.toString().toHttpUrlOrNull() ?: return null

        val username = parsed.username
        val password = parsed.password

        // Both parts must be non-empty, so a uri carrying only a user name sends no Authorization
        // header.
        if (username.isNullOrEmpty() || password.isNullOrEmpty()) {
            return null
        }

        // User info arrives form-encoded as Authentication.applyToUrl writes it, for example "a%40b"
        // decodes to "a@b" and "a+b" to "a b". These calls are where the declared
        // UnsupportedEncodingException comes from.
        val decodedUser =
            URLDecoder.decode(parsed.encodedUsername, "UTF-8")

        val decodedPass =
            URLDecoder.decode(parsed.encodedPassword, "UTF-8")

        // Produces the "Basic " header value with base64 of user:password.
        return Credentials.basic(decodedUser, decodedPass)
    }
}
