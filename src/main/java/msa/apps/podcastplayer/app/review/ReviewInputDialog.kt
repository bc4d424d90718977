/*
 * Collects a star rating, a name and a message in a dialog, and sends them as a ReviewItem to
 * PodcastServerApi on a background coroutine. Callers chain setPodcastId, setReview and
 * setListener before showing it. onCreateView finds the views, and onViewCreated first restores
 * saved text and then overlays the fields of any given review. The OK button stays disabled until
 * the rating is above zero. On submit, the review is built or updated and the dialog closes at
 * once, while the background task adds or updates the review and then reports the result by
 * snackbar and the listener.
 */
package msa.apps.podcastplayer.app.review

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import com.itunestoppodcastplayer.app.R
import app.network.PodcastServerApi
import app.core.podcast.identity.device.DeviceIdentity
import app.util3.SnackbarUtil
import app.util3.TextZoomHelper
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import msa.apps.podcastplayer.app.views.reviews.db.ReviewItem

class ReviewInputDialog : BaseDialogFragment() {
    private var ratingBar: RatingBar? = null
    private var nameEditText: EditText? = null
    private var messageEditText: EditText? = null
    private var okButton: Button? = null
    private var podcastId: String? = null
    /**
     * The review being edited; while it is null, submitReview creates a new one from podcastId.
     */
    private var review: ReviewItem? = null
        private set

    interface OnReviewSavedListener {
        /**
         * On review saved.
         *
         * @param reviewItem the review item
         */
        fun onReviewSaved(reviewItem: ReviewItem)
    }

    /**
     * Called only from inside the background task, after addReview or updateReview returns without
     * throwing, so it is never called when the send fails.
     */
    private var listener: OnReviewSavedListener? = null

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onSubmitClick(v: View) {
        val rating = ratingBar?.rating ?: 0f
        // A zero rating leaves the dialog open and sends nothing, matching the disabled OK button.
        if (rating > 0) {
            try {
                submitReview()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Dismissal does not wait for the send, so its outcome can only reach the user through
            // the snackbars in submitReview.
            dismiss()
        }
    }

    private fun onDialogShow(dialogInterface: DialogInterface) {
        val rating = ratingBar?.rating ?: 0f
        // onCreateView always disables OK; this enables it again when restored state or a given
        // review already set a rating, e.g. 3.5 stars.
        okButton?.isEnabled = rating > 0
    }

    private fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // Ratings set in code, as during restore, are skipped here, because onDialogShow already
        // covers them.
        if (!fromUser) return
        okButton?.isEnabled = rating > 0
    }

    private fun submitReview() {
        if (review == null) {
            // podcastId is used only for a new review, and podTitle is filled only at creation, so
            // an edited review keeps its own values.
            review = ReviewItem(podcastId)
            review!!.podTitle = DeviceIdentity.deviceUuid
        }
        review?.apply {
            rating = ratingBar?.rating ?: 0f
            podImage = nameEditText?.text.toString()
            content = messageEditText?.text.toString()
        }

        // The messages are read here, while the dialog is still attached.
        val thankYou = getString(R.string.review_submitted_)
        val connectionFailed = getString(R.string.connection_failed)
        // Send review on a background async thread
        AppCoroutineScope.runInBackground {
            review?.let {
                try {
                    // An empty reviewId selects addReview, and any other value selects
                    // updateReview.
                    if (it.reviewId.isEmpty()) {
                        PodcastServerApi.addReview(it)
                    } else {
                        PodcastServerApi.updateReview(it)
                    }
                    // Send a thank you to the user, for helping with their review; it shows only
                    // once the server took the review, and a failed send is reported instead.
                    SnackbarUtil.showConfirm(thankYou)
                    listener?.onReviewSaved(it)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    SnackbarUtil.showError(connectionFailed)
                }
            }
        }
    }

    /**
     * Each setter returns the dialog for chaining; the listener must be set before submitting,
     * since the background task reads it when the send succeeds.
     */
    fun setListener(listener: OnReviewSavedListener?): ReviewInputDialog {
        this.listener = listener
        return this
    }

    /**
     * Set the podcast ID.
     *
     * @param podcastId podcast id
     * @return the dialog
     */
    fun setPodcastId(podcastId: String?): ReviewInputDialog {
        this.podcastId = podcastId
        return this
    }

    /**
     * Set the review item.
     *
     * @param reviewItem the review item
     * @return the dialog
     */
    fun setReview(reviewItem: ReviewItem?): ReviewInputDialog {
        review = reviewItem
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.podcast_review_input, container, false) as ViewGroup

        // Find & setup the rating bar
        ratingBar = v.findViewById(R.id.rating_bar)

        // Grab references to views
        nameEditText = v.findViewById(R.id.extended_edit_text_name)

        messageEditText = v.findViewById(R.id.extended_edit_text_msg)

        // Setup the buttons
        okButton = v.findViewById(R.id.button_ok)
        // Disabled from the start; onDialogShow and onRatingChanged decide later whether it is
        // enabled.
        okButton?.isEnabled = false
        v.findViewById<View>(R.id.button_close).setOnClickListener { view -> onCloseClick(view) }
        okButton?.setOnClickListener { view -> onSubmitClick(view) }

        TextZoomHelper.applyZoomToView(v)
        return v
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys are read back in onViewCreated; the review and the listener are not saved,
        // only podcastId.
        outState.putFloat("ratingBar", ratingBar?.rating ?: 0f)
        outState.putString("textName", nameEditText?.text.toString())
        outState.putString("textMsg", messageEditText?.text.toString())
        outState.putString("podcastId", podcastId)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setTitle(R.string.write_a_review)

        // Restore saved instance
        if (savedInstanceState != null) {
            val rating = savedInstanceState.getFloat("ratingBar", 0f)
            ratingBar?.rating = rating
            val name = savedInstanceState.getString("textName")
            nameEditText?.setText(name)
            val message = savedInstanceState.getString("textMsg")
            messageEditText?.setText(message)
            podcastId = savedInstanceState.getString("podcastId")
        }
        // Runs after the restore, so when both exist the review's rating, podImage and content
        // replace the restored values.
        review?.let {
            ratingBar?.rating = it.rating
            nameEditText?.setText(it.podImage)
            messageEditText?.setText(it.content)
        }
        dialog?.setOnShowListener { di -> onDialogShow(di) }
        ratingBar?.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            onRatingChanged(ratingBar, rating, fromUser)
        }

        // Set no touch outside of dialog
        dialog?.setCanceledOnTouchOutside(false)
    }
}
