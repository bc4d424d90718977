/*
 * Binds paged SelectItem rows into a list of tag rows and podcast rows, each with a checkbox.
 * getItemViewType picks the kind from isTagType, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder sends each holder to its binder. Checked state is read from the
 * view model's podcastIds or tagIds, so the adapter keeps no selection of its own.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageLoader
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter

class PodcastSelectionAdapter(
    private val viewModel: PodcastSelectionViewModel?,
    diffCallback: DiffUtil.ItemCallback<SelectItem>
) :
    BasePagingAdapter<SelectItem, PodcastSelectionAdapter.BaseViewHolder>(
        diffCallback
    ) {

    /**
     * View type codes; onCreateViewHolder maps any value other than tagViewType to the podcast
     * layout.
     */
    private val podcastViewType = 0
    private val tagViewType = 1


    override fun getKey(item: SelectItem?): String? {
        return item?.itemId
    }

    private fun bindPodcastViewHolder(holder: PodcastViewHolder, position: Int) {
        val item = getItemAt(position) ?: return
        val itemView = holder.itemView
        // Podcast rows get a String view tag, while tag rows get a Long, so code reading the tag
        // must expect the type that matches the row kind.
        itemView.tag = item.itemId
        val checkBox: CheckBox = holder.checkBox
        // The == true comparison makes a null viewModel or null list show as unchecked.
        checkBox.isChecked = viewModel?.podcastIds?.contains(item.itemId) == true

        val dateTextView: TextView = holder.titleView
        dateTextView.text = item.title
        val publisherTextView: TextView = holder.publisherView
        // A null publisher is shown as "--".
        publisherTextView.text = item.publisher ?: "--"
        val iconImageView: ImageView = holder.imageView
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(item.image)
            .setTitle(item.title)
            .setSecondaryUrl(item.itemId)
            .build()
            .loadInto(iconImageView)
    }

    private fun bindTagViewHolder(holder: TagViewHolder, position: Int) {
        val item = getItemAt(position) ?: return
        val itemView = holder.itemView
        // toLong throws if itemId is not numeric; ids made by getTagItems come from
        // tagId.toString(), so they parse back, and the leading all row gives 0.
        val itemId = item.itemId.toLong()
        itemView.tag = itemId
        val checkBox: CheckBox = holder.checkBox
        checkBox.isChecked = viewModel?.tagIds?.contains(itemId) == true
        val tagTextView: TextView = holder.titleView
        tagTextView.text = item.title
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Only these two holder classes are ever created, so the when needs no other branch.
        when (viewHolder) {
            is TagViewHolder -> bindTagViewHolder(viewHolder, position)
            is PodcastViewHolder -> {
                bindPodcastViewHolder(viewHolder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val resId = when (viewType) {
            tagViewType -> R.layout.podcast_selection_list_tag_item
            else -> R.layout.podcast_selection_list_item
        }
        val v = LayoutInflater.from(parent.context).inflate(resId, parent, false)
        // Uses the same viewType test as the layout choice, so each holder always gets the layout
        // whose views it looks up.
        var viewHolder: BaseViewHolder = if (viewType == tagViewType) {
            TagViewHolder(v)
        } else {
            PodcastViewHolder(v)
        }
        viewHolder = attachClickListeners(viewHolder)
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, such as a placeholder, is treated as a podcast row.
        val item = getItemAt(position)
        return if (item?.isTagType == true) {
            tagViewType
        } else podcastViewType
    }

    class PodcastViewHolder(view: View) : BaseViewHolder(view) {
        val imageView: ImageView = view.findViewById<ImageView>(R.id.imageView_pod_image)
        val publisherView: TextView = view.findViewById(R.id.pod_source_network)
    }

    /**
     * Both layouts must contain the title and checkbox ids; the podcast layout also needs the
     * image and publisher ids.
     */
    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<TextView>(R.id.pod_source_title)
        val checkBox: CheckBox = view.findViewById(R.id.checkBox_selection)
    }

    class TagViewHolder(view: View) : BaseViewHolder(view)
}
