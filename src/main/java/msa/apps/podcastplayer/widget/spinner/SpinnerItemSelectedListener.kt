package msa.apps.podcastplayer.widget.spinner

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView

/**
 * A spinner's item-selected listener that tells selections made by the user from those set by
 * code: register it both as the spinner's touch listener and as its item-selected listener.
 */
abstract class SpinnerItemSelectedListener : AdapterView.OnItemSelectedListener, View.OnTouchListener {
    private var userTouched = false

    abstract fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long, fromUser: Boolean)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        userTouched = true
        return false
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val fromUser = userTouched
        userTouched = false
        onItemSelected(parent, view, position, id, fromUser)
    }
}
