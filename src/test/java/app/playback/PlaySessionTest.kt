/*
 * Drives MediaPlayerManager through PlaybackTestSupport, with WAV files served by LoopbackServer,
 * and checks what playback leaves behind. That covers play history rows, play-time stats, the
 * played state at an episode's end, streaming under Wi-Fi only, and the resume position with and
 * without rewind on resume. Each test saves its own podcast id and stops the player, which also
 * empties Up Next. The resume test also opens the mini player and the settings screen, which are
 * closed after every test.
 */
package app.playback

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import app.ScreenTestSupport
import app.download.tasks.Episode
import app.feed.LoopbackServer
import app.feed.model3.FeedType
import app.util3.NetworkState
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.preference.MediaPlayerPrefsFragment
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.PauseReason
import msa.apps.podcastplayer.playback.type.PlaybackState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class PlaySessionTest {

    /**
     * Runs after each test so that screens from ScreenTestSupport do not carry into the next one.
     */
    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** A play session, ended by a pause, puts the episode in the play history and its time in the podcast's stats. */
    @Test
    fun pausedSessionIsInHistoryAndStats() {
        LoopbackServer(mapOf("/session.wav" to PlaybackTestSupport.wav())).use { server ->
            val url = server.url("/session.wav")
            val uuid = PlaybackTestSupport.savePodcast("sessionpod", url)[0]
            PlaybackTestSupport.play("sessionpod", uuid, url)
            // The pause ends the play session; the history row and stats are written after it,
            // asynchronously, hence the waits.
            MediaPlayerManager.pause()
            assertTrue(PlaybackTestSupport.waitFor(10) {
                uuid in AppDatabaseDaos.playProgressRepository.getEpisodeUUIDs(null, null)
            })
            assertTrue(PlaybackTestSupport.waitFor(10) {
                // Only the presence of this podcast's row is checked, not the time recorded.
                AppDatabaseDaos.playTimeStatsRepository.getStatsList(0, 1000).any { it.podUUID == "sessionpod" }
            })
            PlaybackTestSupport.stop()
        }
    }

    /** With "stream over Wi-Fi only" on, an episode streams on Wi-Fi. */
    @Test
    fun wifiOnlyStreamingPlaysOnWifi() {
        // Robolectric's ConnectivityManager is made to report a connected Wi-Fi network.
        val context = RuntimeEnvironment.getApplication()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // NetworkState is refreshed so it sees the new active network before playback checks it.
        NetworkState.refresh()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("streamPodcastsWifiOnly", true).commit()
        try {
            LoopbackServer(mapOf("/wifi.wav" to PlaybackTestSupport.wav())).use { server ->
                val url = server.url("/wifi.wav")
                // No assertion is needed here: play throws if the episode does not reach playing
                // or completed, so a Wi-Fi-only block fails the test.
                PlaybackTestSupport.play("wifipod", PlaybackTestSupport.savePodcast("wifipod", url)[0], url)
            }
        } finally {
            // Reset in finally so later tests of this JVM stream on any network.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("streamPodcastsWifiOnly", false).commit()
            PlaybackTestSupport.stop()
        }
    }

    /** An episode played to its end is stored played: progress 1000, resuming from its start. */
    @Test
    fun episodePlayedToItsEndIsStoredPlayed() {
        // The default 48 s WAV plays to its end at once under Robolectric, since the audio output
        // takes the whole file.
        LoopbackServer(mapOf("/end.wav" to PlaybackTestSupport.wav())).use { server ->
            val url = server.url("/end.wav")
            val uuid = PlaybackTestSupport.savePodcast("endpod", url)[0]
            PlaybackTestSupport.play("endpod", uuid, url)
            // Stored played means progress 1000 and a played position of 0, so a later play starts
            // from the beginning.
            assertTrue(PlaybackTestSupport.waitFor(10) {
                AppDatabaseDaos.episodeQueries.getEpisode(uuid)!!.let { it.getPlayProgress() == 1000 && it.getPlayedTime() == 0L }
            })
            PlaybackTestSupport.stop()
        }
    }

    /**
     * An episode stopped part way, loaded paused (as on the app's start), then Play on the mini player: it goes on
     * from where it stopped (27 s), and its history row is dated now. With Settings' rewind on resume on, another
     * (stopped at 40 s) goes on 5 s (the least rewind) earlier.
     */
    @Test
    fun pausedLoadResumesFromItsSavedPositionLessTheRewindOnResume() {
        // Two episodes, because rewind on resume is switched on between the two resumes.
        LoopbackServer(mapOf("/r1.wav" to PlaybackTestSupport.wav(), "/r2.wav" to PlaybackTestSupport.wav())).use { server ->
            val urls = listOf(server.url("/r1.wav"), server.url("/r2.wav"))
            val ids = PlaybackTestSupport.savePodcast("resumepod", *urls.toTypedArray())
            val context = RuntimeEnvironment.getApplication()
            // The main screen gives access to the mini player's button, which is clicked to
            // resume.
            val mini = ScreenTestSupport.start(Intent.ACTION_MAIN)
            // Saves stoppedAt as the episode's position, then releases any earlier player and
            // loads the episode paused (PAUSED_BY_USER is added before it prepares, so it does not
            // start). It then resumes through the mini player button and returns the position read
            // right after the click.
            fun resumeAt(i: Int, stoppedAt: Long): Long {
                PlaybackUtility.savePlayPosition("resumepod", ids[i], stoppedAt, 500, false)
                PlaybackTestSupport.volumeUp()
                MediaPlayerManager.releaseAudio()
                MediaPlayerManager.playItem(Episode.Builder("resumepod", ids[i]).setStreamUrl(Uri.parse(urls[i])).setTitle("Episode ${i + 1}")
                    .setEpisodeType(FeedType.Podcast).setIsAudio(true).setPlaybackSpeed(1f).build())
                MediaPlayerManager.addPausedReason(PauseReason.PAUSED_BY_USER)
                assertTrue(PlaybackTestSupport.waitFor(20) { MediaPlayerManager.playState == PlaybackState.PREPARED })
                MediaPlayerManager.pause()
                assertTrue(PlaybackTestSupport.waitFor(10) { MediaPlayerManager.isPaused })
                mini.findViewById<View>(R.id.mini_player_progress_button).performClick()
                return MediaPlayerManager.currentPosition
            }
            // Taken before the first resume, so a history row dated at or after it was written by
            // this session.
            val before = System.currentTimeMillis()
            try {
                // With rewind on resume off, the position is the saved 27,000 ms exactly.
                assertEquals(27_000L, resumeAt(0, 27_000L))
                assertTrue(PlaybackTestSupport.waitFor(10) {
                    // Reads PlayHistory_R4 directly with SQL, because the check is on the raw
                    // playDate column for this episode.
                    AppDatabase.open(context).openHelper.readableDatabase.query("SELECT playDate FROM PlayHistory_R4 WHERE episodeUUID = ?", arrayOf(ids[0]))
                        .use { it.moveToFirst() && it.getLong(0) >= before }
                })
                // Opens the media player settings screen and clicks its switch, turning
                // rewindOnResume on from off.
                val settings = Robolectric.buildActivity(SinglePrefFragmentSettingsActivity::class.java, Intent(context, SinglePrefFragmentSettingsActivity::class.java)
                    .putExtra("prefFragmentName", MediaPlayerPrefsFragment::class.java.name)).setup().get()
                (settings.supportFragmentManager.findFragmentByTag("fragmentTag") as MediaPlayerPrefsFragment)
                    .findPreference<SwitchPreferenceCompat>("rewindOnResume")!!.performClick()
                // With rewind on, 40,000 ms less the 5,000 ms rewind gives 35,000 ms.
                assertEquals(35_000L, resumeAt(1, 40_000L))
            } finally {
                // Reset in finally so other tests resume without the rewind.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("rewindOnResume", false).apply()
                PlaybackTestSupport.stop()
            }
        }
    }
}
