/*
 * Backs the drag-to-reorder list of playlist tags on the tag edit screen. setTags wraps each
 * incoming NamedTag in a PlaylistTag kept in a LinkedList whose indexes are the adapter positions.
 * onBindViewHolder draws each row, a row click hands a PlaylistTag built from that row to the
 * activity's editTag, and a touch-down on the grip starts a drag. During the drag only the
 * animation changes. onMoveFinished then rewrites show orders through buildMoveMap, puts the
 * changed tags in their new slots and saves them on a background coroutine.
 */
package msa.apps.podcastplayer.app.views.playlists.tags

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.task.AppCoroutineScope

import com.itunestoppodcastplayer.app.R

import java.util.LinkedList

import msa.apps.podcastplayer.app.recycler.drag.DragStartListener
import msa.apps.podcastplayer.app.recycler.drag.DragStateListener
import msa.apps.podcastplayer.app.recycler.drag.ItemDragListener
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTag
import msa.apps.podcastplayer.widget.DragGripView

import top.defaults.drawabletoolbox.DrawableBuilder

class PlaylistTagListAdapter(
    private val activity: PlaylistTagsEditActivity,
    private val dragListener: DragStartListener?
) : RecyclerView.Adapter<PlaylistTagListAdapter.TagViewHolder>(),
    ItemDragListener {

    /**
     * Backing rows, index for index with adapter positions; it is reordered only in
     * onMoveFinished, not during the drag.
     */
    private val tags = LinkedList<PlaylistTag>()
    private var clickListener: View.OnClickListener? = null

    private fun getTag(position: Int): PlaylistTag? {
        // Any position outside the list gives null, including the -1 of RecyclerView.NO_POSITION,
        // so callers can bail out with an elvis return.
        return if (position in 0..<tags.size)
            tags[position]
        else null
    }

    private fun getResString(resId: Int): String {
        return activity.getString(resId)
    }

    fun notifyTagChanged(tag: PlaylistTag?) {
        if (tag == null)
            return
        // Matches by tagId, so an edited tag object replaces the row holding the same id; a tag
        // with no matching id is ignored.
        val index = tags.indexOfFirst { it.tagId == tag.tagId }
        if (index > -1) {
            tags[index] = tag
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.playlist_tag_list_item,
                parent, false
            )
        return bindListeners(TagViewHolder(view))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(
        viewHolder: TagViewHolder, position: Int
    ) {
        // Attached before the early return so every bound row gets the current listener; the
        // delete button's view tag carries the row's PlaylistTag for that listener to read.
        viewHolder.deleteButton.setOnClickListener(clickListener)
        val tag = getTag(position) ?: return
        viewHolder.deleteButton.tag = tag
        viewHolder.nameText.text = tag.tagName
        viewHolder.priorityText.text = tag.priority.toString()
        viewHolder.downloadSwitch.setImageResource(
            if (tag.startDownload) R.drawable.check_box_black_24dp else R.drawable.check_box_outline_blank_black_24dp
        )
        viewHolder.removePlayedSwitch.setImageResource(
            if (tag.removePlayed) R.drawable.check_box_black_24dp else R.drawable.check_box_outline_blank_black_24dp
        )
        viewHolder.playModeText.text = getResString(tag.playMode.stringResId)
        // The default playlist id is read from settings on every bind, so a row only reflects a
        // change of default after it is rebound.
        viewHolder.defaultPlaylistSwitch.setImageResource(
            if (tag.tagId != AppSettingsManager.instance.defaultPlaylistTagId) R.drawable.check_box_outline_blank_black_24dp else R.drawable.check_box_black_24dp
        )
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onDragEnded() {

    }

    override fun onItemSelected(position: Int) {
    }

    // Gives the moved tag the order value of the target and shifts the tags in between by one,
    // mapping every changed tag to its new position.
    private fun buildMoveMap(fromPosition: Int, toPosition: Int): Map<NamedTag, Int>? {
        try {
            val moveMap = hashMapOf<NamedTag, Int>()
            // An out-of-range position yields an empty map, which onMoveFinished treats as nothing
            // to save.
            val itemMovePt = getTag(fromPosition) ?: return moveMap
            // prioritySave carries the show order freed by the previous tag down the chain,
            // starting with the moved tag's own.
            var prioritySave = itemMovePt.showOrder
            val destPt = getTag(toPosition) ?: return moveMap
            itemMovePt.showOrder = destPt.showOrder
            moveMap[itemMovePt] = toPosition

            var show: Long
            var i: Int
            // Moving up, e.g. from 3 to 1 with orders 10,20,30,40: the moved tag takes 20 at slot
            // 1, the tag at 2 takes 40 at slot 3, and the tag at 1 takes 30 at slot 2. That leaves
            // orders 10,20,30,40 ascending by position.
            if (fromPosition > toPosition) {
                i = fromPosition - 1
                while (i >= toPosition) {
                    val tag = getTag(i)
                    if (tag != null) {
                        show = tag.showOrder
                        tag.showOrder = prioritySave
                        moveMap[tag] = i + 1
                        prioritySave = show
                    }
                    i--
                }
            } else {
                // Moving down, e.g. from 0 to 2 with orders 10,20,30: the moved tag takes 30 at
                // slot 2, the tag at 1 takes 10 at slot 0, and the tag at 2 takes 20 at slot 1.
                i = fromPosition + 1
                while (i <= toPosition) {
                    val ps = getTag(i)
                    if (ps != null) {
                        show = ps.showOrder
                        ps.showOrder = prioritySave
                        moveMap[ps] = i - 1
                        prioritySave = show
                    }
                    i++
                }

            }

            return moveMap
        } catch (e: Exception) {
            // Any failure returns null, which the caller handles like an empty map.
            e.printStackTrace()
        }
        return null
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
        // Only animates; the backing list keeps its pre-drag order, so buildMoveMap can read the
        // original positions later.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onMoveFinished(fromPosition: Int, toPosition: Int): Boolean {
        // A drop back on the start slot or an empty list changes nothing.
        if (fromPosition == toPosition || tags.isEmpty())
            return true
        val moveMap = buildMoveMap(fromPosition, toPosition)
        if (moveMap.isNullOrEmpty()) {
            return true
        }
        // Keys are typed NamedTag, so the check narrows them before they go into the PlaylistTag
        // list.
        moveMap.forEach { (tag, pos) ->
            if (tag is PlaylistTag) {
                tags[pos] = tag
            }
        }
        // Saving runs off the main thread; a failure is only printed, and the in-memory order
        // stays as reordered.
        AppCoroutineScope.runInBackground {
            try {
                AppDatabaseDaos.namedTagRepository.updateTagsAndSync(
                    moveMap.keys
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners(holder: TagViewHolder): TagViewHolder {
        // The grip's touch handler returns true and so consumes every touch event on the grip.
        holder.dragHandle.setOnTouchListener { v: View, event: MotionEvent ->
            handleTouch(
                holder,
                v,
                event
            )
        }
        holder.itemView.setOnClickListener { v: View ->
            handleClick(
                holder,
                v
            )
        }
        return holder
    }

    private fun handleTouch(
        holder: TagViewHolder,
        v: View,
        event: MotionEvent
    ): Boolean {
        // Only the initial press starts the drag; later move and up events are swallowed.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            dragListener?.onStartDrag(holder)
        }
        return true
    }

    private fun handleClick(
        holder: TagViewHolder,
        view: View
    ) {
        // bindingAdapterPosition can be stale or NO_POSITION after changes, and getTag's range
        // check turns both into a no-op.
        val tag = getTag(holder.bindingAdapterPosition) ?: return
        // A new PlaylistTag is built from the row's tag rather than passing the list entry;
        // notifyTagChanged is how an edited tag is put back.
        activity.editTag(PlaylistTag(tag))
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        this.clickListener = clickListener
    }

    fun setTags(tags: List<NamedTag>?) {
        this.tags.clear()
        if (tags != null) {
            // Does not notify the adapter itself.
            tags.forEach { this.tags.add(PlaylistTag(it)) }
        }
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        DragStateListener {
        val nameText: TextView = itemView.findViewById(R.id.tag_name)
        val priorityText: TextView = itemView.findViewById(R.id.tag_priority_text)
        val playModeText: TextView = itemView.findViewById(R.id.tag_play_mode_text)
        val downloadSwitch: ImageView = itemView.findViewById(R.id.tag_download_switch)
        val removePlayedSwitch: ImageView =
            itemView.findViewById(R.id.tag_remove_played_switch)
        val defaultPlaylistSwitch: ImageView =
            itemView.findViewById(R.id.tag_default_playlist_switch)
        val deleteButton: ImageView = itemView.findViewById(R.id.button_delete)
        val dragHandle: DragGripView = itemView.findViewById(R.id.drag_handle)

        /**
         * Built once per holder, so both labels keep the secondary theme colour they had when the
         * holder was created.
         */
        init {
            priorityText.background = DrawableBuilder().rectangle()
                .solidColor(
                    ThemeColors.getColorSecondary()
                ).build()
            playModeText.background = DrawableBuilder().rectangle()
                .solidColor(
                    ThemeColors.getColorSecondary()
                ).build()
        }

        override fun onDragSelected() {
            // Highlights the row while it is picked up for dragging; onDragCleared restores a
            // transparent background.
            itemView.setBackgroundColor(ThemeColors.getBackgroundColor())
        }

        override fun onDragCleared() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }


}
