/*
 * Episode states, stored as integer codes 0 to 2.
 */
package app.feed.model3

enum class EpisodeState(val code: Int) {

    CLEARED(0),
    NEW(1),
    DOWNLOADED(2);

    companion object {

        /**
         * Unmatched codes fall back to CLEARED, which is code 0.
         */
        fun fromCode(code: Int): EpisodeState {
            for (value in values()) {
                if (value.code == code) return value
            }
            return CLEARED
        }

    }
}
