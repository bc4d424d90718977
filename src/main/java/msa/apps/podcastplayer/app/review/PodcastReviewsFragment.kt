/*
 * Shows a podcast's reviews in a bottom sheet: a paged list of everyone's reviews, plus a header
 * with either the user's own review or a button to write one. onViewCreated reads the podcast uid
 * and title from the arguments and hands them to an activity-scoped PodcastReviewsViewModel, then
 * observes three sources: the paged review list, the user's own review and the global load state.
 * Each of them redraws the header. Edit, delete and report actions open bottom-sheet menus whose
 * callbacks come back into this fragment and are forwarded to the view model.
 */
package msa.apps.podcastplayer.app.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import app.util4.DateFormats
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.LoadState
import app.ui.state.AppState
import app.util3.MenuIconUtils
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.views.base.BaseBottomSheetFragment
import msa.apps.podcastplayer.app.views.base.LocaleManager
import msa.apps.podcastplayer.app.views.reviews.db.ReviewItem
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.text.SegmentTextView

class PodcastReviewsFragment : BaseBottomSheetFragment() {
    /**
     * Scoped to the activity, not the fragment, so the loaded podcast id and title outlive this
     * fragment's view and are shared with anything else using the same activity.
     */
    private val viewModel: PodcastReviewsViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PodcastReviewsViewModel::class.java)
    }
    private var reviewList: FamiliarRecyclerView? = null
    private var titleView: TextView? = null
    private var writeReviewButton: Button? = null
    private var yourReviewLayout: View? = null
    private var ratingStateView: SegmentTextView? = null
    private var contentView: TextView? = null
    private var loadingProgress: View? = null
    private var emptyListView: View? = null
    private var headerLayout: View? = null
    /**
     * Created in onViewCreated and released in onDestroyView, so it exists only while the view
     * does.
     */
    private var reviewsAdapter: PodcastReviewsAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflateRootView(inflater, container, R.layout.podcast_reviews)
        reviewList = rootView.findViewById(R.id.review_list)
        titleView = rootView.findViewById<TextView>(R.id.podcast_review_title)
        writeReviewButton = rootView.findViewById(R.id.button_write_review)
        yourReviewLayout = rootView.findViewById(R.id.your_review_layout)
        ratingStateView = rootView.findViewById<SegmentTextView>(R.id.review_rating_state)
        contentView = rootView.findViewById<TextView>(R.id.review_content)
        loadingProgress = rootView.findViewById(R.id.loading_progress)
        emptyListView = rootView.findViewById(R.id.empty_list)
        headerLayout = rootView.findViewById(R.id.reviews_header_layout)
        rootView.findViewById<View>(R.id.imageView_review_item_edit).setOnClickListener(::onEditReviewClick)
        writeReviewButton?.setOnClickListener(::onWriteReviewClicked)
        // Moves the scrollbar to the left edge for the right-hand-operation setting.
        if (AppSettingsManager.isRightHandOperation) {
            reviewList?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }

        TextZoomHelper.applyZoomToView(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reviewsAdapter?.release()
        reviewsAdapter = null
        reviewList = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadReviews must run before the podcastId check below. If the arguments have no uid, the
        // check falls back on whatever id the shared view model already holds.
        arguments?.let {
            it.getString("LOAD_PODCAST_UID")?.let { podcastId ->
                val podcastTitle = it.getString("LOAD_PODCAST_TITLE")
                viewModel.loadReviews(podcastId, podcastTitle)
            }
        }
        // With no podcast id there is nothing to page, so the sheet closes before any adapter or
        // observer is set up.
        if (viewModel.podcastId.isNullOrEmpty()) {
            dismiss()
            return
        }
        // The adapter must be attached before the observers start, because submitReviewPage pushes
        // pages into reviewsAdapter and silently does nothing while it is null.
        initReviewsAdapter()
        reviewList?.setAdapter(reviewsAdapter)
        updateHeader()
        titleView?.text = viewModel.podcastTitle
        // The observers are bound to viewLifecycleOwner, so they stop with the view and are not
        // duplicated when the view is recreated.
        viewModel.reviewPages.observe(viewLifecycleOwner, ::submitReviewPage)
        viewModel.myReviewLiveData.observe(viewLifecycleOwner, ::onMyReviewUpdated)
        AppState.trackState.observe(viewLifecycleOwner, ::updateLoadingState)
    }

    private fun initReviewsAdapter() {
        reviewsAdapter = PodcastReviewsAdapter(DiffCallbacks.reviewItemCallback)
        reviewsAdapter?.setClickListener(::onReviewMoreClick)
    }

    private fun onEditReviewClick(v: View) {
        showEditMenu()
    }

    private fun onWriteReviewClicked(v: View) {
        showReviewInputDialog()
    }

    private fun onReviewMoreClick(v: View) {
        when (v.id) {
            R.id.imageView_item_more -> {
                // The more button's tag carries the review id. A null or empty tag opens no menu.
                val itemTag = v.tag as String?
                if (!itemTag.isNullOrEmpty()) {
                    showReviewMoreMenu(itemTag)
                }
            }
        }
    }

    private fun showReviewInputDialog() {
        // Pre-fills the dialog with the current own review, which may be null for a new one, and
        // saves the result through the view model.
        ReviewInputDialog()
            .setPodcastId(viewModel.podcastId)
            .setReview(viewModel.myReview)
            .setListener(object : ReviewInputDialog.OnReviewSavedListener {
                override fun onReviewSaved(review: ReviewItem) {
                    viewModel.saveMyReview(review)
                }
            })
            .show(parentFragmentManager, "ReviewInputDialog")
    }

    private fun showEditMenu() {
        val context = requireContext()
        BottomSheetBuilder(context)
            .setCallbackTargetFragment(this)
            .setCallback(::onEditReviewItemActionClickedItemClicked, "onEditReviewItemActionClickedItemClicked")
            .setMessageRes(R.string.my_review)
            .addItemResWithIcon(MENU_EDIT, R.string.edit, R.drawable.square_edit_outline)
            .addItemResWithIcon(MENU_DELETE, R.string.delete, R.drawable.delete_black_24dp)
            .show(parentFragmentManager)
    }

    /**
     * Item ids are matched against MENU_EDIT and MENU_DELETE. They share values with the report
     * constants, so the meaning of an id depends on which menu produced it.
     */
    fun onEditReviewItemActionClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.itemId) {
            MENU_EDIT -> {
                showReviewInputDialog()
            }
            MENU_DELETE -> {
                viewModel.deleteMyReview()
            }
        }
    }

    private fun showReviewMoreMenu(reviewId: String) {
        val context = requireContext()
        // The review id is given to the builder here, and onReviewItemMoreClickedItemClicked reads
        // it back from the payload.
        BottomSheetBuilder(context, reviewId)
            .setCallbackTargetFragment(this)
            .setCallback(
                ::onReviewItemMoreClickedItemClicked,
                "onReviewItemMoreClickedItemClicked"
            )
            .setMessageRes(R.string.actions)
            .addItemResWithIcon(MENU_REPORT_SPAM, R.string.report_spam_review, R.drawable.report_black_24dp)
            .addItemResWithIcon(MENU_REPORT_INAPPROPRIATE, R.string.report_inappropriate_review, R.drawable.thumb_down_black_24dp)
            .show(parentFragmentManager)
    }

    fun onReviewItemMoreClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        // The payload is cast straight to String and used as the review id for the report.
        val reviewId = itemClicked.payload as String
        when (itemClicked.itemId) {
            MENU_REPORT_SPAM -> {
                // Spam is reported with type 1 and inappropriate with type 2. These are the only
                // two values passed.
                viewModel.reportReview(reviewId, 1)
            }
            MENU_REPORT_INAPPROPRIATE -> {
                viewModel.reportReview(reviewId, 2)
            }
        }
    }

    /**
     * A null page is skipped, but the header is still refreshed. The load timestamp goes along
     * with the data so the adapter can tell which pager the pages came from.
     */
    private fun submitReviewPage(it: PagingData<ReviewItem>?) {
        if (it != null) {
            reviewsAdapter?.submitPagingData(viewLifecycleOwner.lifecycle, it, viewModel.loadTimestamp)
        }
        updateHeader()
    }

    private fun onMyReviewUpdated(it: ReviewItem?) {
        updateHeader()
    }

    private fun updateLoadingState(it: LoadState) {
        // While loading, the empty view and the header are hidden and the list is swapped for the
        // progress view. Any other state shows the header and the list again.
        if (it == LoadState.Loading) {
            ViewUtils.setGone(emptyListView, headerLayout)
            ViewUtils.setVisible(loadingProgress)
            reviewList?.setListShown(false , true)
        } else {
            ViewUtils.setInvisible(loadingProgress)
            ViewUtils.setVisible(headerLayout)
            reviewList?.setListShown(true , true)
        }
    }

    private fun updateHeader() {
        // The header is forced visible on every refresh, even though updateLoadingState hides it
        // during loading.
        ViewUtils.setVisible(headerLayout)
        val myReview = viewModel.myReview
        // With no own review, only the write button shows. Otherwise the review layout replaces
        // it.
        if (myReview == null) {
            ViewUtils.setGone(yourReviewLayout)
            ViewUtils.setVisible(writeReviewButton)
            return
        }
        ViewUtils.setVisible(yourReviewLayout)
        ViewUtils.setGone(writeReviewButton)
        contentView?.text = myReview.content
        // The rating line has two segments in order, the star rating followed by the update date.
        val textItems = mutableListOf<SegmentTextView.SegmentItem>()
        val ratingItem = SegmentTextView.RatingItem()
        val dateItem = SegmentTextView.DrawableItem()
        textItems.add(ratingItem)
        textItems.add(dateItem)
        ratingStateView?.setContentItems(textItems)
        ratingStateView?.setTextColor(ThemeColors.getSecondaryTextColor())
        // The update date is formatted for the app's chosen locale rather than the system default.
        dateItem.withText(DateFormats.formatLocalDate(myReview.updatedTime, LocaleManager.getLocale()))
        val rating = myReview.rating
        // The rating is drawn with full, half and empty star icons.
        ratingItem.withRatingDrawables(
            rating,
            MenuIconUtils.getDefaultTintedDrawable(R.drawable.star_black_16dp),
            MenuIconUtils.getDefaultTintedDrawable(R.drawable.star_half_black_16dp),
            MenuIconUtils.getDefaultTintedDrawable(R.drawable.star_border_black_16dp)
        )
    }

    companion object {
        private const val MENU_EDIT = 10
        private const val MENU_DELETE = 20
        private const val MENU_REPORT_SPAM = 10
        private const val MENU_REPORT_INAPPROPRIATE = 20
    }
}
