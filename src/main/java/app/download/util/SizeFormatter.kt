package app.download.util

import java.util.Locale

/**
 * Byte counts as short text for the download screens and notification.
 */
object SizeFormatter {

    /**
     * For example 1536 gives "1.5 KB"; a negative count gives "--".
     */
    fun formatSize(bytes: Long): String {
        if (bytes < 0) return "--"
        if (bytes < 1024) return "$bytes B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var i = 0
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        return String.format(Locale.US, "%.1f %s", value, units[i])
    }

    /**
     * Downloaded bytes against the total, for example "1.5 MB/3.0 MB"; an unknown total shows
     * the downloaded part only.
     */
    fun formatSize(downloadedBytes: Long, totalBytes: Long): String {
        val downloaded = formatSize(if (downloadedBytes < 0) 0 else downloadedBytes)
        return if (totalBytes > 0) downloaded + "/" + formatSize(totalBytes) else downloaded
    }
}
