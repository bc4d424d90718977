/*
 * Parse record for one podcast subscription, keyed by feed URL. It holds an iTunes id and flags
 * for unsubscribed and YouTube feeds. The properties call the explicit setters and getters, and
 * their JVM names are changed so they do not clash with those functions.
 */
package msa.apps.podcastplayer.sync.parse.model

import com.parse.ParseClassName

@ParseClassName("PodSyncParseObject")
class PodSyncParseObject : PrimaryKeyParseObject() {
    /**
     * Lookups by primary key use the feed URL.
     */
    override fun getPrimaryKey(): String? = feedUrl

    var feedUrl: String?
        get() = getString(FEED_URL)
        @JvmName("putFeedUrl") set(value) = setFeedUrl(value)
    var itunesId: String?
        get() = getString(ITUNES_ID)
        @JvmName("putItunesId") set(value) = setItunesId(value)

    /**
     * A flag that was never set reads false.
     */
    fun isUnSubscribed(): Boolean = getBoolean(IS_UNSUBSCRIBED)

    fun isYouTube(): Boolean = getBoolean(IS_YOU_TUBE)

    /** The property forms the sync task uses. */
    var isUnSubscribed: Boolean
        @JvmName("unSubscribedFlag") get() = isUnSubscribed()
        @JvmName("putUnSubscribed") set(value) = setUnSubscribed(value)
    var isYouTube: Boolean
        @JvmName("youTubeFlag") get() = isYouTube()
        @JvmName("putYouTube") set(value) = setYouTube(value)

    /**
     * A null URL is ignored and the stored one stays; setItunesId behaves the same way.
     */
    fun setFeedUrl(value: String?) {
        if (value == null) {
            return
        }
        put(FEED_URL, value)
    }

    fun setItunesId(value: String?) {
        if (value == null) {
            return
        }
        put(ITUNES_ID, value)
    }

    fun setUnSubscribed(unSubscribed: Boolean) {
        put(IS_UNSUBSCRIBED, unSubscribed)
    }

    fun setYouTube(youTube: Boolean) {
        put(IS_YOU_TUBE, youTube)
    }

    companion object {
        private const val FEED_URL = "feedUrl"
        private const val ITUNES_ID = "itunesId"
        private const val IS_UNSUBSCRIBED = "isUnSubscribed"
        private const val IS_YOU_TUBE = "isYouTube"
    }
}
