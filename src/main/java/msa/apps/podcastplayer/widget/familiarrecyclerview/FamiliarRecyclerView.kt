package msa.apps.podcastplayer.widget.familiarrecyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R

/**
 * The app's list view: a RecyclerView with header views inflated from layouts (shown above the
 * rows of the adapter), an empty view shown once the list is loaded and has no rows (set by the
 * code, or named in the layout by app:frv_emptyViewRes), and a divider drawn between the rows.
 */
open class FamiliarRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /** Callbacks given the header view just inflated (three names for one callback). */
    fun interface OnItemLongClickListener { fun onItemLongClick(view: View) }
    fun interface FamiliarRecyclerViewItemClickListener { fun onItemClick(view: View) }
    fun interface ItemClickListener { fun onItemClick(view: View) }

    private val headers = HeaderAdapter()
    private var contentAdapter: Adapter<*>? = null
    private var emptyView: View? = null
    private var emptyViewId = View.NO_ID
    private var listShown = true
    private var divider: Drawable? = null
    private var dividerHeight = 0

    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    private val dividerDecoration = object : ItemDecoration() {
        override fun onDraw(c: Canvas, parent: RecyclerView, state: State) {
            val d = divider ?: return
            if (dividerHeight <= 0) return
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                val top = child.bottom
                d.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + dividerHeight)
                d.draw(c)
            }
        }

        override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: State) {
            if (divider != null && dividerHeight > 0) outRect.bottom = dividerHeight
        }
    }

    init {
        addItemDecoration(dividerDecoration)
        context.obtainStyledAttributes(attrs, intArrayOf(R.attr.frv_emptyViewRes)).apply {
            emptyViewId = getResourceId(0, View.NO_ID)
            recycle()
        }
    }

    /** The empty view named in the layout is found in the list's layout once it is attached. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (emptyView == null && emptyViewId != View.NO_ID) {
            setEmptyView(generateSequence(parent as? View) { it.parent as? View }.firstNotNullOfOrNull { it.findViewById<View>(emptyViewId) })
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        contentAdapter?.unregisterAdapterDataObserver(dataObserver)
        contentAdapter = adapter
        adapter?.registerAdapterDataObserver(dataObserver)
        if (adapter == null) {
            super.setAdapter(null)
        } else {
            @Suppress("UNCHECKED_CAST")
            super.setAdapter(ConcatAdapter(headers, adapter as Adapter<ViewHolder>))
        }
        ensureLayoutManager()
        updateEmptyView()
    }

    /** The adapter of the rows, without the header views. */
    override fun getAdapter(): Adapter<*>? = contentAdapter

    /**
     * The position of [holder] in the adapter of the rows, or NO_POSITION for a header. Its
     * bindingAdapterPosition counts the headers, as [getAdapter] hides the adapter that joins them.
     */
    fun rowPosition(holder: ViewHolder): Int =
        holder.absoluteAdapterPosition.let { if (it < headers.views.size) NO_POSITION else it - headers.views.size }

    // ---- header views ----

    fun addHeaderView(layoutId: Int, onInflated: ((View) -> Unit)? = null) {
        addHeader(layoutId, headers.views.size, onInflated)
    }

    fun addTopHeaderView(layoutId: Int, onInflated: ((View) -> Unit)? = null) {
        addHeader(layoutId, 0, onInflated)
    }

    fun addSearchHeaderView(layoutId: Int, onInflated: ((View) -> Unit)? = null) = addHeaderView(layoutId, onInflated)

    private fun addHeader(layoutId: Int, index: Int, onInflated: ((View) -> Unit)?) {
        if (headers.views.any { it.first == layoutId }) return
        val view = LayoutInflater.from(context).inflate(layoutId, FrameLayout(context), false)
        headers.views.add(index, layoutId to view)
        headers.notifyItemInserted(index)
        if (isLaidOut) scrollToPosition(index)
        onInflated?.invoke(view)
    }

    fun removeHeaderView(layoutId: Int) {
        val index = headers.views.indexOfFirst { it.first == layoutId }
        if (index < 0) return
        headers.views.removeAt(index)
        headers.notifyItemRemoved(index)
    }

    /** Called when leaving search mode: the search header given is removed. */
    fun setLayoutManagerFlag(layoutId: Int) = removeHeaderView(layoutId)

    fun clearHeaderViews() {
        val count = headers.views.size
        headers.views.clear()
        headers.notifyItemRangeRemoved(0, count)
    }

    // ---- empty view and list state ----

    fun setEmptyView(view: View?) {
        emptyView = view
        updateEmptyView()
    }

    /**
     * Marks the list as shown (its data loaded) or not (loading). The empty view shows only when
     * the list is shown and has no rows.
     */
    fun setListShown(shown: Boolean, animate: Boolean) {
        listShown = shown
        updateEmptyView()
        if (shown && animate) scheduleLayoutAnimation()
    }

    // The same call under the names the screens use.
    fun setListVisible(shown: Boolean, animate: Boolean) = setListShown(shown, animate)
    fun setDataLoaded(shown: Boolean, animate: Boolean) = setListShown(shown, animate)
    fun setLoaded(shown: Boolean, animate: Boolean) = setListShown(shown, animate)

    private fun updateEmptyView() {
        val view = emptyView ?: return
        val empty = (contentAdapter?.itemCount ?: 0) == 0
        view.visibility = if (listShown && empty) View.VISIBLE else View.GONE
    }

    // ---- layout ----

    /** Gives the list a vertical linear layout when none is set yet. */
    fun initLayout() = ensureLayoutManager()
    fun initRecyclerView() = ensureLayoutManager()
    fun initialize() = ensureLayoutManager()
    fun finishSetup() = ensureLayoutManager()
    fun initEmptyView() = ensureLayoutManager()
    fun resetState() = ensureLayoutManager()
    fun enableSwipe() = ensureLayoutManager()
    fun initFastScroller() {
        isVerticalScrollBarEnabled = true
        ensureLayoutManager()
    }

    private fun ensureLayoutManager() {
        if (layoutManager == null) {
            layoutManager = WrapContentLinearLayoutManager(context, VERTICAL, false)
        }
    }

    /**
     * In a grid a header view takes the whole row; the rows keep the grid's own span sizes. Cells are
     * measured at every layout: with the measurement cache, a cell that an update moves keeps the
     * size it had at its old place (or in the pre-layout) whenever that fits its new column and row.
     */
    override fun setLayoutManager(layout: LayoutManager?) {
        (layout as? GridLayoutManager)?.let { grid ->
            grid.isMeasurementCacheEnabled = false
            val rows = grid.spanSizeLookup
            grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (position < headers.views.size) grid.spanCount else rows.getSpanSize(position - headers.views.size)
            }
        }
        super.setLayoutManager(layout)
    }

    fun setupItemAnimator() {
        itemAnimator = DefaultItemAnimator()
    }

    fun runLayoutAnimation() = scheduleLayoutAnimation()

    /**
     * A grid layout animation reads each child's row and column, so its children get grid
     * parameters: the columns of the GridLayoutManager (one for another layout manager).
     */
    override fun attachLayoutAnimationParameters(child: View, params: ViewGroup.LayoutParams, index: Int, count: Int) {
        if (layoutAnimation !is GridLayoutAnimationController) {
            super.attachLayoutAnimationParameters(child, params, index, count)
            return
        }
        val animationParams = params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters
            ?: GridLayoutAnimationController.AnimationParameters().also { params.layoutAnimationParameters = it }
        val columns = (layoutManager as? GridLayoutManager)?.spanCount ?: 1
        animationParams.count = count
        animationParams.index = index
        animationParams.columnsCount = columns
        animationParams.rowsCount = (count + columns - 1) / columns
        animationParams.column = index % columns
        animationParams.row = index / columns
    }

    fun setDivider(drawable: Drawable?) {
        divider = drawable
        invalidateItemDecorations()
    }

    fun setDividerHeight(height: Int) {
        dividerHeight = height
        invalidateItemDecorations()
    }

    /** Scrolls to the row at the given position of the adapter (headers not counted). */
    fun scrollToItem(position: Int) = scrollToPosition(position + headers.views.size)

    /** The adapter position of the first row shown, or NO_POSITION. */
    val firstVisiblePosition: Int
        get() = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: NO_POSITION

    private class HeaderAdapter : Adapter<ViewHolder>() {
        val views = ArrayList<Pair<Int, View>>()

        override fun getItemViewType(position: Int): Int = views[position].first

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val container = holder.itemView as FrameLayout
            val view = views[position].second
            if (view.parent !== container) {
                (view.parent as? ViewGroup)?.removeView(view)
                container.removeAllViews()
                container.addView(view)
            }
        }

        override fun getItemCount(): Int = views.size
    }
}
