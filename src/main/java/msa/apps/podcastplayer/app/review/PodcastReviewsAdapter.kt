/*
 * Binds podcast review rows for a paged list, keying each item by its reviewId. Each bound row
 * shows a name, a two-part segment line with the star rating and then the date, and the review
 * text. The row's more button carries the reviewId as its tag and shares a single click listener,
 * so the listener reads the tag to tell which review was tapped. release drops that listener
 * together with the base adapter's resources.
 */
package msa.apps.podcastplayer.app.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import app.util3.MenuIconUtils
import app.util4.DateFormats
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.paging.BasePagingAdapter
import msa.apps.podcastplayer.app.views.base.LocaleManager
import msa.apps.podcastplayer.app.views.reviews.db.ReviewItem
import msa.apps.podcastplayer.widget.text.SegmentTextView

class PodcastReviewsAdapter(
    diffCallback: DiffUtil.ItemCallback<ReviewItem>
) : BasePagingAdapter<ReviewItem, PodcastReviewsAdapter.ReviewViewHolder>(diffCallback) {

    /**
     * A null item yields a null key.
     */
    override fun getKey(item: ReviewItem?): String? {
        return item?.reviewId
    }

    override fun onBindViewHolder(
        viewHolder: ReviewViewHolder,
        position: Int
    ) {
        // A null item, such as an unloaded paging placeholder, clears the holder and skips
        // binding.
        val item = getItem(position) ?: run {
            viewHolder.reviewerName.text = null
            viewHolder.reviewContent.text = null
            viewHolder.ratingView.setContentItems(ArrayList())
            viewHolder.moreButton.tag = null
            viewHolder.moreButton.setOnClickListener(null)
            return
        }

        // The name line shows item.podImage and falls back to a generic user label when that is
        // null or empty.
        if (item.podImage.isNullOrEmpty())
            viewHolder.reviewerName.setText(R.string.a_podcast_republic_user)
        else
            viewHolder.reviewerName.text = item.podImage

        // Rating stars first, then the review date
        val contents: MutableList<SegmentTextView.SegmentItem> = ArrayList(2)
        val ratingItem = SegmentTextView.RatingItem()
        val dateItem = SegmentTextView.DrawableItem()
        contents.add(ratingItem)
        contents.add(dateItem)
        viewHolder.ratingView.setContentItems(contents)
        viewHolder.ratingView.setTextColor(ThemeColors.secondaryTextColor)

        dateItem.withText(
            DateFormats.formatLocalDate(
                item.updatedTime,
                LocaleManager.getLocale()
            )
        )

        val rating = item.rating
        // The three drawables are the full, half and empty stars drawn for the given rating.
        ratingItem.withRatingDrawables(
            rating,
            MenuIconUtils.getDrawable(R.drawable.star_black_16dp),
            MenuIconUtils.getDrawable(R.drawable.star_half_black_16dp),
            MenuIconUtils.getDrawable(R.drawable.star_border_black_16dp)
        )

        viewHolder.reviewContent.text = item.content

        // The tag ties the shared listener's click to this row's review.
        viewHolder.moreButton.tag = item.reviewId
        viewHolder.moreButton.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReviewViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.podcast_reviews_item, parent, false
        )
        return attachClickListeners(ReviewViewHolder(v))
    }


    /**
     * Read at bind time, so rows bound before setClickListener keep whatever listener was current
     * when they were bound.
     */
    private var clickListener: View.OnClickListener? = null

    override fun release() {
        super.release()
        clickListener = null
    }

    fun setClickListener(listener: View.OnClickListener?) {
        this.clickListener = listener
    }

    class ReviewViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val reviewerName: TextView = itemView.findViewById(R.id.reviewer_name)
        val reviewContent: TextView = itemView.findViewById(R.id.review_content)
        val moreButton: View = itemView.findViewById(R.id.imageView_item_more)
        val ratingView: SegmentTextView = itemView.findViewById(R.id.rating_state)
    }
}
