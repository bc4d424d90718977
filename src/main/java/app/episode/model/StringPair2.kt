/*
 * Holds two nullable strings, first and second, changed only through setFirst and setSecond.
 */
package app.episode.model

class StringPair2 {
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
