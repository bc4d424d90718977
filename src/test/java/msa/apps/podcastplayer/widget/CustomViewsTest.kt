package msa.apps.podcastplayer.widget

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CustomViewsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun layOut(view: View, w: Int = 400, h: Int = 1000) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, w, h)
    }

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
        list.setListShown(false, false)
        assertEquals(View.GONE, empty.visibility)
        list.setListShown(true, false)
        assertEquals(View.VISIBLE, empty.visibility)
        rows.count = 3
        rows.notifyItemRangeInserted(0, 3)
        assertEquals(View.GONE, empty.visibility)
        layOut(list)
        assertEquals(rows, list.adapter)
        assertEquals(header, (list.getChildAt(0) as ViewGroup).getChildAt(0))
        assertEquals(4, list.childCount)
    }

    @Test
    fun panelExpandsAndTellsListeners() {
        val layout = SlidingUpPanelLayout(context)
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
        assertEquals(layout.height - 100, panel.top)
        layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            layout.computeScroll()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, panel.top)
        assertEquals(listOf(SlidingUpPanelLayout.PanelState.DRAGGING, SlidingUpPanelLayout.PanelState.EXPANDED), states)
    }

    @Test
    fun tabsTellUserTapsFromSelectionsByCode() {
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
        assertEquals(listOf("A:false", "B:true", "again B"), seen)
        assertEquals(1, tabs.getSelectedTabPosition())
    }
}
