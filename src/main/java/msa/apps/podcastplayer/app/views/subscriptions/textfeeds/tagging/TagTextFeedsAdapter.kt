/*
 * Binds paged text-feed rows into list items that show a selection checkbox, the title, the
 * publisher, artwork and one closable chip per named tag. Each row is keyed by its feed id. The
 * checkbox state is read from the view model's selected ids on every bind. Closing a chip takes
 * that tag out of the row's in-memory list at once and deletes the feed–tag link in the
 * background.
 */
package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageLoader
import app.task.AppCoroutineScope
import app.util3.TextZoomHelper
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class TagTextFeedsAdapter(private val viewModel: TagTextFeedsViewModel?,
                          diffCallback: DiffUtil.ItemCallback<TagTextFeedsActivity.TagTextFeedsRowHolder>)
    : BasePagingAdapter<TagTextFeedsActivity.TagTextFeedsRowHolder, TagTextFeedsAdapter.TagViewHolder>(diffCallback) {

    /**
     * A null item gives a null key.
     */
    override fun getKey(item: TagTextFeedsActivity.TagTextFeedsRowHolder?): String? {
        return item?.feedId
    }

    override fun onBindViewHolder(viewHolder: TagViewHolder, position: Int) {
        // A position with no loaded item leaves the recycled view unchanged.
        val rowHolder = getItem(position) ?: return
        viewHolder.itemView.tag = rowHolder.feedId
        // A null view model or a null selection list both show the row unchecked.
        viewHolder.selectionBox.isChecked = viewModel?.selectedIds?.contains(rowHolder.feedId) ?: false
        viewHolder.titleText.text = rowHolder.title
        // Recycled holders still contain the previous row's chips, so they are cleared before new
        // ones are added.
        viewHolder.tagGroup.removeAllViews()
        rowHolder.tags?.forEach { tag ->
            if (tag.tagName.isEmpty()) return@forEach
            val chip = Chip(viewHolder.itemView.context, null, R.attr.tagChipStyle)
            chip.text = tag.tagName
            // The chip carries its NamedTag so removeTagFromFeed can recover the tag from the
            // clicked view alone.
            chip.tag = tag
            viewHolder.tagGroup.addView(chip)
            // Closing a chip removes that tag from the feed
            chip.setOnCloseIconClickListener { removeTagFromFeed(rowHolder, it) }
        }
        viewHolder.titleText.text = rowHolder.title
        // A missing publisher is shown as "--".
        viewHolder.networkText.text = rowHolder.publisher ?: "--"
        ImageLoader.Builder
                .newBuilder()
                .setRequestUrl(rowHolder.imageUrl)
                .setTitle(rowHolder.title)
                .setSecondaryUrl(rowHolder.feedId)
                .build()
                .loadInto(viewHolder.podImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.tag_text_feeds_item, parent, false)
        // Zoom is applied once at inflation, so every recycled row keeps it without reapplying on
        // bind.
        TextZoomHelper.applyZoomToView(itemView)
        return attachClickListeners(TagViewHolder(itemView))
    }

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.pod_source_title)
        val networkText: TextView = view.findViewById(R.id.pod_source_network)
        val tagGroup: ChipGroup = view.findViewById(R.id.textView_tag_name)
        val podImage: ImageView = view.findViewById(R.id.imageView_pod_image)
        val selectionBox: CheckBox = view.findViewById(R.id.checkBox_selection)
    }

    companion object {
        /**
         * Tags are matched by tagId, not by object identity. If the row has no tag list, or the
         * tag is already gone, nothing is removed and nothing is written. The in-memory list
         * changes before the background delete finishes.
         */
        private fun removeTagFromFeed(row: TagTextFeedsActivity.TagTextFeedsRowHolder, chip: View) {
            // Relies on onBindViewHolder having stored a NamedTag on every chip.
            val tag = chip.tag as NamedTag
            val tagList = row.tags ?: return
            val tagToRemove = tagList.firstOrNull { it.tagId == tag.tagId } ?: return
            tagList.remove(tagToRemove)
            AppCoroutineScope.runInBackground {
                AppDatabaseDaos.feedTagRepository.removeTagFromFeed(tagToRemove.tagId, row.feedId)
            }
        }
    }
}
