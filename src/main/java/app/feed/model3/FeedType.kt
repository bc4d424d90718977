/*
 * Feed kinds with an integer code and a syncable flag; only Podcast and YouTube set the flag.
 */
package app.feed.model3

enum class FeedType(val code: Int, val isSyncable: Boolean) {
    Podcast(0, true),
    YouTube(1, true),
    VirtualPodcast(2, false),
    Radio(3, false);

    companion object {

        /**
         * Unknown codes return Podcast.
         */
        fun fromCode(code: Int): FeedType {
            for (value in values()) {
                if (value.code == code) return value
            }
            return Podcast
        }
    }
}
