package app.player.playback

enum class SkipBackwardTarget(val code: Int) {
    /**
     * Skip back to previous episode.
     */
    JumpToPreviousEpisode(0),

    /**
     * Skip back to the beginning of the episode.
     */
    JumpToBeginning(1),

    /**
     * Jump to the previous chapter.
     */
    JumpToPreviousChapter(2),
    ;

    companion object {
        /**
         * Codes with no matching entry decode as JumpToPreviousEpisode rather than failing, so an
         * unexpected stored value still yields a usable target.
         */
        fun fromCode(code: Int): SkipBackwardTarget {
            SkipBackwardTarget.values().forEach {
                if (it.code == code)
                    return it
            }
            return SkipBackwardTarget.JumpToPreviousEpisode
        }
    }
}
