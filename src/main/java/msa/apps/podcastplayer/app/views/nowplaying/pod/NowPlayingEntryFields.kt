package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.chapter.Chapter
import app.episode.model.PlaylistEntry
import app.playback.MediaPlayerManager
import app.playqueue.PlaylistType
import app.ui.common.ScreenType

/*
 * The names under which the now-playing screens read the playing episode's row (Episode_R4 columns
 * podUUID, episodeUUID, playedTime, playProgress, durationTimeInSeconds and the chapters), over the
 * accessors PlaylistEntry holds them under.
 */
internal val PlaylistEntry.podUUID: String? get() = title2
internal val PlaylistEntry.episodeUUID: String get() = getGuid()
internal var PlaylistEntry.playedTime: Long
    get() = addedTime
    set(value) { setPlayedTime(value) }
internal var PlaylistEntry.playedPercentage: Int
    get() = sortIndex
    set(value) { setPlayProgress(value) }
internal var PlaylistEntry.durationTimeInSecond: Long
    get() = getPubDate()
    set(value) { setDurationTimeInSeconds(value) }
internal val PlaylistEntry.chapters: List<Chapter>? get() = getAllChapters()
internal val PlaylistEntry.isFavorite: Boolean get() = played

/** The chapters the player publishes belong to the item it plays. */
internal val Chapter.episodeUuid: String? get() = MediaPlayerManager.currentUuid

/** The screen that lists the episodes a play queue was built from. */
internal val PlaylistType.viewType: ScreenType
    get() = when (this) {
        PlaylistType.Playlists -> ScreenType.PLAYLISTS
        PlaylistType.Podcast -> ScreenType.SINGLE_PODCAST_EPISODES
        PlaylistType.Downloads -> ScreenType.DOWNLOADS
        PlaylistType.Favorites, PlaylistType.MostRecent, PlaylistType.Unplayed, PlaylistType.UserFilter -> ScreenType.MULTI_PODCASTS_EPISODES
        PlaylistType.SearchList -> ScreenType.SEARCH
        PlaylistType.RadioStreaming -> ScreenType.RADIO_STATIONS
        PlaylistType.UpNext -> ScreenType.UP_NEXT
    }
