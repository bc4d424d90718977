/*
 * Reads a PLS playlist, noting whether a [playlist] header was seen and collecting each URL found
 * on the other lines.
 */
package k.a.b.n.playlist

import java.io.File
import java.io.IOException

class PlsPlaylistReader(file: File) : PlaylistReader(file) {

    var isPlaylistStarted: Boolean = false
        private set

    private fun extractUrl(line: String): String {
        return if (line.contains("http")) {
            line.substring(line.indexOf("http"))
        } else ""
    }

    fun readEntries() {
        isPlaylistStarted = false
        while (true) {
            try {
                val line = reader.readLine() ?: break
                val trimmed = line.trim { it <= ' ' }
                if (trimmed.startsWith("[playlist]", true)) {
                    isPlaylistStarted = true
                } else {
                    val url = extractUrl(trimmed)
                    if (url.isNotEmpty()) {
                        entries.add(url)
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
