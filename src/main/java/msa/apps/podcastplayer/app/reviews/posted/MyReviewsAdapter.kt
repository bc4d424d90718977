/*
 * Binds paged review records into list rows, each showing a title, a combined star rating and date
 * line, the review text and an image. The base paging adapter supplies the items, and getKey gives
 * it each item's reviewId as the key. onCreateViewHolder inflates a row and wraps its holder with
 * the base adapter's click wiring, and onBindViewHolder fills the row's views. Each holder also
 * describes its swipe appearance. Only the start direction has a label, icon and background, which
 * fits the fragment's delete-on-start-swipe callback.
 */
package msa.apps.podcastplayer.app.reviews.posted

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionViewHolder
import com.itunestoppodcastplayer.app.R
import app.theme.ThemeColors
import app.util3.MenuIconUtils
import app.imageloader.ImageLoader
import app.util4.DateFormats
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.views.base.LocaleManager
import msa.apps.podcastplayer.app.views.reviews.db.ReviewDetails
import msa.apps.podcastplayer.widget.text.SegmentTextView

/**
 * The caller supplies the item comparison, so this class does no diffing of its own.
 */
class MyReviewsAdapter(diffCallback: DiffUtil.ItemCallback<ReviewDetails>) :
    BasePagingAdapter<ReviewDetails, MyReviewsAdapter.ReviewViewHolder>(diffCallback) {

    /**
     * The child views are looked up once, when the holder is built, and are then reused on every
     * bind.
     */
    class ReviewViewHolder(v: View): RecyclerView.ViewHolder(v), SwipeActionViewHolder {

        val podcastTitleView: TextView = itemView.findViewById(R.id.podcast_title)
        val reviewContentView: TextView = itemView.findViewById(R.id.review_content)
        val ratingView: SegmentTextView = itemView.findViewById(R.id.rating_state)
        val podImageView: ImageView = itemView.findViewById(R.id.imageView_pod_image)

        /**
         * The start-swipe label, the white-tinted delete icon and the red background together draw
         * the delete affordance shown while a row slides toward the start.
         */
        override val startSwipeLabel: String get() {
            return itemView.context.getString(R.string.delete)
        }

        /**
         * Every end-direction property returns null, so an end-side swipe draws nothing.
         */
        override val endSwipeBackground: ColorDrawable? get() {
            return null
        }

        override val startSwipeIcon: Drawable get() {
            // The !! throws if the tinted drawable cannot be produced.
            return MenuIconUtils.getTintedDrawable(R.drawable.delete_black_24dp, Color.WHITE)!!
        }

        override val endSwipeIcon: Drawable? get() {
            return null
        }

        /**
         * This returns true for every row, so no review is exempt from swiping.
         */
        override val isSwipeable: Boolean get() {
            return true
        }

        override val startSwipeBackground: ColorDrawable get() {
            return ColorDrawable(Color.RED)
        }

        override val endSwipeLabel: String? get() {
            return null
        }
    }

    /**
     * A null item, such as a not-yet-loaded placeholder, gives a null key.
     */
    override fun getKey(item: ReviewDetails?): String? {
        return item?.reviewId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.my_podcast_review_item, parent, false)
        // The holder is passed through attachClickListeners from the base adapter before it is
        // returned to the RecyclerView.
        return attachClickListeners(ReviewViewHolder(view))
    }

    override fun onBindViewHolder(viewHolder: ReviewViewHolder, position: Int) {
        // When there is no item at this position, binding stops and the recycled row keeps
        // whatever it showed before.
        val item = getItemAt(position) ?: return
        // update views.
        viewHolder.podcastTitleView.text = item.reviewerName

        // A new segment list is built on every bind, holding the rating first and the date second.
        val items = ArrayList<SegmentTextView.SegmentItem>(2)
        val ratingItem = SegmentTextView.RatingItem()
        val dateItem = SegmentTextView.DrawableItem()
        items.add(ratingItem)
        items.add(dateItem)

        viewHolder.ratingView.setContentItems(items)
        viewHolder.ratingView.setTextColor(ThemeColors.getSecondaryTextColor())

        // The date is set on the segment after the list has been handed to the view, and the view
        // holds this same object.
        dateItem.withText(DateFormats.formatLocalDate(item.updatedTime, LocaleManager.getLocale()))
        // The rating value is drawn with full, half and empty star drawables, each tinted with the
        // default tint.
        val ratingValue = item.rating
        ratingItem.withRatingDrawables(
            ratingValue,
            MenuIconUtils.getDefaultTintedDrawable(R.drawable.star_black_16dp),
            MenuIconUtils.getDefaultTintedDrawable(R.drawable.star_half_black_16dp),
            MenuIconUtils.getDefaultTintedDrawable(R.drawable.star_border_black_16dp)
        )

        viewHolder.reviewContentView.text = item.content

        // load podcast image
        ImageLoader.Builder.newBuilder()
            .setRequestUrl(item.deviceId)
            .setTitle(item.reviewerName)
            .build()
            .loadInto(viewHolder.podImageView)
    }
}
