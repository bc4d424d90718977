package app.db.entity

/**
 * Holds a label with a count, which starts at 0.
 */
class Marker {

    private var label: String? = null
    private var count = 0

    fun getCount(): Int {
        return count
    }

    fun getLabel(): String? {
        return label
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    // podUUID and its episode count, as the DAO's grouped selects fill them
    fun setPodUuid(v: String?) { label = v }
    fun setPodUUID(v: String?) { label = v }
    fun setItemCount(v: Int) { count = v }
}
