/*
 * Lets a ViewHolder react when a drag or swipe starts and ends.
 */
package msa.apps.podcastplayer.app.recycler.drag

interface DragStateListener {
	fun onDragCleared()
	fun onDragSelected()
}
