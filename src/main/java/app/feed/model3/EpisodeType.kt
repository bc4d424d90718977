/*
 * Episode kinds, readable either from a text label or from a stored integer code.
 */
package app.feed.model3

enum class EpisodeType(val code: Int) {
    Full(0),
    Bonus(1),
    Trailer(2);

    companion object {
        /**
         * The match ignores case, so "TRAILER" gives Trailer and any other text, such as
         * "episode", gives Full.
         */
        fun fromString(s: String): EpisodeType {
            val v = s.lowercase()
            return when(v) {
                "bonus" -> Bonus
                "trailer" -> Trailer
                else -> Full
            }
        }

        /**
         * Unknown codes fall back to Full.
         */
        fun fromCode(code: Int): EpisodeType {
            for (v in values()) {
                if (v.code == code) return v
            }
            return Full
        }

    }
}
