/*
 * Shows radio programs from a paging source as single-choice rows, each with a title, a summary
 * line and an artwork image. The fragment builds it with a diff callback and feeds it paging data.
 * On a click, the fragment reads the chosen item back by position.
 */
package app.subscriptions.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageLoader
import app.media.program.RadioProgram
import app.util3.TextZoomHelper
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter

class SubscriptionSelectionAdapter : BasePagingAdapter<RadioProgram, SubscriptionSelectionAdapter.SubscriptionViewHolder> {

    /**
     * Holds the row's views, looked up once when the row is inflated so that binding does not
     * search the hierarchy again.
     */
    class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.pod_source_title)
        val networkView: TextView = view.findViewById(R.id.pod_source_network)
        val imageView: ImageView = view.findViewById(R.id.imageView_pod_image)
        private val checkBox: RadioButton = view.findViewById(R.id.checkBox_selection)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.subscriptions_single_selection_item, parent, false)
        // The zoom is applied once per inflated row, so recycled rows keep it and binding does not
        // need to apply it again.
        TextZoomHelper.applyZoomToView(v)

        return SubscriptionViewHolder(v).also {
            // The summary line is hidden on every new row. onBindViewHolder still fills in its
            // text, but nothing here makes it visible again.
            it.networkView.visibility = View.GONE
        }.let { attachClickListeners(it) }
    }

    override fun onBindViewHolder(viewHolder: SubscriptionViewHolder, position: Int) {
        // When getItem returns null, nothing is bound and the row keeps whatever it showed before.
        getItem(position)?.let { item ->
            viewHolder.titleView.text = item.title
            // A program with no summary gets "--" instead.
            viewHolder.networkView.text = item.summary ?: "--"

            // imageUrl is the primary request URL and radioUuid is the secondary URL; the title
            // is the cache prefix.
            ImageLoader.Builder.newBuilder()
                .setRequestUrl(item.imageUrl)
                .setTitle(item.title)
                .setSecondaryUrl(item.radioUuid)
                .build()
                .loadInto(viewHolder.imageView)
        }
    }

    /**
     * The diff callback goes to the base class, which compares old and new pages of items with it.
     */
    constructor(diffCallback: DiffUtil.ItemCallback<RadioProgram>) : super(diffCallback) {
    }

    /**
     * Each row is keyed by radioUuid, the same value the fragment returns under "uuid".
     */
    override fun getKey(item: RadioProgram?): String? {
        return item?.radioUuid
    }

}
