package app.util2

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent

class SwipeListener(context: Activity,
        private val callback: SwipeCallback) : GestureDetector.SimpleOnGestureListener() {
    private var minDistance = 150
    private var minVelocity = 250
    private val detector = GestureDetector(context.applicationContext, this)
    private var enabled = true

    enum class SwipeDirection {
        UP, Down, Left, Right
    }

    interface SwipeCallback {
        fun onSwipe(direction: SwipeDirection)
        fun onDoubleTapped()
    }

    fun handleTouch(event: MotionEvent) {
        // While disabled, events never reach the detector, so neither swipes nor double taps fire.
        if (!enabled) {
            return
        }
        detector.onTouchEvent(event)
    }

    fun setMinDistance(distance: Int) {
        minDistance = distance
    }

    fun setMinVelocity(velocity: Int) {
        minVelocity = velocity
    }

    // Implementation of the GestureDetector.OnGestureListener接口
    // must always return true as in each instance they all need to "listen"

    override fun onDoubleTap(e: MotionEvent): Boolean {
        callback.onDoubleTapped()
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return true
    }

    override fun onDown(event: MotionEvent): Boolean {
        return true
    }

    //Handles the flick / fling

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Without a first event, the fling is not reported as consumed.
        if (e1 == null) {
            return false
        }

        val distanceInX = Math.abs(e1.x - e2.x)
        val distanceInY = Math.abs(e1.y - e2.y)
        val speedInX = Math.abs(velocityX)
        val speedInY = Math.abs(velocityY)

        // Multiplying distance by speed on each axis picks the axis to try first. For dx=200,
        // vx=300 (60000) and dy=100, vy=800 (80000), vertical is tried first.
        if (distanceInX * speedInX > distanceInY * speedInY) { // left or right movement, as determined by distance, duration in that direction
            // Both limits are strict, so a fling at exactly minVelocity or minDistance is ignored.
            // The defaults are 150 and 250.
            if (speedInX > minVelocity && distanceInX > minDistance) { // good enough left or right
                if (e1.x > e2.x) {
                    //Left Swipe recognized
                    callback.onSwipe(SwipeDirection.Left)
                } else {
                    //Right Swipe recognized
                    callback.onSwipe(SwipeDirection.Right)
                }
                return true
            } else if (speedInY > minVelocity && distanceInY > minDistance) { // fall back to up/down movement
                // Screen y grows downwards, so a start below the end is an upward swipe.
                if (e1.y > e2.y) {
                    callback.onSwipe(SwipeDirection.UP)
                } else {
                    callback.onSwipe(SwipeDirection.Down)
                }
                return true
            }
        } else {
            if (speedInY > minVelocity && distanceInY > minDistance) { // same for up/down movement
                if (e1.y > e2.y) {
                    callback.onSwipe(SwipeDirection.UP)
                } else {
                    callback.onSwipe(SwipeDirection.Down)
                }
                return true
            } else if (speedInX > minVelocity && distanceInX > minDistance) { // fall back to left/right movement
                if (e1.x > e2.x) {
                    callback.onSwipe(SwipeDirection.Left)
                } else {
                    callback.onSwipe(SwipeDirection.Right)
                }
                return true
            }
        }
        // This is reached only when neither axis clears both thresholds.
        return false
    }
}
