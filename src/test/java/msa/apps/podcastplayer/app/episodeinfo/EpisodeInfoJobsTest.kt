/*
 * Robolectric tests of the episode details sheet, driven the way a user would drive it. Each case
 * saves an episode, opens the sheet through the startup activity and then acts on the sheet: it
 * picks an options-menu item, switches to the notes tab, or reads the summary shown. The results
 * are then read back from the database or the screen. The main looper is idled after every step
 * that posts work. A nanoTime suffix keeps each saved podcast distinct from those of other tests.
 */
package msa.apps.podcastplayer.app.episodeinfo

import android.content.Intent
import android.os.Looper
import android.widget.PopupMenu
import android.widget.TextView
import app.ScreenTestSupport
import app.playback.PlaybackTestSupport
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import kotlin.concurrent.thread

/** The episode details sheet's options menu, opened the way the app opens the sheet. */
@RunWith(RobolectricTestRunner::class)
class EpisodeInfoJobsTest {

    /**
     * Closes every screen opened by the test, so no activity or dialog carries into the next case.
     */
    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /**
     * Runs twenty rounds of a 50 ms sleep followed by a main-looper idle, about one second in all.
     * This gives background work time to post its results, and then runs those results on the main
     * thread.
     */
    private fun idle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    /** Saves an episode, opens its details sheet and picks [itemId] from the sheet's options menu; returns the episode id. */
    private fun pick(itemId: Int): String {
        // The helper returns the saved episodes' ids, and index 0 is the one episode used here.
        // The enclosure points at a local address that the test never plays.
        val ep = PlaybackTestSupport.savePodcast("info-${System.nanoTime()}", "http://127.0.0.1/none.mp3")[0]
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(Intent.ACTION_MAIN)
        // setup() runs the activity through create, start, resume and visible. The idle that
        // follows lets the startup work settle before the sheet is opened.
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        idle()
        activity.openEpisodeInfo(ep)
        idle()
        // The sheet is found by its fragment tag. The assertion fails here with a null error if
        // the sheet was not shown.
        activity.supportFragmentManager.findFragmentByTag("EpisodeInfoFragment")!!.requireView()
            .findViewById<android.view.View>(R.id.episode_info_more).performClick()
        // The popup that the more button just showed is taken from the shadow. Its click listener
        // is then called directly, as a tap on the item with that id would call it.
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
        idle()
        return ep
    }

    /**
     * Reads one integer column of the episode's row straight from the SQL table. If no row
     * matches, moveToFirst's false result is not checked and getInt throws, so the test errors
     * instead of passing. The column name is pasted into the query text, so callers pass fixed
     * names only.
     */
    private fun column(ep: String, name: String): Int =
        AppDatabase.open(PRApplication.appContext).openHelper.readableDatabase
            .query("SELECT $name FROM Episode_R4 WHERE episodeUUID = ?", arrayOf(ep)).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun favoriteMarksTheEpisode() = assertEquals(1, column(pick(R.id.action_episode_favorite), "favorite"))

    /**
     * The played state is read from the hide column, which the test expects to be 1 after "mark
     * played".
     */
    @Test
    fun markPlayedStoresThePlayedState() = assertEquals(1, column(pick(R.id.action_episode_mark_played), "hide"))

