/*
 * Room entity for the reviews2 table that adds reviewer name and device id to the ReviewItem
 * columns. Two objects are equal only if the base fields match as well, because super.equals also
 * requires the same runtime class.
 */
package msa.apps.podcastplayer.app.views.reviews.db

import androidx.room.Entity
import java.util.Objects

@Entity(
    tableName = "reviews2"
)
class ReviewDetails : ReviewItem {

    constructor() : super()

    constructor(reviewItem: ReviewItem, reviewerName: String?, deviceId: String?) : super(reviewItem) {
        this.reviewerName = reviewerName
        this.deviceId = deviceId
    }

    var reviewerName: String? = null

    var deviceId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewDetails) return false
        if (!super.equals(other)) return false
        return reviewerName == other.reviewerName && deviceId == other.deviceId
    }

    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), reviewerName, deviceId)
    }
}
