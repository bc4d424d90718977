/*
 * Backs a RecyclerView list of episode-filter tags that the user can reorder by dragging, delete,
 * or open by clicking. The adapter keeps its own list of NamedTag, which setTags fills. During a
 * drag, onItemMoved only animates. When the drag ends, onMoveFinished calls reorderTags to shift
 * showOrder values across the moved range, writes the moved tags back into their new slots and
 * saves them on a background coroutine. Click listeners should be set before view holders are
 * created, because setupViewHolder attaches them once per holder.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager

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
import msa.apps.podcastplayer.app.recycler.drag.DragStartListener
import msa.apps.podcastplayer.app.recycler.drag.DragStateListener
import msa.apps.podcastplayer.app.recycler.drag.ItemDragListener
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.DragGripView

/**
 * dragStartListener may be null; touching the grip then starts nothing but still consumes the
 * touch.
 */
class EpisodeFiltersAdapter(private val dragStartListener: DragStartListener?) : RecyclerView.Adapter<EpisodeFiltersAdapter.TagViewHolder>(),
    ItemDragListener {

    /**
     * Row order of the list, where an index equals the adapter position; after setTags it changes
     * only in onMoveFinished.
     */
    private val tags = ArrayList<NamedTag>()
    private var clickListener: View.OnClickListener? = null
    private var itemClickCallback: ((View, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return tags.size
    }

    /**
     * Rotates showOrder values over the range from..to: the dragged tag takes the target's value,
     * and each tag in between takes its neighbour's. Returns each changed tag mapped to its new
     * index, or null if either index is out of range or an exception occurs. Example: with
     * showOrders [10,20,30,40] and from 3 to 1, tag3 becomes 20 at index 1, tag1 becomes 30 at
     * index 2, and tag2 becomes 40 at index 3.
     */
    private fun reorderTags(from: Int, to: Int): Map<NamedTag, Int>? {
        try {
            val updatedTags = HashMap<NamedTag, Int>()
            val tmpTag = getTagAt(from) ?: return null
            var tmpShowOrder: Long = tmpTag.showOrder
            val tmpTag1: NamedTag? = getTagAt(to)
            if (tmpTag1 == null) return null
            tmpTag.showOrder = tmpTag1.showOrder
            updatedTags[tmpTag] = to
            if (from > to) {
                var i = from - 1
                while (i >= to) {
                    // At i == to the target fetched earlier is reused; its showOrder is still the
                    // original, since only tmpTag was changed before the loop.
                    val tmpTag2 = if (i != to) getTagAt(i) else tmpTag1
                    if (tmpTag2 != null) {
                        val tmpShowOrder2 = tmpTag2.showOrder
                        tmpTag2.showOrder = tmpShowOrder
                        tmpShowOrder = tmpShowOrder2
                        updatedTags[tmpTag2] = i + 1
                    }
                    i--
                }
            } else {
                // Moving down mirrors the case above. With [10,20,30] and from 0 to 2, tag1
                // becomes 10 at index 0, tag2 becomes 20 at index 1, and tag0 becomes 30 at index
                // 2.
                var i = from + 1
                while (i <= to) {
                    val tmpTag2 = if (i != to) getTagAt(i) else tmpTag1
                    if (tmpTag2 != null) {
                        val tmpShowOrder2 = tmpTag2.showOrder
                        tmpTag2.showOrder = tmpShowOrder
                        tmpShowOrder = tmpShowOrder2
                        updatedTags[tmpTag2] = i - 1
                    }
                    i++
                }
            }
            return updatedTags
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns null instead of throwing for any index outside 0 until the size, including -1.
     */
    fun getTagAt(index: Int): NamedTag? {
        return if (index in 0 until getItemCount()) tags[index] else null
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = getTagAt(position) ?: return

        // The delete button carries its tag so that the single shared clickListener can tell which
        // row was tapped.
        holder.deleteButton.tag = tag
        holder.nameView.text = tag.tagName
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TagViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.named_tag_list_item, viewGroup, false)

        return setupViewHolder(TagViewHolder(v))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViewHolder(holder: TagViewHolder): TagViewHolder {
        // Returning true consumes every touch on the grip; only ACTION_DOWN starts the drag.
        holder.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                dragStartListener?.onStartDrag(holder)
            }
            true
        }
        // The position is read at click time, so it reflects moves; it can be
        // RecyclerView.NO_POSITION if the holder is no longer bound.
        holder.itemView.setOnClickListener { view ->
            itemClickCallback?.invoke(view, holder.bindingAdapterPosition)
        }
        // The listener is captured once per holder, so a listener set later reaches only holders
        // created after that.
        holder.deleteButton.setOnClickListener(clickListener)
        return holder
    }

    /**
     * Replaces the contents with the given items, and null leaves the list empty; this method
     * makes no notify call on the RecyclerView.
     */
    fun setTags(episodeGroups: List<NamedTag>?) {
        this.tags.clear()
        episodeGroups?.let { this.tags.addAll(it) }
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        this.clickListener = clickListener
    }

    fun setOnItemClickListener(itemClickCallback: ((View, Int) -> Unit)?) {
        this.itemClickCallback = itemClickCallback
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
        // Only animates the move. tags keeps its pre-drag order until onMoveFinished, which is why
        // reorderTags reads the original indexes.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemSelected(position: Int) {

    }

    override fun onMoveFinished(fromPosition: Int, toPosition: Int): Boolean {
        // A drop in the same slot, or an empty list, skips both the reorder and the save.
        if (fromPosition == toPosition || tags.isEmpty())
            return true

        val updatedTags = reorderTags(fromPosition, toPosition)
        if (updatedTags.isNullOrEmpty()) {
            return true
        }

        // update adapter content.
        updatedTags.keys.forEach { t ->
            val showOrder = updatedTags[t] ?: return@forEach
            // Each map value is the tag's new index, so writing the tag there makes tags match the
            // order that notifyItemMoved already shows.
            tags[showOrder] = t
        }

        // Only the tags whose showOrder changed are saved, off the main thread; failures are only
        // printed.
        AppCoroutineScope.runInBackground {
            try {
                AppDatabaseDaos.namedTagRepository.updateTagsAndSync(updatedTags.keys)
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return true
    }

    override fun onDragEnded() {

    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        DragStateListener {
        val nameView: TextView = itemView.findViewById(R.id.tag_name)
        val deleteButton: ImageView = itemView.findViewById(R.id.button_delete)
        val dragHandle: DragGripView = itemView.findViewById(R.id.drag_handle)
        /**
         * Gives the dragged row an opaque theme background, which onDragCleared resets to
         * transparent.
         */
        override fun onDragSelected() {
            itemView.setBackgroundColor(ThemeColors.getBackgroundColor())
        }

        override fun onDragCleared() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

    }
}
