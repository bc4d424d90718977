package zzscratch

import app.chapter.id3.Id3Reader
import app.chapter.id3.TextFrameBody
import app.chapter.ogg.OggChapterReader
import app.html.parser.MainContentParser
import app.feed.sync.ArticleExtractor
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class ScratchFeedsTest {
    private fun int32(v: Int) = byteArrayOf((v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte())
    private fun frame(id: String, body: ByteArray) = id.toByteArray() + int32(body.size) + byteArrayOf(0, 0) + body
    private fun chap(id: String, startMs: Int, title: String): ByteArray {
        val body = (id + "\u0000").toByteArray() + int32(startMs) + int32(startMs + 1000) + int32(-1) + int32(-1) +
            frame("TIT2", byteArrayOf(3) + title.toByteArray())
        return frame("CHAP", body)
    }
    @Test
    fun id3() {
        val frames = chap("ch1", 300000, "Main") + chap("ch0", 0, "Intro")
        val size = frames.size
        val header = byteArrayOf('I'.code.toByte(), 'D'.code.toByte(), '3'.code.toByte(), 3, 0, 0,
            (size shr 21 and 0x7f).toByte(), (size shr 14 and 0x7f).toByte(), (size shr 7 and 0x7f).toByte(), (size and 0x7f).toByte())
        val tag = Id3Reader.read((header + frames).inputStream())!!
        assertEquals(listOf(300000L, 0L), tag.frames.map { it.start })
        assertEquals("Intro", TextFrameBody(false, tag.frames[1].subframes[0].body).text.toString())
    }
    private fun le32(v: Int) = byteArrayOf(v.toByte(), (v ushr 8).toByte(), (v ushr 16).toByte(), (v ushr 24).toByte())
    private fun page(packet: ByteArray): ByteArray {
        val segs = ArrayList<Byte>()
        var n = packet.size
        while (n >= 255) { segs.add(255.toByte()); n -= 255 }
        segs.add(n.toByte())
        return "OggS".toByteArray() + ByteArray(22) + byteArrayOf(segs.size.toByte()) + segs.toByteArray() + packet
    }
    @Test
    fun ogg() {
        val ident = byteArrayOf(1) + "vorbis".toByteArray() + ByteArray(23)
        val comments = listOf("CHAPTER001=00:00:00.000", "CHAPTER001NAME=Intro", "CHAPTER002=00:01:30.500", "CHAPTER002NAME=Next")
        var c = byteArrayOf(3) + "vorbis".toByteArray() + le32(3) + "abc".toByteArray() + le32(comments.size)
        comments.forEach { c += le32(it.length) + it.toByteArray() }
        c += byteArrayOf(1)
        val r = OggChapterReader()
        r.load((page(ident) + page(c)).inputStream())
        val ch = r.chapters()!!
        assertEquals(listOf("Intro", "Next"), ch.map { it.title })
        assertEquals(listOf(0L, 90000L), ch.map { it.start })
    }
    @Test
    fun html() {
        val html = "<html><body><nav><a href='/'>Home</a></nav><div><p>The first paragraph of the story tells, at some length, what happened.</p><p>Second paragraph, long enough to count too, with <a href='more.html'>a link</a>.</p></div><footer>c</footer></body></html>"
        val el = MainContentParser("http://127.0.0.1/a/b.html", Jsoup.parse(html)).parse().contentElement()!!
        val out = ArticleExtractor.cleanHtml(el.html(), ArticleExtractor.baseUrl("http://127.0.0.1/a/b.html"))!!
        println(out)
        assertTrue(out.contains("http://127.0.0.1/a/more.html"))
    }
}
