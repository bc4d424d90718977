package app.alarms

import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.feed.LoopbackServer
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import com.google.firebase.messaging.RemoteMessage
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.views.activities.MainPageFragment
import msa.apps.podcastplayer.fcm.FCMService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AlarmPlayTest {

    /**
     * An alarm set on the alarms screen for the coming minute is scheduled with WorkManager; when it
     * fires (here by the server's push, which runs the same job) the podcast's episode plays.
     */
    @Test
    fun alarmSetOnAlarmsScreenFiresAndPlaysThePodcast() {
        LoopbackServer(mapOf("/alarm.wav" to PlaybackTestSupport.wav())).use { server ->
            val episodes = PlaybackTestSupport.savePodcast("alarmpod", server.url("/alarm.wav"))
            PlaybackTestSupport.volumeUp()
            MediaPlayerManager.releaseAudio()
            val context = RuntimeEnvironment.getApplication()
            val intent = Intent(context, StartupActivity::class.java).setAction("msa.app.action.view_alarms")
            val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val page = activity.supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment
            val screen = page.childFragmentManager.findFragmentById(R.id.view_area) as AlarmsFragment

            val at = Calendar.getInstance().apply { add(Calendar.MINUTE, 1) }
            val alarm = AlarmItem(System.nanoTime(), AlarmItemType.Podcast, "Podcast alarmpod", "alarmpod",
                at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE], null, true, 0L)
            screen.viewModel.insertOrUpdate(alarm)
            val work = WorkManager.getInstance(context)
            assertTrue(PlaybackTestSupport.waitFor(10) {
                work.getWorkInfosForUniqueWork("WM_AlarmPlayJob${alarm.alarmUUID}").get().any { it.state == WorkInfo.State.ENQUEUED }
            })

            Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(
                RemoteMessage.Builder("app@fcm").addData("type", "alarms").addData("alarmId", alarm.alarmUUID.toString()).build()
            )
            assertTrue(PlaybackTestSupport.waitFor(20) { MediaPlayerManager.currentUuid == episodes[0] })
            PlaybackTestSupport.stop()
        }
    }
}
