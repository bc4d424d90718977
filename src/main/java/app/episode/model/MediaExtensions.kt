package app.episode.model

/**
 * File extensions (with the leading dot, lower case) that tell an episode's media kind from its
 * url.
 */
object MediaExtensions {
    val AUDIO_EXTENSIONS = arrayOf(".mp3", ".m4a", ".aac", ".ogg", ".oga", ".opus", ".wav", ".flac", ".wma", ".mka")

    val VIDEO_EXTENSIONS = arrayOf(".mp4", ".m4v", ".mov", ".webm", ".mkv", ".3gp", ".avi", ".wmv", ".flv")
}
