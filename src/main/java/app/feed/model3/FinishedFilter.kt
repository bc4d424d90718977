/*
 * Finished-state filter stored as integer codes 0 to 2; in fromCode, unmatched codes fall back to
 * All.
 */
package app.feed.model3

enum class FinishedFilter(val code: Int) {
    All(0),
    Finished(1),
    Unfinished(2);


    companion object {

        fun fromCode(code: Int): FinishedFilter {
            for (value in values()) {
                if (value.code == code) return value
            }
            return All
        }
    }
}
