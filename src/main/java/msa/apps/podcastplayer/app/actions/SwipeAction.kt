package msa.apps.podcastplayer.app.actions

/**
 * What a swipe on an episode row does.
 */
enum class SwipeAction {
    MarkAsPlayedOrUnplayed,
    AddToDefaultPlaylist,
    AddToPlaylistSelection,
    PlayNext,
    AppendToUpNext,
    Download
}
