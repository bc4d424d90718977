/*
 * Numeric row layout kinds for settings items, each carrying a distinct int value.
 */
package msa.apps.podcastplayer.app.podcastsettings

enum class ItemViewType(val value: Int) {
    ListItem(0),
    ItemWithEditButton(1),
    ItemWithTagView(2),
    ItemWithSwitch(3),
    ItemWithSlide(4),
    ItemFontSize(5),
    ItemGap(6),
    ItemHTML(7);
}
