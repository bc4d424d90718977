/*
 * Reads a plain list of URLs, one per line, keeping each trimmed line that starts with "http". An
 * IOException stops reading but keeps the entries read so far.
 */
package k.a.b.n.playlist

import java.io.File
import java.io.IOException

class UrlListReader(file: File) : PlaylistReader(file) {

    /**
     * Returns null for empty lines and for anything that does not begin with "http" after
     * trimming.
     */
    private fun parseUrl(line: String): String? {
        if (line.isEmpty())
            return null
        val url = line.trim { it <= ' ' }
        if (url.startsWith("http"))
            return url
        return null
    }

    fun readEntries() {
        while (true) {
            try {
                val line = reader.readLine() ?: break
                val extractedUrl = parseUrl(line)
                if (extractedUrl != null) {
                    entries.add(extractedUrl)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                break
            }
        }
    }

}
