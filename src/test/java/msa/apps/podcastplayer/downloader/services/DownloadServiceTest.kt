package msa.apps.podcastplayer.downloader.services

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import app.feed.LoopbackServer
import app.download.DownloadManager
import app.episode.model.FeedEpisode
import com.sun.net.httpserver.HttpServer
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.After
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
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlin.concurrent.thread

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

    private fun queue(server: LoopbackServer, id: String, wifiOnly: Boolean) = queue(server.url("/$id.mp3"), id, wifiOnly)

    private fun queue(url: String, id: String, wifiOnly: Boolean): File {
        val dir = folder.newFolder("downloads-$id")
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("downloadDirectoryUriV2", Uri.fromFile(dir).toString())
            .putBoolean("downloadWIFIOnly", wifiOnly)
            .commit()
        val episode = FeedEpisode().apply {
            setEpisodeUUID(id); setPodUUID("pod1"); setEpisodeTitle("Episode $id"); setEpisodeUrl(url)
        }
        // As the app does: the episode is in the database and the list screens queue it off the main thread.
        background { AppDatabaseDaos.episodeQueries.saveNewEpisodes(listOf(episode)); DownloadManager.downloadEpisodes(listOf(id)) }
        return File(dir, "$id.mp3")
    }

    private fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /** Runs the service with the intent the app started it with, or with the given action. */
    private fun runService(action: String? = null) {
        val intent = if (action == null) shadowOf(context as Application).nextStartedService
            else Intent(context, DownloadService::class.java).setAction(action)
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
    }

    /** Waits until the condition holds, letting the main looper deliver the service's events; tells whether it held. */
    private fun await(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return false
    }

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Makes the clock read half past [hour] by the default time zone. */
    private fun atHour(hour: Int) {
        val now = System.currentTimeMillis() % 86_400_000
        TimeZone.setDefault(SimpleTimeZone(((hour * 60 + 30) * 60_000 - now).toInt(), "test"))
    }

    /** The app's objects (databases, settings) outlive a test, so each test downloads its own episode. */
    private fun status(id: String) = background { DownloadDatabase.database.downloadTaskDao().getTaskByUuid(id)?.statusCode }

    @Test
    fun queuedEpisodeDownloadsIntoTheDownloadFolder() {
        setNetwork(ConnectivityManager.TYPE_WIFI)
        LoopbackServer(mapOf("/ep1.mp3" to media)).use { server ->
            val file = queue(server, "ep1", wifiOnly = true)
            runService()

            await { status("ep1") == null }
            assertTrue(file.exists())
            assertEquals(media.size.toLong(), file.length())
        }
    }

    @Test
    fun downloadWaitsForWifiAndResumesWhenConnected() {
        setNetwork(ConnectivityManager.TYPE_MOBILE)
        LoopbackServer(mapOf("/ep2.mp3" to media)).use { server ->
            val file = queue(server, "ep2", wifiOnly = true)
            runService()
            // A setting event the queueing sent may requeue the task (190) once more before it waits again (196).
            assertTrue(await { status("ep2") == 196 })
            assertTrue(!file.exists() || file.length() == 0L)

            setNetwork(ConnectivityManager.TYPE_WIFI)
            runService("msa_downloader_wifi_connected")
            await { status("ep2") == null }
            assertEquals(media.size.toLong(), file.length())
        }
    }

    /** "2:00" to "5:00" picked, as the settings store it (spinner positions 1 and 4): refused at 1:30, allowed at 4:30. */
    @Test
    fun downloadRunsOnlyInThePickedHours() {
        setNetwork(ConnectivityManager.TYPE_WIFI)
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("allowDownloadAnyTime", false).putInt("allowDownloadFrom", 1).putInt("allowDownloadTo", 4).commit()
        LoopbackServer(mapOf("/ep3.mp3" to media, "/ep4.mp3" to media)).use { server ->
            atHour(1)
            queue(server, "ep3", wifiOnly = false)
            runService()
            assertTrue(await { status("ep3") == 180 })

            atHour(4)
            val file = queue(server, "ep4", wifiOnly = false)
            runService()
            await { status("ep4") == null }
            assertEquals(media.size.toLong(), file.length())
        }
    }

    /** "2:00" to "5:00" picked: queued at 1:30 the download waits, and runs once 2:00 comes with no other event. */
    @Test
    fun waitingDownloadStartsWhenItsHoursBegin() {
        setNetwork(ConnectivityManager.TYPE_WIFI)
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("allowDownloadAnyTime", false).putInt("allowDownloadFrom", 1).putInt("allowDownloadTo", 4).commit()
        LoopbackServer(mapOf("/ep5.mp3" to media)).use { server ->
            atHour(1)
            val file = queue(server, "ep5", wifiOnly = false)
            runService()
            assertTrue(await { status("ep5") == 180 })

            // The job the app set is due at 2:00; it runs then, as the job scheduler would run it.
            val work = WorkManagerImpl.getInstance(context)
            val id = work.getWorkInfosForUniqueWork("WM_DownloadTimeJob").get().single { it.state == WorkInfo.State.ENQUEUED }.id.toString()
            val due = Calendar.getInstance().apply { timeInMillis = background { work.workDatabase.workSpecDao().getWorkSpec(id).calculateNextRunTime() } }
            assertEquals(listOf(2, 0), listOf(due[Calendar.HOUR_OF_DAY], due[Calendar.MINUTE]))
            atHour(2)
            work.startWork(id)
            assertTrue(await { shadowOf(context as Application).peekNextStartedService() != null })
            runService()
            await { status("ep5") == null }
            assertEquals(media.size.toLong(), file.length())
        }
    }

    /** An episode url with a user name and password, "+" in the password: the download signs in with them as written. */
    @Test
    fun episodeUrlCredentialsSignInAsWritten() {
        setNetwork(ConnectivityManager.TYPE_WIFI)
        val signIn = "Basic " + Base64.getEncoder().encodeToString("user:p+ss".toByteArray())
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            if (ex.requestHeaders.getFirst("Authorization") == signIn) {
                ex.sendResponseHeaders(200, media.size.toLong()); ex.responseBody.use { it.write(media) }
            } else {
                ex.responseHeaders.add("WWW-Authenticate", "Basic realm=\"feed\""); ex.sendResponseHeaders(401, -1)
            }
            ex.close()
        }
        server.start()
        try {
            val file = queue("http://user:p+ss@127.0.0.1:${server.address.port}/ep6.mp3", "ep6", wifiOnly = false)
            runService()
            await { status("ep6") == null }
            assertEquals(media.size.toLong(), file.length())
        } finally {
            server.stop(0)
        }
    }
}
