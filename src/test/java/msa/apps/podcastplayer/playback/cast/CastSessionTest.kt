package msa.apps.podcastplayer.playback.cast

import android.net.Uri
import android.os.Bundle
import app.feed.model3.FeedType
import app.playback.PlaybackTestSupport
import app.playback.PlaybackUtility
import com.google.android.gms.cast.framework.Session
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.PlayerLocation
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Casting: a Cast session serves the downloaded episode's file to the receiver from this device. */
@RunWith(RobolectricTestRunner::class)
class CastSessionTest {

    /** The session the Cast framework hands to the app's listener (no device behind it). */
    private class DeviceSession : Session(RuntimeEnvironment.getApplication(), "cast", "castsession-1") {
        override fun start(routeInfoExtra: Bundle?) {}
        override fun resume(routeInfoExtra: Bundle?) {}
        override fun end(stopCasting: Boolean) {}
    }

    /** What the receiver reads from [url] (bytes [range] only, if given), or null if nothing answers. */
    private fun fetch(url: String, range: String? = null): ByteArray? = try {
        (URL(url).openConnection() as HttpURLConnection).run {
            connectTimeout = 5000; readTimeout = 5000; setRequestProperty("Connection", "close")
            range?.let { setRequestProperty("Range", "bytes=$it") }
            inputStream.use { it.readBytes() }
        }
    } catch (e: java.io.IOException) {
        null
    }

    @Test
    fun sessionServesTheLocalEpisodeFileUntilItEnds() {
        val app = RuntimeEnvironment.getApplication()
        val ep = PlaybackTestSupport.savePodcast("castpod", "https://feeds.invalid/castpod-1.wav")[0]
        val wav = PlaybackTestSupport.wav(1)
        val file = File(app.filesDir, "castdl/$ep.wav").apply { parentFile!!.mkdirs(); writeBytes(wav) }
        AppDatabaseDaos.downloadDbHelper.enqueueEpisodes(listOf(ep))
        AppDatabaseDaos.downloadDbHelper.updateFileUri(ep, Uri.fromFile(file).toString())
        // The URL the app hands to the receiver for this episode.
        val url = CastUtility2.createMediaInfo(ep, FeedType.Podcast, 1.0, 0L)!!.contentId!!
        val listener = CastSessionListener()
        val session = DeviceSession()
        listener.onSessionStarted(session, "castsession-1")
        PlaybackUtility.setPlaybackType(PlayerLocation.REMOTE)
        assertArrayEquals(wav, fetch(url))
        // A dropped connection that comes back keeps serving; the receiver seeks with ranges.
        listener.onSessionSuspended(session, 2)
        listener.onSessionResumed(session, true)
        assertArrayEquals(wav.copyOfRange(20, 120), fetch(url, "20-119"))
        listener.onSessionEnded(session, 0)
        assertNull(fetch(url))
        assertEquals(PlayerLocation.LOCAL, PlaybackUtility.getPlaybackType())
    }
}
