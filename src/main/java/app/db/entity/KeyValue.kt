/*
 * A mutable pair of nullable strings, key and value. Both stay null until set through their
 * setters.
 */
package app.db.entity

class KeyValue {

    private var key: String? = null

    private var value: String? = null

    fun getValue(): String? {
        return value
    }

    fun getKey(): String? {
        return key
    }

    fun setValue(value: String?) {
        this.value = value
    }

    fun setKey(key: String?) {
        this.key = key
    }
}
