package app.playback

import app.feed.LoopbackServer
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The play history of an episode played to its end. */
@RunWith(RobolectricTestRunner::class)
class CompletedPlayHistoryTest {

    /** Played from its start straight to its end (no position saved on the way), the episode gets its play history row. */
    @Test
    fun episodePlayedToItsEndIsInThePlayHistory() {
        LoopbackServer(mapOf("/whole.wav" to PlaybackTestSupport.wav(6))).use { server ->
            val url = server.url("/whole.wav")
            val uuid = PlaybackTestSupport.savePodcast("wholepod", url)[0]
            try {
                PlaybackTestSupport.play("wholepod", uuid, url)
                assertTrue(PlaybackTestSupport.waitFor(10) { AppDatabaseDaos.episodeQueries.getEpisode(uuid)!!.getPlayProgress() == 1000 })
                assertTrue(PlaybackTestSupport.waitFor(10) { uuid in AppDatabaseDaos.playProgressRepository.getEpisodeUUIDs(null, null) })
            } finally {
                PlaybackTestSupport.stop()
            }
        }
    }
}
