package app.feed.dedup

enum class MediaType(val code: Int) {
    AutoDetect(0),
    Audio(1),
    Video(2);

    companion object {
        /**
         * Unknown codes fall back to AutoDetect, which is also what OpmlHandler passes (0) for a
         * non-numeric value.
         */
        fun fromCode(code: Int): MediaType {
            for (v in entries) {
                if (v.code == code) return v
            }
            return AutoDetect
        }
    }
}
