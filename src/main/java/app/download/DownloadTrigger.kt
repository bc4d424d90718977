package app.download

/**
 * What asked for the removal of downloads.
 */
enum class DownloadTrigger {
    ByUser,
    Unsubscribed,
    DelayedDeletion
}
