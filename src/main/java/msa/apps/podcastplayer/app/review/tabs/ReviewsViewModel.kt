/*
 * Keeps the selected review tab in LiveData, starting at Posted, while ReviewType's value doubles
 * as the tab index.
 */
package msa.apps.podcastplayer.app.review.tabs

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class ReviewsViewModel(application: Application) : AndroidViewModel(application) {

    enum class ReviewType(val value: Int) {

        Unreviewed(0),
        Posted(1);

        companion object {
            /**
             * Gets the review type associated with a value.
             *
             * @param value the value
             * @return the review type
             */
            fun fromValue(value: Int): ReviewType {
                // Scans all entries for a matching value; any unknown value, e.g. 5, gives Posted.
                for (p in entries) {
                    if (p.value == value) {
                        return p
                    }
                }
                return Posted
            }
        }
    }

    /**
     * Never empty after init, although the nullable getter still allows null.
     */
    private val reviewTypeLiveData = MutableLiveData<ReviewType>()
    val reviewType: ReviewType?
        get() = reviewTypeLiveData.value


    fun setReviewType(reviewType: ReviewType) {
        reviewTypeLiveData.value = reviewType
    }

    private val textLiveData = MutableLiveData<String>()

    init {
        reviewTypeLiveData.value = ReviewType.Posted
    }
}
