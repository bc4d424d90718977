/*
 * Runs the discover screen: a floating search view sits above a content area, which shows either a
 * discover-lists page or a search-results page, and a panel of search options slides down below
 * the search view. All search state lives in the activity-scoped SearchResultsViewModel: the
 * query, the category, the sort field, the scope, the since-date and the current mode. The click
 * and focus handlers write into the view model and then redraw the hint, chip and radio buttons
 * from it. Submitted queries and outside calls both go through navigateTo, which records the mode
 * and has showFragment swap or refresh the child fragment. collapseSearchView backs out one step
 * per call: first focus, then search mode, then the base behavior.
 */
package msa.apps.podcastplayer.app.discover

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.google.android.material.chip.Chip
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.discover.list.DiscoverListFragment
import msa.apps.podcastplayer.app.options.PodcastSource
import msa.apps.podcastplayer.app.options.ResultType
import msa.apps.podcastplayer.app.options.SearchResultsFragment
import msa.apps.podcastplayer.app.options.SearchResultsViewModel
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.navigationbar.NavigationBar
import msa.apps.podcastplayer.widget.navigationbar.NavigationBarItem
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.ScreenType
import app.util3.ViewUtils
import app.util4.StringHelper
import java.util.Calendar
import java.util.concurrent.TimeUnit

class DiscoverFragment : ToolbarFragment() {
    /**
     * Each view is looked up in onCreateView and is null before that; every use goes through ?.,
     * so calls made earlier do nothing.
     */
    private var rootView: View? = null
    private var dimLayout: View? = null
    private var searchView: FloatingSearchView? = null
    private var searchOptionsLayout: View? = null
    private var navigationBar: NavigationBar? = null
    private var dateChip: Chip? = null
    private var searchSubOptionsLayout: View? = null
    private var subTypeOption1: RadioButton? = null
    private var subTypeOption2: RadioButton? = null

