/*
 * Levels keyed by codes -1 through 5, read through getCode or value. fromCode and its alias
 * fromValue fall back to L0, not Low, when no level matches, for example code 9.
 */
package app.feed.dedup

enum class PlaybackLevel(private val code: Int) {
    Low(-1),
    L0(0),
    L1(1),
    L2(2),
    L3(3),
    L4(4),
    L5(5);

    fun getCode(): Int {
        return code
    }

    /** The code under the name some screens use. */
    val value: Int get() = code

    companion object {
        fun fromValue(value: Int): PlaybackLevel = fromCode(value)

        fun fromCode(code: Int): PlaybackLevel {
            for (v in entries) {
                if (v.getCode() == code) return v
            }
            return L0
        }
    }
}
