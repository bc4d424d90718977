package msa.apps.podcastplayer.sync.parse.model

import com.parse.ParseClassName

/**
 * One subscribed feed, keyed by its feed URL. Null URL or id arguments are ignored.
 */
@ParseClassName("PodSyncParseObject")
class PodSyncParseObject : PrimaryKeyParseObject() {
    override fun getPrimaryKey(): String? = feedUrl

    val feedUrl: String?
        get() = getString(FEED_URL)
    val itunesId: String?
        get() = getString(ITUNES_ID)

    fun isUnSubscribed(): Boolean = getBoolean(IS_UNSUBSCRIBED)

    fun isYouTube(): Boolean = getBoolean(IS_YOU_TUBE)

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
