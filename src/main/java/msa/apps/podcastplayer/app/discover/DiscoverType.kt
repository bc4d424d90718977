/*
 * Names the two discover pages, each with a stored int and a screen type; fromValue returns Lists
 * for any unknown int.
 */
package msa.apps.podcastplayer.app.discover

import app.ui.common.ScreenType

enum class DiscoverType(val value: Int, val pageType: ScreenType) {
    Lists(0, ScreenType.DISCOVER_LISTS), Search(1, ScreenType.SEARCH);

    companion object {
        fun fromValue(value: Int): DiscoverType {
            for (v in values()) {
                if (v.value == value)
                    return v
            }

            return Lists
        }


    }
}
