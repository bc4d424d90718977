package msa.apps.podcastplayer.app.views.base

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.theme.ThemeColors
import app.util3.MenuIconUtils
import app.util4.log.Logger
import msa.apps.podcastplayer.widget.actiontoolbar.ActionToolbar

/**
 * Base activity with Toolbar actionbar.
 */
abstract class ThemedToolbarBaseActivity : BaseLanguageLocaleActivity() {
    private var toolbar: ActionToolbar? = null

    /**
     * Sets the theme drawable to back arrow and sets click event.
     */
    protected fun displayBackArrowOnActionToolBar(color: Int = ThemeColors.getToolbarIconColor()) {
        // Needs findToolbar or initToolbarWithMenu to run first, otherwise only a warning is
        // logged.
        if (toolbar == null) {
            Logger.warn("No toolbar found!")
        } else {
            toolbar?.setNavigationIcon(MenuIconUtils.getTintedDrawable(backArrowResId, color))
            toolbar?.setNavigationOnClickListener(ToolbarNavigationClickListener(this))
        }
    }

    private fun onToolbarNavigation() {
                // An expanded action view is collapsed first, so back only leaves the screen when
                // nothing is expanded.
                if (toolbar != null && toolbar?.hasExpandedActionView() == true) {
                    toolbar?.collapseActionView()
                } else {
                    onBackPressed()
                }
    }

    private fun setupToolbarMenu(
        toolbar: Toolbar?,
        menuResId: Int
    ) {
        // Nothing happens without a toolbar or with a non-positive menu id.
        if (toolbar == null || menuResId <= 0) return
        toolbar.let {
            toolbar.setOnMenuItemClickListener(ToolbarMenuItemClickListener(this))
            // Clearing before inflating keeps repeated calls from duplicating menu items.
            toolbar.menu?.clear()
            toolbar.inflateMenu(menuResId)
            onToolbarMenuCreated(toolbar.menu)
        }
    }

    /**
     * Finds toolbar from layout.
     */
    protected fun findToolbar(actionBarId: Int): ActionToolbar? {
        toolbar = findViewById(actionBarId)
        return toolbar
    }

    /**
     * Initializes and setups the toolbar menu.
     */
    protected fun initToolbarWithMenu(
        toolbarResId: Int,
        menuResId: Int
    ): ActionToolbar? {
        toolbar = findViewById(toolbarResId)
        setupToolbarMenu(toolbar, menuResId)
        return toolbar
    }

    protected fun onToolbarMenuCreated(menu: Menu) {}

    /**
     * Returns true by default, so every toolbar item click counts as handled.
     */
    protected open fun onToolbarMenuItemSelected(item: MenuItem): Boolean {
        return true
    }

    /**
     * Sets title text to the Toolbar.
     */
    protected fun setToolbarTitle(title: String?) {
        toolbar?.setTitle(title ?: "")
    }

    /**
     * Titles go to the toolbar and to the activity, so that the page is named by its own title
     * (not the app's label) where the system shows it.
     */
    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        toolbar?.setTitle(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        toolbar?.setTitle(title)
    }

    // Called by the listener classes beside this file.
    companion object {
        @JvmStatic
        fun onToolbarNavigationClicked(activity: ThemedToolbarBaseActivity, view: View) = activity.onToolbarNavigation()

        @JvmStatic
        fun onToolbarMenuItemClicked(activity: ThemedToolbarBaseActivity, item: MenuItem): Boolean =
            activity.onToolbarMenuItemSelected(item)
    }
}
