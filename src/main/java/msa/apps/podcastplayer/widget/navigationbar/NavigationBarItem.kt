package msa.apps.podcastplayer.widget.navigationbar

/** One item of a [NavigationBar]: its title and icon, the colour behind it and the icon's tint. */
class NavigationBarItem(val title: String, val iconRes: Int, val backgroundColor: Int, val tintColor: Int)
