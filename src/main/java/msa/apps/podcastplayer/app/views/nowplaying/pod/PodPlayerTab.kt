/*
 * Tabs with fixed indices 0 to 3; fromIndex maps an index back to its tab and returns UpNext for
 * any unknown value, such as 7.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

enum class PodPlayerTab(val index: Int) {
    UpNext(0),
    Description(1),
    Chapters(2),
    Notes(3);

    companion object {
        fun fromIndex(index: Int): PodPlayerTab {
            for (e in PodPlayerTab.values()) {
                if (e.index == index)
                    return e
            }
            return UpNext
        }
    }
}
