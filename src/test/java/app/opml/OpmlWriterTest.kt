/*
 * Writes two Feed objects with OpmlWriter into a StringWriter, parses the output with the JDK DOM
 * parser, and checks each outline element's attributes in order.
 */
package app.opml

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory

@RunWith(RobolectricTestRunner::class)
class OpmlWriterTest {

    @Test
    fun exportWritesOneOutlinePerFeedWithItsAttributes() {
        val first = Feed().apply {
            // The & must be escaped in the XML for the parse to succeed; the parsed attribute
            // gives the raw & back.
            title = "First & Best"
            xmlUrl = "http://127.0.0.1/first.xml"
            artwork = "http://127.0.0.1/first.png"
            playbackSpeed = 1.5f
            // Read back below as the pr_au attribute.
            setAuthOption("1")
        }
        val second = Feed().apply {
            title = "Second"
            xmlUrl = "http://127.0.0.1/second.xml"
        }
        val out = StringWriter()

        OpmlWriter.write(listOf(first, second), out)

        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(out.toString().byteInputStream())
        val outlines = doc.getElementsByTagName("outline")
        assertEquals(2, outlines.length)
        val a = outlines.item(0).attributes
        assertEquals("First & Best", a.getNamedItem("title").nodeValue)
        assertEquals("http://127.0.0.1/first.xml", a.getNamedItem("xmlUrl").nodeValue)
        assertEquals("http://127.0.0.1/first.png", a.getNamedItem("pr_artwork").nodeValue)
        // The float 1.5f must be written as the text "1.5".
        assertEquals("1.5", a.getNamedItem("playbackSpeed").nodeValue)
        assertEquals("1", a.getNamedItem("pr_au").nodeValue)
        val b = outlines.item(1).attributes
        assertEquals("http://127.0.0.1/second.xml", b.getNamedItem("xmlUrl").nodeValue)
        // A feed without artwork gets no pr_artwork attribute at all, rather than an empty one.
        assertNull(b.getNamedItem("pr_artwork"))
        // Without setAuthOption, pr_au is still written, as "0".
        assertEquals("0", b.getNamedItem("pr_au").nodeValue)
    }
}
