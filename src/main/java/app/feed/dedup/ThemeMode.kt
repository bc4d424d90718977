/*
 * Theme choices keyed by stored code. value and fromValue alias code and fromCode, and unmatched
 * codes read as SYSTEM_DEFAULT.
 */
package app.feed.dedup

enum class ThemeMode(val code: Int) {
    SYSTEM_DEFAULT(0),
    ON(1),
    OFF(2);

    /** The code under the name some screens use. */
    val value: Int get() = code

    companion object {
        fun fromValue(value: Int): ThemeMode = fromCode(value)

        fun fromCode(code: Int): ThemeMode {
            for (v in entries) {
                if (v.code == code) return v
            }
            return SYSTEM_DEFAULT
        }
    }
}
