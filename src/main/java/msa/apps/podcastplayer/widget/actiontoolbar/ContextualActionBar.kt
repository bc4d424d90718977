/*
 * Manages a contextual toolbar shown over an activity. Builder-style setters store the title,
 * menu, colors, navigation icon, mode and animation in fields. attach inflates the toolbar into
 * the view found by attacherId (a ViewStub or a ViewGroup) and replays that stored state onto it.
 * Before attach the toolbar is null, so setters only record values; afterwards they also update
 * the live toolbar. The CabCallback decides visibility through the results of onCabCreated and
 * onCabFinishing. The activity, toolbar and callback are transient, so only the plain settings
 * take part in serialization.
 */
package msa.apps.podcastplayer.widget.actiontoolbar

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.itunestoppodcastplayer.app.R
import java.io.Serializable
import app.util3.ViewUtils
import msa.apps.podcastplayer.widget.floatingsearchview.ActionSearchView

@Suppress("WeakerAccess")
class ContextualActionBar(
    @Transient private val activity: FragmentActivity,
    private val attacherId: Int
) :
    Serializable, Toolbar.OnMenuItemClickListener {
    /**
     * onCabCreated returning false hides the bar after attach or refresh; onCabFinishing returning
     * false keeps it visible after the navigation button is pressed.
     */
    interface CabCallback {
        fun onCabCreated(cab: ContextualActionBar, menu: Menu): Boolean
        fun onCabItemClicked(item: MenuItem): Boolean
        fun onCabFinishing(cab: ContextualActionBar): Boolean
    }

    /**
     * Search-mode callback: on creation it configures cab_search_view and forwards each query
     * change to onQueryChanged. It returns false, which hides the bar, when the toolbar or the
     * search view is missing.
     */
    abstract class SearchCabCallback protected constructor(private val hint: String) : CabCallback {
        override fun onCabCreated(cab: ContextualActionBar, menu: Menu): Boolean {
            val toolbar = cab.getToolbar() ?: return false
            val searchView = toolbar.findViewById<ActionSearchView>(R.id.cab_search_view)
                ?: return false
            searchView.setSearchHint(hint)
            searchView.setOnQueryChangeListener(
                ActionSearchView.OnQueryChangeListener { oldQuery: String?, newQuery: String? ->
                    onQueryChanged(newQuery)
                })
            // Focus is requested through a posted action delayed by 100 ms, not immediately.
            searchView.postDelayed({ searchView.setSearchFocused(true) }, 100)
            onSearchViewReady(searchView)
            return true
        }

        override fun onCabItemClicked(item: MenuItem): Boolean {
            return false
        }

        /**
         * Returning true makes updateVisibility hide the bar.
         */
        override fun onCabFinishing(cab: ContextualActionBar): Boolean {
            onCabClosed()
            onCabOpened()
            return true
        }

        abstract fun onCabOpened()
        abstract fun onCabClosed()
        abstract fun onQueryChanged(query: String?)
        abstract fun onSearchViewReady(searchView: ActionSearchView?)
    }

    enum class CabMode {
        MenuItems, SearchView
    }

    @Transient
    private var toolbar: Toolbar? = null

    @Transient
    private var callback: CabCallback? = null
    private var title: CharSequence? = null
    private var menuResId = 0

    private var tintColor = 0

    /**
     * Null only until init runs; reset sets it to MenuItems.
     */
    private var mode: CabMode? = null
    private var searchOption = 0

    private var backgroundColor = 0

    private var navigationIconRes = 0
    private var visible = false
    /**
     * Passed as the first argument of initSearchView when search mode is shown.
     */
    private var searchFlag = false

    private var layoutAnimation: LayoutAnimationController? = null

    private fun tintMenuItems(color: Int) {
        val menu: Menu? = getMenu()
        if (menu == null) {
            return
        }
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            tintIcon(item, color)
        }
    }

    /**
     * Clears the current items and hides the search view. A resId of 0 leaves the menu empty. The
     * click listener is registered again after inflation.
     */
    private fun setMenu(resId: Int) {
        toolbar?.menu?.clear()
        val searchView = toolbar?.findViewById<View?>(R.id.cab_search_view)
        ViewUtils.setGone(searchView)
        if (resId != 0) {
            toolbar?.inflateMenu(resId)
        }
        toolbar?.setOnMenuItemClickListener(this)
    }

    /**
     * A tint of 0 means no tint, so nothing is changed and earlier filters stay. The overflow and
     * navigation icons are mutated, filtered and assigned back to the toolbar.
     */
    private fun applyColors() {
        val color = tintColor
        if (color == 0) {
            return
        }
        tintMenuItems(color)
        toolbar?.setTitleTextColor(color)
        val icon = toolbar?.overflowIcon
        if (icon != null) {
            icon.mutate()
            icon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            toolbar?.setOverflowIcon(icon)
        }
        val navigationIcon = toolbar?.navigationIcon
        if (navigationIcon != null) {
            navigationIcon.mutate()
            navigationIcon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            toolbar?.navigationIcon = navigationIcon
        }
    }

    /**
     * Clears the menu so that only the search view shows; returns silently if the layout has no
     * cab_search_view.
     */
    private fun showSearchView(visible: Boolean, searchOption: Int) {
        toolbar?.menu?.clear()
        val searchView = toolbar?.findViewById<ActionSearchView?>(R.id.cab_search_view)
        if (searchView == null) return
        ViewUtils.setVisible(searchView)
        searchView.initSearchView(visible, searchOption)
    }

    /**
     * Every call inflates a new toolbar: a ViewStub is replaced by it, while a ViewGroup gets it
     * appended. Any other attacher, including a null result from findViewById, throws. The result
     * is the callback's onCabCreated answer, or true without a callback.
     */
    private fun createToolbar(): Boolean {
        val attacher = activity.findViewById<View>(attacherId)
        if (attacher is ViewStub) {
            attacher.layoutResource = R.layout.contextual_action_toolbar
            toolbar = attacher.inflate() as Toolbar
        } else if (attacher is ViewGroup) {
            val inflater = LayoutInflater.from(activity)
            toolbar = inflater.inflate(
                R.layout.contextual_action_toolbar,
                attacher,
                false
            ) as Toolbar
            attacher.addView(toolbar)
        } else {
            throw IllegalStateException("CustomCab was unable to attach to your Activity, attacher stub doesn't exist.")
        }
        toolbar?.setLayoutAnimation(layoutAnimation)
        val toolbar = toolbar ?: return false
        val title = title
        // A null or empty title is not applied, so the layout's own title stays.
        if (!(title == null || title.isEmpty())) {
            toolbar.setTitle(title)
        }
        // In MenuItems mode with menuResId 0, the menu inflated from the layout is left unchanged.
        if (mode == CabMode.MenuItems && menuResId != 0) {
            setMenu(menuResId)
        } else if (mode == CabMode.SearchView) {
            showSearchView(searchFlag, searchOption)
        }
        if (navigationIconRes != 0) {
            toolbar.setNavigationIcon(navigationIconRes)
        }
        toolbar.setBackgroundColor(backgroundColor)
        // Runs after the menu and navigation icon are set, so their new drawables receive the
        // tint.
        applyColors()
        toolbar.setNavigationOnClickListener { view: View? ->
            updateVisibility()
        }
        if (callback != null) {
            val menu = toolbar.menu
            return callback!!.onCabCreated(this, menu)
        }
        return true
    }

    private fun setVisible(visible: Boolean) {
        val toolbar = toolbar ?: return
        toolbar.startLayoutAnimation()
        toolbar.setVisibility(if (visible) View.VISIBLE else View.GONE)
        this.visible = visible
    }

    /**
     * With no callback the bar is hidden. Otherwise it hides when onCabFinishing returns true and
     * stays shown when it returns false.
     */
    fun updateVisibility() {
        val callback = callback
        val stayVisible = callback != null && !callback.onCabFinishing(this)
        setVisible(stayVisible)
    }

    fun getMenu(): Menu? {
        return toolbar?.menu
    }

    fun getToolbar(): Toolbar? {
        return toolbar
    }

    fun isVisible(): Boolean {
        return visible
    }

    fun clearCallback() {
        callback = null
    }

    fun reset(): ContextualActionBar {
        title = null
        menuResId = 0
        tintColor = 0
        mode = CabMode.MenuItems
        searchFlag = true
        searchOption = 0
        backgroundColor = readThemeColor(
            activity,
            R.attr.themePrimaryColor,
            Color.GRAY
        )
        navigationIconRes = R.drawable.arrow_back_black_24px
        toolbar?.menu?.clear()
        return this
    }

    /**
     * Runs onCabCreated again on the current menu. Before attach setVisible returns at once, so
     * nothing changes.
     */
    fun refresh() {
        val callback = this.callback
        val menu = toolbar?.menu
        if (menu == null) {
            setVisible(callback == null)
        } else {
            setVisible(callback == null || callback.onCabCreated(this, menu))
        }
    }

    /**
     * Stored even before attach, and applied by createToolbar later.
     */
    fun setBackgroundColor(color: Int): ContextualActionBar {
        if (backgroundColor != color) {
            backgroundColor = color
            toolbar?.setBackgroundColor(color)
        }
        return this
    }

    fun setBackgroundColorRes(colorRes: Int): ContextualActionBar {
        return setBackgroundColor(activity.resources.getColor(colorRes))
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (callback == null) false else callback!!.onCabItemClicked(item)
    }

    fun setCallback(callback: CabCallback?): ContextualActionBar {
        this.callback = callback
        return this
    }

    /**
     * Stored even before attach, and applied by createToolbar later.
     */
    fun setNavigationIconRes(iconRes: Int): ContextualActionBar {
        if (navigationIconRes != iconRes) {
            navigationIconRes = iconRes
            toolbar?.setNavigationIcon(iconRes)
        }
        return this
    }

    /**
     * -1 keeps the current animation. The value is handed to a toolbar only in createToolbar, so
     * it affects only toolbars attached afterwards.
     */
    fun setLayoutAnim(layoutAnimResId: Int): ContextualActionBar {
        if (layoutAnimResId != -1) {
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(activity, layoutAnimResId)
        }
        return this
    }

    /**
     * A non-zero res switches to MenuItems mode; 0 keeps the current mode. Example: after
     * showSearch sets menuResId to 0, setMenuRes(someMenu) differs from it, so the menu is
     * inflated and setMenu hides the search view. Passing the already-stored id only hides the
     * search view.
     */
    fun setMenuRes(res: Int): ContextualActionBar {
        if (res != 0) {
            this.mode = CabMode.MenuItems
        }
        if (menuResId != res) {
            menuResId = res
            if (toolbar != null) {
                setMenu(res)
                applyColors()
            }
        } else {
            val searchView = toolbar?.findViewById<View?>(
                R.id.cab_search_view
            )
            ViewUtils.setGone(searchView)
        }
        return this
    }

    /**
     * Setting 0 stores it, but applyColors then returns early and leaves the tints already
     * applied.
     */
    fun setTintColor(color: Int): ContextualActionBar {
        if (tintColor != color) {
            tintColor = color
            applyColors()
        }
        return this
    }

    /**
     * flag and option are recorded only when switching into search mode. Calling again while
     * already in search mode just clears the menu items and keeps the earlier flag and option.
     */
    fun showSearch(flag: Boolean, option: Int): ContextualActionBar {
        if (CabMode.SearchView != mode) {
            mode = CabMode.SearchView
            searchFlag = flag
            searchOption = option
            if (toolbar != null) {
                showSearchView(flag, option)
            }
        } else {
            toolbar?.menu?.clear()
        }
        // Zeroing menuResId makes a later setMenuRes with the former id count as a change and
        // inflate again.
        if (CabMode.SearchView == mode) {
            menuResId = 0
        }
        return this
    }

    fun setTitle(newTitle: CharSequence?): ContextualActionBar {
        if (title != newTitle) {
            title = newTitle
            toolbar?.title = title
        }
        return this
    }

    /**
     * Calling this repeatedly creates another toolbar each time, and the stored state is replayed
     * onto it.
     */
    fun attach(callback: CabCallback?): ContextualActionBar {
        this.callback = callback
        val visible = createToolbar()
        setVisible(visible)
        return this
    }

    companion object {
        /**
         * Resolves attr from the activity theme and falls back to def when it cannot be read as a
         * color. The finally block recycles the array even if getColor throws.
         */
        private fun readThemeColor(
            context: Context,
            attr: Int,
            def: Int
        ): Int {
            val typedArray = context.theme.obtainStyledAttributes(
                intArrayOf(attr)
            )
            return try {
                typedArray.getColor(0, def)
            } finally {
                typedArray.recycle()
            }
        }

        private fun tintIcon(item: MenuItem, color: Int) {
            val icon = item.icon ?: return
            icon.mutate()
            icon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * reset fills in the defaults: MenuItems mode, the theme's primary color (gray as fallback) as
     * background, and a back-arrow navigation icon.
     */
    init {
        searchFlag = true
        layoutAnimation =
            AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_anim)
        reset()
        layoutAnimation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_anim)
        reset()
    }
}
