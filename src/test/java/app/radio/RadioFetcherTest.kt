/*
 * Points RadioFetcher at a local LoopbackServer through the stored tuneInBaseUrl preference, then
 * checks station search results and the parsing of station details.
 */
package app.radio

import app.feed.LoopbackServer
import app.media.program.RadioProgram
import app.util3.PrefTempStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RadioFetcherTest {

    @Test
    fun stationSearchGivesTheStationsInAPlayableFormat() {
        LoopbackServer().use { server ->
            PrefTempStore.putString2("tuneInBaseUrl", server.url("/"))

            val stations = RadioFetcher.searchStations("jazz")

            assertEquals(listOf("Loopback Jazz"), stations.map { it.title })
            assertEquals("s123", stations[0].tuneId)
            assertEquals("http://127.0.0.1/Tune.ashx?id=s123", stations[0].tuneUrl)
        }
    }

    @Test
    fun stationDetailsKeepTheSpacesAroundAnEntity() {
        // The slogan holds an escaped ampersand between two spaces; the assertion expects it
        // decoded to "&" with both spaces kept.
        val bodies = mapOf("/Describe.ashx" to
            "<opml><body><outline><station><slogan>Rock &amp; Roll</slogan></station></outline></body></opml>".toByteArray())
        LoopbackServer(bodies).use { server ->
            PrefTempStore.putString2("tuneInBaseUrl", server.url("/"))
            val radio = RadioProgram(null, null, null, "r1", "Loopback", "s1", null)

            RadioFetcher.fetchRadioDetails(radio, "s1")

            // fetchRadioDetails fills the passed program in place, and the slogan ends up in
            // artist.
            assertEquals("Rock & Roll", radio.artist)
        }
    }
}
