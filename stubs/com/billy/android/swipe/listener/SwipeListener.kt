// Stand-in for SmartSwipe (com.billy.android.swipe), which no registry serves: told of a swipe.
package com.billy.android.swipe.listener

import com.billy.android.swipe.SmartSwipeWrapper
import com.billy.android.swipe.SwipeConsumer

interface SwipeListener {
    fun onSwipeOpened(wrapper: SmartSwipeWrapper, consumer: SwipeConsumer, direction: Int)
}

/** A SwipeListener whose callbacks do nothing unless overridden. */
open class SimpleSwipeListener : SwipeListener {
    override fun onSwipeOpened(wrapper: SmartSwipeWrapper, consumer: SwipeConsumer, direction: Int) {}
}
