package msa.apps.podcastplayer.app.actions

/**
 * What a click on an episode row does: the "episodeClickAction" list preference, stored as the
 * ordinal.
 */
enum class EpisodeClickAction {
    START_PLAYING,
    START_PLAYING_FULL_SCREEN,
    OPEN_EPISODE_INFO
}
