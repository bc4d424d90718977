/*
 * Tests the now-playing chapters tab against the app database under Robolectric. Each test stores
 * an episode row, then builds a playback item with the same podcast and episode ids. It sets that
 * item as MediaPlayerManager.currentItem and saves it, and only then attaches a
 * PodPlayerChaptersFragment. Chapters are changed through the fragment's views or ChapterEditor,
 * and each result is polled with waitFor because the list and the stored chapters update later
 * than the call that changes them. The third test gets its episode by subscribing to a feed served
 * from a LoopbackServer.
 */
package msa.apps.podcastplayer.app.views.nowplaying

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.download.tasks.Episode
import app.ScreenTestSupport
import app.episode.model.FeedEpisode
import app.feed.LoopbackServer
import app.feed.model3.EpisodeFilter
import app.feed.model3.EpisodeState
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import app.podcast.feed.FeedParser
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.chapters.dialog.ChapterEditor
import msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel
import msa.apps.podcastplayer.app.views.nowplaying.chapters.PodPlayerChaptersFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import app.playback.PlaybackTestSupport.waitFor

/** The player's chapters tab, with a loaded episode of the test's own. */
@RunWith(RobolectricTestRunner::class)
class ChaptersTabTest {

    /**
     * JUnit runs this after every test, including failed ones, so screens opened by one test are
     * closed before the next one starts.
     */
    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** A bookmark of the playing position (the notification's mark button) is listed in the chapters tab. */
    @Test
    fun bookmarkIsListedInChaptersTab() {
        // The row uses the same episode and podcast ids as the playback item built next, so the
        // stored episode and the player's item refer to one episode.
        AppDatabaseDaos.episodeQueries.saveEpisode(FeedEpisode().apply {
            setEpisodeUUID("ep3"); setPodUUID("pod3"); setTitle("Chaptered")
        })
        val episode = Episode.Builder("pod3", "ep3").setTitle("Chaptered").setEpisodeType(FeedType.Podcast)
            .setIsAudio(true).build()
        // The item is made current and saved before the fragment exists, so it is already in place
        // when the fragment's view is created below.
        MediaPlayerManager.currentItem = episode
        episode.saveToDatabase()
        val host = Robolectric.buildActivity(NowPlayingScreensTest.HostActivity::class.java).setup().get()
        val fragment = PodPlayerChaptersFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the following
        // lines; a plain commit would only queue the transaction.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        // The chapter is added off the calling thread, so the next assertion polls until the list
        // shows a row instead of checking at once.
        ChapterEditor.addChapterInBackground("ep3")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.chapters_list)
        // The episode starts with no chapters, so exactly one row means the bookmark just added.
        assertTrue(waitFor(10) { list.adapter?.itemCount == 1 })
    }

