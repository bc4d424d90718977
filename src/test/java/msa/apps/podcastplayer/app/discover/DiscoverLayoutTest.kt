/*
 * Renders Discover at a phone size with native graphics, against a PodcastApiStubServer started
 * before each test and stopped after it. discover opens the app, switches to the Discover page and
 * waits for the search bar. It returns the activity along with the bar's parent view as the
 * screen. Searches are typed into the bar's EditText and submitted through the editor's search
 * action. Each layout step must leave ScreenTestSupport.misplacedViews empty.
 */
package msa.apps.podcastplayer.app.discover

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.ScreenTestSupport
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.ScreenTestSupport.texts
import app.apiserver.PodcastApiStubServer
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Discover's home, its search results and Top charts as a phone shows them, with the API server stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DiscoverLayoutTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    private lateinit var server: PodcastApiStubServer

    @Before
    fun startServer() {
        server = ScreenTestSupport.startApiServer()
    }

    @After
    fun stopServer() = server.stop()

    private fun discover(): Pair<Activity, View> {
        val activity = ScreenTestSupport.start(Intent.ACTION_MAIN)
        activity.openScreen(ScreenType.DISCOVER_PAGE)
        // The search bar's parent becomes the screen root, so later text lookups and layout checks
        // stay inside Discover rather than the whole window.
        return activity to await("Discover") { activity.findViewById<View>(R.id.search_view) }.parent as View
    }

    /**
     * Takes the first EditText among the bar's direct children; first throws
     * NoSuchElementException if there is none.
     */
    private fun searchInput(screen: View): EditText = (screen.findViewById<ViewGroup>(R.id.search_view).let { bar ->
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is EditText } as EditText })

    @Test
    fun homeSearchResultsAndTopChartsShowInTheWindow() {
        val (activity, screen) = discover()
        // The block yields null until the featured title is shown with a non-zero height, that is,
        // laid out; if await fails, the error is replaced by one listing every text on the screen.
        runCatching { await("the featured podcasts") { findText(screen, "Code and Coffee")?.takeIf { it.isShown && it.height > 0 } } }
            .getOrElse { throw AssertionError(texts(screen).toString()) }
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity, screen))

        // A typed search shows the server's podcast as a row with its subscribe button.
        val input = searchInput(screen)
        input.requestFocus()
        input.setText("science")
        // IME_ACTION_SEARCH plays the keyboard's search key, which submits the typed words.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        input.clearFocus()
        val title = runCatching { await("the result") { findText(screen, "Morning Science Hour")?.takeIf { it.isShown } } }
            .getOrElse { throw AssertionError(texts(screen).toString()) }
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity, screen))
        // The subscribe button is looked up within the title's parent, so it must sit in the same
        // row as the result.
        val subscribe = (title.parent as View).findViewById<View>(R.id.imageView_subscribe_podcast)
        assertTrue("${subscribe.width}x${subscribe.height}", subscribe.isShown && subscribe.width > 0 && subscribe.height > 0)
        // The rating line (stars, ratings, subscribers, episodes) draws all of itself within its width.
        val rating = (title.parent as View).findViewById<View>(R.id.rating_state)
        // The bitmap is twice the view's width and starts fully transparent, so anything drawn
        // past the right edge lands in the right half, where the next check requires every pixel
        // to stay 0.
        val drawn = Bitmap.createBitmap(rating.width * 2, rating.height, Bitmap.Config.ARGB_8888).also { rating.draw(Canvas(it)) }
        assertTrue((rating.width until drawn.width).none { x -> (0 until drawn.height).any { y -> drawn.getPixel(x, y) != 0 } })

        // Back on the home, the Featured header's arrow opens Top charts on its featured chart.
        activity.onBackPressed()
        val home = await("the home") { screen.findViewById<RecyclerView>(R.id.main_content_list)?.takeIf { it.isShown } }
        // The arrow shares a parent with the Featured header text; the !! fails the test if that
        // header is not in the list.
        val arrow = (findText(home, activity.getString(R.string.featured))!!.parent as View).findViewById<View>(R.id.item_action_more)
        assertTrue("${arrow.width}x${arrow.height}", arrow.isShown && arrow.width > 0 && arrow.height > 0)
        arrow.performClick()
        // A shown list with no children has not bound any rows yet, so the wait goes on until at
        // least one row exists.
        val chart = await("the top charts") { activity.findViewById<RecyclerView>(R.id.top_charts_list)?.takeIf { it.isShown && it.childCount > 0 } }
        assertTrue(texts(chart).toString(), texts(chart).contains("Code and Coffee"))
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity, chart.parent.parent as View))
    }

    /** After the keyboard's search key the dim layer is gone: a tap on the result opens the podcast. */
    @Test
    fun resultTakesATapAfterTheSearchKey() {
        val (activity, screen) = discover()
        val input = searchInput(screen)
        input.requestFocus()
        input.setText("Science")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val title = await("the result") { findText(screen, "Morning Science Hour")?.takeIf { it.isShown } }
        ScreenTestSupport.dismissIntros(activity)
        ScreenTestSupport.tap(activity.window.decorView, title)
        // nextStartedActivity returns null until an activity start is recorded, so await waits for
        // the podcast screen's intent.
        val opened = await("the podcast opened") { shadowOf(activity).nextStartedActivity }
        assertEquals("msa.app.action.view_single_podcast", opened.action)
    }

    /** The two search sub-options belong to the search options panel: hidden with it, and labelled when the search box opens it. */
    @Test
    fun searchSubOptionsShowWithTheSearchOptionsOnly() {
        val (_, screen) = discover()
        val byTitle = screen.findViewById<RadioButton>(R.id.search_sub_type_option_1)
        val byPublisher = screen.findViewById<RadioButton>(R.id.search_sub_type_option_2)
        // Before the search box has focus neither option may be shown; if one is, the message
        // gives both labels.
        assertFalse("shown as '${byTitle.text}' / '${byPublisher.text}'", byTitle.isShown || byPublisher.isShown)

        searchInput(screen).requestFocus()
        // Idling lets the focus change show the options panel before visibility is checked.
        ScreenTestSupport.idle()
        assertTrue(byTitle.isShown && byPublisher.isShown)
        assertEquals(listOf(screen.context.getString(R.string.search_by_podcast_title), screen.context.getString(R.string.search_by_podcast_publisher)),
            listOf(byTitle.text.toString(), byPublisher.text.toString()))
        byPublisher.performClick()
        // Choosing one option must uncheck the other.
        assertTrue(byPublisher.isChecked && !byTitle.isChecked)
    }
}
