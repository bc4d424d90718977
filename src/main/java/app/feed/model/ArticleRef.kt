/*
 * Serializable reference to an article that holds uuid, title, publish time, link and guid, filled
 * in through constructor defaults or setters. equals and hashCode use only title, pubDate and
 * guid, while matches also requires equal links. uuid takes part in neither check.
 */
package app.feed.model

import java.io.Serializable
import java.util.Objects

class ArticleRef(
    articleUuid: String? = null,
    title: String? = null,
    pubDateInSecond: Long = 0,
    articleUri: String? = null,
    articleGUID: String? = null
): Serializable {
    private var uuid: String? = articleUuid
    private var title: String? = title
    private var pubDate: Long = pubDateInSecond
    private var link: String? = articleUri
    private var guid: String? = articleGUID

    fun getGuid(): String? {
        return guid
    }

    fun getLink(): String? {
        return link
    }

    fun getUuid(): String? {
        return uuid
    }

    fun getPubDate(): Long {
        return pubDate
    }

    /**
     * True for any non-null guid, including an empty string.
     */
    fun hasGuid(): Boolean {
        return guid != null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the runtime class to be exactly ArticleRef, not merely an instance of it.
        if ((other == null) || (ArticleRef::class.java != other.javaClass)) return false
        val that = other as ArticleRef
        return pubDate == that.pubDate
                && title == that.title
                && guid == that.guid
    }

    /**
     * Stricter than equals. Example: two refs with equal title, pubDate and guid but links "a" and
     * "b" are equal under equals, yet matches returns false.
     */
    fun matches(other: Any?): Boolean {
        if (this === other) return true
        if ((other == null) || (ArticleRef::class.java != other.javaClass)) return false
        val that = other as ArticleRef?
        return pubDate == that!!.pubDate
                && title == that.title
                && link == that.link
                && guid == that.guid
    }

    fun setGuid(guid: String?) {
        this.guid = guid
    }

    fun setLink(link: String?) {
        this.link = link
    }

    fun setUuid(uuid: String?) {
        this.uuid = uuid
    }

    fun setPubDate(pubDate: Long) {
        this.pubDate = pubDate
    }

    fun getTitle(): String? {
        return this.title
    }

    fun setTitle(text: String?) {
        this.title = text
    }

    /**
     * Uses the same three fields as equals. Changing title, pubDate or guid through a setter
     * changes the hash, so avoid that while the ref is in a hash-based collection.
     */
    override fun hashCode(): Int
            = Objects.hash(title, pubDate, guid)

    companion object {
    }
}
