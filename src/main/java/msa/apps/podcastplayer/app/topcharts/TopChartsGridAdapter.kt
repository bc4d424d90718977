/*
 * Shows podcasts of a single chart as a grid of square artwork tiles with one holder type.
 * `setPodcasts` stores the list and maps each `podUuid` to its position in the base adapter.
 * `setItemWidth` sizes the artwork both when holders are created and when they are bound. Binding
 * asks the host fragment for selection mode and the current selection. `clearListeners` drops both
 * the host and the data, so later counts are zero and no artwork loads.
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
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.imageloader.ImageLoader

import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter

class TopChartsGridAdapter(
    host: TopChartsOfGenreListFragment?
) : BaseUuidAdapter<TopChartsGridAdapter.GridItemViewHolder>() {

    private var podcasts: MutableList<Podcast>? = null
    private var host: TopChartsOfGenreListFragment? = host

    /**
     * Side length in pixels of the square artwork; it stays 0 until `setItemWidth` is called.
     */
    private var itemWidth: Int = 0

    override fun getItemCount(): Int {
        return podcasts?.size ?: 0
    }

    /**
     * The id is the position, so it is not tied to a particular podcast.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * Nulling `podcasts` makes `getItemCount` return 0, but no change is notified.
     */
    override fun clearListeners() {
        super.clearListeners()
        host = null
        podcasts = null
    }

    /**
     * The view type `i` is ignored; every holder is a `GridSubscribedViewHolder`, which the cast
     * in `onBindViewHolder` relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): GridItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.top_charts_podcast_item_gridview, parent, false)

        TextZoomHelper.applyZoomToView(view)

        val viewHolder = GridSubscribedViewHolder(view)
        // Replaces the artwork's layout params with an itemWidth-by-itemWidth square only when the
        // width differs; for example, itemWidth 240 gives 240×240.
        if (viewHolder.imageView.layoutParams.width != itemWidth) {
            val params = ConstraintLayout.LayoutParams(itemWidth, itemWidth)
            viewHolder.imageView.layoutParams = params
        }

        return attachListeners(viewHolder)
    }

    override fun onBindViewHolder(holder: GridItemViewHolder, position: Int) {
        bindPodcastItem(holder as GridSubscribedViewHolder, position)
    }

    fun setItemWidth(width: Int) {
        // The early return skips a full refresh when the width is unchanged; refresh exceptions
        // are printed and ignored.
        if (width == this.itemWidth) return
        itemWidth = width

        try {
            notifyAllItemsChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null input keeps the old position map. Otherwise the map is rebuilt from `podUuid` to index,
     * and nothing is notified.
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
     * Replaces the first entry with a matching `podUuid` in place, without notifying. If none
     * matches, it does nothing.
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
     * Returns null when no list is set or the index is outside `[0, size)`.
     */
    fun getItemAt(i: Int): Podcast? {
        podcasts?.let {
            return if (i >= 0 && i < it.size) {
                it[i]
            } else null
        } ?: return null
    }

    private fun bindPodcastItem(holder: GridSubscribedViewHolder, position: Int) {
        // A missing podcast leaves the recycled holder's previous content in place.
        val podcast = getItemAt(position) ?: return
        val itemTitle = podcast.title
        holder.titleView.text = itemTitle

        //subscription flag
        if (podcast.isSubscribed) {
            ViewUtils.setVisible(holder.subscribedImageView)
        } else {
            ViewUtils.setInvisible(holder.subscribedImageView)
        }
        //checkbox
        if (host?.isSelectionMode == true) {
            // Every holder this adapter creates overrides `isSwipeable` to false, so this flag
            // never turns swiping on here.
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
        // Artwork loads only while a host is attached; the uuid is passed as the secondary url.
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
     * Base holder that also looks up the checkbox; its start-swipe background is plain red, and
     * swiping follows `selected`.
     */
    open class GridItemViewHolder(view: View) : RecyclerView.ViewHolder(view) , SwipeActionViewHolder {
        var selected: Boolean = false
        val titleView: TextView = itemView.findViewById(R.id.item_title)
        val imageView: ImageView = itemView.findViewById(R.id.item_image)
        val checkBoxView: ImageView = itemView.findViewById(R.id.checkBox_selection)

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
            return ColorDrawable(Color.RED)
        }

        override val endSwipeLabel: String get() {
            return itemView.context.getString(R.string.add_to_tag)
        }
    }

    /**
     * Adds the subscription badge and turns swiping off for every grid tile.
     */
    private class GridSubscribedViewHolder(view: View) : GridItemViewHolder(view) {
        val subscribedImageView: ImageView = itemView.findViewById(R.id.imageView_subscribed)

        override val isSwipeable: Boolean get() {
            return false
        }
    }
}
