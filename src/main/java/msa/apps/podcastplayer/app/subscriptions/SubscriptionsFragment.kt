/*
 * Hosts one child fragment per subscription kind (podcast, radio, text feed) in a shared content
 * area, swapping them as tabs are picked. Toolbar buttons, the overflow menu and the contextual
 * edit bar are routed to whichever child is current, through PodcastMenuListener. The selected
 * kind is kept in an activity-scoped view model, so it outlives view recreation. onViewCreated
 * builds the tabs and then calls setTabAndLoad, which updates the tab strip and the stored setting
 * before recording the type and swapping the child. The edit bar is created on first use and
 * reused afterwards with a new callback and menu.
 */
package msa.apps.podcastplayer.app.subscriptions

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import com.itunestoppodcastplayer.app.R
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.util3.MenuIconUtils
import app.util3.ShapeFactory
import app.util3.ViewUtils
import msa.apps.podcastplayer.app.podcasts.PodcastsFragment
import msa.apps.podcastplayer.app.radiolist.RadioListFragment
import msa.apps.podcastplayer.app.textfeeds.TextFeedsFragment
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.widget.actiontoolbar.ContextualActionBar
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseTracker
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView
import msa.apps.podcastplayer.widget.fancyshowcase.ShowCaseSequence
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout

/**
 * Shows the podcast, radio and text feed subscriptions, one tab each.
 */
