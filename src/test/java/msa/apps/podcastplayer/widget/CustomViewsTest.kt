/*
 * Checks the app's custom widgets one behavior at a time under Robolectric. Each test builds a
 * view directly or inflates it from a layout, drives it with clicks, layout passes, adapter
 * notifications or looper idling, and asserts what the user would see or what listeners receive.
 * layOut forces an exact measure and layout without a window. themedActivity supplies an AppCompat
 * activity with the app's light theme for views that read theme attributes. settle alternates
 * short sleeps with draining the main looper, to wait for work finished on other threads. Rows and
 * SwipeRow are minimal adapter and holder fakes, and Recorder captures text drawing calls so drawn
 * positions can be compared.
 */
package msa.apps.podcastplayer.widget

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetAdapter
import msa.apps.podcastplayer.widget.bottomsheet.items.ItemType
import msa.apps.podcastplayer.widget.bottomsheet.items.SliderItem
import msa.apps.podcastplayer.widget.colorpickerview.ColorPickerView
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback
import msa.apps.podcastplayer.widget.swipe.SwipeActionViewHolder
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout
import msa.apps.podcastplayer.widget.text.SegmentTextView
import msa.apps.podcastplayer.widget.text.SingleLineRoundBackgroundTextView
import msa.apps.podcastplayer.widget.tint.TintDrawableButton
import msa.apps.podcastplayer.widget.tint.TintDrawableTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class CustomViewsTest {
    /**
     * A getter, so the application is fetched on each use instead of being kept in a field.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * EXACTLY specs force the given pixel size whatever the view asks for; the default is 400 x
     * 1000 px.
     */
    private fun layOut(view: View, w: Int = 400, h: Int = 1000) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, w, h)
    }

    /**
     * count is mutable so a test can change it and then send the matching notify call; each row is
     * a blank View.
     */
    private class Rows(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = count
    }

    @Test
    fun listShowsHeaderAboveRowsAndEmptyViewOnlyWhenLoadedAndEmpty() {
        val list = FamiliarRecyclerView(context)
        val empty = View(context)
        list.setEmptyView(empty)
        var header: View? = null
        list.addHeaderView(R.layout.search_view) { header = it }
        val rows = Rows(0)
        list.adapter = rows
        // While the list is not shown the empty view stays gone, even with zero rows; it appears
        // only once the list is shown and still empty, and hides again when rows are inserted.
        list.setListShown(false, false)
        assertEquals(View.GONE, empty.visibility)
        list.setListShown(true, false)
        assertEquals(View.VISIBLE, empty.visibility)
        rows.count = 3
        rows.notifyItemRangeInserted(0, 3)
        assertEquals(View.GONE, empty.visibility)
        layOut(list)
        // The list must hand back the test's own adapter, even with a header added.
        assertEquals(rows, list.adapter)
        // The header view sits inside a wrapping ViewGroup at child 0, so four children are the
        // header row plus the three rows.
        assertEquals(header, (list.getChildAt(0) as ViewGroup).getChildAt(0))
        assertEquals(4, list.childCount)
    }

    /**
     * The theme is set on the activity before setup(), so it is in force when the activity is
     * created.
     */
    private fun themedActivity() = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_Light) }.setup().get()

    @Test
    fun sliderRowRebindKeepsTheMovedValue() {
        // Rebinding a moved slider row (as on scrolling) must not report the row's old value.
        val list = RecyclerView(themedActivity()).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context); itemAnimator = null }
        val adapter = BottomSheetAdapter(null)
        val seen = mutableListOf<Any?>()
        adapter.listener = { _, clicked -> seen.add(clicked.data) }
        // One slider row; the listener gets each reported value through clicked.data.
        adapter.setItems(listOf(SliderItem(16, "Priority", ItemType.Slider, 1, 6, 2)))
        list.adapter = adapter
        layOut(list)
        val slider = list.getChildAt(0).findViewById<SeekBar>(R.id.bs_item_slider)
        slider.progress = 3
        adapter.notifyItemChanged(0)
        layOut(list)
        // Exactly one report, 4, after progress is set to 3; the rebind caused by
        // notifyItemChanged must add nothing to the list.
        assertEquals(listOf<Any?>(4), seen)
    }

    /** Lets background work finish and runs what it posts to the main thread, up to [times] rounds. */
    private fun settle(times: Int = 100, done: () -> Boolean = { false }) {
        // Stops as soon as done() is true, otherwise sleeps 20 ms and idles the looper each round;
        // the default of 100 rounds waits about 2 s at most.
        for (i in 0 until times) { if (done()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun htmlSetLaterIsNotReplacedByAnEarlierAsyncParse() {
        // The earlier async parse finishes after the newer html is set.
        val view = HtmlTextView(themedActivity())
        (view.context as Activity).setContentView(view)
        // The async parse starts first and the synchronous set comes second, so the later text
        // must win.
        view.setHtmlFromStringAsync("<p>Old episode notes</p>", false, null)
        view.setHtmlWithLinks("<p>New episode notes</p>", false)
        // Stops early if the old text shows up, so the assertion below catches it; otherwise it
        // waits up to about 1 s.
        settle(50) { "Old" in view.text }
        assertEquals("New episode notes", view.text.toString().trim())
    }

    @Test
    fun imageOfHtmlSetBeforeLayoutIsSizedOnceLaidOut() {
        // The image loads while the view has no width yet; it is sized at the first layout.
        val png = File(context.cacheDir, "note-image.png").also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }
        val activity = themedActivity()
        val view = HtmlTextView(activity)
        view.setHtmlWithLinks("<p>Notes <img src=\"file://${png.path}\"></p>", true)
        // Lets the image load before the view is attached, while it still has no width.
        settle()
        activity.setContentView(view)
        // single() fails unless the text holds exactly one ImageSpan.
        val image = (view.text as Spanned).let { it.getSpans(0, it.length, ImageSpan::class.java).single() }.drawable
        settle { image.bounds.width() > 0 }
        assertTrue(image.bounds.width() > 0 && image.bounds.height() > 0)
    }

    @Test
    fun panelExpandsAndTellsListeners() {
        val layout = SlidingUpPanelLayout(context)
        // The first child is the main content and the second is the sliding panel.
        layout.addView(View(context), FrameLayout.LayoutParams(-1, -1))
        val panel = View(context)
        layout.addView(panel, FrameLayout.LayoutParams(-1, -1))
        layout.setPanelHeight(100)
        val states = mutableListOf<SlidingUpPanelLayout.PanelState>()
        layout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {}
            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                states.add(newState)
            }
        })
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(layout)
        shadowOf(Looper.getMainLooper()).idle()
        // Collapsed, the panel shows only its 100 px height, so its top is the layout height minus
        // 100.
        assertEquals(layout.height - 100, panel.top)
        layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
        // Each round advances the clock by one second and then lets computeScroll step the
        // settling animation; three rounds finish the slide.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            layout.computeScroll()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, panel.top)
        // Exactly two changes, DRAGGING then EXPANDED, with no repeat or extra state.
        assertEquals(listOf(SlidingUpPanelLayout.PanelState.DRAGGING, SlidingUpPanelLayout.PanelState.EXPANDED), states)
    }

    @Test
    fun tabsTellUserTapsFromSelectionsByCode() {
        // Typed as SimpleTabLayout, so the test goes only through the base type's API.
        val tabs: SimpleTabLayout = AdaptiveTabLayout(context)
        tabs.addTab(tabs.newTab().setText("a").setTag("A"), false)
        tabs.addTab(tabs.newTab(R.layout.badged_tab).setText("b").setTag("B"), false)
        val seen = mutableListOf<String>()
        tabs.addOnTabSelectedListener(object : SimpleTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: SimpleTabLayout.Tab) { seen.add("${tab.tag}:${tabs.isUserSelection()}") }
            override fun onTabUnselected(tab: SimpleTabLayout.Tab) {}
            override fun onTabReselected(tab: SimpleTabLayout.Tab) { seen.add("again ${tab.tag}") }
        })
        tabs.selectTab(0, false)
        tabs.getTabView(1)!!.performClick()
        tabs.getTabView(1)!!.performClick()
        // Selecting by code reports false for isUserSelection, a tap on the other tab reports
        // true, and a second tap on the same tab arrives as a reselection.
        assertEquals(listOf("A:false", "B:true", "again B"), seen)
        assertEquals(1, tabs.getSelectedTabPosition())
    }

    /** Records what a view draws: texts as x and alignment. */
    private class Recorder : Canvas() {
        val texts = mutableListOf<String>()
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts.add("$text@$x ${paint.textAlign}") }
    }

    @Test
    fun recycledColorSwatchPicksItsNewPosition() {
        val grid = LayoutInflater.from(context).inflate(R.layout.color_picker, null).findViewById<ColorPickerView>(R.id.colorPicker)
        val picked = mutableListOf<Int>()
        grid.setListener { index, _ -> picked.add(index) }
        val first = grid.adapter.getView(0, null, grid)
        // Passes the view made for position 0 as the recycled view for position 1; clicking it
        // must report index 1, not 0.
        grid.adapter.getView(1, first, grid).performClick()
        assertEquals(listOf(1), picked)
    }

    @Test
    fun numberPadFromLayoutShowsZeroOnceDigitsAreDeleted() {
        val pad = LayoutInflater.from(context).inflate(R.layout.number_pad_picker_dlg, null).findViewById<NumberPadView>(R.id.number_pad_view)
        pad.findViewById<View>(R.id.digit_five).performClick()
        pad.findViewById<View>(R.id.digit_delete).performClick()
        // Typing 5 and then deleting it leaves no digits, and the display falls back to "0".
        assertEquals("0", pad.findViewById<TextView>(R.id.digits_display).text.toString())
    }

    @Test
    fun fixedSizeImageKeepsLaterLayoutRequestsAfterSameSizeSwap() {
        val image = FixedSizeImageView(context)
        image.setImageDrawable(ColorDrawable(Color.RED))
        layOut(image, 100, 100)
        image.setImageDrawable(ColorDrawable(Color.BLUE))
        image.setPadding(10, 10, 10, 10)
        // After a same-size drawable swap, a later padding change must still leave a layout
        // pending.
        assertTrue(image.isLayoutRequested)
    }

    /**
     * Only the start side has a label and maybe an icon; the end side has neither.
     */
    private class SwipeRow(view: View, override val startSwipeIcon: Drawable?) : RecyclerView.ViewHolder(view), SwipeActionViewHolder {
        override val startSwipeLabel = "Delete"
        override val startSwipeBackground: ColorDrawable? = null
        override val endSwipeIcon: Drawable? = null
        override val endSwipeBackground: ColorDrawable? = null
    }

    @Test
    fun swipeLabelWithoutIconIsCenteredAfterARowWithIcon() {
        val swipe = object : SwipeActionCallback() {}
        val list = RecyclerView(context)
        val drawn = Recorder()
        // The same callback draws a row with an icon and then a row without one, so anything left
        // over from the first row must not shift the second label.
        for (icon in listOf(ColorDrawable(Color.RED), null)) {
            val row = SwipeRow(View(context).apply { layout(0, 0, 400, 100) }, icon)
            // With the 400 px wide row moved by -200, the revealed area spans x = 200 to 400,
            // whose center is 300.
            swipe.onChildDraw(drawn, list, row, -200f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        }
        assertEquals("Delete@300.0 CENTER", drawn.texts.last())
    }

    @Test
    fun tintedDrawableViewsShowTheTintedIconBelowApi23() {
        // Below API 23 tinting wraps each compound drawable in a new wrapper; the view must show it.
        val activity = themedActivity()
        for (view in listOf(TintDrawableButton(activity), TintDrawableTextView(activity))) {
            val icon = ContextCompat.getDrawable(activity, R.drawable.pod_black_24dp)!!
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            val sdk = Build.VERSION.SDK_INT
            // SDK_INT is lowered to 22 only around the tinting call; the finally block restores
            // it, even if tinting throws, so later tests see the real level.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 22)
            try {
                if (view is TintDrawableButton) view.tintCompoundDrawables() else (view as TintDrawableTextView).tintCompoundDrawables()
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
            }
            val shown = view.compoundDrawablesRelative[0]
            // The shown drawable must be a different object, and unwrapping it must give back the
            // original icon.
            assertTrue(shown !== icon && DrawableCompat.unwrap<Drawable>(shown) === icon)
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun segmentTextSizeInSpIsScaledAndTheViewGrowsWithIt() {
        val view = SegmentTextView(context)
        // UNSPECIFIED lets the view choose its own size, so the measured height follows the text
        // size.
        val any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(any, any)
        val height = view.measuredHeight
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        view.measure(any, any)
        assertEquals(56f, view.textSize)
        assertTrue(view.measuredHeight > height)
    }

    @Test
    fun roundBackgroundTextSetOnADrawnViewIsRedrawn() {
        val view = SingleLineRoundBackgroundTextView(context)
        layOut(view, 100, 40)
        // Draws once onto a bitmap-less Canvas, so the view counts as drawn before its text
        // changes.
        view.draw(Canvas())
        view.setText("5")
        // Setting new text on the drawn view must invalidate it, which isDirty reports.
        assertTrue(view.isDirty)
    }
}
