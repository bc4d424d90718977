// Stand-in for the TickSeekBar library (not served): where a move left the bar.
package com.warkiz.tickseekbar

class SeekParams(val seekBar: TickSeekBar, val progress: Int, val fromUser: Boolean)
