/*
 * Three tabs, each carrying a fixed zero-based position index.
 */
package msa.apps.podcastplayer.app.episodeinfo

internal enum class EpisodeInfoTab(val index: Int) {
    Description(0),
    Chapters(1),
    Notes(2)
}
