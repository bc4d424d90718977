package msa.apps.podcastplayer.widget.bottomsheet.items

/** The kinds of bottom-sheet rows; value is the row's view type. */
enum class ItemType(val value: Int) {
    Regular(0), Divider(1), Composite(2), SingleChoice(3), MultiChoice(4), Switch(5),
    ColorItem(6), ColorCountItem(7), Spinner(8), Slider(9);

    companion object {
        fun fromValue(value: Int): ItemType = values().firstOrNull { it.value == value } ?: Regular
    }
}
