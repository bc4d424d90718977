/*
 * Parses an RSS or Atom feed through SAX callbacks, putting channel metadata into fields and each
 * item or entry into a FeedEpisode, then decides which parsed episodes are new compared with
 * records the caller already knows. startDocument must run before any element event, because it
 * creates the shared text buffer. startElement raises an in-flag and clears the buffer, characters
 * appends only while a relevant flag is up, and endElement reads the buffer and lowers the flag.
 * Finished episodes with a web URL are keyed by their record in episodesByBase.
 * getEpisodesFiltered later compares that map with the caller's records, using the criterion from
 * the constructor or the one forced by the feed flag. The getters return the live collections, so
 * orphaned values, used guids and changed known episodes are read from them after that call.
 */
package app.download.comparators

import app.chapter.Chapter
import app.chapter.EpisodeChapter
import app.episode.model.DownloadStatus
import app.episode.model.uuid
import app.episode.model.title
import app.episode.model.EpisodeBase
import app.episode.model.EpisodeDetails
import app.episode.model.FeedEpisode
import app.download.comparators.FeedFlagMatcher.FeedFlag
import app.util4.log.Logger
import app.feed.dedup.UniqueCriteria
import app.feed.model3.EpisodeState
import app.feed.model3.EpisodeType
import app.feed.model3.FeedType
import app.util4.DateFormats
import app.util4.StringHelper
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import kotlin.math.sign
import org.xml.sax.Attributes
import org.xml.sax.ext.DefaultHandler2

/**
 * SAX handler, which reads the channel data and the episodes of an RSS or ATOM feed
 */
