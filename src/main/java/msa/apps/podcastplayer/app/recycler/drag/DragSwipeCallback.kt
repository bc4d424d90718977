/*
 * Drives drag-to-reorder and swipe for a RecyclerView through ItemTouchHelper and reports the
 * results to an ItemDragListener. During a drag each onMove reports the single step through
 * onItemMoved, while the drag's first source position and latest target are remembered. When the
 * gesture ends, clearView reports that whole span through onMoveFinished, resets both positions
 * and then calls onDragEnded. A swipe reports the row through onItemSelected and fades the row as
 * it moves sideways. Holders that implement DragStateListener are told when a gesture starts and
 * when it is cleared.
 */
package msa.apps.podcastplayer.app.recycler.drag

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class DragSwipeCallback(private var moveListener: ItemDragListener?, private val swipeEnabled: Boolean, private val longPressDragEnabled: Boolean) : ItemTouchHelper.Callback() {
    private var dragFromPosition = RecyclerView.NO_POSITION
    private var dragToPosition = RecyclerView.NO_POSITION

    companion object {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Any non-idle state, drag or swipe, counts as selected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is DragStateListener) {
            val holder = viewHolder as DragStateListener
            holder.onDragSelected()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        moveListener?.onItemSelected(viewHolder.bindingAdapterPosition)
    }

    fun clearMoveListener() {
        moveListener = null
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Restores the opacity that onChildDraw lowers during a swipe.
        viewHolder.itemView.alpha = 1.0f
        if (viewHolder is DragStateListener) {
            val holder = viewHolder as DragStateListener
            holder.onDragCleared()
        }
        // Example: dragging a row from 2 to 3 and then to 4 reports onItemMoved(2, 3) and (3, 4),
        // then onMoveFinished(2, 4) here.
        if (dragFromPosition != RecyclerView.NO_POSITION && dragToPosition != RecyclerView.NO_POSITION) moveListener?.onMoveFinished(dragFromPosition, dragToPosition)
        dragFromPosition = RecyclerView.NO_POSITION
        dragToPosition = RecyclerView.NO_POSITION
        moveListener?.onDragEnded()
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val hasGridLayoutManager = recyclerView.layoutManager is GridLayoutManager
        // grids drag in all directions and do not swipe
        val dragFlags = if (hasGridLayoutManager) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        else ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeFlags = if (hasGridLayoutManager) 0 else ItemTouchHelper.START or ItemTouchHelper.END
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun interpolateOutOfBoundsScroll(recyclerView: RecyclerView, viewSize: Int, viewSizeOutOfBounds: Int, totalSize: Int, msSinceStartScroll: Long): Int {
        // Edge scrolling moves a fixed fifth of the overflow, ignoring elapsed time: a view 100 px
        // out of bounds scrolls 20 px.
        return viewSizeOutOfBounds / 5
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades with swipe distance: a 270 px swipe on a 360 px wide row gives alpha 0.25.
            val alpha: Float = 1.0f - Math.abs(dX) / viewHolder.itemView.width.toFloat()
            viewHolder.itemView.alpha = alpha
            viewHolder.itemView.translationX = dX
        } else super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val sourceType = viewHolder.itemViewType
        val targetType = target.itemViewType
        // Rows may only swap with rows of the same view type.
        if (sourceType != targetType) return false
        val rows = recyclerView as? msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
        val toPosition = rows?.rowPosition(target) ?: target.bindingAdapterPosition
        val fromPosition = rows?.rowPosition(viewHolder) ?: viewHolder.bindingAdapterPosition
        // Only the first move of a drag sets the start position; clearView sets it back to
        // NO_POSITION.
        if (dragFromPosition == RecyclerView.NO_POSITION) dragFromPosition = fromPosition
        dragToPosition = toPosition
        moveListener?.onItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
        // Layout managers that handle drops themselves get the drop; otherwise a horizontally
        // scrolling list scrolls to the target when it touches either padded edge.
        val layoutManager = recyclerView.layoutManager ?: return
        if (layoutManager is ItemTouchHelper.ViewDropHandler) {
            layoutManager.prepareForDrop(viewHolder.itemView, target.itemView, x, y)
            return
        }
        if (layoutManager.canScrollHorizontally()) {
            if (layoutManager.getDecoratedLeft(target.itemView) <= recyclerView.paddingLeft) recyclerView.scrollToPosition(toPos)
            if (layoutManager.getDecoratedRight(target.itemView) >= recyclerView.width - recyclerView.paddingRight) recyclerView.scrollToPosition(toPos)
        }
    }
}
