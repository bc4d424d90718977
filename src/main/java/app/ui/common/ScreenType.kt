/*
 * Lists screens with a stable integer code and a child-view flag, maps codes back to entries, and
 * marks which screens are roots. The codes step by 10 and have gaps. fromValue is the only reverse
 * lookup.
 */
package app.ui.common

enum class ScreenType constructor(private val value: Int, private val isChildView: Boolean) {
    TOP_CHARTS_OF_GENRE(10, isChildView = false),
    TOP_CHARTS(20, isChildView = false),
    SINGLE_PODCAST_EPISODES(30, isChildView = false),
    DOWNLOADS(40, isChildView = false),
    POD_PLAYING(50, isChildView = true),
    PLAYLISTS(60, isChildView = false),
    MINI_PLAYER(70, isChildView = true),
    CAR_MODE(80, isChildView = false),
    HISTORY(90, isChildView = false),
    PODCASTS(100, isChildView = true),
    EPISODE_INFO(110, isChildView = true),
    PLAYBACK_CONTROL(120, isChildView = true),
    SEARCH(130, isChildView = true),
    RADIO_STATIONS(140, isChildView = true),
    MULTI_PODCASTS_EPISODES(150,  false),
    DISCOVER_PAGE(160, isChildView = false),
    UP_NEXT(170, isChildView = false),
    SIDE_NAVIGATION_CONTENT(180, isChildView = true),
    SUBSCRIPTIONS(190, isChildView = false),
    TEXT_FEEDS(200, isChildView = true),
    SINGLE_TEXT_FEED(210, isChildView = false),
    TEXT_FEED_ENTRY_DETAIL(220, isChildView = true),
    DISCOVER_LISTS(240, isChildView = true),
    ALARMS(250, isChildView = false),
    VIDEO_PLAYER(260, isChildView = false),
    MAIN_FRAME(270, isChildView = false),
    MY_REVIEWS(280, isChildView = false),
    MY_REVIEWS_UNREVIEWED(300, isChildView = true),
    MY_REVIEWS_POSTED(310, isChildView = true);

    companion object {
        /**
         * first throws when no entry matches; the exception is caught, so unknown codes fall back
         * to PODCASTS, and fromValue(230) returns PODCASTS.
         */
        fun fromValue(value: Int): ScreenType {
            return try {
                ScreenType.values().first { it.value == value }
            } catch (e: Exception) {
                PODCASTS
            }
        }
    }

    /**
     * Each enum entry is one shared instance, so this value is process-wide state seen by every
     * caller of that entry.
     */
    private var parentScreen: ScreenType? = null

    fun isRootScreen() = (this == SUBSCRIPTIONS || this == MULTI_PODCASTS_EPISODES || this == DOWNLOADS || this == PLAYLISTS
            || this == DISCOVER_PAGE || this == HISTORY || this == UP_NEXT)

    /**
     * Only SUBSCRIPTIONS reports its stored parent; every other entry returns null even after
     * setParentScreen.
     */
    fun getParentScreen(): ScreenType? = if (this == SUBSCRIPTIONS) parentScreen else null

    fun isChildView() = isChildView

    fun setParentScreen(screenType: ScreenType?) {
        parentScreen = screenType
    }

    fun getValue() = value

}