class SubscriptionsFragment : ToolbarFragment(), SimpleTabLayout.TabListener {
    /**
     * View references are looked up in onCreateView; onDestroyView releases and clears only
     * tabLayout.
     */
    private var tabLayout: AdaptiveTabLayout? = null
    private var tagSelectorButton: Button? = null
    private var tagsBarLayout: View? = null
    private var moreButton: View? = null
    private var actionToolbarView: View? = null
    private var searchButton: View? = null
    /**
     * Created by startActionMode on first use and kept afterwards; actionModeCallback is cleared
     * in onDestroyView and rebuilt by the next startActionMode.
     */
    private var actionToolbar: ContextualActionBar? = null
    private var actionModeCallback: ContextualActionBar.CabCallback? = null
    /**
     * Scoped to the activity, so the chosen tab and tag selection are shared across fragments of
     * that activity; lazy because requireActivity needs the fragment to be attached.
     */
    private val viewModel: SubscriptionViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)
    }

    /**
     * Returns null when the fragment is inactive or the area is empty; a child that does not
     * implement PodcastMenuListener makes the cast throw, which is logged and also turns into
     * null.
     */
    private fun getCurrentController(): PodcastMenuListener? {
        return if (!isFragmentActive) {
            null
        } else try {
            childFragmentManager.findFragmentById(R.id.subscriptions_content_area) as PodcastMenuListener?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * May be null until a type has been set.
     */
    fun getCurrentTabType(): SubscriptionType? = viewModel.subscriptionType

    /**
     * A null type falls back to Podcast; the view model is updated before the child is swapped.
     */
    private fun setCurrentTab(tabType: SubscriptionType?) {
        val type: SubscriptionType = tabType ?: SubscriptionType.Podcast
        viewModel.setSubscriptionType(type)
        showTabFragment(type)
    }

    /**
     * Each kind's fragment is tagged with its screen type's string, so an instance already in the
     * manager is found by tag and reused rather than recreated.
     */
    private fun showTabFragment(tabType: SubscriptionType) {
        val tabScreenType = tabType.mediaType
        val currentFragment = childFragmentManager.findFragmentById(R.id.subscriptions_content_area) as ToolbarFragment?
        var tabFragment = childFragmentManager.findFragmentByTag(tabScreenType.toString()) as ToolbarFragment?

        if (currentFragment != null) {
            // Returning here when the kind is already shown also skips the parent-screen and
            // queue-state updates at the end.
            if (currentFragment.listType == tabScreenType) return
            currentFragment.onPanelHidden()
        }

        val transaction = childFragmentManager.beginTransaction()
        // Only the three screen types get a new fragment; any other leaves tabFragment null, so
        // nothing is committed, yet the parent screen below is still updated.
        if (tabFragment == null) {
            if (tabScreenType == ScreenType.PODCASTS) {
                tabFragment = PodcastsFragment()
            } else if (tabScreenType == ScreenType.RADIO_STATIONS) {
                tabFragment = RadioListFragment()
            } else if (tabScreenType == ScreenType.TEXT_FEEDS) {
                tabFragment = TextFeedsFragment()
            }
        }

        if (tabFragment != null) {
            try {
                // The tag passed here is what the findFragmentByTag lookup above relies on; commit
                // throws if called after state is saved, and that is caught and logged.
                transaction.replace(R.id.subscriptions_content_area, tabFragment, tabScreenType.toString())
                transaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Records which tab sits under SUBSCRIPTIONS before publishing SUBSCRIPTIONS as the
        // current screen.
        ScreenType.SUBSCRIPTIONS.setParentScreen(tabScreenType)
        AppState.queueState.value = ScreenType.SUBSCRIPTIONS
    }

    override val listType: ScreenType
        get() = ScreenType.SUBSCRIPTIONS

    /**
     * Back handling in priority order: close the edit bar, then swallow the press while a child
     * has an active selection, then dismiss a showcase overlay, and only then defer to the base
     * class; true means the press was consumed.
     */
    override fun collapseSearchView(): Boolean {
        if (actionToolbar?.isVisible() == true) {
            hideActionToolbar()
            return true
        } else if (getCurrentController()?.isSelectionActive() == true) {
            return true
        } else if (FancyShowCaseView.isVisible(requireActivity())) {
            FancyShowCaseView.hideCurrent(requireActivity())
            return true
        }
        return super.collapseSearchView()
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {}

    /**
     * Marks subscriptions as the current view type in settings.
     */
    override fun onInitViews() {
        AppSettingsManager.viewType = ScreenType.SUBSCRIPTIONS
    }

    /**
     * Button handlers go through getCurrentController, so clicks made while no child is active do
     * nothing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.subscriptions_fragment, container, false)
        tabLayout = rootView.findViewById(R.id.subscription_tab)
        tagSelectorButton = rootView.findViewById(R.id.tag_selector_button)
        tagsBarLayout = rootView.findViewById(R.id.tags_bar_layout)
        moreButton = rootView.findViewById(R.id.simple_action_toolbar_more)
        actionToolbarView = rootView.findViewById(R.id.subscriptions_action_toolbar)
        searchButton = rootView.findViewById(R.id.action_button_search)

        moreButton?.setOnClickListener { showMoreMenu() }

        // Setup the ActionToolbar
        rootView.findViewById<View>(R.id.simple_action_toolbar_navigation).setOnClickListener { toggleDrawer() }
        rootView.findViewById<View>(R.id.action_button_add).setOnClickListener { addSubscription() }
        rootView.findViewById<View>(R.id.action_button_edit).setOnClickListener { startActionMode() }
        rootView.findViewById<View>(R.id.action_button_search).setOnClickListener { searchSubscriptions() }
        rootView.findViewById<View>(R.id.tag_selector_button).setOnClickListener { onTagButtonClicked() }
        rootView.findViewById<View>(R.id.action_button_sort).setOnClickListener { sortSubscriptions() }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this fragment's callback from the edit bar, which outlives the view.
        actionToolbar?.clearCallback()
        actionModeCallback = null
        tabLayout?.release()
        tabLayout = null
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        var tabType: SubscriptionType? = null
        if (args != null) {
            // The argument is consumed once and cleared, so a later view recreation falls back to
            // the view model instead of forcing this tab again.
            tabType = SubscriptionType.fromCode(args.getInt("LOAD_TAB"))
            arguments = null
        }
        // Source order: argument first (and stored in the view model), else the view model's
        // value, else Podcast; with no arguments and an empty view model the result is Podcast.
        if (tabType == null) {
            tabType = viewModel.subscriptionType
        } else {
            viewModel.setSubscriptionType(tabType)
        }
        if (tabType == null) {
            tabType = SubscriptionType.Podcast
        }
        // Tabs must exist before setTabAndLoad, because selection is done by tab index.
        setupTabs(tabType)
        setTabAndLoad(tabType)
        // Runs the intro if any of the three keys has not been shown; it is posted on the tab
        // layout with a 100 ms delay instead of running during view creation.
        if (!FancyShowCaseTracker.getInstance().hasShown("intro_sub_podcasts_button_v1")
                || !FancyShowCaseTracker.getInstance().hasShown("intro_sub_radios_button_v1")
                || !FancyShowCaseTracker.getInstance().hasShown("intro_sub_textfeeds_button_v1")) {
            tabLayout?.postDelayed({
                showIntroShowcase()
            }, 100)
        }
        // Shows the selected tag's text with a 16-unit circle in the palette colour for
        // selectedTagIndex and a tinted drop-down arrow at the end.
        viewModel.tagSelectionData.observe(viewLifecycleOwner, { tagText: String? ->
            tagSelectorButton?.text = tagText
            tagSelectorButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ShapeFactory.createCircle(16, ShapeFactory.paletteColor(viewModel.selectedTagIndex)),
                    null,
                    MenuIconUtils.getTintedDrawable(R.drawable.arrow_drop_down, ThemeColors.tabColor),
                    null
            )
        })
    }

    /**
     * Reselecting the current tab scrolls its child to the top; each child kind is cast
     * separately.
     */
    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
        val fragment = childFragmentManager.findFragmentById(R.id.subscriptions_content_area) as ToolbarFragment?
        if (fragment is PodcastsFragment) {
            fragment.scrollToTop()
        } else if (fragment is RadioListFragment) {
            fragment.scrollToTop()
        } else if (fragment is TextFeedsFragment) {
            fragment.scrollToTop()
        }
    }

    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        // Ignored while the tab layout disables selection or is gone.
        if (tabLayout?.isTabSelectionEnabled() != true) {
            return
        }

        // The tag is the SubscriptionType attached in setupTabs.
        setTabAndLoad(tab.getTag() as SubscriptionType?)
    }

    private fun sortSubscriptions() {
        getCurrentController()?.onSortClicked()
    }

    private fun searchSubscriptions() {
        getCurrentController()?.openSearchView()
    }

    private fun addSubscription() {
        getCurrentController()?.onAddClicked()
    }

    private fun toggleDrawer() {
        val mainActivity = getMainActivity() ?: return
        // Opens the navigation menu when the flag is set, otherwise toggles the drawer; does
        // nothing without the main activity.
        if (AppSettingsManager.isMuteStateOverridden) {
            mainActivity.openNavigationMenu()
        } else {
            mainActivity.toggleDrawer()
        }
    }

    private fun showMoreMenu() {
        // Needs both the anchor button and a child in the content area.
        val anchorView = moreButton ?: return
        val controller = childFragmentManager.findFragmentById(R.id.subscriptions_content_area) as ToolbarFragment?
                ?: return
        val popupMenu = PopupMenu(requireContext(), anchorView)
        // The base menu depends on the current tab; a null type leaves it to the child's
        // onCreateToolbarMenu alone.
        when (getCurrentTabType()) {
            SubscriptionType.Podcast -> popupMenu.inflate(R.menu.podcasts_fragment_actionbar)
            SubscriptionType.Radio -> popupMenu.inflate(R.menu.radio_list_fragment_actionbar)
            SubscriptionType.TextFeeds -> popupMenu.inflate(R.menu.textfeeds_fragment_actionbar)
            else -> {}
        }
        val menu = popupMenu.menu
        controller.onCreateToolbarMenu(menu)
        // Item clicks go to the child captured when the menu was built.
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            controller.handleMenuItem(item)
        }
        popupMenu.show()
    }

    /**
     * Builds one showcase per tab, in tab order; each showOnce key matches one checked in
     * onViewCreated, so each intro appears at most once. Failures are logged.
     */
    private fun showIntroShowcase() {
        if (!isFragmentActive) return
        try {
            // getTabView is indexed by the type's code, which matches the order in which setupTabs
            // adds the tabs.
            val podcastButton = FancyShowCaseView.Builder(requireActivity())
                    .focusOn(tabLayout?.getTabView(SubscriptionType.Podcast.code))
                    .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                    .title(getString(R.string.view_your_podcast_subscriptions))
                    .showOnce("intro_sub_podcasts_button_v1")
                    .build()
            val radioButton = FancyShowCaseView.Builder(requireActivity())
                    .focusOn(tabLayout?.getTabView(SubscriptionType.Radio.code))
                    .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                    .title(getString(R.string.view_your_radio_subscriptions))
                    .showOnce("intro_sub_radios_button_v1")
                    .build()
            val textFeedsButton = FancyShowCaseView.Builder(requireActivity())
                    .focusOn(tabLayout?.getTabView(SubscriptionType.TextFeeds.code))
                    .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                    .title(getString(R.string.view_your_rss_feed_subscriptions))
                    .showOnce("intro_sub_textfeeds_button_v1")
                    .build()

            ShowCaseSequence()
                    .add(podcastButton)
                    .add(radioButton)
                    .add(textFeedsButton)
                    .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setEditMenu(tabType: SubscriptionType?) {
        // A null type yields menu resource 0.
        val menuRes = when (tabType) {
            SubscriptionType.Podcast -> R.menu.podcasts_fragment_edit_mode
            SubscriptionType.Radio -> R.menu.radios_fragment_edit_mode
            SubscriptionType.TextFeeds -> R.menu.textfeeds_fragment_edit_mode
            else -> 0
        }
        actionToolbar?.setMenuRes(menuRes)
    }

    private fun updateTabSelection(tabType: SubscriptionType?) {
        val type: SubscriptionType = tabType ?: SubscriptionType.Podcast
        // Selects by index, so the type's code must equal the tab's position from setupTabs; the
        // type is also persisted as the subscription setting and any arguments are cleared.
        tabLayout?.selectTab(type.code, false)
        AppSettingsManager.subscriptionType = type
        arguments = null
    }

    private fun setupTabs(viewType: SubscriptionType) {
        val tabs = tabLayout ?: return
        // The listener is removed while tabs are added and restored before selecting, so adding
        // tabs does not trigger onTabSelected and a fresh load.
        tabs.removeOnTabSelectedListener(this)

        // Tabs are added as Podcast, Radio, TextFeeds; this order is what makes type codes usable
        // as tab indices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tabs.addTab(tabs.newTab(R.layout.icon_only_tab)
                    .setTag(SubscriptionType.Podcast)
                    .setIcon(R.drawable.pod_black_24dp)
                    .setContentDescription(R.string.podcasts), false)
            tabs.addTab(tabs.newTab(R.layout.icon_only_tab)
                    .setTag(SubscriptionType.Radio)
                    .setIcon(R.drawable.radio_black_24dp)
                    .setContentDescription(R.string.radio_stations), false)
            tabs.addTab(tabs.newTab(R.layout.icon_only_tab)
                    .setTag(SubscriptionType.TextFeeds)
                    .setIcon(R.drawable.newspaper)
                    .setContentDescription(R.string.rss_feeds), false)
        } else {
            // Older versions tint the icons with a state list: gray when unselected; black when
            // selected in night mode, white when selected otherwise.
            val states = arrayOf(
                    intArrayOf(-android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_selected)
            )
            val colors: IntArray = if (isNightMode()) intArrayOf(
                    Color.GRAY,
                    Color.BLACK
            ) else intArrayOf(
                    Color.GRAY,
                    Color.WHITE
            )
            val colorStateList = ColorStateList(states, colors)
            tabs.addTab(tabs.newTab(R.layout.icon_only_tab)
                    .setTag(SubscriptionType.Podcast)
                    .setTintedIcon(R.drawable.pod_black_24dp, colorStateList), false)
            tabs.addTab(tabs.newTab(R.layout.icon_only_tab)
                    .setTag(SubscriptionType.Radio)
                    .setTintedIcon(R.drawable.radio_black_24dp, colorStateList), false)
            tabs.addTab(tabs.newTab(R.layout.icon_only_tab)
                    .setTag(SubscriptionType.TextFeeds)
                    .setTintedIcon(R.drawable.newspaper, colorStateList), false)
        }
        tabs.addOnTabSelectedListener(this)
        try {
            // A code with no matching tab throws here; the exception is logged.
            tabs.selectTab(viewType.code, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onTagButtonClicked() {
        getCurrentController()?.openTagSelection()
    }

    fun showSearchButton() {
        ViewUtils.setVisible(searchButton)
    }

    fun hideSearchButton() {
        // Invisible, not gone, so the button keeps its space in the toolbar.
        ViewUtils.setInvisible(searchButton)
    }

    /**
     * The tab strip and stored setting are updated first, then the view model and the child
     * fragment.
     */
    fun setTabAndLoad(tab: SubscriptionType?) {
        updateTabSelection(tab)
        setCurrentTab(tab)
    }

    fun reloadTab(tab: SubscriptionType?) {
        setTabAndLoad(tab)
    }

    /**
     * Each child kind exposes tag selection under a different method name.
     */
    fun openTagSelection() {
        val fragment = childFragmentManager.findFragmentById(R.id.subscriptions_content_area) as ToolbarFragment?
        if (fragment is PodcastsFragment) fragment.onTagSelectClicked() else if (fragment is RadioListFragment) fragment.showTagSelection() else if (fragment is TextFeedsFragment) fragment.openTagSelection()
    }

    fun ensureActionMode() {
        // Creates the bar only when none exists; an existing bar is left unchanged.
        if (actionToolbar == null) {
            startActionMode()
        }
    }

    /**
     * The selection count becomes the title, but only while the bar is visible.
     */
    fun setActionModeTitle(count: Int) {
        actionToolbar?.let {
            if (it.isVisible()) {
                it.setTitle(count.toString())
            }
        }
    }

    fun setTagsBarVisible(visible: Boolean) {
        if (visible) {
            // The tags bar and action toolbar are shown or removed together; gone also frees their
            // layout space.
            ViewUtils.setVisible(tagsBarLayout, actionToolbarView)
        } else {
            ViewUtils.setGone(tagsBarLayout, actionToolbarView)
        }
    }

    fun hideActionToolbar() {
        actionToolbar?.let {
            // Acts only on a visible bar.
            if (it.isVisible()) {
                it.updateVisibility()
            }
        }
    }

    fun startActionMode() {
        // Requires a current child; without one, no bar is started.
        val controller = getCurrentController() ?: return
        if (actionModeCallback == null) {
            // The callback is built once, and each method looks up the current child when it
            // fires, so it follows tab switches rather than the controller captured above.
            actionModeCallback = object : ContextualActionBar.CabCallback {
                override fun onCabCreated(contextualActionBar: ContextualActionBar, menu: Menu): Boolean {
                    getCurrentController()?.onActionModeStarted()
                    return true
                }

                override fun onCabItemClicked(item: MenuItem): Boolean {
                    getCurrentController()?.onMenuItemSelected(item)
                    return true
                }

                override fun onCabFinishing(contextualActionBar: ContextualActionBar): Boolean {
                    getCurrentController()?.onActionModeFinished()
                    return true
                }
            }
        }
        val tabType = getCurrentTabType()
        val cab = actionToolbar
        if (cab == null) {
            // First use builds the bar on the stub with title "0" and attaches the callback.
            actionToolbar = ContextualActionBar(requireActivity(), R.id.stub_action_mode)
            setEditMenu(tabType)
            actionToolbar?.setTintColor(ThemeColors.toolbarIconColor)
                    ?.setNavigationIconRes(backIconRes)
                    ?.setTitle("0")
                    ?.setLayoutAnim(R.anim.layout_anim)
                    ?.attach(actionModeCallback)
        } else {
            // Later uses rebind the callback, set the edit menu for the current tab, refresh the
            // bar and start action mode on the child directly.
            cab.setCallback(actionModeCallback)
            setEditMenu(tabType)
            actionToolbar?.refresh()
            controller.onActionModeStarted()
        }
        // Both paths end by asking the child to display its selection count.
        controller.showSelectionCount()
    }

    fun scrollToTop() {
        // Same dispatch as onTabReselected, for callers outside the tab strip.
        val fragment = childFragmentManager.findFragmentById(R.id.subscriptions_content_area)
        if (fragment is PodcastsFragment) fragment.scrollToTop() else if (fragment is RadioListFragment) fragment.scrollToTop() else if (fragment is TextFeedsFragment) fragment.scrollToTop()
    }

    companion object
}
