/*
 * Shows the tags in a drag-sortable RecyclerView list and writes any new order back to the
 * database. A touch on a row's grip starts a drag through the DragStartListener. While the row
 * moves, only the animation is updated. When the drop lands, the adapter reorders its list and
 * saves the changed tags in the background. Tapping a row opens the activity's edit dialog, and
 * the delete button passes its tag to a click listener set from outside.
 */
package msa.apps.podcastplayer.app.views.tags

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import app.task.AppCoroutineScope
import com.itunestoppodcastplayer.app.R
import java.lang.ref.WeakReference
import msa.apps.podcastplayer.app.recycler.drag.DragStartListener
import msa.apps.podcastplayer.app.recycler.drag.DragStateListener
import msa.apps.podcastplayer.app.recycler.drag.ItemDragListener
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.DragGripView

internal class TagListAdapter(activity: ManageTagsActivity, private val listener: DragStartListener?) : RecyclerView.Adapter<TagListAdapter.TagViewHolder>(), ItemDragListener {

    /**
     * Backing list supplied by setTags, or null before that; getItemCount reports 0 while it is
     * null.
     */
    private var tags: MutableList<NamedTag>? = null

    private var clickListener: View.OnClickListener? = null

    /**
     * Held weakly so that clicks after the activity is gone do nothing instead of reaching a
     * finished activity.
     */
    private val activityRef: WeakReference<ManageTagsActivity?> = WeakReference(activity)

    private fun getTagAt(position: Int): NamedTag? {
        return tags?.get(position)
    }

    override fun onDragEnded() {

    }

    /**
     * The list has not been reordered yet at this point, because onItemMoved only animates, so
     * positions refer to the order from before the drag. The dragged tag takes the target's
     * showOrder, and each tag in between takes its neighbour's value, shifting by one. For
     * example, with orders 10,20,30,40 and a move from 3 to 1, tag3 gets 20 at position 1, tag1
     * gets 30 at position 2 and tag2 gets 40 at position 3.
     */
    private fun buildMoveMap(fromPostion: Int, toPosition: Int): Map<NamedTag, Int>? {
        try {
            val positionToTagMap = HashMap<NamedTag, Int>()

            val ftag = getTagAt(fromPostion) ?: return positionToTagMap
            var tto = ftag.showOrder
            val ttag = getTagAt(toPosition) ?: return positionToTagMap
            ftag.showOrder = ttag.showOrder
            positionToTagMap[ftag] = toPosition

            if (fromPostion > toPosition) {
                var i = fromPostion - 1
                while (i >= toPosition) {
                    val tag = getTagAt(i)
                    if (tag != null) {
                        val tti = tag.showOrder
                        tag.showOrder = tto
                        positionToTagMap[tag] = i + 1
                        tto = tti
                    }
                    i--
                }
            } else {
                var i = fromPostion + 1
                while (i <= toPosition) {
                    val tag = getTagAt(i)
                    if (tag != null) {
                        val tti = tag.showOrder
                        tag.showOrder = tto
                        positionToTagMap[tag] = i - 1
                        tto = tti
                    }
                    i++
                }
            }
            return positionToTagMap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onMoveFinished(fromPosition: Int, toPosition: Int): Boolean {
        // Returns true on every path, including no-ops and failures.
        if (fromPosition == toPosition ||
            tags.isNullOrEmpty()
        )
            return true

        val positionToTagMap = buildMoveMap(fromPosition, toPosition)

        if (positionToTagMap.isNullOrEmpty())
        // something went wrong, nothing to update.
            return true

        // Puts each affected tag into its new slot so the list matches what the drag animation
        // already shows.
        positionToTagMap.keys.forEach { tag ->
            val position = positionToTagMap[tag] ?: return@forEach
            tags?.set(position, tag)
        }

        // Only the tags whose order changed are saved, off the main thread, and a failure is only
        // logged.
        AppCoroutineScope.runInBackground {
            try {
                AppDatabaseDaos.namedTagRepository.updateTagsAndSync(positionToTagMap.keys)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    override fun onItemSelected(position: Int) {

    }

    override fun getItemCount(): Int {
        return tags?.size ?: 0
    }

    /**
     * Reports only the visual move; the data is reordered once, in onMoveFinished, using the
     * overall start and end positions.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onBindViewHolder(viewHolder: TagViewHolder, position: Int) {
        val tag = getTagAt(position) ?: return

        // The delete listener reads the tag from the button itself, so it must be re-set each time
        // the holder is rebound.
        viewHolder.deleteButton.tag = tag
        viewHolder.tagName.text = tag.tagName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.named_tag_list_item, parent, false)
        val viewHolder = TagViewHolder(v)
        return bindListeners(viewHolder)
    }

    internal class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        DragStateListener {
        val tagName: TextView = itemView.findViewById(R.id.tag_name)
        override fun onDragCleared() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun onDragSelected() {
            itemView.setBackgroundColor(ThemeColors.backgroundColor)
        }

        val deleteButton: ImageView = itemView.findViewById(R.id.button_delete)
        val dragHandle: DragGripView = itemView.findViewById(R.id.drag_handle)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners(viewHolder: TagViewHolder): TagViewHolder {
        viewHolder.dragHandle.setOnTouchListener(ManageTagsTouchListener(this, viewHolder))
        viewHolder.itemView.setOnClickListener(ManageTagsItemClickListener(this, viewHolder))
        viewHolder.deleteButton.setOnClickListener(clickListener)
        return viewHolder
    }

    fun setClickListener(l: View.OnClickListener?) {
        clickListener = l
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh.
     */
    fun setTags(data: MutableList<NamedTag>?) {
        tags = data
    }

    internal class ManageTagsTouchListener(
        private val adapter: TagListAdapter,
        private val holder: TagViewHolder,
    ) : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            return handleTouchEvent(adapter, holder, view, event)
        }
    }

    internal class ManageTagsItemClickListener(
        private val adapter: TagListAdapter,
        private val holder: TagViewHolder,
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            handleItemClick(adapter, holder, view)
        }
    }

    companion object {

        private fun handleTouchEvent(
            adapter: TagListAdapter,
            holder: TagViewHolder,
            view: View?,
            event: MotionEvent,
        ): Boolean {
            // Returning true for every event keeps the grip's touches from reaching the row.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    adapter.listener?.onStartDrag(holder)
                }
            }
            return true
        }

        private fun handleItemClick(
            adapter: TagListAdapter,
            holder: TagViewHolder,
            view: View?,
        ) {
            // The holder can lose its position during removal or a layout change, and then the
            // click is ignored.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val tag = adapter.getTagAt(holder.bindingAdapterPosition) ?: return
            adapter.activityRef.get()?.showEditTagDialog(holder.bindingAdapterPosition, tag)
        }
    }

}
