/*
 * Finds the comment header of an Ogg stream, splits it into user comments and turns the CHAPTER
 * keys into VorbisChapter items. readCommentPacket rebuilds the second packet from pages and
 * lacing segments. parseComments reads its length-prefixed strings, and load pairs each start key
 * with the name stored under the same prefix. chapters() gives the list of the last load that
 * found starts, or null.
 */
package app.chapter.ogg

import app.chapter.Chapter
import app.chapter.VorbisChapter
import app.util4.StringHelper
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.InputStream
import java.util.LinkedList
import java.util.TreeMap

/**
 * Reads chapters from the comment header of an Ogg Vorbis or Opus stream: CHAPTERnnn=hh:mm:ss.sss
 * gives a start, CHAPTERnnnNAME its title.
 */
class OggChapterReader {
    private var chapters: MutableList<Chapter>? = null

    fun load(inputStream: InputStream) {
        val comments = readCommentPacket(DataInputStream(inputStream)) ?: return
        // Keys are upper-cased and sorted as text, so CHAPTER001 comes before CHAPTER002 and the
        // chapters come out in that order.
        val starts = TreeMap<String, Long>()
        val names = HashMap<String, String>()
        for (comment in parseComments(comments)) {
            val eq = comment.indexOf('=')
            if (eq <= 0) continue
            val key = comment.substring(0, eq).uppercase()
            val value = comment.substring(eq + 1)
            if (!key.startsWith("CHAPTER")) continue
            if (key.endsWith("NAME")) {
                // CHAPTER001NAME is stored under CHAPTER001, the key of its start, so each name
                // meets its start in the loop below.
                names[key.removeSuffix("NAME")] = value
            } else if (!key.endsWith("URL")) {
                val dot = value.indexOf('.')
                // Only the part before the first dot is parsed, so 00:01:30.500 is read as
                // 00:01:30.
                starts[key] = StringHelper.parseDuration(if (dot > 0) value.substring(0, dot) else value)
            }
        }
        // With no start keys, chapters keeps its earlier value.
        if (starts.isEmpty()) return
        val list = LinkedList<Chapter>()
        for ((key, start) in starts) {
            list.add(VorbisChapter(start, names[key]))
        }
        chapters = list
    }

    fun chapters(): MutableList<Chapter>? = chapters

    /** The second packet of the first logical stream: the comment header. */
    private fun readCommentPacket(input: DataInputStream): ByteArray? {
        val packet = ByteArrayOutputStream()
        var packetIndex = 0
        val header = ByteArray(27)
        while (true) {
            try {
                input.readFully(header)
            } catch (e: Exception) {
                return null
            }
            // Each page begins with the 27-byte header read above; its last byte counts the lacing
            // values that follow.
            if (String(header, 0, 4, Charsets.ISO_8859_1) != "OggS") return null
            val segmentCount = header[26].toInt() and 0xff
            val lacing = ByteArray(segmentCount)
            input.readFully(lacing)
            for (l in lacing) {
                val len = l.toInt() and 0xff
                val data = ByteArray(len)
                input.readFully(data)
                if (packetIndex == 1) packet.write(data)
                // A lacing value below 255 ends a packet, so a packet longer than one page keeps
                // collecting across pages until then. Packet index 1 is the comment header.
                if (len < 255) {
                    if (packetIndex == 1) return packet.toByteArray()
                    packetIndex++
                }
            }
        }
    }

    /** The user comments of a Vorbis ("\u0003vorbis") or Opus ("OpusTags") comment header. */
    private fun parseComments(packet: ByteArray): List<String> {
        val result = LinkedList<String>()
        var pos = when {
            packet.size > 7 && String(packet, 1, 6, Charsets.ISO_8859_1) == "vorbis" -> 7
            packet.size > 8 && String(packet, 0, 8, Charsets.ISO_8859_1) == "OpusTags" -> 8
            else -> return result
        }
        // Reads a little-endian 32-bit value at pos and moves past it.
        fun int32(): Int {
            val v = (packet[pos].toInt() and 0xff) or (packet[pos + 1].toInt() and 0xff shl 8) or
                    (packet[pos + 2].toInt() and 0xff shl 16) or (packet[pos + 3].toInt() and 0xff shl 24)
            pos += 4
            return v
        }
        // vendor string
        val vendorLength = int32()
        pos += vendorLength
        val count = int32()
        for (i in 0 until count) {
            // Each comment's length and text are checked against the packet size, and reading
            // stops at the first one that doesn't fit.
            if (pos + 4 > packet.size) break
            val len = int32()
            if (len < 0 || pos + len > packet.size) break
            result.add(String(packet, pos, len, Charsets.UTF_8))
            pos += len
        }
        return result
    }
}
