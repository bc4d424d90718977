/*
 * Stored int codes for handling downloads; fromValue maps any unknown code to ASK_FOR_ACTION.
 */
package msa.apps.podcastplayer.playlist

enum class DownloadPolicy(
        val value: Int) {
    DELETE_DOWNLOAD(0),
    KEEP_DOWNLOAD(1),
    ASK_FOR_ACTION(2);

    companion object Finder {
        fun fromValue(value: Int): DownloadPolicy = DownloadPolicy.values().firstOrNull { it.value == value } ?: ASK_FOR_ACTION
    }
}
