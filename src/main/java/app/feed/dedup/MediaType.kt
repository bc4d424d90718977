/*
 * Media kinds keyed by stored code. value and fromValue are aliases of code and fromCode, and
 * unmatched codes read as AutoDetect.
 */
package app.feed.dedup

enum class MediaType(val code: Int) {
    AutoDetect(0),
    Audio(1),
    Video(2);

    /** The code under the name some screens use. */
    val value: Int get() = code

    companion object {
        fun fromValue(value: Int): MediaType = fromCode(value)

        fun fromCode(code: Int): MediaType {
            for (v in entries) {
                if (v.code == code) return v
            }
            return AutoDetect
        }
    }
}
