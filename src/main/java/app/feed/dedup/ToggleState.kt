package app.feed.dedup

// State to maintain if a toggle has been enabled or disabled
enum class ToggleState(val code: Int) {
    ENABLED(0),
    DISABLED(1);

    companion object {
        /**
         * Unknown codes fall back to ENABLED (code 0).
         */
        fun fromCode(code: Int): ToggleState {
            for (v in entries) {
                if (v.code == code) return v
            }
            return ENABLED
        }
    }
}
