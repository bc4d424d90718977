/*
 * Opens the add-a-podcast-by-URL and add-a-station screens at a fixed phone size with native
 * graphics. At each stage it checks through ScreenTestSupport that no view is misplaced and no
 * control is blank. It also checks that the artwork button has a size and starts an
 * ACTION_OPEN_DOCUMENT picker. The podcast path fetches an HTML page from a loopback server that
 * links RSS feeds, then opens a found feed's edit form.
 */
package msa.apps.podcastplayer.app.views.finds

import app.ScreenTestSupport.fragments
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.ScreenTestSupport
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.ScreenTestSupport.texts
import app.feed.LoopbackServer
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.podcasts.PodcastsFragment
import msa.apps.podcastplayer.app.views.finds.podcasts.UserPodcastInputActivity
import msa.apps.podcastplayer.app.views.finds.radios.UserRadioStationInputActivity
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The add screens (a podcast by URL, a station) as a phone shows them: laid out in the window, every control labelled. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AddScreensLayoutTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    private fun assertLaidOutAndLabelled(activity: Activity) {
        // Both lists are expected to be empty; on failure, assertEquals prints the offending
        // entries.
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity))
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(activity.window.decorView))
    }

    /** Taps the artwork button, drawn with room, and returns the picker it starts. */
    private fun pickArtwork(activity: Activity): Intent {
        val button = activity.findViewById<View>(R.id.imageView_select_image_on_device)
        // The failure message gives the button's size as width x height.
        assertTrue("${button.width}x${button.height}", button.isShown && button.width > 0 && button.height > 0)
        button.performClick()
        // The shadow returns the intent the click started, which is the picker.
        return shadowOf(activity).nextStartedActivity
    }

    /** The "+" sheet's "Add a podcast by URL": the fetch form, the feeds found on a page, and a feed's edit form. */
    @Test
    fun addAPodcastByUrlShowsItsPagesLaidOutAndLabelled() {
        val page = ("<html><head><title>Shows</title><link rel=\"alternate\" type=\"application/rss+xml\" href=\"/podcast.xml\"/>" +
            "<link rel=\"alternate\" type=\"application/rss+xml\" href=\"/layout.xml\"/></head><body></body></html>").toByteArray()
        // The retitled copy lets the found feed's row be located by the text "Layout Talk".
        val second = javaClass.getResourceAsStream("/feeds/podcast.xml")!!.readBytes().toString(Charsets.UTF_8).replace("Loopback Talk", "Layout Talk").toByteArray()
        LoopbackServer(mapOf("/shows.html" to page, "/layout.xml" to second)).use { server ->
            val main = ScreenTestSupport.start("msa.app.action.view_podcasts")
            // Calls the fragment's add handler directly with the sheet item. The screen it asks
            // for is read from the shadow and built on the next line.
            fragments(main.supportFragmentManager).filterIsInstance<PodcastsFragment>().first().onAddPodcastItemClicked(BottomSheetMenuItemClicked(2, 2, null, null))
            val activity = Robolectric.buildActivity(UserPodcastInputActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            assertLaidOutAndLabelled(activity)

            // The address is the HTML page rather than a feed, so the screen must discover the
            // feeds the page links.
            activity.findViewById<EditText>(R.id.editText_apod_xml_fetch).setText(server.url("/shows.html"))
            activity.findViewById<View>(R.id.button_fetch_feed).performClick()
            // On timeout the error lists every text on screen, to show what was found instead.
            val row = runCatching { await("the found feed") { findText(activity.window.decorView, "Layout Talk")?.parent as? View } }
                .getOrElse { throw AssertionError(texts(activity.window.decorView).toString()) }
            assertLaidOutAndLabelled(activity)

            row.findViewById<View>(R.id.button_edit_pod).performClick()
            // Waits until the edit form is shown with the title filled in from the feed.
            await("the edit form") { activity.findViewById<EditText>(R.id.editText_pod_title)?.takeIf { it.isShown && it.text.toString() == "Layout Talk" } }
            assertLaidOutAndLabelled(activity)
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pickArtwork(activity).action)
        }
    }

    /** Radios' "Add a station by URL": its form, and the artwork button that picks a picture. */
    @Test
    fun addAStationShowsItsFormLaidOutAndLabelled() {
        val activity = Robolectric.buildActivity(UserRadioStationInputActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserRadioStationInputActivity::class.java)).setup().get()
        ScreenTestSupport.idle()
        assertLaidOutAndLabelled(activity)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pickArtwork(activity).action)
    }
}
