/*
 * Exposes the app's settings as typed properties over the default SharedPreferences. Each getter
 * reads its key with a default and maps stored codes, ordinals, names or strings to the app's
 * enums, and each setter goes through put, which picks the typed editor call or removes the key on
 * null. Many members are aliases that read or write the same key under another name, and JvmName
 * annotations keep property getters from clashing on the JVM with the explicit get and is
 * functions beside them. A few values live only in memory: the play-mode override, the applied
 * theme, the dual-pane, main-activity and sync-suppression flags, and the set of changed keys.
 * Per-tag display settings and playlist sorting are loaded from JSON once, when the object is
 * first used, and written back by the save functions.
 */
package app.ids

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.download.DownloadFilter
import app.feed.dedup.DisplayType
import app.feed.dedup.SortOrder
import app.feed.dedup.UpdateFrequency
import app.feed.model3.EpisodeFilter
import app.player.playback.InterruptionBehavior
import app.player.playback.PlaybackInterruptAction
import app.player.playback.SkipBackwardTarget
import app.player.playback.SkipForwardTarget
import app.sensor.AccelerationThreshold
import app.shared.core.ui.ShakeAction
import app.theme.ThemeConfig
import app.ui.common.ThemeNightMode
import app.util3.ScreenOrientation
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.app.podcasts.TagDisplaySettingsCache
import msa.apps.podcastplayer.app.radiolist.RadioDisplaySettings
import msa.apps.podcastplayer.app.subscriptions.SubscriptionType
import msa.apps.podcastplayer.playback.prexoplayer.core.video.scale.VideoLayoutMode
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerPreset
import msa.apps.podcastplayer.playback.type.PlaybackProgressType
import msa.apps.podcastplayer.playlist.PlaylistSortHelper
import msa.apps.podcastplayer.services.CompactButton

/**
 * The app's settings, kept in the default SharedPreferences under the keys that the preference
 * screens use. Every read goes to the preferences, so a value written by a preference screen is
 * seen at once.
 */
object AppSettingsManager {

    /**
     * Returns the object itself, for callers written against an instance accessor; the JvmName
     * keeps this getter from clashing with getInstance below on the JVM.
     */
    val instance: AppSettingsManager @JvmName("instanceValue") get() = this

    fun getInstance(): AppSettingsManager = this

