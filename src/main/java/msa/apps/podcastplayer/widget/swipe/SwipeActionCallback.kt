/*
 * Turns a finished horizontal swipe on a list row into one of two hooks. The direction is resolved
 * against the row's layout direction, so "end" means the trailing side in both LTR and RTL. Rows
 * implementing SwipeActionViewHolder can opt out through isSwipeable, and can supply a background,
 * icon and label for each side. onChildDraw paints these into the gap the row leaves, then lets
 * the default drawing move the row. One Paint is reused and reconfigured on each draw.
 */
package msa.apps.podcastplayer.widget.swipe

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Swipe handling for list rows: a row swiped to the end (right) goes to [onSwipedToEnd], one
 * swiped to the start (left) to [onSwipedToStart]. While a [SwipeActionViewHolder] row is
 * swiped, its background, icon and label for that side are drawn in the space it leaves.
 */
abstract class SwipeActionCallback(
    dragDirs: Int = 0,
    swipeDirs: Int = ItemTouchHelper.START or ItemTouchHelper.END
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Keeps dragging disabled and sets only the swipe directions.
     */
    constructor(swipeDirs: Int) : this(0, swipeDirs)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    open fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) {}

    open fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) {}

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Returning 0 disables swiping for that row. Rows that do not implement the interface keep
        // the directions given to the constructor.
        if (viewHolder is SwipeActionViewHolder && !viewHolder.isSwipeable) return 0
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val rtl = viewHolder.itemView.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL
        // Relative directions map directly; absolute ones flip under RTL, so RIGHT on an RTL row
        // counts as toward the start. DOWN also counts as end, while UP and any other value go to
        // the start hook.
        val toEnd = when (direction) {
            ItemTouchHelper.END, ItemTouchHelper.DOWN -> true
            ItemTouchHelper.RIGHT -> !rtl
            ItemTouchHelper.LEFT -> rtl
            else -> false
        }
        if (toEnd) onSwipedToEnd(viewHolder) else onSwipedToStart(viewHolder)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // Draws only during a swipe, only for rows of the interface, and only once the row has
        // actually moved.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder is SwipeActionViewHolder && dX != 0f) {
            val item = viewHolder.itemView
            val toRight = dX > 0
            // Moving right reaches the end in LTR but the start in RTL, so the two conditions are
            // compared with != to pick the side.
            val toEnd = toRight != (item.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL)
            // The uncovered strip: for dX = 120 on a row starting at 0 it spans 0..120; for dX =
            // -120 on a row ending at 1080 it spans 960..1080.
            val left = if (toRight) item.left else item.right + dX.toInt()
            val right = if (toRight) item.left + dX.toInt() else item.right
            val background = if (toEnd) viewHolder.endSwipeBackground else viewHolder.startSwipeBackground
            background?.setBounds(left, item.top, right, item.bottom)
            background?.draw(c)
            val icon = if (toEnd) viewHolder.endSwipeIcon else viewHolder.startSwipeIcon
            // A quarter of the row height, so a 200 px row gets a 50 px margin, used as both the
            // icon inset and the label spacing.
            val margin = item.height / 4
            var textX = (left + right) / 2f
            textPaint.textAlign = Paint.Align.CENTER
            if (icon != null) {
                // Uses the icon's intrinsic height if positive, otherwise twice the margin, capped
                // at the row height minus the margin. On a 200 px row, a 48 px icon stays 48; one
                // with no intrinsic height becomes min(100, 150) = 100.
                val size = minOf(icon.intrinsicHeight.takeIf { it > 0 } ?: margin * 2, item.height - margin)
                val top = item.top + (item.height - size) / 2
                val iconLeft = if (toRight) item.left + margin else item.right - margin - size
                icon.setBounds(iconLeft, top, iconLeft + size, top + size)
                // The icon is drawn only once the gap is wider than margin plus size, so it
                // appears only when the gap can hold it whole.
                if (abs(dX) > margin + size) icon.draw(c)
                // With an icon, the label starts one margin past it, aligned away from the icon.
                // Without one, it stays centred in the gap.
                textX = if (toRight) iconLeft + size + margin + 0f else iconLeft - margin + 0f
                textPaint.textAlign = if (toRight) Paint.Align.LEFT else Paint.Align.RIGHT
            }
            val label = if (toEnd) viewHolder.endSwipeLabel else viewHolder.startSwipeLabel
            if (!label.isNullOrEmpty()) {
                // The text size is a fifth of the row height; lowering the baseline by a third of
                // that size places the glyphs near the vertical middle.
                textPaint.textSize = item.height / 5f
                c.drawText(label, textX, item.top + item.height / 2f + textPaint.textSize / 3, textPaint)
            }
        }
        // The default call still moves the row by dX, so the drawing above fills the space the row
        // vacates.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
