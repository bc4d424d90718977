/*
 * List view styles stored as integer codes 0 to 2; fromCode returns NormalView for any other code.
 */
package app.feed.model3

enum class ViewMode(val code: Int) {
    NormalView(0),
    NormalViewNoDescription(1),
    CompactView(2);


    companion object {

        fun fromCode(code: Int): ViewMode {
            for (value in values()) {
                if (value.code == code) return value
            }
            return NormalView
        }
    }
}
