/*
 * Finds the ViewHolder that owns any view nested in a row by walking up the parents to the nearest
 * RecyclerView and to that RecyclerView's direct child, then asking the RecyclerView for the
 * child's holder. A null view, or one outside any RecyclerView, gives null; inside nested lists
 * the innermost RecyclerView is used.
 */
package msa.apps.podcastplayer.app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

object ViewHolderFinder {
    private fun findRecyclerView(view: View?): RecyclerView? {
        val parent = view?.parent
        return when (parent) {
            is RecyclerView -> parent
            is View -> findRecyclerView(parent)
            else -> null
        }
    }

    private fun findRecyclerChild(view: View?): View? {
        val parent = view?.parent
        return if (parent is RecyclerView) view else if (parent is View) findRecyclerChild(parent) else null
    }

    fun findViewHolder(view: View?): RecyclerView.ViewHolder? {
        val recyclerView = findRecyclerView(view) ?: return null
        val recyclerChild = findRecyclerChild(view) ?: return null
        return recyclerView.findContainingViewHolder(recyclerChild)
    }
}
