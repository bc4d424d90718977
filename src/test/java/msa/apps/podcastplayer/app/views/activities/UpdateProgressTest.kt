/*
 * Checks that a feed refresh started from the subscriptions screen shows its progress again after
 * the activity is recreated. A loopback server's response is held on a latch, so the update stays
 * running until the test releases it. Meanwhile the test waits for the progress view naming the
 * podcast, recreates the activity, waits again, then releases the feed and waits for the bar to
 * hide.
 */
package msa.apps.podcastplayer.app.views.activities

import app.ScreenTestSupport.fragments
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.ScreenTestSupport.await
import app.db.entity.Podcast
import app.feed.LoopbackServer
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.podcasts.PodcastsFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class UpdateProgressTest {

    /** The update's progress bar (its podcast, the cancel button) shows again once the phone is turned while a slow feed updates. */
    @Test
    fun updateProgressShowsAgainAfterATurn() {
        val answer = CountDownLatch(1)
        // Every lookup blocks on the latch and then finds nothing, so the feed request hangs for
        // as long as the test needs the update to run.
        val slow = object : HashMap<String, ByteArray>() {
            override fun get(key: String): ByteArray? { answer.await(); return null }
        }
        // The held feed is answered however the test ends, so the server can stop.
        LoopbackServer(slow).use { server -> try {
            // Earlier tests' podcasts in the shared database leave the update, so its progress names this one.
            AppDatabaseDaos.podcastRepository.let { it.setPodcastsSubscribed(it.getAllPodcasts().map { p -> p.podUUID }, false) }
            // The feed URL points at the loopback server, so refreshing this podcast issues the
            // request that blocks.
            val podcast = Podcast.create(null, "Heron Slowcast", "Heron Slowcast", null, server.url("/heron-slow.xml"), null, null)
            podcast.subscribed = true
            AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
            // The view_podcasts action makes the startup activity show the subscriptions fragment,
            // whose menu starts the refresh.
            val host = Robolectric.buildActivity(StartupActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction("msa.app.action.view_podcasts")).setup()
            await("the subscriptions") { fragments(host.get().supportFragmentManager).filterIsInstance<PodcastsFragment>().firstOrNull() }
                .onOptionsMenuItemClicked(RoboMenuItem(R.id.action_refresh))
            // Returns the bar only while it is shown, titled with this podcast and offering
            // cancel; otherwise it returns null, so await keeps polling. It reads host.get() on
            // each call, so it follows the new instance after recreate.
            fun progress() = host.get().findViewById<View>(R.id.refresh_progress_bar)?.takeIf { it.isShown
                && it.findViewById<TextView>(R.id.textView_update_title).text == "Heron Slowcast" && it.findViewById<View>(R.id.btn_cancel_refresh).isShown }
            await("the update's progress") { progress() }
            // Recreation replaces the activity instance, as a screen turn would.
            host.recreate()
            await("the update's progress after the turn") { progress() }
            // Releasing the latch lets the feed request finish, so the update can end.
            answer.countDown()
            await("the update's end") { host.get().findViewById<View>(R.id.refresh_progress_bar)?.takeIf { !it.isShown } }
        } finally {
            // Calling countDown on a latch that is already at zero does nothing, so this release
            // is harmless after the one above.
            answer.countDown()
        } }
    }
}
