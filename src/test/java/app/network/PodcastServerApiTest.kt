/*
 * Starts PodcastApiStubServer on a free port and points ApiClient at it through the server url
 * preference. Then checks that a search and a chart fetched through PodcastServerApi return the
 * stub's titles.
 */
package app.network

import androidx.preference.PreferenceManager
import app.apiserver.PodcastApiStubServer
import msa.apps.podcastplayer.app.options.SortOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PodcastServerApiTest {

    @Test
    fun searchesPodcastsAndReadsChartsFromTheReplacementServer() {
        // Port 0 lets the system choose a free port, and server.port gives the chosen one to the
        // url below.
        val server = PodcastApiStubServer.start(0)
        try {
            // commit writes the url synchronously, so the first request already uses the stub.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiClient.SERVER_URL_KEY, "http://127.0.0.1:${server.port}").commit()

            val found = PodcastServerApi.searchPodcasts("science", 0, SortOption.Title)!!
            assertEquals(listOf("Morning Science Hour"), found.map { it.title })

            // The first argument is the chart path requested; the second is a path prefix of it.
            val chart = PodcastServerApi.fetchPodcastsByApi("/API/v2/podcasts/topcharts/de/26", "/API/v2/podcasts/topcharts/")
            assertEquals(listOf("Code and Coffee", "Morning Science Hour"), chart.map { it.title })
        } finally {
            // In finally, the stub stops even when an assertion fails.
            server.stop()
        }
    }
}
