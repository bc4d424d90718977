package app.episode.convert

import androidx.room.TypeConverter
import java.util.EnumSet
import app.alarms.AlarmItemType
import app.alarms.AlarmRepeatDay
import app.episode.db.PlayerStateDbHelper
import app.episode.model.DownloadStatus
import app.feed.dedup.AuthType
import app.feed.dedup.AutoDownloadFilter
import app.feed.dedup.MediaType as DetectMode
import app.feed.dedup.PlaybackLevel
import app.feed.dedup.PodcastKind
import app.feed.dedup.SortOption
import app.feed.dedup.SortOrder
import app.feed.dedup.SourceType
import app.feed.dedup.ThemeMode
import app.feed.dedup.ToggleState
import app.feed.dedup.UniqueCriteria
import app.feed.dedup.UpdateFrequency
import app.feed.model3.EpisodeState
import app.feed.model3.EpisodeType
import app.feed.model3.FeedType
import app.feed.model3.NameSource
import app.download.state.DownloadState as PlayerState
import app.media.program.RadioProgram
import app.playqueue.QueueInsertPosition
import app.radio.ScheduleEntry
import msa.apps.podcastplayer.playlist.NamedTag

/**
 * Called from room database to encode/decode database table fields.
 */
object EnumConverter {
    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toViewMode(value: Int): EpisodeType {
        return EpisodeType.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromViewMode(value: EpisodeType?): Int {
        // The enum's own code is stored, not its ordinal. Null is written as Full's code, so it
        // reads back as Full rather than null. The other from-converters below follow the same
        // pattern, each with its own default.
        return (value ?: EpisodeType.Full).code
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromPlayerTab(value: PlayerStateDbHelper.PlayerStateType?): Int {
        // Null is stored as NowPlaying's value.
        return (value ?: PlayerStateDbHelper.PlayerStateType.NowPlaying).value
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toItemStatus(value: Int): EpisodeState {
        return EpisodeState.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromItemStatus(value: EpisodeState?): Int {
        // Null is stored as CLEARED's code, so a missing state reads back as CLEARED.
        return (value ?: EpisodeState.CLEARED).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toTagType(value: Int): NamedTag.TagType {
        return NamedTag.TagType.fromValue(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromTagType(value: NamedTag.TagType?): Int {
        return (value ?: NamedTag.TagType.Playlist).value
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toThemeMode(value: Int): ThemeMode {
        return ThemeMode.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromThemeMode(value: ThemeMode?): Int {
        return (value ?: ThemeMode.SYSTEM_DEFAULT).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toDetectMode(value: Int): DetectMode {
        return DetectMode.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromDetectMode(value: DetectMode?): Int {
        return (value ?: DetectMode.AutoDetect).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toListingType(value: Int): SourceType {
        return SourceType.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromListingType(value: SourceType?): Int {
        return (value ?: SourceType.Podcast).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toSyncMode(value: Int): UniqueCriteria {
        return UniqueCriteria.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromSyncMode(value: UniqueCriteria?): Int {
        return (value ?: UniqueCriteria.AutoDetect).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toListKind(value: Int): QueueInsertPosition {
        return QueueInsertPosition.fromValue(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromListKind(value: QueueInsertPosition?): Int {
        return (value ?: QueueInsertPosition.Queue).value
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toMediaType(value: Int): app.download.comparators.MediaType {
        return app.download.comparators.MediaType.fromValue(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromMediaType(value: app.download.comparators.MediaType?): Int {
        return (value ?: app.download.comparators.MediaType.UNKNOWN).value
    }

    /**
     * used to convert a db string back to a collection of entries.
     */
    @TypeConverter
    fun toItemList(values: String?): Collection<ScheduleEntry> {
        // The whole schedule is kept in one string column. RadioProgram.Codec owns both the
        // parsing and the formatting.
        return RadioProgram.Codec.parseSchedule(values)
    }

    /**
     * used to convert a collection of entries to a string.
     */
    @TypeConverter
    @JvmStatic
    fun fromItemList(values: Collection<ScheduleEntry>?): String? {
        return RadioProgram.Codec.serializeSchedule(values)
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toEpisodeSort(value: Int): SortOption {
        return SortOption.fromValue(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromEpisodeSort(value: SortOption?): Int {
        return (value ?: SortOption.BY_PUB_DATE).value
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toSearchField(value: Int): NameSource {
        return NameSource.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromSearchField(value: NameSource?): Int {
        return (value ?: NameSource.Metadata).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toWeekdays(value: Int): EnumSet<AlarmRepeatDay> {
        // Each set bit n selects the constant with ordinal n. For example, 5 (binary 101) gives
        // the constants at ordinals 0 and 2.
        try {
            val enumValues = AlarmRepeatDay::class.java.enumConstants
            val themeModes = EnumSet.noneOf(AlarmRepeatDay::class.java)
            var value2 = value
            while (value2 != 0) {
                // The index of the lowest set bit is the ordinal. Clearing that bit each pass ends
                // the loop once every bit has been read.
                val numberOfTrailingZeros = Integer.numberOfTrailingZeros(value2)
                value2 = value2 xor Integer.lowestOneBit(value2)
                themeModes.add(enumValues[numberOfTrailingZeros])
            }
            return themeModes
        } catch (e: Exception) {
            // A bit beyond the last constant throws on the array lookup. This includes the sign
            // bit of a negative value. The result is then an empty set, not a partial one.
            return EnumSet.noneOf(AlarmRepeatDay::class.java)
        }
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromWeekdays(values: EnumSet<AlarmRepeatDay>?): Int {
        // Null and empty sets both store 0.
        var v = 0
        if (values == null) return 0
        for (themeMode in values) {
            // The bit position is the ordinal, so reordering or inserting AlarmRepeatDay constants
            // changes what stored values mean. Kotlin's shl uses only the low five bits of the
            // shift count, so the scheme holds at most 32 constants.
            v = v or (1 shl themeMode.ordinal)
        }
        return v
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toSourceType(value: Int): AlarmItemType {
        return AlarmItemType.fromValue(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromSourceType(value: AlarmItemType?): Int {
        return (value ?: AlarmItemType.Playlist).value
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toFilterMode(value: Int): AuthType {
        return AuthType.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromFilterMode(value: AuthType?): Int {
        return (value ?: AuthType.NONE).code
    }

    @TypeConverter
    fun toItemCodec(value: String?): DownloadStatus {
        // This status is kept as text. The format belongs to DownloadStatus.fromString and toJson.
        return DownloadStatus.fromString(value)
    }

    @TypeConverter
    fun fromItemCodec(value: DownloadStatus?): String? {
        return DownloadStatus.toJson(value)
    }

    @TypeConverter
    fun toEpisode(value: String?): AutoDownloadFilter? {
        return AutoDownloadFilter.fromString(value)
    }

    @TypeConverter
    fun episodeText(value: AutoDownloadFilter?): String {
        // A null filter is stored as an empty string.
        return value?.filterText ?: ""
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromContentType(value: PodcastKind?): Int {
        return (value ?: PodcastKind.Regular).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toContentType(value: Int): PodcastKind {
        return PodcastKind.fromCode(value)
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toPlayerState(value: Int): PlayerState {
        return PlayerState.fromCode(value)
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toLocaleOption(value: Int): PlaybackLevel {
        return PlaybackLevel.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromLocaleOption(value: PlaybackLevel?): Int {
        return (value ?: PlaybackLevel.L0).getCode()
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toDownloadState(value: Int): app.download.DownloadState {
        return app.download.DownloadState.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromDownloadState(value: app.download.DownloadState?): Int {
        // Null is stored as Completed's code.
        return (value ?: app.download.DownloadState.Completed).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toToggleState(value: Int): ToggleState {
        return ToggleState.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromToggleState(value: ToggleState?): Int {
        return (value ?: ToggleState.ENABLED).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toOrderDirection(value: Int): SortOrder {
        return SortOrder.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromOrderDirection(value: SortOrder?): Int {
        return (value ?: SortOrder.NewToOld).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toItemSource(value: Int): FeedType {
        return FeedType.fromCode(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromPlayerState(value: PlayerState?): Int {
        // Null is stored as STATE_IDLE's code.
        return (value ?: PlayerState.STATE_IDLE).code
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromItemSource(value: FeedType?): Int {
        return (value ?: FeedType.Podcast).code
    }

    /**
     * used to convert db field value back to an enum.
     */
    @TypeConverter
    fun toDisplayMode(value: Int): UpdateFrequency {
        // This column holds a number of hours, not a code, and is mapped back through fromHours.
        return UpdateFrequency.fromHours(value)
    }

    /**
     * Used to convert an enum value to a data field so data can be stored in db.
     */
    @TypeConverter
    fun fromDisplayMode(value: UpdateFrequency?): Int {
        // Null is stored as the hours of SYSTEM_DEFAULT.
        return (value ?: UpdateFrequency.SYSTEM_DEFAULT).hours
    }

    // Names under which the generated DAOs call the converters above, by column.
    // episodeType / feedType columns: FeedType
    fun toEpisodeType(value: Int) = toItemSource(value)
    fun intToEpisodeType(value: Int) = toItemSource(value)
    fun toFeedType(value: Int) = toItemSource(value)
    fun toDownloadEpisodeType(value: Int) = toItemSource(value)
    fun episodeTypeToInt(value: FeedType?) = fromItemSource(value)
    fun episodeTypeToInt(value: PodcastKind?) = fromContentType(value)
    fun fromFeedType(value: FeedType?) = fromItemSource(value)
    // itunesEpisodeType / loadMode columns: EpisodeType
    fun toItunesEpisodeType(value: Int) = toViewMode(value)
    fun intToItunesEpisodeType(value: Int) = toViewMode(value)
    fun toItunesType(value: Int) = toViewMode(value)
    fun toLoadMode(value: Int) = toViewMode(value)
    // mostRecent / cleanState columns: EpisodeState
    fun toCleanState(value: Int) = toItemStatus(value)
    fun toMostRecent(value: Int) = toItemStatus(value)
    fun intToMostRecent(value: Int) = toItemStatus(value)
    fun toMostRecentState(value: Int) = toItemStatus(value)
    fun fromItemStatus2(value: Int) = toItemStatus(value)
    fun fromCleanState(value: EpisodeState?) = fromItemStatus(value)
    fun fromEpisodeState(value: EpisodeState?) = fromItemStatus(value)
    // download status (simple state) columns: app.download.DownloadState
    fun toSimpleState(value: Int) = toDownloadState(value)
    fun intToSimpleState(value: Int) = toDownloadState(value)
    fun fromSimpleState(value: app.download.DownloadState?) = fromDownloadState(value)
    fun simpleStateToInt(value: app.download.DownloadState?) = fromDownloadState(value)
    // download detail state: app.download.state.DownloadState
    fun toDetailState(value: Int) = toPlayerState(value)
    fun intToDetailState(value: Int) = toPlayerState(value)
    fun detailStateToInt(value: PlayerState?) = fromPlayerState(value)
    // download priority columns: PlaybackLevel
    fun toPriority(value: Int) = toLocaleOption(value)
    fun intToPriority(value: Int) = toLocaleOption(value)
    fun toDlPriority(value: Int) = toLocaleOption(value)
    fun toDownloadPriority(value: Int) = toLocaleOption(value)
    fun priorityToInt(value: PlaybackLevel?) = fromLocaleOption(value)
    // chapter columns: DownloadStatus (the chapter list)
    fun toChapterList(value: String?) = toItemCodec(value)
    fun toChapters(value: String?) = toItemCodec(value)
    fun toUserChapters(value: String?) = toItemCodec(value)
    fun fromDownloadStatus(value: DownloadStatus?) = fromItemCodec(value)
    fun chaptersToJson(value: DownloadStatus?) = fromItemCodec(value)
    fun mostRecentToInt(value: EpisodeState?) = fromItemStatus(value)
    fun itunesEpisodeTypeToInt(value: EpisodeType?) = fromViewMode(value)
    fun intToMediaType(value: Int) = toMediaType(value)
    fun toPodType(value: Int) = toListingType(value)
    fun fromItemTag(value: NamedTag.TagType?) = fromTagType(value)
    // podcast settings columns
    fun intToAuthenticationOption(value: Int) = toFilterMode(value)
    fun authenticationOptionToInt(value: AuthType?) = fromFilterMode(value)
    fun intToEpisodeSort(value: Int) = toOrderDirection(value)
    fun episodeSortToInt(value: SortOrder?) = fromOrderDirection(value)
    fun intToNewEpisodeNotification(value: Int) = toThemeMode(value)
    fun newEpisodeNotificationToInt(value: ThemeMode?) = fromThemeMode(value)
    fun intToPodUniqueCriteria(value: Int) = toSyncMode(value)
    fun podUniqueCriteriaToInt(value: UniqueCriteria?) = fromSyncMode(value)
    fun intToUpdateFrequency(value: Int) = toDisplayMode(value)
    fun updateFrequencyToInt(value: UpdateFrequency?) = fromDisplayMode(value)
    fun mediaTypeOf(value: Int) = toMediaType(value)
    fun mediaTypeToInt(value: app.download.comparators.MediaType?) = fromMediaType(value)
    fun mostRecentOf(value: Int) = toItemStatus(value)
    fun episodeTypeOf(value: Int) = toItemSource(value)
    fun itunesEpisodeTypeOf(value: Int) = toViewMode(value)
}
