/*
 * Criteria choices keyed by stored code, where 5 is Disabled. fromCode and its alias fromValue
 * read unmatched codes as AutoDetect, not Disabled.
 */
package app.feed.dedup

enum class UniqueCriteria(val code: Int) {
    AutoDetect(0),
    PubDate(1),
    GUID(2),
    URL(3),
    Title(4),
    Disabled(5);

    /** The code under the name some screens use. */
    val value: Int get() = code

    companion object {
        fun fromValue(value: Int): UniqueCriteria = fromCode(value)

        fun fromCode(code: Int): UniqueCriteria {
            for (v in entries) {
                if (v.code == code) return v
            }
            return AutoDetect
        }
    }
}
