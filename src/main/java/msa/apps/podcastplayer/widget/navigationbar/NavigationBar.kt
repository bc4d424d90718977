package msa.apps.podcastplayer.widget.navigationbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of items (icon above title) of which one is selected; a tap selects an item and tells the
 * listener its index.
 */
class NavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val items = mutableListOf<NavigationBarItem>()
    private var listener: ((index: Int) -> Unit)? = null
    private var selectedIndex = 0

    init {
        orientation = HORIZONTAL
    }

    fun addItem(item: NavigationBarItem) {
        items.add(item)
    }

    /** Builds the item views from the items added; showTitles false shows icons only. */
    fun setupItems(showTitles: Boolean) {
        removeAllViews()
        items.forEachIndexed { index, item ->
            val view = TextView(context).apply {
                gravity = Gravity.CENTER
                if (showTitles) text = item.title
                setTextColor(item.tintColor)
                setBackgroundColor(item.backgroundColor)
                setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0)
                compoundDrawableTintList = ColorStateList.valueOf(item.tintColor)
                contentDescription = item.title
                setOnClickListener {
                    setItemSelected(index)
                    listener?.invoke(index)
                }
            }
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        setItemSelected(selectedIndex)
    }

    /** Marks the item at index selected, without telling the listener. */
    fun setItemSelected(index: Int) {
        selectedIndex = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
            getChildAt(i).alpha = if (i == index) 1f else 0.6f
        }
    }

    fun setOnNavigationBarItemClickListener(listener: ((index: Int) -> Unit)?) {
        this.listener = listener
    }
}
