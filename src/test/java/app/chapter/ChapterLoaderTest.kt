/*
 * Builds media bytes by hand and checks which chapters ChapterLoader reads from them: an ID3v2.3
 * tag holding CHAP frames, and MP4 box trees holding a Nero chpl box. The MP4 cases write a temp
 * file and pass its file Uri to loadChapters. The ID3 case serves the bytes from LoopbackServer
 * and passes its http Uri to loadStreamChapters. The helpers nest: chap wraps a TIT2 frame in a
 * CHAP frame through frame, and chpl wraps its entries in a box through box.
 */
package app.chapter

import android.net.Uri
import app.feed.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChapterLoaderTest {

    /**
     * Lays out an ID3v2.3 frame: the four-character id, the body size as four big-endian bytes,
     * two flag bytes left zero, then the body. A 5-byte body gives a 15-byte frame.
     */
    private fun frame(id: String, body: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(id.toByteArray())
        out.write(int32(body.size))
        out.write(byteArrayOf(0, 0))
        out.write(body)
        return out.toByteArray()
    }

    /**
     * Each shift is cut to its low 8 bits by toByte, so int32(300000) gives 0x00 0x04 0x93 0xE0.
     */
    private fun int32(v: Int) = byteArrayOf((v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte())

    /**
     * A CHAP body is a null-terminated element id, then the start and end times in ms (the end is
     * start + 1000 here), then start and end byte offsets of -1 (all 0xFF), then a TIT2 frame that
     * carries the title.
     */
    private fun chap(id: String, startMs: Int, title: String): ByteArray {
        val body = ByteArrayOutputStream()
        body.write((id + "\u0000").toByteArray())
        body.write(int32(startMs))
        body.write(int32(startMs + 1000))
        body.write(int32(-1))
        body.write(int32(-1))
        // The TIT2 body is an encoding byte (3) followed by the title's bytes.
        body.write(frame("TIT2", byteArrayOf(3) + title.toByteArray()))
        return frame("CHAP", body.toByteArray())
    }

    /** An mp3 that is only an ID3v2.3 tag with two CHAP frames. */
    private fun mp3WithChapters(): ByteArray {
        // ch1 is written before ch0, so the stream test's ascending result shows the loader orders
        // chapters by start time, not by frame order.
        val frames = chap("ch1", 300000, "Main") + chap("ch0", 0, "Intro")
        val size = frames.size
        // The header is "ID3", version 3.0, flags 0, then the tag size as four 7-bit groups, high
        // group first. A 200-byte tag gives 0, 0, 1, 72 (1×128 + 72).
        val header = byteArrayOf('I'.code.toByte(), 'D'.code.toByte(), '3'.code.toByte(), 3, 0, 0,
            (size shr 21 and 0x7f).toByte(), (size shr 14 and 0x7f).toByte(), (size shr 7 and 0x7f).toByte(), (size and 0x7f).toByte())
        return header + frames
    }

    /**
     * The 4-byte size counts the 8-byte header plus every part, and the fold appends the parts in
     * order after the type; a box with no parts gets size 8.
     */
    private fun box(type: String, vararg body: ByteArray) =
        body.fold(int32(8 + body.sumOf { it.size }) + type.toByteArray()) { all, part -> all + part }

    /** A Nero chpl box (version 1) whose chapters start at the given seconds. */
    private fun chpl(vararg chapters: Pair<Int, String>): ByteArray {
        val body = ByteArrayOutputStream()
        // Version byte 1, three flag bytes and four reserved bytes come first, then a one-byte
        // chapter count, so at most 255 chapters fit.
        body.write(byteArrayOf(1, 0, 0, 0, 0, 0, 0, 0, chapters.size.toByte()))
        for ((seconds, title) in chapters) {
            // Each entry is an 8-byte start in 100 ns units (the high half is zero here), a
            // one-byte title length and the title. 60 s becomes 600,000,000, which still fits the
            // low int32.
            body.write(int32(0) + int32(seconds * 10_000_000) + byteArrayOf(title.length.toByte()) + title.toByteArray())
        }
        return box("chpl", body.toByteArray())
    }

    /** An m4a file's chapters are the chpl box in moov/udta; a chpl box elsewhere in moov is none. */
    @Test
    fun mp4ChaptersAreReadFromMoovUdtaOnly() {
        // Writes an ftyp box (brand "M4A ", minor version 0) and a moov box wrapping the given
        // boxes to a new temp file, then loads chapters from that file's Uri.
        fun chaptersOf(vararg moov: ByteArray): List<Chapter>? {
            val file = File.createTempFile("episode", ".m4a").apply { writeBytes(box("ftyp", "M4A ".toByteArray(), int32(0)) + box("moov", *moov)) }
            return ChapterLoader.loadChapters(RuntimeEnvironment.getApplication(), Uri.fromFile(file))
        }
        val chapters = chpl(0 to "Intro", 60 to "Main")

        // Only when the chpl box sits inside udta are its titles returned.
        assertEquals(listOf("Intro", "Main"), chaptersOf(box("udta", chapters))?.map { it.title })
        // The same chpl box placed directly under moov yields null, not an empty list.
        assertNull(chaptersOf(chapters))
    }

    /** A box of 64-bit size (size field 1, the size after the type) is skipped whole. */
    @Test
    fun mp4ChaptersAfterABoxOf64BitSizeAreRead() {
        // A size field of 1 means a 64-bit size follows the type: high 0, low 20. That covers the
        // 8-byte header, the 8-byte large size and the 4-byte payload, so the loader must skip
        // exactly 20 bytes to reach moov.
        val mdat = int32(1) + "mdat".toByteArray() + int32(0) + int32(20) + int32(7)
        val file = File.createTempFile("episode", ".m4a").apply { writeBytes(mdat + box("moov", box("udta", chpl(0 to "Intro")))) }
        assertEquals(listOf("Intro"), ChapterLoader.loadChapters(RuntimeEnvironment.getApplication(), Uri.fromFile(file))?.map { it.title })
    }

    @Test
    fun id3ChaptersOfAStreamAreReadInStartOrder() {
        // The server returns the hand-built tag for /ep.mp3, and no other path is needed.
        LoopbackServer(mapOf("/ep.mp3" to mp3WithChapters())).use { server ->
            val chapters = ChapterLoader.loadStreamChapters(Uri.parse(server.url("/ep.mp3")))!!

            assertEquals(listOf("Intro", "Main"), chapters.map { it.title })
            // Starts come back as Long milliseconds, matching the CHAP start times written above.
            assertEquals(listOf(0L, 300000L), chapters.map { it.start })
            assertEquals(ChapterType.ID3Chapter, chapters[0].chapterType)
        }
    }
}
