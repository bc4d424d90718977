/*
 * Drives the alarms screen under Robolectric through two tests. The first stores an alarm, edits
 * its row's item as the date picker would, taps a day chip, then reads the database on a worker
 * thread until a repeat day appears. The second stores an alarm for the coming minute, waits for
 * its unique WorkManager job to be enqueued, fires it through a push message handed straight to
 * the FCM service, and waits for the podcast's first episode to play. Both reach AlarmsFragment
 * through MainPageFragment's child fragment manager, and the @After hook ends every activity they
 * opened.
 */
package app.alarms

import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.ScreenTestSupport
import app.feed.LoopbackServer
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import com.google.android.material.chip.ChipGroup
import com.google.firebase.messaging.RemoteMessage
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.views.activities.MainPageFragment
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.fcm.FCMService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.EnumSet
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AlarmPlayTest {

    /**
     * Runs after each test, also for the second test's activity, which it built itself rather than
     * through start.
     */
    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /**
     * On the alarms screen, a day chip checked on an alarm given a one-time date (which clears its repeat days) is
     * stored as the alarm's repeat day.
     */
    @Test
    fun dayCheckedAfterOneTimeDateIsStored() {
        val activity = ScreenTestSupport.start("msa.app.action.view_alarms")
        // The alarms screen sits two fragment levels deep: MainPageFragment in the activity's
        // container, AlarmsFragment in that page's view area.
        val page = activity.supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment
        val screen = page.childFragmentManager.findFragmentById(R.id.view_area) as AlarmsFragment
        // System.nanoTime() gives an id no other test's alarm shares; 7 and 30 are the hour and
        // minute, false leaves it off, and 0L means no one-time date.
        val alarm = AlarmItem(System.nanoTime(), AlarmItemType.Podcast, "Podcast daypod", "daypod", 7, 30, null, false, 0L)
        screen.viewModel.insertOrUpdate(alarm)
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // row waits until the list is laid out and settled, so the view found is the one bound to
        // this alarm.
        val row = ScreenTestSupport.row(list, "Podcast daypod")
        // What the date picker's OK does on the row's alarm (AlarmsFragment, btn_one_time_date_text).
        (list.adapter as AlarmListAdapter).getItem(list.getChildAdapterPosition(row))
            .apply { oneTimeDate = System.currentTimeMillis(); repeats = null }
        // Each chip carries its AlarmRepeatDay as tag; clicking Monday's stands in for the user's
        // tap after the one-time date was set.
        row.findViewById<ChipGroup>(R.id.repeat_dates_group).children.first { it.tag == AlarmRepeatDay.Monday }.performClick()
        val stored = ScreenTestSupport.await("the stored day") {
            var item: AlarmItem? = null
            // The database is read on a separate thread and joined, which keeps the query off the
            // main thread that await idles.
            thread { item = AppDatabase.open(activity).alarmsDao.getItem(alarm.alarmUUID) }.join()
            // Returns null, so await keeps idling, until the stored alarm has a non-empty repeat
            // set.
            item?.takeIf { it.repeats?.isNotEmpty() == true }
        }
        // Comparing a pair checks both at once: Monday alone is stored and the one-time date is
        // back to 0.
        assertEquals(EnumSet.of(AlarmRepeatDay.Monday) to 0L, stored.repeats to stored.oneTimeDate)
    }

    /**
     * An alarm set on the alarms screen for the coming minute is scheduled with WorkManager; when it
     * fires (here by the server's push, which runs the same job) the podcast's episode plays.
     */
    @Test
    fun alarmSetOnAlarmsScreenFiresAndPlaysThePodcast() {
        // The loopback server serves a generated WAV, so the episode's audio URL resolves on this
        // machine.
        LoopbackServer(mapOf("/alarm.wav" to PlaybackTestSupport.wav())).use { server ->
            val episodes = PlaybackTestSupport.savePodcast("alarmpod", server.url("/alarm.wav"))
            // Raises the volume and releases audio left by an earlier test before the alarm plays.
            PlaybackTestSupport.volumeUp()
            MediaPlayerManager.releaseAudio()
            val context = RuntimeEnvironment.getApplication()
            val intent = Intent(context, StartupActivity::class.java).setAction("msa.app.action.view_alarms")
            val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val page = activity.supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment
            val screen = page.childFragmentManager.findFragmentById(R.id.view_area) as AlarmsFragment

            // One minute ahead in local time; at 23:59 this gives hour 0, minute 0, still the
            // coming minute.
            val at = Calendar.getInstance().apply { add(Calendar.MINUTE, 1) }
            // Here true turns the alarm on, so the screen is expected to schedule it.
            val alarm = AlarmItem(System.nanoTime(), AlarmItemType.Podcast, "Podcast alarmpod", "alarmpod",
                at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE], null, true, 0L)
            screen.viewModel.insertOrUpdate(alarm)
            val work = WorkManager.getInstance(context)
            assertTrue(PlaybackTestSupport.waitFor(10) {
                // The unique work name is the prefix followed by the alarm's id; an ENQUEUED entry
                // shows the alarm was scheduled.
                work.getWorkInfosForUniqueWork("WM_AlarmPlayJob${alarm.alarmUUID}").get().any { it.state == WorkInfo.State.ENQUEUED }
            })

            // The push handler is called directly on a created service, with type alarms and the
            // alarm's id as text in its data.
            Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(
                RemoteMessage.Builder("app@fcm").addData("type", "alarms").addData("alarmId", alarm.alarmUUID.toString()).build()
            )
            // Passes once the player's current item is the podcast's first saved episode.
            assertTrue(PlaybackTestSupport.waitFor(20) { MediaPlayerManager.currentUuid == episodes[0] })
            // Stops playback so the player is left idle for the next test.
            PlaybackTestSupport.stop()
        }
    }
}
