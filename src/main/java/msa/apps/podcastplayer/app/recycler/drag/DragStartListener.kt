package msa.apps.podcastplayer.app.recycler.drag

import androidx.recyclerview.widget.RecyclerView

/**
 * Told by an adapter when the user grabs an item's drag handle, so the owner can start the drag.
 */
fun interface DragStartListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
