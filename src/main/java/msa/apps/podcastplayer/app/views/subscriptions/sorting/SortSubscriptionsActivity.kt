/*
 * Shows the user's subscriptions of one kind (podcasts, radio stations or text feeds) in a grid so
 * they can be reordered by dragging, and returns RESULT_OK when the screen is left. onCreate reads
 * the kind, tag and order from intent extras and hands them to the view model, then builds one
 * adapter that is fed each new PagingData from the matching LiveData. A one-shot global layout
 * listener measures the list width, derives the column count from the artwork size and writes it
 * back to AppSettingsManager. The view model's loading state toggles between the progress layout
 * and the list. Scroll position is kept in the view model across data updates.
 */
package msa.apps.podcastplayer.app.views.subscriptions.sorting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingData
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.recycler.drag.DragSwipeCallback
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.subscriptions.SubscriptionType
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import app.db.entity.Podcast
import app.media.program.RadioProgram as RadioItem
import app.feed.model2.FeedItem as TextFeed
import msa.apps.podcastplayer.app.paging.setOnItemCountChanged
import msa.apps.podcastplayer.app.paging.setRefreshCallback
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseTracker
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView
import msa.apps.podcastplayer.widget.fancyshowcase.FocusShape
import msa.apps.podcastplayer.widget.fancyshowcase.ShowCaseSequence
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout
import app.ids.AppSettingsManager
import app.ui.common.LoadState
import app.theme.ThemeColors

/**
 * Class that will provide a mechanism for sorting subscriptions.
 */

class SortSubscriptionsActivity : ThemedToolbarBaseActivity() {

    /**
     * Scoped to this activity through ViewModelProvider, so list state, the isEnabled flag and the
     * paged lists survive configuration changes.
     */
    private val viewModel: SortSubscriptionsViewModel by lazy {
        ViewModelProvider(this)[SortSubscriptionsViewModel::class.java]
    }
    private var recyclerView: FamiliarRecyclerView? = null
    private var loadingLayout: LoadingProgressLayout? = null
    private var emptyImageView: ImageView? = null
    private var emptyTextView: TextView? = null
    /**
     * Star-projected because the element type depends on the subscription type chosen at runtime;
     * each on…Changed method casts it back to its concrete type.
     */
    private var adapter: SortSubscriptionsAdapter<*>? = null
    /**
     * Pixel width of one grid cell, used by updateColumnCount as the divisor for the measured list
     * width.
     */
    private var artworkSize = 0

