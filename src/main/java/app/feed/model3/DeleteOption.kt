/*
 * Deletion choices, each stored as an integer code.
 */
package app.feed.model3

enum class DeleteOption(val code: Int) {
    DELETE_ALL(0),
    DELETE_FEED_ONLY(1),
    ASK_FOR_ACTION(2);


    companion object {

        fun fromCode(i: Int): DeleteOption {
            for (r in values()) {
                if (r.code == i) return r
            }
            // Any unmatched code, such as 7 or -1, falls back to ASK_FOR_ACTION.
            return ASK_FOR_ACTION
        }
    }
}
