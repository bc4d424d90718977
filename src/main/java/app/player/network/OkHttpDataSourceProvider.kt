package app.player.network

import android.net.Uri
import app.playback.MediaPlayerManager
import app.lib.core.playback.player.engine.media.datasource.OkHttpDataSourceFactory
import app.ids.AppSettingsManager
import app.util3.NetworkState
import app.network.client.HttpClients
import e.b.b.b.w3.g0
import e.b.b.b.w3.s0
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import m.o_2
import m.u

object OkHttpDataSourceProvider {

    @Throws(UnsupportedEncodingException::class)
    fun createDataSourceFactory(
        uri: Uri,
        userAgent: String,
        listener: s0?
    ): g0.b_2 {

        // Credentials are read before the client is built so the lambda below can capture them.
        // The value is null when the uri lacks a user name or password.
        val credential = extractCredentials(uri)

        // Both timeouts are 30 seconds for every stream opened through this factory.
        val client = HttpClients.http1Client
            .C()
            .d(30, TimeUnit.SECONDS)
            .Q(30, TimeUnit.SECONDS)
            .b { _, response ->

                // Answer auth challenges with the credentials taken from the uri, if any
                if (credential.isNullOrEmpty()) {

                    response.K()
                        .h()
                        .b()

                } else {

                    response.K()
                        .h()
                        .f("Authorization", credential)
                        .b()
                }
            }
            .c()

        return OkHttpDataSourceFactory.Builder(client)
            .setUserAgent(userAgent)
            .setTransferListener(listener)
            .setEnabledCheck { checkEnabled() }
    }

    private fun checkEnabled(): kotlin.Boolean {

        val basicCheck =
            MediaPlayerManager.isPlayingCurrentUri &&
                    (
                            if (MediaPlayerManager.isRadio())
                                AppSettingsManager.streamRadiosWifiOnly
                            else
                                AppSettingsManager.streamPodcastsWifiOnly
                            ) &&
                    !NetworkState.isOffline

        return basicCheck
    }


    @Throws(UnsupportedEncodingException::class)
    private fun extractCredentials(uri: Uri): String? {

        // An unparsable uri string yields null, so it plays without auth instead of failing here.
        val parsed = u.b.f(uri.toString()) ?: return null

        val username = parsed.g()
        val password = parsed.c()

        // Both parts must be non-empty; a uri with only a user name gets no credential.
        if (username.isNullOrEmpty() || password.isNullOrEmpty()) {
            return null
        }

        // User info may arrive percent-encoded, for example "a%40b" decodes to "a@b". These calls
        // are where the declared UnsupportedEncodingException comes from.
        val decodedUser =
            URLDecoder.decode(username, "UTF-8")

        val decodedPass =
            URLDecoder.decode(password, "UTF-8")

        return o_2.b(decodedUser, decodedPass)
    }
}
