/*
 * Base for main-screen fragments with an ActionToolbar. onViewCreated clears the toolbar reference
 * and calls onInitViews, where a subclass can call initToolbar to find the toolbar and inflate its
 * menu. The navigation setup methods attach listener objects that route clicks back through the
 * companion's static functions to private handlers. onResume recomputes the status bar color from
 * theme settings, the activity-scoped view model's panel state and the palette of the queued or
 * current item. getMainActivity returns null while the fragment is not active, which turns the
 * drawer and status-bar calls into no-ops.
 */
package msa.apps.podcastplayer.app.views.base

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.asynctask.ActivityUtils
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.viewmodel.MainActivityViewModel
import msa.apps.podcastplayer.app.views.activities.AbstractMainActivity
import msa.apps.podcastplayer.widget.actiontoolbar.ActionToolbar
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout

abstract class ToolbarFragment : BaseFragment() {
    private var toolbarMenu: Menu? = null

    /**
     * Set only by initToolbar and cleared in onViewCreated; every toolbar method checks it for
     * null.
     */
    private var actionToolbar: ActionToolbar? = null

    /**
     * Scoped to the activity, so every fragment of that activity gets the same view model; lazy so
     * requireActivity runs only on first use, after attachment.
     */
    private val viewModelLazy = lazy { ViewModelProvider(requireActivity()).get(MainActivityViewModel::class.java) }


    /**
     * Returns true only when an expanded action view was collapsed, so a caller can treat the
     * event as handled.
     */
    open fun collapseSearchView(): Boolean {
        val toolbar = actionToolbar
        if (toolbar?.hasExpandedActionView() == true) {
            toolbar.collapseActionView()
            return true
        }
        return false
    }

    open fun handleMenuItem(item: MenuItem): Boolean {
        // By default every menu click is reported as handled.
        return true
    }

    private fun inflateToolbarMenu(toolbar: Toolbar?, menuId: Int) {
        // A menu id of 0 or less skips menu setup entirely, including the click listener.
        if (toolbar != null && menuId > 0) {
            toolbar.setOnMenuItemClickListener(MenuItemClickListener(this))
            // Clearing first keeps items from being added twice when initToolbar runs again on a
            // recreated view.
            toolbar.menu.clear()
            toolbar.inflateMenu(menuId)
            // Called after inflation so subclasses can change the newly inflated items.
            onCreateToolbarMenu(toolbar.menu)
        }
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        return handleMenuItem(item)
    }

    open fun onCreateToolbarMenu(menu: Menu) {}

    protected fun setToolbarMenu(menu: Menu?) {
        this.toolbarMenu = menu
    }

    private fun onDrawerClick(view: View) {
        getMainActivity()?.run {
            // When isMuteStateOverridden is false the drawer is toggled; otherwise the navigation
            // menu is opened instead.
            if (!AppSettingsManager.isMuteStateOverridden) {
                toggleDrawer()
            } else {
                openNavigationMenu()
            }
        }
    }

    open fun onPanelHidden() {
    }

    private fun goBackOnClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun goBackOnNavigate(view: View) {
        requireActivity().onBackPressed()
    }

    fun isNightMode(): Boolean {
        return ActivityUtils.isNightMode(requireContext())
    }

    fun isDayMode(): Boolean {
        return !ActivityUtils.isNightMode(requireContext())
    }

    protected open fun updateStatusBarColor() {
        val appSettings = AppSettingsManager
        val themeColor = appSettings.themeColor
        val activityViewModel = baseViewModel
        // Expanded panel: the theme's panel color, else the queued item's palette color, else the
        // default color. Otherwise a single-feed screen with visible navigation uses the current
        // item's palette color, and every other screen uses the default color.
        if (SlidingUpPanelLayout.PanelState.EXPANDED == activityViewModel.panelState) {
            if (themeColor.isUsePanelColor) {
                // The light-background flag follows night mode here, so in night mode the icons
                // are set for a light background.
                setStatusBarColor(ThemeColors.statusBarColor, isNightMode())
            } else {
                val queuedItem = activityViewModel.queuedItem
                if (queuedItem == null) {
                    if (themeColor.isUseDarkStatusBar) {
                        setStatusBarColor(ThemeColors.statusBarColor, isNightMode())
                    } else {
                        // Without the dark status bar setting the background is always treated as
                        // light.
                        setStatusBarColor(ThemeColors.statusBarColor, true)
                    }
                } else {
                    // The queued item's palette color is treated as a light background whatever
                    // the theme.
                    setStatusBarColor(queuedItem.paletteColor, true)
                }
            }
        } else {
            val viewType = appSettings.viewType
            // Both single-feed screen types count only while the navigation is visible; otherwise
            // they fall to the default branch.
            if ((viewType == ScreenType.SINGLE_PODCAST_EPISODES || viewType == ScreenType.SINGLE_TEXT_FEED)
                    && activityViewModel.isNavVisible
            ) {
                val currentItem = activityViewModel.currentItem
                if (currentItem == null) {
                    setStatusBarColor(ThemeColors.statusBarColor, true)
                } else {
                    setStatusBarColor(currentItem.paletteColor, true)
                }
            } else {
                if (themeColor.isUseDarkStatusBar) {
                    setStatusBarColor(ThemeColors.statusBarColor, isNightMode())
                } else {
                    setStatusBarColor(ThemeColors.statusBarColor, true)
                }
            }
        }
    }

