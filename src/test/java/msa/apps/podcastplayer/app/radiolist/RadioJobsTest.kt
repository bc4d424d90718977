/*
 * Tests the radio screens by opening them through StartupActivity intents. start() builds the
 * activity with a given action, and radioList() searches the fragment tree for the
 * RadioListFragment. Stations are saved straight through AppDatabaseDaos.radioRepository with ids
 * made unique by System.nanoTime, so tests in one process do not share stations. Network data
 * comes from a LoopbackServer whose URL is stored as tuneInBaseUrl in PrefTempStore. Most checks
 * poll with await until the database or a view shows the expected value, because the screens
 * update after the triggering call returns.
 */
package msa.apps.podcastplayer.app.radiolist

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.feed.LoopbackServer
import app.media.program.RadioProgram
import app.playback.PlaybackTestSupport
import org.junit.Assert.assertTrue
import msa.apps.podcastplayer.playback.type.PlaybackState
import app.playback.MediaPlayerManager
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.views.activities.MainPageFragment
import msa.apps.podcastplayer.app.views.nowplaying.listeners.RadioPlayerFragment
import app.ui.common.ScreenType
import app.util3.PrefTempStore
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.discover.DiscoverType
import msa.apps.podcastplayer.app.options.ResultType
import msa.apps.podcastplayer.app.views.activities.EditRadioStationInputActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.ScreenTestSupport
import android.view.KeyCharacterMap
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView

/** Radio jobs from the app's screens: search and subscribe, edit and delete a station. */
@RunWith(RobolectricTestRunner::class)
class RadioJobsTest {

