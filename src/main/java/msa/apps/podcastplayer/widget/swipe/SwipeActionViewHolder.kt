package msa.apps.podcastplayer.widget.swipe

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/**
 * A list row that [SwipeActionCallback] can swipe: what to draw under the row while it is swiped
 * toward the start (left) or the end (right).
 */
interface SwipeActionViewHolder {
    val startSwipeLabel: String
    val startSwipeIcon: Drawable?
    val startSwipeBackground: ColorDrawable?
    val endSwipeLabel: String?
        get() = null
    val endSwipeIcon: Drawable?
    val endSwipeBackground: ColorDrawable?
    val isSwipeable: Boolean
        get() = true
}
