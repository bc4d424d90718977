/*
 * Drives Discover's search and Top charts screens against a PodcastApiStubServer started before
 * each test, and checks both the rows shown and the database after a subscribe. Screens are
 * reached in one of two ways. One is a /search web link resolved by the package manager. The other
 * starts the launcher activity and calls openScreen with a screen type and arguments. row waits
 * for a title text and returns its parent as the result row; if the title never appears, the
 * failure lists every text on screen.
 */
package msa.apps.podcastplayer.app.discover

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.itunestoppodcastplayer.app.StartupActivity
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.R
import app.feed.fetch.PodcastGenre
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import app.apiserver.PodcastApiStubServer
import msa.apps.podcastplayer.app.options.ResultType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.ScreenTestSupport
import app.ScreenTestSupport.await
import app.ScreenTestSupport.texts
import app.ScreenTestSupport.findText

@RunWith(RobolectricTestRunner::class)
class DiscoverScreensTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    private lateinit var server: PodcastApiStubServer

    @Before
    fun startServer() {
        server = ScreenTestSupport.startApiServer()
    }

    @After
    fun stopServer() = server.stop()

    /** Starts the app as a link or the launcher would. */
    private fun start(intent: Intent): StartupActivity {
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        // Idling runs the work queued during setup, so the first screen is attached before the
        // test looks at it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun searchShowsTheServersPodcastAndSubscribesIt() {
        // The /search link as a browser sends it, to the screen the package manager resolves it to.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://podcastrepublic.net/search?q=science")).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity finds the activity whose intent filter accepts this https /search link;
        // the !! fails the test if none does, and setClassName then targets that activity
        // directly.
        val handler = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        val activity = start(link.setClassName(handler.packageName, handler.name))
        // On failure the message adds the activity's fragments to the screen texts, to show which
        // screen opened instead.
        val row = runCatching { await("the result") { findText(activity.window.decorView, "Morning Science Hour")?.parent as? View } }.getOrElse { throw AssertionError(texts(activity.window.decorView).toString() + activity.supportFragmentManager.fragments) }
        // The server's latest episode date (in seconds) and artwork (imageSmall, imageHD) as the row and the subscription keep them.
        val updated = row.findViewById<TextView>(R.id.textView_last_update).text.toString()
        // Only the trailing year is compared, which holds whatever day and month format the row
        // uses.
        assertTrue(updated, updated.endsWith(", 2023"))
        row.findViewById<View>(R.id.imageView_subscribe_podcast).performClick()
        // await polls the repository until a subscribed podcast with this title is stored.
        val podcast = await("the subscription") {
            AppDatabaseDaos.podcastRepository.getAllPodcasts().firstOrNull { it.title == "Morning Science Hour" && it.subscribed }
        }
        // Both image URLs are compared as one pair, so a failure shows the two together.
        assertEquals("http://127.0.0.1/art/p1.png" to "http://127.0.0.1/art/p1-hd.png", podcast.getImg() to podcast.getImgHD())
    }

    @Test
    fun topChartsOfAGenreShowTheServersChart() {
        val activity = start(Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(Intent.ACTION_MAIN))
        activity.openScreen(ScreenType.TOP_CHARTS_OF_GENRE, PodcastGenre.Podcast_Technology, null)
        runCatching { await("the chart") { findText(activity.window.decorView, "Code and Coffee") } }.getOrElse { throw AssertionError(texts(activity.window.decorView).toString()) }
    }

    /** Opens the Search tab on a category with the words, as the /search link does. */
    private fun search(type: ResultType, words: String): StartupActivity {
        val activity = start(Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(Intent.ACTION_MAIN))
        // The bundle carries the enums' int values and the search words, so Discover opens on its
        // Search tab with the result category and words already set.
        activity.openScreen(ScreenType.DISCOVER_PAGE, Bundle().apply { putInt("DISCOVER_TYPE", DiscoverType.Search.value)
            putInt("SEARCH_RESULTS_TYPE", type.value); putString("SEARCH_KEY_WORDS", words) }, null)
        return activity
    }

    private fun row(activity: StartupActivity, title: String): View = runCatching { await(title) { findText(activity.window.decorView, title)?.parent as? View } }
        .getOrElse { throw AssertionError(texts(activity.window.decorView).toString()) }

    @Test
    fun episodeSearchShowsTheServersEpisode() {
        // Reaching the row is the whole check: row throws if the episode title never appears.
        row(search(ResultType.Episodes, "sleep"), "The science of sleep")
    }

    @Test
    fun rssFeedSearchShowsTheServersFeedAndSubscribesIt() {
        row(search(ResultType.TextFeeds, "stargazer"), "Stargazer Notes").findViewById<View>(R.id.imageView_subscribe_textfeed).performClick()
        // await polls until the feed with id 9101 is stored and its isRead returns true.
        await("the subscription") { AppDatabaseDaos.textFeedRepository.getFeedsByIds(listOf("9101")).firstOrNull { it.isRead() } }
    }
}
