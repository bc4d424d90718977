/*
 * Opens StartupActivity under Robolectric with a test-built episode set as
 * MediaPlayerManager.currentItem and saved to the database, then checks what the full player, the
 * mini player, the bottom tabs, the control panel and the Notes and Description tabs show. Each
 * test starts the activity with an intent action, either the now-playing action or ACTION_MAIN,
 * and reaches MainPageFragment in the main content container. Fragments and their text appear
 * after launch, so the checks poll with waitFor. The helpers shows, top and bottom search view
 * trees and give on-screen edges for the layout assertions.
 */
package msa.apps.podcastplayer.app.views.nowplaying

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.views.activities.MainPageFragment
import msa.apps.podcastplayer.app.playbackspeed.PlaybackSpeedBottomSheetFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.viewpager2.widget.ViewPager2
import msa.apps.podcastplayer.app.views.nowplaying.chapters.DescriptionFragment
import msa.apps.podcastplayer.app.views.nowplaying.chapters.NoteFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import app.episode.model.FeedEpisode
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerTab
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView
import org.junit.Test
import app.ScreenTestSupport
import app.playback.PlaybackTestSupport
import app.ids.AppSettingsManager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.playback.PlaybackTestSupport.waitFor

/** The full now-playing screen, opened as the notification opens it, with a loaded episode of the test's own. */
@RunWith(RobolectricTestRunner::class)
class PodPlayerScreenTest {

