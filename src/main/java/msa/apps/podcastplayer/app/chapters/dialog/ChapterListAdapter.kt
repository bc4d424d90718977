/*
 * Shows a chapter list in a RecyclerView, with each row giving the title and the formatted start
 * time, plus a delete button for user chapters only. The selected chapter's row gets a filled
 * background. setChapters replaces the list and lets DiffUtil send row-level updates, with rows
 * matched by position. setSelectedChapter rebinds every row. A delete-button click goes through
 * onItemClick to the fragment, but only if that fragment implements ChapterChangeListener. The
 * fragment is held weakly, and after clearListeners the list is empty, binding is skipped and
 * clicks are dropped.
 */
package msa.apps.podcastplayer.app.chapters.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import java.lang.ref.WeakReference
import java.util.LinkedList
import app.chapter.Chapter
import app.chapter.ChapterType
import app.theme.ThemeColors
import app.util3.ViewUtils
import app.util4.StringHelper
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import top.defaults.drawabletoolbox.DrawableBuilder

class ChapterListAdapter internal constructor(
    fragment: Fragment,
    @LayoutRes itemLayoutResId: Int
) : BaseUuidAdapter<ChapterListAdapter.ChapterViewHolder>() {
    /**
     * A WeakReference does not keep the fragment from being garbage collected, so every use must
     * handle get() returning null.
     */
    private val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
    /**
     * setChapters replaces this with a new list instead of changing it, so the previous instance
     * can serve as the diff's old list.
     */
    private var chapters: MutableList<Chapter> = LinkedList<Chapter>()
    /**
     * Resolved once, from the application context, when the adapter is built.
     */
    private val highlightColor: Int = PRApplication.appContext.resources.getColor(R.color.navigation_item_ripper_color)
    private val itemLayoutResId: Int = itemLayoutResId
    /**
     * Rows are matched against this with ==, and null means no row is highlighted.
     */
    private var selectedChapter: Chapter? = null

    class ChapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val startTimeView: TextView = view.findViewById(R.id.start_time)
        val deleteButton: ImageView = view.findViewById(R.id.button_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(itemLayoutResId, parent, false)
        // The holder is captured instead of a position, so the row's position is read when the
        // click happens, not when the holder is created.
        return attachListeners(ChapterViewHolder(v).also { viewHolder ->
            viewHolder.deleteButton.setOnClickListener { view -> onItemClick(this, viewHolder, view) }
        })
    }

    override fun getItemCount(): Int = chapters.size
    /**
     * Ids are plain positions, so a chapter's id changes whenever rows are inserted or removed
     * before it.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun clearListeners() {
        chapters.clear()
        // From here on, onBindViewHolder returns early and onItemClick finds no fragment.
        fragmentRef.clear()
        super.clearListeners()
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        // With no fragment, the row keeps whatever it last showed.
        fragmentRef.get() ?: return
        val chapter = chapters[position]
        // The selected chapter gets an extra theme colour on top of the ripple background
        val background = if (chapter == selectedChapter) {
            DrawableBuilder()
                .ripple()
                .u()
                .rippleColor(highlightColor)
                .solidColor(ThemeColors.colorSecondary)
                .build()
        } else {
            DrawableBuilder()
                .ripple()
                .u()
                .rippleColor(highlightColor)
                .build()
        }

        holder.itemView.background = background
        holder.titleView.text = chapter.title
        holder.startTimeView.text = StringHelper.formatClock(chapter.start)
        if (chapter.chapterType == ChapterType.UserChapter) {
            ViewUtils.setVisible(holder.deleteButton)
        } else {
            // GONE also frees the button's space, so non-user rows lay out without it.
            ViewUtils.setGone(holder.deleteButton)
        }
    }

    fun setChapters(chapters: List<Chapter>?) {
        val oldChapters = this.chapters
        // A null argument leaves this new list empty, so every old row is removed.
        this.chapters = LinkedList()
        chapters?.let {
            this.chapters.addAll(chapters)
        }
        // Example: old [A,B,C] and new [A,C]. Position 0 matches with equal contents, position 1
        // matches but B differs from C so that row changes, and position 2 is removed.
        val diffCallback = ChapterDiffCallback(this.chapters, oldChapters)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setSelectedChapter(selectedChapter: Chapter?) {
        if (this.selectedChapter != selectedChapter) {
            // The comparison uses the incoming value before storing it, so passing an equal
            // chapter does nothing.
            this.selectedChapter = selectedChapter?.copy()
            notifyAllItemsChanged()
        }
    }

    /**
     * Items are matched by index, so an insertion shows up as changes to every later row plus one
     * insert at the end, not as a single insert.
     */
    class ChapterDiffCallback internal constructor(
        private val newChapters: List<Chapter>, private val oldChapters: List<Chapter>
    ) : DiffUtil.Callback() {
        // Size of the old list
        override fun getOldListSize(): Int = oldChapters.size

        // Size of the new list
        override fun getNewListSize(): Int = newChapters.size

        // Compares the chapters at both positions
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldChapters[oldItemPosition] == newChapters[newItemPosition]
        }

        // Compares the positions only
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItemPosition == newItemPosition
        }

    }

    companion object {
        private fun onItemClick(callback: ChapterListAdapter, viewHolder: ChapterViewHolder, view: View) {
            val f = callback.fragmentRef.get()
            if (f is ChapterChangeListener) {
                // During pending layout changes this can be NO_POSITION (-1) or out of date, and
                // the range check skips such clicks.
                val pos = viewHolder.bindingAdapterPosition
                if (pos in 0 until callback.chapters.size) {
                    val c = callback.chapters[pos]
                    f.onChapterChanged(c)
                }
            }
        }
    }
}
