package app.feed.fetch

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.feed.LoopbackServer
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpmlImportTest {

    @Test
    fun opmlOfTwoFeedsSubscribesBoth() {
        LoopbackServer().use { server ->
            OpmlImportExport.importOpmlAsync(RuntimeEnvironment.getApplication(), Uri.parse(server.url("/subscriptions.opml")))

            val deadline = System.currentTimeMillis() + 10_000
            val expected = setOf("http://127.0.0.1/one.xml", "http://127.0.0.1/two.xml")
            var feedUrls: Set<String?>
            do {
                Thread.sleep(50)
                feedUrls = AppDatabaseDaos.podcastRepository.getAllPodcasts().filter { it.subscribed }.map { it.url }.filter { it in expected }.toSet()
            } while (feedUrls.size < 2 && System.currentTimeMillis() < deadline)
            assertEquals(expected, feedUrls)
        }
    }
}
