package msa.apps.podcastplayer.widget.animation

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/** Fades a view in (show) or out over the duration given, telling the listener. */
class ShowHideAnimation(show: Boolean, duration: Long, listener: Animation.AnimationListener?) :
    AlphaAnimation(if (show) 0f else 1f, if (show) 1f else 0f) {

    init {
        this.duration = duration
        setAnimationListener(listener)
    }
}