    /**
     * The view model is scoped to the host activity, so its state outlives this fragment's view
     * and is shared with anything else that requests the same class from the activity's provider.
     */
    private val viewModel: SearchResultsViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SearchResultsViewModel::class.java)
    }

    // Consumes clicks on the dim overlay so they don't reach the content below
    private val ignoreClick: (View) -> Unit = {}

    /**
     * Called by the search view on submit; search stores the query before switching to Search
     * mode, so showFragment finds it and loads results instead of focusing an empty box.
     */
    private val onQuerySubmitted = { currentQuery: String ->
        search(currentQuery)
    }

    private fun search(query: String) {
        viewModel.setQuery(query)
        navigateTo(DiscoverType.Search)
    }

    /**
     * With the override flag set, the home button toggles the drawer; otherwise it opens the
     * navigation menu. Nothing happens when mainActivity is null.
     */
    private val onHomeActionClick: () -> Unit = {
        val activity = mainActivity
        activity?.apply {
            if (AppSettingsManager.instance.isMuteStateOverridden) {
                toggleDrawer()
            } else {
                openNavigationMenu()
            }
        }
    }

    /**
     * This needs the views found in onCreateView, so it runs there after the lookups. The chip's
     * close icon starts visible; clearDateFilter hides it and onDatePicked shows it again.
     */
    private fun initListeners() {
        setupNavigationBar()

        dateChip?.setCloseIconVisible(true)
        dateChip?.setOnClickListener { showDatePicker(it) }
        dateChip?.setOnCloseIconClickListener { clearDateFilter(it) }

        subTypeOption1?.setOnClickListener { onSubOptionOneClick(it) }
        subTypeOption2?.setOnClickListener { onSubOptionTwoClick(it) }
    }

    private fun showDatePicker(view: View) {
        // The picker opens on the stored since-date, and DateValidatorPointBackward.now() disables
        // every day after today.
        val selection = viewModel.getSinceTimestamp()

        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setSelection(selection)
        val constraintsBuilder = CalendarConstraints.Builder()
        constraintsBuilder.setValidator(DateValidatorPointBackward.now())
        builder.setCalendarConstraints(constraintsBuilder.build())
        val picker = builder.build()
        picker.addOnPositiveButtonClickListener { onDatePicked(it) }
        picker.show(parentFragmentManager, "datePicker")
    }

    private fun onDatePicked(timestamp: Long) {
        // MaterialDatePicker returns UTC midnight of the chosen day; adding 12 hours moves it to
        // midday, so time zones within 12 hours of UTC still land on the same calendar date. For
        // example, 00:00 UTC on the picked day becomes 12:00 UTC.
        val date = timestamp + TimeUnit.HOURS.toMillis(12)
        viewModel.setSinceTimestamp(date)
        dateChip?.setCloseIconVisible(true)
        updateDateText()
    }

    // Resets the date filter to a fixed early date, which stands for "no date limit"
    private fun clearDateFilter(view: View?) {
        // Calendar months are zero-based, so 7 is the eighth month. The hour and minute are kept
        // from the current time, so the stored value differs slightly on each clear.
        val c = Calendar.getInstance()
        c[Calendar.DAY_OF_MONTH] = 1
        c[Calendar.MONTH] = 7
        c[Calendar.YEAR] = 2000
        val start = c.timeInMillis
        viewModel.setSinceTimestamp(start)
        // The hidden close icon marks the filter as cleared until a date is picked again.
        dateChip?.setCloseIconVisible(false)
        updateDateText()
    }


    /**
     * What option 1 means depends on the category. Checked, it picks Title for Podcasts or
     * AllPodcasts for Episodes; unchecked, it picks the other value. Other categories are ignored.
     */
    private fun onSubOptionOneClick(view: View?) {
        val type = viewModel.getSearchCategory()
        val isChecked = subTypeOption1?.isChecked == true
        if (type == ResultType.Podcasts) {
            if (isChecked) {
                viewModel.setSortField(SortOption.Title)
            } else {
                viewModel.setSortField(SortOption.Publisher)
            }
        } else if (type == ResultType.Episodes) {
            if (isChecked) {
                viewModel.setScope(PodcastSource.AllPodcasts)
            } else {
                viewModel.setScope(PodcastSource.MyPodcasts)
            }
        }
    }

    /**
     * This mirrors onSubOptionOneClick with the checked state inverted, so checking option 2 picks
     * Publisher or MyPodcasts.
     */
    private fun onSubOptionTwoClick(view: View?) {
        val type = viewModel.getSearchCategory()
        val isChecked = subTypeOption2?.isChecked == true
        if (type == ResultType.Podcasts) {
            if (!isChecked) {
                viewModel.setSortField(SortOption.Title)
            } else {
                viewModel.setSortField(SortOption.Publisher)
            }
        } else if (type == ResultType.Episodes) {
            if (!isChecked) {
                viewModel.setScope(PodcastSource.AllPodcasts)
            } else {
                viewModel.setScope(PodcastSource.MyPodcasts)
            }
        }
    }

    private fun setSearchMode(active: Boolean) {
        // Only the options layout slides, over 500 ms. beginDelayedTransition has to run before
        // the visibility changes below so that they are animated.
        val transition = Slide(Gravity.TOP)
        transition.duration = 500
        transition.addTarget(R.id.search_query_options_layout)
        TransitionManager.beginDelayedTransition(rootView as ViewGroup, transition)

        if (active) {
            ViewUtils.setVisible(searchOptionsLayout, dimLayout)
        } else {
            ViewUtils.setGone(searchOptionsLayout, dimLayout)
        }

        if (active) {
            val viewType = viewModel.getSearchCategory()
            // The tab index is the ResultType value, because onNavTabSelected converts a clicked
            // index back with ResultType.fromValue.
            navigationBar?.setItemSelected(viewType.value)
            updateSubOptions(viewType)
            updateSearchHint(DiscoverType.Search, viewType)
            // Only Podcasts and Episodes have sub options; stations and RSS feeds hide the radio
            // row.
            if (viewType == ResultType.Podcasts || viewType == ResultType.Episodes) {
                ViewUtils.setVisible(searchSubOptionsLayout)
            } else {
                ViewUtils.setGone(searchSubOptionsLayout)
            }
        } else {
            // Losing focus resets the hint to the generic one, even while the Search page is
            // shown.
            searchView?.setSearchHint(getString(R.string.search))
        }
    }

    private fun updateSearchHint(discoverType: DiscoverType, resultsType: ResultType) {
        // Lists wins whatever the result type is, and it also hides the menu. Otherwise the hint
        // follows the result type, and Podcasts or any other value falls through to the podcasts
        // hint.
        when {
            DiscoverType.Lists == discoverType -> {
                searchView?.setSearchHint(getString(R.string.search))
                searchView?.setMenuVisible(false)
            }
            ResultType.Episodes == resultsType -> {
                searchView?.setSearchHint(getString(R.string.search_episodes))
            }
            ResultType.Radios == resultsType -> {
                searchView?.setSearchHint(getString(R.string.search_stations))
            }
            ResultType.TextFeeds == resultsType -> {
                searchView?.setSearchHint(getString(R.string.search_rss_feeds))
            }
            else -> {
                searchView?.setSearchHint(getString(R.string.search_podcasts))
            }
        }
    }

    private fun updateDateText() {
        val t = viewModel.getSinceTimestamp()
        dateChip?.text = getString(R.string.since_date) + " " + StringHelper.relativeTime(t)
    }

    /**
     * Both radio buttons are relabeled and each is checked from the view model's stored value, so
     * reopening the panel shows the last choice. For other types the buttons keep their old text.
     * The date text is refreshed in every case.
     */
    private fun updateSubOptions(searchResultsType: ResultType) {
        if (searchResultsType == ResultType.Podcasts) {
            subTypeOption1?.setText(R.string.search_by_podcast_title)
            subTypeOption2?.setText(R.string.search_by_podcast_publisher)
            subTypeOption1?.isChecked = viewModel.getSortField() == SortOption.Title
            subTypeOption2?.isChecked = viewModel.getSortField() == SortOption.Publisher
        } else if (searchResultsType == ResultType.Episodes) {
            subTypeOption1?.setText(R.string.search_in_all_podcasts)
            subTypeOption2?.setText(R.string.search_in_subscribed_podcasts)
            subTypeOption1?.isChecked = viewModel.getScope() == PodcastSource.AllPodcasts
            subTypeOption2?.isChecked = viewModel.getScope() == PodcastSource.MyPodcasts
        }
        updateDateText()
    }

    private fun setupNavigationBar() {
        val backgroundColor = ThemeColors.colorSecondary
        val tint = ThemeColors.primaryTextColor
        // Items are added in the order podcasts, episodes, stations, RSS feeds. The click listener
        // passes the item index to ResultType.fromValue, so this order has to line up with the
        // ResultType values.
        navigationBar?.addItem(
                NavigationBarItem(
                        getString(R.string.podcasts),
                        R.drawable.pod_black_24dp,
                        backgroundColor,
                        tint
                )
        )
        navigationBar?.addItem(
                NavigationBarItem(
                        getString(R.string.episodes),
                        R.drawable.music_circle_outline,
                        backgroundColor,
                        tint
                )
        )
        navigationBar?.addItem(
                NavigationBarItem(
                        getString(R.string.stations),
                        R.drawable.radio_black_24dp,
                        backgroundColor,
                        tint
                )
        )
        navigationBar?.addItem(
                NavigationBarItem(
                        getString(R.string.rss_feeds),
                        R.drawable.newspaper,
                        backgroundColor,
                        tint
                )
        )
        navigationBar?.setupItems(true)

        navigationBar?.setOnNavigationBarItemClickListener { index -> onNavTabSelected(index) }
    }

    /**
     * The category is stored first so that updateSubOptions reads the matching sort field or
     * scope; the sub options row and the hint are then updated.
     */
    private fun onNavTabSelected(index: Int) {
        val resultsType = ResultType.fromValue(index)
        viewModel.setSearchCategory(resultsType)
        if (resultsType == ResultType.Podcasts || resultsType == ResultType.Episodes) {
            ViewUtils.setVisible(searchSubOptionsLayout)
            updateSubOptions(resultsType)
        } else {
            ViewUtils.setGone(searchSubOptionsLayout)
        }
        updateSearchHint(DiscoverType.Search, resultsType)
    }

    private fun navigateTo(discoverType: DiscoverType) {
        // This keeps viewModel.searchMode in step with the page on screen; navigateToDiscoverType
        // and showSearchResults compare against it to skip navigation to the current mode.
        viewModel.searchMode = discoverType
        showFragment(discoverType)
    }

    private fun showFragment(discoverType: DiscoverType) {
        updateSearchHint(discoverType, viewModel.getSearchCategory())

        // Child fragments are tagged with their page type's string, so one that was added earlier
        // can be found and reused instead of rebuilt.
        val fagTag = discoverType.pageType.toString()
        var fragment = childFragmentManager.findFragmentByTag(fagTag) as ToolbarFragment?

        val oldFrag =
                childFragmentManager.findFragmentById(R.id.discover_content_area) as ToolbarFragment?
        try {
            // When the same page is already shown, there is no transaction. Search reloads results
            // if a query exists, and Lists clears the query and the search text.
            if (oldFrag != null && oldFrag.listType == discoverType.pageType) {
                if (DiscoverType.Search == discoverType) {
                    val query = viewModel.getQuery()
                    if (!query.isNullOrEmpty()) {
                        viewModel.loadSearchResults()
                    }
                } else {
                    viewModel.setQuery(null)
                    searchView?.setSearchText(null)
                }
                return
            } else if (oldFrag != null) {
                // The outgoing page is told it is hidden before it is replaced below.
                oldFrag.onPanelHidden()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val fragmentTransaction = childFragmentManager.beginTransaction()
        // A new fragment is built only when none carries the tag. A newly built Lists page also
        // clears the query.
        if (fragment == null) {
            if (discoverType == DiscoverType.Lists) {
                fragment = DiscoverListFragment()
                viewModel.setQuery(null)
                searchView?.setSearchText(null)
            } else if (discoverType == DiscoverType.Search) {
                fragment = SearchResultsFragment()
                val query = viewModel.getQuery()
                if (query.isNullOrEmpty()) {
                    // With no query yet, focus moves to the search box after 300 ms; the focus
                    // listener then opens the options panel.
                    searchView?.postDelayed({
                        focusSearchView()
                    }, 300)
                }
            }
        }
        // Exceptions from replace or commit, such as committing after the state has been saved,
        // are printed and the current page stays as it is.
        if (fragment != null) {
            try {
                fragmentTransaction.replace(R.id.discover_content_area, fragment, fagTag)
                fragmentTransaction.commit()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun focusSearchView() {
        searchView?.setSearchFocused(true)
    }

    override val listType: ScreenType get() {
        return ScreenType.DISCOVER_PAGE
    }

    fun navigateToDiscoverType(discoverType: DiscoverType) {
        // The call is ignored while the fragment isn't active, and also when the mode is already
        // current, so the visible page is not refreshed.
        if (!isFragmentActive) {
            return
        }
        if (discoverType != viewModel.searchMode) {
            navigateTo(discoverType)
        }
    }

    override fun collapseSearchView(): Boolean {
        // Returns true when the back action was handled here. The first step clears focus, which
        // also closes the options panel through the focus listener.
        val isSearchOpen = searchView?.isSearchBarFocused() == true
        return if (isSearchOpen) {
            searchView?.clearSearchFocus()
            true
        } else {
            // Leaving search mode drops the query, the search text and the view model's cache,
            // then returns to the Lists page.
            return if (DiscoverType.Search == viewModel.searchMode) {
                viewModel.setQuery(null)
                viewModel.searchMode = DiscoverType.Lists
                searchView?.setSearchText(null)
                viewModel.clearCache()
                navigateTo(DiscoverType.Lists)
                return true
            } else {
                super.collapseSearchView()
            }
        }
    }

    /**
     * The category and query are stored even when no navigation follows; if the requested mode is
     * already current, navigateTo isn't called, so no results load from here.
     */
    fun showSearchResults(discoverType: DiscoverType, searchResultsType: ResultType, query: String?) {
        if (!isFragmentActive) return

        viewModel.setSearchCategory(searchResultsType)
        viewModel.setQuery(query)
        if (discoverType != viewModel.searchMode) {
            navigateTo(discoverType)
        }
    }

    override fun onInitViews() {
        AppSettingsManager.instance.setViewType(ScreenType.DISCOVER_PAGE)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.discover_fragment, container, false)
        rootView = view

        dimLayout = view.findViewById(R.id.dim_layout)
        searchView = view.findViewById(R.id.search_view)
        searchOptionsLayout = view.findViewById(R.id.search_query_options_layout)
        navigationBar = view.findViewById(R.id.search_type_tabs)
        dateChip = view.findViewById(R.id.btn_search_date_text)
        searchSubOptionsLayout = view.findViewById(R.id.search_query_sub_options_layout)
        subTypeOption1 = view.findViewById(R.id.search_sub_type_option_1)
        subTypeOption2 = view.findViewById(R.id.search_sub_type_option_2)

        initListeners()

        // Clicks on the dim overlay are consumed so they don't reach the content below.
        dimLayout?.setOnClickListener(ignoreClick)

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are the same ones onViewCreated reads from the fragment arguments.
        outState.putInt("DISCOVER_TYPE", viewModel.searchMode.value)
        outState.putInt("SEARCH_RESULTS_TYPE", viewModel.getSearchCategory().value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var discoverType: DiscoverType? = null
        // Launch arguments are read once and then set to null, so a recreated view falls back to
        // the view model's mode. A missing DISCOVER_TYPE reads as 0, which DiscoverType.fromValue
        // maps to Lists.
        arguments?.run {
            discoverType = DiscoverType.fromValue(getInt("DISCOVER_TYPE"))
            val resultType = ResultType.fromValue(getInt("SEARCH_RESULTS_TYPE"))
            viewModel.setSearchCategory(resultType)
            val query = this.getString("SEARCH_KEY_WORDS")
            if (query != null) {
                viewModel.setQuery(query)
            }
            arguments = null
        }
        // Without arguments, the view model's mode is kept; with them, the argument wins and is
        // stored in the view model.
        if (discoverType == null) discoverType = viewModel.searchMode else viewModel.searchMode = discoverType!!
        navigateTo(discoverType!!)

        searchView?.setCloseSearchOnKeyboardDismiss(false)
        searchView?.setOnSearchListener(onQuerySubmitted)
        searchView?.setOnFocusChangeListener(object : FloatingSearchView.OnFocusChangeListener {
            override fun onFocus() {
                setSearchMode(true)
            }

            override fun onFocusCleared() {
                setSearchMode(false)
            }
        })
        searchView?.setOnHomeActionClickListener(onHomeActionClick)
        searchView?.setMenuVisible(false)
        // The text is written only when it differs from what the search view already holds.
        val query = viewModel.getQuery()
        if (query != searchView?.query) {
            searchView?.setSearchText(query)
        }
    }

    companion object
}
