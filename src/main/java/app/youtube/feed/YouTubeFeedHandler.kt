/*
 * SAX handler that turns an Atom-style video feed into a list of VideoItem entries plus one
 * VideoItem for the feed itself. startElement empties a shared text buffer and raises a flag for
 * each tracked element. characters appends text only while a flag that matters in the current
 * scope is set. endElement copies the trimmed buffer into the entry or feed object and lowers the
 * flag. Each entry is added to the list when its closing tag is reached, and results are read
 * through entries and feed after parsing.
 */
package app.youtube.feed

import java.util.LinkedList
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

class YouTubeFeedHandler : DefaultHandler() {

    private var inVideoId: Boolean = false
    private var inTitle: Boolean = false
    private var inDescription: Boolean = false
    private var inChannelId: Boolean = false
    private var inAuthor: Boolean = false
    private var inName: Boolean = false
    private var inUri: Boolean = false
    private var inUpdated: Boolean = false
    private var inThumbnail: Boolean = false
    private var inPublished: Boolean = false
    private var inEntry: Boolean = false
    private var inFeed: Boolean = false
    /**
     * Entry being filled between its start and end tags; a fresh object replaces it each time an
     * entry opens.
     */
    private var currentEntry: VideoItem? = null
    /**
     * Holds the feed-level title, channel title and id; created when the feed element opens.
     */
    private var currentFeed: VideoItem? = null
    /**
     * One buffer is shared by all text fields, and each tracked start tag empties it, so only the
     * latest element's text is read at its end tag.
     */
    private var textBuffer: StringBuilder? = null
    private val feedEntries: MutableList<VideoItem> = LinkedList()

    override fun startDocument() {
        this.inVideoId = false
        this.inTitle = false
        this.inDescription = false
        this.inChannelId = false
        this.inAuthor = false
        this.inName = false
        this.inUri = false
        this.inUpdated = false
        this.inThumbnail = false
        this.inPublished = false
        this.inEntry = false
        this.inFeed = false
        // Resets the flags and creates the buffer; entries collected earlier stay in the list.
        this.textBuffer = java.lang.StringBuilder()
    }

    override fun endDocument() {
        this.textBuffer = null
    }

    override fun startElement(namespaceURI: String, localName: String, qName: String, atts: Attributes) {
        // Dispatches on localName, so namespace prefixes are ignored; this relies on a
        // namespace-aware parser filling localName.
        when (localName) {
            "entry" -> {
                inEntry = true
                currentEntry = VideoItem()
            }
            "feed" -> {
                inFeed = true
                currentFeed = VideoItem()
            }
            "videoId" -> {
                inVideoId = true
                textBuffer?.setLength(0)
            }
            "title" -> {
                inTitle = true
                textBuffer?.setLength(0)
            }
            "description" -> {
                inDescription = true
                textBuffer?.setLength(0)
            }
            "channelId" -> {
                inChannelId = true
                textBuffer?.setLength(0)
            }
            "author" -> {
                inAuthor = true
                textBuffer?.setLength(0)
            }
            "name" -> {
                inName = true
                textBuffer?.setLength(0)
            }
            "uri" -> {
                inUri = true
                textBuffer?.setLength(0)
            }
            "updated" -> {
                inUpdated = true
                textBuffer?.setLength(0)
            }
            "thumbnail" -> {
                inThumbnail = true
                textBuffer?.setLength(0)
                // The thumbnail URL comes from the url attribute, not from element text, and is
                // kept only inside an entry.
                if (inEntry) {
                    currentEntry?.thumbnailUrl = atts.getValue("url")
                }
            }
            "published" -> {
                inPublished = true
                textBuffer?.setLength(0)
            }
        }
    }

    override fun endElement(namespaceURI: String, localName: String, qName: String) {
        when (localName) {
            "entry" -> {
                inEntry = false
                currentEntry?.let {
                    feedEntries.add(it)
                }
            }
            "feed" -> inFeed = false
            "videoId" -> {
                inVideoId = false
                if (inEntry) {
                    // The same trimmed video id is stored both as the item id and as videoId.
                    currentEntry?.id = textBuffer.toString().trim { it <= ' ' }
                    currentEntry?.videoId = textBuffer.toString().trim { it <= ' ' }
                }
            }
            "title" -> {
                inTitle = false
                // The entry check comes first, so only titles outside entries reach the feed,
                // where the title also becomes the channel title.
                if (inEntry) {
                    currentEntry?.title = textBuffer.toString().trim { it <= ' ' }
                } else if (inFeed) {
                    currentFeed?.title = textBuffer.toString().trim { it <= ' ' }
                    currentFeed?.channelTitle = textBuffer.toString().trim { it <= ' ' }
                }
            }
            "description" -> {
                inDescription = false
                if (inEntry) {
                    currentEntry?.description = textBuffer.toString().trim { it <= ' ' }
                }
            }
            "channelId" -> {
                inChannelId = false
                // inFeed stays true inside entries, so a channelId within an entry also overwrites
                // the feed id.
                if (inFeed) {
                    currentFeed?.id = textBuffer.toString().trim { it <= ' ' }
                }
            }
            "author" -> inAuthor = false
            "name" -> {
                inName = false
                // Inside an entry, the author's name becomes the channel title; names at feed
                // level are dropped.
                if (inEntry) {
                    currentEntry?.channelTitle = textBuffer.toString().trim { it <= ' ' }
                }
            }
            "uri" -> inUri = false
            "updated" -> inUpdated = false
            "thumbnail" -> inThumbnail = false
            "published" -> {
                inPublished = false
                if (inEntry) {
                    // The published timestamp is kept as the raw trimmed string, without parsing.
                    currentEntry?.publishedAt = textBuffer.toString().trim { it <= ' ' }
                }
            }
        }
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        // Inside an entry, text is gathered for any open tracked element; outside, only feed title
        // and channelId text is kept, so feed-level author names are never buffered.
        val handled = if (inEntry) {
            inTitle || inDescription || inVideoId || inPublished || inChannelId || inAuthor || inName || inUri || inUpdated || inThumbnail
        } else {
            inFeed && (inTitle || inChannelId)
        }
        if (handled) {
            // SAX may deliver one element's text over several calls, so chunks are appended rather
            // than assigned; the end index is exclusive.
            textBuffer?.appendRange(ch, start, start + length)
        }
    }


    /**
     * Returns the internal list itself, in document order.
     */
    val entries: List<VideoItem>
        get() = feedEntries

    /**
     * Null until a feed element has been seen.
     */
    val feed: VideoItem?
        get() = currentFeed

    companion object
}
