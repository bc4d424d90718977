/*
 * Shows a horizontal row of podcasts, each with a title, a subscribed marker and artwork fetched
 * through ImageLoader. The podcasts are copied into a private LinkedList by setItems, which the
 * constructor also calls. getItemCount and getItem read that list, and the bind step reads it
 * through getItem. A tap on a row resolves the holder's current position and reports the artwork
 * view, the row's parent ItemType, that position and the podcast to the optional listener.
 */
package msa.apps.podcastplayer.app.discover.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.Podcast
import app.imageloader.ImageLoader
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.app.discover.list.DiscoverListFragment.ItemType
import java.util.LinkedList

/**
 * parentItemType is not used for binding. It is passed unchanged with every click, so one shared
 * listener can tell which section a row belongs to.
 */
class DiscoverListAdapter(
    private val parentItemType: ItemType,
    list: List<Podcast>?,
    listener: ((v: View, itemType: ItemType, itemId: Int, itemData: Any) -> Unit)?
) :
    BaseUuidAdapter<DiscoverListAdapter.ViewHolder>() {
    private var itemClickListener: ((v: View, itemType: ItemType, itemId: Int, itemData: Any) -> Unit)? =
        null
    private val items = LinkedList<Podcast>()

    init {
        itemClickListener = listener
        setItems(list)
    }

    /**
     * The listener receives the holder's artwork view, not the clicked view v. Clicks that resolve
     * to NO_POSITION, such as those on a holder being removed, are dropped.
     */
    private fun onItemClick(viewHolder: ViewHolder, v: View) {
        val listener = itemClickListener ?: return
        val position = getHolderPosition(viewHolder)
        if (position != RecyclerView.NO_POSITION) {
            listener.invoke(
                viewHolder.artwork,
                parentItemType,
                position,
                items[position]
            )
        }
    }

    /**
     * getItem returns null for an index out of range, and then the holder is left as it was. The
     * subscribed icon's visibility is set on every bind because recycled holders keep the previous
     * podcast's state.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val item = getItem(i)
        if (item != null) {
            viewHolder.titleView.text = item.title
            if (item.isSubscribed) {
                ViewUtils.setVisible(viewHolder.subscribedIcon)
            } else {
                ViewUtils.setInvisible(viewHolder.subscribedIcon)
            }
            ImageLoader.Builder.newBuilder()
                .setRequestUrl(item.imageUrl)
                .setTitle(item.title)
                .setSecondaryUrl(item.podUuid)
                .build().loadInto(viewHolder.artwork)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): ViewHolder {
        val v =
            LayoutInflater.from(viewGroup.context)
                .inflate(
                    R.layout.discover_list_fragment_horizontal_list_item,
                    viewGroup,
                    false
                )
        val viewHolder = ViewHolder(v)
        viewHolder.itemView.setOnClickListener { v1 ->
            onItemClick(
                viewHolder,
                v1
            )
        }
        return viewHolder
    }

    /**
     * Copies the elements, so later changes to the caller's list have no effect here. A null list
     * leaves the adapter empty.
     */
    fun setItems(list: List<Podcast>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids are positions, so after setItems the same id can refer to a different podcast.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getItem(position: Int): Podcast? {
        return if (position < 0 || position >= items.size) {
            null
        } else items[position]
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.title)
        val artwork: ImageView = v.findViewById(R.id.artwork)
        val subscribedIcon: ImageView = v.findViewById(R.id.imageView_subscribed)
    }
}