    protected open fun setStatusBarColor(@ColorInt color: Int, lightBackground: Boolean) {
        val activity = getMainActivity() ?: return
        val window = activity.window
        // The status bar color only takes effect when the window draws system bar backgrounds and
        // is not translucent, hence both flag changes.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color

        // Light status bar icons need API 23, so older devices only get the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.setLightStatusBarIcons(lightBackground)
        }
    }

    /**
     * Update the Toolbar title.
     */
    protected fun setToolbarTitle(@StringRes resId: Int) {
        actionToolbar?.setTitle(resId)
    }

    /**
     * Update the Toolbar title.
     */
    protected fun setToolbarTitleText(text: String?) {
        // A null title is shown as an empty string.
        actionToolbar?.title = text ?: ""
    }

    /**
     * Updates the main navigation button on the Toolbar to DrawerMenu.
     */
    protected fun setDrawerNavigationIcon() {
        val toolbar = actionToolbar
        if (toolbar == null) {
            Logger.error("No toolbar found!")
            return
        }
        val icon = getTintedIcon(R.drawable.drawer_menu_black_24px, ThemeColors.toolbarIconColor)
        toolbar.navigationIcon = icon
        // Clicks route through onOpenDrawerClicked to onDrawerClick.
        toolbar.setNavigationOnClickListener(OpenDrawerClickListener(this))
    }

    /**
     * Updates the main navigation button on the navigation ImageView to DrawerMenu.
     */
    protected fun setDrawerNavigationButton(navButton: ImageView?) {
        if (navButton == null) {
            Logger.error("No navigation button found!")
            return
        }
        navButton.setImageResource(R.drawable.drawer_menu_black_24px)
        navButton.setColorFilter(ThemeColors.toolbarIconColor)
        navButton.setOnClickListener(OpenDrawerClickListener(this))
    }

    protected fun setupNavigationIcon(@ColorInt tintColor: Int) {
        val toolbar = actionToolbar
        if (toolbar == null) {
            Logger.error("No toolbar found!")
            return
        }
        // Back icon tinted with the caller's color; clicks go to onGoBackClicked, which forwards
        // to the activity's back handling.
        val backIcon = getTintedIcon(backIconRes, tintColor)
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener(GoBackClickListener(this))
    }

    protected fun setupNavigationButton(navButton: ImageView?, @ColorInt tintColor: Int) {
        if (navButton == null) {
            Logger.error("No navigation button found!")
            return
        }
        navButton.setImageResource(backIconRes)
        navButton.setColorFilter(tintColor)
        // Uses a different listener class from the toolbar version, but both end in the activity's
        // back handling.
        navButton.setOnClickListener(GoBackNavClickListener(this))
    }

    protected fun setupNavigationIconWithListener(
        @ColorInt tintColor: Int,
        listener: View.OnClickListener?
    ) {
        val toolbar = actionToolbar
        if (toolbar == null) {
            Logger.error("No toolbar found!")
            return
        }
        val navigationIconResId = R.drawable.close_black_24dp
        val icon = getTintedIcon(navigationIconResId, tintColor)
        toolbar.navigationIcon = icon
        // A null listener leaves the close icon with no click action.
        toolbar.setNavigationOnClickListener(listener)
    }

    protected val mainActivity: AbstractMainActivity? @JvmName("mainActivityOrNull") get() = getMainActivity()

    protected fun getMainActivity(): AbstractMainActivity? {
        // While the fragment is not active this returns null, so callers skip activity work.
        return if (!isFragmentActive) {
            null
        } else activity as AbstractMainActivity
    }

    protected fun getActionToolbar(): ActionToolbar? {
        return actionToolbar
    }

    protected val baseViewModel: MainActivityViewModel
        get() = viewModelLazy.value

    abstract val listType: ScreenType

    protected abstract fun onInitViews()

    protected fun initToolbar(toolbarResId: Int, menuResId: Int): ActionToolbar? {
        // Looked up in the fragment's view, so call this from onInitViews or later; a missing id
        // leaves the toolbar null and menu setup is skipped.
        actionToolbar = findViewById(toolbarResId)
        inflateToolbarMenu(actionToolbar, menuResId)
        return actionToolbar
    }

    override fun onResume() {
        super.onResume()
        updateStatusBarColor()
    }

    /**
     * This will be called after all views are inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset before onInitViews so a reference from an earlier view is never used with the new
        // one.
        actionToolbar = null
        onInitViews()

        val listType = listType
        // Only top-level screens publish their type to AppState; child views leave the current
        // value unchanged.
        if (!listType.isChildView()) {
            AppState.playbackState.setValue(listType)
        }
    }

    // Called by the listener classes beside this file.
    companion object {
        /**
         * Static entry points the listener classes use to reach this fragment's private handlers.
         */
        @JvmStatic
        fun onMenuItemClicked(fragment: ToolbarFragment, item: MenuItem): Boolean = fragment.onMenuItemSelected(item)

        @JvmStatic
        fun onOpenDrawerClicked(fragment: ToolbarFragment, view: View) = fragment.onDrawerClick(view)

        @JvmStatic
        fun onGoBackClicked(fragment: ToolbarFragment, view: View) = fragment.goBackOnClick(view)

        @JvmStatic
        fun onGoBackNavClicked(fragment: ToolbarFragment, view: View) = fragment.goBackOnNavigate(view)
    }
}
