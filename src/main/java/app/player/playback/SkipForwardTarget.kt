package app.player.playback

enum class SkipForwardTarget(val code: Int) {
    /**
     * Skip to next episode.
     */
    JumpToNextEpisode(0),

    /**
     * Skip to the end of the episode.
     */
    JumpToEnd(1),

    /**
     * Jump to the next chapter.
     */
    JumpToNextChapter(2),

    ;

    companion object {
        /**
         * Any code with no matching entry, such as an out-of-range stored value, decodes as
         * JumpToNextEpisode instead of failing.
         */
        fun fromCode(code: Int): SkipForwardTarget {
            SkipForwardTarget.values().forEach {
                if (it.code == code)
                    return it
            }
            return SkipForwardTarget.JumpToNextEpisode
        }
    }
}
