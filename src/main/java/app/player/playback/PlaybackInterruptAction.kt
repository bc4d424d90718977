/*
 * Maps the stored integer codes 0, 1 and 2 to what playback does on an interruption; fromCode
 * returns Pause for any other code.
 */
package app.player.playback

enum class PlaybackInterruptAction(private val code: Int) {
    Pause(0),

    Stop(1),

    KeepPlaying(2);

    companion object {
        fun fromCode(code: Int): PlaybackInterruptAction {
            PlaybackInterruptAction.values().forEach {
                if (it.code == code)
                    return it
            }
            return PlaybackInterruptAction.Pause
        }
    }
}
