/*
 * Holds a station's title, ids and URLs, where streamUrl and tuneUrl read back a fallback when
 * their stored value is null or empty. Stations sort by uuid and are compared field by field with
 * isSameStation.
 */
package app.db.entity

class StationInfo : Comparable<StationInfo> {
    var title: String? = null
    var uuid: String? = null
    var path: String? = null

    // Stored value; the public getter falls back to the encoded path
    private var rawStreamUrl: String? = null
    var streamUrl: String?
        get() = if (rawStreamUrl.isNullOrEmpty()) encodedPath
        else rawStreamUrl
        set(value) {
            rawStreamUrl = value
        }

    var imageUrl: String? = null
    var fallbackUrl: String? = null

    // Stored value; the public getter falls back to fallbackUrl
    private var rawTuneUrl: String? = null
    var tuneUrl: String?
        get() = if (rawTuneUrl.isNullOrEmpty()) fallbackUrl
        else rawTuneUrl
        set(value) {
            rawTuneUrl = value
        }
    /**
     * Recomputed from path on every read through Podcast.Factory.parseRepublicId, so streamUrl's
     * fallback follows later changes to path.
     */
    val encodedPath: String?
        get() {
            return Podcast.Factory.parseRepublicId(path)
        }

    // Compares the stored values, not the fallbacks; path is not compared
    fun isSameStation(other: StationInfo?): Boolean {
        if (this === other) return true
        if (other == null)
            return false
        if (title != other.title)
            return false
        if (uuid != other.uuid)
            return false
        if (rawStreamUrl != other.rawStreamUrl)
            return false
        if (imageUrl != other.imageUrl)
            return false
        if (fallbackUrl != other.fallbackUrl)
            return false
        if (rawTuneUrl != other.rawTuneUrl)
            return false
        return true
    }

    /**
     * Goes through the getter, so a station with no stored stream URL still counts when
     * encodedPath is non-empty.
     */
    fun hasStreamUrl(): Boolean {
        return !streamUrl.isNullOrEmpty()
    }

    /**
     * A null uuid sorts as an empty string, so it comes before any non-empty uuid; e.g. null
     * against "a" gives a negative result.
     */
    override fun compareTo(other: StationInfo): Int {
        return try {
            val a = uuid.orEmpty()
            val b = other.uuid.orEmpty()
            a.compareTo(b)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
