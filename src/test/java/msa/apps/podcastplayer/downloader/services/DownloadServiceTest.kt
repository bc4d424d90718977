package msa.apps.podcastplayer.downloader.services

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceManager
import app.feed.LoopbackServer
import app.feed.dedup.PlaybackLevel
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.downloader.db.entity.DownloadTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = RuntimeEnvironment.getApplication()
    private val media = ByteArray(50_000) { it.toByte() }

    private fun setNetwork(type: Int) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
    }

    private fun queue(server: LoopbackServer, wifiOnly: Boolean): File {
        val dir = folder.newFolder("downloads")
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("downloadDirectoryUriV2", Uri.fromFile(dir).toString())
            .putBoolean("downloadWIFIOnly", wifiOnly)
            .commit()
        val task = DownloadTask("ep1", "ep1.mp3", null, server.url("/ep1.mp3"), "Episode 1", "Feed", PlaybackLevel.L0)
        task.networkPolicyCode = DownloadService.STATUS_PENDING
        DownloadDatabase.database.downloadTaskDao().insertTask(task)
        return File(dir, "ep1.mp3")
    }

    private fun runService(action: String) {
        val intent = Intent(context, DownloadService::class.java).setAction(action)
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
    }

    /** Waits until the condition holds, letting the main looper deliver the service's events. */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun status() = DownloadDatabase.database.downloadTaskDao().getTaskByUuid("ep1")?.networkPolicyCode

    @Test
    fun queuedEpisodeDownloadsIntoTheDownloadFolder() {
        setNetwork(ConnectivityManager.TYPE_WIFI)
        LoopbackServer(mapOf("/ep1.mp3" to media)).use { server ->
            val file = queue(server, wifiOnly = true)
            runService("msa_downloader_activity_start")

            await { status() == null }
            assertTrue(file.exists())
            assertEquals(media.size.toLong(), file.length())
        }
    }

    @Test
    fun downloadWaitsForWifiAndResumesWhenConnected() {
        setNetwork(ConnectivityManager.TYPE_MOBILE)
        LoopbackServer(mapOf("/ep1.mp3" to media)).use { server ->
            val file = queue(server, wifiOnly = true)
            runService("msa_downloader_activity_start")
            await { status() == 196 }
            assertEquals(196, status())
            assertTrue(!file.exists() || file.length() == 0L)

            setNetwork(ConnectivityManager.TYPE_WIFI)
            runService("msa_downloader_wifi_connected")
            await { status() == null }
            assertEquals(media.size.toLong(), file.length())
        }
    }
}
