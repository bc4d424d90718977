/*
 * Maps each subscription kind to a stored integer code and to the screen type it shows.
 */
package msa.apps.podcastplayer.app.subscriptions

import app.ui.common.ScreenType

enum class SubscriptionType(val code: Int, val mediaType: ScreenType) {
    Podcast(0, ScreenType.PODCASTS),
    Radio(1, ScreenType.RADIO_STATIONS),
    TextFeeds(2, ScreenType.TEXT_FEEDS);

    companion object {
        /**
         * An unknown code, such as 7, falls back to Podcast instead of throwing.
         */
        fun fromCode(code: Int): SubscriptionType {
            for (value in values()) {
                if (value.code == code) return value
            }
            return Podcast
        }
    }
}
