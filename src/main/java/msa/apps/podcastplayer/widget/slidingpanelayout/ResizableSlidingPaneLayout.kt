package msa.apps.podcastplayer.widget.slidingpanelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Side navigation pane of the main page: its first child is the pane, shown when open and hidden
 * when closed. Listeners hear each open/close with the pane's touched position; the layout
 * listener hears the layout's width (the width the main page's screens get) after each layout
 * pass.
 */
class ResizableSlidingPaneLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface ResizablePanelSlideListener {
        fun onPanelSlide(panel: View, slideOffset: Float)
        fun onPanelOpened(panel: View, touchedPosition: Int)
        fun onPanelClosed(panel: View, touchedPosition: Int)
    }

    fun interface PanelSlideListener {
        fun onSlide(index: Int)
    }

    private var slideListener: ResizablePanelSlideListener? = null
    private var layoutListener: ((Int) -> Unit)? = null
    private var slidingEnabled = true
    private var touchedPosition = 0

    var isOpen = true
        private set

    fun setResizablePanelSlideListener(listener: ResizablePanelSlideListener?) {
        slideListener = listener
    }

    fun setOnResizablePanelLayoutListener(listener: ((Int) -> Unit)?) {
        layoutListener = listener
    }

    fun setEnableSliding(enabled: Boolean) {
        slidingEnabled = enabled
    }

    fun openPane(): Boolean = movePane(true)

    fun closePane(): Boolean = movePane(false)

    private fun movePane(open: Boolean): Boolean {
        if (!slidingEnabled || isOpen == open) return false
        isOpen = open
        val pane = getChildAt(0) ?: this
        pane.visibility = if (open) View.VISIBLE else View.GONE
        slideListener?.onPanelSlide(pane, if (open) 1f else 0f)
        if (open) {
            slideListener?.onPanelOpened(pane, touchedPosition)
        } else {
            slideListener?.onPanelClosed(pane, touchedPosition)
        }
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutListener?.invoke(width)
    }
}
