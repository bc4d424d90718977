/*
 * Sets up, checks and serves the app's SQLite schema through Room, and gives out one DAO object
 * per data area, each created on first use. createOpenHelper hands Room an open helper whose
 * delegate does several jobs: it creates every table and index on a new database, drops them for a
 * destructive migration, and compares each live table with the expected columns and indexes when
 * Room validates the database. onOpen stores the open connection and starts change tracking for
 * the same table names that clearAllTables empties. Each DAO getter builds its implementation
 * once, passing this database, and caches it in a volatile field under a lock on this object.
 * getRequiredTypeConverters links each DAO type to the converter list of the class its getter
 * builds.
 */
package msa.apps.podcastplayer.db.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing.amazon.AmzIapReceiptDao;
import app.billing.amazon.ReceiptDao;

import app.episode.dao.AlarmDaoImpl;
import app.episode.dao.ArticlesStateCacheDaoImpl;
import app.episode.dao.ChannelDao;
import app.episode.dao.ChannelStore;
import app.episode.dao.ChapterDao;
import app.episode.dao.DownloadItemDao;
import app.episode.dao.EpisodeDao;
import app.episode.dao.EpisodeDao2;
import app.episode.dao.EpisodeDaoImpl;
import app.episode.dao.EpisodeDownloadDaoImpl;
import app.episode.dao.EpisodeQueryDao;
import app.episode.dao.EpisodeRestDaoImpl;
import app.episode.dao.EpisodeStateCacheDaoImpl;
import app.episode.dao.FeedDao;
import app.episode.dao.ItemStore;
import app.episode.dao.JsonDaoImpl;
import app.episode.dao.KeyValueStore;
import app.episode.dao.NamedTagRoomDao;
import app.episode.dao.NamedTagStore;
import app.episode.dao.PlayHistoryRoomDao;
import app.episode.dao.PlayQueueDao;
import app.episode.dao.PlayStatsDaoImpl;
import app.episode.dao.PlaylistDao;
import app.episode.dao.PlaylistEpisodeDao;
import app.episode.dao.PlaylistEpisodeDao2;
import app.episode.dao.PlaylistTagDao;
import app.episode.dao.PlaylistTagDao2;
import app.episode.dao.PodDaoImpl;
import app.episode.dao.PodSettingsDaoImpl;
import app.episode.dao.PodTagDaoImpl;
import app.episode.dao.PodcastDao;
import app.episode.dao.PodcastStore;
import app.episode.dao.QueueStore;
import app.episode.dao.RadioDaoImpl;
import app.episode.dao.RadioTagDaoImpl;
import app.episode.dao.RssFeedStore;
import app.episode.dao.SyncNoteStore;
import app.episode.dao.SyncRecordStore;
import app.episode.dao.SyncSettingsDaoImpl;
import app.episode.dao.SyncStatusDaoImpl;
import app.episode.dao.TagStore;
import app.episode.dao.TextFeedDaoImpl;
import app.episode.dao.TextFeedItemDao;
import app.episode.dao.TextFeedSettingsDao_Impl;
import app.episode.dao.TextFeedTagDao;
import app.episode.dao.TrackDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every DAO field below starts null and is filled at most once by one getter. A field's name and
 * its getter's name can differ, so find which DAO a field holds by the getter that assigns it.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Caches the RadioDaoImpl that getRadioDao builds, typed as PlaylistDao. It is volatile so the
     * getter's check outside the lock sees a fully built object once the field is non-null.
     */
    private volatile PlaylistDao _downloadDao;
    /**
     * Caches the PlaylistEpisodeDao that getPlaylistsDao builds, typed as EpisodeQueryDao. It
     * stays null until that getter is first called.
     */
    private volatile EpisodeQueryDao _namedTagDao;
    /**
     * Caches the PodDaoImpl that getPodDao builds, typed as EpisodeDao. Once set it is never
     * cleared or replaced for the life of this database object.
     */
    private volatile EpisodeDao _podcastDao;
    /**
     * Caches the EpisodeRestDaoImpl that getEpisodeRestDao builds, typed as TagStore.
     */
    private volatile TagStore _textFeedDao;
    /**
     * Caches the TextFeedSettingsDao_Impl that getTextFeedSettingsDao builds, typed as
     * EpisodeDao2.
     */
    private volatile EpisodeDao2 _textFeedSettingsDao;
    /**
     * Caches the EpisodeDaoImpl that getEpisodeDao builds, typed as PodcastStore.
     */
    private volatile PodcastStore episodeDao;
    /**
     * Caches the PlayHistoryRoomDao that getPlayHistoryDao builds, typed as ChannelStore.
     */
    private volatile ChannelStore episodeStateCacheDao;
    /**
     * Caches the EpisodeDownloadDaoImpl that getDownloadDao builds, typed as FeedDao.
     */
    private volatile FeedDao giDao;
    /**
     * Caches the TextFeedItemDao that getTextFeedItemsDao builds, typed as RssFeedStore.
     */
    private volatile RssFeedStore giStateCacheDao;
    /**
     * Caches the EpisodeStateCacheDaoImpl that getEpisodeStateCacheDao builds, typed as
     * SyncRecordStore.
     */
    private volatile SyncRecordStore jsonDao;
    /**
     * Caches the ArticlesStateCacheDaoImpl that getArticlesStateCacheDao builds, typed as
     * SyncNoteStore.
     */
    private volatile SyncNoteStore legacyNamedTagDao;
    /**
     * Caches the AmzIapReceiptDao that getAmzIapReceiptStore builds, typed as ReceiptDao.
     */
    private volatile ReceiptDao legacyPlayHistoryDao;
    /**
     * Caches the PlayStatsDaoImpl that getPlayStatsDao builds, typed as DownloadItemDao.
     */
    private volatile DownloadItemDao mDao;
    /**
     * Caches the PodTagDaoImpl that getPodTagsDao builds, typed as PlaylistEpisodeDao2.
     */
    private volatile PlaylistEpisodeDao2 mItemDao;
    /**
     * Caches the JsonDaoImpl that getJsonDao builds, typed as KeyValueStore.
     */
    private volatile KeyValueStore mJsonDao;
    /**
     * Caches the PodSettingsDaoImpl that getPodSettingsDao builds, typed as ChannelDao.
     */
    private volatile ChannelDao mPodSettingsDao;
    /**
     * Caches the NamedTagRoomDao that getNamedTagsDao builds, typed as NamedTagStore.
     */
    private volatile NamedTagStore mPodTagDao;
    /**
     * Caches the SyncStatusDaoImpl that getSyncStatusDao builds, typed as QueueStore.
     */
    private volatile QueueStore mRadioTagsDao;
    /**
     * Caches the SyncSettingsDaoImpl that getSyncSettingsDao builds, typed as ChapterDao.
     */
    private volatile ChapterDao playStatsDao;
    /**
     * Caches the RadioTagDaoImpl that getRadioTagsDao builds, typed as PlaylistTagDao.
     */
    private volatile PlaylistTagDao playlistTagDao;
    /**
     * Caches the AlarmDaoImpl that getAlarmsDao builds, typed as TrackDao.
     */
    private volatile TrackDao radioDao;
    /**
     * Caches the TextFeedTagDao that getTextFeedTagsDao builds, typed as PlaylistTagDao2.
     */
    private volatile PlaylistTagDao2 rssGiTagDao;
    /**
     * Caches the TextFeedDaoImpl that getTextFeedDao builds, typed as ItemStore.
     */
    private volatile ItemStore textFeedItemDao;
    /**
     * Caches the PlayQueueDao that getPlayQueueDao builds, typed as PodcastDao.
     */
    private volatile PodcastDao weeklyNewEpisodeDao;

    /**
     * Deletes every row from the listed tables but keeps the tables, their indexes and the
     * identity row in room_master_table. The false flag tells Room that no foreign-key checks need
     * deferring, which matches the empty foreign-key set onValidateSchema expects for every table.
     * The list must name each entity table; a table left out keeps its rows after a clear. It
     * holds the same 24 names, in the same order, as createInvalidationTracker and dropAllTables.
     */
    @Override
    public void clearAllTables() {
        super.performClear(false, "Pod_R6", "Episode_R4", "Download_R3", "Playlists_R3", "NamedTags_R5", "PlayHistory_R4", "PlayStats_R4", "Json_R3", "Radio_R3", "SyncStatus_R4", "PodTags_R4", "RadioTags_R3", "PodSettings_R7", "PlayQueue_R4", "EpisodeStateCache_R5", "Alarms_R3", "TextFeed_R3", "TextFeedItems_R3", "TextFeedSettings_R4", "TextFeedTags_R3", "ArticlesStateCache_R1", "SyncSettings_R1", "EpisodeRest_R1", "AmzIap_R1");
    }

    /**
     * Registers the same table names with Room's change tracker, so observable DAO queries run
     * again when one of these tables is written. Both maps are empty because the schema defines no
     * views and no FTS shadow tables. Room rejects an observer for a table name that is not in
     * this list, so a new table must be added here as well as in createAllTables.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Pod_R6", "Episode_R4", "Download_R3", "Playlists_R3", "NamedTags_R5", "PlayHistory_R4", "PlayStats_R4", "Json_R3", "Radio_R3", "SyncStatus_R4", "PodTags_R4", "RadioTags_R3", "PodSettings_R7", "PlayQueue_R4", "EpisodeStateCache_R5", "Alarms_R3", "TextFeed_R3", "TextFeedItems_R3", "TextFeedSettings_R4", "TextFeedTags_R3", "ArticlesStateCache_R1", "SyncSettings_R1", "EpisodeRest_R1", "AmzIap_R1");
    }

    /**
     * Connects the schema delegate to the platform open helper. RoomOpenHelper receives the
     * create, upgrade and open events, checks the stored identity hash against the expected one,
     * and calls back into the delegate defined inline here. The helper returned at the end is what
     * Room uses for every connection to this database.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 101 is the schema version given to the delegate. A device database with a lower version
        // goes through the migrations configured on the builder. If no path exists and destructive
        // fallback is allowed, it goes through dropAllTables and then createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(101) {
            // Creates every table and index of the current schema, then writes the identity hash.
            // IF NOT EXISTS makes each statement do nothing for an object that already exists. An
            // existing table with an old shape therefore survives this step and is caught only
            // later by onValidateSchema.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Pod_R6 has one row per podUUID. None of the NOT NULL INTEGER or REAL columns has
                // a DEFAULT clause, so any raw INSERT must supply every one of them or SQLite
                // rejects the row. The five single-column indexes created next must match, name
                // for name, the Index entries expected for this table in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Pod_R6` (`podUUID` TEXT NOT NULL, `pid` TEXT, `subscribe` INTEGER NOT NULL, `podName` TEXT, `podNameSorting` TEXT, `podPublisher` TEXT, `feedUrl` TEXT, `img` TEXT, `imgHD` TEXT, `podDesc` TEXT, `lastUpdate` INTEGER NOT NULL, `totalUnplayed` INTEGER NOT NULL, `recentAdded` INTEGER NOT NULL, `feedMostRecentUUID` TEXT, `pubDateInSecond` INTEGER NOT NULL, `podType` INTEGER, `defaultPlaylists` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `reviewScore` REAL NOT NULL, `reviewCount` INTEGER NOT NULL, `subscriber_count` INTEGER NOT NULL, `isUserTitle` INTEGER NOT NULL, `isUserDescription` INTEGER NOT NULL, `isUserPublisher` INTEGER NOT NULL, `explicit` INTEGER NOT NULL, `pinTopOrder` INTEGER NOT NULL, `podWebsite` TEXT, `primaryGenreName` TEXT, `subscribedTime` INTEGER NOT NULL, `funding` TEXT, PRIMARY KEY(`podUUID`))");
                // Index names follow the pattern index_<table>_<columns>. Renaming or dropping an
                // index here without the same change in onValidateSchema makes validation fail for
                // this table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Pod_R6_showOrder` ON `Pod_R6` (`showOrder`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Pod_R6_podName` ON `Pod_R6` (`podName`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Pod_R6_pubDateInSecond` ON `Pod_R6` (`pubDateInSecond`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Pod_R6_totalUnplayed` ON `Pod_R6` (`totalUnplayed`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Pod_R6_recentAdded` ON `Pod_R6` (`recentAdded`)");
                // Episode_R4 has one row per episodeUUID, and its podUUID column is nullable text.
                // The duration is stored twice: as TEXT in duration and as INTEGER NOT NULL in
                // durationTimeInSeconds. Only the integer column gets an index below, so only
                // sorts and filters on the seconds value can use one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Episode_R4` (`episodeWebLink` TEXT, `episodeDesc` TEXT, `summary` TEXT, `userNotes` TEXT, `userChapters` INTEGER NOT NULL, `ChaptersPod` TEXT, `ChaptersUser` TEXT, `episodeUUID` TEXT NOT NULL, `episodeTitle` TEXT, `episodeGUID` TEXT, `hide` INTEGER NOT NULL, `podUUID` TEXT, `pubDate` TEXT, `pubDateInSecond` INTEGER NOT NULL, `episodeUrl` TEXT, `favorite` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL, `duration` TEXT, `durationTimeInSeconds` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `playedTime` INTEGER NOT NULL, `mostRecent` INTEGER NOT NULL, `episodeImageUrl` TEXT, `episodeImageFromFile` TEXT, `episodeType` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `seasonNum` INTEGER NOT NULL, `episodeNum` INTEGER NOT NULL, `explicit` INTEGER NOT NULL, `artworkOption` INTEGER NOT NULL, `episodeFavoriteCount` INTEGER NOT NULL, `itunesEpisodeType` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Episode_R4_showOrder` ON `Episode_R4` (`showOrder`)");
                // Indexing podUUID lets queries for one podcast's episodes find their rows without
                // scanning the whole Episode_R4 table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Episode_R4_podUUID` ON `Episode_R4` (`podUUID`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Episode_R4_pubDateInSecond` ON `Episode_R4` (`pubDateInSecond`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Episode_R4_durationTimeInSeconds` ON `Episode_R4` (`durationTimeInSeconds`)");
                // Download_R3 uses episodeUUID as its whole primary key, so an episode can have at
                // most one download row. simpleState, detailState and dlPriority are nullable
                // integers. The other INTEGER columns are NOT NULL and have no default.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Download_R3` (`episodeUUID` TEXT NOT NULL, `downloadProgress` INTEGER NOT NULL, `downloadDate` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `savedFileName` TEXT, `simpleState` INTEGER, `detailState` INTEGER, `fileUri` TEXT, `showOrderDL` INTEGER NOT NULL, `deletedTime` INTEGER NOT NULL, `dlPriority` INTEGER, `episodeType` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Download_R3_showOrderDL` ON `Download_R3` (`showOrderDL`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Download_R3_downloadDate` ON `Download_R3` (`downloadDate`)");
                // The key here spans two columns, so one episode can belong to several playlists
                // but appear only once in each. For example, rows ("e1", 3) and ("e1", 7) can
                // coexist, but a second ("e1", 3) row breaks the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Playlists_R3` (`tagUUID` INTEGER NOT NULL, `episodeUUID` TEXT NOT NULL, `showOrderPls` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`, `tagUUID`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Playlists_R3_showOrderPls` ON `Playlists_R3` (`showOrderPls`)");
                // NamedTags_R5 is keyed by the integer tagUUID, and tagName is required text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `NamedTags_R5` (`tagUUID` INTEGER NOT NULL, `tagName` TEXT NOT NULL, `tagType` INTEGER NOT NULL, `metadata` TEXT, `showOrder` INTEGER NOT NULL, `tagPriority` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`tagUUID`))");
                // Two tags with the same tagType and the same tagName cannot both exist, while the
                // same name under different tagType values is allowed. An insert that repeats a
                // pair fails on this index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NamedTags_R5_tagType_tagName` ON `NamedTags_R5` (`tagType`, `tagName`)");
                // PlayHistory_R4 is keyed only by episodeUUID, so each episode can have at most
                // one history row, whatever its playDate.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PlayHistory_R4` (`episodeUUID` TEXT NOT NULL, `podUUID` TEXT, `playDate` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `episodeType` INTEGER, PRIMARY KEY(`episodeUUID`))");
                // Because the id is AUTOINCREMENT, SQLite never hands out again an id from a
                // deleted row. It tracks the highest id in sqlite_sequence, so ids keep rising
                // even after rows are cleared.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PlayStats_R4` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `podUUID` TEXT NOT NULL, `type` INTEGER, `date` INTEGER NOT NULL, `appPlayedTime` INTEGER NOT NULL, `mediaPlayedTime` INTEGER NOT NULL, `episodeUUID` TEXT)");
                // episodeUUID is nullable, and SQLite treats NULLs in a unique index as distinct.
                // Several rows with the same podUUID and date but a NULL episodeUUID therefore all
                // pass this index. Only rows that share all three non-null values collide.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayStats_R4_podUUID_date_episodeUUID` ON `PlayStats_R4` (`podUUID`, `date`, `episodeUUID`)");
                // The composite index starts with podUUID, so it cannot serve filters or sorts on
                // date alone; this separate index covers those.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayStats_R4_date` ON `PlayStats_R4` (`date`)");
                // Json_R3 is keyed by the text uid, and type is a nullable integer.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Json_R3` (`uid` TEXT NOT NULL, `type` INTEGER, `data` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                // Since uid alone is already the primary key, this unique pair never rejects a row
                // the key would allow. Its effect is to give lookups that start from type an
                // index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Json_R3_type_uid` ON `Json_R3` (`type`, `uid`)");
                // Radio_R3 has one row per radioUUID. Apart from subscribe, scheduleUpdatedTime,
                // timeStamp and showOrder, every column is nullable text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Radio_R3` (`radioUUID` TEXT NOT NULL, `subscribe` INTEGER NOT NULL, `radioName` TEXT, `tuneUrl` TEXT, `radioStreamUrl` TEXT, `tuneId` TEXT, `bitrate` TEXT, `formats` TEXT, `radioArtwork` TEXT, `genreName` TEXT, `slogan` TEXT, `radioDesc` TEXT, `freq` TEXT, `band` TEXT, `stationWebSite` TEXT, `location` TEXT, `language` TEXT, `schedule` TEXT, `scheduleUpdatedTime` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, `audioEffects` TEXT, PRIMARY KEY(`radioUUID`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Radio_R3_showOrder` ON `Radio_R3` (`showOrder`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Radio_R3_radioName` ON `Radio_R3` (`radioName`)");
                // SyncStatus_R4 holds one row per deviceId, and every other column is a required
                // INTEGER time value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SyncStatus_R4` (`deviceId` TEXT NOT NULL, `subTime` INTEGER NOT NULL, `episodeTime` INTEGER NOT NULL, `radioTime` INTEGER NOT NULL, `textFeedTime` INTEGER NOT NULL, `articleTime` INTEGER NOT NULL, `appSettingsTime` INTEGER NOT NULL, `namedTagsPushedTime` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
                // PodTags_R4 links podcasts to tags with a key on (podUUID, tagUUID) and no other
                // index. A lookup by tagUUID alone cannot use the key, because podUUID is its
                // leading column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PodTags_R4` (`tagUUID` INTEGER NOT NULL, `podUUID` TEXT NOT NULL, `tagShowOrder` INTEGER NOT NULL, PRIMARY KEY(`podUUID`, `tagUUID`))");
                // RadioTags_R3 follows the same pattern, keyed by (radioUUID, tagUUID) with no
                // extra index.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RadioTags_R3` (`tagUUID` INTEGER NOT NULL, `radioUUID` TEXT NOT NULL, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`radioUUID`, `tagUUID`))");
                // PodSettings_R7 holds one settings row per podUUID. dwFilter, user, psw and
                // audioEffects are nullable text; every other column is a required INTEGER with no
                // default.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PodSettings_R7` (`podUUID` TEXT NOT NULL, `skipStartTime` INTEGER NOT NULL, `skipEndTime` INTEGER NOT NULL, `feedUpdateTimer` INTEGER NOT NULL, `feedDisplayNumber` INTEGER NOT NULL, `episodeSort` INTEGER NOT NULL, `vpodSortOption` INTEGER NOT NULL, `dlPriority` INTEGER NOT NULL, `keepDownloadLimit` INTEGER NOT NULL, `dwFilter` TEXT, `AuthenticationOption` INTEGER NOT NULL, `user` TEXT, `psw` TEXT, `mediaType` INTEGER NOT NULL, `playbackSpeed` INTEGER NOT NULL, `newEpisodeNotification` INTEGER NOT NULL, `PodUniqueCriteria` INTEGER NOT NULL, `audioEffects` TEXT, `autoDlNum` INTEGER NOT NULL, `smartDlNum` INTEGER NOT NULL, `playbackOrder` INTEGER NOT NULL, `vpodDeletePlayed` INTEGER NOT NULL, `downloadAnyway` INTEGER NOT NULL, `addToDefaultPlaylists` INTEGER NOT NULL, `vpodTitleSource` INTEGER NOT NULL, `smartDlLoop` INTEGER NOT NULL, `artworkOption` INTEGER NOT NULL, `cacheOption` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))");
                // PlayQueue_R4 is keyed by episodeUUID, so an episode can sit in the queue at most
                // once. queueOrder is indexed below and order2 is not.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PlayQueue_R4` (`episodeUUID` TEXT NOT NULL, `type` INTEGER NOT NULL, `queueOrder` INTEGER NOT NULL, `order2` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayQueue_R4_queueOrder` ON `PlayQueue_R4` (`queueOrder`)");
                // EpisodeStateCache_R5 is keyed by episodeGUID, not episodeUUID, so its rows are
                // matched to episodes through the GUID value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeStateCache_R5` (`episodeGUID` TEXT NOT NULL, `feedUrl` TEXT, `pid` TEXT, `playedTime` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `ChaptersUser` TEXT, `userNotes` TEXT, `hide` INTEGER NOT NULL, PRIMARY KEY(`episodeGUID`))");
                // Alarms_R3 is keyed by the integer alarmUUID. alarmType and alarmRepeat are the
                // only nullable integer columns here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Alarms_R3` (`alarmUUID` INTEGER NOT NULL, `alarmType` INTEGER, `alarmSourceName` TEXT, `alarmSourceUUID` TEXT, `alarmHour` INTEGER NOT NULL, `alarmMin` INTEGER NOT NULL, `alarmRepeat` INTEGER, `alarmEnabled` INTEGER NOT NULL, `alarmOneTime` INTEGER NOT NULL, PRIMARY KEY(`alarmUUID`))");
                // TextFeed_R3 is keyed by the text feedId. tId is a separate required integer, and
                // five indexes follow, mirroring the Pod_R6 pattern.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TextFeed_R3` (`feedId` TEXT NOT NULL, `tId` INTEGER NOT NULL, `subscribe` INTEGER NOT NULL, `title` TEXT, `publisher` TEXT, `feedUrl` TEXT, `image` TEXT, `description` TEXT, `lastUpdate` INTEGER NOT NULL, `unreads` INTEGER NOT NULL, `recentAdded` INTEGER NOT NULL, `feedMostRecentUUID` TEXT, `pubDateInSecond` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`feedId`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_TextFeed_R3_showOrder` ON `TextFeed_R3` (`showOrder`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_TextFeed_R3_title` ON `TextFeed_R3` (`title`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_TextFeed_R3_pubDateInSecond` ON `TextFeed_R3` (`pubDateInSecond`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_TextFeed_R3_unreads` ON `TextFeed_R3` (`unreads`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_TextFeed_R3_recentAdded` ON `TextFeed_R3` (`recentAdded`)");
                // TextFeedItems_R3 is keyed by entryId, and feedId is nullable but indexed. Unlike
                // Episode_R4, mostRecent here is a nullable INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TextFeedItems_R3` (`entryId` TEXT NOT NULL, `entryTitle` TEXT, `guid` TEXT, `hide` INTEGER NOT NULL, `feedId` TEXT, `pubDateInSecond` INTEGER NOT NULL, `episodeUrl` TEXT, `author` TEXT, `read` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `mostRecent` INTEGER, `image` TEXT, `description` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `fullTextRetrieved` INTEGER NOT NULL, `retrievedTime` INTEGER NOT NULL, PRIMARY KEY(`entryId`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_TextFeedItems_R3_showOrder` ON `TextFeedItems_R3` (`showOrder`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_TextFeedItems_R3_feedId` ON `TextFeedItems_R3` (`feedId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_TextFeedItems_R3_pubDateInSecond` ON `TextFeedItems_R3` (`pubDateInSecond`)");
                // TextFeedSettings_R4 holds one row per feedId. Only user and psw may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TextFeedSettings_R4` (`feedId` TEXT NOT NULL, `feedUpdateTimer` INTEGER NOT NULL, `episodeSort` INTEGER NOT NULL, `AuthenticationOption` INTEGER NOT NULL, `user` TEXT, `psw` TEXT, `newEpisodeNotification` INTEGER NOT NULL, `PodUniqueCriteria` INTEGER NOT NULL, `keepDays` INTEGER NOT NULL, `textSize` INTEGER NOT NULL, PRIMARY KEY(`feedId`))");
                // TextFeedTags_R3 links feeds to tags with a key on (feedId, tagUUID); the same
                // feed-tag pair cannot appear twice.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TextFeedTags_R3` (`tagUUID` INTEGER NOT NULL, `feedId` TEXT NOT NULL, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`feedId`, `tagUUID`))");
                // ArticlesStateCache_R1 is keyed by guid, with required read, favorite and
                // timeStamp integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ArticlesStateCache_R1` (`guid` TEXT NOT NULL, `feedUrl` TEXT, `feedId` TEXT, `read` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
                // SyncSettings_R1 stores only a prefKey and a required timeStamp for each key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SyncSettings_R1` (`prefKey` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`prefKey`))");
                // EpisodeRest_R1 is keyed by episodeUUID. Every column it has also exists in
                // Episode_R4 with the same name and declared type.
                db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeRest_R1` (`episodeUUID` TEXT NOT NULL, `podUUID` TEXT, `episodeGUID` TEXT, `favorite` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `playedTime` INTEGER NOT NULL, `mostRecent` INTEGER NOT NULL, `userNotes` TEXT, `userChapters` INTEGER NOT NULL, `ChaptersUser` TEXT, PRIMARY KEY(`episodeUUID`))");
                // AmzIap_R1 is keyed by receipt_id. purchase_date and cancel_date are required
                // integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AmzIap_R1` (`receipt_id` TEXT NOT NULL, `user_id` TEXT, `sku` TEXT, `purchase_date` INTEGER NOT NULL, `cancel_date` INTEGER NOT NULL, PRIMARY KEY(`receipt_id`))");
                // room_master_table holds the identity hash that RoomOpenHelper reads back on
                // every open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row at this id however often createAllTables
                // runs. The hash written here must equal the first hash string passed to
                // RoomOpenHelper; otherwise opening fails Room's identity check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d99c3e3b17ac92e90c88d4aa7577f17')");
            }

            // Runs for a destructive migration: it drops every entity table, which removes their
            // indexes too, then notifies the registered callbacks. A table missing from this list
            // would survive the drop. Because createAllTables skips tables that already exist,
            // that table's old shape would then fail validation.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Pod_R6`");
                db.execSQL("DROP TABLE IF EXISTS `Episode_R4`");
                db.execSQL("DROP TABLE IF EXISTS `Download_R3`");
                db.execSQL("DROP TABLE IF EXISTS `Playlists_R3`");
                db.execSQL("DROP TABLE IF EXISTS `NamedTags_R5`");
                db.execSQL("DROP TABLE IF EXISTS `PlayHistory_R4`");
                db.execSQL("DROP TABLE IF EXISTS `PlayStats_R4`");
                db.execSQL("DROP TABLE IF EXISTS `Json_R3`");
                db.execSQL("DROP TABLE IF EXISTS `Radio_R3`");
                db.execSQL("DROP TABLE IF EXISTS `SyncStatus_R4`");
                db.execSQL("DROP TABLE IF EXISTS `PodTags_R4`");
                db.execSQL("DROP TABLE IF EXISTS `RadioTags_R3`");
                db.execSQL("DROP TABLE IF EXISTS `PodSettings_R7`");
                db.execSQL("DROP TABLE IF EXISTS `PlayQueue_R4`");
                db.execSQL("DROP TABLE IF EXISTS `EpisodeStateCache_R5`");
                db.execSQL("DROP TABLE IF EXISTS `Alarms_R3`");
                db.execSQL("DROP TABLE IF EXISTS `TextFeed_R3`");
                db.execSQL("DROP TABLE IF EXISTS `TextFeedItems_R3`");
                db.execSQL("DROP TABLE IF EXISTS `TextFeedSettings_R4`");
                db.execSQL("DROP TABLE IF EXISTS `TextFeedTags_R3`");
                db.execSQL("DROP TABLE IF EXISTS `ArticlesStateCache_R1`");
                db.execSQL("DROP TABLE IF EXISTS `SyncSettings_R1`");
                db.execSQL("DROP TABLE IF EXISTS `EpisodeRest_R1`");
                db.execSQL("DROP TABLE IF EXISTS `AmzIap_R1`");
                // The callback list can be null, hence the guard. Its size is read once, and
                // callbacks are called in list order with the same connection.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables has built a new database, so callbacks here see every
            // table already present and can write to it.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs on every open, after any create or migration step has finished.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the connection that RoomDatabase uses for its own work. It is set before
                // change tracking starts and before any onOpen callback runs.
                AppDatabase_Impl.this.mDatabase = db;
                // Sets up change tracking on this connection. Observers of the tables named in
                // createInvalidationTracker are not notified of writes until this has run.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Does nothing before migrations run, so any setup a migration needs must live inside
            // the Migration objects themselves.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            // After migrations, removes any leftover FTS content-sync triggers from the database.
            // This schema defines no FTS tables, so no such triggers are created again.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks the live tables one at a time, in the same order as createAllTables, and
            // returns at the first mismatch. The failure message therefore names only one table,
            // and later tables go unchecked. For each table it builds the expected columns,
            // foreign keys and indexes, reads the actual ones with TableInfo.read, and compares
            // the two with equals. Room treats an invalid result as a failed migration and stops
            // the open.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column takes the name, declared type, NOT NULL flag, position in the
                // primary key (0 when not part of it), default value and origin. For example,
                // podUUID TEXT NOT NULL with PRIMARY KEY(podUUID) becomes ("podUUID", "TEXT",
                // true, 1, null, 1), and the nullable pid becomes ("pid", "TEXT", false, 0, null,
                // 1). The capacity 31 is only a sizing hint; it equals the column count.
                HashMap<String, TableInfo.Column> _columnsPod_R6 = new HashMap<>(31);
                _columnsPod_R6.put("podUUID", new TableInfo.Column("podUUID", "TEXT", true, 1, null, 1));
                _columnsPod_R6.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("subscribe", new TableInfo.Column("subscribe", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("podName", new TableInfo.Column("podName", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("podNameSorting", new TableInfo.Column("podNameSorting", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("podPublisher", new TableInfo.Column("podPublisher", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("feedUrl", new TableInfo.Column("feedUrl", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("imgHD", new TableInfo.Column("imgHD", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("podDesc", new TableInfo.Column("podDesc", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("totalUnplayed", new TableInfo.Column("totalUnplayed", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("recentAdded", new TableInfo.Column("recentAdded", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("feedMostRecentUUID", new TableInfo.Column("feedMostRecentUUID", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("pubDateInSecond", new TableInfo.Column("pubDateInSecond", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("podType", new TableInfo.Column("podType", "INTEGER", false, 0, null, 1));
                _columnsPod_R6.put("defaultPlaylists", new TableInfo.Column("defaultPlaylists", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                // reviewScore is the only REAL column in Pod_R6. Its declared type must keep REAL
                // affinity, or this column fails the comparison.
                _columnsPod_R6.put("reviewScore", new TableInfo.Column("reviewScore", "REAL", true, 0, null, 1));
                _columnsPod_R6.put("reviewCount", new TableInfo.Column("reviewCount", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("subscriber_count", new TableInfo.Column("subscriber_count", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("isUserTitle", new TableInfo.Column("isUserTitle", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("isUserDescription", new TableInfo.Column("isUserDescription", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("isUserPublisher", new TableInfo.Column("isUserPublisher", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("explicit", new TableInfo.Column("explicit", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("pinTopOrder", new TableInfo.Column("pinTopOrder", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("podWebsite", new TableInfo.Column("podWebsite", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("primaryGenreName", new TableInfo.Column("primaryGenreName", "TEXT", false, 0, null, 1));
                _columnsPod_R6.put("subscribedTime", new TableInfo.Column("subscribedTime", "INTEGER", true, 0, null, 1));
                _columnsPod_R6.put("funding", new TableInfo.Column("funding", "TEXT", false, 0, null, 1));
                // The expected foreign-key set is empty for this table, as it is for every table
                // in this method, which is why clearAllTables passes false.
                HashSet<TableInfo.ForeignKey> _foreignKeysPod_R6 = new HashSet<>(0);
                // Each Index takes the name, a unique flag, the column list and one sort order per
                // column. All of the indexes here are non-unique, single-column and ASC.
                HashSet<TableInfo.Index> _indicesPod_R6 = new HashSet<>(5);
                _indicesPod_R6.add(new TableInfo.Index("index_Pod_R6_showOrder", false, Arrays.asList("showOrder"), Arrays.asList("ASC")));
                _indicesPod_R6.add(new TableInfo.Index("index_Pod_R6_podName", false, Arrays.asList("podName"), Arrays.asList("ASC")));
                _indicesPod_R6.add(new TableInfo.Index("index_Pod_R6_pubDateInSecond", false, Arrays.asList("pubDateInSecond"), Arrays.asList("ASC")));
                _indicesPod_R6.add(new TableInfo.Index("index_Pod_R6_totalUnplayed", false, Arrays.asList("totalUnplayed"), Arrays.asList("ASC")));
                _indicesPod_R6.add(new TableInfo.Index("index_Pod_R6_recentAdded", false, Arrays.asList("recentAdded"), Arrays.asList("ASC")));
                TableInfo _infoPod_R6 = new TableInfo("Pod_R6", _columnsPod_R6, _foreignKeysPod_R6, _indicesPod_R6);
                // Reads the table's current columns, foreign keys and indexes from SQLite. If the
                // table is missing, the result has no columns, so the comparison on the next line
                // fails.
                TableInfo _existingPod_R6 = TableInfo.read(db, "Pod_R6");
                // Any difference in columns, indexes or foreign keys ends validation here. The
                // message gives the entity class and both layouts, so the differing part can be
                // spotted.
                if (!_infoPod_R6.equals(_existingPod_R6)) {
                    return new RoomOpenHelper.ValidationResult(false, "Pod_R6(msa.apps.podcastplayer.db.entity.podcast.Podcast).\n Expected:\n" + _infoPod_R6 + "\n Found:\n" + _existingPod_R6);
                }
                // The expected Episode_R4 layout has 34 columns and four indexes, matching the
                // CREATE statements in createAllTables one for one.
                HashMap<String, TableInfo.Column> _columnsEpisode_R4 = new HashMap<>(34);
                _columnsEpisode_R4.put("episodeWebLink", new TableInfo.Column("episodeWebLink", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("episodeDesc", new TableInfo.Column("episodeDesc", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("userNotes", new TableInfo.Column("userNotes", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("userChapters", new TableInfo.Column("userChapters", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("ChaptersPod", new TableInfo.Column("ChaptersPod", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("ChaptersUser", new TableInfo.Column("ChaptersUser", "TEXT", false, 0, null, 1));
                // episodeUUID is the only key column, so its position is 1 and every other column
                // has 0.
                _columnsEpisode_R4.put("episodeUUID", new TableInfo.Column("episodeUUID", "TEXT", true, 1, null, 1));
                _columnsEpisode_R4.put("episodeTitle", new TableInfo.Column("episodeTitle", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("episodeGUID", new TableInfo.Column("episodeGUID", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("hide", new TableInfo.Column("hide", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("podUUID", new TableInfo.Column("podUUID", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("pubDate", new TableInfo.Column("pubDate", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("pubDateInSecond", new TableInfo.Column("pubDateInSecond", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("episodeUrl", new TableInfo.Column("episodeUrl", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("durationTimeInSeconds", new TableInfo.Column("durationTimeInSeconds", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("playProgress", new TableInfo.Column("playProgress", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("playedTime", new TableInfo.Column("playedTime", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("mostRecent", new TableInfo.Column("mostRecent", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("episodeImageUrl", new TableInfo.Column("episodeImageUrl", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("episodeImageFromFile", new TableInfo.Column("episodeImageFromFile", "TEXT", false, 0, null, 1));
                _columnsEpisode_R4.put("episodeType", new TableInfo.Column("episodeType", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("seasonNum", new TableInfo.Column("seasonNum", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("episodeNum", new TableInfo.Column("episodeNum", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("explicit", new TableInfo.Column("explicit", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("artworkOption", new TableInfo.Column("artworkOption", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("episodeFavoriteCount", new TableInfo.Column("episodeFavoriteCount", "INTEGER", true, 0, null, 1));
                _columnsEpisode_R4.put("itunesEpisodeType", new TableInfo.Column("itunesEpisodeType", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysEpisode_R4 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesEpisode_R4 = new HashSet<>(4);
                _indicesEpisode_R4.add(new TableInfo.Index("index_Episode_R4_showOrder", false, Arrays.asList("showOrder"), Arrays.asList("ASC")));
                _indicesEpisode_R4.add(new TableInfo.Index("index_Episode_R4_podUUID", false, Arrays.asList("podUUID"), Arrays.asList("ASC")));
                _indicesEpisode_R4.add(new TableInfo.Index("index_Episode_R4_pubDateInSecond", false, Arrays.asList("pubDateInSecond"), Arrays.asList("ASC")));
                _indicesEpisode_R4.add(new TableInfo.Index("index_Episode_R4_durationTimeInSeconds", false, Arrays.asList("durationTimeInSeconds"), Arrays.asList("ASC")));
                TableInfo _infoEpisode_R4 = new TableInfo("Episode_R4", _columnsEpisode_R4, _foreignKeysEpisode_R4, _indicesEpisode_R4);
                TableInfo _existingEpisode_R4 = TableInfo.read(db, "Episode_R4");
                if (!_infoEpisode_R4.equals(_existingEpisode_R4)) {
                    return new RoomOpenHelper.ValidationResult(false, "Episode_R4(msa.apps.podcastplayer.db.entity.episode.Episode).\n Expected:\n" + _infoEpisode_R4 + "\n Found:\n" + _existingEpisode_R4);
                }
                // The expected Download_R3 layout has 12 columns. Only episodeUUID carries a key
                // position, and there are two single-column indexes.
                HashMap<String, TableInfo.Column> _columnsDownload_R3 = new HashMap<>(12);
                _columnsDownload_R3.put("episodeUUID", new TableInfo.Column("episodeUUID", "TEXT", true, 1, null, 1));
                _columnsDownload_R3.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", true, 0, null, 1));
                _columnsDownload_R3.put("downloadDate", new TableInfo.Column("downloadDate", "INTEGER", true, 0, null, 1));
                _columnsDownload_R3.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, 1));
                _columnsDownload_R3.put("savedFileName", new TableInfo.Column("savedFileName", "TEXT", false, 0, null, 1));
                _columnsDownload_R3.put("simpleState", new TableInfo.Column("simpleState", "INTEGER", false, 0, null, 1));
                _columnsDownload_R3.put("detailState", new TableInfo.Column("detailState", "INTEGER", false, 0, null, 1));
                _columnsDownload_R3.put("fileUri", new TableInfo.Column("fileUri", "TEXT", false, 0, null, 1));
                _columnsDownload_R3.put("showOrderDL", new TableInfo.Column("showOrderDL", "INTEGER", true, 0, null, 1));
                _columnsDownload_R3.put("deletedTime", new TableInfo.Column("deletedTime", "INTEGER", true, 0, null, 1));
                _columnsDownload_R3.put("dlPriority", new TableInfo.Column("dlPriority", "INTEGER", false, 0, null, 1));
                _columnsDownload_R3.put("episodeType", new TableInfo.Column("episodeType", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysDownload_R3 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDownload_R3 = new HashSet<>(2);
                _indicesDownload_R3.add(new TableInfo.Index("index_Download_R3_showOrderDL", false, Arrays.asList("showOrderDL"), Arrays.asList("ASC")));
                _indicesDownload_R3.add(new TableInfo.Index("index_Download_R3_downloadDate", false, Arrays.asList("downloadDate"), Arrays.asList("ASC")));
                TableInfo _infoDownload_R3 = new TableInfo("Download_R3", _columnsDownload_R3, _foreignKeysDownload_R3, _indicesDownload_R3);
                TableInfo _existingDownload_R3 = TableInfo.read(db, "Download_R3");
                if (!_infoDownload_R3.equals(_existingDownload_R3)) {
                    return new RoomOpenHelper.ValidationResult(false, "Download_R3(msa.apps.podcastplayer.db.tables.DownloadTableItem).\n Expected:\n" + _infoDownload_R3 + "\n Found:\n" + _existingDownload_R3);
                }
                // Key positions follow the order inside PRIMARY KEY(episodeUUID, tagUUID), not the
                // order the columns are declared. episodeUUID gets 1 and tagUUID gets 2, even
                // though tagUUID is declared first. Swapping these numbers would make validation
                // fail.
                HashMap<String, TableInfo.Column> _columnsPlaylists_R3 = new HashMap<>(4);
                _columnsPlaylists_R3.put("tagUUID", new TableInfo.Column("tagUUID", "INTEGER", true, 2, null, 1));
                _columnsPlaylists_R3.put("episodeUUID", new TableInfo.Column("episodeUUID", "TEXT", true, 1, null, 1));
                _columnsPlaylists_R3.put("showOrderPls", new TableInfo.Column("showOrderPls", "INTEGER", true, 0, null, 1));
                _columnsPlaylists_R3.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPlaylists_R3 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPlaylists_R3 = new HashSet<>(1);
                _indicesPlaylists_R3.add(new TableInfo.Index("index_Playlists_R3_showOrderPls", false, Arrays.asList("showOrderPls"), Arrays.asList("ASC")));
                TableInfo _infoPlaylists_R3 = new TableInfo("Playlists_R3", _columnsPlaylists_R3, _foreignKeysPlaylists_R3, _indicesPlaylists_R3);
                TableInfo _existingPlaylists_R3 = TableInfo.read(db, "Playlists_R3");
                if (!_infoPlaylists_R3.equals(_existingPlaylists_R3)) {
                    return new RoomOpenHelper.ValidationResult(false, "Playlists_R3(msa.apps.podcastplayer.db.tables.PlaylistTableItem).\n Expected:\n" + _infoPlaylists_R3 + "\n Found:\n" + _existingPlaylists_R3);
                }
                // The expected NamedTags_R5 layout has seven columns. tagName is the only required
                // text column besides the key.
                HashMap<String, TableInfo.Column> _columnsNamedTags_R5 = new HashMap<>(7);
                _columnsNamedTags_R5.put("tagUUID", new TableInfo.Column("tagUUID", "INTEGER", true, 1, null, 1));
                _columnsNamedTags_R5.put("tagName", new TableInfo.Column("tagName", "TEXT", true, 0, null, 1));
                _columnsNamedTags_R5.put("tagType", new TableInfo.Column("tagType", "INTEGER", true, 0, null, 1));
                _columnsNamedTags_R5.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, 1));
                _columnsNamedTags_R5.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, 1));
                _columnsNamedTags_R5.put("tagPriority", new TableInfo.Column("tagPriority", "INTEGER", true, 0, null, 1));
                _columnsNamedTags_R5.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysNamedTags_R5 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesNamedTags_R5 = new HashSet<>(1);
                // This is the only index for the table: it is unique, covers two columns, and has
                // one ASC entry per column.
                _indicesNamedTags_R5.add(new TableInfo.Index("index_NamedTags_R5_tagType_tagName", true, Arrays.asList("tagType", "tagName"), Arrays.asList("ASC", "ASC")));
                TableInfo _infoNamedTags_R5 = new TableInfo("NamedTags_R5", _columnsNamedTags_R5, _foreignKeysNamedTags_R5, _indicesNamedTags_R5);
                TableInfo _existingNamedTags_R5 = TableInfo.read(db, "NamedTags_R5");
                if (!_infoNamedTags_R5.equals(_existingNamedTags_R5)) {
                    return new RoomOpenHelper.ValidationResult(false, "NamedTags_R5(msa.apps.podcastplayer.playlist.NamedTag).\n Expected:\n" + _infoNamedTags_R5 + "\n Found:\n" + _existingNamedTags_R5);
                }
                // PlayHistory_R4 expects no indexes at all. An index added to this table by a
                // migration would make the two index sets differ and fail validation.
                HashMap<String, TableInfo.Column> _columnsPlayHistory_R4 = new HashMap<>(5);
                _columnsPlayHistory_R4.put("episodeUUID", new TableInfo.Column("episodeUUID", "TEXT", true, 1, null, 1));
                _columnsPlayHistory_R4.put("podUUID", new TableInfo.Column("podUUID", "TEXT", false, 0, null, 1));
                _columnsPlayHistory_R4.put("playDate", new TableInfo.Column("playDate", "INTEGER", true, 0, null, 1));
                _columnsPlayHistory_R4.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsPlayHistory_R4.put("episodeType", new TableInfo.Column("episodeType", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPlayHistory_R4 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPlayHistory_R4 = new HashSet<>(0);
                TableInfo _infoPlayHistory_R4 = new TableInfo("PlayHistory_R4", _columnsPlayHistory_R4, _foreignKeysPlayHistory_R4, _indicesPlayHistory_R4);
                TableInfo _existingPlayHistory_R4 = TableInfo.read(db, "PlayHistory_R4");
                if (!_infoPlayHistory_R4.equals(_existingPlayHistory_R4)) {
                    return new RoomOpenHelper.ValidationResult(false, "PlayHistory_R4(msa.apps.podcastplayer.db.tables.HistoryTableItem).\n Expected:\n" + _infoPlayHistory_R4 + "\n Found:\n" + _existingPlayHistory_R4);
                }
                HashMap<String, TableInfo.Column> _columnsPlayStats_R4 = new HashMap<>(7);
                // id is NOT NULL with key position 1. AUTOINCREMENT does not appear in the
                // expected column, so the comparison does not test for it.
                _columnsPlayStats_R4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPlayStats_R4.put("podUUID", new TableInfo.Column("podUUID", "TEXT", true, 0, null, 1));
                _columnsPlayStats_R4.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                _columnsPlayStats_R4.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                _columnsPlayStats_R4.put("appPlayedTime", new TableInfo.Column("appPlayedTime", "INTEGER", true, 0, null, 1));
                _columnsPlayStats_R4.put("mediaPlayedTime", new TableInfo.Column("mediaPlayedTime", "INTEGER", true, 0, null, 1));
                _columnsPlayStats_R4.put("episodeUUID", new TableInfo.Column("episodeUUID", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPlayStats_R4 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPlayStats_R4 = new HashSet<>(2);
                // A unique index over three columns, listed in the same order as the CREATE UNIQUE
                // INDEX statement.
                _indicesPlayStats_R4.add(new TableInfo.Index("index_PlayStats_R4_podUUID_date_episodeUUID", true, Arrays.asList("podUUID", "date", "episodeUUID"), Arrays.asList("ASC", "ASC", "ASC")));
                _indicesPlayStats_R4.add(new TableInfo.Index("index_PlayStats_R4_date", false, Arrays.asList("date"), Arrays.asList("ASC")));
                TableInfo _infoPlayStats_R4 = new TableInfo("PlayStats_R4", _columnsPlayStats_R4, _foreignKeysPlayStats_R4, _indicesPlayStats_R4);
                TableInfo _existingPlayStats_R4 = TableInfo.read(db, "PlayStats_R4");
                if (!_infoPlayStats_R4.equals(_existingPlayStats_R4)) {
                    return new RoomOpenHelper.ValidationResult(false, "PlayStats_R4(msa.apps.podcastplayer.db.tables.PlayStatsTableItem).\n Expected:\n" + _infoPlayStats_R4 + "\n Found:\n" + _existingPlayStats_R4);
                }
                // The expected Json_R3 layout has five columns and one unique index on (type,
                // uid).
                HashMap<String, TableInfo.Column> _columnsJson_R3 = new HashMap<>(5);
                _columnsJson_R3.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
                _columnsJson_R3.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                _columnsJson_R3.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                _columnsJson_R3.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, 1));
                _columnsJson_R3.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysJson_R3 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesJson_R3 = new HashSet<>(1);
                _indicesJson_R3.add(new TableInfo.Index("index_Json_R3_type_uid", true, Arrays.asList("type", "uid"), Arrays.asList("ASC", "ASC")));
                TableInfo _infoJson_R3 = new TableInfo("Json_R3", _columnsJson_R3, _foreignKeysJson_R3, _indicesJson_R3);
                TableInfo _existingJson_R3 = TableInfo.read(db, "Json_R3");
                if (!_infoJson_R3.equals(_existingJson_R3)) {
                    return new RoomOpenHelper.ValidationResult(false, "Json_R3(msa.apps.podcastplayer.db.tables.JsonTableItem).\n Expected:\n" + _infoJson_R3 + "\n Found:\n" + _existingJson_R3);
                }
                // The expected Radio_R3 layout has 22 columns; all text columns are nullable and
                // there are two single-column indexes.
                HashMap<String, TableInfo.Column> _columnsRadio_R3 = new HashMap<>(22);
                _columnsRadio_R3.put("radioUUID", new TableInfo.Column("radioUUID", "TEXT", true, 1, null, 1));
                _columnsRadio_R3.put("subscribe", new TableInfo.Column("subscribe", "INTEGER", true, 0, null, 1));
                _columnsRadio_R3.put("radioName", new TableInfo.Column("radioName", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("tuneUrl", new TableInfo.Column("tuneUrl", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("radioStreamUrl", new TableInfo.Column("radioStreamUrl", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("tuneId", new TableInfo.Column("tuneId", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("bitrate", new TableInfo.Column("bitrate", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("formats", new TableInfo.Column("formats", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("radioArtwork", new TableInfo.Column("radioArtwork", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("genreName", new TableInfo.Column("genreName", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("slogan", new TableInfo.Column("slogan", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("radioDesc", new TableInfo.Column("radioDesc", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("freq", new TableInfo.Column("freq", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("band", new TableInfo.Column("band", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("stationWebSite", new TableInfo.Column("stationWebSite", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("schedule", new TableInfo.Column("schedule", "TEXT", false, 0, null, 1));
                _columnsRadio_R3.put("scheduleUpdatedTime", new TableInfo.Column("scheduleUpdatedTime", "INTEGER", true, 0, null, 1));
                _columnsRadio_R3.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsRadio_R3.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, 1));
                _columnsRadio_R3.put("audioEffects", new TableInfo.Column("audioEffects", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysRadio_R3 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesRadio_R3 = new HashSet<>(2);
                _indicesRadio_R3.add(new TableInfo.Index("index_Radio_R3_showOrder", false, Arrays.asList("showOrder"), Arrays.asList("ASC")));
                _indicesRadio_R3.add(new TableInfo.Index("index_Radio_R3_radioName", false, Arrays.asList("radioName"), Arrays.asList("ASC")));
                TableInfo _infoRadio_R3 = new TableInfo("Radio_R3", _columnsRadio_R3, _foreignKeysRadio_R3, _indicesRadio_R3);
                TableInfo _existingRadio_R3 = TableInfo.read(db, "Radio_R3");
                if (!_infoRadio_R3.equals(_existingRadio_R3)) {
                    return new RoomOpenHelper.ValidationResult(false, "Radio_R3(msa.apps.podcastplayer.db.entity.radio.RadioItem).\n Expected:\n" + _infoRadio_R3 + "\n Found:\n" + _existingRadio_R3);
                }
                // The expected SyncStatus_R4 layout has eight columns and no indexes. Every column
                // except deviceId is a required integer.
                HashMap<String, TableInfo.Column> _columnsSyncStatus_R4 = new HashMap<>(8);
                _columnsSyncStatus_R4.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, 1));
                _columnsSyncStatus_R4.put("subTime", new TableInfo.Column("subTime", "INTEGER", true, 0, null, 1));
                _columnsSyncStatus_R4.put("episodeTime", new TableInfo.Column("episodeTime", "INTEGER", true, 0, null, 1));
                _columnsSyncStatus_R4.put("radioTime", new TableInfo.Column("radioTime", "INTEGER", true, 0, null, 1));
                _columnsSyncStatus_R4.put("textFeedTime", new TableInfo.Column("textFeedTime", "INTEGER", true, 0, null, 1));
                _columnsSyncStatus_R4.put("articleTime", new TableInfo.Column("articleTime", "INTEGER", true, 0, null, 1));
                _columnsSyncStatus_R4.put("appSettingsTime", new TableInfo.Column("appSettingsTime", "INTEGER", true, 0, null, 1));
                _columnsSyncStatus_R4.put("namedTagsPushedTime", new TableInfo.Column("namedTagsPushedTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysSyncStatus_R4 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSyncStatus_R4 = new HashSet<>(0);
                TableInfo _infoSyncStatus_R4 = new TableInfo("SyncStatus_R4", _columnsSyncStatus_R4, _foreignKeysSyncStatus_R4, _indicesSyncStatus_R4);
                TableInfo _existingSyncStatus_R4 = TableInfo.read(db, "SyncStatus_R4");
                if (!_infoSyncStatus_R4.equals(_existingSyncStatus_R4)) {
                    return new RoomOpenHelper.ValidationResult(false, "SyncStatus_R4(msa.apps.podcastplayer.db.tables.SyncTableItem).\n Expected:\n" + _infoSyncStatus_R4 + "\n Found:\n" + _existingSyncStatus_R4);
                }
                // The key positions come from PRIMARY KEY(podUUID, tagUUID): podUUID is 1 and
                // tagUUID is 2.
                HashMap<String, TableInfo.Column> _columnsPodTags_R4 = new HashMap<>(3);
                _columnsPodTags_R4.put("tagUUID", new TableInfo.Column("tagUUID", "INTEGER", true, 2, null, 1));
                _columnsPodTags_R4.put("podUUID", new TableInfo.Column("podUUID", "TEXT", true, 1, null, 1));
                _columnsPodTags_R4.put("tagShowOrder", new TableInfo.Column("tagShowOrder", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPodTags_R4 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPodTags_R4 = new HashSet<>(0);
                TableInfo _infoPodTags_R4 = new TableInfo("PodTags_R4", _columnsPodTags_R4, _foreignKeysPodTags_R4, _indicesPodTags_R4);
                TableInfo _existingPodTags_R4 = TableInfo.read(db, "PodTags_R4");
                if (!_infoPodTags_R4.equals(_existingPodTags_R4)) {
                    return new RoomOpenHelper.ValidationResult(false, "PodTags_R4(msa.apps.podcastplayer.db.tables.PodTagsTableItem).\n Expected:\n" + _infoPodTags_R4 + "\n Found:\n" + _existingPodTags_R4);
                }
                // The same ordering as PodTags_R4 applies: radioUUID is 1 and tagUUID is 2.
                HashMap<String, TableInfo.Column> _columnsRadioTags_R3 = new HashMap<>(3);
                _columnsRadioTags_R3.put("tagUUID", new TableInfo.Column("tagUUID", "INTEGER", true, 2, null, 1));
                _columnsRadioTags_R3.put("radioUUID", new TableInfo.Column("radioUUID", "TEXT", true, 1, null, 1));
                _columnsRadioTags_R3.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysRadioTags_R3 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesRadioTags_R3 = new HashSet<>(0);
                TableInfo _infoRadioTags_R3 = new TableInfo("RadioTags_R3", _columnsRadioTags_R3, _foreignKeysRadioTags_R3, _indicesRadioTags_R3);
                TableInfo _existingRadioTags_R3 = TableInfo.read(db, "RadioTags_R3");
                if (!_infoRadioTags_R3.equals(_existingRadioTags_R3)) {
                    return new RoomOpenHelper.ValidationResult(false, "RadioTags_R3(msa.apps.podcastplayer.db.tables.RadioTagsTableItem).\n Expected:\n" + _infoRadioTags_R3 + "\n Found:\n" + _existingRadioTags_R3);
                }
                // The expected PodSettings_R7 layout has 28 columns, keyed by podUUID, with no
                // indexes.
                HashMap<String, TableInfo.Column> _columnsPodSettings_R7 = new HashMap<>(28);
                _columnsPodSettings_R7.put("podUUID", new TableInfo.Column("podUUID", "TEXT", true, 1, null, 1));
                _columnsPodSettings_R7.put("skipStartTime", new TableInfo.Column("skipStartTime", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("skipEndTime", new TableInfo.Column("skipEndTime", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("feedUpdateTimer", new TableInfo.Column("feedUpdateTimer", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("feedDisplayNumber", new TableInfo.Column("feedDisplayNumber", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("episodeSort", new TableInfo.Column("episodeSort", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("vpodSortOption", new TableInfo.Column("vpodSortOption", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("dlPriority", new TableInfo.Column("dlPriority", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("keepDownloadLimit", new TableInfo.Column("keepDownloadLimit", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("dwFilter", new TableInfo.Column("dwFilter", "TEXT", false, 0, null, 1));
                _columnsPodSettings_R7.put("AuthenticationOption", new TableInfo.Column("AuthenticationOption", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                _columnsPodSettings_R7.put("psw", new TableInfo.Column("psw", "TEXT", false, 0, null, 1));
                _columnsPodSettings_R7.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("playbackSpeed", new TableInfo.Column("playbackSpeed", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("newEpisodeNotification", new TableInfo.Column("newEpisodeNotification", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("PodUniqueCriteria", new TableInfo.Column("PodUniqueCriteria", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("audioEffects", new TableInfo.Column("audioEffects", "TEXT", false, 0, null, 1));
                _columnsPodSettings_R7.put("autoDlNum", new TableInfo.Column("autoDlNum", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("smartDlNum", new TableInfo.Column("smartDlNum", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("playbackOrder", new TableInfo.Column("playbackOrder", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("vpodDeletePlayed", new TableInfo.Column("vpodDeletePlayed", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("downloadAnyway", new TableInfo.Column("downloadAnyway", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("addToDefaultPlaylists", new TableInfo.Column("addToDefaultPlaylists", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("vpodTitleSource", new TableInfo.Column("vpodTitleSource", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("smartDlLoop", new TableInfo.Column("smartDlLoop", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("artworkOption", new TableInfo.Column("artworkOption", "INTEGER", true, 0, null, 1));
                _columnsPodSettings_R7.put("cacheOption", new TableInfo.Column("cacheOption", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPodSettings_R7 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPodSettings_R7 = new HashSet<>(0);
                TableInfo _infoPodSettings_R7 = new TableInfo("PodSettings_R7", _columnsPodSettings_R7, _foreignKeysPodSettings_R7, _indicesPodSettings_R7);
                TableInfo _existingPodSettings_R7 = TableInfo.read(db, "PodSettings_R7");
                if (!_infoPodSettings_R7.equals(_existingPodSettings_R7)) {
                    return new RoomOpenHelper.ValidationResult(false, "PodSettings_R7(msa.apps.podcastplayer.db.tables.PodcastSettings).\n Expected:\n" + _infoPodSettings_R7 + "\n Found:\n" + _existingPodSettings_R7);
                }
                // The expected PlayQueue_R4 layout has four required columns and one index, on
                // queueOrder.
                HashMap<String, TableInfo.Column> _columnsPlayQueue_R4 = new HashMap<>(4);
                _columnsPlayQueue_R4.put("episodeUUID", new TableInfo.Column("episodeUUID", "TEXT", true, 1, null, 1));
                _columnsPlayQueue_R4.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsPlayQueue_R4.put("queueOrder", new TableInfo.Column("queueOrder", "INTEGER", true, 0, null, 1));
                _columnsPlayQueue_R4.put("order2", new TableInfo.Column("order2", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPlayQueue_R4 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPlayQueue_R4 = new HashSet<>(1);
                _indicesPlayQueue_R4.add(new TableInfo.Index("index_PlayQueue_R4_queueOrder", false, Arrays.asList("queueOrder"), Arrays.asList("ASC")));
                TableInfo _infoPlayQueue_R4 = new TableInfo("PlayQueue_R4", _columnsPlayQueue_R4, _foreignKeysPlayQueue_R4, _indicesPlayQueue_R4);
                TableInfo _existingPlayQueue_R4 = TableInfo.read(db, "PlayQueue_R4");
                if (!_infoPlayQueue_R4.equals(_existingPlayQueue_R4)) {
                    return new RoomOpenHelper.ValidationResult(false, "PlayQueue_R4(msa.apps.podcastplayer.db.tables.PlayQueueItem).\n Expected:\n" + _infoPlayQueue_R4 + "\n Found:\n" + _existingPlayQueue_R4);
                }
                // The expected EpisodeStateCache_R5 layout has ten columns with episodeGUID as the
                // key, and no indexes.
                HashMap<String, TableInfo.Column> _columnsEpisodeStateCache_R5 = new HashMap<>(10);
                _columnsEpisodeStateCache_R5.put("episodeGUID", new TableInfo.Column("episodeGUID", "TEXT", true, 1, null, 1));
                _columnsEpisodeStateCache_R5.put("feedUrl", new TableInfo.Column("feedUrl", "TEXT", false, 0, null, 1));
                _columnsEpisodeStateCache_R5.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, null, 1));
                _columnsEpisodeStateCache_R5.put("playedTime", new TableInfo.Column("playedTime", "INTEGER", true, 0, null, 1));
                _columnsEpisodeStateCache_R5.put("playProgress", new TableInfo.Column("playProgress", "INTEGER", true, 0, null, 1));
                _columnsEpisodeStateCache_R5.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsEpisodeStateCache_R5.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsEpisodeStateCache_R5.put("ChaptersUser", new TableInfo.Column("ChaptersUser", "TEXT", false, 0, null, 1));
                _columnsEpisodeStateCache_R5.put("userNotes", new TableInfo.Column("userNotes", "TEXT", false, 0, null, 1));
                _columnsEpisodeStateCache_R5.put("hide", new TableInfo.Column("hide", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeStateCache_R5 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesEpisodeStateCache_R5 = new HashSet<>(0);
                TableInfo _infoEpisodeStateCache_R5 = new TableInfo("EpisodeStateCache_R5", _columnsEpisodeStateCache_R5, _foreignKeysEpisodeStateCache_R5, _indicesEpisodeStateCache_R5);
                TableInfo _existingEpisodeStateCache_R5 = TableInfo.read(db, "EpisodeStateCache_R5");
                if (!_infoEpisodeStateCache_R5.equals(_existingEpisodeStateCache_R5)) {
                    return new RoomOpenHelper.ValidationResult(false, "EpisodeStateCache_R5(msa.apps.podcastplayer.sync.parse.model.EpisodeStateCache).\n Expected:\n" + _infoEpisodeStateCache_R5 + "\n Found:\n" + _existingEpisodeStateCache_R5);
                }
                // The expected Alarms_R3 layout has nine columns. alarmType, alarmRepeat and both
                // source columns are nullable.
                HashMap<String, TableInfo.Column> _columnsAlarms_R3 = new HashMap<>(9);
                _columnsAlarms_R3.put("alarmUUID", new TableInfo.Column("alarmUUID", "INTEGER", true, 1, null, 1));
                _columnsAlarms_R3.put("alarmType", new TableInfo.Column("alarmType", "INTEGER", false, 0, null, 1));
                _columnsAlarms_R3.put("alarmSourceName", new TableInfo.Column("alarmSourceName", "TEXT", false, 0, null, 1));
                _columnsAlarms_R3.put("alarmSourceUUID", new TableInfo.Column("alarmSourceUUID", "TEXT", false, 0, null, 1));
                _columnsAlarms_R3.put("alarmHour", new TableInfo.Column("alarmHour", "INTEGER", true, 0, null, 1));
                _columnsAlarms_R3.put("alarmMin", new TableInfo.Column("alarmMin", "INTEGER", true, 0, null, 1));
                _columnsAlarms_R3.put("alarmRepeat", new TableInfo.Column("alarmRepeat", "INTEGER", false, 0, null, 1));
                _columnsAlarms_R3.put("alarmEnabled", new TableInfo.Column("alarmEnabled", "INTEGER", true, 0, null, 1));
                _columnsAlarms_R3.put("alarmOneTime", new TableInfo.Column("alarmOneTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysAlarms_R3 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesAlarms_R3 = new HashSet<>(0);
                TableInfo _infoAlarms_R3 = new TableInfo("Alarms_R3", _columnsAlarms_R3, _foreignKeysAlarms_R3, _indicesAlarms_R3);
                TableInfo _existingAlarms_R3 = TableInfo.read(db, "Alarms_R3");
                if (!_infoAlarms_R3.equals(_existingAlarms_R3)) {
                    return new RoomOpenHelper.ValidationResult(false, "Alarms_R3(msa.apps.podcastplayer.alarms.AlarmItem).\n Expected:\n" + _infoAlarms_R3 + "\n Found:\n" + _existingAlarms_R3);
                }
                // The expected TextFeed_R3 layout has 15 columns and five single-column indexes.
                HashMap<String, TableInfo.Column> _columnsTextFeed_R3 = new HashMap<>(15);
                _columnsTextFeed_R3.put("feedId", new TableInfo.Column("feedId", "TEXT", true, 1, null, 1));
                _columnsTextFeed_R3.put("tId", new TableInfo.Column("tId", "INTEGER", true, 0, null, 1));
                _columnsTextFeed_R3.put("subscribe", new TableInfo.Column("subscribe", "INTEGER", true, 0, null, 1));
                _columnsTextFeed_R3.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsTextFeed_R3.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, 1));
                _columnsTextFeed_R3.put("feedUrl", new TableInfo.Column("feedUrl", "TEXT", false, 0, null, 1));
                _columnsTextFeed_R3.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsTextFeed_R3.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsTextFeed_R3.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1));
                _columnsTextFeed_R3.put("unreads", new TableInfo.Column("unreads", "INTEGER", true, 0, null, 1));
                _columnsTextFeed_R3.put("recentAdded", new TableInfo.Column("recentAdded", "INTEGER", true, 0, null, 1));
                _columnsTextFeed_R3.put("feedMostRecentUUID", new TableInfo.Column("feedMostRecentUUID", "TEXT", false, 0, null, 1));
                _columnsTextFeed_R3.put("pubDateInSecond", new TableInfo.Column("pubDateInSecond", "INTEGER", true, 0, null, 1));
                _columnsTextFeed_R3.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, 1));
                _columnsTextFeed_R3.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTextFeed_R3 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTextFeed_R3 = new HashSet<>(5);
                _indicesTextFeed_R3.add(new TableInfo.Index("index_TextFeed_R3_showOrder", false, Arrays.asList("showOrder"), Arrays.asList("ASC")));
                _indicesTextFeed_R3.add(new TableInfo.Index("index_TextFeed_R3_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
                _indicesTextFeed_R3.add(new TableInfo.Index("index_TextFeed_R3_pubDateInSecond", false, Arrays.asList("pubDateInSecond"), Arrays.asList("ASC")));
                _indicesTextFeed_R3.add(new TableInfo.Index("index_TextFeed_R3_unreads", false, Arrays.asList("unreads"), Arrays.asList("ASC")));
                _indicesTextFeed_R3.add(new TableInfo.Index("index_TextFeed_R3_recentAdded", false, Arrays.asList("recentAdded"), Arrays.asList("ASC")));
                TableInfo _infoTextFeed_R3 = new TableInfo("TextFeed_R3", _columnsTextFeed_R3, _foreignKeysTextFeed_R3, _indicesTextFeed_R3);
                TableInfo _existingTextFeed_R3 = TableInfo.read(db, "TextFeed_R3");
                if (!_infoTextFeed_R3.equals(_existingTextFeed_R3)) {
                    return new RoomOpenHelper.ValidationResult(false, "TextFeed_R3(msa.apps.podcastplayer.db.entity.textfeed.TextFeed).\n Expected:\n" + _infoTextFeed_R3 + "\n Found:\n" + _existingTextFeed_R3);
                }
                // The expected TextFeedItems_R3 layout has 17 columns and three single-column
                // indexes, including the one on feedId.
                HashMap<String, TableInfo.Column> _columnsTextFeedItems_R3 = new HashMap<>(17);
                _columnsTextFeedItems_R3.put("entryId", new TableInfo.Column("entryId", "TEXT", true, 1, null, 1));
                _columnsTextFeedItems_R3.put("entryTitle", new TableInfo.Column("entryTitle", "TEXT", false, 0, null, 1));
                _columnsTextFeedItems_R3.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, 1));
                _columnsTextFeedItems_R3.put("hide", new TableInfo.Column("hide", "INTEGER", true, 0, null, 1));
                _columnsTextFeedItems_R3.put("feedId", new TableInfo.Column("feedId", "TEXT", false, 0, null, 1));
                _columnsTextFeedItems_R3.put("pubDateInSecond", new TableInfo.Column("pubDateInSecond", "INTEGER", true, 0, null, 1));
                _columnsTextFeedItems_R3.put("episodeUrl", new TableInfo.Column("episodeUrl", "TEXT", false, 0, null, 1));
                _columnsTextFeedItems_R3.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsTextFeedItems_R3.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
                _columnsTextFeedItems_R3.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsTextFeedItems_R3.put("mostRecent", new TableInfo.Column("mostRecent", "INTEGER", false, 0, null, 1));
                _columnsTextFeedItems_R3.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsTextFeedItems_R3.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsTextFeedItems_R3.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, 1));
                _columnsTextFeedItems_R3.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsTextFeedItems_R3.put("fullTextRetrieved", new TableInfo.Column("fullTextRetrieved", "INTEGER", true, 0, null, 1));
                _columnsTextFeedItems_R3.put("retrievedTime", new TableInfo.Column("retrievedTime", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTextFeedItems_R3 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTextFeedItems_R3 = new HashSet<>(3);
                _indicesTextFeedItems_R3.add(new TableInfo.Index("index_TextFeedItems_R3_showOrder", false, Arrays.asList("showOrder"), Arrays.asList("ASC")));
                _indicesTextFeedItems_R3.add(new TableInfo.Index("index_TextFeedItems_R3_feedId", false, Arrays.asList("feedId"), Arrays.asList("ASC")));
                _indicesTextFeedItems_R3.add(new TableInfo.Index("index_TextFeedItems_R3_pubDateInSecond", false, Arrays.asList("pubDateInSecond"), Arrays.asList("ASC")));
                TableInfo _infoTextFeedItems_R3 = new TableInfo("TextFeedItems_R3", _columnsTextFeedItems_R3, _foreignKeysTextFeedItems_R3, _indicesTextFeedItems_R3);
                TableInfo _existingTextFeedItems_R3 = TableInfo.read(db, "TextFeedItems_R3");
                if (!_infoTextFeedItems_R3.equals(_existingTextFeedItems_R3)) {
                    return new RoomOpenHelper.ValidationResult(false, "TextFeedItems_R3(msa.apps.podcastplayer.db.entity.textarticle.TextArticle).\n Expected:\n" + _infoTextFeedItems_R3 + "\n Found:\n" + _existingTextFeedItems_R3);
                }
                // The expected TextFeedSettings_R4 layout has ten columns keyed by feedId, with no
                // indexes.
                HashMap<String, TableInfo.Column> _columnsTextFeedSettings_R4 = new HashMap<>(10);
                _columnsTextFeedSettings_R4.put("feedId", new TableInfo.Column("feedId", "TEXT", true, 1, null, 1));
                _columnsTextFeedSettings_R4.put("feedUpdateTimer", new TableInfo.Column("feedUpdateTimer", "INTEGER", true, 0, null, 1));
                _columnsTextFeedSettings_R4.put("episodeSort", new TableInfo.Column("episodeSort", "INTEGER", true, 0, null, 1));
                _columnsTextFeedSettings_R4.put("AuthenticationOption", new TableInfo.Column("AuthenticationOption", "INTEGER", true, 0, null, 1));
                _columnsTextFeedSettings_R4.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
                _columnsTextFeedSettings_R4.put("psw", new TableInfo.Column("psw", "TEXT", false, 0, null, 1));
                _columnsTextFeedSettings_R4.put("newEpisodeNotification", new TableInfo.Column("newEpisodeNotification", "INTEGER", true, 0, null, 1));
                _columnsTextFeedSettings_R4.put("PodUniqueCriteria", new TableInfo.Column("PodUniqueCriteria", "INTEGER", true, 0, null, 1));
                _columnsTextFeedSettings_R4.put("keepDays", new TableInfo.Column("keepDays", "INTEGER", true, 0, null, 1));
                _columnsTextFeedSettings_R4.put("textSize", new TableInfo.Column("textSize", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTextFeedSettings_R4 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTextFeedSettings_R4 = new HashSet<>(0);
                TableInfo _infoTextFeedSettings_R4 = new TableInfo("TextFeedSettings_R4", _columnsTextFeedSettings_R4, _foreignKeysTextFeedSettings_R4, _indicesTextFeedSettings_R4);
                TableInfo _existingTextFeedSettings_R4 = TableInfo.read(db, "TextFeedSettings_R4");
                if (!_infoTextFeedSettings_R4.equals(_existingTextFeedSettings_R4)) {
                    return new RoomOpenHelper.ValidationResult(false, "TextFeedSettings_R4(msa.apps.podcastplayer.db.entity.textfeed.TextFeedSettings).\n Expected:\n" + _infoTextFeedSettings_R4 + "\n Found:\n" + _existingTextFeedSettings_R4);
                }
                // Key positions follow PRIMARY KEY(feedId, tagUUID): feedId is 1 and tagUUID is 2.
                HashMap<String, TableInfo.Column> _columnsTextFeedTags_R3 = new HashMap<>(3);
                _columnsTextFeedTags_R3.put("tagUUID", new TableInfo.Column("tagUUID", "INTEGER", true, 2, null, 1));
                _columnsTextFeedTags_R3.put("feedId", new TableInfo.Column("feedId", "TEXT", true, 1, null, 1));
                _columnsTextFeedTags_R3.put("showOrder", new TableInfo.Column("showOrder", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTextFeedTags_R3 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTextFeedTags_R3 = new HashSet<>(0);
                TableInfo _infoTextFeedTags_R3 = new TableInfo("TextFeedTags_R3", _columnsTextFeedTags_R3, _foreignKeysTextFeedTags_R3, _indicesTextFeedTags_R3);
                TableInfo _existingTextFeedTags_R3 = TableInfo.read(db, "TextFeedTags_R3");
                if (!_infoTextFeedTags_R3.equals(_existingTextFeedTags_R3)) {
                    return new RoomOpenHelper.ValidationResult(false, "TextFeedTags_R3(msa.apps.podcastplayer.db.tables.TextFeedTagsTableItem).\n Expected:\n" + _infoTextFeedTags_R3 + "\n Found:\n" + _existingTextFeedTags_R3);
                }
                // The expected ArticlesStateCache_R1 layout has six columns keyed by guid, with no
                // indexes.
                HashMap<String, TableInfo.Column> _columnsArticlesStateCache_R1 = new HashMap<>(6);
                _columnsArticlesStateCache_R1.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, 1));
                _columnsArticlesStateCache_R1.put("feedUrl", new TableInfo.Column("feedUrl", "TEXT", false, 0, null, 1));
                _columnsArticlesStateCache_R1.put("feedId", new TableInfo.Column("feedId", "TEXT", false, 0, null, 1));
                _columnsArticlesStateCache_R1.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
                _columnsArticlesStateCache_R1.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsArticlesStateCache_R1.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysArticlesStateCache_R1 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesArticlesStateCache_R1 = new HashSet<>(0);
                TableInfo _infoArticlesStateCache_R1 = new TableInfo("ArticlesStateCache_R1", _columnsArticlesStateCache_R1, _foreignKeysArticlesStateCache_R1, _indicesArticlesStateCache_R1);
                TableInfo _existingArticlesStateCache_R1 = TableInfo.read(db, "ArticlesStateCache_R1");
                if (!_infoArticlesStateCache_R1.equals(_existingArticlesStateCache_R1)) {
                    return new RoomOpenHelper.ValidationResult(false, "ArticlesStateCache_R1(msa.apps.podcastplayer.sync.parse.model.TextArticleStateCache).\n Expected:\n" + _infoArticlesStateCache_R1 + "\n Found:\n" + _existingArticlesStateCache_R1);
                }
                // The expected SyncSettings_R1 layout has two columns: the prefKey key and a
                // required timeStamp.
                HashMap<String, TableInfo.Column> _columnsSyncSettings_R1 = new HashMap<>(2);
                _columnsSyncSettings_R1.put("prefKey", new TableInfo.Column("prefKey", "TEXT", true, 1, null, 1));
                _columnsSyncSettings_R1.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysSyncSettings_R1 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSyncSettings_R1 = new HashSet<>(0);
                TableInfo _infoSyncSettings_R1 = new TableInfo("SyncSettings_R1", _columnsSyncSettings_R1, _foreignKeysSyncSettings_R1, _indicesSyncSettings_R1);
                TableInfo _existingSyncSettings_R1 = TableInfo.read(db, "SyncSettings_R1");
                if (!_infoSyncSettings_R1.equals(_existingSyncSettings_R1)) {
                    return new RoomOpenHelper.ValidationResult(false, "SyncSettings_R1(msa.apps.podcastplayer.db.tables.AppSettingSyncTableItem).\n Expected:\n" + _infoSyncSettings_R1 + "\n Found:\n" + _existingSyncSettings_R1);
                }
                // The expected EpisodeRest_R1 layout has ten columns keyed by episodeUUID, with no
                // indexes.
                HashMap<String, TableInfo.Column> _columnsEpisodeRest_R1 = new HashMap<>(10);
                _columnsEpisodeRest_R1.put("episodeUUID", new TableInfo.Column("episodeUUID", "TEXT", true, 1, null, 1));
                _columnsEpisodeRest_R1.put("podUUID", new TableInfo.Column("podUUID", "TEXT", false, 0, null, 1));
                _columnsEpisodeRest_R1.put("episodeGUID", new TableInfo.Column("episodeGUID", "TEXT", false, 0, null, 1));
                _columnsEpisodeRest_R1.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsEpisodeRest_R1.put("playProgress", new TableInfo.Column("playProgress", "INTEGER", true, 0, null, 1));
                _columnsEpisodeRest_R1.put("playedTime", new TableInfo.Column("playedTime", "INTEGER", true, 0, null, 1));
                _columnsEpisodeRest_R1.put("mostRecent", new TableInfo.Column("mostRecent", "INTEGER", true, 0, null, 1));
                _columnsEpisodeRest_R1.put("userNotes", new TableInfo.Column("userNotes", "TEXT", false, 0, null, 1));
                _columnsEpisodeRest_R1.put("userChapters", new TableInfo.Column("userChapters", "INTEGER", true, 0, null, 1));
                _columnsEpisodeRest_R1.put("ChaptersUser", new TableInfo.Column("ChaptersUser", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeRest_R1 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesEpisodeRest_R1 = new HashSet<>(0);
                TableInfo _infoEpisodeRest_R1 = new TableInfo("EpisodeRest_R1", _columnsEpisodeRest_R1, _foreignKeysEpisodeRest_R1, _indicesEpisodeRest_R1);
                TableInfo _existingEpisodeRest_R1 = TableInfo.read(db, "EpisodeRest_R1");
                if (!_infoEpisodeRest_R1.equals(_existingEpisodeRest_R1)) {
                    return new RoomOpenHelper.ValidationResult(false, "EpisodeRest_R1(msa.apps.podcastplayer.db.tables.EpisodeReset).\n Expected:\n" + _infoEpisodeRest_R1 + "\n Found:\n" + _existingEpisodeRest_R1);
                }
                // The expected AmzIap_R1 layout has five columns keyed by receipt_id, with no
                // indexes.
                HashMap<String, TableInfo.Column> _columnsAmzIap_R1 = new HashMap<>(5);
                _columnsAmzIap_R1.put("receipt_id", new TableInfo.Column("receipt_id", "TEXT", true, 1, null, 1));
                _columnsAmzIap_R1.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
                _columnsAmzIap_R1.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, 1));
                _columnsAmzIap_R1.put("purchase_date", new TableInfo.Column("purchase_date", "INTEGER", true, 0, null, 1));
                _columnsAmzIap_R1.put("cancel_date", new TableInfo.Column("cancel_date", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysAmzIap_R1 = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesAmzIap_R1 = new HashSet<>(0);
                TableInfo _infoAmzIap_R1 = new TableInfo("AmzIap_R1", _columnsAmzIap_R1, _foreignKeysAmzIap_R1, _indicesAmzIap_R1);
                TableInfo _existingAmzIap_R1 = TableInfo.read(db, "AmzIap_R1");
                // The test for the last table is reversed: reaching it means every earlier table
                // matched. A match here therefore produces the only valid result, which carries no
                // message.
                if (_infoAmzIap_R1.equals(_existingAmzIap_R1)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // This failure message names only AmzIap_R1, since all earlier tables passed to
                // get this far.
                return new RoomOpenHelper.ValidationResult(false, "AmzIap_R1(msa.apps.podcastplayer.billing.amazon.AmazonIapTableItem).\n Expected:\n" + _infoAmzIap_R1 + "\n Found:\n" + _existingAmzIap_R1);
            }
        }, "4d99c3e3b17ac92e90c88d4aa7577f17", "825d4f6380aeb7b04c8ddb16742b9c60");
        // Builds the platform helper configuration. The context and database name come from Room's
        // configuration, and the RoomOpenHelper is the callback, so create, upgrade and open
        // events reach the delegate. Of the two hash strings given to RoomOpenHelper, the first
        // must equal the value createAllTables writes; the second is the legacy hash
        // RoomOpenHelper also accepts.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        // The factory comes from Room's configuration, so the same delegate runs on whichever
        // SQLite helper implementation the builder chose.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * No automatic migrations exist. Upgrades rely only on the Migration objects given to the
     * builder, or on destructive fallback.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * The set is empty, so Room expects no AutoMigrationSpec instances from the builder and
     * rejects any that are supplied.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Room uses this map to check that each type converter a DAO needs has been supplied. Each key
     * is the declared return type of one getter. Its value is the list from a static method on the
     * class that getter builds; for example, EpisodeDao is paired with PodDaoImpl because
     * getPodDao builds a PodDaoImpl. A new DAO getter needs a matching entry here.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(EpisodeDao.class, PodDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ChannelDao.class, PodSettingsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PlaylistDao.class, RadioDaoImpl.getDependencies());
        _typeConvertersMap.put(PodcastStore.class, EpisodeDaoImpl.requiredConverters());
        _typeConvertersMap.put(EpisodeQueryDao.class, PlaylistEpisodeDao.getRequiredConverters());
        _typeConvertersMap.put(FeedDao.class, EpisodeDownloadDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(NamedTagStore.class, NamedTagRoomDao.getRequiredConverters());
        _typeConvertersMap.put(PlaylistEpisodeDao2.class, PodTagDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PlaylistTagDao.class, RadioTagDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(QueueStore.class, SyncStatusDaoImpl.getRequiredConverters());
        // PlayHistoryRoomDao supplies its list through noClasses, and TextFeedSettingsDao_Impl
        // further down through emptyClassList. Their entries work the same way as the others.
        _typeConvertersMap.put(ChannelStore.class, PlayHistoryRoomDao.noClasses());
        _typeConvertersMap.put(DownloadItemDao.class, PlayStatsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PodcastDao.class, PlayQueueDao.getRequiredConverters());
        _typeConvertersMap.put(SyncRecordStore.class, EpisodeStateCacheDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(KeyValueStore.class, JsonDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TrackDao.class, AlarmDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ItemStore.class, TextFeedDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RssFeedStore.class, TextFeedItemDao.getRequiredConverters());
        _typeConvertersMap.put(EpisodeDao2.class, TextFeedSettingsDao_Impl.emptyClassList());
        _typeConvertersMap.put(PlaylistTagDao2.class, TextFeedTagDao.getRequiredConverters());
        _typeConvertersMap.put(SyncNoteStore.class, ArticlesStateCacheDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ChapterDao.class, SyncSettingsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TagStore.class, EpisodeRestDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ReceiptDao.class, AmzIapReceiptDao.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Returns the single PodDaoImpl for this database, creating it on the first call. Every getter
     * below uses the same double-checked pattern: a lock-free read of the volatile field, then a
     * second check and creation under a lock on this object.
     */
    @Override
    public EpisodeDao getPodDao() {
        EpisodeDao dao;
        // Lock-free path: once the field is set, callers return it without taking the monitor.
        if (this._podcastDao != null) {
            return this._podcastDao;
        }
        // All getters lock the same object, so two threads creating different DAOs for the first
        // time wait for each other briefly. After that, the fast path avoids the lock.
        synchronized (this) {
            // The check is repeated under the lock because another thread may have created the DAO
            // between the first check and acquiring the monitor. Without it, two instances could
            // be built and one would replace the other.
            if (this._podcastDao == null) {
                this._podcastDao = new PodDaoImpl(this);
            }
            // The value is copied while the lock is still held, so the caller receives exactly the
            // instance stored in the field.
            dao = this._podcastDao;
        }
        return dao;
    }

    /**
     * Returns the single EpisodeDaoImpl, built on first use with this database and cached in
     * episodeDao.
     */
    @Override
    public PodcastStore getEpisodeDao() {
        PodcastStore dao;
        if (this.episodeDao != null) {
            return this.episodeDao;
        }
        synchronized (this) {
            if (this.episodeDao == null) {
                this.episodeDao = new EpisodeDaoImpl(this);
            }
            dao = this.episodeDao;
        }
        return dao;
    }

    /**
     * Returns the single PodSettingsDaoImpl, built on first use and cached in mPodSettingsDao.
     */
    @Override
    public ChannelDao getPodSettingsDao() {
        ChannelDao channelDao;
        if (this.mPodSettingsDao != null) {
            return this.mPodSettingsDao;
        }
        synchronized (this) {
            if (this.mPodSettingsDao == null) {
                this.mPodSettingsDao = new PodSettingsDaoImpl(this);
            }
            channelDao = this.mPodSettingsDao;
        }
        return channelDao;
    }

    /**
     * Returns the single PlaylistEpisodeDao, built on first use and cached in _namedTagDao.
     */
    @Override
    public EpisodeQueryDao getPlaylistsDao() {
        EpisodeQueryDao dao;
        if (this._namedTagDao != null) {
            return this._namedTagDao;
        }
        synchronized (this) {
            if (this._namedTagDao == null) {
                this._namedTagDao = new PlaylistEpisodeDao(this);
            }
            dao = this._namedTagDao;
        }
        return dao;
    }

    /**
     * Returns the single PodTagDaoImpl, built on first use and cached in mItemDao.
     */
    @Override
    public PlaylistEpisodeDao2 getPodTagsDao() {
        PlaylistEpisodeDao2 playlistEpisodeDao2;
        if (this.mItemDao != null) {
            return this.mItemDao;
        }
        synchronized (this) {
            if (this.mItemDao == null) {
                this.mItemDao = new PodTagDaoImpl(this);
            }
            playlistEpisodeDao2 = this.mItemDao;
        }
        return playlistEpisodeDao2;
    }

    /**
     * Returns the single RadioTagDaoImpl, built on first use and cached in playlistTagDao.
     */
    @Override
    public PlaylistTagDao getRadioTagsDao() {
        PlaylistTagDao tagDao;
        if (this.playlistTagDao != null) {
            return this.playlistTagDao;
        }
        synchronized (this) {
            if (this.playlistTagDao == null) {
                this.playlistTagDao = new RadioTagDaoImpl(this);
            }
            tagDao = this.playlistTagDao;
        }
        return tagDao;
    }

    /**
     * Returns the single EpisodeStateCacheDaoImpl, built on first use and cached in jsonDao.
     */
    @Override
    public SyncRecordStore getEpisodeStateCacheDao() {
        SyncRecordStore dao;
        if (this.jsonDao != null) {
            return this.jsonDao;
        }
        synchronized (this) {
            if (this.jsonDao == null) {
                this.jsonDao = new EpisodeStateCacheDaoImpl(this);
            }
            dao = this.jsonDao;
        }
        return dao;
    }

    /**
     * Returns the single JsonDaoImpl, built on first use and cached in mJsonDao.
     */
    @Override
    public KeyValueStore getJsonDao() {
        KeyValueStore keyValueStore;
        if (this.mJsonDao != null) {
            return this.mJsonDao;
        }
        synchronized (this) {
            if (this.mJsonDao == null) {
                this.mJsonDao = new JsonDaoImpl(this);
            }
            keyValueStore = this.mJsonDao;
        }
        return keyValueStore;
    }

    /**
     * Returns the single AlarmDaoImpl, built on first use and cached in radioDao.
     */
    @Override
    public TrackDao getAlarmsDao() {
        TrackDao dao;
        if (this.radioDao != null) {
            return this.radioDao;
        }
        synchronized (this) {
            if (this.radioDao == null) {
                this.radioDao = new AlarmDaoImpl(this);
            }
            dao = this.radioDao;
        }
        return dao;
    }

    /**
     * Returns the single TextFeedDaoImpl, built on first use and cached in textFeedItemDao.
     */
    @Override
    public ItemStore getTextFeedDao() {
        ItemStore itemStore;
        if (this.textFeedItemDao != null) {
            return this.textFeedItemDao;
        }
        synchronized (this) {
            if (this.textFeedItemDao == null) {
                this.textFeedItemDao = new TextFeedDaoImpl(this);
            }
            itemStore = this.textFeedItemDao;
        }
        return itemStore;
    }

    /**
     * Returns the single TextFeedItemDao, built on first use and cached in giStateCacheDao.
     */
    @Override
    public RssFeedStore getTextFeedItemsDao() {
        RssFeedStore rssFeedStore;
        if (this.giStateCacheDao != null) {
            return this.giStateCacheDao;
        }
        synchronized (this) {
            if (this.giStateCacheDao == null) {
                this.giStateCacheDao = new TextFeedItemDao(this);
            }
            rssFeedStore = this.giStateCacheDao;
        }
        return rssFeedStore;
    }

    /**
     * Returns the single SyncSettingsDaoImpl, built on first use and cached in playStatsDao.
     */
    @Override
    public ChapterDao getSyncSettingsDao() {
        ChapterDao chapterDao;
        if (this.playStatsDao != null) {
            return this.playStatsDao;
        }
        synchronized (this) {
            if (this.playStatsDao == null) {
                this.playStatsDao = new SyncSettingsDaoImpl(this);
            }
            chapterDao = this.playStatsDao;
        }
        return chapterDao;
    }

    /**
     * Returns the single TextFeedSettingsDao_Impl, built on first use and cached in
     * _textFeedSettingsDao.
     */
    @Override
    public EpisodeDao2 getTextFeedSettingsDao() {
        EpisodeDao2 episodeDao2;
        if (this._textFeedSettingsDao != null) {
            return this._textFeedSettingsDao;
        }
        synchronized (this) {
            if (this._textFeedSettingsDao == null) {
                this._textFeedSettingsDao = new TextFeedSettingsDao_Impl(this);
            }
            episodeDao2 = this._textFeedSettingsDao;
        }
        return episodeDao2;
    }

    /**
     * Returns the single EpisodeRestDaoImpl, built on first use and cached in _textFeedDao.
     */
    @Override
    public TagStore getEpisodeRestDao() {
        TagStore tagStore;
        if (this._textFeedDao != null) {
            return this._textFeedDao;
        }
        synchronized (this) {
            if (this._textFeedDao == null) {
                this._textFeedDao = new EpisodeRestDaoImpl(this);
            }
            tagStore = this._textFeedDao;
        }
        return tagStore;
    }

    /**
     * Returns the single EpisodeDownloadDaoImpl, built on first use and cached in giDao.
     */
    @Override
    public FeedDao getDownloadDao() {
        FeedDao dao;
        if (this.giDao != null) {
            return this.giDao;
        }
        synchronized (this) {
            if (this.giDao == null) {
                this.giDao = new EpisodeDownloadDaoImpl(this);
            }
            dao = this.giDao;
        }
        return dao;
    }

    /**
     * Returns the single RadioDaoImpl, built on first use and cached in _downloadDao.
     */
    @Override
    public PlaylistDao getRadioDao() {
        PlaylistDao playlistDao;
        if (this._downloadDao != null) {
            return this._downloadDao;
        }
        synchronized (this) {
            if (this._downloadDao == null) {
                this._downloadDao = new RadioDaoImpl(this);
            }
            playlistDao = this._downloadDao;
        }
        return playlistDao;
    }

    /**
     * Returns the single PlayStatsDaoImpl, built on first use and cached in mDao.
     */
    @Override
    public DownloadItemDao getPlayStatsDao() {
        DownloadItemDao downloadItemDao;
        if (this.mDao != null) {
            return this.mDao;
        }
        synchronized (this) {
            if (this.mDao == null) {
                this.mDao = new PlayStatsDaoImpl(this);
            }
            downloadItemDao = this.mDao;
        }
        return downloadItemDao;
    }

    /**
     * Returns the single NamedTagRoomDao, built on first use and cached in mPodTagDao.
     */
    @Override
    public NamedTagStore getNamedTagsDao() {
        NamedTagStore namedTagStore;
        if (this.mPodTagDao != null) {
            return this.mPodTagDao;
        }
        synchronized (this) {
            if (this.mPodTagDao == null) {
                this.mPodTagDao = new NamedTagRoomDao(this);
            }
            namedTagStore = this.mPodTagDao;
        }
        return namedTagStore;
    }

    /**
     * Returns the single SyncStatusDaoImpl, built on first use and cached in mRadioTagsDao.
     */
    @Override
    public QueueStore getSyncStatusDao() {
        QueueStore queueStore;
        if (this.mRadioTagsDao != null) {
            return this.mRadioTagsDao;
        }
        synchronized (this) {
            if (this.mRadioTagsDao == null) {
                this.mRadioTagsDao = new SyncStatusDaoImpl(this);
            }
            queueStore = this.mRadioTagsDao;
        }
        return queueStore;
    }

    /**
     * Returns the single PlayHistoryRoomDao, built on first use and cached in
     * episodeStateCacheDao.
     */
    @Override
    public ChannelStore getPlayHistoryDao() {
        ChannelStore playHistoryRoomDao;
        if (this.episodeStateCacheDao != null) {
            return this.episodeStateCacheDao;
        }
        synchronized (this) {
            if (this.episodeStateCacheDao == null) {
                this.episodeStateCacheDao = new PlayHistoryRoomDao(this);
            }
            playHistoryRoomDao = this.episodeStateCacheDao;
        }
        return playHistoryRoomDao;
    }

    /**
     * Returns the single PlayQueueDao, built on first use and cached in weeklyNewEpisodeDao.
     */
    @Override
    public PodcastDao getPlayQueueDao() {
        PodcastDao podcastDao;
        if (this.weeklyNewEpisodeDao != null) {
            return this.weeklyNewEpisodeDao;
        }
        synchronized (this) {
            if (this.weeklyNewEpisodeDao == null) {
                this.weeklyNewEpisodeDao = new PlayQueueDao(this);
            }
            podcastDao = this.weeklyNewEpisodeDao;
        }
        return podcastDao;
    }

    /**
     * Returns the single TextFeedTagDao, built on first use and cached in rssGiTagDao.
     */
    @Override
    public PlaylistTagDao2 getTextFeedTagsDao() {
        PlaylistTagDao2 playlistTagDao2;
        if (this.rssGiTagDao != null) {
            return this.rssGiTagDao;
        }
        synchronized (this) {
            if (this.rssGiTagDao == null) {
                this.rssGiTagDao = new TextFeedTagDao(this);
            }
            playlistTagDao2 = this.rssGiTagDao;
        }
        return playlistTagDao2;
    }

    /**
     * Returns the single ArticlesStateCacheDaoImpl, built on first use and cached in
     * legacyNamedTagDao.
     */
    @Override
    public SyncNoteStore getArticlesStateCacheDao() {
        SyncNoteStore syncNoteStore;
        if (this.legacyNamedTagDao != null) {
            return this.legacyNamedTagDao;
        }
        synchronized (this) {
            if (this.legacyNamedTagDao == null) {
                this.legacyNamedTagDao = new ArticlesStateCacheDaoImpl(this);
            }
            syncNoteStore = this.legacyNamedTagDao;
        }
        return syncNoteStore;
    }

    /**
     * Returns the single AmzIapReceiptDao, built on first use and cached in legacyPlayHistoryDao.
     * It is the last of the lazily created DAOs, each of which receives this database as its
     * constructor argument.
     */
    @Override
    public ReceiptDao getAmzIapReceiptStore() {
        ReceiptDao receiptDao;
        if (this.legacyPlayHistoryDao != null) {
            return this.legacyPlayHistoryDao;
        }
        synchronized (this) {
            if (this.legacyPlayHistoryDao == null) {
                this.legacyPlayHistoryDao = new AmzIapReceiptDao(this);
            }
            receiptDao = this.legacyPlayHistoryDao;
        }
        return receiptDao;
    }
}
