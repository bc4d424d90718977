/*
 * Shows a paged list of FeedItem feeds in textfeeds_list_item rows, each with a title, publisher,
 * last-update text, two count badges, a selection checkbox and artwork. onCreateViewHolder builds
 * every row as the private TextFeedViewHolder. onBindViewHolder casts to that type and hands off
 * to bindFeedItem, which reads edit mode and the selection from TextFeedsFragment. A row can swipe
 * only outside edit mode, because binding sets the flag that isSwipeable returns. After release
 * (or cleanup) drops the fragment, bindFeedItem returns before touching any view.
 */
package msa.apps.podcastplayer.app.textfeeds

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionViewHolder
import app.feed.model2.FeedItem
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.imageloader.ImageLoader
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.widget.text.SingleLineRoundBackgroundTextView
import com.itunestoppodcastplayer.app.R

/**
 * The fragment is nullable so release can clear it; bindFeedItem checks it on every bind.
 */
class TextFeedsAdapter(
    private var fragment: TextFeedsFragment?,
    diffCallback: DiffUtil.ItemCallback<FeedItem>
) : BasePagingAdapter<FeedItem, TextFeedsAdapter.FeedItemViewHolder>(diffCallback) {
    /**
     * Looks up its shared views once, in init. The SwipeActionViewHolder overrides below return fixed strings,
     * colours and icons. The one exception is g(), which reports the flag set by setSelected.
     */
    open class FeedItemViewHolder(v: View) : RecyclerView.ViewHolder(v), SwipeActionViewHolder {
        val titleTextView: TextView
        val artworkImageView: ImageView
        val checkBoxImageView: ImageView
        /**
         * Binding sets this false in edit mode and true otherwise; isSwipeable returns it.
         */
        private var selected = false

        override val startSwipeLabel: String get() {
            return itemView.context.getString(R.string.delete)
        }

        override val endSwipeBackground: ColorDrawable? get() {
            return ColorDrawable(ContextCompat.getColor(itemView.context, R.color.chartreuse))
        }

        override val startSwipeIcon: Drawable get() {
            return MenuIconUtils.getTintedDrawable(R.drawable.delete_black_24dp, -0x1)!!
        }

        /**
         * Unlike the episode rows, the end swipe here always offers "mark all articles as read",
         * with a fixed tinted icon.
         */
        override val endSwipeIcon: Drawable get() {
            return MenuIconUtils.getTintedDrawable(R.drawable.done_all_black_24px, -0x1)!!

        }

        override val isSwipeable: Boolean get() {
            return selected
        }

        override val startSwipeBackground: ColorDrawable? get() {
            return ColorDrawable(Color.RED)
        }

        override val endSwipeLabel: String get() {
            return itemView.context.getString(R.string.mark_all_articles_as_read)
        }

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        init {
            titleTextView = v.findViewById(R.id.radio_title)
            artworkImageView = v.findViewById(R.id.imageView_pod_image)
            checkBoxImageView = v.findViewById(R.id.checkBox_selection)
        }
    }

    /**
     * Adds the publisher, last-update and two badge views; every row this adapter creates is of
     * this type.
     */
    private class TextFeedViewHolder(v: View) : FeedItemViewHolder(v) {
        val networkTextView: TextView
        val lastUpdateTextView: TextView
        val unreadCountTextView: SingleLineRoundBackgroundTextView
        val newAddedCountTextView: SingleLineRoundBackgroundTextView

        init {
            unreadCountTextView = v.findViewById(R.id.text_unread_count)
            newAddedCountTextView = v.findViewById(R.id.text_new_added_count)
            networkTextView = v.findViewById(R.id.radio_network)
            lastUpdateTextView = v.findViewById(R.id.textView_last_update)
        }
    }

    /**
     * Provides display text for item counts.
     */
    companion object CountFormatter {
        /**
         * Counts up to 100 are shown as the number itself. Above that, each step of 100 maps to an
         * "over" string, with the upper bound inclusive. 100 gives "100", 150 and 200 give
         * count_over_100, 201 gives count_over_200, and anything above 1000 gives count_over_1000.
         */
        private fun buildCountText(context: Context, unreadCount: Int): String {
            return when {
                unreadCount <= 100 -> unreadCount.toString()
                unreadCount <= 200 -> context.getString(R.string.count_over_100)
                unreadCount <= 300 -> context.getString(R.string.count_over_200)
                unreadCount <= 400 -> context.getString(R.string.count_over_300)
                unreadCount <= 500 -> context.getString(R.string.count_over_400)
                unreadCount <= 600 -> context.getString(R.string.count_over_500)
                unreadCount <= 700 -> context.getString(R.string.count_over_600)
                unreadCount <= 800 -> context.getString(R.string.count_over_700)
                unreadCount <= 900 -> context.getString(R.string.count_over_800)
                unreadCount <= 1000 -> context.getString(R.string.count_over_900)
                else -> context.getString(R.string.count_over_1000)
            }
        }
    }

    /**
     * After this, bindFeedItem returns at its fragment check.
     */
    override fun release() {
        super.release()
        fragment = null
    }

    // The names TextFeedsFragment calls these by.
    fun refreshItems() = refreshAll()

    fun cleanup() = release()

    fun resetPagingData(lifecycle: androidx.lifecycle.Lifecycle) = submitEmpty(lifecycle)

    /**
     * Rows are keyed by feedId; a null item gives a null key.
     */
    override fun getKey(item: FeedItem?): String? {
        return item?.feedId
    }

    override fun onBindViewHolder(viewHolder: FeedItemViewHolder, i: Int) {
        val item: FeedItem = getItemAt(i) ?: return
        // The cast holds because onCreateViewHolder only ever creates TextFeedViewHolder.
        val feedViewHolder = viewHolder as TextFeedViewHolder
        bindFeedItem(feedViewHolder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.textfeeds_list_item,
            parent, false
        )
        TextZoomHelper.applyZoomToView(itemView)
        return attachClickListeners(TextFeedViewHolder(itemView))
    }

    /**
     * Binds a [FeedItem] to the view holder's views.
     */
    private fun bindFeedItem(
        holder: TextFeedViewHolder,
        item: FeedItem
    ) {
        // This returns both after release and while the fragment is inactive, leaving the row's
        // earlier content on screen.
        val fragment = fragment ?: return
        if (!fragment.isFragmentActive) {
            return
        }
        holder.titleTextView.text = item.title
        // A null publisher is shown as "--".
        holder.networkTextView.text = item.publisher ?: "--"
        holder.lastUpdateTextView.text = fragment.getString(
            R.string.last_updated_s,
            item.getRelativeLastEpisodeDate()
        )
        when {
            // pageCount fills the unread badge, so buildCountText only ever sees positive values.
            // Zero or negative counts hide the badge with setInvisible rather than setGone.
            item.pageCount > 0 -> {
                holder.unreadCountTextView
                    .setTextString(
                        buildCountText(
                            holder.itemView.context,
                            item.pageCount
                        )
                    )
                ViewUtils.setVisible(holder.unreadCountTextView)
            }
            else -> {
                ViewUtils.setInvisible(holder.unreadCountTextView)
            }
        }
        when {
            // episodeCount fills the second badge, following the same rule: shown only when
            // positive, otherwise hidden with setInvisible.
            item.episodeCount > 0 -> {
                holder.newAddedCountTextView
                    .setTextString(
                        buildCountText(
                            holder.itemView.context,
                            item.episodeCount
                        )
                    )
                ViewUtils.setVisible(holder.newAddedCountTextView)
            }
            else -> {
                ViewUtils.setInvisible(holder.newAddedCountTextView)
            }
        }
        // In edit mode the row cannot swipe and its checkbox shows whether the item is in the
        // selection. Outside edit mode the checkbox is gone and swiping is allowed.
        if (fragment.isEditMode()) {
            holder.setSelected(false)
            ViewUtils.setVisible(holder.checkBoxImageView)
            holder.checkBoxImageView.setImageResource(
                if (fragment.viewModel.selection.contains(item)) R.drawable.check_box_black_24dp else R.drawable.check_box_outline_blank_black_24dp
            )
        } else {
            holder.setSelected(true)
            ViewUtils.setGone(holder.checkBoxImageView)
        }
        // Artwork is requested from getLink2, with feedId passed as the secondary URL and the
        // title passed as well.
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(item.getLink2())
            .setTitle(item.title)
            .setSecondaryUrl(item.feedId)
            .build()
            .loadInto(holder.artworkImageView)
    }
}
