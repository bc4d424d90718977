package app.network.client

import java.util.concurrent.TimeUnit
import m.y
import m.z

object HttpClients {
    val longTimeoutClient: y = y.a()
        .d(30, TimeUnit.SECONDS)
        .Q(30, TimeUnit.SECONDS)
        .S(30, TimeUnit.SECONDS)
        .c()
    val http1Client: y = ClientBuilderFactory.createBuilder()
        .P(listOf<z>(
            z.HTTP_1_1
        ))
        .c()
    val defaultClient: y = ClientBuilderFactory.createBuilder().c()
}
