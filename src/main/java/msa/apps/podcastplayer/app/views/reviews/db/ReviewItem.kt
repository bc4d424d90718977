/*
 * Base review record whose fields become reviews2 columns through ReviewDetails, with reviewId as
 * the primary key and podcastId stored as pId. Room sees only the no-argument constructor. The
 * others are convenience constructors marked @Ignore, and one of them copies every field from
 * another item.
 */
package msa.apps.podcastplayer.app.views.reviews.db

import androidx.room.ColumnInfo
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Objects

open class ReviewItem {

    @PrimaryKey
    var reviewId: String = ""

    @ColumnInfo(name = "pId")
    var podcastId: String? = null
    var podTitle: String? = null
    var podImage: String? = null
    var updatedTime: Long = 0
    var rating: Float = 0f
    var content: String? = null

    constructor()

    @Ignore
    constructor(podcastId: String?) {
        this.podcastId = podcastId
    }

    @Ignore
    constructor(reviewId: String, podcastId: String?) {
        this.reviewId = reviewId
        this.podcastId = podcastId
    }

    @Ignore
    constructor(reviewItem: ReviewItem) {
        this.reviewId = reviewItem.reviewId
        this.podcastId = reviewItem.podcastId
        this.podTitle = reviewItem.podTitle
        this.podImage = reviewItem.podImage
        this.updatedTime = reviewItem.updatedTime
        this.rating = reviewItem.rating
        this.content = reviewItem.content
    }

    @Ignore
    fun isSameReview(other: ReviewItem?): Boolean {
        if (this === other)
            return true
        return if (other == null)
            false
        else updatedTime == other.updatedTime &&
                other.rating.compareTo(rating) == 0 &&
                reviewId == other.reviewId &&
                podTitle == other.podTitle && podImage == other.podImage &&
                podcastId == other.podcastId && content == other.content
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact runtime class keeps equals symmetric with ReviewDetails, which
        // compares extra fields.
        if (other == null || javaClass != other.javaClass) return false
        val item = other as ReviewItem
        return updatedTime == item.updatedTime &&
                item.rating.compareTo(rating) == 0 &&
                reviewId == item.reviewId &&
                podcastId == item.podcastId && podTitle == item.podTitle && podImage == item.podImage &&
                content == item.content
    }

    override fun hashCode(): Int {
        return Objects.hash(
            reviewId,
            podcastId,
            podTitle,
            podImage,
            updatedTime,
            rating,
            content
        )
    }
}
