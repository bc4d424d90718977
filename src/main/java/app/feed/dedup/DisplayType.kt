package app.feed.dedup

/**
 * How the podcast and radio lists are laid out: one item a row, or a grid of artworks.
 */
enum class DisplayType {
    LISTVIEW,
    GRIDVIEW
}
