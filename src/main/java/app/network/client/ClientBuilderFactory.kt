/*
 * Produces OkHttp client builders set up with a custom TLS spec plus compatible and cleartext
 * fallbacks, a cookie jar for each builder, 30-second timeouts and redirect following. Each
 * builder is derived from HttpClients.longTimeoutClient, so that client must already be
 * initialized when createBuilder runs; HttpClients meets this by declaring it first.
 */
package app.network.client

import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.TlsVersion
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient

object ClientBuilderFactory {
    /**
     * OkHttp enables only the listed suites that the platform's socket also supports when a
     * connection is made.
     */
    private val cipherSuites: Array<CipherSuite> = arrayOf<CipherSuite>(
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
        CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
        CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
        CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
        CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA,
        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA
    )
    private val tlsSpec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .cipherSuites(*cipherSuites)
        .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
        .supportsTlsExtensions(true)
        .build()
    /**
     * OkHttp tries these specs in order and falls back to the next one when a TLS handshake fails;
     * CLEARTEXT is what lets plain http URLs through.
     */
    private val connectionSpecs: List<ConnectionSpec> = toImmutableList<ConnectionSpec>(tlsSpec, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)

    fun <T> toImmutableList(vararg values: T): List<T> {
        return Collections.unmodifiableList<T>(listOf(*values))
    }

    fun createBuilder(): OkHttpClient.Builder {
        // Locking on the object makes concurrent callers run one at a time, including the JVM-wide
        // property write below.
        synchronized(this) {
            // A system property applies to the whole JVM, not only to this builder, and it is
            // written again on every call.
            System.setProperty("http.maxConnections", "8")
            // newBuilder copies the base client's settings and shares its connection pool and
            // dispatcher, so every built client reuses those resources.
            val clientBuilder: OkHttpClient.Builder = HttpClients.longTimeoutClient.newBuilder()
            clientBuilder.connectionSpecs(connectionSpecs)
            // A new CookieManager on each call means clients from separate calls keep separate
            // cookies.
            val cookieManager = CookieManager()
            // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the host that sent
            // them.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            clientBuilder.cookieJar(JavaNetCookieJar(cookieManager))
            // 30000 ms matches the 30 s already inherited from the base client.
            clientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
            return clientBuilder
        }
    }
}