    @Test
    fun notesTabShowsTheUsersNotes() {
        val ep = PlaybackTestSupport.savePodcast("notes-${System.nanoTime()}", "http://127.0.0.1/none.mp3")[0]
        // The notes are written on a worker thread, and join waits for that write before the
        // screen opens.
        thread { AppDatabaseDaos.episodeQueries.updateUserNotes(ep, "Bring the map", System.currentTimeMillis()) }.join()
        val activity = ScreenTestSupport.start(Intent.ACTION_MAIN)
        activity.openEpisodeInfo(ep)
        idle()
        val page = activity.supportFragmentManager.findFragmentByTag("EpisodeInfoFragment")!!.requireView()
        val content = page.findViewById<TextView>(R.id.episode_info_description)
        // The notes tab is located by its visible label, and then clicked.
        ScreenTestSupport.findText(page.findViewById(R.id.episode_info_tabs), activity.getString(R.string.notes))!!.performClick()
        // The wait ends on the first non-empty description text, and that text must be exactly the
        // notes written above.
        assertEquals("Bring the map", ScreenTestSupport.await("the notes") { content.text.toString().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun downloadQueuesTheEpisode() {
        val ep = pick(R.id.action_episode_download)
        var item: Any? = null
        // The lookup runs on a worker thread. join makes the assigned item visible to the
        // assertion that follows.
        thread { item = AppDatabaseDaos.downloadDbHelper.getDownloadItem(ep) }.join()
        assertTrue(item != null)
    }

    /** A subscribed feed's episodes: their rows on the Episodes tab and the details page show each one's summary, not its podcast's id,
     *  or its description where the feed gives no summary (episode 3). */
    @Test
    fun rowsAndDetailsPageShowTheEpisodesSummary() {
        // Maps request paths to response bodies for the loopback server. Entries are added after
        // the server is created, because the enclosure urls need server.url.
        val bodies = HashMap<String, ByteArray>()
        val tag = System.nanoTime()
        // Dated ahead of the other tests' episodes, so that they head the Episodes tab.
        val date = java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", java.util.Locale.US).format(java.util.Date(System.currentTimeMillis() + 3_650L * 86_400_000))
        // The server lives only for the use block. Once parsing and subscribing are done, the rest
        // of the test reads the database only.
        val podUUID = app.feed.LoopbackServer(bodies).use { server ->
            bodies["/$tag.xml"] = ("<rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\"><channel><title>Told $tag</title>" +
                (1..3).joinToString("") { "<item><title>Told $it</title><guid>$tag-$it</guid><description>About $it of $tag</description>" +
                    (if (it < 3) "<itunes:summary>What episode $it of $tag tells</itunes:summary>" else "") + "<pubDate>$date</pubDate>" +
                    "<enclosure url=\"${server.url("/$tag-$it.mp3")}\" type=\"audio/mpeg\"/></item>" } + "</channel></rss>").toByteArray()
            // Parsing fetches the feed from the loopback server. The trailing !! fails the test if
            // no feed was parsed.
            val url = server.url("/$tag.xml")
            msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel(RuntimeEnvironment.getApplication())
                .subscribe(app.podcast.feed.FeedParser.parseFeed(url, null, false)!!)
            // Polls until the podcast is stored and all three item guids are saved, then yields
            // its podUUID.
            ScreenTestSupport.await("the episodes") { AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(url)?.podUUID
                ?.takeIf { AppDatabaseDaos.episodeQueries.getGuids(it).size == 3 } }
        }
        // The date format uses Locale.US, so day and month names stay English whatever the default
        // locale. The episodes are dated about ten years ahead: 3650 days of 86,400,000 ms each.
        val activity = ScreenTestSupport.start("msa.app.action.view_episodes")
        // Waits until the Episodes tab has drawn episode 2's summary, which shows that the rows
        // are on screen.
        val rows = ScreenTestSupport.await("the rows") { ScreenTestSupport.texts(activity.window.decorView).takeIf { "What episode 2 of $tag tells" in it } }
        // Episodes 1 and 2 must show their summaries, and episode 3 its description. The podcast's
        // id must appear nowhere in the rows.
        assertTrue(rows.toString(), "What episode 1 of $tag tells" in rows && "About 3 of $tag" in rows && podUUID !in rows)
        for ((title, text) in listOf("Told 2" to "What episode 2 of $tag tells", "Told 3" to "About 3 of $tag")) {
            // The row items are matched on both title and podUUID, so episodes with the same title
            // from other feeds are not picked.
            val ep = ScreenTestSupport.listItems(activity.window.decorView).map { it as app.episode.model.EpisodeBase }.first { it.getTitle() == title && it.getPodUuid() == podUUID }
            activity.openEpisodeInfo(ep.getEpisodeUuid())
            val page = ScreenTestSupport.await("the details page") { activity.supportFragmentManager.findFragmentByTag("EpisodeInfoFragment")?.view }
            ScreenTestSupport.await(text) { ScreenTestSupport.findText(page, text) }
            (activity.supportFragmentManager.findFragmentByTag("EpisodeInfoFragment") as androidx.fragment.app.DialogFragment).dismiss()
            // The sheet is dismissed and the looper idled before the next episode is opened.
            // Otherwise the next findFragmentByTag could return the old sheet.
            ScreenTestSupport.idle()
        }
    }
}
