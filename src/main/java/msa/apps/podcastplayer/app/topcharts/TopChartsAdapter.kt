/*
 * Shows either a grid of podcast artwork tiles or a list of genre categories in one RecyclerView,
 * and `listType` decides which. `setPodcasts` and `setCategories` store the data and rebuild the
 * base adapter's key-to-position map. `setListType` selects which list `getItemCount`,
 * `getItemAt`, the layout choice and the binding all read. `setItemWidth` sets the side of the
 * square artwork, applied both when a holder is created and when it is bound. The host fragment
 * supplies edit mode and the selection; after `clearListeners` it is null, so checkboxes stay
 * hidden and artwork is no longer loaded.
 */
package msa.apps.podcastplayer.app.topcharts

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionViewHolder

import com.itunestoppodcastplayer.app.R

import app.db.entity.Podcast
import app.feed.fetch.PodcastGenre
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.imageloader.ImageLoader

import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter

class TopChartsAdapter(
    host: TopChartsListFragment?
) : BaseUuidAdapter<TopChartsAdapter.ChartItemViewHolder>() {
    /**
     * `value` doubles as the RecyclerView view type, so podcast and category holders sit in
     * separate recycling pools.
     */
    enum class ChartListType(val value: Int) {
        Podcast(0), Category(1);

        companion object
    }

    /**
     * A null list counts as zero items in `getItemCount`.
     */
    private var categories: List<PodcastGenre>? = null
    private var podcasts: MutableList<Podcast>? = null
    private var host: TopChartsListFragment? = host

    /**
     * Side length in pixels of the square artwork; it stays 0 until `setItemWidth` is called.
     */
    private var itemWidth: Int = 0
    private var listType = ChartListType.Podcast

    override fun getItemCount(): Int {
        return if (ChartListType.Podcast == listType) {
            podcasts?.size ?: 0
        } else {
            categories?.size ?: 0
        }
    }

    /**
     * The id is the position, so an item's id changes whenever it moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position reports the current list type, so all visible rows share one view type at a
     * time.
     */
    override fun getItemViewType(position: Int): Int {
        return listType.value
    }

    /**
     * Dropping `host` also turns off edit-mode checkboxes and image loading in `bindPodcastItem`,
     * because both check the host first.
     */
    override fun clearListeners() {
        super.clearListeners()
        host = null
    }

    /**
     * The layout is chosen from `listType`, not from the view type `i`; the two agree because
     * `getItemViewType` returns `listType.value`.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ChartItemViewHolder {
        val layout =
            if (ChartListType.Podcast == listType) R.layout.top_charts_podcast_item_gridview
            else R.layout.top_charts_category_genre_item
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)

        TextZoomHelper.applyZoomToView(view)

        val viewHolder =
            when (listType) {
                ChartListType.Podcast -> {
                    val holder = SubscribedViewHolder(view)
                    // Replaces the artwork's layout params with an itemWidth-by-itemWidth square
                    // only when the width differs; for example, itemWidth 300 gives a 300×300
                    // image.
                    if (holder.imageView.layoutParams.width != itemWidth) {
                        val params = ConstraintLayout.LayoutParams(itemWidth, itemWidth)
                        holder.imageView.layoutParams = params
                    }
                    holder
                }

                ChartListType.Category -> PlainViewHolder(view)
            }

        return attachListeners(viewHolder)
    }

    override fun onBindViewHolder(viewHolder: ChartItemViewHolder, i: Int) {
        if (ChartListType.Podcast == listType) {
            // The cast relies on `onCreateViewHolder` building a `SubscribedViewHolder` whenever
            // `listType` is `Podcast`.
            bindPodcastItem(viewHolder as SubscribedViewHolder, i)
        } else {
            bindCategoryItem(viewHolder, i)
        }
    }

    fun setItemWidth(width: Int) {
        // The early return keeps repeated calls with the same width from refreshing every item;
        // exceptions from the refresh are printed and swallowed.
        if (width == this.itemWidth) return
        itemWidth = width

        try {
            notifyAllItemsChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Categories are keyed by their `toString()`. Null input keeps the old position map and leaves
     * the count at zero. Nothing is notified here, so the caller must trigger a refresh.
     */
    fun setCategories(categories: List<PodcastGenre>?) {
        this.categories = categories
        if (categories == null) return
        clearPositions()
        for (i in categories.indices) {
            val c = categories[i]
            putPosition(c.toString(), i)
        }
    }

    fun setListType(listType: ChartListType) {
        if (listType != this.listType) {
            this.listType = listType
            // Any switch of list type triggers a full refresh here.
            notifyDataSetChanged()
        }
    }

    /**
     * Shares one position map with `setCategories`: whichever setter ran last owns the keys.
     * Positions are keyed by `podUuid`, and as with categories no change is notified.
     */
    fun setPodcasts(podcasts: MutableList<Podcast>?) {
        this.podcasts = podcasts
        if (podcasts == null) return
        clearPositions()
        for (i in podcasts.indices) {
            val p = podcasts[i]
            putPosition(p.podUuid, i)
        }
    }

    /**
     * Swaps in the first entry with the same `podUuid`. If no entry matches, nothing changes. The
     * position map stays valid because the uuid is unchanged, but no redraw is requested.
     */
    fun updatePodcast(podcast: Podcast?) {
        if (podcast == null) return
        podcasts ?: return
        for (i in podcasts!!.indices) {
            val p = podcasts!![i]
            if (p.podUuid == podcast.podUuid) {
                podcasts!![i] = podcast
                break
            }
        }
    }

    /**
     * Reads from the list that matches `listType`. Returns null for a missing list or an index
     * outside it; with 3 items, i = 3 or i = -1 gives null.
     */
    fun getItemAt(i: Int): Any? {
        return if (ChartListType.Podcast == listType) {
            podcasts?.let {
                return if (i >= 0 && i < it.size) {
                    it[i]
                } else null
            }
        } else {
            categories?.let {
                return if (i >= 0 && i < it.size) {
                    it[i]
                } else null
            }
        }
    }

    private fun bindPodcastItem(holder: SubscribedViewHolder, position: Int) {
        val item = getItemAt(position)
        // A null item returns early, and the recycled holder keeps whatever it showed before.
        val podcast = item as Podcast? ?: return
        val itemTitle = podcast.title
        holder.titleView.text = itemTitle

        //subscription flag
        if (podcast.isSubscribed) {
            ViewUtils.setVisible(holder.subscribedView)
        } else {
            ViewUtils.setInvisible(holder.subscribedView)
        }
        //checkbox
        if (host?.isEditMode == true) {
            // `selected` is really the swipe switch read by `isSwipeable`, so swiping is off while
            // checkboxes are shown.
            holder.selected = false
            ViewUtils.setVisible(holder.checkBoxView)
            // Membership uses the selection's `contains`, so it depends on `Podcast` equality.
            val isSelected = host?.viewModel?.selection?.contains(podcast) == true
            holder.checkBoxView.setImageResource(
                if (isSelected) R.drawable.check_box_black_24dp
                else R.drawable.check_box_outline_blank_black_24dp
            )
        } else {
            holder.selected = true
            ViewUtils.setGone(holder.checkBoxView)
        }

        //item view width
        if (holder.imageView.layoutParams.width != itemWidth) {
            val params = ConstraintLayout.LayoutParams(itemWidth, itemWidth)
            holder.imageView.layoutParams = params
        }

        val imgUrl = podcast.preferredArtworkUrl
        // Artwork loads only while a host is attached; the podcast uuid goes in as the secondary
        // url.
        host?.run {
            ImageLoader.Builder.newBuilder()
                .setRequestUrl(imgUrl)
                .setTitle(itemTitle)
                .setSecondaryUrl(podcast.podUuid)
                .build()
                .loadInto(holder.imageView)
        }
    }

    /**
     * Genre rows get only a name and a bundled image resource; they have no checkbox or
     * subscription badge.
     */
    private fun bindCategoryItem(holder: ChartItemViewHolder, position: Int) {
        val item = getItemAt(position)
        val podcastGenre = item as PodcastGenre? ?: return
        holder.titleView.text = podcastGenre.getGenreName()
        holder.imageView.setImageResource(podcastGenre.getImageResId())
    }

    /**
     * Holds the swipe setup shared by both holder types: the start swipe is "subscribe" on blue
     * and the end swipe is "add to tag" on chartreuse, both with white-tinted icons. The `!!`
     * throws if a tinted icon comes back null.
     */
    open class ChartItemViewHolder(view: View) : RecyclerView.ViewHolder(view), SwipeActionViewHolder {
        var selected: Boolean = false
        val titleView: TextView = itemView.findViewById(R.id.item_title)
        val imageView: ImageView = itemView.findViewById(R.id.item_image)

        override val startSwipeLabel: String get() {
            return itemView.context.getString(R.string.subscribe)
        }

        override val endSwipeBackground: ColorDrawable get() {
            return ColorDrawable(ContextCompat.getColor(itemView.context, R.color.chartreuse))
        }

        override val startSwipeIcon: Drawable get() {
            return MenuIconUtils.getTintedDrawable(R.drawable.bookmark_border_black_24px, Color.WHITE)!!
        }

        override val endSwipeIcon: Drawable get() {
            return MenuIconUtils.getTintedDrawable(R.drawable.add_label_black_24px, Color.WHITE)!!
        }

        override val isSwipeable: Boolean get() {
            return selected
        }

        override val startSwipeBackground: ColorDrawable get() {
            return ColorDrawable(ContextCompat.getColor(itemView.context, R.color.holo_blue))
        }

        override val endSwipeLabel: String get() {
            return itemView.context.getString(R.string.add_to_tag)
        }
    }

    /**
     * Adds the subscription badge and the selection checkbox used by podcast tiles.
     */
    private class SubscribedViewHolder(view: View) : ChartItemViewHolder(view) {
        val subscribedView: ImageView = itemView.findViewById(R.id.imageView_subscribed)
        val checkBoxView: ImageView = itemView.findViewById(R.id.checkBox_selection)

        override val isSwipeable: Boolean get() {
            return selected
        }
    }

    /**
     * Used for category rows, which can never be swiped.
     */
    private class PlainViewHolder(view: View) : ChartItemViewHolder(view) {
        override val isSwipeable: Boolean get() {
            return false
        }
    }
}
