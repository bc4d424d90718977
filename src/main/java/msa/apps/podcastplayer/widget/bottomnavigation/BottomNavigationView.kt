/*
 * Renders a row of tabs inside a FrameLayout, one inflated view per BottomNavigationItem, and
 * tracks which tab is selected. Items added with addItem become views only when rebuild runs,
 * which empties the row and inflates each item into the container found during init. A tap goes
 * through selectItem to updateSelection, which redraws just the old and new tabs and reports to
 * the listener, while setItemSelected takes the same path without callbacks. items and itemViews
 * are matched by index, so rebuild must follow any change to the item list before badge or view
 * lookups line up.
 */
package msa.apps.podcastplayer.widget.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.widget.tint.TintDrawableTextView

class BottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Index-aligned with itemViews after rebuild; addItem and clearItems change only this list.
     */
    private val items: MutableList<BottomNavigationItem> = ArrayList()
    private val itemViews: MutableList<View> = ArrayList()
    /**
     * Null if the inflated layout lacks that id, in which case tab views are still inflated and
     * tracked but never attached.
     */
    private val itemContainer: LinearLayout?
    private var selectedIndex = 0

    interface OnBottomNavigationItemSelectedListener {
        fun onItemSelected(position: Int)
        fun onItemReselected(position: Int)
    }

    private var listener: OnBottomNavigationItemSelectedListener? = null

    private fun isSelected(index: Int): Boolean {
        return index == selectedIndex
    }

    private fun populateItems() {
        val inflater = LayoutInflater.from(context)
        // i is both the item's position and the index its click handler will select.
        var i = 0
        for (item in items) {
            val itemView = inflater.inflate(
                R.layout.bottom_navigation_bar_tab_item,
                itemContainer,
                false
            )
            itemViews.add(itemView)
            val titleView = itemView.findViewById<TintDrawableTextView>(
                R.id.bottom_navigation_item_title
            )
            titleView.text = item.title
            if (isSelected(i)) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    item.activeImageRes,
                    0,
                    0
                )
                titleView.setTextColor(item.activeColor)
                titleView.setTintColor(item.activeColor)
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    item.inactiveImageRes,
                    0,
                    0
                )
                titleView.setTextColor(item.inactiveColor)
                titleView.setTintColor(item.inactiveColor)
            }
            val badgeView = itemView.findViewById<View>(
                R.id.bottom_navigation_item_badge
            )
            if (item.showBadge) {
                ViewUtils.setVisible(badgeView)
            } else {
                ViewUtils.setGone(badgeView)
            }
            itemContainer?.addView(itemView)
            // The post-increment copies the current position into a new val, so each click lambda
            // keeps its own index instead of reading the shared counter.
            val index = i++
            itemView.setOnClickListener { selectItem(index) }
        }
    }

    private fun selectItem(index: Int) {
        updateSelection(index, true)
    }

    // Items that are not selectable keep the current selection but still notify the listener.
    private fun updateSelection(index: Int, notify: Boolean) {
        // A repeat of the current index redraws nothing and, when notify is set, reports only
        // onItemReselected; this runs before the range check below.
        if (selectedIndex == index) {
            if (notify) {
                listener?.onItemReselected(index)
            }
            return
        }
        // Out-of-range indices are dropped with no callback at all.
        if (items.isEmpty() || index >= items.size || index < 0) {
            return
        }
        // Example: selectedIndex 0 and a tap on selectable index 2 redraws view 2 as active and
        // view 0 as inactive, leaves the rest alone, then sets selectedIndex to 2.
        if (items[index].selectable) {
            var i = 0
            run {
                // Walks itemViews, not items, so before the first rebuild no view changes even
                // though selectedIndex still moves.
                while (i < itemViews.size) {
                    if (i == index) {
                        updateItemView(itemViews[i], items[i], true)
                    } else if (i == selectedIndex) {
                        updateItemView(
                            itemViews[i],
                            items[i],
                            false
                        )
                    }
                    i++
                }
            }
            selectedIndex = index
        }
        if (notify) {
            listener?.onItemSelected(index)
        }
    }

    /**
     * Redraws one tab from its item: badge visibility, then the icon above the text, text color
     * and tint, all from either the active or the inactive set.
     */
    private fun updateItemView(
        itemView: View, item: BottomNavigationItem,
        selected: Boolean
    ) {
        val titleView = itemView.findViewById<TintDrawableTextView>(
            R.id.bottom_navigation_item_title
        )
        val badgeView = itemView.findViewById<View>(
            R.id.bottom_navigation_item_badge
        )
        if (item.showBadge) {
            ViewUtils.setVisible(badgeView)
        } else {
            ViewUtils.setGone(badgeView)
        }
        if (selected) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                item.activeImageRes,
                0,
                0
            )
            titleView.setTextColor(item.activeColor)
            titleView.setTintColor(item.activeColor)
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                item.inactiveImageRes,
                0,
                0
            )
            titleView.setTextColor(item.inactiveColor)
            titleView.setTintColor(item.inactiveColor)
        }
    }

    fun addItem(item: BottomNavigationItem) {
        items.add(item)
    }

    /**
     * Null for any index without an inflated view, which covers every index before the first
     * rebuild.
     */
    fun getItemView(index: Int): View? {
        return if (itemViews.isEmpty() || index >= itemViews.size || index < 0) {
            null
        } else itemViews[index]
    }

    fun clearItems() {
        items.clear()
    }

    /**
     * With no items the bar is hidden and the old tab views stay in place; otherwise visible
     * chooses between shown and invisible.
     */
    fun rebuild(visible: Boolean) {
        if (items.isEmpty()) {
            ViewUtils.setGone(this)
            return
        }
        if (visible) {
            ViewUtils.setVisible(this)
        } else {
            ViewUtils.setInvisible(this)
        }
        // Old views are dropped before repopulating so itemViews indices match items again.
        itemViews.clear()
        if (itemContainer != null) {
            itemContainer.removeAllViews()
        }
        populateItems()
    }

    /**
     * Sets both the stored flag, so later redraws keep it, and the live badge; if the index has no
     * item or no view yet, neither changes.
     */
    fun setItemBadgeVisible(index: Int, visible: Boolean) {
        if (items.isEmpty() || index >= items.size || index < 0 ||
            itemViews.isEmpty() || index >= itemViews.size
        ) {
            return
        }
        val item = items[index]
        item.showBadge = visible
        val itemView = itemViews[index]
        // Here the badge is looked up through the bottom_navigation_container view, while the
        // other paths search the whole item view.
        val container = itemView.findViewById<View>(R.id.bottom_navigation_container)
        val badgeView = container.findViewById<View>(R.id.bottom_navigation_item_badge)
        if (item.showBadge) {
            ViewUtils.setVisible(badgeView)
        } else {
            ViewUtils.setGone(badgeView)
        }
    }

    /**
     * Follows the same rules as a tap but sends no listener callback, not even onItemReselected.
     */
    fun setItemSelected(itemIndex: Int) {
        updateSelection(itemIndex, false)
    }

    fun setOnBottomNavigationItemClickListener(
        listener: OnBottomNavigationItemSelectedListener?
    ) {
        this.listener = listener
    }

    /**
     * Inflates the bar layout into this view and keeps its item row as the container that
     * populateItems fills.
     */
    init {
        val view = inflate(context, R.layout.bottom_navigation_bar, this)
        itemContainer = view.findViewById(R.id.bottom_navigation_bar_item_layout)
    }

    /**
     * Exposes a tap's full path to code outside this class, listener callbacks included.
     */
    companion object {
        /** A tap on the item at itemIndex, as BottomNavigationClickListener reports it. */
        @JvmStatic
        fun handleItemClick(view: BottomNavigationView, itemIndex: Int, itemView: View) = view.selectItem(itemIndex)
    }
}
