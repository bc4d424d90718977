/*
 * Shows paged Podcast rows in a single-selection list. onCreateViewHolder inflates the row layout,
 * applies text zoom and passes the holder through the base adapter's attachClickListeners.
 * onBindViewHolder then fills in the title, the publisher and the artwork for the item at that
 * position. getKey gives the base adapter each item's podUuid as its identity.
 */
package app.podcast.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.Podcast
import app.util3.TextZoomHelper
import app.imageloader.ImageLoader
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter

internal class PodcastSourceAdapter( diffCallback: DiffUtil.ItemCallback<Podcast>) : BasePagingAdapter<Podcast, PodcastSourceAdapter.SourceViewHolder>(diffCallback) {

    class SourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.pod_source_title)
        val publisherView: TextView = view.findViewById(R.id.pod_source_network)
        val imageView: ImageView = view.findViewById(R.id.imageView_pod_image)
        private val selectionCheckBox: RadioButton = view.findViewById(R.id.checkBox_selection)
    }

    override fun getKey(item: Podcast?): String? {
        return item?.podUuid
    }

    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        // getItem can return null for a row whose page is not loaded yet. In that case the holder
        // keeps whatever it showed before.
        val item = getItem(position) ?: return
        val title = item.title
        val publisher = item.publisher
        holder.titleView.text = title
        // A missing publisher is shown as "--", so a recycled row never keeps an earlier
        // publisher.
        holder.publisherView.text = publisher ?: "--"
        val imageUrl = item.imageUrl
        val imagePrefix = item.title
        val imageUUID = item.podUuid
        // Besides the image URL, the loader gets the podcast title and its podUuid as the title
        // and the secondary URL.
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(imageUrl)
            .setTitle(imagePrefix)
            .setSecondaryUrl(imageUUID)
            .build()
            .loadInto(holder.imageView)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SourceViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view =
                inflater.inflate(R.layout.subscriptions_single_selection_item, parent, false)
            TextZoomHelper.applyZoomToView(view)
            // The holder goes through attachClickListeners so the base adapter's item click
            // handling reaches it.
            return attachClickListeners(SourceViewHolder(view))
    }



}
