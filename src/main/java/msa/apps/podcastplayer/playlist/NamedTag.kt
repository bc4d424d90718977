/*
 * Models a named tag of one of several types, with an id, a name, a free-form metadata string, a
 * display order, a priority and a timestamp. It crosses processes as a Parcel and crosses devices
 * as JSON through toJson and fromJson, which carry every field except the id. The parsed SyncData
 * then either builds a new tag or is applied onto an existing one. Equality and hashing cover all
 * seven fields, while sorting looks only at the name. PlaylistTag extends it and keeps its own
 * settings inside metadata.
 */
package msa.apps.podcastplayer.playlist

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

/**
 * Tag. Hold a tag id, tag name, and tag type.
 */
open class NamedTag(val tagId: Long,
                    var tagName: String,
                    val type: TagType,
                    var metadata: String?,
                    var showOrder: Long,
                    var priority: Int): Comparable<NamedTag>, Parcelable {
    /**
     * timeStamp is not a primary constructor parameter, so it starts at 0. Only the Parcel,
     * SyncData and copy constructors set it explicitly.
     */
    var timeStamp: Long = 0

    enum class TagType(val value: Int) {
        Playlist(0),
        Podcast(1),
        Radio(2),
        EpisodeFilter(3),
        TextFeed(4),
        Genre(5);

        companion object Finder {
            /**
             * An unknown code maps to Playlist, so fromValue(9) gives Playlist.
             */
            fun fromValue(value: Int): TagType = TagType.values().firstOrNull { it.value == value } ?: Playlist
        }
    }

    /**
     * Reads fields in writeToParcel's order, with a null name becoming an empty string. The
     * timestamp, written last, is read in the body after the delegated reads.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString() ?: "",
            TagType.fromValue(source.readInt()),
            source.readString(),
            source.readLong(),
            source.readInt()
    ) {
        timeStamp = source.readLong()
    }
    /**
     * The short constructors start with empty metadata and timestamp 0, and this one also sets
     * priority to 0.
     */
    constructor(tagName: String, tagId: Long, showOrder: Long, type: TagType) : this(tagId, tagName, type, "", showOrder, 0)
    constructor(tagName: String, tagId: Long, showOrder: Long, type: TagType, priority: Int) : this(tagId, tagName, type, "", showOrder, priority)
    /**
     * SyncData carries no id, so the current time in milliseconds becomes the new tag's id.
     */
    constructor(syncData: SyncData) : this(System.currentTimeMillis(), syncData.tagName, syncData.type, syncData.metadata, syncData.showOrder, syncData.priority) {
        this.timeStamp = syncData.timeStamp
    }
    constructor(other: NamedTag) : this(other.tagId, other.tagName, other.type, other.metadata, other.showOrder, other.priority) {
        this.timeStamp = other.timeStamp
    }

    /**
     * Writes every field except tagId. Under org.json, a null metadata leaves its key out, which
     * fromJson then reads back as an empty string.
     */
    fun toJson(): String {
        try {
            val jsonObj = JSONObject()
            jsonObj.put("priority", this.priority)
            jsonObj.put("tagName", this.tagName)
            jsonObj.put("type", this.type.value)
            jsonObj.put("metadata", this.metadata)
            jsonObj.put("showOrder", this.showOrder)
            jsonObj.put("timeStamp", this.timeStamp)
            return jsonObj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only after a JSON error; the bare name is not a JSON object, so fromJson returns
        // null for it.
        return tagName
    }

    /**
     * Overwrites everything except tagId and type, so the local id stays and a different type in
     * syncData is ignored.
     */
    fun applySyncData(syncData: SyncData) {
        this.tagName = syncData.tagName
        this.metadata = syncData.metadata
        this.priority = syncData.priority
        this.showOrder = syncData.showOrder
        this.timeStamp = syncData.timeStamp
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Orders by case-sensitive name only, so two tags with the same name but different types
     * compare as 0 even though equals tells them apart.
     */
    override operator fun compareTo(other: NamedTag): Int {
        return this.tagName.compareTo(other.tagName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check keeps a NamedTag from equaling a PlaylistTag with the same fields.
        if (other == null || javaClass != other.javaClass) return false
        other as NamedTag
        return tagId == other.tagId &&
                showOrder == other.showOrder &&
                priority == other.priority &&
                tagName == other.tagName &&
                type == other.type &&
                metadata == other.metadata &&
                timeStamp == other.timeStamp
    }

    override fun hashCode(): Int {
        return Objects.hash(tagId, tagName, type, metadata, showOrder, priority, timeStamp)
    }

    /**
     * Combines the name and type code, for example "News@1" for a Podcast tag named News; the id
     * is not part of the key.
     */
    val tagKey
        get() = "${tagName}@${type.value}"

    override fun toString(): String {
        return tagName
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.tagId)
        dest.writeString(this.tagName)
        dest.writeInt(this.type.value)
        dest.writeString(this.metadata)
        dest.writeLong(this.showOrder)
        dest.writeInt(this.priority)
        dest.writeLong(this.timeStamp)
    }

    data class SyncData(val tagName: String,
                        val type: TagType,
                        val priority: Int,
                        val metadata: String,
                        val timeStamp: Long,
                        val showOrder: Long)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NamedTag> = object : Parcelable.Creator<NamedTag> {
            override fun createFromParcel(source: Parcel): NamedTag {
                return NamedTag(source)
            }

            override fun newArray(size: Int): Array<NamedTag?> {
                return arrayOfNulls(size)
            }
        }

        fun fromSyncData(json: String?): SyncData? = fromJson(json)

        /**
         * Malformed JSON returns null. Missing keys fall back to 0 or an empty string, a missing
         * type falls back to Playlist, and a missing showOrder takes the current time.
         */
        fun fromJson(json: String?): SyncData? {
            try {
                val jsonObj = JSONObject(json)
                val priority = jsonObj.optInt("priority")
                val type = TagType.fromValue(jsonObj.optInt("type"))
                val tagName = jsonObj.optString("tagName")
                val metadata = jsonObj.optString("metadata")
                val timeStamp = jsonObj.optLong("timeStamp")
                val showOrder = jsonObj.optLong("showOrder", System.currentTimeMillis())
                return SyncData(tagName, type, priority, metadata, timeStamp, showOrder)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
