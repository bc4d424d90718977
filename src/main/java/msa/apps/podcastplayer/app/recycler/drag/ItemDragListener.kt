/*
 * Receives each drag step, the finished move, swipes and the end of a drag.
 */
package msa.apps.podcastplayer.app.recycler.drag

interface ItemDragListener {
	fun onItemMoved(fromPos: Int, toPos: Int) : Boolean
	fun onMoveFinished(fromPos: Int, toPos: Int) : Boolean
	fun onItemSelected(position: Int)
	fun onDragEnded()
}
