/*
 * Holds a podcast's stored id, feed url, name and a flag as the DAO fills them, and derives ids
 * from these on demand. idFromUrl and effectiveId are recomputed on every read. getResolvedId
 * caches its first answer in resolvedId until setResolvedId replaces it, so later changes to id or
 * feedUrl do not reach it.
 */
package app.db.entity

import app.util4.StringHelper
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class PodcastLink {
    private var id: String? = null
    private var resolvedId: String? = null
    private var feedUrl: String? = null
    private var label: String? = null
    private var dirty: Boolean = false

    /**
     * Prefers id, then an Apple id parsed from feedUrl, then a fresh unique id. Unlike
     * effectiveId, it never falls back to the republic id.
     */
    private fun resolveId() {
        resolvedId =
            if (id.isNullOrEmpty()) {
                val idFromUrl = idFromUrl
                if (idFromUrl.isNullOrEmpty()) StringHelper.nextUniqueId() else idFromUrl
            } else {
                id
            }
    }

    fun setId(id: String?) {
        this.id = id
    }

    // Pod_R6 column names under which the generated DAO (PodDaoImpl.getPodcastSettings) fills this link.
    fun setPodUUID(v: String?) = setResolvedId(v)
    fun setPid(v: String?) = setId(v)
    fun setPodName(v: String?) { label = v }
    /**
     * The subscribed column is stored in dirty.
     */
    fun setSubscribed(v: Boolean) { dirty = v }

    private val republicId: String? get() = parseRepublicId(feedUrl)

    // the explicit id wins over the one parsed from the feed url
    val idFromUrl: String?
        get() = if (id.isNullOrEmpty()) parseItunesId(feedUrl) else id

    /**
     * Uses idFromUrl if non-empty, else the republic id, and is null when neither exists. With id
     * empty and a republic feedUrl containing 555, it gives 555.
     */
    val effectiveId: String?
        get() {
            val itunesId = idFromUrl
            return itunesId.takeIf { !(it.isNullOrEmpty()) } ?: republicId
        }

    /**
     * The first call fixes the answer. After setResolvedId(null), the next call resolves again.
     */
    fun getResolvedId(): String? {
        if (null == resolvedId) {
            resolveId()
        }
        return resolvedId
    }

    fun setResolvedId(resolvedId: String?) {
        this.resolvedId = resolvedId
    }

    fun setFeedUrl(feedUrl: String?) {
        this.feedUrl = feedUrl
    }

    fun getLabel(): String? {
        return label
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    companion object Factory {

        private val ITUNES_PATTERN: Pattern = Pattern.compile("id(\\d+)")
        private val NUMBER_PATTERN: Pattern = Pattern.compile("(\\d+)")

        fun parseItunesId(url: String?): String? {
            if (url == null) return null
            try {
                val lower = url.lowercase(Locale.getDefault())
                if (lower.contains("itunes.apple.com") || lower.contains("podcasts.apple.com")) {
                    val idMatcher: Matcher = ITUNES_PATTERN.matcher(url)
                    if (idMatcher.find()) {
                        return idMatcher.group(1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Looser than Podcast.parseRepublicId: any url containing the republic host matches, with
         * no /podcast/ path needed. The first run of digits anywhere in the url is returned.
         */
        fun parseRepublicId(url: String?): String? {
            if (url == null) return null
            try {
                val lower = url.lowercase(Locale.getDefault())
                if (lower.contains("podcastrepublic.net")) {
                    val idMatcher: Matcher = NUMBER_PATTERN.matcher(url)
                    if (idMatcher.find()) return idMatcher.group(1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
