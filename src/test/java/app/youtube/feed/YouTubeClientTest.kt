/*
 * Serves a channels response in the YouTube Data API's JSON shape from a LoopbackServer and checks
 * how YouTubeClient.getChannels maps it.
 */
package app.youtube.feed

import app.feed.LoopbackServer
import app.util3.PrefTempStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YouTubeClientTest {

    @Test
    fun channelIsLookedUpThroughTheDataApi() {
        // The asserted thumbnail is the only URL in this JSON, under snippet.thumbnails.high.
        val channels = """{"items":[{"id":"UC123","snippet":{"title":"Loopback Channel","description":"About",
            "channelTitle":"Loopback Channel","thumbnails":{"high":{"url":"http://127.0.0.1/t.png"}}}}]}"""
        LoopbackServer(mapOf("/channels" to channels.toByteArray())).use { server ->
            PrefTempStore.putString2("ytApiBaseUrl", server.url("/"))

            val items = YouTubeClient.getChannels("UC123")

            assertEquals(1, items.size)
            assertEquals("UC123", items[0].id)
            assertEquals("Loopback Channel", items[0].title)
            assertEquals("http://127.0.0.1/t.png", items[0].thumbnailUrl)
        }
    }
}
