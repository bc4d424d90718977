/*
 * Pairs a nullable string key with an integer position.
 */
package app.feed.model2

class ItemSortKey {
    var key: String? = null
    var position = 0
}
