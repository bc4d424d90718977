package msa.apps.podcastplayer.storage

import app.storage.document.DocumentFileWrapper

/**
 * Holds the resolved download folder so that it is looked up once per choice of folder.
 */
object DownloadDirectoryCache {

    @Volatile
    private var downloadDirectory: DocumentFileWrapper? = null

    fun setDownloadDirectory(directory: DocumentFileWrapper?) {
        downloadDirectory = directory
    }

    fun getDownloadDirectory(): DocumentFileWrapper? {
        return downloadDirectory
    }
}
