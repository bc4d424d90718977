/*
 * A Toolbar subclass that reads one color attribute when it is built and applies it to the title
 * text. After each menu inflation it tints the menu item icons, the navigation icon and the
 * overflow icon with SRC_IN color filters. It also lets a caller change a menu item's visibility
 * while skipping one layout pass: setItemVisible raises a flag, and the next requestLayout call
 * reads and clears it.
 */
package msa.apps.podcastplayer.widget.actiontoolbar

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.itunestoppodcastplayer.app.AttrIdTable

/**
 * Action toolbar view.
 *
 */
class ActionToolbar : Toolbar {
    /**
     * Title and icon tint color; -0x1 is 0xFFFFFFFF as an ARGB int, and it stays in effect when no
     * attributes are given or the attribute is absent.
     */
    private var toolbarColor = -0x1

    // Set when a menu item visibility change should skip the next layout request
    private var suppressLayout = false

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
    }

    /**
     * With null attrs, as from the one-argument constructor, the default color is kept and the
     * title color is never set. Only index 0 of the styled attributes is read, and the array is
     * recycled before the title color is applied.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val ta = context.obtainStyledAttributes(attrs, AttrIdTable.attrIdSet012)
        toolbarColor = ta.getInt(0, -0x1)
        ta.recycle()
        setTitleTextColor(toolbarColor)
    }

    private fun tintNavigationIcon(color: Int) {
        val navIcon = navigationIcon
        applyColorFilter(color, navIcon)
    }

    private fun tintOverflowIcon(color: Int) {
        val icon = overflowIcon
        applyColorFilter(color, icon)
    }

    /**
     * Returns early for a null item or one already in the requested state, so the flag is raised
     * only when a visibility change follows.
     */
    fun setItemVisible(item: MenuItem?, visible: Boolean) {
        if (item == null || item.isVisible == visible) return
        suppressLayout = true
        item.isVisible = visible
    }

    /**
     * Scans the direct children for the first ImageButton whose drawable is the very same object
     * as navigationIcon, compared by identity rather than equality; returns null if none matches.
     */
    fun getToolbarNavigationButton(): ImageButton? {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is ImageButton && child.drawable === navigationIcon) {
                return child
            }
        }
        return null
    }

    /**
     * The flag is cleared on every call, so exactly one layout request after setItemVisible is
     * dropped and later requests pass through.
     */
    override fun requestLayout() {
        if (!suppressLayout) {
            super.requestLayout()
        }
        suppressLayout = false
    }

    /**
     * Setting an equal title is a no-op and never reaches the superclass.
     */
    override fun setTitle(title: CharSequence?) {
        if (title == getTitle()) {
            return
        }
        super.setTitle(title)
    }

    /**
     * Tinting happens only here, after super has inflated the menu; icons set on the toolbar later
     * are not tinted by this class.
     */
    override fun inflateMenu(resId: Int) {
        super.inflateMenu(resId)
        tintMenu(menu, toolbarColor)
        tintNavigationIcon(toolbarColor)
        tintOverflowIcon(toolbarColor)
    }

    companion object {
        /**
         * mutate() gives the drawable its own state, so the filter does not spread to other
         * drawables loaded from the same resource.
         */
        private fun applyColorFilter(color: Int, icon: Drawable?) {
            if (icon != null) {
                icon.mutate()
                icon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }

        fun tintMenu(menu: Menu, color: Int) {
            for (index in 0 until menu.size()) {
                val item = menu.getItem(index)
                tintMenuItem(item, color)
            }
        }

        fun tintMenuItem(item: MenuItem, color: Int) {
            applyColorFilter(color, item.icon)
        }
    }
}
