package msa.apps.podcastplayer.backup

/**
 * fileId and fileName stay null until they are set after construction.
 */
class BackupResult(val isGoogleDrive: Boolean) {
    var fileId : String? = null
    var fileName : String? = null
}
