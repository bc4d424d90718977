/*
 * Lists the user's posted reviews as paged data that comes from MyReviewsViewModel, and lets the
 * user edit a review, delete it, or open the podcast it belongs to. onCreateView looks up the
 * views. onViewCreated then builds the adapter, attaches a swipe helper that deletes on a
 * start-direction swipe, and begins observing the view model's paging data and loading state. A
 * tap on a row opens a bottom sheet whose item ids are handled in onReviewItemClickedItemClicked.
 * The scroll position is saved in onPause and restored once, after the first load completes,
 * through a store held by the companion object.
 */
package msa.apps.podcastplayer.app.reviews.posted

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import app.asynctask.executeAsyncTask
import app.db.entity.Podcast
import app.feed.fetch.PodcastDirectory
import app.ids.AppSettingsManager
import app.ui.common.LoadState
import app.ui.common.ScreenType
import app.util3.TextZoomHelper
import msa.apps.podcastplayer.app.views.base.ListScrollStateStore
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.review.ReviewInputDialog
import msa.apps.podcastplayer.app.views.reviews.db.ReviewDetails
import msa.apps.podcastplayer.app.views.reviews.db.ReviewItem
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout

class MyReviewsFragment : ToolbarFragment() {

    /**
     * These fields are tied to the view and are cleared in onDestroyView.
     */
    private var reviewList: FamiliarRecyclerView? = null
    private var loadingLayout: LoadingProgressLayout? = null
    private var adapter: MyReviewsAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var swipeCallback: SwipeActionCallback? = null

    /**
     * The view model is scoped to this fragment, so its initialLoad flag and data outlive the
     * destruction and recreation of the view.
     */
    private val viewModel: MyReviewsViewModel by lazy {
        ViewModelProvider(this).get(MyReviewsViewModel::class.java)
    }

    override val listType: ScreenType
        get() = ScreenType.MY_REVIEWS_POSTED

    /**
     * This is the key under which the shared store keeps this screen's scroll position.
     */
    private val screenName: String
        get() = "MyPostedReviews"

    private fun restoreScrollState() {
        sharedHelper.restoreScrollState(reviewList, screenName)
    }

    private fun saveScrollState() {
        sharedHelper.saveScrollState(reviewList, screenName)
    }

    /**
     * The adapter is built on each onViewCreated. Its refresh callback posts Success, which sends
     * the list through the non-loading branch of applyLoadingState.
     */
    private fun setupAdapter() {
        val newAdapter = MyReviewsAdapter(DiffCallbacks.reviewCallback)
        adapter = newAdapter

        newAdapter.setOnItemClickListener { view, position ->
            this.handleItemClick(position)
        }
        newAdapter.setRefreshCallback {
            this.viewModel.postLoadingState(LoadState.Success)
        }
    }

    override fun onInitViews() {}

    fun scrollToTop() {
        reviewList?.scrollToPosition(0)
    }

    /**
     * Null paging data is ignored, and the view model's selectedPosition is passed along with each
     * submission.
     */
    private fun submitPagedList(pagedList: PagingData<ReviewDetails>?) {
        if (pagedList != null) {
            adapter?.submitPagingData(viewLifecycleOwner.lifecycle, pagedList, viewModel.selectedPosition)
        }
    }

    /**
     * While loading, the list is hidden and the progress indicator is shown; any other state
     * reverses this.
     */
    private fun applyLoadingState(loadingState: LoadState) {
        if (LoadState.Loading == loadingState) {
            reviewList?.setListShown(false, true)
            loadingLayout?.setLoading(true)

        } else {
            loadingLayout?.setLoading(false)
            reviewList?.setListShown(true, true)
            // The flag is cleared on the first non-loading state, so the layout animation and the
            // scroll restore run only once per view model.
            val isInitLoad = viewModel.initialLoad
            if (isInitLoad) {
                viewModel.initialLoad = false
                reviewList?.scheduleLayoutAnimation()
            }
            if (isInitLoad) {
                // The restore is posted so that it runs after the list has laid out its newly
                // shown items.
                reviewList?.post { restoreScrollState() }
            }
        }
    }

    /**
     * When the dialog saves, the edited item is sent with the reviewer name and device id taken
     * from the original review, not from the saved item.
     */
    private fun showEditDialog(review: ReviewDetails) {
        val d = ReviewInputDialog()
            .setPodcastId(review.podcastId)
            .setReview(review)
            .setListener(object : ReviewInputDialog.OnReviewSavedListener {
                override fun onReviewSaved(reviewItem: ReviewItem) {
                    viewModel.updateReview(reviewItem, review.reviewerName, review.deviceId)
                }
            })
        d.show(parentFragmentManager, "ReviewInputDialog")
    }

    private fun handleItemClick(position: Int) {
        // A position with no loaded item opens no menu.
        val review = adapter?.getItemAt(position) ?: return
        showActionsMenu(review)
    }

    /**
     * The item ids 10, 20 and 30 must match the branches in onReviewItemClickedItemClicked. The
     * callback is registered both as a reference and by its method name.
     */
    private fun showActionsMenu(review: ReviewDetails) {
        val dlg = BottomSheetBuilder(requireContext(), review)
            .setCallbackTargetFragment(this)
            .setCallback(this::onReviewItemClickedItemClicked, "onReviewItemClickedItemClicked")
            .setMessageRes(R.string.actions)
            .addItemResWithIcon(10, R.string.edit, R.drawable.square_edit_outline)
            .addItemResWithIcon(20, R.string.delete, R.drawable.delete_black_24dp)
            .addDivider()
            .addItemResWithIcon(30, R.string.go_to_podcast, R.drawable.pod_black_24dp)

        dlg.show(parentFragmentManager)
    }

