package app.player.playback

enum class InterruptionBehavior(private val code: Int) {

    /**
     * Lower the playback volume, then resume playing when the interruption ends.
     */
    Duck(0),

    /**
     * Pause playback until interruption ends.
     */
    Pause(1),

    /**
     * Jump to a past position when interruption ends.
     */
    Rewind(2),

    /**
     * Keep playback same as usual
     */
    KeepPlayNormal(4),

    ;

    companion object {
        /**
         * Codes are not contiguous: 3 matches no entry and, like any other unmatched code, decodes
         * as Duck.
         */
        fun fromCode(code: Int): InterruptionBehavior {
            InterruptionBehavior.values().forEach {
                if (it.code == code)
                    return it
            }
            return InterruptionBehavior.Duck
        }
    }
}
