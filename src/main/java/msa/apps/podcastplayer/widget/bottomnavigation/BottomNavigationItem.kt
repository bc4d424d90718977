/*
 * Holds one bottom-bar tab's title and per-state icons and colors; only showBadge can change after
 * creation.
 */
package msa.apps.podcastplayer.widget.bottomnavigation

class BottomNavigationItem(
    val title: String,
    val inactiveImageRes: Int,
    val activeImageRes: Int,
    val activeColor: Int,
    val inactiveColor: Int,
    val selectable: Boolean = true,
    var showBadge: Boolean = false,
)
