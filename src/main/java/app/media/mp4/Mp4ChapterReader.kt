/*
 * Finds moov/udta/chpl among the parsed boxes, seeks past its header and reads a count followed by
 * that many start-time and title pairs. Returns null when the box is absent.
 */
package app.media.mp4

import app.chapter.Chapter
import app.chapter.Mp4Chapter
import app.stream.SeekableInput
import java.util.LinkedList

/** Reads the chapter list (the Nero "chpl" box in moov/udta) of an mp4/m4a/m4b file. */
object Mp4ChapterReader {

    fun read(input: SeekableInput): MutableList<Chapter>? {
        val boxes = input.parseBoxes(listOf("moov", "udta"))
        val chpl = boxes.findBox("moov", "udta", "chpl") ?: return null
        if (chpl.type != "chpl") return null
        // Eight bytes of size and type come before the box's content, followed by a version byte
        // and three flag bytes.
        input.seek(chpl.offset + 8)
        val version = input.read()
        input.skipBytes(3)
        if (version > 0) {
            input.skipBytes(4)
        }
        val count = input.read()
        val chapters = LinkedList<Chapter>()
        for (i in 0 until count) {
            // start is in 100 ns units
            val start = input.readUInt64() / 10000
            val title = ByteArray(input.read())
            input.read(title)
            chapters.add(Mp4Chapter(start, String(title, Charsets.UTF_8)))
        }
        return chapters
    }
}
