/*
 * Serializes feeds into an OPML 1.0 document with Android's Xml serializer, writing one flat
 * outline per feed under body. The attribute names match the ones OpmlHandler reads, so written
 * files can be read back. Category is not written, and every outline gets type rss.
 */
package app.opml

import android.util.Xml
import java.io.IOException
import java.io.Writer

object OpmlWriter {

    @Throws(IOException::class)
    fun write(feeds: List<Feed>, writer: Writer?) {
        val serializer = Xml.newSerializer()
        // This method never closes the writer, so the caller keeps ownership of it.
        serializer.setOutput(writer)

        serializer.startDocument("UTF-8", false)
        serializer.startTag(null, "opml")
        serializer.attribute(null, "version", "1.0")
        serializer.startTag(null, "head")
        serializer.startTag(null, "title")
        serializer.text("Example Listener Subscribed Feeds")
        serializer.endTag(null, "title")
        serializer.endTag(null, "head")
        serializer.startTag(null, "body")
        for (feed in feeds) {
            serializer.startTag(null, "outline")
            // The title is written as both text and title, so a reader that prefers either one
            // gets the same value.
            serializer.attribute(null, "text", feed.title)
            serializer.attribute(null, "title", feed.title)
            serializer.attribute(null, "type", "rss")
            serializer.attribute(null, "xmlUrl", feed.xmlUrl)

            // Optional string fields are written only when non-null; auth, enum fields and speed
            // are always written.
            if (feed.podcastId != null) {
                serializer.attribute(null, "pr_Id", feed.podcastId)
            }
            if (feed.artwork != null) {
                serializer.attribute(null, "pr_artwork", feed.artwork)
            }
            if (feed.artworkLarge != null) {
                serializer.attribute(null, "pr_artwork_large", feed.artworkLarge)
            }
            if (feed.description != null) {
                serializer.attribute(null, "pr_desc", feed.description)
            }
            if (feed.network != null) {
                serializer.attribute(null, "pr_network", feed.network)
            }
            if (feed.website != null) {
                serializer.attribute(null, "pr_website", feed.website)
            }
            serializer.attribute(null, "pr_au", feed.authOption.code.toString())
            if (feed.url != null) {
                serializer.attribute(null, "pr_ur", feed.url)
            }
            if (feed.pathSegment != null) {
                serializer.attribute(null, "pr_ps", feed.pathSegment)
            }

            // Codes are written as decimal strings, for example MediaType.Video as "2", which
            // OpmlHandler parses back with toInt.
            serializer.attribute(null, "meidaType", feed.getMediaType().code.toString())
            serializer.attribute(null, "PodSourceType", feed.getSourceType().code.toString())
            serializer.attribute(null, "PodUniqueCriteria", feed.getUniqueCriteria().code.toString())

            // Float toString keeps the decimal point, so 1.5 becomes "1.5" and 0f becomes "0.0",
            // which toFloat reads back.
            serializer.attribute(null, "playbackSpeed", feed.playbackSpeed.toString())
            serializer.endTag(null, "outline")
        }
        serializer.endTag(null, "body")
        serializer.endTag(null, "opml")
        serializer.endDocument()
    }
}