    /** The chapters tab's add button adds a chapter, a long press on its row renames it, its delete button removes it. */
    @Test
    fun chapterIsAddedRenamedAndDeletedInChaptersTab() {
        AppDatabaseDaos.episodeQueries.saveEpisode(FeedEpisode().apply {
            setEpisodeUUID("chaptab-ep"); setPodUUID("chaptab-pod"); setTitle("Edited")
        })
        val episode = Episode.Builder("chaptab-pod", "chaptab-ep").setTitle("Edited").setEpisodeType(FeedType.Podcast)
            .setIsAudio(true).build()
        MediaPlayerManager.currentItem = episode
        episode.saveToDatabase()
        val host = Robolectric.buildActivity(NowPlayingScreensTest.HostActivity::class.java).setup().get()
        val fragment = PodPlayerChaptersFragment()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.chapters_list)
        // Re-reads the episode on every call so that polls see later writes; a missing episode
        // gives an empty list through orEmpty.
        fun chapters() = AppDatabaseDaos.episodeQueries.getEpisode("chaptab-ep")?.getAllChaptersSnapshot().orEmpty()
        fun row(): android.view.View {
            // A RecyclerView that has had no measure and layout pass holds no view holders, so the
            // list is laid out at a fixed 1080x1920 before row 0 is looked up; the !! fails the
            // test if no row is there.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(0)!!.itemView
        }
        // Fills the chapter dialog just opened and presses its positive button.
        fun answer(title: String) {
            // The click opens the dialog asynchronously, so this waits until the latest dialog is
            // showing before it reads that dialog's fields.
            assertTrue(waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true })
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            dialog.findViewById<EditText>(R.id.editText_chapter_mark_title)!!.setText(title)
            // "00:10" is ten seconds, which is stored as a start of 10_000 ms in the check after
            // the add.
            dialog.findViewById<EditText>(R.id.textView_chapter_mark_pos)!!.setText("00:10")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val add = fragment.requireView().findViewById<Button>(R.id.btnAdd)
        // The tab has its episode once the button reads "add a chapter".
        assertTrue(waitFor(10) { add.text == host.getString(R.string.add_a_chapter) })
        add.performClick()
        answer("Intro")
        // The adapter count is checked as well as the stored chapter, so the row exists before
        // row() looks it up.
        assertTrue(waitFor(10) { chapters().map { it.title to it.start } == listOf("Intro" to 10_000L) && list.adapter?.itemCount == 1 })
        // A long press opens the same dialog for the existing chapter; answer then sets the new
        // title and the same position.
        row().performLongClick()
        answer("Opening")
        // The list still has a single entry, so the rename replaced the chapter's title instead of
        // adding a second chapter.
        assertTrue(waitFor(10) { chapters().map { it.title } == listOf("Opening") })
        row().findViewById<View>(R.id.button_delete).performClick()
        assertTrue(waitFor(10) { chapters().isEmpty() })
    }

    /**
     * A tap on a chapter of a subscribed episode's feed moves the play position to the chapter's start, and stores the
     * played part in thousandths (12 s of 2 min is 100), below the mark-as-played threshold, so the episode stays unplayed.
     */
    @Test
    fun tappedChapterMovesThePlayPosition() {
        // The feed has one item with a 2-minute duration and two chapters, at 0 s and 12 s. The
        // enclosure is never fetched, because nothing is played.
        val feed = "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\" " +
            "xmlns:psc=\"http://podlove.org/simple-chapters\"><channel><title>Garden Show</title><item><title>Seeds</title>" +
            "<guid>garden-seeds</guid><pubDate>Tue, 02 Jan 2024 10:00:00 GMT</pubDate><itunes:duration>00:02:00</itunes:duration>" +
            "<enclosure url=\"http://127.0.0.1/seeds.mp3\" type=\"audio/mpeg\"/><psc:chapters version=\"1.2\">" +
            "<psc:chapter start=\"00:00:00\" title=\"Intro\"/><psc:chapter start=\"00:00:12\" title=\"Tomato seeds\"/></psc:chapters></item></channel></rss>"
        val host = ScreenTestSupport.start(Intent.ACTION_MAIN)
        // use closes the server when the block ends, and the episode uuid found inside the block
        // is returned out of it.
        val uuid = LoopbackServer(mapOf("/garden.xml" to feed.toByteArray())).use { server ->
            FindPodcastByUrlViewModel(host.application).subscribe(FeedParser.parseFeed(server.url("/garden.xml"), null, false)!!)
            // The subscription stores the podcast and the episode asynchronously, so both lookups
            // are awaited, the podcast by the served feed URL.
            val pod = ScreenTestSupport.await("the podcast") { AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(server.url("/garden.xml")) }
            val uuid = ScreenTestSupport.await("the episode") { AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(pod.podUUID, EpisodeFilter.All).firstOrNull() }
            val episode = Episode.Builder(pod.podUUID, uuid).setTitle("Seeds").setEpisodeType(FeedType.Podcast).setIsAudio(true).build()
            MediaPlayerManager.currentItem = episode
            episode.saveToDatabase()
            uuid
        }
        val fragment = PodPlayerChaptersFragment()
        // add puts the fragment over the main screen's content instead of replacing it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.chapters_list)
        // Two rows means both chapters from the feed's chapter list are shown.
        assertTrue(waitFor(10) { list.adapter?.itemCount == 2 })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Position 1 is the second chapter, which starts at 00:00:12 in the feed and is shown as
        // "00:12".
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(listOf("Tomato seeds", "00:12"), ScreenTestSupport.texts(row))
        row.performClick()
        // The tap stores the position asynchronously; 12 s is 12_000 ms.
        assertTrue(waitFor(10) { AppDatabaseDaos.episodeQueries.getEpisodeLastPlayedTime(uuid) == 12_000L })
        assertEquals(100, AppDatabaseDaos.episodeQueries.getEpisode(uuid)?.getPlayProgress())
        assertNotEquals(EpisodeState.CLEARED, AppDatabaseDaos.episodeQueries.getEpisode(uuid)?.getMostRecent())
    }
}
