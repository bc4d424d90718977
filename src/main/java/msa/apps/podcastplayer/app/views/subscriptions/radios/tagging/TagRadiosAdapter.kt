/*
 * Binds paged radio items into rows with title, publisher, artwork, a selection checkbox and a
 * removable chip per named tag. Each bind reads the checked state from the view model's selected
 * ids and rebuilds the chips from the item's in-memory tag list. Closing a chip edits that same
 * list and deletes the stored link in the background.
 */
package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.itunestoppodcastplayer.app.R
import app.util3.TextZoomHelper
import app.imageloader.ImageLoader
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.views.subscriptions.radios.tagging.TagRadiosActivity.RadioItem
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class TagRadiosAdapter(private val viewModel: TagRadiosViewModel?, diffCallback: DiffUtil.ItemCallback<RadioItem>) : BasePagingAdapter<RadioItem, TagRadiosAdapter.TagViewHolder>(diffCallback) {

    override fun onBindViewHolder(viewHolder: TagViewHolder, position: Int) {
        // A null item (a page not loaded yet) leaves the row unbound.
        val radioItem = getItem(position) ?: return
        viewHolder.itemView.tag = radioItem.radioUUID
        // With no view model or no matching id, the box stays unchecked.
        viewHolder.selectionBox.isChecked = viewModel?.selectedIds?.contains(radioItem.radioUUID) == true
        viewHolder.titleView.text = radioItem.radioTitle

        // Holders are recycled, so chips left from a previously bound radio must be cleared first.
        viewHolder.tagGroup.removeAllViews()
        radioItem.tags?.forEach { tag ->
            if (tag.tagName.isEmpty()) {
                return@forEach
            }
            val chip = Chip(viewHolder.itemView.context,null,R.attr.tagChipStyle)
            chip.text = tag.tagName;
            // The chip keeps its NamedTag so the close listener can tell which tag was closed.
            chip.tag= tag
            viewHolder.tagGroup.addView(chip)
            // Removes the closed chip's tag from the radio and deletes the link in the background
            chip.setOnCloseIconClickListener { closedChip ->
                val tag1 = closedChip.tag as NamedTag
                radioItem.tags?.let { tags: MutableList<NamedTag> ->
                    val linkedTag = tags.firstOrNull { it.tagId == tag1.tagId } ?: return@setOnCloseIconClickListener
                    tags.remove(linkedTag)
                    // The in-memory list changes first, so a rebind drops the tag even before the
                    // database removal finishes.
                    AppCoroutineScope.runInBackground { AppDatabaseDaos.radioTagRepository.removeTagFromRadio(linkedTag.tagId, radioItem.radioUUID) }
                }
            }
        }

        viewHolder.titleView.text = radioItem.radioTitle
        // A missing publisher shows as "--".
        viewHolder.networkView.text = radioItem.radioPublisher ?: "--"
        val imgUrl = radioItem.artwork
        ImageLoader.Builder.newBuilder()
                .setRequestUrl(imgUrl)
                .setTitle(radioItem.radioTitle)
                .setSecondaryUrl(radioItem.radioUUID)
                .build()
                .loadInto(viewHolder.podImageView)

    }

    override fun getKey(item: RadioItem?): String? {
        // Items are keyed by radio id; a null item has no key.
        return item?.radioUUID
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tag_text_feeds_item, parent, false)
        // Text zoom is applied once per inflated row, not on each bind.
        TextZoomHelper.applyZoomToView(view!!)
        return attachClickListeners(TagViewHolder(view))
    }

    /**
     * Looks up the row's child views once at creation so binding does no view searches.
     */
    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.pod_source_title)
        val networkView: TextView = view.findViewById(R.id.pod_source_network)
        val tagGroup: ChipGroup = view.findViewById(R.id.textView_tag_name)
        val podImageView: ImageView = view.findViewById(R.id.imageView_pod_image)
        val selectionBox: CheckBox = view.findViewById(R.id.checkBox_selection)
    }
}
