package app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingDataAdapter
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.apiserver.PodcastApiStubServer
import app.network.ApiClient
import app.playback.PlaybackTestSupport
import com.google.android.material.textfield.TextInputLayout
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuDialog
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView
import msa.apps.podcastplayer.app.views.nowplaying.pod.NowPlayingPodViewModel
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerControlFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the screen tests share: starting the app, waiting on the main looper, finding shown text, the API server stand-in. */
object ScreenTestSupport {

    /** Starts the app on [action] (with the [extras] of the intent) and lets it settle. */
    fun start(action: String, extras: (Intent) -> Unit = {}): StartupActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(action)
        extras(intent)
        val controller = Robolectric.buildActivity(StartupActivity::class.java, intent).setup()
        openScreens += controller
        idle()
        return controller.get()
    }

    private val openScreens = mutableListOf<ActivityController<StartupActivity>>()

    /**
     * Ends the screens that [start] opened, and those a test built itself: their lists stop following the database that
     * later tests share, whose changes would otherwise reach them between two tests, with no application to draw their
     * texts.
     */
    fun closeScreens() {
        // Screens of earlier tests that did not end theirs belong to an application that is gone.
        openScreens.filter { it.get().application === RuntimeEnvironment.getApplication() }
            .forEach { runCatching { it.pause().stop().destroy() } }
        openScreens.clear()
        // Screens that a test built itself (Robolectric.buildActivity) end the same way.
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        fun inStages(vararg stages: Stage) = stages.flatMap { monitor.getActivitiesInStage(it) }
        inStages(Stage.RESUMED).forEach { runCatching { instrumentation.callActivityOnPause(it) } }
        inStages(Stage.STARTED, Stage.PAUSED).forEach { runCatching { instrumentation.callActivityOnStop(it) } }
        inStages(Stage.CREATED, Stage.STOPPED).forEach { runCatching { instrumentation.callActivityOnDestroy(it) } }
    }

    /** Every fragment under [fm], its children's after each. */
    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    fun idle() {
        for (i in 0 until 20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Idles the main looper until [get] gives a value; fails after 10 s naming [what]. */
    fun <T> await(what: String, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** What the screen shows, for a failure's message. */
    fun texts(view: View): List<String> = (view as? TextView)?.takeIf { it.isShown }?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    fun findText(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }

    /** A real touch (down, then up) at the centre of [view], handed in through [root], the root of its window. */
    fun tap(root: View, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        tap(root, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    fun tap(root: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** The first start's intros go with a tap each. */
    fun dismissIntros(activity: Activity) = repeat(10) { if (FancyShowCaseView.isVisible(activity)) tap(activity.window.decorView, 1f, 1f) }

    /** The items of the first shown paging list under [view]. */
    fun listItems(view: View): List<Any> {
        if (view is RecyclerView && view.isShown) (view.adapter as? PagingDataAdapter<*, *>)?.let { return it.snapshot().items }
        if (view is ViewGroup) for (i in 0 until view.childCount) listItems(view.getChildAt(i)).let { if (it.isNotEmpty()) return it }
        return emptyList()
    }

    /** The control panel as the player screen shows it in the main activity, on the given episode. */
    fun openControls(podUUID: String, uuid: String): Pair<StartupActivity, PodPlayerControlFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(Intent.ACTION_MAIN)
        val host = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(host)[NowPlayingPodViewModel::class.java]
        model.setEpisode(uuid, podUUID)
        val controls = PodPlayerControlFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, controls).commitNow()
        assertTrue(PlaybackTestSupport.waitFor(10) { model.episodeItem != null })
        return host to controls
    }

    /** Lays out [list] and returns its row (the item view) that shows [text]. */
    fun row(list: RecyclerView, text: String): View = await("a row showing $text") {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // A row left from an earlier order (an item animation not ended, an update not laid out) can show its old text at another
        // item's position: a tap waits for the list to settle.
        list.itemAnimator?.endAnimations()
        if (list.hasPendingAdapterUpdates()) null else findText(list, text)?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.parent === list } }
    }

    private fun sheets(fm: FragmentManager): List<BottomSheetMenuDialog> = fm.fragments.flatMap {
        (if (it is BottomSheetMenuDialog && it.isAdded && !it.isRemoving) listOf(it) else emptyList()) + sheets(it.childFragmentManager)
    }

    /** Taps the entry titled [title] in the bottom sheet the screen shows. */
    fun pickSheetItem(activity: FragmentActivity, title: String) {
        val sheet = await("a bottom sheet") { sheets(activity.supportFragmentManager).lastOrNull()?.view }
        row(sheet.findViewById(R.id.bottom_sheet_grid_view), title).performClick()
        idle()
    }

    /** Starts the API server stand-in on a free port of this machine and points the app at it. */
    fun startApiServer(): PodcastApiStubServer {
        val server = PodcastApiStubServer.start(0)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ApiClient.SERVER_URL_KEY, "http://127.0.0.1:${server.port}").commit()
        return server
    }

    /**
     * Draws [activity]'s window as the phone shows it and returns each shown view with an id under [root] (the whole
     * window unless given: a screen's own views leave out the player panel that the main screen keeps below the window
     * while it is hidden) that has no room (0 wide or high) or lies outside the window; a scrolling list's or scroll
     * view's content need only have room. A text view with no text and no hint, which draws nothing, need only lie inside.
     */
    fun misplacedViews(activity: Activity, root: View = activity.window.decorView): List<String> {
        idle()
        val decor = activity.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        val bad = mutableListOf<String>()
        fun walk(v: View, scrolled: Boolean) {
            if (v.visibility != View.VISIBLE) return
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val blank = v is TextView && v !is EditText && v.text.isEmpty() && v.hint.isNullOrEmpty()
            val inside = scrolled || at[0] in 0 until decor.width && at[1] in 0 until decor.height
            if (v.id != View.NO_ID && (!inside || !blank && (v.width <= 0 || v.height <= 0)))
                bad += "${name(v)} ${v.width}x${v.height} @${at[0]},${at[1]}"
            val scrolls = v is RecyclerView || v is AbsListView || v is ScrollView || v is NestedScrollView
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), scrolled || scrolls)
        }
        walk(root, false)
        return bad
    }

    /**
     * The shown controls under [view] that a user can't read: a button, box, radio or switch that a tap works, with no
     * text or description; an empty input with no hint (its own or its TextInputLayout's). A row's box that only the row's tap turns
     * shows the row's state beside its title.
     */
    fun blankControls(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOfNotNull(name(view).takeIf { view.text.isEmpty() && view.hint.isNullOrEmpty() &&
            generateSequence(view.parent) { it.parent }.none { (it as? TextInputLayout)?.hint?.isNotEmpty() == true } })
        view is Button -> listOfNotNull(name(view).takeIf { view.isClickable && view.text.isEmpty() && view.contentDescription.isNullOrEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { blankControls(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Whether [view] can be seen against what is drawn behind it: drawn from [root] on the window's background, some pixel
     * of it (of a text view, of its text) differs clearly (by more than 96 in a colour channel) from the same spot drawn
     * without it (without the text).
     */
    fun standsOut(view: View, root: View = view.rootView): Boolean {
        fun drawn() = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { b ->
            Canvas(b).let { c -> root.rootView.background?.draw(c); root.draw(c) }
        }
        val text = view as? TextView
        val colors = text?.textColors
        val shown = drawn()
        if (text != null) text.setTextColor(0) else view.visibility = View.INVISIBLE
        val behind = drawn()
        if (text != null) text.setTextColor(colors) else view.visibility = View.VISIBLE
        val (x, y) = IntArray(2).also { view.getLocationInWindow(it) }.zip(IntArray(2).also { root.getLocationInWindow(it) }) { v, r -> v - r }
        return (x + (text?.totalPaddingLeft ?: 0) until x + view.width - (text?.totalPaddingRight ?: 0)).any { px ->
            (y + (text?.totalPaddingTop ?: 0) until y + view.height - (text?.totalPaddingBottom ?: 0)).any { py ->
                val a = shown.getPixel(px, py); val b = behind.getPixel(px, py)
                listOf(16, 8, 0).any { Math.abs((a shr it and 0xFF) - (b shr it and 0xFF)) > 96 }
            }
        }
    }

    private fun name(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)
}
