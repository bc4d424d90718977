// Stand-in for SmartSwipe (com.billy.android.swipe), which no registry serves: what a swipe over a
// SmartSwipeWrapper does, for the directions enabled; its listeners hear of each swipe.
package com.billy.android.swipe

import com.billy.android.swipe.listener.SwipeListener

open class SwipeConsumer {
    private var directions = 0
    private val listeners = mutableListOf<SwipeListener>()

    fun enableDirection(directions: Int): SwipeConsumer = apply { this.directions = this.directions or directions }

    fun addListener(listener: SwipeListener): SwipeConsumer = apply { listeners.add(listener) }

    internal fun onSwiped(wrapper: SmartSwipeWrapper, direction: Int) {
        if (directions and direction == 0) return
        for (l in listeners) l.onSwipeOpened(wrapper, this, direction)
    }

    companion object {
        const val DIRECTION_LEFT = 1
        const val DIRECTION_RIGHT = 2
    }
}