class FeedParser(
    private val podUUID: String,
    private val feedUrl: String,
    // compare with latest episodes with this timestamp
    private val sinceMillis: Long,
    // is a youtube channel feed
    private val youtube: Boolean, private var uniqueMode: UniqueCriteria?,
    // stop parsing if Complete-tag is found
    private val stopOnComplete: Boolean
) : DefaultHandler2(), FeedInfo {
    /**
     * Reads and writes the private fetchFailed flag; startDocument does not reset it, so a value
     * set before parsing survives later documents.
     */
    var isFetchFailed: Boolean
        get() = fetchFailed
        set(fetchFailed) {
            this.fetchFailed = fetchFailed
        }
    /**
     * Holds the episodeUuid of each known episode that matchByGuid found with unchanged content;
     * stays empty unless getEpisodesFiltered runs GUID or AutoDetect matching.
     */
    override fun getUsedGuids(): Set<String>
        = usedGuids

    /**
     * Get feed title
     */
    override fun getTitle(): String? {
        // Trimmed text of the last channel-level title that ended outside an image block; null
        // until one ends.
        return title
    }
    /**
     * Returns the live list; parsing adds nothing to it, and only matchByGuid appends known
     * episodes whose content changed, each carrying its known uuid.
     */
    override fun getEpisodes(): MutableList<FeedEpisode> {
        return episodes
    }

    /**
     * Get the new feed URL of this podcast, published in the RSS
     */
    override fun getNewFeedUrl(): String?
        = newFeedUrl

    /**
     * Get the channel image URL
     */
    override fun getImageUrl(): String? {
        // Comes either from an href attribute on a channel-level image element or from the text of
        // a url element inside an image block; whichever is read later wins.
        return imageUrl
    }

    /**
     * Get the values of the known episodes, which are no longer found in the feed
     */
    override fun getOrphanedBases(): MutableList<String?>
        = orphanedBases

    /**
     * Get the channel description
     */
    override fun getDescription(): String? {
        // Only a channel-level description outside an image block lands here; descriptions inside
        // an item go to the episode.
        return description
    }

    /**
     * Set of links to donations
     */
    override fun getFundingUrls(): MutableSet<String?>
        = fundingUrls

    /**
     * Get a WebSite-url from the feed
     */
    override fun getWebsiteUrl(): String?
        = link

    /**
     * Get an author name
     */
    override fun getAuthor(): String? {
        // Channel-level author text only; an author inside an item collects no text and is not
        // stored anywhere.
        return author
    }
    private var fetchFailed = false
    /**
     * Each in-flag is raised by startElement and lowered by endElement for the matching element,
     * and characters checks them to decide whether text is kept. inItem marks an RSS item and
     * inEntry an Atom entry; at most one of the two is true at a time.
     */
    private var inItem = false
    private var inEntry = false
    private var inTitle = false
    private var inDescription = false
    private var inPubDate = false
    private var inUpdated = false
    private var inGuid = false
    private var inId = false
    private var inDuration = false
    /**
     * Raised by an image element without href; while it is set, channel-level title and
     * description are ignored and url is read as the image URL.
     */
    private var inImage = false
    private var inImageUrl = false
    private var inLink = false
    private var inAuthor = false
    private var inPublished = false
    private var inSummary = false
    private var inEncoded = false
    private var inContent = false
    // episode titles
    private var itemTitle: String? = null
    /**
     * For each item, itemTitle keeps the last title whose qName is empty or starts with itunes,
     * and feedTitle keeps the first non-empty title with any other qName; both are cleared when an
     * item starts.
     */
    private var feedTitle: String? = null
    // channel
    private var description: String? = null
    private var imageUrl: String? = null
    private var link: String? = null
    private var author: String? = null

    // ITunes extensions
    private var inComplete = false
    private var inSeason = false
    private var inEpisode = false
    private var inNewFeedUrl = false
    private var inEpisodeType = false
    private var inFunding = false
    private var inExplicit = false
    /**
     * Set by a playlistId element, and only for youtube feeds; it stays set until the next
     * startDocument, changing how duration and link are read in every later entry.
     */
    private var playlistSeen = false

    // psc chapters
    private var inChapters = false

    // text of the current element
    private var textBuilder: StringBuilder? = null

    // podcast data
    private var title: String? = null
    private var newFeedUrl: String? = null

    //episodes
    private val episodes: MutableList<FeedEpisode> = LinkedList()
    // episode data
    private var currentEpisode: FeedEpisode? = null
    /**
     * Text of content:encoded, or of Atom content, for the current item; it is merged into the
     * episode description when the item ends, then reset.
     */
    private var contentEncoded: String? = null
    /**
     * A fresh list for each item, filled in document order by psc:chapter elements while
     * inChapters is set.
     */
    private var chapters: MutableList<Chapter>? = null

    // parsed episodes by their record
    private val episodesByBase: HashMap<EpisodeDetails, FeedEpisode> = LinkedHashMap()
    /**
     * Feed-specific flag looked up from feedUrl in init; it changes title choice, guid source and
     * new-feed-url handling, and can force uniqueMode.
     */
    private val criteria: FeedFlag?

    // values of known episodes missing in the feed
    private val orphanedBases: MutableList<String?>
    private val usedGuids: MutableSet<String>
    /**
     * Being a set, a repeated funding URL is kept once; the trimmed text is added even when it is
     * empty.
     */
    private val fundingUrls = HashSet<String?>()
    /**
     * Orders episodes ascending by getDurationMs, which the date handlers fill with parsed millis;
     * sign reduces the Long difference to -1, 0 or 1. Example: 2000 against 1500 gives 500, sign
     * 1, so the first sorts after the second. An exception is printed and the pair counts as
     * equal.
     */
    private fun compareByPubDate(first: FeedEpisode, second: FeedEpisode): Int {
        try {
            return (first.getDurationMs() - second.getDurationMs()).sign
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Picks the parsed episodes that are new compared with the caller's known records (the keys,
     * each mapped to a value), using uniqueMode. It then records orphaned values, empties bases,
     * sorts the result and gives any episode without a uuid a fresh id. With stopParsing true the
     * orphan bookkeeping is skipped.
     */
    override fun getEpisodesFiltered(
        bases: LinkedHashMap<EpisodeDetails, String?>,
        stopParsing: Boolean
    ): MutableList<FeedEpisode> {
        // If episodesByBase is empty this empty list is returned at once, before the orphan
        // bookkeeping and before bases is cleared, so the caller's map is left as it was passed.
        val result: MutableList<FeedEpisode> = LinkedList()
        // find intersection of feed-map and referenced episodes-set
        if (episodesByBase.isEmpty()) return result
        val baseFeed = episodesByBase.keys
        if (baseFeed.isNotEmpty()) {
            when (uniqueMode) {
                UniqueCriteria.AutoDetect -> {
                    // Here findCandidate scans the parsed records, not the known ones, to learn
                    // whether every parsed record carries a guid.
                    val tracker = findCandidate(episodesByBase.keys, sinceMillis)
                    // anyWithGuid is set when some parsed record has a guid, and anyWithoutGuid when some
                    // has none. Guid matching runs only when every parsed record has one;
                    // otherwise the parsed records are filtered by date.
                    if (tracker.anyWithGuid) {
                        if (!tracker.anyWithoutGuid) {
                            // matchByGuid fills result with parsed audio or video episodes whose
                            // guid is unknown, appends changed known episodes to episodes, and
                            // returns the map of those unknown guids.
                            val episodeMatches = matchByGuid(
                                result,
                                episodes,
                                bases,
                                episodesByBase,
                                usedGuids,
                                sinceMillis
                            )
                            // The guid pass only narrows the candidates. The records behind new
                            // guids are copied into clone, result is cleared and refilled by date
                            // filtering over clone, so an episode must carry an unknown guid and
                            // also pass the date checks. With no new guid, result stays as
                            // matchByGuid left it, which is then empty.
                            if (episodeMatches.isNotEmpty()) {
                                val clone = LinkedHashMap<EpisodeDetails, FeedEpisode>()
                                for (ep in episodeMatches.values) {
                                    val episode = episodesByBase[ep] ?: continue
                                    clone[ep] = episode
                                }
                                result.clear()
                                collectByDate(
                                    result,
                                    LinkedList(bases.keys),
                                    sinceMillis,
                                    clone
                                )
                            }
                        } else collectByDate(
                            result,
                            LinkedList(bases.keys),
                            sinceMillis,
                            episodesByBase
                        )
                    } else collectByDate(
                        result,
                        LinkedList(bases.keys),
                        sinceMillis,
                        episodesByBase
                    )
                }
                // Pure guid mode keeps whatever matchByGuid added, with no date pass afterwards.
                UniqueCriteria.GUID -> matchByGuid(
                    result,
                    episodes,
                    bases,
                    episodesByBase,
                    usedGuids,
                    sinceMillis
                )
                // Date mode passes a copy of the known keys in map order; collectByDate takes its
                // reference record from the first and last of them.
                UniqueCriteria.PubDate -> collectByDate(
                    result,
                    LinkedList(bases.keys),
                    sinceMillis,
                    episodesByBase
                )
                // URL mode keys on mediaUrl through collectByGuid; Title mode keys on title
                // through collectByTitle.
                UniqueCriteria.URL -> collectByGuid(result, bases.keys, episodesByBase)
                UniqueCriteria.Title -> collectByTitle(result, bases.keys, episodesByBase)
                // Disabled mode takes every parsed audio or video episode in document order; a
                // null uniqueMode, or any other value, goes to the empty branch and yields no
                // episodes.
                UniqueCriteria.Disabled -> for (base in episodesByBase.keys) {
                    if (base.mediaType == MediaType.AUDIO || base.mediaType == MediaType.VIDEO) {
                        val episode = episodesByBase[base]
                        if (episode != null) {
                            result.add(episode)
                        }
                    }
                }
                else -> {}
            }
        }
        // remember the known episodes, which are no longer in the feed
        if (!stopParsing) {
            // Removing the keys that appeared in the feed leaves only known records missing from
            // it, and their values become orphaned. Example: known A, B and C with feed records A
            // and C leaves B's value in orphanedBases. Matching uses the key equality of
            // EpisodeDetails.
            bases.keys.removeAll(episodesByBase.keys)
            orphanedBases.addAll(bases.values)
        }
        // Once this point is reached, bases is emptied whichever mode ran, so the caller cannot
        // reuse its contents afterwards.
        bases.clear()
        if (result.isNotEmpty()) {
            try {
                // Sorts ascending by getDurationMs; a failure during sorting is logged with the
                // feed URL and the result is still returned.
                Collections.sort(result) { first, second -> compareByPubDate(first, second) }
            } catch (e: Exception) {
                Logger.warn(e, "feedUrl: $feedUrl")
            }
            for (episode in result) {
                // Episodes that got no uuid from matchByGuid receive one from
                // StringHelper.nextUniqueId, so every returned episode has a non-empty uuid.
                if (episode.uuid.isEmpty()) {
                    val id = StringHelper.nextUniqueId()
                    episode.setUuid(id)
                }
            }
        }
        return result
    }

    /**
     * SAX may deliver one element's text in several chunks, so text is appended rather than
     * assigned, and startElement clears the buffer for each element it reads. Outside an item only
     * channel-level flags count and inside only episode-level ones, so the text of an author
     * inside an item, or of a season at channel level, is dropped.
     */
    override fun characters(ch: CharArray, start: Int, length: Int) {
        // since we have nested elements we need to filter them out
        if (!(inItem || inEntry)) {
            if (!(inTitle || inDescription || inImageUrl || inAuthor || inLink || inNewFeedUrl || inComplete || inFunding)) return
        } else {
            // ignore characters in nested-elements
            if (!(inTitle || inDescription || inPubDate || inPublished || inUpdated || inGuid || inId ||
                        inDuration || inLink || inSummary || inEncoded || inContent || inSeason ||
                        inEpisode || inExplicit || inEpisodeType)
            ) return
        }
        textBuilder?.append(ch, start, length)
    }

    /**
     * Empty override: CDATA text still reaches characters like ordinary text, and that is all this
     * parser reads.
     */
    override fun startCDATA() {
    }

    /**
     * Releases the text buffer; the next startDocument creates a new one, so the same instance can
     * parse again.
     */
    override fun endDocument() {
        textBuilder = null
    }

    /**
     * Clears the in-flags and channel values so one instance can parse several documents.
     * episodes, episodesByBase, fundingUrls, author, inChapters and inExplicit are not reset here,
     * so values from an earlier document remain.
     */
    override fun startDocument() {
        // reset parser state
        inItem = false
        inEntry = false
        inTitle = false
        inDescription = false
        inPubDate = false
        inUpdated = false
        inGuid = false
        inId = false
        inDuration = false
        inImage = false
        inImageUrl = false
        inLink = false
        inAuthor = false
        inPublished = false
        inSummary = false
        inEncoded = false
        inContent = false
        inComplete = false
        inSeason = false
        inEpisode = false
        inNewFeedUrl = false
        inEpisodeType = false
        inFunding = false
        playlistSeen = false
        title = null
        imageUrl = null
        description = null
        link = null
        newFeedUrl = null
        contentEncoded = null
        // The buffer must exist before any element event; while it is null, the setLength calls in
        // startElement do nothing.
        textBuilder = StringBuilder()
    }

    /**
     * Dispatches on localName, or on qName where the prefix matters, and only the first matching
     * branch runs; a content element outside an item matches none. Most branches raise a flag and
     * clear textBuilder so that endElement reads only this element's text, while attribute-only
     * elements act on currentEpisode at once.
     */
    override fun startElement(namespaceURI: String, localName: String, qName: String, atts: Attributes) {
        // handle episode item
        if (localName == "item" || localName == "entry") {
            // A new item or entry resets everything kept per episode: a fresh FeedEpisode in NEW
            // state bound to podUUID, a fresh chapter list, and cleared title and content buffers.
            inItem = localName == "item"
            inEntry = localName == "entry"
            currentEpisode = FeedEpisode()
            currentEpisode?.setCleanState(EpisodeState.NEW)
            currentEpisode?.setPodUuid(podUUID)
            chapters = LinkedList<Chapter>()
            contentEncoded = null
            feedTitle = null
            itemTitle = null
        } else if (localName == "complete") {
            // iTunes Tag is Complete
            inComplete = true
            textBuilder?.setLength(0)
        } else if (localName == "title") {
            inTitle = true
            textBuilder?.setLength(0)
        } else if (localName == "description") {
            inDescription = true
            textBuilder?.setLength(0)
        } else if (localName == "encoded" && qName == "content:encoded") {
            inEncoded = true
            textBuilder?.setLength(0)
        } else if (localName == "pubDate") {
            inPubDate = true
            textBuilder?.setLength(0)
        } else if (localName == "updated") {
            inUpdated = true
            textBuilder?.setLength(0)
        } else if (localName == "published") {
            inPublished = true
            textBuilder?.setLength(0)
        } else if (localName == "guid") {
            inGuid = true
            textBuilder?.setLength(0)
            // A non-empty guid attribute is passed to setImageUrl right away; non-empty element
            // text replaces it at endElement.
            val guid = atts.getValue("guid")
            if (guid != null && guid.isNotEmpty()) {
                currentEpisode?.setImageUrl(guid)
            }
        } else if (localName == "id") {
            inId = true
            textBuilder?.setLength(0)
        } else if (localName == "duration") {
            inDuration = true
            // For youtube feeds after a playlistId, the value comes from the seconds attribute. A
            // positive parse is stored via setSize and reformatted by formatClock; otherwise the
            // raw attribute goes to setLocalPath, and endElement ignores the element text.
            if (youtube && playlistSeen) {
                var duration = atts.getValue("seconds")
                var ms = StringHelper.parseDuration(duration)
                if (ms > 0L) {
                    currentEpisode?.setSize(ms)
                    duration = StringHelper.formatClock(ms)
                }
                // set formatted duration
                currentEpisode?.setLocalPath(duration)
            } else {
                textBuilder?.setLength(0)
            }
        } else if (localName == "enclosure") {
            // An image enclosure returns before the episode is touched, so an audio enclosure read
            // earlier keeps its URL and type.
            val type = atts.getValue("type")
            if (type != null && type.startsWith("image")) {
                // can not handle images, log and ignore
                Logger.log("Invalid enclosure type found: $type")
                return
            }
            val url = atts.getValue("url")
            // Trimming with it <= ' ' removes spaces as well as control characters such as
            // newlines and tabs at both ends.
            if (url != null) currentEpisode?.setWebUrl(url.trim { it <= ' ' })
            currentEpisode?.setMediaType(MediaType.parseMediaType(type))
            // parse file size
            // NOTE: can be empty
            val fileSize = atts.getValue("fileSize")
            // A non-empty fileSize attribute wins over length. Either is parsed with
            // parseDigitsToLong and only a positive value is stored, so length="0" leaves the file
            // size unset.
            if (fileSize == null || fileSize.isEmpty()) {
                val length = atts.getValue("length")
                if (length != null && length.isNotEmpty()) {
                    val duration = StringHelper.parseDigitsToLong(length)
                    if (duration > 0L) {
                        // NOTE: this is the file-size, not duration!
                        currentEpisode?.setFileSize(duration)
                    }
                }
            } else {
                val duration = StringHelper.parseDigitsToLong(fileSize)
                if (duration > 0L) {
                    // NOTE: this is the file-size, not duration!
                    currentEpisode?.setFileSize(duration)
                }
            }
        } else if (localName == "image") {
            // itunes:image can be used to define the cover for a podcast and not only a single episode
            val href = atts.getValue("href")
            // With href, the element is an image reference applied to the current episode inside
            // an item, or to the channel otherwise; without href it opens an image block whose
            // nested url is read as the channel image.
            if (href != null) {
                if (inItem || inEntry) {
                    currentEpisode?.setEnclosureUrl(href)
                } else {
                    imageUrl = href
                }
            } else inImage = true
        } else if (localName == "url") {
            // read channel image URL
            inImageUrl = true
            textBuilder?.setLength(0)
        } else if (localName == "link") {
            // read default URL
            inLink = true
            textBuilder?.setLength(0)
            // In youtube entries after a playlistId, a rel alternate link with an href becomes the
            // web URL and the method returns; inLink is already raised, so any text is still
            // handled at endElement.
            if ((inItem || inEntry) && playlistSeen) {
                // use the alternate link as media URL
                if ("alternate" == atts.getValue("rel") && atts.getValue("href") != null) {
                    currentEpisode?.setWebUrl(atts.getValue("href").trim { it <= ' ' })
                    return
                }
            } else if (inEntry) {
                // handle ATOM enclosure links
                val type = atts.getValue("type")
                // Atom entry links are sorted by type. Audio or video gives the web URL, the file
                // size from length and the media type; image gives the enclosure URL; other links
                // are only read as text.
                if (type != null) {
                    if (type.startsWith("audio") || type.startsWith("video")) {
                        val href = atts.getValue("href")
                        if (href != null) {
                            currentEpisode?.setWebUrl(href.trim { it <= ' ' })
                            // read file size
                            val contentLength = StringHelper.parseDigitsToLong(atts.getValue("length"))
                            if (contentLength > 0L) {
                                currentEpisode?.setFileSize(contentLength)
                            }
                            currentEpisode?.setMediaType(MediaType.parseMediaType(type))
                        }
                    } else if (type.startsWith("image")) {
                        val href = atts.getValue("href")
                        if (href != null) {
                            // set image-url
                            currentEpisode?.setEnclosureUrl(href.trim { it <= ' ' })
                            return
                        }
                    }
                }
            }
        } else if (localName == "author") {
            inAuthor = true
            textBuilder?.setLength(0)
        } else if (localName == "playlistId") {
            if (youtube) {
                playlistSeen = true
            }
        } else if ((inItem || inEntry) && localName == "content") {
            // can only handle image/* content
            if ("image" == atts.getValue("medium")) {
                // A content element with medium image sets the enclosure URL from its url
                // attribute. Any other content element inside an item collects text, but
                // endElement reads that text only for Atom entries.
                currentEpisode?.setEnclosureUrl(atts.getValue("url"))
            } else {
                inContent = true
                textBuilder?.setLength(0)
            }
        } else if (localName == "summary") {
            inSummary = true
            textBuilder?.setLength(0)
        } else if (localName == "new-feed-url") {
            inNewFeedUrl = true
            textBuilder?.setLength(0)
        } else if (localName == "season") {
            inSeason = true
            textBuilder?.setLength(0)
        } else if (localName == "episode") {
            inEpisode = true
            textBuilder?.setLength(0)
        } else if (localName == "episodeType") {
            inEpisodeType = true
            textBuilder?.setLength(0)
        } else if (localName == "explicit") {
            inExplicit = true
            textBuilder?.setLength(0)
        } else if (qName == "psc:chapters") {
            // psc:chapters and podcast:funding are matched on the full qName, so the same local
            // names under another prefix are ignored.
            inChapters = true
            textBuilder?.setLength(0)
        } else if (qName == "podcast:funding") {
            inFunding = true
            textBuilder?.setLength(0)
        } else if ((inItem || inEntry) && inChapters && qName == "psc:chapter") {
            val start = atts.getValue("start")
            val title = atts.getValue("title")
            var time = start
            // could contain decimal parts
            val idx = time.indexOf(".")
            if (idx > 0) {
                // just cut-off
                time = time.substring(0, idx)
            }
            val ms = StringHelper.parseDuration(time)
            // Chapters are collected in document order.
            if (chapters != null) chapters!!.add(EpisodeChapter(ms, title))
        }
    }

    /**
     * Reads the buffered text of the closing element and lowers its flag. Outside an item it sets
     * channel values; inside an item it fills currentEpisode, and closing the item decides whether
     * the episode is kept. A FeedParseException thrown here leaves the SAX parse, and values
     * gathered so far stay in place.
     */
    @Throws(FeedParseException::class)
    override fun endElement(namespaceURI: String, localName: String, qName: String?) {
        // check if we are in nested elements
        if (!(inItem || inEntry)) {
            // can be top-levels
            if (localName == "description" && !inImage) { // description
                inDescription = false
                description = textBuilder.toString().trim { it <= ' ' }
            } else if (!inImage && localName == "title") {
                inTitle = false
                title = textBuilder.toString().trim { it <= ' ' }
            } else if (localName == "author") { //  author
                inAuthor = false
                author = textBuilder.toString().trim { it <= ' ' }
            } else if (localName == "image") {
                inImage = false
                inImageUrl = false
            } else if (inImage) {
                // image-url
                if (localName == "url") {
                    inImageUrl = false
                    // image
                    imageUrl = textBuilder.toString().trim { it <= ' ' }
                }
            } else if (localName == "link") {
                inLink = false
                // link
                link = textBuilder.toString().trim { it <= ' ' }
            } else if (localName == "new-feed-url") {
                inNewFeedUrl = false
                // Under the NO_NEW_FEED_URL flag the text is discarded and newFeedUrl stays null,
                // as startDocument set it.
                if (criteria !== FeedFlag.NO_NEW_FEED_URL) {
                    // handle new Feed URL redirection
                    newFeedUrl = textBuilder.toString().trim { it <= ' ' }
                }
            } else if (localName == "complete") {
                inComplete = false
                val complete = textBuilder.toString().trim { it <= ' ' }
                // Only the text yes, in any letter case, stops the parse, and only when
                // stopOnComplete was requested; no or an empty tag is ignored.
                if (stopOnComplete && complete.lowercase(Locale.ROOT) == "yes") {
                    val info = "iTunes:Complete tag found. Stop parsing."
                    Logger.log(info)
                    throw FeedParseException(info)
                }
            } else if (qName == "psc:chapters") {
                inChapters = false
            } else if (qName == "podcast:funding") {
                inFunding = false
                val url = textBuilder.toString().trim { it <= ' ' }
                fundingUrls.add(url)
            }
        } else {
            val isItem = localName == "item"
            // nested, episode elements
            if (isItem || localName == "entry") {
                // Both flags end up false, because inEntry is copied from the just-cleared inItem.
                inItem = false
                inEntry = inItem
                // Youtube feeds force the VIDEO media type whatever the enclosure said; every
                // other feed is marked Podcast.
                if (youtube) {
                    // update media type to video
                    currentEpisode?.setMediaType(MediaType.VIDEO)
                    currentEpisode?.setFeedType(FeedType.YouTube)

                } else {
                    currentEpisode?.setFeedType(FeedType.Podcast)
                }
                // When content:encoded or Atom content was seen, pickLongerText compares it with
                // the CDATA-stripped description from getEpisodeUrl, and the result is stored with
                // setUrl.
                if (contentEncoded != null) {
                    // merge encoded content with the description
                    val desc = StringHelper.stripCdata(currentEpisode?.getEpisodeUrl())
                    currentEpisode?.setUrl(StringHelper.pickLongerText(desc, contentEncoded))
                }
                // Normally an itunes title wins and the other title is the fallback; the
                // DISCARD_ITUNES_NAME_SPACE_TITLE flag reverses this. Example: title A with
                // itunes:title B gives B normally and A with the flag; with only B present, both
                // give B.
                if (criteria === FeedFlag.DISCARD_ITUNES_NAME_SPACE_TITLE) {
                    currentEpisode?.title = if (feedTitle.isNullOrEmpty()) {
                        itemTitle
                    } else {
                        feedTitle
                    }
                } else {
                    currentEpisode?.title = if (itemTitle.isNullOrEmpty()) {
                        feedTitle
                    } else {
                        itemTitle
                    }
                }
                // Chapters are wrapped in a DownloadStatus marked Added and stored with
                // setLocalChange; an item without chapters leaves that unset.
                if (chapters != null && chapters!!.isNotEmpty()) {
                    val status = DownloadStatus(chapters)
                    status.changeType = DownloadStatus.ChangeType.Added
                    currentEpisode?.setLocalChange(status)
                }
                // Only episodes with a non-empty web URL, whether from an enclosure, a link or a
                // guid, enter episodesByBase, keyed by toRecord(). A later item whose record
                // equals an earlier one replaces its value but keeps the earlier map position.
                if (!currentEpisode?.getWebUrl().isNullOrEmpty()) {
                    // add episode to search
                    currentEpisode?.let { episodesByBase[it.toRecord()] = it }
                }
                contentEncoded = null // reset this now!
            } else if (localName == "title") {
                inTitle = false
                // A null or empty qName, or one starting with itunes in any case, counts as the
                // itunes title. Example: itunes:title does; title and media:title do not.
                val hasItunesTag = qName == null || qName.isEmpty() || qName.lowercase(Locale.ROOT)
                    .startsWith("itunes")
                // title can have CDATA content
                var text = textBuilder.toString().trim { it <= ' ' }
                try {
                    // attempt to strip text
                    text = StringHelper.stripHtml(text)
                } catch (e: Exception) {
                    Logger.warn(e, "feedUrl: $feedUrl")
                    // just ignore and attempt to proceed
                }
                if (hasItunesTag) {
                    itemTitle = text
                } else if (feedTitle == null || feedTitle!!.isEmpty()) {
                    feedTitle = text
                }
            } else if (localName == "description") {
                inDescription = false
                // The first description in an item is stored whatever its prefix. Example:
                // itunes:description followed by description ends with the second text, while
                // description followed by media:description keeps the first.
                if (currentEpisode?.getEpisodeUrl() == null) {
                    currentEpisode?.setUrl(StringHelper.stripCdata(textBuilder.toString().trim { it <= ' ' }))
                } else if (qName == localName) {
                    // an un-prefixed description replaces the existing one
                    currentEpisode?.setUrl(StringHelper.stripCdata(textBuilder.toString().trim { it <= ' ' }))
                }
            } else if (localName == "encoded" && qName == "content:encoded") {
                inEncoded = false
                contentEncoded = StringHelper.stripCdata(textBuilder.toString().trim { it <= ' ' })
            } else if (qName == "content" && inEntry) {
                // Unprefixed content in an Atom entry fills the same contentEncoded buffer, so
                // whichever of the two ends last supplies the text merged when the item ends.
                inContent = false
                contentEncoded = StringHelper.stripCdata(textBuilder.toString().trim { it <= ' ' })
            } else if (localName == "pubDate") {
                // The raw date text is passed to setDuration and the parsed millis to
                // setDurationMs; if parsing fails the text is still kept and the failure is
                // logged.
                inPubDate = false
                val pubDate = textBuilder.toString().trim { it <= ' ' }
                currentEpisode?.setDuration(pubDate)
                try {
                    currentEpisode?.setDurationMs(DateFormats.parseDateToMillis(pubDate))
                } catch (t: Exception) {
                    Logger.warn(t, "feedUrl: $feedUrl")
                }
            } else if (localName == "updated" && inEntry) {
                // Atom updated is read like pubDate, while published is read only for youtube
                // feeds, so in other Atom feeds the date comes from updated alone.
                inUpdated = false
                val update = textBuilder.toString().trim { it <= ' ' }
                currentEpisode?.setDuration(update)
                try {
                    currentEpisode?.setDurationMs(DateFormats.parseDateToMillis(update))
                } catch (t: Exception) {
                    Logger.warn(t, "feedUrl: $feedUrl")
                }
            } else if (localName == "published") {
                inPublished = false
                if (youtube) {
                    val update = textBuilder.toString().trim { it <= ' ' }
                    currentEpisode?.setDuration(update)
                    try {
                        currentEpisode?.setDurationMs(DateFormats.parseDateToMillis(update))
                    } catch (t: Exception) {
                        Logger.warn(t, "feedUrl: $feedUrl")
                    }
                }
            } else if (localName == "guid") {
                inGuid = false
                val guid = textBuilder.toString().trim { it <= ' ' }
                // Outside youtube, the guid text becomes the web URL when no enclosure or link has
                // set one, even when empty. A non-empty guid then replaces any guid attribute
                // value via setImageUrl.
                if (currentEpisode?.getWebUrl() == null && !youtube) {
                    currentEpisode?.setWebUrl(guid)
                }
                // only use if not empty
                if (guid.isEmpty()) return
                currentEpisode?.setImageUrl(guid)
            } else if (localName == "id" && inEntry) {
                // ATOM id as guid
                inId = false
                // An Atom id takes the guid role; an empty id leaves the previous value in place.
                val guid = textBuilder.toString().trim { it <= ' ' }
                // only use if not empty
                if (guid.isEmpty()) return
                currentEpisode?.setImageUrl(guid)
            } else if (localName == "duration") {
                inDuration = false

                // skip, if youtube
                if (!youtube) {
                    // Non-youtube durations go through parseDuration. A positive result is stored
                    // via setSize and the text normalized by formatClock; otherwise the trimmed
                    // original text, possibly empty, goes to setLocalPath. Youtube feeds read
                    // duration only from the seconds attribute, and only after playlistId.
                    var duration = textBuilder.toString().trim { it <= ' ' }
                    // check, if we need to parse into correct format
                    if (duration.isNotEmpty()) {
                        val ms = StringHelper.parseDuration(duration)
                        if (ms > 0L) {
                            currentEpisode?.setSize(ms)
                            // store back to correct format
                            duration = StringHelper.formatClock(ms)
                        }
                    }
                    // set formatted duration
                    currentEpisode?.setLocalPath(duration)
                }
            } else if (localName == "link" && (inItem || inEntry)) {
                // read default URL
                inLink = false
                // Inside an item the link text goes to one of three places: the web URL for
                // youtube feeds before a playlistId, setImageUrl under USE_LINK_AS_GUID, or
                // setItemGuid otherwise. Empty text is ignored in the last two cases.
                if (youtube && !playlistSeen) {
                    val link = textBuilder.toString().trim { it <= ' ' }
                    currentEpisode?.setWebUrl(link)
                } else if (criteria === FeedFlag.USE_LINK_AS_GUID) {
                    // use link as substitute for guid
                    val link = textBuilder.toString().trim { it <= ' ' }
                    if (link.isNotEmpty()) {
                        currentEpisode?.setImageUrl(link)
                    }
                } else {
                    val link = textBuilder.toString().trim { it <= ' ' }
                    if (link.isNotEmpty()) {
                        currentEpisode?.setItemGuid(link)
                    }
                }
            } else if (localName == "summary") {
                // The CDATA-stripped summary text is passed to setEpisodeAuthor.
                inSummary = false
                // episode summary
                currentEpisode?.setEpisodeAuthor(StringHelper.stripCdata(textBuilder.toString().trim { it <= ' ' }))
            } else if (localName == "season") {
                inSeason = false
                // The season text must be a plain integer for toInt and goes to setEpisodeNumber;
                // a value such as 2a is logged and dropped.
                val seasonValue = textBuilder.toString().trim { it <= ' ' }
                if (seasonValue.isNotEmpty()) {
                    try {
                        // try to convert season into integer
                        currentEpisode?.setEpisodeNumber(seasonValue.toInt())
                    } catch (parse: NumberFormatException) {
                        Logger.warn(parse, "feedUrl: $feedUrl")
                        // ignore
                    }
                }
            } else if (localName == "episode") {
                inEpisode = false
                // The episode text goes to setSeasonNumber under the same integer rule.
                val episodeValue = textBuilder.toString().trim { it <= ' ' }
                if (episodeValue.isNotEmpty()) {
                    try {
                        // try to convert episode into integer
                        currentEpisode?.setSeasonNumber(episodeValue.toInt())
                    } catch (parse: NumberFormatException) {
                        Logger.warn(parse, "feedUrl: $feedUrl")
                        // ignore
                    }
                }
            } else if (localName == "episodeType") {
                inEpisodeType = false
                if (currentEpisode != null) {
                    val episodeType = textBuilder.toString().trim { it <= ' ' }
                    // EpisodeType.fromString receives the trimmed text, even when empty, and the
                    // result is passed to setLoadMode.
                    currentEpisode?.setLoadMode(EpisodeType.fromString(episodeType))
                }
            } else if (localName == "explicit") {
                inExplicit = false
                try {
                    if (currentEpisode != null) {
                        val explicit = textBuilder.toString().trim { it <= ' ' }
                        // Only yes, in any letter case, passes true to setPlayed; values such as
                        // true or clean pass false.
                        currentEpisode?.setPlayed("yes".equals(explicit, ignoreCase = true))
                    }
                } catch (parse: NumberFormatException) {
                    Logger.warn(parse, "feedUrl: $feedUrl")
                }
            }
        }
    }

    /**
     * The matching helpers hold no state of their own and work only on the lists, maps and sets
     * passed in.
     */
    companion object {
        /**
         * Helper method, which collects the feed entries that have publish dates newer than
         * the provided date
         *
         * @param episodesFeed   the collection to add the found episodes
         * @param newBases       the known episode records
         * @param sinceDate      the date, since we are interested in episodes
         * @param episodesByBase available FeedEpisodes to collect
         */
        private fun collectByDate(
            episodesFeed: MutableList<FeedEpisode>,
            newBases: List<EpisodeDetails>,
            sinceDate: Long,
            episodesByBase: HashMap<EpisodeDetails, FeedEpisode>
        ) {
            // minBase ends up as whichever of the first and last known records has the later
            // parsed date, and defaults to the first. Example: first dated 100 and last dated 300
            // makes the last one minBase; a parse failure keeps the first.
            var minBase: EpisodeDetails? = null
            if (newBases.isNotEmpty()) {
                // first element of the list
                minBase = newBases[0]
                // compare with the last element of the list
                if (newBases.size > 1) {
                    val maxBase = newBases[newBases.size - 1]
                    try {
                        val lowerDate =
                            DateFormats.parseDateToMillis(minBase.pubDateText)
                        val higherDate =
                            DateFormats.parseDateToMillis(maxBase.pubDateText)
                        if (lowerDate < higherDate) {
                            minBase = maxBase
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // With sinceDate 1000, a record at 900 is skipped, one at exactly 1000 is skipped only
            // if its media URL and title equal minBase's, and one at 1200 is kept; sinceDate 0
            // turns off the age check. A record with no positive date is kept unless it is already
            // known, and a parse exception lets it through. Only audio or video records are added,
            // in map order.
            for (episodeBase in episodesByBase.keys) {
                // check metadata
                val millis: Long
                try {
                    millis =
                        DateFormats.parseDateToMillis(episodeBase.pubDateText)
                    if (millis > 0L) {
                        if (sinceDate != 0L && millis < sinceDate) continue  // older than the since date
                        if (sinceDate == millis) {
                            // skip the already known episode with the same date
                            if (minBase != null && episodeBase.mediaUrl == minBase.mediaUrl && episodeBase.title == minBase.title) continue
                        }
                    } else if (newBases.contains(episodeBase)) {
                        continue
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                if (episodeBase.mediaType == MediaType.AUDIO || episodeBase.mediaType == MediaType.VIDEO) {
                    val episode = episodesByBase[episodeBase]
                    if (episode != null) {
                        episodesFeed.add(episode)
                    }
                }
            }
        }

        /**
         * Splits records into those with and without a guid. For guid records it keeps the
         * earliest positive date below sinceDate as minBase; for the rest, the latest positive
         * date as maxBase. Example: sinceDate 1000 with guid records at 800 and 1200 selects 800;
         * with sinceDate 0 no minBase is chosen. Both any-flags can be true at once.
         */
        private fun findCandidate(episodes: Collection<EpisodeDetails>?, sinceDate: Long): BestBaseTracker {
            val tracker = BestBaseTracker()
            tracker.maxDate = 0L
            tracker.minDateValue = sinceDate
            if (episodes != null) {
                // determine episode for most recent date
                for (base in episodes) {
                    val millis =
                        DateFormats.parseDateToMillis(
                            base.pubDateText
                        )
                    if (base.hasGuid()) {
                        tracker.anyWithGuid = true
                        if (millis > 0L && millis < tracker.minDateValue) {
                            tracker.minDateValue = millis
                            tracker.minBase = base
                        }
                    } else {
                        tracker.anyWithoutGuid = true
                        if (millis > 0L && millis > tracker.maxDate) {
                            tracker.maxDate = millis
                            tracker.maxBase = base
                        }
                    }
                }
            }
            return tracker
        }

        /**
         * Holds the results of findCandidate; the only instance is made there, and its -1
         * minDateValue is replaced with sinceDate before any use.
         */
        private class BestBaseTracker {
            var maxBase: EpisodeDetails? = null
            var maxDate: Long = 0
            var anyWithGuid = false
            var anyWithoutGuid = false
            var minBase: EpisodeDetails? = null
            var minDateValue: Long = -1
        }

        /**
         * Collects the episodes, whose media URL is not among the known episodes
         *
         * @param results    the collection to add the found episodes
         * @param resultURLs the known episode records
         * @param map        the parsed episodes by their record
         */
        private fun collectByGuid(
            results: MutableList<FeedEpisode>,
            resultURLs: Collection<EpisodeDetails>?,
            map: HashMap<EpisodeDetails, FeedEpisode>
        ) {
            // Keys parsed records by mediaUrl and skips those without one; when two share a
            // mediaUrl, the later record replaces the earlier at the first position. Known
            // mediaUrls are then removed: with parsed a and b and known b, only a remains and is
            // added if it is audio or video. A null known collection removes nothing.
            val idMap = LinkedHashMap<String, EpisodeDetails>()
            for (details in map.keys) {
                val key = details.mediaUrl ?: continue
                idMap[key] = details
            }
            var values: ArrayList<String>? = null
            if (resultURLs != null) {
                values = ArrayList<String>()
                for (next in resultURLs) {
                    val value = next.mediaUrl ?: continue
                    values.add(value)
                }
            }
            if (values != null) {
                idMap.keys.removeAll(values)
            }
            for (details in idMap.values) {
                if (details.mediaType == MediaType.AUDIO || details.mediaType == MediaType.VIDEO) {
                    val episode = map[details]
                    if (episode != null) {
                        results.add(episode)
                    }
                }
            }
        }

        /**
         * Collects the episodes, whose title is not among the known episodes
         *
         * @param results    the collection to add the found episodes
         * @param resultURLs the known episode records
         * @param map        the parsed episodes by their record
         */
        private fun collectByTitle(
            results: MutableList<FeedEpisode>,
            resultURLs: MutableSet<EpisodeDetails>?,
            map: HashMap<EpisodeDetails, FeedEpisode>
        ) {
            // Same scheme as collectByGuid with title as the key: a renamed episode counts as new,
            // and parsed episodes with equal titles collapse to the later one.
            val idMap = LinkedHashMap<String, EpisodeDetails>()
            for (details in map.keys) {
                val key = details.title ?: continue
                idMap[key] = details
            }
            var values: ArrayList<String>? = null
            if (resultURLs != null) {
                values = ArrayList<String>()
                for (next in resultURLs) {
                    val value = next.title ?: continue
                    values.add(value)
                }
            }
            if (values != null) {
                idMap.keys.removeAll(values)
            }
            for (details in idMap.values) {
                if (details.mediaType == MediaType.AUDIO || details.mediaType == MediaType.VIDEO) {
                    val episode = map[details]
                    if (episode != null) {
                        results.add(episode)
                    }
                }
            }
        }

        /**
         * Method, which tests if guid can be applied as unique identifier
         *
         * @param results       the collection to add the new episodes
         * @param allResults    the collection to add the changed known episodes
         * @param feedResults   the known episode records and their values
         * @param map           the parsed episodes by their record
         * @param guidsUsedFlag the correlation state (found guids)
         * @param since         the since date
         */
        private fun matchByGuid(
            results: MutableList<FeedEpisode>,
            allResults: MutableList<FeedEpisode>,
            feedResults: HashMap<EpisodeDetails, String?>,
            map: HashMap<EpisodeDetails, FeedEpisode>,
            guidsUsedFlag: MutableSet<String>,
            since: Long
        ): HashMap<String, EpisodeDetails> {
            // Unlike the AutoDetect branch, findCandidate runs here over the known records. Parsed
            // guids go into guidMap and known guids into pureGuidMap. A guid found in both is
            // either marked used, when isSameContent holds, or has the known uuid and flags copied
            // onto the parsed episode, which is then appended to allResults.
            val resultURLs = feedResults.keys
            val guidMap = LinkedHashMap<String, EpisodeDetails>()
            val tracker = findCandidate(resultURLs, since)
            // anyWithoutGuid means some known record has no guid. Parsed records older than the newest
            // such date are dropped, and so is one with the same date, media URL and title as that
            // record. Undated parsed records are dropped when already known.
            if (tracker.anyWithoutGuid) {
                val maxDate = tracker.maxDate
                val maxBase: EpisodeDetails? = tracker.maxBase
                // filter out the episodes, which are older than the determined first date
                for (episodeDetails in map.keys) {
                    try {
                        val publishDate =
                            DateFormats.parseDateToMillis(episodeDetails.pubDateText)
                        if (publishDate > 0L) {
                            // Because && binds tighter than ||, a record is dropped when dated
                            // before a non-zero maxDate, or when dated exactly maxDate with
                            // maxBase's media URL and title. Example: maxDate 500 drops a record
                            // at 400 and keeps one at 600.
                            if (maxDate != 0L && publishDate < maxDate || publishDate == maxDate && maxBase != null
                                && episodeDetails.mediaUrl == maxBase.mediaUrl
                                && episodeDetails.title == maxBase.title
                            ) continue
                        } else if (resultURLs.contains(episodeDetails)) {
                            continue
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // A record without a guid never enters guidMap, so this pass cannot return it.
                    val key = episodeDetails.guid ?: continue
                    guidMap[key] = episodeDetails
                }
            } else {
                // All are preliminary candidates
                // collect the entire list
                for (episodeDetails in map.keys) {
                    val key = episodeDetails.guid ?: continue
                    guidMap[key] = episodeDetails
                }
            }
            // Keeps only known records that carry a guid; a later known record with the same guid
            // replaces the earlier one.
            val pureGuidMap =
                LinkedHashMap<String, EpisodeDetails>(feedResults.size)
            // just iterate over the known episodes
            for (details in resultURLs) {
                val key = details.guid ?: continue
                pureGuidMap[key] = details
            }
            for (key in pureGuidMap.keys) {
                val feed = guidMap[key]
                val local = pureGuidMap[key]
                if (feed != null && local != null) {
                    // Example: known guid g maps to uuid u. If the parsed record for g has
                    // different content, the parsed episode gets u and the known flags and goes to
                    // allResults; if the content is the same, u is added to guidsUsedFlag and
                    // nothing is appended.
                    if (feed.isSameContent(local)) {
                        // episode is already present
                        guidsUsedFlag.add(local.episodeUuid)
                    } else {
                        // copy the known uuid to the parsed episode
                        val fe = map[feed]
                        if (fe != null) {
                            val localUuid = feedResults[local]
                            if (localUuid != null) {
                                fe.setUuid(localUuid)
                                // transfer priority flag
                                fe.setPriority(local.flags)
                                allResults.add(fe)
                            }
                        }
                    }
                }
            }
            // guidMap.keys is a live view, so removing the known guids also removes their entries
            // from guidMap; afterwards it holds only guids absent from the known records.
            val unusedGuids = guidMap.keys
            // drop the guids of the known episodes
            unusedGuids.removeAll(pureGuidMap.keys)
            for (details in guidMap.values) {
                if (details.mediaType == MediaType.AUDIO || details.mediaType == MediaType.VIDEO) {
                    val episode = map[details]
                    if (episode != null) {
                        results.add(episode)
                    }
                }
            }
            // The AutoDetect branch reads the values of this map as the parsed records whose guid
            // is unknown.
            return guidMap
        }
    }

    /**
     * Runs after all property initializers above. criteria is fixed here from feedUrl, and the
     * EPISODE_TITLE or EPISODE_PUBDATE flags replace whatever uniqueMode the constructor received.
     */
    init {
        // determine feed-flag to apply priorities
        criteria = FeedFlagMatcher.findFlagFor(feedUrl)
        // the feed-flag can enforce the unique criteria
        if (criteria === FeedFlag.EPISODE_TITLE_UNIQUE_CRITERIA) {
            uniqueMode = UniqueCriteria.Title
        } else if (criteria === FeedFlag.EPISODE_PUBDATE_UNIQUE_CRITERIA) {
            uniqueMode = UniqueCriteria.PubDate
        }
        usedGuids = HashSet()
        orphanedBases = LinkedList()
    }
}
