/*
 * Turns a parsed SyndFeed into Article objects and decides which are new by comparing their
 * ArticleRef keys with a caller-supplied map of stored bases. The init block fills itemsByBase and
 * the feed metadata once. collectItems then picks a private companion matcher from the
 * UniqueCriteria. All matchers add to a shared staged list, and the GUID matcher also writes into
 * items and guids. After a non-empty run collectItems empties the caller's bases map, so only the
 * first such call sees the stored bases.
 */
package app.feed.sync

import android.text.TextUtils
import app.feed.dedup.UniqueCriteria
import app.feed.model.Article
import app.feed.model.ArticleRef
import app.feed.model3.EpisodeState
import app.util4.StringHelper
import com.rometools.rome.feed.synd.SyndFeed
import com.rometools.utils.Lists
import java.util.LinkedList

/**
 * Diff-merge of a freshly-parsed [SyndFeed] against the base articles previously stored for the
 * same feed.
 *
 * Construction walks [feed]'s entries: each entry becomes an [Article] keyed by
 * [Article.toArticleRef] in [itemsByBase]. Feed-level `description`/`author`/`imageUrl`
 * are harvested at the same time. [collectItems] then picks the new articles according to the
 * [UniqueCriteria] given at construction; further results are exposed through plain properties:
 *
 * - [items] — parsed articles sharing a GUID with a stored base without matching it; they take
 *   that base's value as uuid.
 * - [leftoverBases] — values of the stored bases that no parsed entry matched.
 * - [guids] — uuids of stored bases that match a parsed entry with the same GUID.
 * - [author] / [description] / [imageUrl] — feed metadata.
 */
