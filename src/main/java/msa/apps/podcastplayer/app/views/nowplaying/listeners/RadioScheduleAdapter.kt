/*
 * Shows a radio station's schedule in a RecyclerView, one row per ScheduleEntry with its title and
 * start-time text. updateItems replaces the list and diffs it against the previous one with
 * ScheduleDiffCallback, so only changed rows are notified; binding reads rows through the
 * bounds-checked getItemAt.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.radio.ScheduleEntry
import com.itunestoppodcastplayer.app.R
import java.util.LinkedList
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter

class RadioScheduleAdapter : BaseUuidAdapter<RadioScheduleAdapter.ScheduleViewHolder>() {

    class ScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.title)
        val startTimeView: TextView = view.findViewById(R.id.start_time)
    }

    /**
     * Takes the new list first and the old list second, the order updateItems uses. Entries are
     * matched by equality, and contents count as unchanged whenever the two positions are equal.
     */
    class ScheduleDiffCallback(private val newItems: List<ScheduleEntry>,
                               private val oldItems: List<ScheduleEntry>) : DiffUtil.Callback() {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItemPosition == newItemPosition
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldIt = oldItems[oldItemPosition]
            val newIt = newItems[newItemPosition]
            return oldIt == newIt
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }
    }

    private var items: MutableList<ScheduleEntry> = LinkedList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.radio_schedule_list_item, parent, false)
        return ScheduleViewHolder(v)
    }

    /**
     * A fresh list is built so the previous one stays intact for the diff. A null argument acts as
     * an empty list, so every current row is removed.
     */
    fun updateItems(list: List<ScheduleEntry>?) {
        val oldItems = items
        items = LinkedList()
        if (list != null)
            items.addAll(list)
        val diff = DiffUtil.calculateDiff(ScheduleDiffCallback(items, oldItems))
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids are row positions, so after an insert or removal the same id can refer to another entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun clearListeners() {
        items.clear()
        super.clearListeners()
    }

    /**
     * Any index outside 0 until the item count gives null, and onBindViewHolder then sets both
     * texts to null.
     */
    fun getItemAt(i: Int): ScheduleEntry? {
        if (i < 0 || i >= items.size)
            return null
        return items[i]
    }

    override fun onBindViewHolder(viewHolder: ScheduleViewHolder, i: Int) {
        val item = getItemAt(i)
        viewHolder.titleView.text = item?.title
        viewHolder.startTimeView.text = item?.startTimeText
    }
}
