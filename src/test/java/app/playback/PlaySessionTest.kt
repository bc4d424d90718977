package app.playback

import app.feed.LoopbackServer
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaySessionTest {

    /** A play session, ended by a pause, puts the episode in the play history and its time in the podcast's stats. */
    @Test
    fun pausedSessionIsInHistoryAndStats() {
        LoopbackServer(mapOf("/session.wav" to PlaybackTestSupport.wav())).use { server ->
            val url = server.url("/session.wav")
            val uuid = PlaybackTestSupport.savePodcast("sessionpod", url)[0]
            PlaybackTestSupport.play("sessionpod", uuid, url)
            MediaPlayerManager.pause()
            assertTrue(PlaybackTestSupport.waitFor(10) {
                uuid in AppDatabaseDaos.playProgressRepository.getEpisodeUUIDs(null, null)
            })
            assertTrue(PlaybackTestSupport.waitFor(10) {
                AppDatabaseDaos.playTimeStatsRepository.getStatsList(0, 1000).any { it.podUUID == "sessionpod" }
            })
            PlaybackTestSupport.stop()
        }
    }

    /** An episode played to its end is stored played: progress 1000, resuming from its start. */
    @Test
    fun episodePlayedToItsEndIsStoredPlayed() {
        LoopbackServer(mapOf("/end.wav" to PlaybackTestSupport.wav())).use { server ->
            val url = server.url("/end.wav")
            val uuid = PlaybackTestSupport.savePodcast("endpod", url)[0]
            PlaybackTestSupport.play("endpod", uuid, url)
            assertTrue(PlaybackTestSupport.waitFor(10) {
                AppDatabaseDaos.episodeQueries.getEpisode(uuid)!!.let { it.getPlayProgress() == 1000 && it.getPlayedTime() == 0L }
            })
            PlaybackTestSupport.stop()
        }
    }
}