    /**
     * Uses an explicit component plus the given action. setup() takes the activity through create,
     * start and resume before it is returned.
     */
    private fun start(action: String): StartupActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(action)
        return Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
    }

    /**
     * Searches depth-first through each fragment's child manager. It returns the first
     * RadioListFragment found, or null if there is none.
     */
    private fun radioList(fm: FragmentManager): RadioListFragment? = fm.fragments.firstNotNullOfOrNull { f: Fragment ->
        f as? RadioListFragment ?: radioList(f.childFragmentManager)
    }

    /** A subscribed station saved through the repository. */
    private fun saveStation(): RadioProgram {
        // The nanoTime suffix gives each saved station its own id, title and URL.
        val id = "test-radio-" + System.nanoTime()
        val radio = RadioProgram("128", "mp3", null, id, "Station $id", null, "http://127.0.0.1/$id.mp3")
        radio.selected = true
        radio.fallbackUrl = "http://127.0.0.1/$id.mp3"
        AppDatabaseDaos.radioRepository.saveRadioItem(radio, false)
        return radio
    }

    @Test
    fun searchFindsAStationAndItsButtonSubscribesIt() {
        LoopbackServer().use { server ->
            PrefTempStore.putString2("tuneInBaseUrl", server.url("/"))
            // The tuneInBaseUrl preference is written first, so the search page queries the
            // loopback server.
            val activity = start(Intent.ACTION_MAIN)
            // As the Radio "+" sheet's "Search stations" and a typed query open the search page.
            activity.openScreen(ScreenType.DISCOVER_PAGE, Bundle().apply {
                // These bundle values open the discover page as a radio search for "jazz".
                putInt("DISCOVER_TYPE", DiscoverType.Search.value)
                putInt("SEARCH_RESULTS_TYPE", ResultType.Radios.value)
                putString("SEARCH_KEY_WORDS", "jazz")
            }, null)
            // The station's row is taken as the parent of its title text. "Loopback Jazz" comes
            // from the server's search response.
            val row = await("the station") { findText(activity.window.decorView, "Loopback Jazz")?.parent as? View }
            row.findViewById<View>(R.id.imageView_subscribe_radio).performClick()
            // Polls the subscribed stations until one titled "Loopback Jazz" is stored.
            await("the subscription") {
                AppDatabaseDaos.radioRepository.getRadiosByUUIDs(AppDatabaseDaos.radioRepository.getSubscribedRadioUUIDs())
                    ?.firstOrNull { it.title == "Loopback Jazz" }
            }
        }
    }

    @Test
    fun itemMenuEditRenamesTheStation() {
        val radio = saveStation()
        val activity = start("msa.app.action.view_radios")
        shadowOf(Looper.getMainLooper()).idle()
        /** The edit screen as the item menu's "Edit" opens it for [station]. */
        fun edit(station: RadioProgram): EditRadioStationInputActivity {
            // The menu click starts EditRadioStationInputActivity. Its recorded intent is then
            // built into a running activity.
            radioList(activity.supportFragmentManager)!!.openItemActionMenuItemClicked(BottomSheetMenuItemClicked(0, 2, station, station))
            return Robolectric.buildActivity(EditRadioStationInputActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        }
        // The fields and the typed values are paired by position through zip, so both lists must
        // keep the same order.
        val fields = listOf(R.id.editText_apod_title, R.id.editText_apod_img, R.id.editText_apod_desc, R.id.editText_radio_genre)
        val typed = listOf("Renamed station", "http://127.0.0.1/art.png", "Late jazz", "Jazz")
        val screen = edit(radio)
        fields.zip(typed).forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        screen.findViewById<View>(R.id.button_ok).performClick()
        // Polls until the stored title is the new name.
        await("the new name") { AppDatabaseDaos.radioRepository.getRadioByUUID(radio.uuid)?.title?.takeIf { it == "Renamed station" } }
        // The saved fallbackUrl must survive the edit unchanged.
        assertEquals(radio.fallbackUrl, AppDatabaseDaos.radioRepository.getRadioByUUID(radio.uuid)!!.fallbackUrl)
        // Opened again, the edit screen shows what was saved.
        val again = edit(AppDatabaseDaos.radioRepository.getRadioByUUID(radio.uuid)!!)
        assertEquals(typed, fields.map { again.findViewById<EditText>(it).text.toString() })
    }

    @Test
    fun itemMenuDeleteUnsubscribesTheStation() {
        val radio = saveStation()
        val activity = start("msa.app.action.view_radios")
        shadowOf(Looper.getMainLooper()).idle()
        // Opens a confirmation dialog, and its positive button confirms the deletion.
        radioList(activity.supportFragmentManager)!!.openItemActionMenuItemClicked(BottomSheetMenuItemClicked(0, 3, radio, radio))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // takeIf gives a non-null value only once the uuid is missing from the subscribed list.
        await("the unsubscription") { radio.uuid.takeIf { it !in AppDatabaseDaos.radioRepository.getSubscribedRadioUUIDs() } }
    }

    @Test
    fun playingAStationShowsItsInfoAndScheduleOnThePlayerScreen() {
        // Serves audio at /s.wav, station details at /Describe.ashx and the schedule at
        // /Browse.ashx.
        LoopbackServer(hashMapOf("/s.wav" to PlaybackTestSupport.wav(),
            "/Describe.ashx" to "<opml><body><outline><station><frequency>101.1</frequency><band>FM</band><description>Blues all night</description><genre_name>Blues</genre_name><url>http://127.0.0.1/blues</url><location>Delta</location></station></outline></body></opml>".toByteArray(),
            "/Browse.ashx" to "<opml><body><outline text=\"Morning Show\" start_utc=\"2024-01-01T10:00:00Z\"/></body></opml>".toByteArray())).use { server ->
            PrefTempStore.putString2("tuneInBaseUrl", server.url("/"))
            val id = "test-radio-" + System.nanoTime()
            // The station has no stream URL of its own, only the loopback WAV as its fallbackUrl.
            val radio = RadioProgram("128", "mp3", null, id, "Station $id", "s-$id", null).apply { selected = true; fallbackUrl = server.url("/s.wav") }
            AppDatabaseDaos.radioRepository.saveRadioItem(radio, false)
            val list = radioList(start("msa.app.action.view_radios").supportFragmentManager)!!
            // The cast is unchecked because the adapter's generic types are erased at runtime.
            @Suppress("UNCHECKED_CAST") val adapter = list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_radio_stations).adapter as BasePagingAdapter<RadioProgram, *>
            // Gives the position of the row whose uuid matches, polling while the paged list has
            // not loaded it yet.
            val pos = await("the station row") { (0 until adapter.itemCount).firstOrNull { adapter.getItemAt(it)?.uuid == radio.uuid } }
            // Calls the adapter's click listener directly, as tapping the row would.
            adapter.onItemClickListener!!(list.requireView(), pos)
            // Polls getRadioLogoUrl until its value contains the schedule title served by
            // Browse.ashx.
            await("the schedule saved") { AppDatabaseDaos.radioRepository.getRadioLogoUrl(radio.uuid)?.takeIf { "Morning Show" in it } }
            // The now_playing action opens the MainPageFragment, whose sliding panel hosts the
            // player.
            val page = start("podcastrepublic.playback.view.now_playing").supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment
            val player = await("the radio player") { page.childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as? RadioPlayerFragment }
            // The text "101.1 FM" is the served frequency and band joined with a space.
            await("the station's details") { findText(player.requireView(), "101.1 FM") }
            await("the schedule") { findText(player.requireView(), "Morning Show") }
            // Genre, location, info dialog and share each show their own value.
            assertEquals(listOf("Blues", "Delta"), listOf(R.id.textView_radio_genre, R.id.textView_radio_location).map { player.requireView().findViewById<TextView>(it).text.toString() })
            player.requireView().findViewById<View>(R.id.button_radio_info).performClick()
            // The info dialog's message is the served description.
            assertEquals("Blues all night", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
            player.handleMenuItem(RoboMenuItem(R.id.radio_player_menu_item_share))
            // The share action starts a chooser, and the shared text is read from the target
            // intent stored under EXTRA_INTENT.
            val text = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
            // The shared text is the title, the station's url and the description, separated by
            // newlines.
            assertEquals("Station $id\nhttp://127.0.0.1/blues\nBlues all night", text)
            // Stops playback so later tests start without a playing station.
            PlaybackTestSupport.stop()
        }
    }

    /** The search button opens a focused field; keys typed into it filter the stations, and a touch focuses it again. */
    @Test
    fun searchFieldTakesFocusAndTypedKeysFilter() {
        // Both titles contain "Focus", but only one starts with "harb". Each station's id equals
        // its title.
        listOf("Harbour Focus", "Inland Focus").forEach { t ->
            AppDatabaseDaos.radioRepository.saveRadioItem(RadioProgram("128", "mp3", null, t, t, null, null).apply { selected = true }, false)
        }
        val activity = start("msa.app.action.view_radios")
        ScreenTestSupport.idle()
        // The intros are dismissed so that no overlay takes the taps below.
        ScreenTestSupport.dismissIntros(activity)
        val root = activity.window.decorView
        val list = activity.findViewById<RecyclerView>(R.id.list_radio_stations)
        ScreenTestSupport.tap(root, activity.findViewById(R.id.action_button_search))
        val search = await("the search box") { list.findViewById<FloatingSearchView>(R.id.search_view)?.takeIf { it.isShown } }
        // single() fails unless the search view has exactly one EditText child.
        val box = (0 until search.childCount).map { search.getChildAt(it) }.filterIsInstance<EditText>().single()
        assertTrue(box.hasFocus())
        // The virtual keyboard map turns the characters into key down and up events. These are
        // dispatched at the root so they reach the focused view.
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("harb".toCharArray()).forEach { root.dispatchKeyEvent(it) }
        assertEquals("harb", box.text.toString())
        // true.takeIf turns the check into the non-null value that await waits for.
        await("the list filtered") { true.takeIf { findText(list, "Inland Focus") == null && findText(list, "Harbour Focus") != null } }
        // Focus is cleared first, so the tap alone must give focus back.
        box.clearFocus()
        ScreenTestSupport.tap(root, box)
        assertTrue(box.hasFocus())
    }

    /** A station link or pinned shortcut (the play_radio action with the station's id) plays that station. */
    @Test
    fun playRadioActionPlaysTheStation() {
        LoopbackServer(hashMapOf("/s.wav" to PlaybackTestSupport.wav())).use { server ->
            val id = "test-radio-" + System.nanoTime()
            AppDatabaseDaos.radioRepository.saveRadioItem(RadioProgram("128", "mp3", null, id, "Station $id", null, null)
                .apply { selected = true; fallbackUrl = server.url("/s.wav") }, false)
            PlaybackTestSupport.volumeUp()
            // The play_radio action carries the station's id under RadioStationId.
            Robolectric.buildActivity(StartupActivity::class.java, Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
                .setAction("podcastrepublic.playback.action.play_radio").putExtra("RadioStationId", id)).setup()
            // Either playing or completed counts, since playback may end before the poll sees it.
            assertTrue(PlaybackTestSupport.waitFor(20) { MediaPlayerManager.currentUuid == id && (MediaPlayerManager.isPlaying || MediaPlayerManager.playState == PlaybackState.COMPLETED) })
            PlaybackTestSupport.stop()
        }
    }
}
