package app.db.entity

/**
 * A podcast's uuid with its name and sorting name: the part of a Pod_R6 row that the title
 * sorting reads and writes back.
 */
class PodTag {
    var podUUID: String? = null
    var podName: String? = null
    var podNameSorting: String? = null

    // The title sorting reads the name and writes back the sorting name.
    var name: String?
        get() = podName
        set(v) { podNameSorting = v }
}
