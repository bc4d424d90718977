/*
 * Base for the playlist readers: it opens the file in a buffered reader at construction and
 * collects parsed URLs in entries; close releases the reader.
 */
package k.a.b.n.playlist

import app.util4.IoUtils
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileReader
import java.util.LinkedList

abstract class PlaylistReader(file: File) : AutoCloseable, Closeable {

    val reader: BufferedReader = BufferedReader(FileReader(file), 1024)

    open val entries: MutableList<String> = LinkedList()

    override fun close() {
        IoUtils.close(reader)
    }

}