class FeedSync(
    feedId: String,
    feedUrl: String,
    private val bases: LinkedHashMap<ArticleRef, String>,
    private val window: Long,
    private val uniqueCriteria: UniqueCriteria,
    feed: SyndFeed,
) {
    /**
     * Only matchByGuid fills this list, so it stays empty under the URL, Title, PubDate and
     * Disabled criteria.
     */
    val items: MutableList<Article> = LinkedList()
    /**
     * The declared type is HashMap, but the instance is a LinkedHashMap, so every matcher walks
     * the parsed refs in feed order. Entries whose toArticleRef values are equal collapse to one
     * key, and the later article replaces the earlier one.
     */
    private val itemsByBase: HashMap<ArticleRef, Article> = LinkedHashMap()
    /**
     * Stays empty when collectItems returns early on an empty parse.
     */
    val leftoverBases: MutableList<String> = LinkedList()
    /**
     * The values come from ArticleRef.getUuid of the stored ref, not from the bases map value.
     * Refs with a null uuid are skipped.
     */
    val guids: MutableSet<String> = HashSet()

    var changed = false
        private set
    /**
     * Set only during construction: feed.author first, then the name of the first entry in
     * feed.authors when that is null or empty.
     */
    var author: String? = null
        private set
    var description: String? = null
        private set
    /**
     * Stays null when the feed has no image or the image has no url.
     */
    var imageUrl: String? = null
        private set

    init {
        // A null entries list leaves itemsByBase empty, which makes collectItems return an empty
        // list without touching the stored bases.
        feed.entries?.forEach { entry ->
            val url = entry.link
            // The return@forEach jumps inside apply abandon this Article before it is stored, so
            // skipped entries never reach itemsByBase.
            val item = Article().apply {
                setState(EpisodeState.NEW)
                // setImageUrl receives feedId. The setters below store the stripped title, the
                // resolved HTML body, the entry link and the entry uri in the slots named Title,
                // Link, Summary and Author.
                setImageUrl(feedId)
                setTitle(StringHelper.stripHtml(entry.title))
                // The body HTML comes from the first content block when the entry has any,
                // otherwise from the description. It passes through ArticleExtractor.resolveHtml
                // with the base derived from the entry link.
                setLink(if (!entry.contents.isNullOrEmpty()) {
                    entry.contents[0]?.value
                } else {
                    entry.description?.value
                }?.let { html ->
                    ArticleExtractor.resolveHtml(html, ArticleExtractor.getBaseUrl(url))
                })
                // Entries with neither body HTML nor a link are dropped. An entry with a body but
                // no link is kept and marked hidden.
                if (getLink() == null && url.isNullOrEmpty()) return@forEach
                if (url.isNullOrEmpty()) {
                    if (getLink() == null) return@forEach
                    setHidden(true)
                }
                // The plain-text content is extracted from the same HTML that was stored via
                // setLink.
                setContent(ArticleExtractor.extractText(getLink()))
                (entry.publishedDate ?: entry.updatedDate)?.let { setFetchTime(it.time) }
                // Falls back to the first listed author's name when the single author field is
                // null or empty.
                var entryAuthor: String? = entry.author
                if (TextUtils.isEmpty(entryAuthor)) {
                    entry.authors?.let { Lists.firstEntry(it) }?.let { entryAuthor = it.name }
                }
                setSubtitle(entryAuthor)
                setSummary(url)
                setAuthor(entry.uri)
            }
            itemsByBase[item.toArticleRef()] = item
        }

        // The feed description is resolved against the base of feedUrl, while entry bodies use
        // their own entry link.
        description = feed.description?.let { ArticleExtractor.resolveHtml(it, ArticleExtractor.getBaseUrl(feedUrl)) }
        author = feed.author
        if (author.isNullOrEmpty()) {
            feed.authors?.let { Lists.firstEntry(it) }?.let { author = it.name }
        }
        feed.image?.url?.let { imageUrl = it }
    }

    /**
     * Returns the articles considered new under the feed's [UniqueCriteria], sorted by fetch time.
     * The stored bases are emptied; those no parsed entry matched end up in [leftoverBases].
     */
    fun collectItems(): List<Article> {
        val staged = LinkedList<Article>()

        // An empty parse returns here, before the bases are cleared, so leftoverBases stays empty
        // and the caller's map is kept.
        if (itemsByBase.isEmpty()) return staged

        if (itemsByBase.keys.isNotEmpty()) {
            when (uniqueCriteria) {
                UniqueCriteria.AutoDetect -> {
                    // AutoDetect looks at the parsed refs, not the stored ones. GUID matching is
                    // used only when at least one parsed ref has a GUID and none lacks one.
                    val selection = findBestBase(itemsByBase.keys, window)

                    if (selection.sawPrimary && !selection.sawSecondary) {
                        val matched = matchByGuid(
                            staged,
                            items,
                            bases,
                            itemsByBase,
                            guids,
                            window,
                        )

                        // matchByGuid returns the GUID-keyed refs it staged, and these are
                        // filtered again by date, so a new GUID still needs a date that passes the
                        // window. Example: with window 1000, unmatched GUIDs dated 900 and 1500
                        // leave only the 1500 article staged. Any guids and items already filled
                        // by matchByGuid are kept.
                        if (matched.isNotEmpty()) {
                            val unmatched = LinkedHashMap<ArticleRef, Article>()
                            for (key in matched.values) {
                                unmatched[key] = itemsByBase[key] ?: continue
                            }
                            // Clears the articles that matchByGuid staged, so only the
                            // date-filtered subset survives.
                            staged.clear()

                            collectUnmatchedByPubDate(
                                staged,
                                LinkedList(bases.keys),
                                window,
                                unmatched,
                            )
                        }
                    } else {
                        // Mixed or GUID-less parses fall back to the date rule over all parsed
                        // refs, with the stored refs in map order as the comparison list.
                        collectUnmatchedByPubDate(
                            staged,
                            LinkedList(bases.keys),
                            window,
                            itemsByBase,
                        )
                    }
                }

                UniqueCriteria.PubDate -> {
                    collectUnmatchedByPubDate(
                        staged,
                        LinkedList(bases.keys),
                        window,
                        itemsByBase,
                    )
                }
                UniqueCriteria.GUID -> {
                    matchByGuid(
                        staged,
                        items,
                        bases,
                        itemsByBase,
                        guids,
                        window,
                    )
                }
                UniqueCriteria.URL -> {
                    collectUnmatchedByUrl(staged, bases.keys, itemsByBase)
                }
                UniqueCriteria.Title -> {
                    collectUnmatchedByTitle(staged, bases.keys, itemsByBase)
                }
                UniqueCriteria.Disabled -> {
                    // Disabled stages every parsed article in feed order; the sort below then
                    // reorders them by date.
                    for (key in itemsByBase.keys) {
                        staged.add(itemsByBase[key] ?: continue)
                    }
                }
                else -> {
                }
            }
        }

        // Relies on ArticleRef equality. Stored refs equal to some parsed ref are dropped, the
        // values of the rest move to leftoverBases, and then the caller's map is emptied. Example:
        // stored {A→u1, B→u2} against parsed {A, C} gives leftoverBases [u2].
        bases.keys.removeAll(itemsByBase.keys)
        leftoverBases.addAll(bases.values)
        bases.clear()

        if (staged.isNotEmpty()) {
            try {
                // Sorts by fetch time, oldest first. If sorting or uuid assignment throws, the
                // trace is printed and the list is returned as far as it got.
                staged.sortWith(::compareItems)
                staged.forEach { item ->
                    if (item.getUuid().isEmpty()) {
                        item.setUuid(StringHelper.nextUniqueId())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return staged
    }

    /**
     * Holds the result of one findBestBase pass. sawPrimary and sawSecondary record whether any
     * ref had or lacked a GUID. The min pair keeps the earliest dated GUID ref below the window,
     * and the max pair the latest dated GUID-less ref. findBestBase replaces the default minTime
     * with the window.
     */
    private class BaseSelection {
        var sawPrimary: Boolean = false
        var sawSecondary: Boolean = false
        var maxCandidate: ArticleRef? = null
        var minCandidate: ArticleRef? = null
        var maxTime: Long = 0L
        var minTime: Long = -1L
    }

    companion object {
        private fun compareDates(item1: Article, item2: Article): Int {
            try {
                // Takes the signum of the millisecond difference, so 1000 against 3000 gives -1
                // and the earlier article sorts first. An exception yields 0, which treats the
                // pair as equal.
                return java.lang.Long.signum(item1.getFetchTime() - item2.getFetchTime())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

        private fun compareItems(item1: Article, item2: Article): Int {
            // Only date order is used, and sortWith is stable, so articles with equal times keep
            // their staged order.
            return compareDates(item1, item2)
        }

        /**
         * Example with window 500: GUID refs dated 0, 700, 300 and 200 skip 0 and 700 and end with
         * minTime 200. GUID-less refs dated 100, 400 and 400 end with maxTime 400 at the first
         * 400, because ties do not replace the candidate.
         */
        private fun findBestBase(collection: Collection<ArticleRef>, timeWindow: Long): BaseSelection {
            return BaseSelection().also { selection ->
                selection.maxTime = 0
                selection.minTime = timeWindow

                for (base in collection) {
                    val timestamp = base.getPubDate()
                    if (base.hasGuid()) {
                        selection.sawPrimary = true

                        // Undated refs still set sawPrimary or sawSecondary but never become
                        // candidates.
                        if (timestamp <= 0L) continue
                        if (timestamp >= selection.minTime) continue

                        selection.minTime = timestamp
                        selection.minCandidate = base
                    } else {
                        selection.sawSecondary = true

                        if (timestamp <= 0L) continue
                        if (timestamp <= selection.maxTime) continue

                        selection.maxTime = timestamp
                        selection.maxCandidate = base
                    }
                }
            }
        }

        /**
         * A set difference on links. Parsed refs sharing a link collapse to the last one, and refs
         * with a null link are never staged. Example: parsed links a, b, c against stored a, c
         * stages only b.
         */
        private fun collectUnmatchedByUrl(
            staged: MutableList<Article>,
            collection: Collection<ArticleRef>,
            itemsByBase: HashMap<ArticleRef, Article>,
        ) {
            val referenceUrls = LinkedHashMap<String, ArticleRef>()

            for (base in itemsByBase.keys) {
                referenceUrls[base.getLink() ?: continue] = base
            }
            val availableUrls = ArrayList<String>()

            for (base in collection) {
                availableUrls.add(base.getLink() ?: continue)
            }
            referenceUrls.keys.removeAll(availableUrls)

            for (uuid in referenceUrls.values) {
                staged.add(itemsByBase[uuid] ?: continue)
            }
        }

        /**
         * Keys the parsed refs by GUID (skipping ones not newer than the stored bases when those
         * carry dates), resolves GUIDs shared with stored bases into [guids] or [items], and stages
         * the rest. Returns the remaining GUID-keyed refs.
         */
        private fun matchByGuid(
            staged: MutableList<Article>,
            items: MutableList<Article>,
            bases: HashMap<ArticleRef, String>,
            itemsByBase: HashMap<ArticleRef, Article>,
            guids: MutableSet<String>,
            timeWindow: Long,
        ): HashMap<String, ArticleRef> {
            // findBestBase runs over the stored refs here, so the date cutoff below is the newest
            // dated stored ref without a GUID.
            val allBaseRefs = bases.keys
            val referenceByGuid = LinkedHashMap<String, ArticleRef>()
            val selection = findBestBase(allBaseRefs, timeWindow)

            if (selection.sawSecondary) {
                val maxTime = selection.maxTime
                val bestCandidate = selection.maxCandidate

                for (base in itemsByBase.keys) {
                    try {
                        val pubDate = base.getPubDate()
                        if (pubDate > 0L) {
                            // When no GUID-less stored ref is dated, maxTime stays 0 and no dated
                            // parsed ref is skipped. Example: with maxTime 5000, a ref dated 4000
                            // is skipped, one dated 5000 is skipped only if its link and title
                            // equal maxCandidate's, and one dated 6000 is kept.
                            if (maxTime != 0L && pubDate < maxTime ||
                                pubDate == maxTime && bestCandidate != null &&
                                base.getLink() == bestCandidate.getLink() && base.getTitle() == bestCandidate.getTitle()
                            ) {
                                continue
                            }
                        } else if (allBaseRefs.contains(base)) {
                            continue
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Refs without a GUID are dropped here, so they are neither staged nor
                    // matched.
                    referenceByGuid[base.getGuid() ?: continue] = base
                }
            } else {
                // When no stored ref lacks a GUID, or there are no stored refs, every parsed ref
                // with a GUID is kept.
                for (base in itemsByBase.keys) {
                    referenceByGuid[base.getGuid() ?: continue] = base
                }
            }
            // Stored refs sharing a GUID collapse to the last one in map order.
            val guidByBase = LinkedHashMap<String, ArticleRef>(bases.size)

            for (base in allBaseRefs) {
                guidByBase[base.getGuid() ?: continue] = base
            }

            for (baseGuid in guidByBase.keys) {
                val ref = referenceByGuid[baseGuid]
                val base = guidByBase[baseGuid]

                // Neither outcome stages the article. A null stored uuid or a missing map value
                // skips that GUID without recording anything.
                if (ref != null && base != null) {
                    if (ref.matches(base)) {
                        guids.add(base.getUuid() ?: continue)
                    } else {
                        val staleArticle = itemsByBase[ref] ?: continue
                        staleArticle.setUuid(bases[base] ?: continue)
                        items.add(staleArticle)
                    }
                }
            }
            // Only GUIDs unknown to the stored refs remain. The same map is returned so AutoDetect
            // can filter it again.
            referenceByGuid.keys.removeAll(guidByBase.keys)

            for (uuid in referenceByGuid.values) {
                staged.add(itemsByBase[uuid] ?: continue)
            }
            return referenceByGuid
        }

        /**
         * Stages the parsed articles not older than [timeWindow] and not equal to the newest of the
         * first and last stored base; undated ones only when no stored base equals them.
         */
        private fun collectUnmatchedByPubDate(
            staged: MutableList<Article>,
            collection: List<ArticleRef>,
            timeWindow: Long,
            itemsByBase: HashMap<ArticleRef, Article>,
        ) {
            // Only the first and last stored refs are compared, so newest is the later-dated of
            // the two ends. The first one wins on a tie or a failed read, and an empty list leaves
            // newest null.
            var newest: ArticleRef? = null

            if (collection.isNotEmpty()) {
                newest = collection[0]
                if (collection.size > 1) {
                    val last = collection[collection.size - 1]
                    try {
                        if (newest.getPubDate() < last.getPubDate()) {
                            newest = last
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            for (base in itemsByBase.keys) {
                try {
                    val pubDate = base.getPubDate()
                    if (pubDate > 0L) {
                        // Example with timeWindow 1000: a ref dated 900 is skipped, one dated 1000
                        // is skipped only if its link and title equal newest's, and one dated 1200
                        // is staged. With timeWindow 0, every dated ref is staged.
                        if (timeWindow != 0L && pubDate < timeWindow ||
                            timeWindow == pubDate && newest != null &&
                            base.getLink() == newest.getLink() && base.getTitle() == newest.getTitle()
                        ) {
                            continue
                        }
                    } else if (collection.contains(base)) {
                        continue
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                staged.add(itemsByBase[base] ?: continue)
            }
        }

        /**
         * The same set difference as collectUnmatchedByUrl, but on titles. Parsed titles x, y
         * against stored y stage only x, and parsed refs sharing a title collapse to the last one.
         */
        private fun collectUnmatchedByTitle(
            staged: MutableList<Article>,
            collection: Collection<ArticleRef>,
            itemsByBase: HashMap<ArticleRef, Article>,
        ) {
            val referenceTitles = LinkedHashMap<String, ArticleRef>()

            for (base in itemsByBase.keys) {
                referenceTitles[base.getTitle() ?: continue] = base
            }
            val availableTitles = ArrayList<String>()

            for (base in collection) {
                availableTitles.add(base.getTitle() ?: continue)
            }
            referenceTitles.keys.removeAll(availableTitles)

            for (uuid in referenceTitles.values) {
                staged.add(itemsByBase[uuid] ?: continue)
            }
        }
    }
}
