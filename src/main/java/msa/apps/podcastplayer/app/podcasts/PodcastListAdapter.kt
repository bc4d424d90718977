/*
 * Shows a paged list of podcasts in either list rows or grid cells, fixed at construction by
 * displayType, which picks the layout, the view type and the bind path. Adapter-wide settings
 * (artwork width and four hide flags) are stored here, and each setter triggers a full refresh
 * only when the value really changes. Binding asks the fragment listener for edit mode and
 * selection, and asks MediaPlayerManager whether to animate a podcast's artwork. release drops the
 * listener, after which binds return early. Items are keyed by podUuid, so change notifications
 * can target single podcasts.
 */
package msa.apps.podcastplayer.app.podcasts

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionViewHolder
import app.db.entity.Podcast
import app.feed.dedup.DisplayType
import app.imageloader.ImageLoader.Builder as ImageLoader
import app.playback.MediaPlayerManager
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.widget.text.SingleLineRoundBackgroundTextView
import msa.apps.podcastplayer.widget.vumeterlibrary.EqualizerProgressImageViewView

/**
 * The listener is nullable because release clears it; every bind checks it before touching views,
 * and displayType cannot change for the adapter's lifetime.
 */
internal class PodcastListAdapter(
    private var listener: PodcastsFragment?,
    private val displayType: DisplayType,
    diffCallback: DiffUtil.ItemCallback<Podcast>
) : BasePagingAdapter<Podcast, PodcastListAdapter.PodcastViewHolder>(diffCallback) {

    companion object {
        // Large counts are shown as "over N" labels in steps of 100
        private fun formatCount(context: Context, count: Int): String {
            // Worked cases: 0 through 100 print as digits ("57"), 101 to 200 give count_over_100,
            // 250 gives count_over_200, 1000 gives count_over_900, and 1001 or more gives
            // count_over_1000; callers pass only counts above zero.
            return when {
                count <= 100 -> {
                    "$count"
                }
                count <= 200 -> {
                    context.getString(R.string.count_over_100)
                }
                count <= 300 -> {
                    context.getString(R.string.count_over_200)
                }
                count <= 400 -> {
                    context.getString(R.string.count_over_300)
                }
                count <= 500 -> {
                    context.getString(R.string.count_over_400)
                }
                count <= 600 -> {
                    context.getString(R.string.count_over_500)
                }
                count <= 700 -> {
                    context.getString(R.string.count_over_600)
                }
                count <= 800 -> {
                    context.getString(R.string.count_over_700)
                }
                count <= 900 -> {
                    context.getString(R.string.count_over_800)
                }
                count <= 1000 -> {
                    context.getString(R.string.count_over_900)
                }
                else -> {
                    context.getString(R.string.count_over_1000)
                }
            }
        }
    }

    /**
     * Stays 0 until setImageWidth is called; grid artwork is sized to a square of this many
     * pixels.
     */
    private var imageWidth: Int = 0
    private var hideTitles = false
    private var hideDescription = false
    /**
     * Crossed pairing: hideNewCount governs the episodeCount badge (unreadCountView), while
     * hideUnreadCount governs the newEpisodeCount badge (newAddedCountView).
     */
    private var hideNewCount = false
    private var hideUnreadCount = false

    /**
     * After this, bindGridItem and bindListItem find no listener and return, leaving recycled
     * views as they were.
     */
    override fun release() {
        super.release()
        listener = null
    }

    /**
     * podUuid is the key that notifyKeysChanged and notifyKeyChanged match against; a null item
     * yields a null key.
     */
    override fun getKey(item: Podcast?): String? {
        return item?.podUuid
    }

    override fun onBindViewHolder(viewHolder: PodcastViewHolder, position: Int) {
        // getItem returns null for positions that are not loaded yet, and such rows are left
        // unbound.
        val item = getItem(position) ?: return
        if (displayType == DisplayType.GRIDVIEW) {
            // The holder's concrete class comes from onCreateViewHolder, which chooses it from the
            // same displayType.
            bindGridItem(viewHolder as GridItemViewHolder, item)
        } else {
            bindListItem(viewHolder as ListItemViewHolder, item)
        }
    }

    private fun bindGridItem(
        viewHolder: GridItemViewHolder,
        item: Podcast
    ) {
        val listener = listener ?: return
        // Binding is skipped while the fragment is not active, so no resources or view model are
        // read then.
        if (!listener.isFragmentActive) {
            return
        }
        if (hideTitles) {
            ViewUtils.setGone(viewHolder.titleView)
        } else {
            ViewUtils.setVisible(viewHolder.titleView)
        }
        viewHolder.titleView.text = item.title
        val weekday = item.lastEpisodeTimeText
        // An empty lastEpisodeTimeText hides the label just as hideDescription does; invisible
        // keeps its space so the grid cells stay the same height.
        if (!hideDescription && weekday.isNotEmpty()) {
            ViewUtils.setVisible(viewHolder.lastUpdateView)
            viewHolder.lastUpdateView.setText(weekday)
        } else {
            ViewUtils.setInvisible(viewHolder.lastUpdateView)
        }

        val countAll = item.episodeCount
        if (countAll > 0 && !hideNewCount) {
            viewHolder.unreadCountView.setTextString(
                formatCount(
                    viewHolder.itemView.context,
                    countAll
                )
            )
            ViewUtils.setVisible(viewHolder.unreadCountView)
        } else {
            ViewUtils.setGone(viewHolder.unreadCountView)
        }

        val countNew = item.newEpisodeCount
        if (countNew > 0 && !hideUnreadCount) {
            viewHolder.newAddedCountView.setTextString(
                formatCount(
                    viewHolder.itemView.context,
                    countNew
                )
            )
            ViewUtils.setVisible(viewHolder.newAddedCountView)
        } else {
            // Invisible rather than gone, so the badge slot keeps its space in the cell.
            ViewUtils.setInvisible(viewHolder.newAddedCountView)
        }

        // In edit mode the checkbox shows the selection state and the checked flag is
        // false. Otherwise the flag is true and the checkbox is hidden.
        if (listener.isEditMode()) {
            // The checked flag is what isSwipeable returns, so clearing it stops swipe actions
            // while the user is selecting.
            viewHolder.setChecked(false)
            ViewUtils.setVisible(viewHolder.checkBox)
            val id: Int
            val selectionState = listener.podcastsViewModel.selection
            // The icon follows whether the view model's current selection holds this podcast.
            id = if (selectionState.contains(item)) {
                R.drawable.check_box_black_24dp
            } else {
                R.drawable.check_box_outline_blank_black_24dp
            }
            viewHolder.checkBox.setImageResource(id)
        } else {
            viewHolder.setChecked(true)
            ViewUtils.setInvisible(viewHolder.checkBox)
        }


        val podImage = viewHolder.podImage
        // Layout params are replaced only when the width differs, which avoids a relayout on every
        // bind; the new params make the artwork square, imageWidth by imageWidth.
        if (podImage.layoutParams.width != imageWidth) {
            val layoutParams = ConstraintLayout.LayoutParams(
                imageWidth,
                imageWidth
            )
            podImage.layoutParams = layoutParams
        }

        val imgUrl = item.preferredArtworkUrl

        // The bars animate only on the podcast whose podUUID matches the player's current item,
        // and both playing and preparing start them. Every other case calls stop, which also
        // clears an animation left on a recycled holder.
        val currentItem = MediaPlayerManager.currentItem
        if (currentItem?.podUUID == item.podUuid) {
            if (MediaPlayerManager.isPlayingOrCasting) {
                podImage.startBarAnimation()
            } else if (MediaPlayerManager.isPreparingOrCasting) {
                podImage.startBarAnimation()
            } else {
                podImage.stop()
            }
        } else {
            podImage.stop()
        }
        // The pinned marker needs a positive sortOrder and must not be in edit mode.
        if (item.sortOrder > 0 && !listener.isEditMode()) {
            ViewUtils.setVisible(viewHolder.pinnedView)
        } else {
            ViewUtils.setGone(viewHolder.pinnedView)
        }
        // The artwork goes into the same view that draws the equalizer bars, after the animation
        // state has been set.
        ImageLoader.newBuilder()
            .setRequestUrl(imgUrl)
            .setTitle(item.title)
            .setSecondaryUrl(item.podUuid)
            .build()
            .loadInto(podImage)
    }

    private fun bindListItem(
        viewHolder: ListItemViewHolder,
        item: Podcast
    ) {
        val listener = listener ?: return
        if (!listener.isFragmentActive) {
            return
        }
        viewHolder.titleView.text = item.title
        // A null publisher shows as "--".
        viewHolder.networkView.text = item.publisher ?: "--"
        // List rows show this label whatever hideDescription is, and titles whatever hideTitles
        // is; those two flags only change grid cells.
        viewHolder.lastUpdateView.text =
            listener.getString(R.string.last_updated_s, item.lastEpisodeTimeText)
        val countAll = item.episodeCount
        if (countAll > 0  && !hideNewCount) {
            viewHolder.unreadCountView.setTextString(
                formatCount(
                    viewHolder.itemView.context,
                    countAll
                )
            )
            ViewUtils.setVisible(viewHolder.unreadCountView)
        } else {
            ViewUtils.setGone(viewHolder.unreadCountView)
        }

        val countNew = item.newEpisodeCount
        if (countNew > 0  && !hideUnreadCount) {
            viewHolder.newAddedCountView.setTextString(
                formatCount(
                    viewHolder.itemView.context,
                    countNew
                )
            )
            ViewUtils.setVisible(viewHolder.newAddedCountView)
        } else {
            ViewUtils.setInvisible(viewHolder.newAddedCountView)
        }

        // Same selection logic as the grid, except that the checkbox is removed from the layout
        // outside edit mode instead of only hidden.
        if (listener.isEditMode()) {
            viewHolder.setChecked(false)
            ViewUtils.setVisible(viewHolder.checkBox)
            val id: Int
            val selectionState = listener.podcastsViewModel.selection
            id = if (selectionState.contains(item)) {
                R.drawable.check_box_black_24dp
            } else {
                R.drawable.check_box_outline_blank_black_24dp
            }
            viewHolder.checkBox.setImageResource(id)
        } else {
            viewHolder.setChecked(true)
            ViewUtils.setGone(viewHolder.checkBox)
        }


        val imgUrl = item.preferredArtworkUrl
        val podImage: EqualizerProgressImageViewView = viewHolder.podImage
        val currentItem = MediaPlayerManager.currentItem
        if (currentItem?.podUUID == item.podUuid) {
            if (MediaPlayerManager.isPlayingOrCasting) {
                podImage.startBarAnimation()
            } else if (MediaPlayerManager.isPreparingOrCasting) {
                podImage.startBarAnimation()
            } else {
                podImage.stop()
            }
        } else {
            podImage.stop()
        }
        // Same pinned rule as the grid: a positive sortOrder shows the marker, except in edit
        // mode.
        if (item.sortOrder > 0 && !listener.isEditMode()) {
            ViewUtils.setVisible(viewHolder.pinnedView)
        } else {
            ViewUtils.setGone(viewHolder.pinnedView)
        }
        ImageLoader.newBuilder()
            .setRequestUrl(imgUrl)
            .setTitle(item.title)
            .setSecondaryUrl(item.podUuid)
            .build()
            .loadInto(podImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        // Any displayType other than LISTVIEW inflates the grid layout.
        val layout = if (displayType == DisplayType.LISTVIEW)
            R.layout.podcasts_list_item
        else R.layout.podcasts_list_item_gridview
        val v = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        // Zoom is applied to the freshly inflated tree before the holder caches its child views.
        TextZoomHelper.applyZoomToView(v)
        val viewHolder: PodcastViewHolder = if (displayType == DisplayType.LISTVIEW) {
            ListItemViewHolder(v)
        } else {
            val temp = GridItemViewHolder(v)
            // Sizing grid artwork here means the first bind usually finds the width already right
            // and skips replacing the params.
            if (temp.podImage.layoutParams.width != imageWidth) {
                temp.podImage.layoutParams = ConstraintLayout.LayoutParams(
                    imageWidth,
                    imageWidth
                )
            }
            temp
        }
        // The holder returned by attachClickListeners is the one handed to RecyclerView.
        return attachClickListeners(viewHolder)
    }

    /**
     * The width is stored before the refresh, so if refreshAll throws, the exception is only
     * printed and the new width still applies to later binds.
     */
    fun setImageWidth(imageWidth: Int) {
        if (imageWidth == this.imageWidth) {
            return
        }
        this.imageWidth = imageWidth
        try {
            refreshAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each hide setter returns early on an unchanged value, so repeated calls with the same
     * setting cause no full redraw.
     */
    fun setHideDescription(hide: Boolean) {
        if (this.hideDescription == hide) {
            return
        }
        this.hideDescription = hide
        refreshAll()
    }

    fun setHideTitles(hide: Boolean) {
        if (this.hideTitles == hide) {
            return
        }
        this.hideTitles = hide
        refreshAll()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same view type, the ordinal of the fixed displayType, so
        // RecyclerView keeps one pool of holders.
        return this.displayType.ordinal
    }

    fun setHideUnreadCount(hide: Boolean) {
        if (this.hideUnreadCount == hide) {
            return
        }
        this.hideUnreadCount = hide
        refreshAll()
    }

    fun setHideNewCount(hide: Boolean) {
        if (this.hideNewCount == hide) {
            return
        }
        this.hideNewCount = hide
        refreshAll()
    }

    // Names PodcastsFragment calls the members above by.
    fun setHideTitle(hide: Boolean) = setHideTitles(hide)
    fun setHideLastUpdate(hide: Boolean) = setHideDescription(hide)
    /**
     * "Unplayed" maps to hideNewCount and so the episodeCount badge; "Recent" maps to
     * hideUnreadCount and so the newEpisodeCount badge.
     */
    fun setHideUnplayedCounter(hide: Boolean) = setHideNewCount(hide)
    fun setHideRecentCounter(hide: Boolean) = setHideUnreadCount(hide)
    fun setItemWidth(width: Int) = setImageWidth(width)
    fun notifyAllChanged() = refreshAll()
    /**
     * Uuid-based notifications work because getKey returns podUuid.
     */
    fun notifyItemsChanged(uuids: Collection<String?>?) = notifyKeysChanged(uuids)
    fun notifyPodcastChanged(uuid: String?) = notifyKeyChanged(uuid)
    fun submitPodcasts(lifecycle: Lifecycle, pagingData: PagingData<Podcast>, version: Int) =
        submitPagingData(lifecycle, pagingData, version)
    /**
     * Refreshing submits empty paging data through the base class.
     */
    fun refreshList(lifecycle: Lifecycle) = submitEmpty(lifecycle)

    /**
     * Looks up the views shared by both layouts and supplies swipe visuals: a start swipe shows
     * delete on red, an end swipe shows mark-all-played on chartreuse.
     */
    open class PodcastViewHolder constructor(v: View) : RecyclerView.ViewHolder(v),
        SwipeActionViewHolder {
        // Starts false, so a holder cannot be swiped until a bind outside edit mode sets it.
        private var checked = false
        val titleView: TextView = v.findViewById(R.id.radio_title)
        val podImage: EqualizerProgressImageViewView = v.findViewById(R.id.imageView_pod_image)
        val checkBox: ImageView = v.findViewById(R.id.checkBox_selection)
        val unreadCountView: SingleLineRoundBackgroundTextView = v.findViewById(R.id.text_unread_count)
        val newAddedCountView: SingleLineRoundBackgroundTextView = v.findViewById(R.id.text_new_added_count)
        val pinnedView: View = v.findViewById(R.id.imageView_pinned)

        fun setChecked(checked: Boolean) {
            this.checked = checked
        }

        override val startSwipeIcon: Drawable get() {
            return MenuIconUtils.getTintedDrawable(R.drawable.delete_black_24dp, Color.WHITE)!!
        }

        override val startSwipeLabel: String get() {
            return itemView.context.getString(R.string.delete)
        }

        override val endSwipeBackground: ColorDrawable get() {
            return ColorDrawable(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.chartreuse
                )
            )
        }

        override val endSwipeIcon: Drawable get() {
            return MenuIconUtils.getTintedDrawable(R.drawable.done_all_black_24px, Color.WHITE)!!
        }

        override val endSwipeLabel: String get() {
            return itemView.context.getString(R.string.mark_all_episodes_as_played)
        }

        override val startSwipeBackground: ColorDrawable get() {
            return ColorDrawable(Color.RED)
        }

        // This is the flag set during binding: true outside edit mode, false inside it.
        override val isSwipeable: Boolean get() {
            return this.checked
        }

    }

    /**
     * Adds the list-only views: the last-update line and the publisher line.
     */
    private class ListItemViewHolder constructor(v: View) :
        PodcastViewHolder(v) {
        val lastUpdateView: TextView = v.findViewById(R.id.textView_last_update)
        val networkView: TextView = v.findViewById(R.id.radio_network)
    }

    /**
     * Grid cells cannot be swiped, whatever the checked flag holds.
     */
    private class GridItemViewHolder constructor(v: View) :
        PodcastViewHolder(v) {
        val lastUpdateView: SingleLineRoundBackgroundTextView = v.findViewById(R.id.textView_last_update)

        override val isSwipeable: Boolean get() {
            return false
        }
    }
}
