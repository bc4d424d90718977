/*
 * Maps stored integers to play-history tabs, and falls back to History for any unknown value.
 */
package msa.apps.podcastplayer.app.playhistory

enum class PlayHistoryTab( val value: Int) {
    History(0),
    Stats(1) ;

    companion object {
        fun fromValue(value: Int): PlayHistoryTab {
            for (p in values()) {
                if (p.value == value) {
                    return p
                }
            }
            return History
        }
    }
}
