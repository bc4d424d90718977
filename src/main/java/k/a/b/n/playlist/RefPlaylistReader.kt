/*
 * Reads a reference playlist, collecting the href value from each line that holds a <ref
 * href="..."> tag.
 */
package k.a.b.n.playlist

import java.io.File
import java.io.IOException
import java.util.Locale

class RefPlaylistReader(file: File) : PlaylistReader(file) {

    private fun extractRefUrl(line: String?): String? {
        if (line == null)
            return null

        // The tag is searched for in a lowercased copy, so its case does not matter, but the URL
        // is cut from the original trimmed line to keep its case.
        val l = line.trim { it <= ' ' }.lowercase(Locale.getDefault())
        var startTagIndex = l.indexOf("<ref href=\"")
        var splittedLine = ""
        if (startTagIndex >= 0) {
            startTagIndex += 11 // length of <ref href="
            val endTagIndex = l.indexOf("\"", startTagIndex + 1)
            if (endTagIndex >= 0) {
                splittedLine = line.trim { it <= ' ' }.substring(startTagIndex, endTagIndex)
            }
        }

        // A line without a complete tag gives an empty string, which readEntries skips.
        return splittedLine
    }

    fun readEntries() {
        while (true) {
            try {
                val line = reader.readLine() ?: break
                val entry = extractRefUrl(line)
                if (entry != null && entry != "") {
                    entries.add(entry)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                break
            }
        }
    }

}
