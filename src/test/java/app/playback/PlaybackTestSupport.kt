package app.playback

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import app.db.entity.Podcast
import app.download.tasks.Episode
import app.episode.model.FeedEpisode
import app.feed.LoopbackServer
import app.feed.model3.FeedType
import app.playback.model.PlaybackLiveData
import app.playqueue.UpNextQueue
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PauseReason
import msa.apps.podcastplayer.playback.type.PlaybackState
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** Shared steps of the playback tests: a WAV body to stream, a podcast with episodes, a playing item. */
object PlaybackTestSupport {

    /**
     * [seconds] of 8 kHz mono 16-bit PCM silence as a WAV file (the player buffers it whole).
     */
    fun wav(seconds: Int = 48): ByteArray {
        val data = 8000 * 2 * seconds
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray())
            putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
    }

    /** Polls [condition] while the main looper's clock moves on (the player's delayed work runs as it does). */
    fun waitFor(seconds: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The media volume is up, as on a device (the player pauses on a silent one). */
    fun volumeUp() {
        (RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
    }

    /** Saves a subscribed podcast [podUUID] with one episode per url (ids "$podUUID-1", ...), newest last. */
    fun savePodcast(podUUID: String, vararg urls: String): List<String> {
        val podcast = Podcast.create("Loopback", "Podcast $podUUID", "Podcast $podUUID", podUUID, "http://127.0.0.1/$podUUID.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val episodes = urls.mapIndexed { i, url ->
            FeedEpisode().apply {
                setEpisodeUUID("$podUUID-${i + 1}"); setTitle("Episode ${i + 1}"); setPodUUID(podUUID)
                setEpisodeGuid("$podUUID-${i + 1}"); setEpisodeUrl(url); setPubDateInSecond(1704103200L + i * 86400L)
            }
        }
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(episodes)
        return episodes.map { it.getEpisodeUuid() }
    }

    /**
     * Plays a streamed episode and waits until it plays. Under Robolectric the audio output takes
     * the whole file at once, so an episode plays only for a moment before it ends.
     */
    fun play(podUUID: String, uuid: String, url: String): Episode {
        val episode = Episode.Builder(podUUID, uuid).setStreamUrl(Uri.parse(url)).setTitle("Episode $uuid")
            .setEpisodeType(FeedType.Podcast).setIsAudio(true).setPlaybackSpeed(1f).build()
        volumeUp()
        // A player left by an earlier test of this JVM (and its effects) goes first.
        MediaPlayerManager.releaseAudio()
        MediaPlayerManager.playItem(episode)
        // It may have played to its end between two polls.
        check(waitFor(20) { MediaPlayerManager.currentUuid == uuid && (MediaPlayerManager.isPlaying || MediaPlayerManager.playState == PlaybackState.COMPLETED) }) {
            "$uuid does not play (${MediaPlayerManager.playState}, ${MediaPlayerManager.currentUuid})"
        }
        return episode
    }

    /**
     * Serves [episodes] episodes of podcast [podUUID] from this machine, saves them and loads the
     * first ("$podUUID-1") paused at its start (paused while it loads, it doesn't start once
     * prepared), then runs [body] with their ids; the player is stopped after it.
     */
    fun <T> whilePaused(podUUID: String, episodes: Int = 1, body: (List<String>) -> T): T {
        val audio = wav()
        LoopbackServer((1..episodes).associate { "/$podUUID-$it.wav" to audio }).use { server ->
            val ids = savePodcast(podUUID, *(1..episodes).map { server.url("/$podUUID-$it.wav") }.toTypedArray())
            loadPaused(Episode.Builder(podUUID, ids[0]).setStreamUrl(Uri.parse(server.url("/$podUUID-1.wav")))
                .setTitle("Episode 1").setEpisodeType(FeedType.Podcast).setIsAudio(true).setPlaybackSpeed(1f).build())
            try {
                return body(ids)
            } finally {
                stop()
            }
        }
    }

    /** Loads [item] paused at its start (paused while it loads, it doesn't start once prepared). */
    fun loadPaused(item: Episode) {
        volumeUp()
        MediaPlayerManager.releaseAudio()
        MediaPlayerManager.playItem(item)
        MediaPlayerManager.addPausedReason(PauseReason.PAUSED_BY_USER)
        check(waitFor(20) { MediaPlayerManager.playState == PlaybackState.PREPARED }) { "${item.uuid} is not prepared" }
        MediaPlayerManager.pause()
        check(waitFor(10) { MediaPlayerManager.isPaused }) { "${item.uuid} does not pause" }
    }

    /** Runs the main thread's tasks one at a time until the screens are shown the episode playing (its end, which comes at once here, stays queued). */
    fun untilShownPlaying() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        while (PlaybackLiveData.playStateLiveData.value?.playState != PlaybackState.PLAYING) {
            check(System.currentTimeMillis() < end) { "not playing: ${MediaPlayerManager.playState}" }
            if (looper.isIdle) { ShadowSystemClock.advanceBy(Duration.ofMillis(1)); Thread.sleep(5) } else looper.runOneTask()
        }
    }

    /** Stops the player and empties Up Next, so that no later test goes on with this test's episodes. */
    fun stop() {
        MediaPlayerManager.stopWithReason(ChromecastSwitchType.STOP_REQUESTED)
        UpNextQueue.clearQueue()
    }
}
