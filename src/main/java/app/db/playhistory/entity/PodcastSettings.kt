/*
 * Holds one feed's playback, download and display settings as a Serializable object. It is filled
 * from an OPML Feed, from global AppSettingsManager values through loadFromPreferences, or field
 * by field by the DAO. A small set of backing fields carries every setting, and the many property
 * and method aliases further down read and write those same fields, so a change through one name
 * shows under all the others. writeToOpml and toOpmlFields carry values back out. equals and
 * hashCode compare every backing field except the stored Authentication.
 */
package app.db.playhistory.entity

import app.feed.dedup.AuthType
import app.feed.dedup.Authentication
import app.feed.dedup.AutoDownloadFilter
import app.feed.dedup.MediaType
import app.feed.dedup.PlaybackLevel
import app.feed.dedup.SortOption
import app.feed.dedup.SortOrder
import app.feed.dedup.ThemeMode
import app.feed.dedup.ToggleState
import app.feed.dedup.UniqueCriteria
import app.feed.dedup.UpdateFrequency
import app.feed.model3.NameSource
import app.ids.AppSettingsManager
import app.opml.Feed
import java.io.Serializable
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Objects

/*** Per-feed playback and automation settings.*/
class PodcastSettings : Serializable {
    /*** UUID of the podcast.*/
    lateinit var podUUID: String

    /**
     * Also reached as skipBeginningTime, skipBeginning and through setSkipStartTime.
     */
    var maxDownloads: Int = 0

    /**
     * Also reached as skipEnding and through setSkipEndTime.
     */
    var retryLimit: Int = 0

    /**
     * Shared by updateFrequency and feedUpdateFrequency.
     */
    var playerMode: UpdateFrequency = UpdateFrequency.SYSTEM_DEFAULT

    /**
     * Shared by episodeCount, displayEpisodeCount and filterDays.
     */
    var prefetchCount: Int = 0

    /*** Primary sort order.*/
    var sortOrder: SortOrder = SortOrder.NewToOld

    var sortField: SortOption = SortOption.BY_PUB_DATE

    /**
     * Shared by playbackLevel and downloadPriority.
     */
    var mediaKind: PlaybackLevel = PlaybackLevel.L0

    /**
     * Set only by loadFromPreferences; no alias exposes it.
     */
    var durationLimit: Int = 0

    var chapterSetting: AutoDownloadFilter? = null

    var silenceMode: AuthType = AuthType.NONE

    /*** Secondary sort order.*/
    var secondarySortOrder: SortOrder = SortOrder.OldToNew

    /**
     * Holds the OPML item's url and the authentication username, moving together with silenceMode
     * and author.
     */
    var title: String? = null

    /**
     * Holds the OPML path segment and the authentication password.
     */
    var author: String? = null

    var detectMode: MediaType = MediaType.AutoDetect

    /*** Playback speed times 100.*/
    var progress: Int = 0

    var languageMode: ThemeMode = ThemeMode.SYSTEM_DEFAULT

    var detectRule: UniqueCriteria = UniqueCriteria.AutoDetect

    var intro: Int = 0

    var persistent: Boolean = false

    var outro: Int = 0

    var autoPlay: Boolean = false

    var loopEnabled: Boolean = false

    /**
     * Defaults to true; loadFromPreferences resets it, and addToPlaylists aliases it.
     */
    var resumePlayback: Boolean = true

    /*** 0 = off, 1 = on, 3 = maximum.*/
    var trimLevel: Int = 3

    /*** Authentication last passed to applyOpmlFields.*/
    private var opmlFields: Authentication? = null

    var metadataSource: NameSource = NameSource.Metadata

    /**
     * Shared by removeObsolete and removeObsoleteEpisodes.
     */
    var playbackToggle: ToggleState = ToggleState.ENABLED

    var authorFilter: String? = null

    /**
     * Leaves podUUID uninitialized; it must be set before equals, hashCode or podUuid read it.
     */
    constructor() {}

