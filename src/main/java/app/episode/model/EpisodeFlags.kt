/*
 * Holds a state and a label; played only when state equals 1000.
 */
package app.episode.model

class EpisodeFlags {
    var state: Int = 0
    var label: String? = null

    fun isPlayed(): Boolean {
        return state == 1000
    }

    companion object {

    }
}
