/*
 * Hosts Unreviewed and Posted tabs and swaps a child fragment in reviews_content_area to match the
 * chosen one. The starting ReviewType comes from the "REVIEW_TYPE" argument, then from the
 * activity-scoped ReviewsViewModel, then Posted, and argument values are written back to the view
 * model. showTab is the shared path for setup and for tab clicks: it moves the tab selection,
 * records the type in the view model and replaces the child fragment. Reselecting the current tab
 * scrolls its fragment to the top.
 */
package msa.apps.podcastplayer.app.review.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.itunestoppodcastplayer.app.R
import app.ids.AppSettingsManager
import app.ui.common.ScreenType
import msa.apps.podcastplayer.app.review.tabs.ReviewsViewModel.ReviewType
import msa.apps.podcastplayer.app.reviews.posted.MyReviewsFragment
import msa.apps.podcastplayer.app.reviews.unreviewed.UnreviewedFragment
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout

class ReviewTabsFragment : ToolbarFragment(), SimpleTabLayout.TabListener {

    override val listType: ScreenType
        get() = ScreenType.MY_REVIEWS

    private var tabLayout: AdaptiveTabLayout? = null

    /**
     * Scoped to the activity, so the chosen type outlives this fragment's view and is shared with
     * other users of the same activity.
     */
    private val viewModel: ReviewsViewModel by lazy {
        ViewModelProvider(requireActivity())[ReviewsViewModel::class.java]
    }

    override fun onInitViews() {
        AppSettingsManager.instance.setViewType(ScreenType.MY_REVIEWS)
    }

    /**
     * The listener is removed while tabs are added and then restored. The tab order must match
     * ReviewType.value (0 Unreviewed, 1 Posted), because selection uses that value as the tab
     * index.
     */
    private fun setupTabs(reviewType: ReviewType) {
        tabLayout?.let { tabLayout ->
            tabLayout.removeTabSelectedListener(this)
            tabLayout.addTab(
                tabLayout.newTab().setTag(ReviewType.Unreviewed)
                    .setText(R.string.unreviewed),
                false
            )
            tabLayout.addTab(
                tabLayout.newTab().setTag(ReviewType.Posted)
                    .setText(R.string.posted),
                false
            )
            tabLayout.addTabSelectedListener(this)
            try {
                val index = reviewType.value
                tabLayout.selectTab(index, false)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun selectReviewType(reviewType: ReviewType?) {
        // A null type falls back to Posted, both in the view model and for the content shown.
        val type = reviewType ?: ReviewType.Posted
        viewModel.setReviewType(type)
        showContentFragment(type)
    }

    /**
     * Show the content fragment for the specified review type.
     */
    private fun showContentFragment(reviewType: ReviewType) {
        // If the right fragment is already shown, it returns before any transaction, so repeated
        // showTab calls do not reload the content.
        val currentF = childFragmentManager.findFragmentById(R.id.reviews_content_area) as ToolbarFragment?
        when (reviewType) {
            ReviewType.Unreviewed -> {
                if (currentF is UnreviewedFragment)
                    return
            }

            ReviewType.Posted -> {
                if (currentF is MyReviewsFragment)
                    return
            }
        }

        // The enum name (e.g. "Posted") is the tag, so a fragment still held by the manager is
        // reused rather than built again.
        var f = childFragmentManager.findFragmentByTag(reviewType.toString()) as ToolbarFragment?
        val ft = childFragmentManager.beginTransaction()

        if (f == null) {
            f = when (reviewType) {
                ReviewType.Unreviewed -> UnreviewedFragment()
                ReviewType.Posted -> MyReviewsFragment()
            }
        }
        try {
            // Replacing under the same tag keeps the lookup above working; if replace or commit
            // throws, the exception is printed and the old content stays.
            ft.replace(R.id.reviews_content_area, f, reviewType.toString())
            ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateTabSelection(reviewType: ReviewType?) {
        val type = reviewType ?: ReviewType.Posted
        // Uses the enum value as the tab index, which depends on the tab order set in setupTabs.
        tabLayout?.selectTab(type.value, false)
    }

    fun showTab(reviewType: ReviewType?) {
        // The tab highlight is moved first, then the view model and the content are updated for
        // the same type.
        updateTabSelection(reviewType)
        selectReviewType(reviewType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.my_podcasts_all_reviews, container, false)
        tabLayout = view.findViewById(R.id.review_tabs)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before the reference is dropped, so the released layout no longer
        // calls back into this fragment.
        tabLayout?.clearTabSelectedListeners()
        tabLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(R.id.action_toolbar, 0)
        setDrawerNavigationIcon()
        setToolbarTitleText(getString(R.string.reviews))
        // Set the default review type
        var reviewType: ReviewType? = null
        val bundle = arguments
        if (bundle != null) {
            // A missing key reads as 0 and maps to Unreviewed. Clearing the arguments means a
            // later view recreation takes the type from the view model.
            reviewType = ReviewType.fromValue(bundle.getInt("REVIEW_TYPE"))
            this.arguments = null
        }
        if (reviewType == null) {
            // Get the review type
            reviewType = viewModel.reviewType
        } else {
            // A type given by argument is stored, so returning to this screen without arguments
            // shows the same tab.
            viewModel.setReviewType(reviewType)
        }
        reviewType = reviewType ?: ReviewType.Posted

        setupTabs(reviewType)
        showTab(reviewType)
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {
        //do nothing
    }

    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
        val f = childFragmentManager.findFragmentById(R.id.reviews_content_area)
        if (f is UnreviewedFragment) {
            f.scrollToTop()
        } else if (f is MyReviewsFragment) {
            f.scrollToTop()
        }
    }

    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        // Selections are ignored unless the layout reports isReady() as true, and also when
        // tabLayout is null.
        if (tabLayout?.isReady() != true)
            return

        // The tag was set to a ReviewType in setupTabs, and a null tag falls back to Posted in
        // showTab.
        val reviewType = tab.tag as ReviewType?
        showTab(reviewType)
    }

    companion object {
    }
}
