/*
 * Models a playable radio program as mutable stream, station and descriptive fields plus a show
 * order. The player sees it through PlayableItem, and media sessions see it through
 * toMediaMetadata. Instances come from the primary constructor, the copy constructor or Builder,
 * which makes a uuid from tuneId or the tune URL when none is given. copyFrom and the copy
 * constructor assign the same fields, so both must change when a field is added. isSameProgram,
 * equals and hashCode each list fields too, and isSameProgram covers more of them. The Codec
 * companion builds ids and turns schedule entries to and from a JSON string.
 */
package app.media.program

import android.support.v4.media.MediaMetadataCompat
import app.player.api.PlayableItem
import app.radio.ScheduleEntry
import app.util4.Base64Codec
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Only uuid and title are non-null here. fallbackUrl, the descriptive fields, the times, key and
 * the schedule start empty and are set afterwards.
 */
class RadioProgram(
        bitrate: String?,
        formats: String?,
        image: String?,
        uuid: String,
        title: String,
        tuneId: String?,
        tuneUrl: String?
) : PlayableItem {

    override var uuid: String = uuid
    var selected: Boolean = false
    /**
     * Second name for selected; the JvmName renames its setter so it does not clash with the
     * setSelected setter generated for selected.
     */
    var isSelected: Boolean
        get() = selected
        @JvmName("setIsSelected") set(v) { selected = v }
    override var title: String? = title

    var tuneUrl: String? = tuneUrl
    var fallbackUrl: String? = null
    var tuneId: String? = tuneId
    var bitrate: String? = bitrate
    var formats: String? = formats
    var image: String? = image
    var shortDesc: String? = null
    var artist: String? = null
    var genre: String? = null
    var host: String? = null
    var description: String? = null
    var sponsor: String? = null
    var website: String? = null
    var contact: String? = null
    var scheduleItems: Collection<ScheduleEntry>? = null
    /**
     * startTime and endTime default to 0 and are compared only by isSameProgram, not by equals or
     * hashCode.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    /**
     * Backs getShowOrder and starts at -1 until a value is set.
     */
    private var showOrder: Long = -1
    override fun getShowOrder(): Long {
        return showOrder
    }

    /**
     * imageUrl and artwork both read image, so they change with it.
     */
    val imageUrl: String?
        get() = image

    override val artwork: String?
        get() = image

    /**
     * Always the same value as uuid, which is non-null despite this nullable type.
     */
    val radioUuid: String?
        get() = uuid

    override fun setShowOrder(i: Long) {
        showOrder = i
    }

    /**
     * Always empty; no field feeds it.
     */
    val summary: String
        get() = ""
    var key: String? = null

    /**
     * True when at least one of the eight descriptive fields is non-empty; title, image and the
     * URL fields do not count.
     */
    fun hasMetadata(): Boolean {
        return !(artist.isNullOrEmpty() &&
                host.isNullOrEmpty() &&
                description.isNullOrEmpty() &&
                sponsor.isNullOrEmpty() &&
                website.isNullOrEmpty() &&
                genre.isNullOrEmpty() &&
                shortDesc.isNullOrEmpty() &&
                contact.isNullOrEmpty())
    }

    fun hasTuneId(): Boolean {
        return !tuneId.isNullOrEmpty()
    }

    /**
     * Passes other's values to the primary constructor with a null title turned into an empty one,
     * then reassigns every field, restoring a null title and copying the fields the primary
     * constructor leaves at defaults. scheduleItems is shared by reference, not copied.
     */
    constructor(other: RadioProgram) : this(
            other.bitrate,
            other.formats,
            other.image,
            other.uuid,
            other.title.orEmpty(),
            other.tuneId,
            other.tuneUrl
    ) {
        uuid = other.uuid
        selected = other.selected
        title = other.title
        tuneUrl = other.tuneUrl
        fallbackUrl = other.fallbackUrl
        tuneId = other.tuneId
        bitrate = other.bitrate
        formats = other.formats
        image = other.image
        shortDesc = other.shortDesc
        artist = other.artist
        genre = other.genre
        host = other.host
        description = other.description
        sponsor = other.sponsor
        website = other.website
        contact = other.contact
        scheduleItems = other.scheduleItems
        startTime = other.startTime
        endTime = other.endTime
        showOrder = other.showOrder
        key = other.key
    }

    /**
     * Prefers tuneId; when it is null or empty this returns fallbackUrl, which may itself be null,
     * and tuneUrl is never used. E.g. tuneId "" with fallbackUrl "x" gives "x".
     */
    val playbackId: String?
        get() {
            return when {
                tuneId.isNullOrEmpty() -> fallbackUrl
                else -> tuneId
            }
        }

    /**
     * title fills both the album and title keys and uuid becomes the media id; the URL, schedule
     * and description fields are not carried over.
     */
    fun toMediaMetadata(): MediaMetadataCompat {
        return MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, uuid)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, image)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .build()
    }

    /**
     * Broader than equals: it also compares startTime, endTime and scheduleItems, the last with
     * the collection's own equals.
     */
    fun isSameProgram(other: RadioProgram?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (selected != other.selected) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (showOrder != other.showOrder) return false
        if (uuid != other.uuid) return false
        if (title != other.title) return false
        if (tuneUrl != other.tuneUrl) return false
        if (fallbackUrl != other.fallbackUrl) return false
        if (tuneId != other.tuneId) return false
        if (bitrate != other.bitrate) return false
        if (formats != other.formats) return false
        if (image != other.image) return false
        if (shortDesc != other.shortDesc) return false
        if (artist != other.artist) return false
        if (genre != other.genre) return false
        if (host != other.host) return false
        if (description != other.description) return false
        if (sponsor != other.sponsor) return false
        if (website != other.website) return false
        if (contact != other.contact) return false
        if (key != other.key) return false
        if (scheduleItems != other.scheduleItems) return false
        return true
    }

    /**
     * Assigns the same fields in the same way as the copy constructor, so the two lists must stay
     * in step; scheduleItems is shared, not copied.
     */
    fun copyFrom(other: RadioProgram) {
        uuid = other.uuid
        selected = other.selected
        title = other.title
        tuneUrl = other.tuneUrl
        fallbackUrl = other.fallbackUrl
        tuneId = other.tuneId
        bitrate = other.bitrate
        formats = other.formats
        image = other.image
        shortDesc = other.shortDesc
        artist = other.artist
        genre = other.genre
        host = other.host
        description = other.description
        sponsor = other.sponsor
        website = other.website
        contact = other.contact
        scheduleItems = other.scheduleItems
        startTime = other.startTime
        endTime = other.endTime
        showOrder = other.showOrder
        key = other.key
    }

    /**
     * Requires the exact same runtime class and leaves out startTime, endTime and scheduleItems,
     * so programs that differ only in those are equal. hashCode uses the same fields, keeping the
     * hashes of equal objects equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as RadioProgram?
        if (selected != that!!.selected) return false
        if (showOrder != that.showOrder) return false
        if (uuid != that.uuid) return false
        if (title != that.title) return false
        if (tuneUrl != that.tuneUrl) return false
        if (fallbackUrl != that.fallbackUrl) return false
        if (tuneId != that.tuneId) return false
        if (bitrate != that.bitrate) return false
        if (formats != that.formats) return false
        if (this@RadioProgram.image != that.image) return false
        if (shortDesc != that.shortDesc) return false
        if (artist != that.artist) return false
        if (genre != that.genre) return false
        if (host != that.host) return false
        if (description != that.description) return false
        if (sponsor != that.sponsor) return false
        if (website != that.website) return false
        if (key != that.key) return false

        return if (contact != that.contact) false else true

    }

    override fun hashCode(): Int {
        // Starts from uuid, which is non-null, then folds in each field with the multiplier 31; a
        // null field adds 0.
        var result = uuid.hashCode()
        result = 31 * result + if (selected) 1 else 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (tuneUrl?.hashCode() ?: 0)
        result = 31 * result + (fallbackUrl?.hashCode() ?: 0)
        result = 31 * result + (tuneId?.hashCode() ?: 0)
        result = 31 * result + (bitrate?.hashCode() ?: 0)
        result = 31 * result + (formats?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (shortDesc?.hashCode() ?: 0)
        result = 31 * result + (artist?.hashCode() ?: 0)
        result = 31 * result + (genre?.hashCode() ?: 0)
        result = 31 * result + (host?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (sponsor?.hashCode() ?: 0)
        result = 31 * result + (website?.hashCode() ?: 0)
        result = 31 * result + (contact?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        // Folds the 64-bit show order into 32 bits the way Long.hashCode does. For -1,
        // 0xFFFFFFFFFFFFFFFF xor 0x00000000FFFFFFFF is 0xFFFFFFFF00000000, whose low 32 bits give
        // 0.
        result = 31 * result + (showOrder xor showOrder.ushr(32)).toInt()
        return result
    }
    /**
     * A null title prints as an empty string.
     */
    override fun toString(): String {
        return title.orEmpty()
    }

    /**
     * Collects the seven constructor arguments, any of which may stay null. build2 supplies a uuid
     * and an empty title when they are missing.
     */
    class Builder {
        private var bitrate: String? = null
        private var formats: String? = null
        private var image: String? = null
        private var uuid: String? = null
        private var title: String? = null
        private var tuneId: String? = null
        private var tuneUrl: String? = null

        fun setBitrate(bitrate: String?): Builder {
            this.bitrate = bitrate
            return this
        }

        fun setFormats(formats: String?): Builder {
            this.formats = formats
            return this
        }

        fun setImage(image: String?): Builder {
            this.image = image
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setTuneId(tuneId: String?): Builder {
            this.tuneId = tuneId
            return this
        }

        fun setTuneUrl(tuneUrl: String?): Builder {
            this.tuneUrl = tuneUrl
            return this
        }

        fun setUuid(uuid: String?): Builder {
            this.uuid = uuid
            return this
        }

        /**
         * build delegates to build2. Each call returns a new RadioProgram and leaves the builder's
         * values in place, so the builder can be reused.
         */
        fun build(): RadioProgram = build2()

        fun build2(): RadioProgram {
            // A null or empty uuid is replaced by a generated id. E.g. tuneId "s123" gives
            // "PRRadioUserRadios123"; with no tuneId, the tune URL is encoded instead, or an empty
            // string if that URL is null.
            val id = when {
                uuid.isNullOrEmpty() -> buildStreamId(tuneId, tuneUrl.orEmpty())
                else -> uuid.orEmpty()
            }
            return RadioProgram(
                    bitrate,
                    formats,
                    image,
                    id,
                    title.orEmpty(),
                    tuneId,
                    tuneUrl)
        }
    }

    companion object Codec {
        /**
         * The suffix is tuneId when it is non-empty, otherwise Base64Codec.encode of streamUrl.
         * The result always carries the PRRadioUserRadio prefix.
         */
        fun buildStreamId(tuneId: String?, streamUrl: String): String {
            val idSuffix = if (tuneId.isNullOrEmpty()) {
                Base64Codec.encode(streamUrl)
            } else {
                tuneId
            }
            return "PRRadioUserRadio$idSuffix"
        }

        /**
         * Wraps each entry's toJson output in an array stored under "scheduleItems". Null input,
         * or a JSONException, returns null. An empty collection gives an object holding an empty
         * array.
         */
        fun serializeSchedule(items: Collection<ScheduleEntry>?): String? {
            if (items != null) {
                try {
                    val json = JSONObject()
                    val jsonItems = JSONArray()
                    for (item in items) {
                        jsonItems.put(item.toJson())
                    }
                    json.put("scheduleItems", jsonItems)
                    return json.toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return null
        }

        /**
         * Reverses serializeSchedule and never returns null. Null or empty input, unparseable
         * JSON, or a scheduleItems key that is missing or not an array each give an empty list.
         * Entries that throw or come back null from fromJson are skipped, and the rest are kept in
         * order.
         */
        fun parseSchedule(json: String?): Collection<ScheduleEntry> {
            val result = LinkedList<ScheduleEntry>()
            if (json.isNullOrEmpty()) {
                return result
            }
            var value: JSONObject? = null
            try {
                value = JSONObject(json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (value == null) {
                return result
            }
            val scheduleItems = value.optJSONArray("scheduleItems")
            if (scheduleItems != null) {
                for (i in 0 until scheduleItems.length()) {
                    var entry: ScheduleEntry? = null
                    try {
                        entry =
                                ScheduleEntry.fromJson(scheduleItems.getJSONObject(i))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (entry != null) {
                        result.add(entry)
                    }
                }
            }
            return result
        }
    }
}
