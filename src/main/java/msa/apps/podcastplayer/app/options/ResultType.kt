/*
 * Pairs each result category with a fixed integer code, so stored codes convert back into
 * categories.
 */
package msa.apps.podcastplayer.app.options

enum class ResultType(val value: Int) {
    Podcasts(0),
    Episodes(1),
    Radios(2),
    TextFeeds(3);

    companion object {
        fun fromValue(value: Int): ResultType {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            // Any unmatched code, such as 7 or -1, falls back to Podcasts.
            return Podcasts
        }
    }
}
