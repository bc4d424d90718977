package app.feed.dedup

/**
 * sqlOrder holds the SQL sort keyword for each order.
 */
enum class SortOrder(val code: Int, val sqlOrder: String) {
    /** Sort from newest to oldest. */
    NewToOld(0, "desc"),
    OldToNew(1, "asc");

    /** The code under the name some screens use. */
    val value: Int get() = code

    companion object {
        fun fromValue(value: Int): SortOrder = fromCode(value)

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
