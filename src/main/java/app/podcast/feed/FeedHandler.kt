/*
 * Collects channel-level metadata from a podcast feed as a SAX parser streams it: title, author,
 * description, image URL, a declared new feed URL, and whether any iTunes-prefixed element
 * appears. startElement raises a flag and clears the shared textBuffer for each tracked element.
 * characters appends text only while a flag is up, and endElement trims the buffer into the
 * matching property. Parsing stops at the first item or entry by throwing FeedStopException, so
 * only data before the episodes is read, and an html element aborts with a SAXException.
 */
package app.podcast.feed

import app.download.comparators.FeedFlagMatcher
import app.download.comparators.FeedFlagMatcher.FeedFlag
import java.util.Locale
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

class FeedHandler(feedUrl: String) : DefaultHandler() {

    // Tracks the feed title
    var title: String? = null
        private set;

    // Tracks the podcast's feed_publisher name
    var author: String? = null
        private set;

    // Tracks the feed description.
    var description: String? = null
        private set;

    // Tracks the feed image url.
    var imageUrl: String? = null
        private set;

    private var inTitle: Boolean = false
    private var inDescription: Boolean = false
    private var inImage: Boolean = false
    private var inImageUrl: Boolean = false
    private var inAuthor: Boolean = false
    private var inNewFeedUrl = false

    var newFeedUrl: String? = null
        private set;

    var itunes: Boolean = false
        private set;
    private val textBuffer = StringBuilder()
    /**
     * Looked up once from the feed URL; a NO_NEW_FEED_URL flag makes endElement ignore any
     * new-feed-url value.
     */
    private val redirectType: FeedFlag? = FeedFlagMatcher.findFlagFor(feedUrl)

    override fun characters(ch: CharArray, start: Int, length: Int) {
        // Text outside tracked elements is dropped, since only tracked start tags raise a flag and
        // clear the buffer.
        if (inDescription || inImageUrl || inTitle || inAuthor || inNewFeedUrl) {
            textBuffer.append(ch, start, length);
        }
    }

    override fun endDocument() {
    }

    override fun endElement(namespaceURI: String, localName: String, qName: String) {
        if (localName == "description") {
            inDescription = false
            // The trim predicate it <= ' ' strips spaces, newlines and every other character up to
            // the space from both ends, e.g. "\n  My Show \n" becomes "My Show".
            description = textBuffer.toString().trim { it <= ' ' }
        } else if (localName == "image") {
            inImage = false
            inImageUrl = false
        } else if (!inImage && localName == "title") {
            inTitle = false
            title = textBuffer.toString().trim { it <= ' ' }
        } else if (!inImage && localName == "author") {
            inAuthor = false
            author = textBuffer.toString().trim { it <= ' ' }

        } else if (inImage) {
            // The url child supplies the image URL; the image block ends at its closing tag.
            if (localName == "url") {
                inImageUrl = false
                imageUrl = textBuffer.toString().trim { it <= ' ' }
            }
        } else if (inNewFeedUrl) {
            inNewFeedUrl = false
            if (redirectType != FeedFlag.NO_NEW_FEED_URL) {
                newFeedUrl = textBuffer.toString().trim { it <= ' ' }
            }
        }
    }

    override fun startDocument() {
        inTitle = false
        inDescription = false
        inImage = false
        inImageUrl = false
        inAuthor = false

        title = null
        imageUrl = null
        description = null
        newFeedUrl = null
    }

    override fun startElement(namespaceURI: String,
                              localName: String,
                              qName: String,
                              atts: Attributes) {

        if (qName.isNotEmpty()) {
            val qn = qName.lowercase(Locale.getDefault());
            // Any qualified name containing itunes in any case sets the flag, e.g. itunes:author;
            // with namespace awareness that element's local name is still author, so it also fills
            // author.
            if (qn.contains("itunes")) {
                itunes = true;
            }
        }

        when (localName) {
            "description" -> {
                inDescription = true
                textBuffer.setLength(0)
            }
            "title" -> {
                inTitle = true
                textBuffer.setLength(0)
            }
            "url" -> {
                inImageUrl = true
                textBuffer.setLength(0)
            }
            "author" -> {
                inAuthor = true
                textBuffer.setLength(0)
            }
            "new-feed-url" -> {
                inNewFeedUrl = true
                textBuffer.setLength(0)
            }
            "item", "entry" ->
                // Stop after reading channel metadata
                throw FeedStopException()
            // A web page is no feed: the caller then reads the page's feed links.
            "html" -> throw SAXException("Not a feed")
            "image" -> {
                inImage = true
                // An image element with an href attribute, such as itunes:image, supplies the URL
                // directly; a url child of a later image block overwrites it in endElement.
                val img = atts.getValue("href")
                if (img != null) {
                    imageUrl = img
                }
            }
        }
    }

    private companion object
}
