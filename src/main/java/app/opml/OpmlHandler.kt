/*
 * Parses an OPML document through SAX callbacks into a list of Feed objects. Each outline element
 * becomes a Feed filled from its attributes. An outline without xmlUrl is not added; instead it
 * sets the category for the outlines nested inside it. depth and categoryDepth track nesting so
 * that endElement clears the category once parsing leaves that grouping. Outlines with a YouTube
 * web address are resolved through YouTubeClient into a channel feed before they are added.
 */
package app.opml

import app.feed.dedup.MediaType
import app.feed.dedup.SourceType
import app.feed.dedup.UniqueCriteria
import app.youtube.feed.YouTubeClient
import app.youtube.feed.SourceType as YouTubeType
import app.youtube.url.YouTubeUrlParser
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

class OpmlHandler : DefaultHandler() {
    private var category: String? = null

    private var depth = 0
    private var categoryDepth = 0

    /**
     * Filled during parsing. startDocument clears it, so results must be read before the same
     * handler parses again.
     */
    val feeds = ArrayList<Feed>()

    override fun startDocument() {
        feeds.clear()
    }

    override fun startElement(namespaceURI: String, localName: String, qName: String, atts: Attributes) {
        if (localName == "outline") {
            // Counted for every outline, including ones that are dropped or become categories, so
            // the decrement in endElement stays balanced.
            ++depth
            val feed = Feed()
            feed.category = category
            var value = atts.getValue("title")
            feed.title = value ?: atts.getValue("text")
            feed.xmlUrl = atts.getValue("xmlUrl")
            feed.type = atts.getValue("type")

            feed.podcastId = atts.getValue("pr_Id")
            feed.artwork = atts.getValue("pr_artwork")
            feed.artworkLarge = atts.getValue("pr_artwork_large")
            feed.description = atts.getValue("pr_desc")
            feed.network = atts.getValue("pr_network")
            feed.website = atts.getValue("pr_website")
            feed.setAuthOption(atts.getValue("pr_au"))
            feed.url = atts.getValue("pr_ur")
            feed.pathSegment = atts.getValue("pr_ps")

            // Each numeric attribute below is optional. An unparsable value falls back to 0, which
            // fromCode turns into the code-0 entry; for example "x" gives MediaType.AutoDetect.
            value = atts.getValue("meidaType")
            if (value != null) {
                var type = 0
                try {
                    type = value.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

                feed.setMediaType(MediaType.fromCode(type))
            }
            value = atts.getValue("PodSourceType")
            if (value != null) {
                var type = 0
                try {
                    type = value.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

                feed.setSourceType(SourceType.fromCode(type))
            }
            value = atts.getValue("PodUniqueCriteria")
            if (value != null) {
                var type = 0
                try {
                    type = value.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

                feed.setUniqueCriteria(UniqueCriteria.fromCode(type))
            }

            // An unparsable speed leaves 0f, and an absent one keeps the Feed default.
            value = atts.getValue("playbackSpeed")
            if (value != null) {
                var speed = 0f
                try {
                    speed = value.toFloat()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

                feed.playbackSpeed = speed
            }

            //Check if this Feed item is a Category
            val xmlUrl = feed.xmlUrl
            if (xmlUrl.isNullOrEmpty()) {
                // The grouping's title becomes the category for later outlines until depth drops
                // below categoryDepth. A nested grouping replaces it.
                category = feed.title
                categoryDepth = depth
            } else {
                if (xmlUrl.contains("www.youtube.com")) { // Resolve a YouTube URL to its channel feed
                    val chanelId =
                        YouTubeUrlParser.parseChannelIdParam(xmlUrl)
                    val sourceType = YouTubeType.Channels
                    // Without a channel id, or when the lookup returns no items, the outline is
                    // dropped.
                    if (chanelId.isNullOrEmpty()) return

                    val videoItems = YouTubeClient.getChannelsByUser(chanelId)
                    if (videoItems.isEmpty()) return
                    // Only the first returned item is used. Its id, with the Channels prefix,
                    // becomes the new xmlUrl.
                    val videoItem = videoItems[0]

                    feed.xmlUrl = sourceType.prefix + videoItem.id
                    feed.title = videoItem.channelTitle
                    feed.network = videoItem.title
                    feed.description = videoItem.description
                    feed.artwork = videoItem.thumbnailUrl

                    feed.setSourceType(SourceType.YouTube)
                    feeds.add(feed)
                    return
                }

                // A subscription with neither title nor text uses its URL as the title.
                if (feed.title == null) {
                    feed.title = feed.xmlUrl
                }
                feeds.add(feed)
            }
        }
    }

    override fun endElement(namespaceURI: String, localName: String, qName: String?) {
        if (localName == "outline") {
            --depth
            // With a grouping at depth 1, its children end back at depth 1 and keep the category.
            // The grouping's own end brings depth to 0, below 1, which clears it.
            if (depth < categoryDepth) {
                categoryDepth = 0
                category = null
            }
        }
    }
}