    constructor(opmlItem: Feed, podUUID: String) {
        // A non-null podcastId wins; the podUUID argument is only the fallback.
        this.podUUID = opmlItem.podcastId ?: podUUID
        silenceMode = opmlItem.authOption
        title = opmlItem.url
        author = opmlItem.pathSegment
        detectMode = opmlItem.getMediaType()
        detectRule = opmlItem.getUniqueCriteria()
        // Speed 1.5 becomes 150. toInt truncates, so 1.257 becomes 125 and the third decimal is
        // lost.
        progress = (opmlItem.playbackSpeed * 100.0f).toInt()
    }

    /**
     * Overwrites only the fields assigned below; every other setting keeps its current value.
     */
    // PodSettings_R7 column names under which the generated DAO (PodSettingsDaoImpl) reads and writes the fields above.
    fun setSkipStartTime(v: Int) { maxDownloads = v }
    fun setSkipEndTime(v: Int) { retryLimit = v }
    fun setProgressRaw(v: Int) { progress = v }
    /**
     * Java-style boolean accessors that return the fields unchanged.
     */
    fun isAutoPlay() = autoPlay
    fun isLoopEnabled() = loopEnabled
    fun isResumePlayback() = resumePlayback
    fun isPersistent() = persistent

    fun loadFromPreferences() {
        val prefs: AppSettingsManager = AppSettingsManager
        durationLimit = prefs.getGlobalKeepDownload()
        progress = (prefs.getPlaybackSpeed() * 100.0f).toInt()
        intro = prefs.getAutoDownloadSize()
        persistent = prefs.isSmartDownloadLoop()
        outro = prefs.getSmartDownloadSize()
        sortOrder = prefs.getGlobalEpisodeSort()
        authorFilter = prefs.getAudioEffectsJson()
        resumePlayback = prefs.isAddNewEpisodesToPlaylists()
        // Artwork off gives 0. Artwork on with embedded artwork gives 3, so isTrimMax is true.
        // Artwork on without it gives 1, so only isTrimEnabled is true.
        trimLevel = if (prefs.isDisplayEpisodeArtwork()) {
            if (prefs.isUseEmbeddedArtwork()) 3 else 1
        } else {
            0
        }
        // The no-cache flag maps to DISABLED; otherwise the toggle is ENABLED.
        playbackToggle = if (prefs.isNoEpisodesCacheFlag()) ToggleState.DISABLED else ToggleState.ENABLED
    }

    fun isTrimEnabled(): Boolean {
        return trimLevel > 0
    }

    fun isTrimMax(): Boolean {
        return trimLevel == 3
    }

    /**
     * A null argument is replaced by a default Authentication, so silenceMode, title and author
     * still get overwritten.
     */
    fun applyOpmlFields(authentication: Authentication?) {
        val auth = authentication ?: Authentication()
        opmlFields = auth
        silenceMode = auth.authType
        title = auth.getRawUsername()
        author = auth.getRawPassword()
    }

    /**
     * Built fresh from the current fields on each call, so it reflects later changes to
     * silenceMode, title or author.
     */
    fun toOpmlFields(): Authentication {
        return Authentication(silenceMode, title, author)
    }

    /**
     * Reverses the Feed constructor, except that podUUID is not written back; progress 150 becomes
     * speed 1.5.
     */
    fun writeToOpml(item: Feed) {
        item.authOption = silenceMode
        item.url = title
        item.pathSegment = author
        item.setMediaType(detectMode)
        item.setUniqueCriteria(detectRule)
        item.playbackSpeed = progress * 0.01f
    }

    /*** Playback speed rounded to two decimals.*/
    fun getRoundedProgress(): Float {
        // Progress 125 gives 1.25, and progress 150 gives 1.5.
        return roundToTwoDecimals(progress * 0.01f)
    }

    /**
     * Truncates like the constructor, so 0.999 stores 99.
     */
    fun setProgress(progress: Float) {
        this.progress = (progress * 100.0f).toInt()
    }

