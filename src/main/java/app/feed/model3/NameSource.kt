/*
 * Where a name comes from, stored as integer code 0 or 1.
 */
package app.feed.model3

enum class NameSource(val code: Int) {

    Metadata(0),
    FileName(1);

    /** The code under the name some screens use. */
    val value: Int get() = code

    companion object {
        /**
         * Delegates to fromCode, so an unmatched value such as 5 also yields Metadata.
         */
        fun fromValue(value: Int): NameSource = fromCode(value)


        fun fromCode(code: Int): NameSource {
            for (value in values()) {
                if (value.code == code) return value
            }
            return Metadata
        }
    }
}
