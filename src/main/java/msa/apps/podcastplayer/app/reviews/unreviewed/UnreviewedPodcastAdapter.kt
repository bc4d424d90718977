package msa.apps.podcastplayer.app.reviews.unreviewed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.StationInfo
import app.imageloader.ImageLoader
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter

class UnreviewedPodcastAdapter(diffCallback: DiffUtil.ItemCallback<StationInfo>) :
    BasePagingAdapter<StationInfo, UnreviewedPodcastAdapter.UnreviewedPodcastViewHolder>(diffCallback) {

    override fun getKey(item: StationInfo?): String? {
        return item?.title
    }

    override fun onBindViewHolder(viewHolder: UnreviewedPodcastViewHolder, position: Int) {
        val item = getItem(position) ?: return
        viewHolder.itemView.tag = item.title
        viewHolder.titleView.text = item.uuid
        viewHolder.networkView.text = item.imageUrl ?: "--"

        ImageLoader.Builder.newBuilder()
            .setPrimaryUrl(item.tuneUrl)
            .setSecondaryUrl(item.uuid)
            .setTertiaryUrl(item.title)
            .build()
            .loadInto(viewHolder.imageView)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): UnreviewedPodcastViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.unreviewed_podcast_item, parent, false)
        val viewHolder = UnreviewedPodcastViewHolder(itemView)
        return attachClickListeners(viewHolder)
    }

    open class UnreviewedPodcastViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.pod_source_title)
        val networkView: TextView = view.findViewById(R.id.pod_source_network)
        val imageView: ImageView = view.findViewById(R.id.imageView_pod_image)
    }
}
