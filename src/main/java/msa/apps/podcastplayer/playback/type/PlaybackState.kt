package msa.apps.podcastplayer.playback.type

/** The app's playback state, local or on a cast device, as screens and the service see it. */
enum class PlaybackState {
    PREPARING, PREPARED, BUFFERING, PLAYING, PAUSED, STOPPED, COMPLETED, IDLE, PLAYNEXT, PLAYPREVIOUS,
    CASTING_PREPARING, CASTING_PLAYING, CASTING_PAUSED, CASTING_IDLE,
    ERROR, ERROR_FILE_NOT_FOUND, ERROR_FILE_NOT_ACCESSIBLE, ERROR_LOCAL_FILE_NOT_PLAYABLE,
    ERROR_DOWNLOAD_FILE_NOT_PLAYABLE, ERROR_WIFI_NOT_AVAILABLE, ERROR_EPISODE_DOWNLOADING;

    @get:JvmName("getIsPlaying")
    val isPlaying: Boolean
        get() = this == PLAYING || this == CASTING_PLAYING

    fun isPlaying(): Boolean = isPlaying

    fun isCasting(): Boolean = name.startsWith("CASTING_")

    fun isPreparing(): Boolean = this == PREPARING || this == CASTING_PREPARING || this == BUFFERING

    fun isPaused(): Boolean = this == PAUSED || this == CASTING_PAUSED

    fun isError(): Boolean = name.startsWith("ERROR")

    fun isStoppedOrCompleted(): Boolean = this == STOPPED || this == COMPLETED || this == IDLE

    /** Playing, preparing or paused: an item is loaded in the player. */
    fun isActive(): Boolean = isPlaying || isPreparing() || isPaused() || this == PREPARED

    fun canPause(): Boolean = isPlaying || isPreparing() || this == PREPARED

    /** Playing or about to play: the review prompt waits while it is. */
    val isPlayable: Boolean
        get() = canPause()
}