    /**
     * Depth-first search that is true when any TextView in the subtree, including subclasses such
     * as buttons, holds exactly this text. A longer string that only contains the text does not
     * match, and views that are neither TextViews nor groups count as false.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /** The player and the mini player show the loaded episode's title, the player's podcast line its podcast's title (not its artwork's address), and the player's speed button opens the speed sheet. */
    @Test
    fun nowPlayingShowsEpisodeAndOpensSpeedSheet() {
        // The podcast's title comes from setProvider. The image address is a loopback URL, so the
        // check on the podcast line can tell the title from the artwork address.
        val episode = Episode.Builder("pod2", "ep2").setTitle("Loaded episode").setProvider("Loaded podcast").setImgUrl("http://127.0.0.1/art.png")
            .setEpisodeType(FeedType.Podcast).setIsAudio(true).setPlaybackSpeed(1.0f).build()
        // Both the current item and its saved row are in place before the activity is built at the
        // launch below, so the screen opens with this episode already loaded.
        MediaPlayerManager.currentItem = episode
        episode.saveToDatabase()
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
            .setAction("podcastrepublic.playback.view.now_playing")
        // setup() takes the activity through create, start and resume, so its fragment manager
        // already holds the main page.
        val host = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        val page = host.supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment
        // The player fragment is attached to the sliding-up layout after launch, so the cast on
        // the next line only runs once this wait succeeds.
        assertTrue(waitFor(10) { page.childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) is PodPlayerFragment })
        val fragment = page.childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as PodPlayerFragment
        assertTrue(waitFor(10) { shows(fragment.requireView(), "Loaded episode") })
        // This is read without waiting because the title check above has already passed on the
        // same view.
        assertEquals("Loaded podcast", fragment.requireView().findViewById<TextView>(R.id.mini_podcast_title).text.toString())
        val mini = page.childFragmentManager.findFragmentById(R.id.fragment_mini_player) as MiniPlayerFragment
        assertTrue(waitFor(10) { shows(mini.requireView(), "Loaded episode") })
        // The speed sheet is added to the activity's own fragment manager, not the page's child
        // manager, under the class's simple name.
        fragment.requireView().findViewById<View>(R.id.frame_playback_speed).performClick()
        assertTrue(waitFor(10) {
            host.supportFragmentManager.findFragmentByTag(PlaybackSpeedBottomSheetFragment::class.java.simpleName) != null
        })
    }

    /** Opens the main screen on a loaded episode of the test's own: [action] as the launcher or the notification sends it. */
    private fun mainPage(uuid: String, action: String): MainPageFragment {
        // The title is derived from the uuid, so "tabs-ep" gives "Episode tabs-ep", which is what
        // the tabs test looks for. The page is returned without waiting for the player, so callers
        // do their own waiting.
        val episode = Episode.Builder("pod-$uuid", uuid).setTitle("Episode $uuid").setEpisodeType(FeedType.Podcast)
            .setIsAudio(true).setPlaybackSpeed(1.0f).build()
        MediaPlayerManager.currentItem = episode
        episode.saveToDatabase()
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(action)
        val host = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        return host.supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment
    }

    /** The main screen: the tabs at its bottom, and the collapsed panel's mini player showing the episode just above them. */
    @Test
    fun mainScreenTabsSitAtTheBottomUnderTheMiniPlayer() {
        val page = mainPage("tabs-ep", Intent.ACTION_MAIN)
        val mini = page.childFragmentManager.findFragmentById(R.id.fragment_mini_player) as MiniPlayerFragment
        assertTrue(waitFor(10) { shows(mini.requireView(), "Episode tabs-ep") })
        val root = page.requireView()
        val tabs = root.findViewById<View>(R.id.tabs)
        // On screen, the mini player's bottom edge must equal the tabs' top edge, for example top
        // 1800 plus height 150 against tabs starting at 1950. The check waits because the panel
        // lays out after the episode shows.
        assertTrue(waitFor(10) { root.findViewById<View>(R.id.fragment_mini_player).let { it.isShown && it.height > 0 && bottom(it) == top(tabs) } })
        // The tabs end exactly at the page's bottom edge.
        assertEquals(bottom(root), bottom(tabs))
        assertTrue(tabs.isShown && tabs.height > 0)
    }

    /** The control panel labels its skip buttons with their seconds, as a short text. */
    @Test
    fun skipButtonsReadTheirSeconds() {
        // savePodcast returns the saved ids, and ids[0] is the episode that openControls opens.
        val ids = PlaybackTestSupport.savePodcast("pod-labels", "http://127.0.0.1/labels.mp3")
        val (_, controls) = ScreenTestSupport.openControls("pod-labels", ids[0])
        // The label is the setting's seconds with "s" appended, so 30 reads "30s". controls.view
        // may still be null while waiting, hence the null-safe chain.
        assertTrue(waitFor(10) { controls.view?.findViewById<TextView>(R.id.text_playback_forward)?.text?.toString() == "${AppSettingsManager.forwardButtonSeconds}s" })
        assertEquals("${AppSettingsManager.rewindButtonSeconds}s", controls.requireView().findViewById<TextView>(R.id.text_playback_rewind).text.toString())
    }

    /**
     * getLocationOnScreen fills [x, y], and index 1 is the top. bottom adds the measured height.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]
    private fun bottom(view: View) = top(view) + view.height

    /** The player's Notes tab lays out its note. */
    @Test
    fun notesTabLaysOutItsNote() {
        // The now-playing action is used so that the player fragment and its ViewPager2 are
        // created.
        val page = mainPage("notes-ep", "podcastrepublic.playback.view.now_playing")
        assertTrue(waitFor(10) { (page.childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as? PodPlayerFragment)?.view?.findViewById<View>(R.id.viewPager) != null })
        val player = page.childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as PodPlayerFragment
        // Passing false switches pages without smooth scrolling, so the Notes page is created at
        // once.
        player.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(PodPlayerTab.Notes.index, false)
        assertTrue(waitFor(10) {
            // A width above zero means the note view has been laid out. A missing fragment, view
            // or HtmlTextView falls back to 0 and keeps the wait going.
            player.childFragmentManager.fragments.filterIsInstance<NoteFragment>().any { (it.view?.findViewById<View>(R.id.episode_note_text) as? HtmlTextView)?.width ?: 0 > 0 }
        })
    }

    /** The Description tab dates each episode by its publication (Jul 3 and Aug 14, 2024), not by its length (46 s, 95 s). */
    @Test
    fun descriptionTabShowsThePublicationDate() {
        // Each uuid is paired with its stored publication value and its duration. The expected
        // days at the second loop come only from the first member of each pair.
        for ((uuid, dates) in listOf("dated-1" to (1720000800000L to 46_000L), "dated-2" to (1723629600000L to 95_000L))) {
            AppDatabaseDaos.episodeQueries.saveNewEpisodes(listOf(FeedEpisode().apply {
                setEpisodeUUID(uuid); setTitle("Dated $uuid"); setPodUUID("pod-$uuid"); setEpisodeGuid(uuid); setEpisodeUrl("http://127.0.0.1/$uuid.mp3")
                setPubDateInSecond(dates.first); setDurationTimeInSeconds(dates.second)
            }))
        }
        // Each episode is opened in turn, with its own activity, and its date line must begin with
        // the expected day.
        for ((uuid, day) in listOf("dated-1" to "Jul 3, 2024", "dated-2" to "Aug 14, 2024")) {
            val page = mainPage(uuid, "podcastrepublic.playback.view.now_playing")
            assertTrue(waitFor(10) { (page.childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as? PodPlayerFragment)?.view?.findViewById<View>(R.id.viewPager) != null })
            val player = page.childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as PodPlayerFragment
            player.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(PodPlayerTab.Description.index, false)
            // date lives outside the wait so that its last read survives. The wait's result is
            // ignored, and the assertion below reports the actual text as its message when it
            // fails.
            var date = ""
            waitFor(10) {
                // The first DescriptionFragment that has a date view supplies the text, and ""
                // stands in while none does.
                date = player.childFragmentManager.fragments.filterIsInstance<DescriptionFragment>().firstNotNullOfOrNull { it.view?.findViewById<TextView>(R.id.textView_episode_date)?.text?.toString() } ?: ""
                date.startsWith(day)
            }
            assertTrue(date, date.startsWith(day))
        }
    }
}
