package msa.apps.podcastplayer.app.views.finds

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.feed.LoopbackServer
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.finds.podcasts.UserPodcastInputActivity
import msa.apps.podcastplayer.app.views.finds.radios.UserRadioStationInputActivity
import msa.apps.podcastplayer.app.views.finds.textfeeds.AddTextFeedByUrlActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText

/** The "add" screens of the RSS and radio lists, opened with the intents their lists send. */
@RunWith(RobolectricTestRunner::class)
class FindsScreensTest {

    @Test
    fun addingAnRssFeedByUrlSubscribesItWithItsArticles() {
        LoopbackServer().use { server ->
            val feedUrl = server.url("/podcast.xml")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(feedUrl), RuntimeEnvironment.getApplication(), AddTextFeedByUrlActivity::class.java)
            val activity = Robolectric.buildActivity(AddTextFeedByUrlActivity::class.java, intent).setup().get()
            val row = await("the found feed") { findText(activity.window.decorView, "Loopback Talk")?.parent as? View }
            row.findViewById<View>(R.id.button_add_pod).performClick()
            val feed = await("the subscribed feed") {
                AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull()?.takeIf { it.isRead() }
            }
            assertEquals(2, await("its articles") {
                AppDatabaseDaos.articleRepository.getFeedArticleIdsSince(feed.feedId, 0).size.takeIf { it > 0 }
            })
        }
    }

    /** A subscribeonandroid.com link and a shared feed url reach the add screens the package manager finds for them. */
    @Test
    fun subscribeLinkAndSharedFeedUrlOpenTheirAddScreens() {
        LoopbackServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            val feed = server.url("/podcast.xml")
            fun resolved(intent: Intent, screen: Class<*>) = intent.setClassName(app.packageName,
                app.packageManager.queryIntentActivities(intent, 0).single { it.activityInfo.name == screen.name }.activityInfo.name)
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(feed.replace("http://", "http://subscribeonandroid.com/"))).addCategory(Intent.CATEGORY_BROWSABLE)
            val podcasts = Robolectric.buildActivity(UserPodcastInputActivity::class.java, resolved(link, UserPodcastInputActivity::class.java)).setup().get()
            val page = await("the linked podcast's page") { shadowOf(podcasts).nextStartedActivity }
            assertEquals(feed, AppDatabaseDaos.podcastRepository.getPodcast(page.getStringExtra("LOAD_PODCAST_UID")!!)!!.url)
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, feed)
            val rss = Robolectric.buildActivity(AddTextFeedByUrlActivity::class.java, resolved(share, AddTextFeedByUrlActivity::class.java)).setup().get()
            await("the shared feed") { findText(rss.window.decorView, "Loopback Talk") }
        }
    }

    /** feed://host/… and feed:http://host/… links reach the podcast add screen and open the linked podcasts' pages. */
    @Test
    fun feedSchemeLinksOpenTheirPodcasts() {
        val body = javaClass.getResourceAsStream("/feeds/podcast.xml")!!.readBytes()
        LoopbackServer(mapOf("/kestrel.xml" to body, "/plover.xml" to body)).use { server ->
            val app = RuntimeEnvironment.getApplication()
            for ((link, feed) in listOf(server.url("/kestrel.xml").replace("http:", "feed:") to server.url("/kestrel.xml"),
                    "feed:" + server.url("/plover.xml") to server.url("/plover.xml"))) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                val screen = app.packageManager.queryIntentActivities(intent, 0).single { it.activityInfo.name == UserPodcastInputActivity::class.java.name }
                val activity = Robolectric.buildActivity(UserPodcastInputActivity::class.java, intent.setClassName(app.packageName, screen.activityInfo.name)).setup().get()
                val page = await("the page of $link") { shadowOf(activity).nextStartedActivity }
                assertEquals(feed, AppDatabaseDaos.podcastRepository.getPodcast(page.getStringExtra("LOAD_PODCAST_UID")!!)!!.url)
            }
        }
    }

    @Test
    fun addingARadioStationByUrlSavesIt() {
        val activity = Robolectric.buildActivity(UserRadioStationInputActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserRadioStationInputActivity::class.java)).setup().get()
        activity.findViewById<EditText>(R.id.editText_apod_title).setText("Loopback FM")
        activity.findViewById<EditText>(R.id.editText_apod_xml).setText("http://127.0.0.1:9/stream.mp3")
        activity.findViewById<View>(R.id.button_ok).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        await("the subscribed station") {
            AppDatabaseDaos.radioRepository.getRadioUUIDs(true).mapNotNull { AppDatabaseDaos.radioRepository.getRadioByUUID(it) }
                .firstOrNull { it.title == "Loopback FM" }
        }
    }
}
