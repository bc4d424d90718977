package app.feed.dedup

/**
 * A tri-state toggle.
 */
enum class ToggleMode(private val code: Int) {
    /** The default mode for that toggle */
    SYSTEM_DEFAULT(0),

    ON(1),

    OFF(2);

    /**
     * code is private, so nothing outside this enum can read it.
     */
    companion object
}
