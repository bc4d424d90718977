/*
 * Shows an episode's show notes as one row of rendered HTML, with an optional plain-text line
 * above it. When the HTML text is null or empty there are no rows. setHtmlText swaps the text and
 * diffs a zero-or-one item list, so the row is inserted, removed or changed. Time values that come
 * back from the HTML view go to dateClickListener. The fragment is held weakly, and clearListeners
 * drops it and the listener, after which binding is skipped.
 */
package msa.apps.podcastplayer.app.chapters.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import java.lang.ref.WeakReference
import app.ids.AppSettingsManager
import app.util3.TextZoomHelper
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView

internal class ShowNotesAdapter(fragment: Fragment, @LayoutRes itemLayoutResId: Int) :
    BaseUuidAdapter<ShowNotesAdapter.ShowNotesViewHolder>() {
    private val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
    private var htmlText: String? = null
    private val itemLayoutResId: Int = itemLayoutResId
    /**
     * Receives a time in milliseconds from the HTML view's callback, and when it is null the event
     * is dropped.
     */
    var dateClickListener: ((startTimeMs: Long) -> Unit)? = null
    /**
     * Read only when the row binds, so setting it alone does not refresh a row that is already
     * shown.
     */
    var plainText: String? = null

    class ShowNotesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable because the inflated layout may have no such view, and binding writes to it
         * through a safe call.
         */
        val dateView: TextView? = view.findViewById(R.id.textView_episode_date)
        val htmlView: HtmlTextView = view.findViewById(R.id.episode_html_text)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowNotesViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(itemLayoutResId, parent, false)
        return attachListeners(ShowNotesViewHolder(v).also {
            // Zoom is applied once per holder when it is created, not on each bind.
            TextZoomHelper.applyZoomToView(it.htmlView)
        })
    }

    /**
     * An empty string counts as no notes, the same as null.
     */
    override fun getItemCount(): Int = if (htmlText.isNullOrEmpty()) 0 else 1
    override fun getItemId(position: Int): Long = position.toLong()
    override fun clearListeners() {
        dateClickListener = null
        fragmentRef.clear()
        super.clearListeners()
    }

    override fun onBindViewHolder(viewHolder: ShowNotesViewHolder, position: Int) {
        fragmentRef.get() ?: return
        viewHolder.dateView?.text = this.plainText
        // The lambda reads dateClickListener when it fires, so a listener set or cleared after
        // binding is the one used.
        viewHolder.htmlView.setHtmlFromStringAsync(this.htmlText, true) { t ->
            this.dateClickListener?.invoke(t)
        }
    }

    fun setHtmlText(text: String?) {
        val oldTexts = this.htmlText
        this.htmlText = text
        // Example: null to "a" gives sizes 0 and 1, which is one insert; "a" to "b" gives a
        // position-0 match with different contents, which is a change; "b" to "" is a removal.
        val diffCallback = TextDiffCallback(htmlText, oldTexts)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    class TextDiffCallback internal constructor(
        private val newTexts: String?, private val oldTexts: String?
    ) : DiffUtil.Callback() {
        // Size of the old list: one item if there is text
        override fun getOldListSize(): Int = if (oldTexts.isNullOrEmpty()) 0 else 1

        // Size of the new list: one item if there is text
        override fun getNewListSize(): Int = if (newTexts.isNullOrEmpty()) 0 else 1

        // Compares the texts
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldTexts == newTexts
        }

        // Compares the positions only
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItemPosition == newItemPosition
        }

    }

}
