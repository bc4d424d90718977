/*
 * Builds a feed: link by swapping the scheme of a loopback URL that has no content. It resolves
 * the link through the package manager to the podcast input screen, launches that screen with it,
 * and waits for the "No podcast found" text.
 */
package msa.apps.podcastplayer.app.views.finds

import android.content.Intent
import android.net.Uri
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.feed.LoopbackServer
import msa.apps.podcastplayer.app.views.finds.podcasts.UserPodcastInputActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedLinkTest {

    /** A feed: link to a feed that isn't there opens "Add a podcast by URL" saying no podcast was found. */
    @Test
    fun linkToAMissingFeedSaysNoPodcastFound() {
        LoopbackServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/missing-heron.xml").replace("http:", "feed:")))
                .addCategory(Intent.CATEGORY_BROWSABLE)
            // single throws unless exactly one resolved activity is the input screen, so the
            // manifest must accept a browsable feed: link.
            val screen = app.packageManager.queryIntentActivities(intent, 0).single { it.activityInfo.name == UserPodcastInputActivity::class.java.name }
            // Setting the class name makes the intent explicit, so it targets the resolved screen
            // while keeping the feed: data.
            val activity = Robolectric.buildActivity(UserPodcastInputActivity::class.java, intent.setClassName(app.packageName, screen.activityInfo.name)).setup().get()
            await("the message") { findText(activity.window.decorView, "No podcast found") }
        }
    }
}
