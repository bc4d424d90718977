/*
 * Holds the id, date, title, publisher and image URL of one exported feed entry, and orders
 * entries by title.
 */
package app.feed.model2

class ExportItem : Comparable<ExportItem> {
    lateinit var feedId: String
    var pubDate: Long = 0
    var title: String? = null
    var link: String? = null
    var publisher: String? = null
    var imageUrl: String? = null

    /**
     * A null title counts as an empty string, so it sorts before any non-empty title. The
     * comparison is case-sensitive, and any exception is printed and reported as a tie.
     */
    override fun compareTo(item: ExportItem): Int {
        return try {
            (title ?: "").compareTo(item.title ?: "")
        } catch (ex: Exception) {
            ex.printStackTrace()
            0
        }
    }
}
