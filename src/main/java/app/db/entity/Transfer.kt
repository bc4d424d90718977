/*
 * Holds nullable target and source strings, readable publicly and changed only through their
 * setters.
 */
package app.db.entity

class Transfer {
    var target: String? = null
        private set
    var source: String? = null
        private set

    fun setTarget(target: String?) {
        this.target = target
    }

    fun setSource(source: String?) {
        this.source = source
    }
}