    /**
     * Resolved on every access instead of being held in a field, so it needs
     * PRApplication.appContext to be set before any setting is read, including the reads in init.
     */
    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext)

    /**
     * Each helper passes its default straight through, so a missing key yields the default. A key
     * stored with another type makes the typed SharedPreferences getter throw ClassCastException,
     * so a key must always be written and read with the same helper.
     */
    private fun bool(key: String, def: Boolean) = prefs.getBoolean(key, def)
    private fun int(key: String, def: Int) = prefs.getInt(key, def)
    private fun long(key: String, def: Long) = prefs.getLong(key, def)
    private fun str(key: String): String? = prefs.getString(key, null)

    /** List preferences keep their value as a string. */
    private fun listInt(key: String, def: Int) = str(key)?.toIntOrNull() ?: def

    /**
     * Null removes the key, so the matching getter then falls back to its default. Booleans, Ints,
     * Longs and Floats keep their own type; anything else is stored as its toString, which is how
     * list preferences and enum names end up as strings. apply writes to disk in the background.
     */
    private fun put(key: String, value: Any?) {
        prefs.edit().apply {
            when (value) {
                null -> remove(key)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    // ---- playback ----
    var playbackSpeed: Float
        /**
         * A missing key gives normal speed, 1.0.
         */
        @JvmName("playbackSpeedValue") get() = prefs.getFloat("playbackSpeed", 1.0f)
        set(value) = put("playbackSpeed", value)
    /**
     * Reads the same stored value as playbackSpeed, so the default speed and the current speed
     * cannot differ.
     */
    val defaultPlaybackSpeed: Float get() = playbackSpeed
    fun getPlaybackSpeed(): Float = playbackSpeed

    /**
     * Defaults to 15 for both directions; forwardButtonSeconds and rewindButtonSeconds below only
     * hand these values on.
     */
    var fastForwardTime: Int
        get() = int("fastForwardTime", 15)
        set(value) = put("fastForwardTime", value)
    var fastRewindTime: Int
        get() = int("fastRewindTime", 15)
        set(value) = put("fastRewindTime", value)
    /**
     * Aliases: same keys, same values as the two properties above.
     */
    val forwardButtonSeconds: Int get() = fastForwardTime
    val rewindButtonSeconds: Int get() = fastRewindTime

    /**
     * Reads rewindOnResume, a key separate from the smart rewind bounds below.
     */
    val isRewindOnResume: Boolean get() = bool("rewindOnResume", false)
    val smartRewindMinTime: Int
        /**
         * The JvmName frees the JVM name getSmartRewindMinTime for the explicit function below;
         * the same pattern recurs throughout this object.
         */
        @JvmName("smartRewindMinTimeValue") get() = int("smartRewindOnResumeMinTime", 5)
    val smartRewindMaxTime: Int
        /**
         * Defaults to 30; the min bound defaults to 5. Nothing here checks that min stays at or
         * below max.
         */
        @JvmName("smartRewindMaxTimeValue") get() = int("smartRewindOnResumeMaxTime", 30)
    fun getSmartRewindMinTime(): Int = smartRewindMinTime
    fun getSmartRewindMaxTime(): Int = smartRewindMaxTime
    /**
     * The setters write the same keys the getters read, smartRewindOnResumeMinTime and
     * smartRewindOnResumeMaxTime.
     */
    fun setSmartRewindMinTime(seconds: Int) = put("smartRewindOnResumeMinTime", seconds)
    fun setSmartRewindMaxTime(seconds: Int) = put("smartRewindOnResumeMaxTime", seconds)

    /** Played percentage from which an episode counts as played. */
    val markAsPlayedPercent: Int
        /**
         * Stored under markAsPlayedThreshold, with a default of 99.
         */
        @JvmName("markAsPlayedPercentValue") get() = int("markAsPlayedThreshold", 99)
    fun getMarkAsPlayedPercent(): Int = markAsPlayedPercent
    /**
     * Three more aliases, all reading markAsPlayedThreshold through markAsPlayedPercent.
     */
    val markAsPlayedThreshold: Int get() = markAsPlayedPercent
    val playedThreshold: Int get() = markAsPlayedPercent
    val playedPercentageThreshold: Int get() = markAsPlayedPercent

    /** The default play mode: a list preference of PlaybackMode values. */
    var playMode: PlaybackMode
        get() = PlaybackMode.fromValue(listInt("playMode", PlaybackMode.PLAYLIST.value))
        set(value) = put("playMode", value.value.toString())
    /**
     * Writes only the stored default, so while an override is set, playbackMode does not change.
     */
    fun setDefaultPlayMode(mode: PlaybackMode) { playMode = mode }
    /** The play mode of the playlist that plays now, in place of the default; null for none. */
    private var playModeOverride: PlaybackMode? = null
    /**
     * Held in memory only, so it is lost when the process ends; passing null makes playbackMode
     * fall back to the stored default again.
     */
    fun setPlayModeOverride(mode: PlaybackMode?) { playModeOverride = mode }
    /** The play mode in force; a change goes to the playlist's mode while one is in force. */
    var playbackMode: PlaybackMode
        get() = playModeOverride ?: playMode
        set(value) { if (playModeOverride != null) playModeOverride = value else playMode = value }
    /**
     * Aliases of playbackMode. updatePlaybackMode and setUpNextPlayMode assign through it, so they
     * change the override when one is set and the stored default otherwise.
     */
    val playbackPlayMode: PlaybackMode
        @JvmName("playbackPlayModeValue") get() = playbackMode
    fun getPlaybackPlayMode(): PlaybackMode = playbackMode
    fun updatePlaybackMode(mode: PlaybackMode) { playbackMode = mode }
    fun setUpNextPlayMode(mode: PlaybackMode) { playbackMode = mode }
    /**
     * Stored as an Int through int(), not as a list-preference string, and defaults to elapsed
     * time.
     */
    val playbackProgressType: PlaybackProgressType
        get() = PlaybackProgressType.fromValue(int("showPlaybackProgressType", PlaybackProgressType.ElapsedTime.value))

    /**
     * A list preference, read through listInt with code 0 when it is missing or not a number.
     */
    val whenHeadsetDisconnected: PlaybackInterruptAction
        get() = PlaybackInterruptAction.fromCode(listInt("whenHeadsetDisconnected", 0))
    /**
     * Its key, whenlostaudiofocus, is all lower case and must match the preference screen's key as
     * spelled.
     */
    fun getAudioFocusLossAction(): InterruptionBehavior =
        InterruptionBehavior.fromCode(listInt("whenlostaudiofocus", 0))

    /**
     * Stored as the mode's Int value, and 0 when missing; the setter writes the same key.
     */
    fun getVideoLayoutMode(): VideoLayoutMode = VideoLayoutMode.from(int("videoLayoutMode", 0))
    fun setVideoLayoutMode(mode: VideoLayoutMode) = put("videoLayoutMode", mode.value)
    fun isVideoBackgroundPlay(): Boolean = bool("videoBackgroundPlay", false)
    fun setVideoBackgroundPlay(enabled: Boolean) = put("videoBackgroundPlay", enabled)

    /**
     * Kept as a JSON string under defaultAudioEffects; assigning null removes the key, and the
     * getter then returns null.
     */
    var audioEffectsJson: String?
        @JvmName("audioEffectsJsonValue") get() = str("defaultAudioEffects")
        set(value) = put("defaultAudioEffects", value)
    fun getAudioEffectsJson(): String? = audioEffectsJson
    /**
     * On by default, unlike most playback flags here.
     */
    val isAudioEffectsEnabled: Boolean get() = bool("audioEffectsEnabled", true)

    /**
     * Read and written here; isAllowOverwriteMuteState below is a separate key.
     */
    var isMuteStateOverridden: Boolean
        get() = bool("muteStateOverridden", false)
        set(value) = put("muteStateOverridden", value)
    val isAllowOverwriteMuteState: Boolean get() = bool("allowOverwriteMuteState", false)
    val isRememberLastSavedVolumeFlag: Boolean get() = bool("rememberLastSavedVolume", false)
    val isSkipForwardOnNextButton: Boolean get() = bool("skipForwardOnNextButton", false)
    /**
     * Both skip targets are list preferences mapped from their code, with code 0 when missing.
     */
    val skipNextAction: SkipForwardTarget get() = SkipForwardTarget.fromCode(listInt("skipNextAction", 0))
    val skipPreviousAction: SkipBackwardTarget get() = SkipBackwardTarget.fromCode(listInt("skipPreviousAction", 0))
    /** The buttons of the compact notification: a multi-select preference of button codes. */
    val compactNotificationButtons: List<CompactButton>?
        get() = prefs.getStringSet("playbackControlsOnCompactNotification", null)
            ?.mapNotNull { v -> CompactButton.values().firstOrNull { it.code == v.toIntOrNull() } }?.sortedBy { it.code }
    /**
     * The shake switch, its action and its sensitivity are three separate keys.
     */
    var isShakeActionEnabled: Boolean
        get() = bool("shakeActionEnabled", false)
        set(value) = put("shakeActionEnabled", value)
    /**
     * Stored as the action's index in string form, as a list preference would keep it, and read
     * back through listInt.
     */
    var shakeAction: ShakeAction
        get() = ShakeAction.fromIndex(listInt("shakeAction", 0))
        set(value) = put("shakeAction", value.index.toString())
    /**
     * Stored as the threshold's progress Int, not as a string; a missing key gives L4's progress.
     */
    var shakeSensitivity: AccelerationThreshold
        get() = AccelerationThreshold.fromProgress(int("shakeSensitivity", AccelerationThreshold.L4.progress))
        set(value) = put("shakeSensitivity", value.progress)
    /**
     * Defaults to true, so manual playlist sorting is on until turned off.
     */
    val enablePlaylistManuallySort: Boolean get() = bool("enablePlaylistManuallySort", true)
    /**
     * Off by default: continuing into the next playlist needs the user to opt in.
     */
    fun getContinueToNextPlaylist(): Boolean = bool("continueToNextPlaylist", false)
    val isReloadLastPlayedEpisodeInPlaylist: Boolean get() = bool("reloadLastPlayedEpisodeInPlaylist", true)
    val isUseLegacyMediaNotification: Boolean get() = bool("useLegacyMediaNotification", false)
    /**
     * The key is spelled shownMediaPlayerWidgetOnLockscreen, which differs from the property name.
     */
    val isShowMediaPlayerWidgetOnLockscreen: Boolean get() = bool("shownMediaPlayerWidgetOnLockscreen", true)
    /**
     * Passed and remaining time each have their own switch, and both are shown by default.
     */
    var isShowPassed: Boolean
        get() = bool("showPassed", true)
        set(value) = put("showPassed", value)
    var isShowRemaining: Boolean
        get() = bool("showRemaining", true)
        set(value) = put("showRemaining", value)
    /**
     * On by default.
     */
    var isUseDefaultChapterTitle: Boolean
        get() = bool("useDefaultChapterTitle", true)
        set(value) = put("useDefaultChapterTitle", value)

    // ---- sleep timer ----
    var sleepModeTimer: Int
        get() = int("sleepModeTimer", 30)
        set(value) = put("sleepModeTimer", value)
    /**
     * Only the on/off switch; the duration it uses is sleepTimerDuration below.
     */
    val isStartSleepTimerOnPlaying: Boolean get() = bool("startSleepTimerOnPlaying", false)
    /** The timer started on playing, and the scheduled one: int list preferences of minutes. */
    val sleepTimerDuration: SleepTimerPreset
        get() = SleepTimerPreset.fromMinutes(int("prefStartSleepTimerOnPlayingSleepTimeDuration", 30))
    /**
     * Read from its own key, so the scheduled timer and the timer started on playing can have
     * different durations; both default to 30 minutes.
     */
    val scheduledSleepTimerDuration: SleepTimerPreset
        get() = SleepTimerPreset.fromMinutes(int("prefScheduledSleepTimeDuration", 30))
    /**
     * The start and end defaults below are plain Ints, read from their own keys and never written
     * here.
     */
    val isScheduledSleepTimeEnabled: Boolean get() = bool("prefScheduledSleepTimeEnabled", false)
    val scheduledSleepTimeStart: Int get() = int("prefScheduledSleepTimeStart", 1380)
    val scheduledSleepTimeEnd: Int get() = int("prefScheduledSleepTimeEnd", 360)
    /**
     * On by default; pausing with playback and the reminder are off by default.
     */
    val isFadeAudioOutOnSleepTimerEnds: Boolean get() = bool("fadeAudioOutOnSleepTimerEnds", true)
    val isPauseSleepTimerOnPlaybackPaused: Boolean get() = bool("pauseSleepTimerOnPlaybackPaused", false)
    val isRemindTimeOnSleepTimerEnds: Boolean get() = bool("remindTimeOnSleepTimerEnds", false)

    // ---- episodes and playlists ----
    val isDisplayEpisodeArtwork: Boolean
        /**
         * As with the other JvmName pairs, the property getter and the explicit
         * isDisplayEpisodeArtwork function read the same key.
         */
        @JvmName("isDisplayEpisodeArtworkValue") get() = bool("displayEpisodeArtwork", true)
    fun isDisplayEpisodeArtwork(): Boolean = isDisplayEpisodeArtwork
    /**
     * On by default, like the episode artwork flag above.
     */
    val isUseEmbeddedArtwork: Boolean
        @JvmName("isUseEmbeddedArtworkValue") get() = bool("useEmbeddedArtwork", true)
    fun isUseEmbeddedArtwork(): Boolean = isUseEmbeddedArtwork
    val episodeDescriptionPreviewLines: Int
        /**
         * The key is the plural episodesDescriptionsPreviewLines; a missing key gives 3 lines.
         */
        @JvmName("episodeDescriptionPreviewLinesValue") get() = int("episodeDescriptionsPreviewLines", 3)
    fun getEpisodeDescriptionPreviewLines(): Int = episodeDescriptionPreviewLines
    /** The default episode filter of a podcast's episode list. */
    var episodeListDisplayType: EpisodeFilter
        get() = EpisodeFilter.fromCode(int("episodeListDisplayType", EpisodeFilter.All.code))
        set(value) = put("episodeListDisplayType", value.code)
    /** The default episode order of a podcast: a list preference of SortOrder codes. */
    fun getGlobalEpisodeSort(): SortOrder =
        SortOrder.fromCode(listInt("globalSinglePodcastEpisodeListSorting", SortOrder.NewToOld.code))
    /**
     * Off by default.
     */
    var isShowUnplayedOnTop: Boolean
        get() = bool("showUnplayedOnTop", false)
        set(value) = put("showUnplayedOnTop", value)
    /**
     * On by default; starting a download on adding to a playlist is off by default.
     */
    val isReturnToPreviousView: Boolean get() = bool("returnToPreviousView", true)
    val isStartDownloadWhenAddToPlaylist: Boolean get() = bool("startDownloadWhenAddToPlaylist", false)
    /** Played episodes leave the playlist. */
    val isMoveToPlayedPlaylist: Boolean get() = bool("moveToPlayedPlaylist", true)
    /**
     * Aliases of isMoveToPlayedPlaylist, all reading moveToPlayedPlaylist.
     */
    val isRemovePlayedFromPlaylist: Boolean get() = isMoveToPlayedPlaylist
    val removeFromPlaylistOnPlayed: Boolean get() = isMoveToPlayedPlaylist
    /**
     * Off by default.
     */
    fun isAddNewEpisodesToPlaylists(): Boolean = bool("globalAddNewEpisodesToPlaylists", false)
    /**
     * Starts true and is turned off by assigning false, since nothing else writes the key here.
     */
    var showUnlinkedUpNextMessage: Boolean
        get() = bool("showUnlinkedUpNextMessage", true)
        set(value) = put("showUnlinkedUpNextMessage", value)
    var isShowPlayedDate: Boolean
        /**
         * Both getter and setter carry JvmNames so that the explicit setShowPlayedDate function
         * below can take the setter's JVM name.
         */
        @JvmName("isShowPlayedDateValue") get() = bool("showPlayedDate", true)
        @JvmName("setShowPlayedDateValue") set(value) = put("showPlayedDate", value)
    fun setShowPlayedDate(value: Boolean) { isShowPlayedDate = value }

    /**
     * 0 when no tag has been stored.
     */
    var defaultPlaylistTagId: Long
        @JvmName("defaultPlaylistTagIdValue") get() = long("defaultPlaylistTagId", 0L)
        @JvmName("setDefaultPlaylistTagIdValue") set(value) = put("defaultPlaylistTagId", value)
    fun setDefaultPlaylistTagId(tagId: Long) { defaultPlaylistTagId = tagId }
    var playlistTagUuid: Long
        /**
         * The key is spelled playlistTagUUID; setPlaylistTagUuid and setPlaylistTag both write it
         * through the property.
         */
        @JvmName("playlistTagUuidValue") get() = long("playlistTagUUID", 0L)
        @JvmName("setPlaylistTagUuidValue") set(value) = put("playlistTagUUID", value)
    fun getPlaylistTagUuid(): Long = playlistTagUuid
    fun setPlaylistTagUuid(tagId: Long) { playlistTagUuid = tagId }
    fun setPlaylistTag(tagId: Long) { playlistTagUuid = tagId }
    /**
     * The episode filter picked in the list; setEpisodesFilter writes the same key.
     */
    var selectedEpisodeFilterUid: Long
        get() = long("selectedEpisodeFilterUid", 0L)
        set(value) = put("selectedEpisodeFilterUid", value)
    fun setEpisodesFilter(filterId: Long) { selectedEpisodeFilterUid = filterId }

    // ---- downloads ----
    var downloadDirectoryUri: String?
        @JvmName("downloadDirectoryUriValue") get() = str("downloadDirectoryUriV2")
        /**
         * Assigning null removes downloadDirectoryUriV2 through put, and the getter then returns
         * null.
         */
        @JvmName("setDownloadDirectoryUriValue") set(value) = put("downloadDirectoryUriV2", value)
    fun setDownloadDirectoryUri(uri: String?) { downloadDirectoryUri = uri }
    /**
     * Write-only here: no getter for checkDownloadDirectory is defined in this object.
     */
    fun setCheckDownloadDirectory(check: Boolean) = put("checkDownloadDirectory", check)
    var globalKeepDownload: Int
        /**
         * The keep count defaults to 0; getGlobalKeepDownload and isGlobalKeepDownload both return
         * this same Int.
         */
        @JvmName("globalKeepDownloadValue") get() = int("globalKeepDownload", 0)
        set(value) = put("globalKeepDownload", value)
    fun getGlobalKeepDownload(): Int = globalKeepDownload
    val isGlobalKeepDownload: Int get() = globalKeepDownload
    val smartDownloadSize: Int
        /**
         * The smart download size and loop flag default to 0 and true.
         */
        @JvmName("smartDownloadSizeValue") get() = int("smartDownloadSize", 0)
    fun getSmartDownloadSize(): Int = smartDownloadSize
    val isSmartDownloadLoop: Boolean
        @JvmName("isSmartDownloadLoopValue") get() = bool("smartDownloadLoop", true)
    fun isSmartDownloadLoop(): Boolean = isSmartDownloadLoop
    /**
     * Writes both keys in one editor, so the size and the loop flag are stored together and cannot
     * be seen half updated.
     */
    fun setSmartDownload(size: Int, loop: Boolean) {
        prefs.edit().putInt("smartDownloadSize", size).putBoolean("smartDownloadLoop", loop).apply()
    }
    fun getAutoDownloadSize(): Int = int("autoDownloadSize", 0)
    /**
     * True for any size above 0: a stored 0 or a missing key gives false, while 3 gives true.
     */
    val isAutoDownload: Boolean get() = getAutoDownloadSize() > 0
    val isAutoDownloadByDefault: Boolean get() = isAutoDownload
    var downloadOnChargingOnly: Boolean
        /**
         * Off by default; the two accessors below return the same value under other names.
         */
        @JvmName("downloadOnChargingOnlyValue") get() = bool("downloadOnChargingOnly", false)
        set(value) = put("downloadOnChargingOnly", value)
    val isDownloadOnChargingOnly: Boolean
        @JvmName("isDownloadOnChargingOnlyValue") get() = downloadOnChargingOnly
    fun isDownloadOnChargingOnly(): Boolean = downloadOnChargingOnly
    val isDelayedDownloadRemove: Boolean
        /**
         * Off by default.
         */
        @JvmName("isDelayedDownloadRemoveValue") get() = bool("delayedDownloadRemove", false)
    fun isDelayedDownloadRemove(): Boolean = isDelayedDownloadRemove
    val deleteDownloadOnPlayed: Boolean get() = bool("deleteDownloadOnPlayed", false)
    /**
     * Read from downloadMeteredNetwork, so mobile data downloads are off unless the user allows
     * them.
     */
    val isDownloadOverMobileDataAllowed: Boolean get() = bool("downloadMeteredNetwork", false)
    val isKeepFilesOnRemove: Boolean get() = bool("keepFilesOnRemove", false)
    val isShowDeletedTab: Boolean get() = bool("showDeletedTab", true)
    val showDescriptionForDownloads: Boolean
        /**
         * On by default; the setter writes the same key.
         */
        @JvmName("showDescriptionForDownloadsValue") get() = bool("showDescriptionForDownloads", true)
    fun setShowDescriptionForDownloads(show: Boolean) = put("showDescriptionForDownloads", show)
    /**
     * Despite its name, this only reads the flag. setAppDataRestored writes the same key with
     * commit, so a restore sets what this returns.
     */
    fun resetAutoDownloadSetting(): Boolean = bool("resetAutoDownloadSetting", false)
    fun setResetAutoDownloadSetting(reset: Boolean) = put("resetAutoDownloadSetting", reset)
    /** The tab shown in the downloads list. */
    val downloadlistDeleteOption: DownloadFilter
        get() = DownloadFilter.fromCode(int("downloadListFilter", DownloadFilter.Completed.code))
    /**
     * Stores the filter's code under downloadListFilter, the key downloadlistDeleteOption reads;
     * setDownloadsFilter and episodeFilter both go through here.
     */
    fun setDownloadlistDeleteOption(filter: DownloadFilter) = put("downloadListFilter", filter.code)
    fun setDownloadsFilter(filter: DownloadFilter) = setDownloadlistDeleteOption(filter)
    var episodeFilter: DownloadFilter
        get() = downloadlistDeleteOption
        set(value) = setDownloadlistDeleteOption(value)
    /**
     * Off by default; the setter writes the same key.
     */
    fun isNoEpisodesCacheFlag(): Boolean = bool("noEpisodesCache", false)
    fun setNoEpisodesCache(noCache: Boolean) = put("noEpisodesCache", noCache)

    // ---- network ----
    val isStreamPodcastsWifiOnly: Boolean get() = bool("streamPodcastsWifiOnly", false)
    val streamPodcastsWifiOnly: Boolean get() = isStreamPodcastsWifiOnly
    /**
     * The inverse of the podcast Wi-Fi-only flag: true exactly when streaming podcasts is not
     * limited to Wi-Fi.
     */
    val isPlaybackOverMobileDataAllowed: Boolean get() = !isStreamPodcastsWifiOnly
    val isStreamRadiosWifiOnly: Boolean get() = bool("streamRadiosWifiOnly", false)
    /**
     * Two aliases of isStreamRadiosWifiOnly, both reading streamRadiosWifiOnly.
     */
    val streamRadiosWifiOnly: Boolean get() = isStreamRadiosWifiOnly
    fun getIsStreamRadiosWifiOnly(): Boolean = isStreamRadiosWifiOnly
    /**
     * Images and full articles each have their own Wi-Fi-only key, both off by default.
     */
    val isImageLoadWifiOnly: Boolean get() = bool("imageLoadWifiOnly", false)
    val isFullArticleWifiOnly: Boolean get() = bool("fullArticleWifiOnly", false)
    val isFeedUpdateWifiOnly: Boolean
        /**
         * Off by default; isFeedUpdateWifiOnly and isWifiOnly below return this same value.
         */
        @JvmName("isFeedUpdateWifiOnlyValue") get() = bool("feedUpdateWifiOnly", false)
    fun isFeedUpdateWifiOnly(): Boolean = isFeedUpdateWifiOnly
    fun isWifiOnly(): Boolean = isFeedUpdateWifiOnly

    // ---- feeds ----
    fun isCheckFeedUpdateOnChargingOnly(): Boolean = bool("checkFeedUpdateOnChargingOnly", false)
    /**
     * The getter above reads this same key and is off by default.
     */
    fun setCheckFeedUpdateOnChargingOnly(chargingOnly: Boolean) = put("checkFeedUpdateOnChargingOnly", chargingOnly)
    /** Hours between feed checks: a list preference of hours. */
    val podcastFeedUpdateFrequency: UpdateFrequency
        get() = UpdateFrequency.fromHours(listInt("globalPodcastCheckFeedUpdate", 4))
    /**
     * Stored as the hour count in string form, matching the list preference: a frequency of 4
     * hours is written as "4" and read back through listInt and fromHours.
     */
    fun setPodcastFeedUpdateFrequency(frequency: UpdateFrequency) =
        put("globalPodcastCheckFeedUpdate", frequency.hours.toString())
    /**
     * Has its own key, so RSS feeds and podcasts can be checked at different intervals; both
     * default to 4 hours.
     */
    val rssFeedUpdateFrequency: UpdateFrequency
        get() = UpdateFrequency.fromHours(listInt("globalRSSFeedUpdateFrequency", 4))
    fun setRssFeedUpdateFrequency(frequency: UpdateFrequency) =
        put("globalRSSFeedUpdateFrequency", frequency.hours.toString())
    /**
     * On by default, like update on startup.
     */
    fun getIsSmartUpdatePodcast(): Boolean = bool("smartUpdatePodcast", true)
    val isUpdateOnStartupEnabled: Boolean get() = bool("updateOnStartup", true)
    val isNotifyNewEpisode: Boolean
        /**
         * The key is read as spelled, notifyWhenNewEpisodeAvaialble; changing the spelling would
         * read a different entry and lose what was stored.
         */
        @JvmName("isNotifyNewEpisodeValue") get() = bool("notifyWhenNewEpisodeAvaialble", true)
    fun isNotifyNewEpisode(): Boolean = isNotifyNewEpisode
    /**
     * setHasUnViewedNewEpisodes writes the same key through this property.
     */
    var hasNewEpisodes: Boolean
        get() = bool("hasUnViewedNewEpisodes", false)
        set(value) = put("hasUnViewedNewEpisodes", value)
    fun setHasUnViewedNewEpisodes(hasNew: Boolean) { hasNewEpisodes = hasNew }
    /**
     * On by default.
     */
    val isIgnoreArticlesInTitle: Boolean get() = bool("ignoreArticlesInPodcastTitle", true)
    val rssCountry: String
        /**
         * A stored value wins; otherwise the device locale's country is used, and "US" when the
         * locale has no country. For example, with no stored value and a locale of fr_FR, the
         * result is "FR".
         */
        @JvmName("rssCountryValue") get() = str("rss_country") ?: java.util.Locale.getDefault().country.ifEmpty { "US" }
    fun getRssCountry(): String = rssCountry
    fun setRssCountry(country: String) = put("rss_country", country)
    /**
     * Reads and writes selectedPodcastTagUuid; selectedPodTagUuid, selectedPodTagUuidValue and
     * setPodcastsViewTag below all go through this property.
     */
    var selectedPodcastTagUuid: Long
        get() = long("selectedPodcastTagUuid", 0L)
        set(value) = put("selectedPodcastTagUuid", value)
    var selectedPodTagUuid: Long
        get() = selectedPodcastTagUuid
        set(value) { selectedPodcastTagUuid = value }
    val selectedPodTagUuidValue: Long get() = selectedPodcastTagUuid
    fun setPodcastsViewTag(tagId: Long) { selectedPodcastTagUuid = tagId }
    /**
     * Text feeds and radios each keep their selected tag under their own key.
     */
    var selectedTextFeedTagUuid: Long
        get() = long("selectedTextFeedTagUuid", 0L)
        set(value) = put("selectedTextFeedTagUuid", value)
    var selectedRadioTagUuid: Long
        get() = long("selectedRadioTagUuid", 0L)
        set(value) = put("selectedRadioTagUuid", value)
    /**
     * Stored as the type's Int code, and 0 when missing.
     */
    var subscriptionType: SubscriptionType
        get() = SubscriptionType.fromCode(int("subscriptionType", 0))
        set(value) = put("subscriptionType", value.code)

    // ---- user interface ----
    /** The theme the user chose. */
    val uiTheme: ThemeConfig get() = ThemeConfig.fromName(str("uiTheme"))
    /**
     * Alias of uiTheme: both read the stored choice, not the theme in use.
     */
    val themeConfig: ThemeConfig get() = uiTheme
    /** The theme in use: the chosen one, or its dark form while the night mode applies. */
    private var appliedTheme: ThemeConfig? = null
    /**
     * setThemeColor only changes this in-memory value, which then takes the place of the stored
     * theme until the process ends.
     */
    val themeColor: ThemeConfig
        get() = appliedTheme ?: uiTheme
    fun setThemeColor(theme: ThemeConfig) { appliedTheme = theme }
    /**
     * Reads the theme in use, so the player follows whatever setThemeColor last set.
     */
    val playerTheme: ThemeConfig get() = themeColor
    /**
     * Stored as the mode's Int value, and Disabled when missing.
     */
    var themeNightMode: ThemeNightMode
        get() = ThemeNightMode.fromValue(int("themeNightMode", ThemeNightMode.Disabled.value))
        set(value) = put("themeNightMode", value.value)
    /**
     * Both font sizes are Int levels with a default of 2.
     */
    val fontSize: Int get() = int("fontSize", 2)
    val rssArticleFontSize: Int get() = int("rssArticleFontSize", 2)
    /**
     * isRightHandOperation, rightHandSideOperation and isRightHandLayout all read
     * rightHandOperation.
     */
    val isRightHandOperation: Boolean get() = bool("rightHandOperation", false)
    val rightHandSideOperation: Boolean get() = isRightHandOperation
    val isRightHandLayout: Boolean get() = isRightHandOperation
    val isScrollbarOnLeft: Boolean
        /**
         * Off by default; isScrollbarOnLeft and scrollbarOnLeft return this same value.
         */
        @JvmName("isScrollbarOnLeftValue") get() = bool("scrollbarOnLeft", false)
    fun isScrollbarOnLeft(): Boolean = isScrollbarOnLeft
    val scrollbarOnLeft: Boolean get() = isScrollbarOnLeft
    val isListAnimationEnabled: Boolean
        /**
         * One key, listAnimation, lies behind the five animation accessors here.
         */
        @JvmName("isListAnimationEnabledValue") get() = bool("listAnimation", true)
    fun isListAnimationEnabled(): Boolean = isListAnimationEnabled
    val listAnimationEnabled: Boolean get() = isListAnimationEnabled
    val isLayoutAnimationEnabled: Boolean get() = isListAnimationEnabled
    val layoutAnimation: Boolean get() = isListAnimationEnabled
    val isRecyclerViewLayoutAnimation: Boolean get() = isListAnimationEnabled
    /**
     * Both pull-to-refresh aliases below read this one switch, so it governs episodes and
     * subscriptions alike.
     */
    val isPullToRefreshEnabled: Boolean get() = bool("pullToRefresh", true)
    val enableEpisodesPullToRefresh: Boolean get() = isPullToRefreshEnabled
    val enableSwipeRefreshSubscriptions: Boolean get() = isPullToRefreshEnabled
    /**
     * Off by default.
     */
    val useBottomSheetNavigation: Boolean get() = bool("bottomSheetNavigation", false)
    /**
     * Stored by constant name, so valueOf throws IllegalArgumentException if the stored string
     * matches no constant; renaming a constant would break reading values stored under the old
     * name. A missing key gives GRIDVIEW.
     */
    var podcastsDisplayType: DisplayType
        get() = DisplayType.valueOf(str("podcastsDisplayType") ?: DisplayType.GRIDVIEW.name)
        set(value) = put("podcastsDisplayType", value.name)
    /**
     * Same name-based storage as podcastsDisplayType, with LISTVIEW when missing.
     */
    var radioListDisplayType: DisplayType
        get() = DisplayType.valueOf(str("radioListDisplayType") ?: DisplayType.LISTVIEW.name)
        set(value) = put("radioListDisplayType", value.name)
    /**
     * On by default.
     */
    val isGridAutoWidth: Boolean get() = bool("gridAutoWidth", true)
    /**
     * The podcast grid keys; the gridView* properties below map to separate radioGrid* keys.
     */
    var gridColumnCount: Int
        get() = int("gridColumnCount", 0)
        set(value) = put("gridColumnCount", value)
    var gridItemWidth: Int
        get() = int("gridItemWidth", 0)
        set(value) = put("gridItemWidth", value)
    var gridSize: Int
        get() = int("gridSize", 1)
        set(value) = put("gridSize", value)
    var gridSpacing: Int
        get() = int("gridSpacing", 8)
        set(value) = put("gridSpacing", value)
    /**
     * Radio grid counterparts of the podcast grid settings, with the same defaults of 0, 0, 1 and
     * 8.
     */
    var gridViewColumnNum: Int
        get() = int("radioGridColumnNum", 0)
        set(value) = put("radioGridColumnNum", value)
    var gridViewColumnWidth: Int
        get() = int("radioGridColumnWidth", 0)
        set(value) = put("radioGridColumnWidth", value)
    var gridViewSize: Int
        get() = int("radioGridSize", 1)
        set(value) = put("radioGridSize", value)
    var gridViewSpacing: Int
        get() = int("radioGridSpacing", 8)
        set(value) = put("radioGridSpacing", value)
    /**
     * Both are minute counts with their own keys; the setters write the same keys the getters
     * read.
     */
    var sunriseTimeInMinutes: Int get() = int("sunriseTimeInMinutes", 420)
        set(value) = put("sunriseTimeInMinutes", value)
    var sunsetTimeInMinutes: Int get() = int("sunsetTimeInMinutes", 1140)
        set(value) = put("sunsetTimeInMinutes", value)
    /**
     * The hex literal is too large for Int, so it is a Long; toInt keeps its low 32 bits, giving a
     * negative Int that the getInt default can use.
     */
    val widgetBackgroundColor: Int get() = int("widgetBackgroundColor", 0x99000000.toInt())
    /** Codes of the widget buttons shown; by default the transport controls (previous .. next). */
    val widgetMediaButtons: Set<String> get() = prefs.getStringSet("widgetMediaButtons", null) ?: setOf("0", "1", "2", "3", "4")
    /**
     * Same Long-to-Int conversion for the RSS widget's two defaults.
     */
    val widgetRssBackgroundColor: Int get() = int("widgetRssBackgroundColor", 0x99000000.toInt())
    val widgetRssTextColor: Int get() = int("widgetRssTextColor", 0xFFFFFFFF.toInt())

    /** The screen orientation: an int list preference of ScreenOrientation values. */
    val orientationSetting: ScreenOrientation
        get() = ScreenOrientation.fromValue(int("screenOrientation", ScreenOrientation.AutoRotation.getValue()))
    /**
     * Alias of orientationSetting; the setter stores the orientation's Int value.
     */
    val screenOrientation: ScreenOrientation get() = orientationSetting
    fun setScreenOrientation(orientation: ScreenOrientation) = put("screenOrientation", orientation.getValue())
    /**
     * The property screenOrientation already takes the JVM name getScreenOrientation, so this
     * function is given another one.
     */
    @JvmName("getScreenOrientationFn")
    fun getScreenOrientation(): ScreenOrientation = orientationSetting

    /** In memory only: set by the main activity from its layout. */
    var isDualPane = false
        /**
         * The private setter means only setDualPaneLayout changes it.
         */
        private set
    /** The main activity passes true when its layout has no drawer: the navigation is a pane of its own. */
    fun setDualPaneLayout(noDrawer: Boolean) { isDualPane = noDrawer }
    /**
     * Held in memory only and set from outside through setMainActivityActive.
     */
    private var mainActivityActive = false
    fun setMainActivityActive(active: Boolean) { mainActivityActive = active }

    var viewType: ScreenType
        /**
         * Stored under lastScreen as the screen type's Int value, and PODCASTS when missing.
         */
        @JvmName("viewTypeValue") get() = ScreenType.fromValue(int("lastScreen", ScreenType.PODCASTS.getValue()))
        @JvmName("setViewTypeValue") set(value) = put("lastScreen", value.getValue())
    /**
     * All five setters write lastScreen through viewType, and loadLastViewType reads it back.
     */
    fun setViewType(screenType: ScreenType) { viewType = screenType }
    fun setLastPage(screenType: ScreenType) { viewType = screenType }
    fun setLastScreen(screenType: ScreenType) { viewType = screenType }
    fun setStartPage(screenType: ScreenType) { viewType = screenType }
    fun saveLastScreenType(screenType: ScreenType) { viewType = screenType }
    fun loadLastViewType(): ScreenType = viewType
    /**
     * Its own key, so the selected bottom tab and the last screen can differ.
     */
    var bottomNavigationSelectedTab: ScreenType
        get() = ScreenType.fromValue(int("bottomNavigationSelectedTab", ScreenType.PODCASTS.getValue()))
        set(value) = put("bottomNavigationSelectedTab", value.getValue())

    // ---- backup, sync, bug reports ----
    val isAutoBackupEnabled: Boolean get() = bool("autoBackup", false)
    /**
     * The old and the V2 backup location keys are read separately, and neither is written here.
     */
    val autoBackupLocation: String? get() = str("autoBackupLocation")
    val autoBackupLocationUri: String? get() = str("autoBackupLocationUriV2")
    /**
     * Reads lastUsedExportUri, so the export directory is simply the last used export location.
     */
    val exportDirectoryUri: String? get() = lastUsedExportUri
    var lastUsedExportUri: String?
        get() = str("lastUsedExportUri")
        set(value) = put("lastUsedExportUri", value)
    /**
     * True whenever any value is stored under SyncSessionToken, whatever that value is.
     */
    val isSyncEnabled: Boolean get() = syncSessionToken != null
    val isSyncWifiOnly: Boolean get() = bool("syncwifionly", false)
    val syncSessionToken: String? get() = str("SyncSessionToken")
    /**
     * Both setters write userAgreementForSyncing, so either one grants or withdraws the agreement.
     */
    fun hasUserAgreementForSyncingFlag(): Boolean = bool("userAgreementForSyncing", false)
    fun setHasUserAgreementForSyncing(agreed: Boolean) = put("userAgreementForSyncing", agreed)
    fun setHasUserAgreementForSyncingFlag(agreed: Boolean) = put("userAgreementForSyncing", agreed)
    /**
     * hasUserAgreementForBugReportFlag and setHasUserAgreementForBugReport both go through this
     * property.
     */
    var isBugReportPrivacyAccepted: Boolean
        get() = bool("userAgreementForBugReport", false)
        set(value) = put("userAgreementForBugReport", value)
    val hasUserAgreementForBugReportFlag: Boolean get() = isBugReportPrivacyAccepted
    fun setHasUserAgreementForBugReport(agreed: Boolean) { isBugReportPrivacyAccepted = agreed }
    /**
     * Off by default; the setter writes the same key.
     */
    val isEnableDebugLog: Boolean get() = bool("enableDebugLog", false)
    fun setEnableDebugLog(enabled: Boolean) = put("enableDebugLog", enabled)
    /**
     * Always false and not backed by any key.
     */
    val isRefreshAdsAfterCastDisconnect: Boolean get() = false
    /**
     * In memory only; while it is true, onKeyChanged records and queues nothing, so writes made
     * while applying synced values are not pushed back.
     */
    private var suppressSync = false
    fun setSuppressSync(suppress: Boolean) { suppressSync = suppress }
    /** The keys changed since the last sync, to be pushed with the app settings. */
    val syncedKeys: Collection<String> get() = HashSet(changedKeys)
    /** The flag the next start's folder check reads (resetAutoDownloadSetting); written at once, as the restore then ends the process. */
    fun setAppDataRestored(restored: Boolean) = prefs.edit().putBoolean("resetAutoDownloadSetting", restored).commit()

    /** Type code of a value as synced: 0 boolean, 1 int, 2 long, 3 float, 4 string, 5 string set. */
    fun getPreferenceType(value: Any): Int = when (value) {
        is Boolean -> 0
        is Int -> 1
        is Long -> 2
        is Float -> 3
        is Set<*> -> 5
        else -> 4
    }

    /** Writes a synced value back under its key, in the type its code names. */
    fun setPreference(key: String, type: Int, value: String) {
        // The type code must come from getPreferenceType, so that a value is written back with the
        // same SharedPreferences type it had on the other device.
        val editor = prefs.edit()
        when (type) {
            // toBoolean gives true only for "true", ignoring case; any other text stores false.
            0 -> editor.putBoolean(key, value.toBoolean())
            // toInt, toLong and toFloat throw NumberFormatException on text that is not a number;
            // nothing here catches it, so apply is never reached and nothing is written.
            1 -> editor.putInt(key, value.toInt())
            2 -> editor.putLong(key, value.toLong())
            3 -> editor.putFloat(key, value.toFloat())
            // A string set arrives as a JSON array of strings: "[\"0\",\"2\"]" becomes the set
            // {"0", "2"}. Text that is not a JSON array makes JSONArray throw.
            5 -> editor.putStringSet(key, org.json.JSONArray(value).let { a -> (0 until a.length()).map { a.getString(it) }.toSet() })
            else -> editor.putString(key, value)
        }
        // apply stores the value in memory at once and writes it to disk in the background.
        editor.apply()
    }

    // ---- change tracking for the preference screens ----
    private var settingsDirty = false
    /**
     * Filled by onKeyChanged; syncedKeys hands out a copy, so changes made by callers to that copy
     * leave this set untouched.
     */
    private val changedKeys = HashSet<String>()
    /** Records the change with its time where the settings sync reads it, and queues the key for the next push. The device id
     *  and the session token, which a restore also leaves out, stay on this device. */
    fun onKeyChanged(key: String) { if (!suppressSync && key != "deviceUUID" && key != "SyncSessionToken") { changedKeys.add(key); app.episode.db.PrefKeyRepository.saveKey(key); msa.apps.podcastplayer.sync.parse.queue.SyncQueues.setAppSettings(key) } }
    /**
     * markSettingsDirty only sets a flag; reloadSettings only clears it, since every getter reads
     * the preferences on each call and there is no cached copy to refresh.
     */
    fun markSettingsDirty() { settingsDirty = true }
    fun reloadIfSettingsChanged() { if (settingsDirty) reloadSettings() }
    fun reloadSettings() { settingsDirty = false }
    fun registerListener() {}

    // ---- per-tag display settings and playlist sorting, kept as JSON ----
    init {
        // Runs once, on first use of the object, so the caches hold what was stored when the
        // process started. A missing key passes null on to each loader.
        TagDisplaySettingsCache.loadFromJson(str("podcastDisplaySettings"))
        RadioDisplaySettings.loadFromJson(str("radioDisplaySettings"))
        PlaylistSortHelper.restore(str("playlistsSortSettings"))
    }
    /**
     * Writes the cache's current JSON back under the key init reads, so the next start restores
     * the same state.
     */
    fun savePodcastDisplaySettings() = put("podcastDisplaySettings", TagDisplaySettingsCache.toJsonString())
    fun saveRadioDisplaySettings() = put("radioDisplaySettings", RadioDisplaySettings.saveToJson())
    var textFeedDisplaySettings: String?
        get() = str("textFeedDisplaySettings")
        set(value) = put("textFeedDisplaySettings", value)
    /**
     * Same save pattern for the playlist sort map, under playlistsSortSettings.
     */
    fun savePlaylistsSortMap() = put("playlistsSortSettings", PlaylistSortHelper.toJson())

    // ---- episode list: swipe actions (list preferences, SwipeAction ordinals) and view type ----
    val episodeSwipeToEndAction: msa.apps.podcastplayer.app.actions.SwipeAction
        get() = msa.apps.podcastplayer.app.actions.SwipeAction.entries.getOrElse(listInt("episodeSwipeToEndAction", 0)) { msa.apps.podcastplayer.app.actions.SwipeAction.MarkAsPlayedOrUnplayed }
    /**
     * Same ordinal lookup and fallback as the swipe-to-end action, under its own key.
     */
    val episodeSwipeToStartAction: msa.apps.podcastplayer.app.actions.SwipeAction
        get() = msa.apps.podcastplayer.app.actions.SwipeAction.entries.getOrElse(listInt("episodeSwipeToStartAction", 0)) { msa.apps.podcastplayer.app.actions.SwipeAction.MarkAsPlayedOrUnplayed }
    // ---- download list: swipe actions, delete option; episode click action ----
    val downloadsSwipeRightAction: msa.apps.podcastplayer.app.actions.SwipeAction
        get() = msa.apps.podcastplayer.app.actions.SwipeAction.entries.getOrElse(listInt("downloadsSwipeRightAction", 0)) { msa.apps.podcastplayer.app.actions.SwipeAction.MarkAsPlayedOrUnplayed }
    /**
     * Unlike the ordinal lookups around it, this maps a stored value code, with Delete when
     * missing.
     */
    val downloadsSwipeLeftAction: msa.apps.podcastplayer.app.actions.EpisodeBulkAction
        get() = msa.apps.podcastplayer.app.actions.EpisodeBulkAction.fromValue(listInt("downloadsSwipeLeftAction", msa.apps.podcastplayer.app.actions.EpisodeBulkAction.Delete.value))
    /**
     * Ordinal lookup with ordinal 2 when missing, and ASK_FOR_ACTION when the stored ordinal is
     * past the end.
     */
    val deleteDownloadAction: msa.apps.podcastplayer.app.actions.DownloadDeleteOption
        get() = msa.apps.podcastplayer.app.actions.DownloadDeleteOption.entries.getOrElse(listInt("DeleteFromDownloadListAction", 2)) { msa.apps.podcastplayer.app.actions.DownloadDeleteOption.ASK_FOR_ACTION }
    /**
     * Writes the ordinal as a string, the form the getter's listInt reads back.
     */
    fun setDeleteDownloadAction(option: msa.apps.podcastplayer.app.actions.DownloadDeleteOption) = put("DeleteFromDownloadListAction", option.ordinal.toString())
    /**
     * Ordinal lookup with START_PLAYING when the stored ordinal is past the end.
     */
    val episodeClickAction: msa.apps.podcastplayer.app.actions.EpisodeClickAction
        get() = msa.apps.podcastplayer.app.actions.EpisodeClickAction.entries.getOrElse(listInt("episodeClickAction", 0)) { msa.apps.podcastplayer.app.actions.EpisodeClickAction.START_PLAYING }
    /** 1 is the compact list. */
    var episodesDisplayViewType: Int
        get() = int("episodesDisplayViewType", 0)
        set(value) = put("episodesDisplayViewType", value)
}
