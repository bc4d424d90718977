package msa.apps.podcastplayer.widget.swiperefreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A SwipeRefreshLayout whose list may sit deeper than its direct child (under a header or an
 * empty view): the pull to refresh starts only when no shown list inside can scroll up.
 */
open class ExSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    override fun canChildScrollUp(): Boolean {
        for (i in 0 until childCount) {
            if (canScrollUp(getChildAt(i))) return true
        }
        return false
    }

    private fun canScrollUp(view: View): Boolean {
        if (!view.isShown) return false
        if (view.canScrollVertically(-1)) return true
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                if (canScrollUp(view.getChildAt(i))) return true
            }
        }
        return false
    }
}
