package app.feed.dedup

/**
 * sqlOrder holds the SQL sort keyword for each order.
 */
enum class SortOrder(val code: Int, val sqlOrder: String) {
    /** Sort from newest to oldest. */
    NewToOld(0, "desc"),
    OldToNew(1, "asc");

    companion object {
        /**
         * Unknown codes give NewToOld, which is "desc".
         */
        fun fromCode(code: Int): SortOrder {
            for (v in entries) {
                if (v.code == code) return v
            }
            return NewToOld
        }
    }
}
