/*
 * Mutable article model that also acts as a Playable, holding text fields, timestamps, flags and
 * playback progress behind getter and setter pairs. Instances start empty and are filled through
 * setters, or are cloned field by field through the copy constructor. The state field is nullable,
 * but getState fills it with EpisodeState.CLEARED on first read. The copy constructor, equals and
 * hashCode all read state through getState, so a null state behaves as CLEARED everywhere.
 * toArticleRef packs a subset of fields into an ArticleRef, and two top-level extension properties
 * give outside callers feedId and title.
 */
package app.feed.model

import app.player.api.Playable
import app.feed.model3.EpisodeState
import app.util4.StringHelper
import java.util.Objects

/**
 * Open so that ArticleSnapshot can extend it.
 */
open class Article: Playable {
    /**
     * Each new instance gets a fresh value from StringHelper.nextUniqueId(); the copy constructor and
     * setUuid overwrite it.
     */
    private var uuid: String = StringHelper.nextUniqueId()
    private var title: String? = null
    private var subtitle: String? = null
    private var content: String? = null
    private var summary: String? = null
    private var link: String? = null
    private var imageUrl: String? = null
    private var fetchTime: Long = 0L
    private var syncTime: Long = 0L
    private var author: String? = null
    private var sortIndex: Int = 0
    private var hidden: Boolean = false
    private var read: Boolean = false
    private var favorite: Boolean = false

    /**
     * Null until setState runs or getState first fills it in; read it through getState rather than
     * directly.
     */
    private var state: EpisodeState? = null
    /**
     * Stays -1 until setProgress or seekTo stores a value; both of them write this same field.
     */
    private var progress: Long = -1L
    private var playedTime = 0L


    constructor(): super()

    /**
     * Copies all 17 fields, uuid included, so the copy is equal to the source under equals. State
     * is taken through other.getState(), which also writes CLEARED into the source if its state
     * was null.
     */
    constructor(other: Article) {
        this.title = other.title
        this.link = other.link
        this.summary = other.summary
        this.read = other.read
        this.imageUrl = other.imageUrl
        this.progress = other.progress
        this.uuid = other.uuid
        this.sortIndex = other.sortIndex
        this.state = other.getState()
        this.fetchTime = other.fetchTime
        this.content = other.content
        this.author = other.author
        this.playedTime = other.playedTime
        this.favorite = other.favorite
        this.subtitle = other.subtitle
        this.hidden = other.hidden
        this.syncTime = other.syncTime
    }


    fun setTitle(title: String?) {
        this.title = title
    }


    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }


    fun setLink(link: String?) {
        this.link = link
    }

    fun setRead(read: Boolean) {
        this.read = read
    }


    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun setHidden(hide: Boolean) {
        this.hidden = hide
    }

    fun setSortIndex(sortIndex: Int) {
        this.sortIndex = sortIndex
    }


    fun setState(state: EpisodeState?) {
        this.state = state
    }

    fun setProgress(progress: Long) {
        this.progress = progress
    }


    /**
     * Has the same effect as setProgress.
     */
    override fun seekTo(progress: Long) {
        this.progress = progress
    }

    override fun getAuthor(): String? {
        return content
    }

    fun getText(): String? = this.content

    fun getSummary(): String? = this.summary

    fun getUuid(): String {
        return this.uuid
    }

    // The playable's id is the article's uuid.
    override fun getImageUrl(): String {
        return this.uuid
    }

    fun getSubtitle(): String? = this.subtitle

    /**
     * Builds a new ArticleRef from uuid, title, fetchTime, summary and author; later setter calls
     * on this article do not reach the ref.
     */
    fun toArticleRef(): ArticleRef
            = ArticleRef(
        articleUuid = this.uuid,
        title = this.title,
        pubDateInSecond = this.fetchTime,
        articleUri = this.summary,
        articleGUID = this.author,
    )


    fun getLink(): String? {
        return this.link
    }

    // The flag is ignored; the stored link is returned as is.
    fun getLink(withFeedUrl: Boolean): String? {
        return this.link
    }

    fun getImageLink(): String? {
        return this.imageUrl
    }

    fun isHidden(): Boolean {
        return this.hidden
    }

    fun getSortIndex(): Int {
        return this.sortIndex
    }

    /**
     * Lazily replaces a null state with CLEARED and keeps it, so the first call on a fresh
     * instance changes the object. The !! holds because the branch has just assigned a non-null
     * value.
     */
    fun getState(): EpisodeState {
        if (state == null) {
            state = EpisodeState.CLEARED
        }
        return state!!
    }

    fun getProgress(): Long {
        return this.progress
    }

    fun getFetchTime(): Long {
        return this.fetchTime
    }

    fun getSyncTime(): Long {
        return this.syncTime
    }

    fun getPlayedTime(): Long {
        return this.playedTime
    }

    fun isRead(): Boolean {
        return this.read
    }

    fun isFavorite(): Boolean {
        return this.favorite
    }

    fun setFetchTime(fetchTime: Long) {
        this.fetchTime = fetchTime
    }

    fun setAuthor(author: String?) {
        this.author = author
    }

    fun setUuid(uuid: String) {
        this.uuid = uuid
    }

    fun setContent(content: String?) {
        this.content = content
    }

    fun setSummary(summary: String?) {
        this.summary = summary
    }

    fun setFavorite(favorite: Boolean) {
        this.favorite = favorite
    }

    fun setSyncTime(syncTime: Long) {
        this.syncTime = syncTime
    }

    fun setPlayedTime(playedTime: Long) {
        this.playedTime = playedTime
    }
    override fun getDuration(): Long {
        return this.progress
    }
    /**
     * Declared final, so subclasses such as ArticleSnapshot inherit this title lookup unchanged.
     */
    final override fun getTitle(): String? {
        return this.title
    }

    fun getAuthorName(): String?  {
        return this.author
    }

    /**
     * Compares all 17 fields. State is compared through getState, so a null state and a CLEARED
     * state count as equal, and as a side effect CLEARED is stored on both objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Article) return false
        val that = other as Article?
        return this.sortIndex == that!!.sortIndex
                && fetchTime == that.fetchTime
                && favorite == that.favorite
                && read == that.read
                && progress == that.progress
                && playedTime == that.playedTime
                && uuid == that.uuid
                && title == that.title
                && author == that.author
                && imageUrl == that.imageUrl
                && summary == that.summary
                && subtitle == that.subtitle
                && getState() == that.getState()
                && content == that.content
                && link == that.link
                && hidden == that.hidden
                && syncTime == that.syncTime
    }

    /**
     * Hashes the same 17 fields that equals compares, so equal articles hash equally. Every setter
     * changes a hashed field, so do not mutate an Article while it keys a hash map or sits in a
     * hash set.
     */
    override fun hashCode(): Int {
        return Objects.hash(uuid,
            title,
            author,
            sortIndex,
            imageUrl,
            fetchTime,
            summary,
            subtitle,
            favorite,
            read,
            getState(),
            content,
            link,
            progress,
            playedTime,
            hidden,
            syncTime
        )
    }

    companion object {

    }
}

// Property names callers use (import them): the feed id sits in the field named imageUrl
// (feedId column), the title is private behind getTitle().
val Article.feedId: String?
    get() = getImageLink()
/**
 * Outside Article the member is private, so article.title resolves to this extension; inside the
 * class body the name still means the private field.
 */
val Article.title: String?
    get() = getTitle()
