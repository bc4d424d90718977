/*
 * Exposes OkHttp clients for the whole process: a plain one with 30-second timeouts, and two built
 * by ClientBuilderFactory, one limited to HTTP/1.1. Declaration order matters, because
 * createBuilder reads longTimeoutClient.
 */
package app.network.client

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol

object HttpClients {
    val longTimeoutClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
    val http1Client: OkHttpClient = ClientBuilderFactory.createBuilder()
        .protocols(listOf<Protocol>(
            Protocol.HTTP_1_1
        ))
        .build()
    val defaultClient: OkHttpClient = ClientBuilderFactory.createBuilder().build()
}
