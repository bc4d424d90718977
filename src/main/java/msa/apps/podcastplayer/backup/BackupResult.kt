package msa.apps.podcastplayer.backup

/**
 * fileId, fileName and folderId stay null until they are set after construction.
 */
class BackupResult(val isGoogleDrive: Boolean) {
    var fileId : String? = null
    var fileName : String? = null
    /** For a Drive upload: the folder the file went into. */
    var folderId : String? = null
}
