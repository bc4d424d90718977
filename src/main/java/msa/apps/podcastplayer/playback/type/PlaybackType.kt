package msa.apps.podcastplayer.playback.type

/** Which player serves the playback: the app's own or the YouTube player. */
enum class PlaybackType {
    LOCAL, YouTube
}
