package app.network.client

import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Collections
import java.util.concurrent.TimeUnit
import m.f0
import m.i_2
import m.l_2
import m.w
import m.y

object ClientBuilderFactory {
    private val cipherSuites: Array<i_2> = arrayOf<i_2>(
        i_2.Y0,
        i_2.c1,
        i_2.Z0,
        i_2.d1,
        i_2.j1,
        i_2.i1,
        i_2.j0,
        i_2.z0,
        i_2.J0,
        i_2.A0,
        i_2.K0,
        i_2.h0,
        i_2.i0,
        i_2.F,
        i_2.J,
        i_2.j,
        i_2.H,
        i_2.L
    )
    private val tlsSpec: l_2 = l_2.a(l_2.d)
        .c(*cipherSuites)
        .f(f0.TLS_1_3, f0.TLS_1_2, f0.TLS_1_1, f0.TLS_1_0)
        .d(true)
        .a()
    private val connectionSpecs: List<l_2> = toImmutableList<l_2>(tlsSpec, l_2.e, l_2.f)

    fun <T> toImmutableList(vararg values: T): List<T> {
        return Collections.unmodifiableList<T>(listOf(*values))
    }

    fun createBuilder(): y.a {
        synchronized(this) {
            System.setProperty("http.maxConnections", "8")
            val clientBuilder: y.a = HttpClients.longTimeoutClient.C()
            clientBuilder.e(connectionSpecs)
            val cookieManager = CookieManager()
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            clientBuilder.f(w(cookieManager))
            clientBuilder.d(30000, TimeUnit.MILLISECONDS)
                .Q(30000, TimeUnit.MILLISECONDS)
                .S(30000, TimeUnit.MILLISECONDS)
                .h(true)
                .i(true)
            return clientBuilder
        }
    }
}
