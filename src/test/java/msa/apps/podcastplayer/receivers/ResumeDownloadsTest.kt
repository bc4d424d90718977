package msa.apps.podcastplayer.receivers

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.preference.SwitchPreferenceCompat
import app.download.DownloadManager
import app.episode.model.FeedEpisode
import app.ids.AppSettingsManager
import msa.apps.podcastplayer.app.preference.DownloadPreferences
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.UUID
import kotlin.concurrent.thread

/** Downloads left pending are resumed when Wi-Fi comes back or the charger is plugged in. */
@RunWith(RobolectricTestRunner::class)
class ResumeDownloadsTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun setNetwork(type: Int) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** Queues a download that stays pending: the download service the app asks for is not run here. */
    private fun queuePendingDownload() {
        val id = "pending-" + UUID.randomUUID()
        thread {
            AppDatabaseDaos.episodeQueries.saveNewEpisodes(listOf(FeedEpisode().apply {
                setEpisodeUUID(id); setPodUUID("pod-pending"); setEpisodeTitle("Pending"); setEpisodeUrl("http://127.0.0.1:9/$id.mp3")
            }))
            DownloadManager.downloadEpisodes(listOf(id))
        }.join()
        while (shadowOf(context).nextStartedService != null) { /* the request made while queueing */ }
    }

    /** The action of the next start of the download service, waiting for the receiver's background check. */
    private fun nextServiceAction(): String? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(context).nextStartedService?.let { return it.action }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun wifiConnectedBroadcastResumesPendingDownloads() {
        queuePendingDownload()
        setNetwork(ConnectivityManager.TYPE_WIFI)
        context.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        assertEquals("msa_downloader_wifi_connected", nextServiceAction())
    }

    /** Settings > Downloads, opened directly by name as the Downloads menu does: "charging only" arms the charger receiver. */
    @Test
    fun chargingOnlySettingResumesDownloadsWhenPluggedIn() {
        val intent = Intent(context, SinglePrefFragmentSettingsActivity::class.java)
            .putExtra("prefFragmentName", DownloadPreferences::class.java.name)
        val activity = Robolectric.buildActivity(SinglePrefFragmentSettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentByTag("fragmentTag") as DownloadPreferences
        page.findPreference<SwitchPreferenceCompat>("downloadOnChargingOnly")!!.performClick()
        assertTrue(AppSettingsManager.isDownloadOnChargingOnly())

        queuePendingDownload()
        context.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        assertEquals("msa_downloader_device_charing", nextServiceAction())
    }
}
