/*
 * Tests alarms of each source the alarms screen offers, and its all-alarms on/off menu item,
 * against the app database the tests share. screen opens the alarms page through StartupActivity;
 * fireNow moves a stored alarm to the current hour and minute, turns it on and calls
 * AlarmPlayJob.playAlarm directly, so no test waits for WorkManager to fire. The radio and
 * playlist tests choose a source in the picker fragment that the add-alarm handler opens, then
 * check what MediaPlayerManager plays. The one-time-date test checks that the alarm dated tomorrow
 * stays on while today's plays and turns off, and the toggle tests follow both the stored enabled
 * flag and the state of the alarm's unique work.
 */
package app.alarms

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.feed.LoopbackServer
import app.media.program.RadioProgram
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.views.activities.MainPageFragment
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.jobs.AlarmPlayJob
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagRef
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.util.Calendar
import java.util.TimeZone

/** Alarms of each source picked on the alarms screen, one-time dates, all alarms on/off. */
@RunWith(RobolectricTestRunner::class)
class AlarmSourcesTest {
    /**
     * A getter, so each use reads the application of the test running now rather than one captured
     * when the class was built.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Opened again on each access, for the current application.
     */
    private val dao get() = AppDatabase.open(context).alarmsDao

    private fun screen(): AlarmsFragment {
        val intent = Intent(context, StartupActivity::class.java).setAction("msa.app.action.view_alarms")
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        // Idling lets the fragment transactions commit before the fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment
        return page.childFragmentManager.findFragmentById(R.id.view_area) as AlarmsFragment
    }

    /**
     * Polls through PlaybackTestSupport.waitFor(20) and keeps the last value; v is non-null once
     * waitFor succeeds, since its condition is that value being non-null, and check otherwise
     * throws IllegalStateException naming what is missing.
     */
    private fun <T> await(what: String, get: () -> T?): T {
        var v: T? = null
        check(PlaybackTestSupport.waitFor(20) { get().also { v = it } != null }) { "no $what" }
        return v!!
    }

    /** Sets the stored alarm of [sourceUUID] to now and fires it as its work does; returns it. */
    private fun fireNow(sourceUUID: String): AlarmItem {
        // The picked source is stored asynchronously, so the alarm is awaited by its source id.
        val alarm = await("alarm of $sourceUUID") { dao.getAllItems().firstOrNull { it.sourceUUID == sourceUUID } }
        val now = Calendar.getInstance()
        // Sets the hour and minute to the current ones (14:05 if the clock reads 14:05:40) and
        // forces the alarm on before it is played.
        alarm.hour = now[Calendar.HOUR_OF_DAY]; alarm.minute = now[Calendar.MINUTE]; alarm.enabled = true
        // Writes the changed alarm back before the job reads it by id.
        dao.insertItem(alarm)
        PlaybackTestSupport.volumeUp()
        MediaPlayerManager.releaseAudio()
        // Calls the job's play path directly with the id instead of waiting for scheduled work.
        AlarmPlayJob.playAlarm(context, alarm.alarmUUID)
        return alarm
    }

    @Test
    fun radioStationPickedForAnAlarmPlaysWhenItFires() {
        LoopbackServer(mapOf("/s.wav" to PlaybackTestSupport.wav())).use { server ->
            val id = "alarm-radio-" + System.nanoTime()
            // Stored as selected, with the loopback WAV as its fallback URL, which the test
            // expects the alarm to play.
            AppDatabaseDaos.radioRepository.saveRadioItem(RadioProgram("128", "mp3", null, id, "Station $id", null, null)
                .apply { selected = true; fallbackUrl = server.url("/s.wav") }, false)
            val screen = screen()
            // Calls the add-alarm sheet handler as if the entry with id 1 were picked; the
            // fragment it adds to the activity is looked up next.
            screen.onAddAlarmItemItemClicked(BottomSheetMenuItemClicked(1, 1, null, null))
            shadowOf(Looper.getMainLooper()).idle()
            // The fully qualified name tells this picker apart from the playlist picker of the
            // same simple name used below.
            val picker = screen.requireActivity().supportFragmentManager.fragments.first { it is app.subscriptions.picker.SubscriptionSelectionFragment }
            @Suppress("UNCHECKED_CAST")
            val adapter = picker.requireView().findViewById<RecyclerView>(R.id.subscription_list).adapter as BasePagingAdapter<RadioProgram, *>
            // Paging loads rows asynchronously, so the position is awaited; a row not yet loaded
            // gives null and is skipped.
            val pos = await("station row") { (0 until adapter.itemCount).firstOrNull { adapter.getItemAt(it)?.uuid == id } }
            // Invokes the adapter's click listener as a row tap would, with the picker's view and
            // the row's position.
            adapter.onItemClickListener!!(picker.requireView(), pos)
            fireNow(id)
            // A radio alarm's current item id is the station id itself.
            assertTrue(PlaybackTestSupport.waitFor(20) { MediaPlayerManager.currentUuid == id })
            PlaybackTestSupport.stop()
        }
    }