    /**
     * The done item closes the screen with RESULT_OK and an empty intent; true is returned for
     * every item, so all selections are consumed here.
     */
    override fun onToolbarMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_done) {
            val returnIntent = Intent()
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
        return true
    }

    /**
     * Back reports the same RESULT_OK as the done item; the result is set before super, which
     * finishes the activity.
     */
    public override fun onBackPressed() {
        val returnIntent = Intent()
        setResult(Activity.RESULT_OK, returnIntent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sort_subscription_view)
        initToolbarWithMenu(R.id.action_toolbar, R.menu.sort_subscription_activity_actionbar)
        displayBackArrowOnActionToolBar()
        val intent = intent
        // With no intent there is no subscription type to load, so the activity closes before any
        // view is set up.
        if (intent == null) {
            finish()
            return
        }
        loadingLayout = findViewById(R.id.loading_layout)
        emptyImageView = findViewById(R.id.empty_image_view)
        emptyTextView = findViewById(R.id.empty_text_view)
        // Missing extras fall back to Podcast, tag 0 and descending order.
        val subscriptionType = SubscriptionType.fromCode(
            intent.getIntExtra(
                "TYPE",
                SubscriptionType.Podcast.code
            )
        )
        val tagUUID = intent.getLongExtra("TAGUUID", 0L)
        val sortDesc = intent.getBooleanExtra("ORDERDESC", true)
        // Must come before the branch below, because each setup method observes a paged list held
        // by the view model.
        viewModel.setSubscriptionType(subscriptionType, tagUUID, sortDesc)

        // adapter is assigned only in these branches; any other type leaves it null and the list
        // gets no adapter.
        when (subscriptionType) {
            SubscriptionType.Podcast -> {
                setTitle(R.string.podcasts)
                emptyImageView?.setImageResource(R.drawable.pod_black_24dp)
                emptyTextView?.setText(R.string.there_are_no_podcasts_)
                setupPodcastAdapter()
            }
            SubscriptionType.Radio -> {
                setTitle(R.string.radio_stations)
                emptyImageView?.setImageResource(R.drawable.radio_black_24dp)
                emptyTextView?.setText(R.string.there_are_no_radio_stations_)
                setupRadioAdapter()
            }
            SubscriptionType.TextFeeds -> {
                setTitle(R.string.rss_feeds)
                emptyImageView?.setImageResource(R.drawable.newspaper)
                emptyTextView?.setText(R.string.there_are_no_rss_feeds)
                setupTextFeedAdapter()
            }
            else -> {
            }
        }

        recyclerView = findViewById(R.id.list_sort_subscription)
        // The list stays hidden until the loading state reports Success.
        recyclerView?.setListShown(false, false)
        recyclerView?.setAdapter(adapter)

        // Sets artworkSize before the layout listener runs; the listener recomputes it only if it
        // is still 0.
        initArtworkSize()
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(
            layoutListener
        )

        // A column count saved from an earlier layout is used at once; otherwise the theme default
        // applies until the layout listener measures the real width.
        val columnNum =
            if (AppSettingsManager.instance.gridViewColumnNum > 0)
                AppSettingsManager.instance.gridViewColumnNum
            else
                ThemeColors.getGridSpanCount()
        recyclerView?.setLayoutManager(
            GridLayoutManager(
                applicationContext,
                columnNum,
                RecyclerView.VERTICAL,
                false
            )
        )
        recyclerView?.setDivider(null)
        recyclerView?.setDividerHeight(0)
        // The touch helper attaches DragSwipeCallback, built on this adapter, to the list to
        // provide the drag reordering that the hint describes.
        val swipeDragOptionsCallback = DragSwipeCallback(adapter, false, true)
        val touchHelper = ItemTouchHelper(swipeDragOptionsCallback)
        touchHelper.attachToRecyclerView(recyclerView)
        recyclerView?.setupItemAnimator()
        // When the adapter finishes a refresh, Success is posted, and the observer below then
        // reveals the list.
        adapter?.setRefreshCallback {
            viewModel.postLoadingState(LoadState.Success)
        }
        // The hint is attempted only when rows exist, since showDragHint needs a visible view
        // holder to focus on.
        adapter?.setOnItemCountChanged { visibleCount ->
            if (visibleCount > 0) {
                maybeShowSortIntro()
            }
        }
        viewModel.loadingState.observe(this) { loadingState ->
            applyLoadingState(loadingState)
        }
    }

    /**
     * The listener is removed here as well, in case it never saw a nonzero width and so never
     * unregistered itself.
     */
    override fun onDestroy() {
        super.onDestroy()
        recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        recyclerView = null
        adapter?.release()
        adapter =  null
    }

    /**
     * A saved column width is applied first, so items have a width before the list is measured.
     * Grid size codes map to dimensions: 0 tiny, 1 smallest, 2 small, 4 large, 5 largest, and any
     * other value, including 3, to the default size.
     */
    private fun initArtworkSize() {
        if (AppSettingsManager.instance.gridViewColumnWidth > 0) {
            adapter?.setItemWidth(AppSettingsManager.instance.gridViewColumnWidth)
        }
        val appSettingsManager = AppSettingsManager.instance
        when (appSettingsManager.gridViewSize) {
            0 -> artworkSize =
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_tiny)
            1 -> artworkSize =
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_smallest)
            2 -> artworkSize =
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_small)
            4 -> artworkSize =
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_large)
            5 -> artworkSize =
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_largest)
            else -> artworkSize =
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size)
        }
    }

    /**
     * Stores the layout manager state in the view model, so it outlives the adapter receiving new
     * PagingData.
     */
    private fun saveScrollState() {
        recyclerView?.layoutManager?.let {
            val listState = it.onSaveInstanceState()
            viewModel.listState = listState
        }
    }

    /**
     * A restore that throws is printed and ignored, so the list keeps its current position.
     */
    private fun restoreScrollState() {
        try {
            viewModel.listState?.let {
                recyclerView?.layoutManager?.onRestoreInstanceState(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: width 1080 and artworkSize 300 give 1080 / 300 = 3 columns by integer division and
     * an itemWidth of 360. If the width is smaller than artworkSize, columnCount is 0 and nothing
     * changes. Settings are written and the span count is reset only when the values differ.
     */
    private fun updateColumnCount(width: Int) {
        val artWidthWithMargin = artworkSize
        var columnCount = Math.floor((width / artWidthWithMargin).toDouble()).toInt()
        if (columnCount > 0) {
            val itemWidth = width / columnCount
            adapter?.setItemWidth(itemWidth)
            if (itemWidth != AppSettingsManager.instance.gridViewColumnWidth)
                AppSettingsManager.instance.gridViewColumnWidth = itemWidth
            if (columnCount != AppSettingsManager.instance.gridViewColumnNum)
                AppSettingsManager.instance.gridViewColumnNum = columnCount
            val layoutManager = recyclerView?.layoutManager
            if (layoutManager is GridLayoutManager) {
                if (layoutManager.getSpanCount() != columnCount) {
                    layoutManager.setSpanCount(columnCount)
                    layoutManager.requestLayout()
                }
            }
        }
    }

    /**
     * Show the drag hint if the user has not seen it yet.
     */
    private fun maybeShowSortIntro() {
        // The key matches showOnce in showDragHint, so once the hint has been shown this check
        // fails and nothing more is posted.
        val fancyShowCaseTracker = FancyShowCaseTracker.getInstance()
        if (!fancyShowCaseTracker.isShown("intro_subscriptions_sortdragger_v1")) {
            // Posted so it runs after the current layout pass, when view holders for the visible
            // rows exist.
            recyclerView?.post(Runnable {
                showDragHint()
            })
        }
    }

    /**
     * Show an intro / indicator for the user on how to start dragging elements in the list.
     */
    private fun showDragHint() {
        // The posted runnable can run after the activity is destroyed.
        if (isDestroyed) {
            return
        }
        // If there is no list or no holder, the method returns without showing anything; a later
        // item-count change can try again.
        val fIndex = recyclerView?.firstVisiblePosition ?: return
        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(fIndex) ?: return
        val wrappedView = FancyShowCaseView.Builder(this)
            .focusOn(viewHolder.itemView)
            .focusShape(FocusShape.ROUNDED_RECTANGLE)
            .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
            .title(getString(R.string.hold_down_to_start_dragging))
            .showOnce("intro_subscriptions_sortdragger_v1")
            .build()
        ShowCaseSequence()
            .add(wrappedView)
            .show()
    }

    /**
     * Any state other than Success or Loading leaves the views unchanged.
     */
    private fun applyLoadingState(state: LoadState) {
        if (LoadState.Success == state) {
            recyclerView?.setListShown(true, true)
            loadingLayout?.showProgress(false)
        } else if (LoadState.Loading == state) {
            recyclerView?.setListShown(false, true)
            loadingLayout?.showProgress(true)
        }
    }


    /**
     * Runs on each layout pass until the list has a nonzero measured width, then unregisters
     * itself, so columns are computed once per activity instance.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val viewWidth = recyclerView?.let {
                val viewWidth = it.measuredWidth
                if (viewWidth == 0) {
                    null
                } else {
                    it.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    // Same size-code mapping as initArtworkSize, used only if artworkSize was
                    // never set.
                    if (artworkSize == 0) {
                        val appSettingsManager = AppSettingsManager.instance
                        when (appSettingsManager.gridViewSize) {
                            0 -> artworkSize =
                                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_tiny)
                            1 -> artworkSize =
                                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_smallest)
                            2 -> artworkSize =
                                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_small)
                            4 -> artworkSize =
                                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_large)
                            5 -> artworkSize =
                                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_largest)
                            else -> artworkSize =
                                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size)
                        }
                    }
                    // The let block's value; null means waiting for a later pass with a real
                    // width.
                    viewWidth
                }
            }
            if (viewWidth != null) {
                updateColumnCount(viewWidth)
            }
        }
    }



    ///////////////// Podcast ////////////////

    private fun setupPodcastAdapter() {
        // The podcast adapter diffs items with feedCallback, and each PagingData emitted by the
        // view model is passed to onPodcastsChanged.
        adapter = SortSubscriptionsAdapter(
            viewModel,
            DiffCallbacks.feedCallback
        )
        viewModel.podcastPagedList.observe(this) { pagedList ->
            onPodcastsChanged(pagedList)
        }
    }

    /**
     * While viewModel.isEnabled is set, the flag is cleared and nothing is saved, so any listState
     * already held by the view model is restored. Otherwise the current position is saved before
     * the new data is submitted and restored after it.
     */
    private fun onPodcastsChanged(pagedList: PagingData<Podcast>?) {
        pagedList?.let {
            if (!viewModel.isEnabled)
                saveScrollState()
            else
                viewModel.isEnabled = false
            (adapter as SortSubscriptionsAdapter<Podcast>).observeItems(
                lifecycle,
                it,
                viewModel.lastRefreshTime
            )
            restoreScrollState()
        }
    }

    ///////////////// Radio ////////////////

    private fun setupRadioAdapter() {
        // Radio adapter, diffed with radioCallback.
        adapter = SortSubscriptionsAdapter(
            viewModel,
            DiffCallbacks.radioCallback
        )
        viewModel.radioPagedList.observe(this) { pagedList ->
            onRadioChanged(pagedList)
        }
    }

    /**
     * Same save, submit and restore sequence as onPodcastsChanged, for radio items.
     */
    private fun onRadioChanged(pagedList: PagingData<RadioItem>?) {
        pagedList?.let {
            if (!viewModel.isEnabled)
                saveScrollState()
            else
                viewModel.isEnabled = false
            (adapter as SortSubscriptionsAdapter<RadioItem>).observeItems(
                lifecycle,
                it,
                viewModel.lastRefreshTime
            )
            restoreScrollState()
        }
    }

    ///////////////// TextFeed ////////////////

    private fun setupTextFeedAdapter() {
        // Text-feed adapter, diffed with statsCallback.
        adapter = SortSubscriptionsAdapter(
            viewModel,
            DiffCallbacks.statsCallback
        )
        viewModel.textFeedPagedList.observe(this) { pagedList ->
            onTextFeedsChanged(pagedList)
        }
    }

    /**
     * Same sequence again, for text feed items; the cast matches setupTextFeedAdapter.
     */
    private fun onTextFeedsChanged(pagedList: PagingData<TextFeed>?) {
        pagedList?.let {
            if (!viewModel.isEnabled)
                saveScrollState()
            else
                viewModel.isEnabled = false
            (adapter as SortSubscriptionsAdapter<TextFeed>).observeItems(
                lifecycle,
                it,
                viewModel.lastRefreshTime
            )
            restoreScrollState()
        }
    }

    companion object
}
