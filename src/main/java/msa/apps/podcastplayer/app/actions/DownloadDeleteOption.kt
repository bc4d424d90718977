package msa.apps.podcastplayer.app.actions

/**
 * What deleting a download does to the episode's playlist entries: the
 * "DeleteFromDownloadListAction" list preference, stored as the ordinal.
 */
enum class DownloadDeleteOption {
    DELETE_IN_PLAYLIST,
    KEEP_IN_PLAYLIST,
    ASK_FOR_ACTION
}
