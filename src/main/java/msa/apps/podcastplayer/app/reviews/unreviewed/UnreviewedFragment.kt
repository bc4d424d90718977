/*
 * Lists podcasts awaiting a review. onCreateView finds the list and the loading layout, and
 * onViewCreated builds the adapter and observes the view model. Paged rows are filtered against
 * viewModel.reviewedPodcastIds whenever a new PagingData arrives. Loading state toggles the
 * spinner and the list, and the adapter reports Success to the view model after each refresh.
 * Saving a review in the dialog hands it to viewModel.onReviewSubmitted.
 */
package msa.apps.podcastplayer.app.reviews.unreviewed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.paging.filter
import app.db.entity.StationInfo
import app.ui.common.LoadState
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.review.ReviewInputDialog
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.app.views.reviews.db.ReviewDetails
import msa.apps.podcastplayer.app.views.reviews.db.ReviewItem
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout

/**
 * The "unreviewed" tab of ReviewTabsFragment: the podcasts of UnreviewedViewModel.pagedReviews;
 * a tap opens ReviewInputDialog for that podcast.
 */
class UnreviewedFragment : ToolbarFragment() {

    private var podcastList: FamiliarRecyclerView? = null
    private var loadingLayout: LoadingProgressLayout? = null
    private var adapter: UnreviewedPodcastAdapter? = null

    /**
     * Scoped to this fragment, so the view model outlives a recreated view.
     */
    private val viewModel: UnreviewedViewModel by lazy {
        ViewModelProvider(this).get(UnreviewedViewModel::class.java)
    }

    override val listType: ScreenType
        get() = ScreenType.MY_REVIEWS_UNREVIEWED

    override fun onInitViews() {}

    fun scrollToTop() {
        podcastList?.scrollToPosition(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.my_podcasts_reviews, container, false)
        podcastList = v.findViewById(R.id.review_list)
        loadingLayout = v.findViewById(R.id.ptr_layout)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is released and dropped with the view; a late click then finds no adapter
        // and does nothing.
        adapter?.release()
        adapter = null
        podcastList = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val newAdapter = UnreviewedPodcastAdapter(UnreviewedDiffCallback())
        adapter = newAdapter
        // Reads the adapter field rather than newAdapter, so it stops working once onDestroyView
        // has cleared it.
        newAdapter.setOnItemClickListener { _, position ->
            adapter?.getItemAt(position)?.let { showReviewDialog(it) }
        }
        // When the adapter finishes a refresh, the view model's loading state is set to Success,
        // which hides the spinner through the observer below.
        newAdapter.setRefreshCallback {
            viewModel.postLoadingState(LoadState.Success)
        }
        // The list starts hidden, without animation, until the loading state leaves Loading.
        podcastList?.setListShown(false, false)
        podcastList?.setAdapter(newAdapter)
        podcastList?.finishSetup()

        // The reviewed ids are read each time new paging data arrives, so podcasts reviewed
        // earlier drop out on the next emission.
        viewModel.pagedReviews.observe(viewLifecycleOwner) { pagingData ->
            // Rows keep the podcast's id in title; podcasts this device has reviewed are left out.
            adapter?.submitPagingData(viewLifecycleOwner.lifecycle, pagingData.filter { it.title !in viewModel.reviewedPodcastIds }, -1)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { loadingState ->
            val loading = LoadState.Loading == loadingState
            loadingLayout?.setLoading(loading)
            // Shows the list with animation when loading ends and hides it while loading.
            podcastList?.setListShown(!loading, true)
            // initialLoad lives on the view model, so the layout animation plays once for it, not
            // on every recreated view.
            if (!loading && viewModel.initialLoad) {
                viewModel.initialLoad = false
                podcastList?.scheduleLayoutAnimation()
            }
        }
        // Starts the first search: all podcasts, by title.
        viewModel.searchText = viewModel.searchText
    }

    // The adapter keys each podcast by its title field, which holds the podcast id.
    private fun showReviewDialog(podcast: StationInfo) {
        // A row with no title gets no dialog.
        val podcastId = podcast.title ?: return
        ReviewInputDialog()
            .setPodcastId(podcastId)
            .setListener(object : ReviewInputDialog.OnReviewSavedListener {
                override fun onReviewSaved(reviewItem: ReviewItem) {
                    // The saved review is paired with the podcast's uuid and tuneUrl before going
                    // to the view model.
                    viewModel.onReviewSubmitted(ReviewDetails(reviewItem, podcast.uuid, podcast.tuneUrl), podcastId)
                }
            })
            .show(parentFragmentManager, "ReviewInputDialog")
    }
}
