/*
 * Abstract base for timed chapter markers, each holding a start position, optional title, picture
 * and link URL, and ordered by start. Subclasses supply a ChapterType, which toJson writes under
 * "ChapterType" so that parse can build the matching subclass and let it read the remaining fields
 * back. Equality and hashing use only runtime class, start and title.
 */
package app.chapter

import org.json.JSONException
import org.json.JSONObject

abstract class Chapter : Comparable<Chapter> {

    var title: String? = null
    var start: Long = 0
    var picture: ByteArray? = null
    var url: String? = null

    constructor() : super()

    constructor(start: Long) {
        this.start = start
    }

    constructor(start: Long, title: String?) {
        this.start = start
        this.title = title
    }

    abstract fun copy(): Chapter

    /**
     * Copies references as they are, so the picture array is shared with the source chapter.
     */
    constructor(chapter: Chapter) : super() {
        this.start = chapter.start
        this.title = chapter.title
        this.picture = chapter.picture
        this.url = chapter.url
    }

    abstract val chapterType: ChapterType

    /**
     * getLong throws JSONException when "start" is absent, while optString does not throw for a
     * missing title.
     */
    @Throws(JSONException::class)
    open fun readFromJson(jObj: JSONObject) {
        this.title = jObj.optString("title")
        this.start = jObj.getLong("start")
    }

    /**
     * Picture and url are not written, so they are lost in a toJson/parse round trip.
     */
    @Throws(JSONException::class)
    open fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("ChapterType", chapterType.getCode())
            json.put("title", title)
            json.put("start", start)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * Orders by start only, so chapters with equal starts compare as 0 even when equals is false.
     */
    override fun compareTo(other: Chapter): Int {
        return start.compareTo(other.start)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val chapter = other as Chapter
        if (start != chapter.start) {
            return false
        }
        return if (title != chapter.title) false else true

    }

    /**
     * Folds the 64-bit start into an int as Long.hashCode does, then adds the title hash, matching
     * the fields equals checks.
     */
    override fun hashCode(): Int {
        return 31 * (start xor (start ushr 32)).toInt() + if (title != null) title.hashCode() else 0
    }

    companion object {

        @JvmStatic
        @Throws(JSONException::class)
        fun parse(jObj: JSONObject): Chapter {
            val type = ChapterType.fromCode(jObj.getInt("ChapterType"))
            val chapter: Chapter
            // Each ChapterType maps to one concrete class, and readFromJson then runs on that
            // subclass.
            when (type) {
                ChapterType.ID3Chapter -> chapter = Id3Chapter()
                ChapterType.IcyMetadata -> chapter = MediaTitleInfo()
                ChapterType.MP4Chapter -> chapter = Mp4Chapter()
                ChapterType.PSCChapter -> chapter = EpisodeChapter()
                ChapterType.TextChapter -> chapter = TextChapter()
                ChapterType.UserChapter -> chapter = ChapterItem()
                ChapterType.VorbisComment -> chapter = VorbisChapter()
            }
            chapter.readFromJson(jObj)
            return chapter
        }
    }

}
