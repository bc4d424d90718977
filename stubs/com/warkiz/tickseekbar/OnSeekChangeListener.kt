// Stand-in for the TickSeekBar library (not served): told of a TickSeekBar's moves.
package com.warkiz.tickseekbar

interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams)
    fun onStartTrackingTouch(seekBar: TickSeekBar)
    fun onStopTrackingTouch(seekBar: TickSeekBar)
}