    /**
     * Value equality over the 28 persisted fields; two instances that differ only in the stored
     * Authentication compare equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || this.javaClass != obj.javaClass) {
            return false
        }

        val that = obj as PodcastSettings

        var isEqual = true
        // podUUID is lateinit, so comparing an instance whose podUUID was never set throws
        // UninitializedPropertyAccessException.
        if (this.maxDownloads != that.maxDownloads || this.retryLimit != that.retryLimit
            || this.durationLimit != that.durationLimit || this.progress != that.progress
            || this.intro != that.intro || this.persistent != that.persistent || this.outro != that.outro
            || this.podUUID != that.podUUID || this.playerMode != that.playerMode
            || this.prefetchCount != that.prefetchCount || this.sortOrder != that.sortOrder
            || this.sortField != that.sortField || this.mediaKind != that.mediaKind
            || this.chapterSetting != that.chapterSetting || this.silenceMode != that.silenceMode
            || this.title != that.title || this.author != that.author || this.detectMode != that.detectMode
            || this.languageMode != that.languageMode || this.detectRule != that.detectRule
            || this.secondarySortOrder != that.secondarySortOrder || this.autoPlay != that.autoPlay
            || this.loopEnabled != that.loopEnabled || this.resumePlayback != that.resumePlayback
            || this.metadataSource != that.metadataSource || this.trimLevel != that.trimLevel
            || this.authorFilter != that.authorFilter || this.playbackToggle != that.playbackToggle) {
            isEqual = false
        }
        return isEqual
    }

    override fun hashCode(): Int {
        // Hashes the same 28 fields that equals compares; keep the two lists in step.
        return Objects.hash(
            podUUID, maxDownloads, retryLimit, playerMode,
            prefetchCount, sortOrder, sortField, mediaKind,
            durationLimit, chapterSetting, silenceMode,
            title, author, detectMode, progress,
            languageMode, detectRule, authorFilter, intro,
            persistent, outro, secondarySortOrder,
            autoPlay, loopEnabled, resumePlayback,
            metadataSource, trimLevel, playbackToggle
        )
    }

    // The settings under the names the screens and playback use, by PodSettings_R7 column (see
    // the DAO's insert adapter): autoDlNum intro, smartDlNum outro, smartDlLoop persistent,
    // downloadAnyway loopEnabled, feedUpdateTimer playerMode, cacheOption playbackToggle,
    // PodUniqueCriteria detectRule, playbackOrder secondarySortOrder, newEpisodeNotification
    // languageMode, audioEffects authorFilter, skipStartTime maxDownloads, skipEndTime retryLimit,
    // dlPriority mediaKind, feedDisplayNumber prefetchCount, dwFilter chapterSetting,
    // vpodTitleSource metadataSource, artworkOption trimLevel, playbackSpeed progress, mediaType
    // detectMode, episodeSort sortOrder, vpodSortOption sortField, vpodDeletePlayed autoPlay,
    // addToDefaultPlaylists resumePlayback.
    var autoDownloadSize: Int
        get() = intro
        set(v) { intro = v }
    var smartDownloadSize: Int
        get() = outro
        set(v) { outro = v }
    var smartDownloadLoop: Boolean
        get() = persistent
        set(v) { persistent = v }
    var isDownloadAnyway: Boolean
        get() = loopEnabled
        set(v) { loopEnabled = v }
    var updateFrequency: UpdateFrequency
        get() = playerMode
        set(v) { playerMode = v }
    /**
     * feedUpdateFrequency and updateFrequency both read and write playerMode, so setting one
     * changes the other.
     */
    var feedUpdateFrequency: UpdateFrequency
        get() = playerMode
        set(v) { playerMode = v }
    var removeObsolete: ToggleState
        get() = playbackToggle
        set(v) { playbackToggle = v }
    var removeObsoleteEpisodes: ToggleState
        get() = playbackToggle
        set(v) { playbackToggle = v }
    var uniqueCriteria: UniqueCriteria
        get() = detectRule
        set(v) { detectRule = v }
    var playbackOrder: SortOrder
        get() = secondarySortOrder
        set(v) { secondarySortOrder = v }
    var notifyOption: ThemeMode
        get() = languageMode
        set(v) { languageMode = v }
    var newEpisodeNotification: ThemeMode
        get() = languageMode
        set(v) { languageMode = v }
    var audioEffectsJson: String?
        get() = authorFilter
        set(v) { authorFilter = v }
    var audioEffectsSettings: String?
        get() = authorFilter
        set(v) { authorFilter = v }
    var skipBeginningTime: Int
        get() = maxDownloads
        set(v) { maxDownloads = v }
    var skipBeginning: Int
        get() = maxDownloads
        set(v) { maxDownloads = v }
    var skipEnding: Int
        get() = retryLimit
        set(v) { retryLimit = v }
    var playbackLevel: PlaybackLevel
        get() = mediaKind
        set(v) { mediaKind = v }
    var downloadPriority: PlaybackLevel
        get() = mediaKind
        set(v) { mediaKind = v }
    var episodeCount: Int
        get() = prefetchCount
        set(v) { prefetchCount = v }
    var displayEpisodeCount: Int
        get() = prefetchCount
        set(v) { prefetchCount = v }
    var autoDownloadFilter: AutoDownloadFilter?
        get() = chapterSetting
        set(v) { chapterSetting = v }
    /**
     * Each read builds a new Authentication, so edits to the returned object do not flow back;
     * assign the property to apply them.
     */
    var authentication: Authentication
        get() = toOpmlFields()
        set(v) = applyOpmlFields(v)
    var titleSource: NameSource
        get() = metadataSource
        set(v) { metadataSource = v }
    /**
     * Both report a trimLevel above 0.
     */
    val displayEpisodeArtwork: Boolean get() = isTrimEnabled()
    val trimEnabled: Boolean get() = isTrimEnabled()
    val preferEmbeddedArtwork: Boolean get() = isTrimMax()
    /**
     * The JVM getter is renamed because getRoundedProgress() already takes that signature.
     */
    @get:JvmName("roundedProgressValue")
    val roundedProgress: Float get() = getRoundedProgress()
    /**
     * Round trip: setting 1.257 stores 125, so reading gives 1.25.
     */
    var playbackSpeed: Float
        get() = getRoundedProgress()
        set(v) = setProgress(v)
    var mediaType: MediaType
        get() = detectMode
        set(v) { detectMode = v }
    var episodeSortOrder: SortOrder
        get() = sortOrder
        set(v) { sortOrder = v }
    var episodeSortOption: SortOption
        get() = sortField
        set(v) { sortField = v }
    var deleteVirtualAfterPlayed: Boolean
        get() = autoPlay
        set(v) { autoPlay = v }
    var addToPlaylists: Boolean
        get() = resumePlayback
        set(v) { resumePlayback = v }

    /**
     * Both run loadFromPreferences, which overwrites only the fields it assigns.
     */
    fun defaultValues() = loadFromPreferences()
    fun applyDefaults() = loadFromPreferences()
    var podUuid: String
        get() = podUUID
        set(v) { podUUID = v }
    var artworkOption: Int
        get() = trimLevel
        set(v) { trimLevel = v }
    /**
     * A third name over prefetchCount, beside episodeCount and displayEpisodeCount.
     */
    var filterDays: Int
        get() = prefetchCount
        set(v) { prefetchCount = v }

    companion object SettingsRounder {
        /**
         * Locale.US fixes '.' as the decimal separator that String.toFloat parses; a locale using
         * ',' would make the parse throw. The pattern '#.##' drops trailing zeros, so 1.5 formats
         * as "1.5". HALF_UP turns 0.125 into "0.13".
         */
        fun roundToTwoDecimals(number: Float): Float {
            val symbols = DecimalFormatSymbols(Locale.US)
            val df = DecimalFormat("#.##", symbols)
            df.roundingMode = RoundingMode.HALF_UP
            val rounded = df.format(number)
            return rounded.toFloat()
        }
    }
}
