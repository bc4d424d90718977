// Stand-in for SmartSwipe (com.billy.android.swipe), which no registry serves: a layout that
// reports a horizontal swipe over its content to its consumers, with the members the app calls.
package com.billy.android.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class SmartSwipeWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val consumers = mutableListOf<SwipeConsumer>()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var swiping = false

    fun <T : SwipeConsumer> addConsumer(consumer: T): T {
        consumers.add(consumer)
        return consumer
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                swiping = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (abs(dx) > touchSlop && abs(dx) > 2 * abs(ev.y - downY)) swiping = true
            }
        }
        return swiping
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP && swiping) {
            swiping = false
            val dx = ev.x - downX
            if (abs(dx) >= width / 4f) {
                onSwiped(if (dx < 0) SwipeConsumer.DIRECTION_LEFT else SwipeConsumer.DIRECTION_RIGHT)
            }
        }
        return true
    }

    /** A finished swipe in the direction given (the way the finger moved). */
    fun onSwiped(direction: Int) {
        for (consumer in consumers) consumer.onSwiped(this, direction)
    }
}
