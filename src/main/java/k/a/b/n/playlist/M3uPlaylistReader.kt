/*
 * Reads an M3U playlist line by line into entries. Absolute http or https URLs are kept as they
 * are, and other lines not starting with "#" are prefixed with baseURL. Comment lines are skipped,
 * except that an #EXTM3U header marks the list as extended.
 */
package k.a.b.n.playlist

import java.io.File
import java.io.IOException
import java.util.Locale

class M3uPlaylistReader(file: File, private var baseURL: String?) : PlaylistReader(file) {

    var isExtendedM3u: Boolean = false
        private set

    init {
        if (!baseURL.isNullOrEmpty() && !baseURL!!.endsWith("/")) {
            baseURL += "/"
        }
    }

    fun readEntries() {
        isExtendedM3u = false
        while (true) {
            try {
                val line = reader.readLine() ?: break
                val trimmed = line.trim { it <= ' ' }
                if (!trimmed.startsWith("#")) {
                    val entryLower = trimmed.lowercase(Locale.US)
                    if (entryLower.startsWith("http://") || entryLower.startsWith("https://")) {
                        entries.add(trimmed)
                    } else if (!baseURL.isNullOrEmpty()) {
                        entries.add(baseURL + trimmed)
                    }
                } else {
                    if (trimmed.startsWith("#EXTM3U", true)) {
                        isExtendedM3u = true
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                break
            }
        }
    }

    companion object

}
