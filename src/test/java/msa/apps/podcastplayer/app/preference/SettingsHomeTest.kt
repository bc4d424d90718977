/*
 * Builds AppPreferencesActivity and reads its header ListView. For each header it simulates a
 * click, then builds the activity that Robolectric recorded as started and checks that this
 * activity hosts the header's fragment class and shows its title. headers() rebuilds the home on
 * every call, so the list always reflects the current database. The RSS test empties the text-feed
 * subscriptions, then adds feeds from a LoopbackServer through AddTextFeedByUrlActivity and polls
 * until the RSS feeds header appears.
 */
package msa.apps.podcastplayer.app.preference

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import android.net.Uri
import android.view.View
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.feed.LoopbackServer
import app.ids.AppSettingsManager
import msa.apps.podcastplayer.app.views.finds.textfeeds.AddTextFeedByUrlActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings home, as the drawer's "Settings" opens it: each header opens its page. */
@RunWith(RobolectricTestRunner::class)
class SettingsHomeTest {

    /**
     * The click only records an intent. nextStartedActivity pops that intent, and building an
     * activity from it is what opens the page. idle() runs the pending fragment transactions so
     * the page's fragment is attached before it is inspected.
     */
    private fun openPage(home: AppPreferencesActivity, position: Int): AppPreferencesActivity {
        val list = home.findViewById<ListView>(com.itunestoppodcastplayer.app.R.id.pref_list)
        // performItemClick needs a row view, so the adapter builds one for the given position.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        val intent: Intent = shadowOf(home).nextStartedActivity
        val page = Robolectric.buildActivity(AppPreferencesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun everyHeaderOpensItsPageAndPodcastsPageSavesChargingOnly() {
        val home = Robolectric.buildActivity(AppPreferencesActivity::class.java).setup().get()
        val list = home.findViewById<ListView>(com.itunestoppodcastplayer.app.R.id.pref_list)
        // The lower bound keeps an empty or short list from letting the loop pass without checking
        // any pages.
        assertTrue(list.adapter.count >= 14)
        for (i in 0 until list.adapter.count) {
            val header = list.adapter.getItem(i) as HeaderPreferenceActivity.Header
            val page = openPage(home, i)
            // Fragments are compared by class name, because Header.fragment holds a class name
            // string.
            val shown = page.supportFragmentManager.fragments.map { it.javaClass.name }
            assertTrue("${header.fragment} not in $shown", header.fragment in shown)
            // The page is named by its header, where the toolbar and the system show it.
            assertEquals(header.getTitleText(page.resources).toString(), page.title.toString())
            // Only the podcasts page also gets a preference check.
            if (header.fragment == PodcastPrefsFragment::class.java.name) {
                val fragment = page.supportFragmentManager.fragments.first { it is PreferenceFragmentCompat } as PreferenceFragmentCompat
                val before = AppSettingsManager.isCheckFeedUpdateOnChargingOnly()
                // Clicking the switch flips the stored setting, so the test compares with the
                // value read before the click and passes whatever the starting state is. For
                // example, before = false must give true afterwards.
                fragment.findPreference<SwitchPreferenceCompat>("checkFeedUpdateOnChargingOnly")!!.performClick()
                assertEquals(!before, AppSettingsManager.isCheckFeedUpdateOnChargingOnly())
            }
        }
    }

    /**
     * Each call builds a fresh home activity and maps every header to its fragment name, which may
     * be null.
     */
    private fun headers(): List<String?> = Robolectric.buildActivity(AppPreferencesActivity::class.java).setup().get()
        .findViewById<ListView>(com.itunestoppodcastplayer.app.R.id.pref_list).adapter.let { a -> (0 until a.count).map { (a.getItem(it) as HeaderPreferenceActivity.Header).fragment } }

    /** The RSS feeds header is shown once RSS feeds are added by url; an address with no feed adds none. */
    @Test
    fun rssFeedsHeaderShowsOnceFeedsAreAddedByUrl() {
        // Animations off: lists that earlier test classes left open animate as the feeds change, and one idle() runs the
        // looper's clock through each animation, which can end the "no feeds found" message before it is looked for.
        ValueAnimator.setDurationScale(0f)
        val feeds = AppDatabaseDaos.textFeedRepository
        // Unsubscribes every stored text feed, so feeds left by earlier tests cannot make the
        // header show.
        feeds.setFeedsSubscribed(feeds.allFeedIds.filterNotNull(), false) // as a new user, with no RSS feed
        val rss = PrefsRssFeedsFragment::class.java.name
        // With no subscribed RSS feed, the home lists no RSS feeds header.
        assertFalse(rss in headers())
        // Builds a minimal RSS 2.0 document with a channel title and one item, as bytes for the
        // server to return.
        val xml = { t: String -> "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>$t</title><item><title>$t 1</title><guid>$t-1</guid></item></channel></rss>".toByteArray() }
        // The server maps only the two listed paths, so any other path returns no feed.
        LoopbackServer(hashMapOf("/home-a.xml" to xml("Home News A"), "/home-b.xml" to xml("Home News B"))).use { server ->
            fun add(path: String) = Robolectric.buildActivity(AddTextFeedByUrlActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(server.url(path)), RuntimeEnvironment.getApplication(), AddTextFeedByUrlActivity::class.java)).setup().get()
            // /home-missing.xml is not mapped, so the add screen should end on its "no RSS feeds
            // found" message.
            val wrong = add("/home-missing.xml")
            await("no feed found") { findText(wrong.window.decorView, wrong.getString(com.itunestoppodcastplayer.app.R.string.no_rss_feeds_found_)) }
            // A failed add must not make the header appear.
            assertFalse(rss in headers())
            for ((path, title) in listOf("/home-a.xml" to "Home News A", "/home-b.xml" to "Home News B")) {
                val screen = add(path)
                // The found feed's row is taken as the parent of its title text, and its add
                // button is clicked below.
                val row = await("the found feed") { findText(screen.window.decorView, title)?.parent as? View }
                row.findViewById<View>(com.itunestoppodcastplayer.app.R.id.button_add_pod).performClick()
                // Waits until a feed stored under the feed's URL reports isRead(). Only then is
                // the next feed added.
                await("$title subscribed") { feeds.getFeedsByName(server.url(path))?.firstOrNull()?.takeIf { it.isRead() } }
            }
            // Polls headers(), which rebuilds the home each time, until the RSS feeds header is
            // listed.
            await("the RSS feeds header") { rss.takeIf { it in headers() } }
        }
    }
}
