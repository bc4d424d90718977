package app.playback

/**
 * Save player state task.
 */
internal suspend fun SetCurrentItemFlagTask(
    stopped: Boolean,
) {
    // The stopped flag is passed as stopPlaying. The state is saved either way.
    MediaPlayerManager.saveState(stopPlaying = stopped)
}
