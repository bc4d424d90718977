/*
 * Holds two nullable strings, readable publicly and changed only through setFirst and setSecond.
 */
package app.db.entity

class LabelPair {
    var first: String? = null
        private set
    var second: String? = null
        private set

    fun setFirst(first: String?) {
        this.first = first
    }

    fun setSecond(second: String?) {
        this.second = second
    }
}
