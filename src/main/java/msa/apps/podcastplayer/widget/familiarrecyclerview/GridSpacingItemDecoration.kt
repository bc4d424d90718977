/*
 * Sets the gaps around the cells of a FamiliarRecyclerView grid. Every cell gets spacing below it,
 * and cells in the first row also get it above. Left and right gaps depend on the cell's column
 * among spanCount columns: an outer column gets the full spacing on its outer edge and half of it
 * on its inner edge.
 */
package msa.apps.podcastplayer.widget.familiarrecyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The position among the rows, the header views not counted: a header (the search box) takes the whole row and gets no gap.
        val position = (parent as FamiliarRecyclerView).rowPosition(parent.getChildViewHolder(view))
        // Views with no row position keep whatever offsets outRect already holds.
        if (position == RecyclerView.NO_POSITION) return
        outRect.bottom = spacing

        if (spanCount > 2) {

            when {
                position == 0 -> {
                    outRect.left = spacing
                    outRect.right = spacing / 2
                }
                // Example with spacing 16 and spanCount 3: position 3 is in column 0 (left 16,
                // right 8), position 4 is in the middle (8 and 8), and position 5 is in column 2
                // (left 8, right 16).
                position % spanCount == 0 -> {
                    outRect.left = spacing
                    outRect.right = spacing / 2
                }
                (position % spanCount) == spanCount - 1 -> {
                    outRect.left = spacing / 2
                    outRect.right = spacing
                }
                else -> {
                    outRect.left = spacing / 2
                    outRect.right = spacing / 2
                }
            }
        } else {
            if (position == 0) {
                outRect.left = spacing
                outRect.right = spacing / 2
            } else if (position % spanCount != 0) {
                // With spanCount 2, odd positions form the right column. With spanCount 1, every
                // position has remainder 0 and takes the else branch.
                outRect.left = spacing / 2
                outRect.right = spacing
            } else {
                outRect.left = spacing
                outRect.right = spacing / 2
            }
        }

        // Only positions 0 to spanCount − 1 make up the first row; later rows rely on the bottom
        // gap of the row above them.
        if (position < spanCount) {
            // top edge
            outRect.top = spacing
        } else {
            outRect.top = 0
        }
    }
}
