package lib.podcast.base.utility.animation

import android.view.View

/** View animations of the player screens. */
object AnimationUtility {

    /** Grows the view to [scale] times its size and shrinks it back, once. */
    fun pulse(view: View, scale: Float) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(150L).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(150L).start()
        }.start()
    }
}
