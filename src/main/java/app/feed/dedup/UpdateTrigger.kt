/*
 * Sources that can start a feed update, keyed by stored code; fromCode reads unmatched codes as
 * ON_START_REFRESH.
 */
package app.feed.dedup

enum class UpdateTrigger(val code: Int) {
    ON_START_REFRESH(0),
    FEED_UPDATE_SERVICE(1),
    REFRESH_CLICK(2),
    SMART_UPDATE(3),
    FCM_CATCH_UP(4);

    companion object {
        fun fromCode(code: Int): UpdateTrigger {
            for (v in entries) {
                if (v.code == code) return v
            }
            return ON_START_REFRESH
        }
    }
}
