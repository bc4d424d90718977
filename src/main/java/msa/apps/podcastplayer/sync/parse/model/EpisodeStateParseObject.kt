/*
 * Parse record for one episode's playback state, keyed by its GUID. It stores the feed, position,
 * percentage played, favorite and hide flags, user notes and chapters, and a time stamp. The
 * getters read columns and the setters write them, skipping null for most strings. populateFrom
 * copies an EpisodeStateCache into this object and adds the episode id only when that id is all
 * digits.
 */
package msa.apps.podcastplayer.sync.parse.model

import android.text.TextUtils
import com.parse.ParseClassName

@ParseClassName("EpisodeStateParseObject")
class EpisodeStateParseObject : PrimaryKeyParseObject() {
    /**
     * Lookups by primary key use the GUID.
     */
    override fun getPrimaryKey(): String? = episodeGuid

    val episodeGuid: String?
        get() = getString(EPISODE_GUID)
    val feedUrl: String?
        get() = getString(FEED_URL)
    val hide: Int
        get() = getInt(HIDE)
    val playedPercentage: Int
        get() = getInt(PLAYED_PERCENTAGE)
    val playedTime: Long
        get() = getLong(PLAYED_TIME)
    val podcastId: String?
        get() = getString(PODCAST_ID)
    val timeStamp: Long
        get() = getLong(TIME_STAMP)
    val userChapters: String?
        get() = getString(USER_CHAPTERS)
    val userNotes: String?
        get() = getString(USER_NOTES)

    /**
     * Reads the favorite column; a column that was never set reads false.
     */
    fun isFavorite(): Boolean = getBoolean(FAVORITE)

    /** The property forms the sync tasks use. */
    @get:JvmName("favoriteFlag") val isFavorite: Boolean get() = isFavorite()
    /**
     * The setter is renamed putEpisodeId on the JVM because its default name would clash with
     * setEpisodeId. Both paths skip null.
     */
    var episodeId: String?
        get() = getString(EPISODE_ID)
        @JvmName("putEpisodeId") set(value) = setEpisodeId(value)

    /**
     * This setter and the other nullable string setters below, except setUserNotes, ignore null,
     * so an existing column keeps its value.
     */
    fun setEpisodeGuid(value: String?) {
        if (value == null) {
            return
        }
        put(EPISODE_GUID, value)
    }

    fun setEpisodeId(value: String?) {
        if (value == null) {
            return
        }
        put(EPISODE_ID, value)
    }

    fun setFavorite(value: Boolean) {
        put(FAVORITE, value)
    }

    fun setFeedUrl(value: String?) {
        if (value == null) {
            return
        }
        put(FEED_URL, value)
    }

    fun setHide(value: Int) {
        put(HIDE, value)
    }

    fun setPlayedPercentage(value: Int) {
        put(PLAYED_PERCENTAGE, value)
    }

    fun setPlayedTime(value: Long) {
        put(PLAYED_TIME, value)
    }

    fun setPodcastId(value: String?) {
        if (value == null) {
            return
        }
        put(PODCAST_ID, value)
    }

    fun setTimeStamp(value: Long) {
        put(TIME_STAMP, value)
    }

    fun setUserChapters(value: String?) {
        if (value == null) {
            return
        }
        put(USER_CHAPTERS, value)
    }

    fun setUserNotes(value: String?) {
        // Null is stored as an empty string, which lets notes be cleared.
        put(USER_NOTES, value ?: "")
    }

    /**
     * Every cache field passes through the setters above, so their null rules apply here too.
     */
    fun populateFrom(episodeState: EpisodeStateCache) {
        setEpisodeGuid(episodeState.episodeGuid)
        setFeedUrl(episodeState.feedUrl)
        setPlayedTime(episodeState.playedTime)
        setPlayedPercentage(episodeState.playedPercentage)
        setTimeStamp(episodeState.timeStamp)
        setFavorite(episodeState.isFavorite)
        setPodcastId(episodeState.podcastId)
        setUserChapters(episodeState.userChapters)
        setUserNotes(episodeState.userNotes)
        setHide(episodeState.hide)
        val episodeId = episodeState.episodeId
        // Only digit-only ids are written. "4521" is stored, while "ep-7" is skipped and leaves
        // any stored id in place.
        if (episodeId != null && TextUtils.isDigitsOnly(episodeId)) {
            setEpisodeId(episodeId)
        }
    }

    companion object {
        private const val EPISODE_ID = "episodeId"
        private const val EPISODE_GUID = "episodeGUID"
        private const val PLAYED_TIME = "playedTime"
        private const val PLAYED_PERCENTAGE = "playedPercentage"
        private const val FAVORITE = "favorite"
        private const val TIME_STAMP = "timeStamp"
        private const val FEED_URL = "feedUrl"
        private const val PODCAST_ID = "podcastId"
        private const val USER_NOTES = "userNotes"
        private const val USER_CHAPTERS = "userChapters"
        private const val HIDE = "hide"
    }
}