    /**
     * This prefers a subscribed local podcast, then falls back to the first local match. For
     * example, [A unsubscribed, B subscribed] gives B, and [A, C] with neither subscribed gives A.
     * Only when there is no local match does it fetch from the directory and save the result. It
     * returns null when the remote fetch finds nothing.
     */
    private suspend fun loadPodcast(url: String): Podcast? {
        var firstPodcast: Podcast? = null
        val db = AppDatabaseDaos
        val podcasts = db.podcastRepository.getPodcastsByItunesId(url)
        if (podcasts != null && podcasts.isEmpty().not()) {
            for (podcast in podcasts) {
                if (podcast.isSubscribed) {
                    return podcast
                }
                if (firstPodcast == null) {
                    // This is always the list's first element, whichever podcast is being checked
                    // in the loop.
                    firstPodcast = podcasts[0]
                }
            }
            return firstPodcast
        }

        val remotePodcast = PodcastDirectory.fetchById(url)
        if (remotePodcast != null) {
            db.podcastRepository.savePodcast(remotePodcast, false)
        }
        return remotePodcast
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.my_podcasts_reviews, container, false)
        reviewList = v.findViewById(R.id.review_list)
        loadingLayout = v.findViewById(R.id.ptr_layout)
        // This moves the scrollbar to the left side only when the user setting asks for it.
        if (AppSettingsManager.isScrollbarOnLeft()) {
            reviewList?.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT)
        }
        TextZoomHelper.applyZoomToView(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is released before its reference is dropped.
        adapter?.release()
        adapter = null
        reviewList = null
        // Detaching the helper from the list also removes its callbacks.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        swipeCallback = null
    }

    override fun onPause() {
        super.onPause()
        // The position is saved on every pause, and it is restored only after the first load.
        saveScrollState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingLayout?.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

        // The adapter must exist before setAdapter below, or the list would get null.
        setupAdapter()

        // The list starts hidden without animation, until applyLoadingState shows it.
        reviewList?.setListShown(false, false)

        if (AppSettingsManager.isListAnimationEnabled()) {
            val animation = AnimationUtils.loadLayoutAnimation(appContext, R.anim.layout_animation_from_bottom)
            reviewList?.setLayoutAnimation(animation)
        }
        reviewList?.setAdapter(adapter)

        // The helper tracks only the start direction, which matches the start-only swipe
        // appearance of the holders.
        swipeCallback = object : SwipeActionCallback(ItemTouchHelper.START) {
            override fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) {
            }

            override fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) {
                // A holder with no usable position, or an unloaded item, skips the delete.
                val pos = adapter?.safeAdapterPosition(viewHolder) ?: return
                val review = adapter?.getItemAt(pos) ?: return
                viewModel.deleteReview(review)
            }
        }
        // swipeCallback was assigned just above, so the !! cannot fail here.
        itemTouchHelper = ItemTouchHelper(swipeCallback!!)
        itemTouchHelper?.attachToRecyclerView(reviewList)
        reviewList?.finishSetup()

        // Observing with viewLifecycleOwner ties both observers to the view, so they stop when it
        // is destroyed.
        viewModel.reviewsPagingData.observe(viewLifecycleOwner) { pagingData ->
            submitPagedList(pagingData)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { loadingState ->
            applyLoadingState(loadingState)
        }
    }

    /**
     * The payload is the ReviewDetails that was passed to BottomSheetBuilder in showActionsMenu,
     * so the cast matches what was sent.
     */
    fun onReviewItemClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val review = itemClicked.payload as ReviewDetails
        when (itemClicked.itemId) {
            10 -> {// edit
                showEditDialog(review)
            }
            20 -> {
                viewModel.deleteReview(review)
            }
            30 -> {
                // Reviews without a podcastId do nothing. Otherwise the lookup runs in the view's
                // lifecycleScope, off the UI work, and navigation happens in onPostExecute.
                review.podcastId ?.let { podcastUUID->
                    viewLifecycleOwner.lifecycleScope.executeAsyncTask(
                        onPreExecute = {},
                        doInBackground = {
                            loadPodcast(podcastUUID)
                        },
                        onPostExecute = { podcast: Podcast? ->
                            podcast?.let {
                                // A podcast found without a podUuid ends the task without
                                // navigating.
                                val podUUID = podcast.podUuid ?: return@executeAsyncTask
                                val intent = Intent(context, StartupActivity::class.java)
                                intent.putExtra("LOAD_PODCAST_UID", podUUID)
                                intent.action = "msa.app.action.view_single_podcast"
                                // CLEAR_TOP combined with SINGLE_TOP reuses an existing
                                // StartupActivity instance and removes any activities above it,
                                // instead of stacking a new copy.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                startActivity(intent)
                            }
                        }
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The store lives in the companion object, so every instance of this fragment shares it
         * and the saved position survives recreation of the fragment.
         */
        private val sharedHelper = ListScrollStateStore()
    }
}
