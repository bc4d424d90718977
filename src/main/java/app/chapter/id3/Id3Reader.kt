package app.chapter.id3

import java.io.DataInputStream
import java.io.EOFException
import java.io.InputStream
import java.util.LinkedList

/** One ID3v2 frame: its four-letter id and its body. */
class Id3Frame(val id: String, val body: ByteArray)

/** A CHAP frame of an ID3v2 tag: start time in ms and the frames inside it (TIT2, APIC...). */
class ChapterFrame(val start: Long, val subframes: List<Id3Frame>) {
    val title: String? = null
}

/** The chapter frames of an ID3v2 tag. */
class Id3Tag(val frames: List<ChapterFrame>)

/**
 * Reads the CHAP frames of the ID3v2 (2.3 or 2.4) tag at the start of an mp3 stream. Returns null
 * when the stream has no such tag.
 */
object Id3Reader {

    fun read(inputStream: InputStream?): Id3Tag? {
        inputStream ?: return null
        val input = DataInputStream(inputStream)
        val header = ByteArray(10)
        try {
            input.readFully(header)
        } catch (e: EOFException) {
            return null
        }
        if (header[0] != 'I'.code.toByte() || header[1] != 'D'.code.toByte() || header[2] != '3'.code.toByte()) {
            return null
        }
        val version = header[3].toInt()
        if (version < 3) return null
        val tagSize = syncSafe(header, 6)
        val tag = ByteArray(tagSize)
        input.readFully(tag)
        var pos = 0
        // an extended header is skipped
        if (header[5].toInt() and 0x40 != 0) {
            val extSize = if (version == 4) syncSafe(tag, 0) else int32(tag, 0) + 4
            pos += extSize
        }
        val chapters = LinkedList<ChapterFrame>()
        for (frame in readFrames(tag, pos, tagSize, version)) {
            if (frame.id != "CHAP") continue
            val body = frame.body
            // element id, null terminated
            var p = 0
            while (p < body.size && body[p].toInt() != 0) p++
            p++
            if (p + 16 > body.size) continue
            val start = int32(body, p).toLong() and 0xffffffffL
            p += 16
            chapters.add(ChapterFrame(start, readFrames(body, p, body.size, version)))
        }
        return Id3Tag(chapters)
    }

    private fun readFrames(data: ByteArray, from: Int, end: Int, version: Int): List<Id3Frame> {
        val frames = LinkedList<Id3Frame>()
        var pos = from
        while (pos + 10 <= end) {
            // padding
            if (data[pos].toInt() == 0) break
            val id = String(data, pos, 4, Charsets.ISO_8859_1)
            val size = if (version == 4) syncSafe(data, pos + 4) else int32(data, pos + 4)
            pos += 10
            if (size < 0 || pos + size > end) break
            frames.add(Id3Frame(id, data.copyOfRange(pos, pos + size)))
            pos += size
        }
        return frames
    }

    private fun syncSafe(b: ByteArray, at: Int): Int =
        (b[at].toInt() and 0x7f shl 21) or (b[at + 1].toInt() and 0x7f shl 14) or
                (b[at + 2].toInt() and 0x7f shl 7) or (b[at + 3].toInt() and 0x7f)

    private fun int32(b: ByteArray, at: Int): Int =
        (b[at].toInt() and 0xff shl 24) or (b[at + 1].toInt() and 0xff shl 16) or
                (b[at + 2].toInt() and 0xff shl 8) or (b[at + 3].toInt() and 0xff)
}
