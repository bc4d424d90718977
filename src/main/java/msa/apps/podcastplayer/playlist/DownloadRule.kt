/*
 * Stored int codes for download rules; fromValue maps any unknown code to None.
 */
package msa.apps.podcastplayer.playlist

enum class DownloadRule(val value: Int) {
    None(0),
    ByPodcast(1),
    ByRotation(2);

    companion object Finder {
        fun fromValue(value: Int): DownloadRule = DownloadRule.values().firstOrNull { it.value == value } ?: None
    }
}
