package lib.core.podcast.downloads.location

import android.net.Uri
import app.ids.AppSettingsManager

/**
 * The download folder chosen in the settings, as a document tree uri; null until one is chosen.
 */
object DownloadLocation {

    fun uri(): Uri? {
        val dir = AppSettingsManager.downloadDirectoryUri
        return if (dir.isNullOrEmpty()) null else Uri.parse(dir)
    }
}
