// Stand-in for the TickSeekBar library (com.warkiz.tickseekbar), which no registry serves: a
// framework SeekBar that tells its OnSeekChangeListener of the moves, with the members the app
// calls.
package com.warkiz.tickseekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

class TickSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SeekBar(context, attrs) {

    fun setProgress(progress: Float) {
        setProgress(progress.toInt())
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        setOnSeekBarChangeListener(if (listener == null) null else object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                listener.onSeeking(SeekParams(this@TickSeekBar, progress, fromUser))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = listener.onStartTrackingTouch(this@TickSeekBar)

            override fun onStopTrackingTouch(seekBar: SeekBar) = listener.onStopTrackingTouch(this@TickSeekBar)
        })
    }
}
