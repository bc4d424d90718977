package app.playback

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import app.download.tasks.Episode
import app.feed.LoopbackServer
import app.feed.model3.FeedType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimeType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState
import msa.apps.podcastplayer.playback.type.PlaybackState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackJobsTest {

    /** 40 s of 8 kHz mono 16-bit PCM silence as a WAV file (the player buffers it whole). */
    private fun wav(): ByteArray {
        val data = 8000 * 2 * 40
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray())
            putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
    }

    private fun waitFor(seconds: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // The player's own thread runs its delayed work only as the (Robolectric) clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** An episode streamed from this machine plays; a one-minute sleep timer then stops it. */
    @Test
    fun streamPlaysAndSleepTimerStopsIt() {
        LoopbackServer(mapOf("/episode.wav" to wav())).use { server ->
            val episode = Episode.Builder("pod1", "ep1")
                .setStreamUrl(Uri.parse(server.url("/episode.wav")))
                .setTitle("Episode")
                .setEpisodeType(FeedType.Podcast)
                .setIsAudio(true)
                .setPlaybackSpeed(1f)
                .build()
            // The media volume is up, as on a device (the player pauses on a silent one).
            (RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
            MediaPlayerManager.playItem(episode)
            assertTrue(waitFor(20) { MediaPlayerManager.isPlaying })
            assertEquals("ep1", MediaPlayerManager.currentUuid)

            SleepTimer.setState(SleepTimerState.Counting)
            SleepTimer.startSleepTimer(SleepTimeType.FixedTime, 60_000L, false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            assertTrue(waitFor(5) { MediaPlayerManager.playState == PlaybackState.STOPPED })
            assertEquals(SleepTimerState.Inactive, SleepTimer.state)
            assertTrue(!LocalMediaPlayer.isPlaying)
        }
    }
}
