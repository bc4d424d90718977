/*
 * Maps the integer codes 0 and 1 to authentication modes; fromCode reads any other code as NONE.
 */
package app.feed.dedup

enum class AuthType(val code: Int) {
    NONE(0),
    HTTP(1);

    companion object {
        fun fromCode(code: Int): AuthType {
            return when (code) {
                0 -> NONE
                1 -> HTTP
                else -> NONE
            }
        }
    }
}