    @Test
    fun playlistPickedForAnAlarmPlaysItsFirstEpisodeWhenItFires() {
        LoopbackServer(mapOf("/p.wav" to PlaybackTestSupport.wav())).use { server ->
            val ids = PlaybackTestSupport.savePodcast("alarmlist", server.url("/p.wav"), server.url("/p.wav"))
            // nanoTime again gives a unique tag id, which becomes the alarm's source id as text.
            val tag = NamedTag("Wake list", System.nanoTime(), 0L, NamedTag.TagType.Playlist)
            AppDatabaseDaos.namedTagRepository.updateTag(tag)
            // Adds both episodes to the tag's playlist in the order of ids; the test expects
            // ids[0] to play first.
            PlaylistTagManager.sortPlaylists(ids.map { PlaylistTagRef(it, tag.tagId) }, false)
            val screen = screen()
            // Same handler, entry id 2, which opens the playlist picker found next.
            screen.onAddAlarmItemItemClicked(BottomSheetMenuItemClicked(2, 2, null, null))
            shadowOf(Looper.getMainLooper()).idle()
            val picker = screen.requireActivity().supportFragmentManager.fragments.first { it is app.alarms.picker.playlist.SubscriptionSelectionFragment }
            val list = picker.requireView() as ListView
            // The ListView's items are the playlist names, so the row whose item equals the tag's
            // name is awaited.
            val pos = await("playlist row") { (0 until (list.adapter?.count ?: 0)).firstOrNull { list.adapter.getItem(it) == "Wake list" } }
            // performItemClick with a null view runs the list's item click listener for that
            // position.
            list.performItemClick(null, pos, 0L)
            fireNow(tag.tagId.toString())
            assertTrue(PlaybackTestSupport.waitFor(20) { MediaPlayerManager.currentUuid == ids[0] })
            PlaybackTestSupport.stop()
        }
    }

    @Test
    fun oneTimeDateAlarmPlaysOnItsDayOnlyAndThenTurnsOff() {
        LoopbackServer(mapOf("/o.wav" to PlaybackTestSupport.wav())).use { server ->
            val today = PlaybackTestSupport.savePodcast("alarmtoday", server.url("/o.wav"))
            PlaybackTestSupport.savePodcast("alarmlater", server.url("/o.wav"))
            val screen = screen()
            val local = Calendar.getInstance()
            // The date picker's selection: the chosen day's start in UTC.
            fun day(plus: Int) = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                // clear() drops the time fields, so the result is midnight UTC; day of month plus
                // 1 rolls over, so 31 January plus 1 gives 1 February.
                clear(); set(local[Calendar.YEAR], local[Calendar.MONTH], local[Calendar.DAY_OF_MONTH] + plus)
            }.timeInMillis
            // Both alarms are on and set for 9:00; fireNow moves them to now, so only their dates
            // differ.
            for ((pod, date) in listOf("alarmtoday" to day(0), "alarmlater" to day(1))) {
                screen.viewModel.insertOrUpdate(AlarmItem(System.nanoTime(), AlarmItemType.Podcast, pod, pod, 9, 0, null, true, date))
            }
            val later = fireNow("alarmlater")
            // Tomorrow's alarm, fired today, is expected to stay on.
            assertTrue(dao.getItem(later.alarmUUID)!!.enabled)
            val alarm = fireNow("alarmtoday")
            assertTrue(PlaybackTestSupport.waitFor(20) { MediaPlayerManager.currentUuid == today[0] })
            // Once it has played on its date, the one-time alarm is stored as off.
            assertFalse(dao.getItem(alarm.alarmUUID)!!.enabled)
            PlaybackTestSupport.stop()
        }
    }

    @Test
    fun turnOffAllAlarmsDisablesAndUnschedulesThemAndTurnOnRestoresThem() {
        val screen = screen()
        val alarm = AlarmItem(System.nanoTime(), AlarmItemType.Podcast, "Podcast x", "alarmall", 7, 30, null, true, 0L)
        screen.viewModel.insertOrUpdate(alarm)
        val work = WorkManager.getInstance(context)
        // Reads the state of the last WorkInfo under the alarm's unique work name, or null if
        // there is none.
        fun state() = work.getWorkInfosForUniqueWork("WM_AlarmPlayJob${alarm.alarmUUID}").get().lastOrNull()?.state
        await("scheduled work") { state()?.takeIf { it == WorkInfo.State.ENQUEUED } }
        // RoboMenuItem carries only the id; the same item turns all alarms off here and back on
        // below.
        screen.handleMenuItem(RoboMenuItem(R.id.action_toggle_alarms_on_off))
        await("alarm off") { dao.getItem(alarm.alarmUUID)?.takeIf { !it.enabled } }
        // Turning alarms off must also cancel the alarm's scheduled work.
        await("work cancelled") { state()?.takeIf { it == WorkInfo.State.CANCELLED } }
        screen.handleMenuItem(RoboMenuItem(R.id.action_toggle_alarms_on_off))
        await("alarm on") { dao.getItem(alarm.alarmUUID)?.takeIf { it.enabled } }
        assertEquals(WorkInfo.State.ENQUEUED, await("work again") { state()?.takeIf { it == WorkInfo.State.ENQUEUED } })
    }

    @Test
    fun turnOnAllAlarmsAfterTheyWereTurnedOffInAnEarlierSession() {
        // Stored straight through the DAO as off, before any screen opens.
        val alarm = AlarmItem(System.nanoTime(), AlarmItemType.Podcast, "Podcast y", "alarmoff", 7, 30, null, false, 0L)
        dao.insertItem(alarm)
        // Stores the all-alarms state as off, as an earlier session would leave it.
        dao.setSyncEnabled(false)
        val screen = screen()
        // Waits until the view model's LiveData holds the stored state, so the toggle acts on that
        // state rather than on a default.
        await("stored on/off state") { screen.viewModel.getAllAlarmsEnabledLiveData().value }
        screen.handleMenuItem(RoboMenuItem(R.id.action_toggle_alarms_on_off))
        await("alarm on") { dao.getItem(alarm.alarmUUID)?.takeIf { it.enabled } }
    }
}
