/*
 * Copies text from a station details XML document into an existing RadioProgram as a SAX parser
 * pushes events through this handler. startElement raises the flag for a tracked element and
 * empties the shared text buffer. characters appends text while inside a station and while any
 * flag is raised. endElement then copies the trimmed buffer into one RadioProgram property for
 * that element. Element names are matched against localName, which SAX parsers fill only when
 * namespace processing is on. Nothing is written until a station start tag has been seen.
 */
package app.radio

import app.media.program.RadioProgram
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * Parse radio station details.
 */
class RadioDetailsHandler(private val radioItem: RadioProgram) : DefaultHandler() {
    /**
     * Each in* flag is true between the start and end tags of the element of that name; inStation
     * is never lowered by the tag handlers, so it stays true until the next startDocument.
     */
    private var inSlogan = false
    private var inFrequency = false
    private var inBand = false
    private var inUrl = false
    private var inLanguage = false
    private var inGenre = false
    private var inDescription = false
    private var inLocation = false
    private var inStation = false
    private var inEmail = false
    private var inCallSign = false
    /**
     * All tracked elements share this buffer and each tracked start tag empties it, so when
     * tracked elements nest, the outer one's text starts at the inner one's start tag.
     */
    private val textBuffer = StringBuilder()

    /**
     * Lowers every flag so a handler used for another parse starts outside any element; the buffer
     * is left alone here because each tracked start tag empties it anyway.
     */
    override fun startDocument() {
        inSlogan = false
        inFrequency = false
        inBand = false
        inUrl = false
        inLanguage = false
        inGenre = false
        inDescription = false
        inLocation = false
        inStation = false
        inEmail = false
        inCallSign = false
    }

    override fun endDocument() {}


    override fun startElement(namespaceURI: String,
                              localName: String, qName: String, atts: Attributes) {
        // Unlisted elements change nothing, and 'station' only raises its flag without touching
        // the buffer.
        when (localName) {
            "station" -> inStation = true
            "description" -> {
                inDescription = true
                textBuffer.setLength(0)
            }
            "language" -> {
                inLanguage = true
                textBuffer.setLength(0)
            }
            "genre_name" -> {
                inGenre = true
                textBuffer.setLength(0)
            }
            "call_sign" -> {
                inCallSign = true
                textBuffer.setLength(0)
            }
            "slogan" -> {
                inSlogan = true
                textBuffer.setLength(0)
            }
            "frequency" -> {
                inFrequency = true
                textBuffer.setLength(0)
            }
            "url" -> {
                inUrl = true
                textBuffer.setLength(0)
            }
            "band" -> {
                inBand = true
                textBuffer.setLength(0)
            }
            "email" -> {
                inEmail = true
                textBuffer.setLength(0)
            }
            "location" -> {
                inLocation = true
                textBuffer.setLength(0)
            }
        }
    }

    /**
     * End element.
     *
     * @see org.xml.sax.ContentHandler.endElement
     */
    override fun endElement(namespaceURI: String,
                            localName: String, qName: String) {
        // End tags seen before any station start tag are skipped, so the flags they raised stay
        // up.
        if (!inStation) {
            return
        }
        // Each element's trimmed text replaces one RadioProgram property: url goes to sponsor,
        // slogan to artist, description to genre, frequency to host, band to description,
        // genre_name to shortDesc, language to contact and location to website; call_sign and
        // email only lower their flags.
        when (localName) {
            "url" -> {
                inUrl = false
                // The trim removes every leading and trailing character whose code is at or below
                // a space, so '\n 98.1 FM \t' becomes '98.1 FM'.
                radioItem.sponsor = textBuffer.trim { it <= ' ' }.toString()
            }
            "slogan" -> {
                inSlogan = false
                radioItem.artist = textBuffer.trim { it <= ' ' }.toString()
            }
            "description" -> {
                inDescription = false
                radioItem.genre = textBuffer.trim { it <= ' ' }.toString()
            }
            "frequency" -> {
                inFrequency = false
                radioItem.host = textBuffer.trim { it <= ' ' }.toString()
            }
            "band" -> {
                inBand = false
                radioItem.description = textBuffer.trim { it <= ' ' }.toString()
            }
            "genre_name" -> {
                inGenre = false
                radioItem.shortDesc = textBuffer.trim { it <= ' ' }.toString()
            }
            "call_sign" -> inCallSign = false
            "email" -> inEmail = false
            "language" -> {
                inLanguage = false
                radioItem.contact = textBuffer.trim { it <= ' ' }.toString()
            }
            "location" -> {
                inLocation = false
                radioItem.website = textBuffer.trim { it <= ' ' }.toString()
            }
        }
    }

    /**
     * SAX may split one element's text across several calls, which is why chunks are appended
     * rather than assigned.
     */
    override fun characters(ch: CharArray, start: Int, length: Int) {
        if (inStation) {
            // Each chunk is appended as delivered; the collected text is trimmed of characters up
            // to ' ' when its element ends.
            val s = String(ch, start, length)
            // Text where no flag is raised, such as whitespace sitting directly inside station, is
            // dropped.
            if (inSlogan || inFrequency || inBand || inUrl || inLocation
                    || inDescription || inLanguage || inGenre || inEmail
                    || inCallSign) {
                textBuffer.append(s)
            }
        }
    }
}
