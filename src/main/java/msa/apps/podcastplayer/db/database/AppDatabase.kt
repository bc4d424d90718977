/*
 * Defines the Room database singleton, its open callback, a backup listener, and the hand-written
 * migrations that bring any file from schema version 37 up to 101. open builds one instance per
 * process under a lock and registers every migration. When an older file is opened, Room chains
 * the needed steps in version order. Each migration calls runBackupOnUpgrade before it touches the
 * schema, and the shared backupDone flag limits this to one backup, which DatabaseCallback.onOpen
 * re-arms once the open completes. Most steps either add columns or rebuild a table under a new _R
 * suffix by create, copy and drop; a few also read or write shared preferences and app settings.
 */
package msa.apps.podcastplayer.db.database

import app.episode.dao.TrackDao
import app.episode.dao.TagStore
import app.episode.dao.SyncRecordStore
import app.episode.dao.SyncNoteStore
import app.episode.dao.RssFeedStore
import app.episode.dao.QueueStore
import app.episode.dao.PodcastStore
import app.episode.dao.PodcastDao
import app.episode.dao.PlaylistTagDao2
import app.episode.dao.PlaylistTagDao
import app.episode.dao.PlaylistEpisodeDao2
import app.episode.dao.PlaylistDao
import app.episode.dao.NamedTagStore
import app.episode.dao.KeyValueStore
import app.episode.dao.ItemStore
import app.episode.dao.FeedDao
import app.episode.dao.EpisodeQueryDao
import app.episode.dao.EpisodeDao2
import app.episode.dao.EpisodeDao
import app.episode.dao.DownloadItemDao
import app.episode.dao.ChapterDao
import app.episode.dao.ChannelStore
import app.episode.dao.ChannelDao
import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.feed.fetch2.TextFeedCache
import app.playback.MediaPlayerManager
import app.playqueue.UpNextQueue
import app.podcast.subscription.PodcastHelper
import app.task.AppCoroutineScope
import app.util4.log.Logger
import msa.apps.podcastplayer.backup.BackupCallback
import msa.apps.podcastplayer.backup.BackupResult
import msa.apps.podcastplayer.jobs.AutoBackupJob
import android.net.Uri
import androidx.room.Room
import androidx.room.migration.Migration
import com.itunestoppodcastplayer.app.PRApplication
import app.billing.amazon.ReceiptDao
import app.chapter.Chapter
import app.chapter.ChapterType
import app.episode.model.ChapterList
import app.episode.model.DownloadStatus
import app.ids.AppSettingsManager
import app.feed.dedup.PlaybackLevel
import app.feed.dedup.UpdateFrequency
import app.ui.state.AppState
import msa.apps.podcastplayer.backup.BackupParams
import msa.apps.podcastplayer.backup.DataBackupHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList

/**
 * Keeps the application context passed by open, because initDefaultData needs it for strings and
 * preferences. Room calls onCreate only for a brand-new file, whose tables come straight from the
 * entities, so no migration and no pre-upgrade backup run. onOpen follows on every open, after any
 * create or migration.
 */
class DatabaseCallback(private val context: Context) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        Logger.info("onCreate db ${db.version}")
        super.onCreate(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        Logger.info("onOpen db ${db.version}")
        super.onOpen(db)
        // Room runs migrations before onOpen. Clearing the flag here therefore re-arms the backup
        // for a later upgrade without causing a second backup for the upgrade that just finished.
        AppDatabase.backupDone = false
        // load initial data in the background.
        AppCoroutineScope.runInBackground {
            try {
                MediaPlayerManager.loadCurrentItemFromDb()
                // adds default tags into db.
                AppDatabaseDaos.initDefaultData(context)
                PodcastHelper.loadPodcastCache()
                UpNextQueue.getCurrentSource()
                TextFeedCache.reload()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * Forwards a successful result to AutoBackupJob.onBackupResult with false as the second argument;
 * a failure is only logged.
 */
class DatabaseBackupCallback : BackupCallback {
    override fun onSuccess(backupResult: BackupResult) {
        Logger.info("Backup database before upgrading successful.")
        AutoBackupJob.onBackupResult(backupResult, false)
    }

    override fun onFailure() {
        Logger.info("Backup database before upgrading failed.")
    }
}


/**
 * Room generates the concrete subclass. It implements each abstract property below to return a DAO
 * of the declared type. Callers reach the instance only through open.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract val alarmsDao: TrackDao

    abstract val articlesStateCacheDao: SyncNoteStore

    abstract val syncStatusDao: QueueStore

    abstract val textFeedDao: ItemStore

    abstract val downloadDao: FeedDao

    abstract val episodeDao: PodcastStore

    abstract val episodeRestDao: TagStore

    abstract val episodeStateCacheDao: SyncRecordStore

    abstract val amzIapReceiptStore: ReceiptDao

    abstract val jsonDao: KeyValueStore

    abstract val namedTagsDao: NamedTagStore

    abstract val playHistoryDao: ChannelStore

    abstract val playQueueDao: PodcastDao

    abstract val playStatsDao: DownloadItemDao

    abstract val playlistsDao: EpisodeQueryDao

    abstract val podDao: EpisodeDao

    abstract val podSettingsDao: ChannelDao

    abstract val podTagsDao: PlaylistEpisodeDao2

    abstract val radioDao: PlaylistDao

    abstract val radioTagsDao: PlaylistTagDao

    abstract val syncSettingsDao: ChapterDao

    abstract val textFeedItemsDao: RssFeedStore

    abstract val textFeedSettingsDao: EpisodeDao2

    abstract val textFeedTagsDao: PlaylistTagDao2

    companion object Companion {
        /**
         * Fixed monitor for building the instance, kept separate from instance, which changes from
         * null to the built database.
         */
        private val lock = Any()

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * false means the next migration step backs up first. runBackupOnUpgrade sets it to true,
         * and DatabaseCallback.onOpen sets it back to false.
         */
        var backupDone = false

        /**
         * Double-checked singleton. The fast path returns an existing instance without locking.
         * The check repeated inside the lock stops two threads from each building a database.
         * build does not open the file; Room opens it, and runs any migrations, on the first
         * database access.
         */
        fun open(context: Context): AppDatabase {
            return instance ?: synchronized(lock) {
                // The application context keeps the singleton from holding a caller's Activity.
                // Room keys each migration by its start and end versions, so listing order does
                // not matter. On upgrade it chains migrations from the file's version to the
                // declared one; a version with no path makes Room throw instead of opening. Some
                // start versions have overlapping routes, such as 80→81 plus 81→82 beside 80→82,
                // or 58→59, 58→60 and 58→61. Room picks only one route, so every route has to end
                // with the same tables.
                val builder = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "ippdb.sqlite")
                    .addMigrations(
                        migration100To101, migration99To100, migration98To99,
                        migration97To98, migration96To97, migration95To96,
                        migration94To95, migration93To94, migration92To93,
                        migration91To92, migration90To91, migration89To90,
                        migration88To89, migration87To88, migration86To87,
                        migration85To86, migration84To85, migration83To84,
                        migration82To83, migration81To82, migration80To82,
                        migration80To81, migration79To80, migration78To80,
                        migration78To79, migration77To78, migration76To77,
                        migration75To76, migration74To75, migration73To74,
                        migration72To73, migration71To72, migration70To71,
                        migration69To70, migration68To69, migration67To68,
                        migration66To67, migration65To66, migration64To65,
                        migration63To64, migration62To63, migration61To62,
                        migration60To61, migration59To61, migration58To61,
                        migration58To60, migration59To60, migration58To59,
                        migration57To58, migration56To57, migration55To56,
                        migration54To55, migration53To54, migration52To53,
                        migration51To52, migration50To51, migration49To50,
                        migration48To49, migration47To48, migration46To47,
                        migration45To46, migration44To45, migration40To45,
                        migration43To44, migration42To43, migration41To42,
                        migration40To41, migration39To40, migration38To39,
                        migration37To38
                    )
                    .addCallback(DatabaseCallback(context.applicationContext))
                // Lets DAO calls run on the main thread; without this, Room throws when they do.
                builder.allowMainThreadQueries()
                // Uses a rollback journal in TRUNCATE mode rather than letting Room choose
                // write-ahead logging.
                builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                // A thread that waited for the lock finds the instance built by the first thread
                // and returns it; its own builder is discarded.
                instance ?: builder.build().also {
                    instance = it
                }
            }
        }

        // Backs up the user data once before the first schema upgrade runs.
        private fun runBackupOnUpgrade() {
            // Every migration calls this first. An upgrade from 95 to 101 runs six steps, but only
            // the 95→96 step backs up, before any schema change.
            if (backupDone) {
                return
            }
            // Migrations receive no context, so the application-wide one is used.
            val context = PRApplication.appContext
            try {
                // A stored location that does not start with GDrive is parsed as a local uri.
                // Null, empty and Drive locations fall back to the app's external cache directory.
                // Uri.fromFile throws on a null directory, and the catch below absorbs that.
                val location = AppSettingsManager.autoBackupLocation
                val uri: Uri? = if (!location.isNullOrEmpty() && !location.startsWith("GDrive")) {
                    Uri.parse(location)
                } else {
                    Uri.fromFile(context.externalCacheDir)
                }
                if (uri != null) {
                    // Positional flags in BackupParams order: isGoogleDrive false,
                    // isShowNotification true, isWaitZippingFiles false. The backup is requested
                    // for the local uri even when the auto-backup setting names Drive.
                    val params = BackupParams(false, true, false)
                    params.uri = uri
                    DataBackupHelper(context).backup(params) { }
                } else {
                    Logger.w("Can not find place to save auto backup before upgrading database.")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d("Backup database before upgrading failed.")
            }
            // Also set after a failure, so a failing backup is tried once per open, not once per
            // step.
            backupDone = true
        }

        /**
         * Reads the episodeUUIDs array from a JSON object string, keeping element order. Invalid
         * JSON returns null, a missing array returns an empty list, and any element whose
         * getString throws is skipped. For example, {"episodeUUIDs":["a","b"]} gives [a, b].
         * migration41To42 uses this.
         */
        private fun parseEpisodeUuids(json: String): Collection<String>? {
            val jsonObject: JSONObject? = try {
                JSONObject(json)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            if (jsonObject == null) {
                return null
            }
            val uuids = LinkedList<String>()
            val array = jsonObject.optJSONArray("episodeUUIDs")
            if (array != null) {
                for (i in 0 until array.length()) {
                    try {
                        uuids.add(array.getString(i))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            return uuids
        }

        /**
         * Adds a nullable funding TEXT column to Pod_R6. Every existing podcast reads NULL until
         * something writes it.
         */
        private val migration100To101 = object : Migration(100, 101) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_100_101.")
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE Pod_R6 ADD COLUMN `funding` TEXT"""
                )
            }
        }

        /**
         * Adds alarmOneTime to Alarms_R3. SQLite accepts ADD COLUMN with NOT NULL only when a
         * non-null default is given, so existing alarms get 0.
         */
        private val migration99To100 = object : Migration(99, 100) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_99_100.")
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE Alarms_R3 ADD COLUMN `alarmOneTime` INTEGER NOT NULL default 0"""
                )
            }
        }

        /**
         * Moves two tables to new versions by create, copy and drop. TextFeedItemsStateCache_R5
         * becomes ArticlesStateCache_R1, with episodeGUID renamed to guid. SyncStatus_R3 becomes
         * SyncStatus_R4, with textFeedItemTime renamed to articleTime. Each copy and each drop has
         * its own try, so a failing copy is printed and the drop after it still runs. The two
         * CREATE statements are not wrapped and end the migration on error.
         */
        private val migration98To99 = object : Migration(98, 99) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_98_99.")
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `ArticlesStateCache_R1` (`guid` TEXT NOT NULL, `feedUrl` TEXT, `feedId` TEXT, `read` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`guid`))"""
                )
                // OR IGNORE skips a row whose guid already exists in the new table, keeping the
                // row that is already there.
                try {
                    database.execSQL(
                        """INSERT OR IGNORE INTO ArticlesStateCache_R1        (`guid`, `feedUrl`, `feedId`, `read`, `favorite`, `timeStamp`)  select `episodeGUID`, `feedUrl`, `feedId`, `read`, `favorite`, `timeStamp`  from TextFeedItemsStateCache_R5"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                try {
                    database.execSQL("""DROP TABLE IF EXISTS TextFeedItemsStateCache_R5""")
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `SyncStatus_R4` (`deviceId` TEXT NOT NULL, `subTime` INTEGER NOT NULL, `episodeTime` INTEGER NOT NULL, `radioTime` INTEGER NOT NULL, `textFeedTime` INTEGER NOT NULL, `articleTime` INTEGER NOT NULL, `appSettingsTime` INTEGER NOT NULL, `namedTagsPushedTime` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))"""
                )
                // Columns pair by position, so textFeedItemTime lands in articleTime and every
                // other column keeps its name. OR IGNORE keeps a deviceId row that already exists.
                try {
                    database.execSQL(
                        """INSERT OR IGNORE INTO SyncStatus_R4        (`deviceId`, `subTime`, `episodeTime`, `radioTime`, `textFeedTime`, `articleTime`, `appSettingsTime`, `namedTagsPushedTime`)  select `deviceId`, `subTime`, `episodeTime`, `radioTime`, `textFeedTime`, `textFeedItemTime`, `appSettingsTime`, `namedTagsPushedTime`  from SyncStatus_R3"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                try {
                    database.execSQL("""DROP TABLE IF EXISTS SyncStatus_R3""")
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Multiplies every stored playbackSpeed in PodSettings_R7 by ten; for example, 15 becomes
         * 150. The update is not idempotent: a second run would give 1500, so it must stay in
         * exactly this one step.
         */
        private val migration97To98 = object : Migration(97, 98) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_97_98.")
                runBackupOnUpgrade()
                database.execSQL(
                    """UPDATE PodSettings_R7 SET playbackSpeed = playbackSpeed*10"""
                )
            }
        }

        /**
         * Adds retrievedTime with a default of 0, then stamps every existing text feed item with
         * one clock value in milliseconds.
         */
        private val migration96To97 = object : Migration(96, 97) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_96_97.")
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE TextFeedItems_R3 ADD COLUMN `retrievedTime` Integer NOT NULL default 0"""
                )
                // System.currentTimeMillis() is read once, while the string is built, so all rows
                // get the same value rather than one time per row.
                database.execSQL(
                    """UPDATE TextFeedItems_R3 SET retrievedTime = ${System.currentTimeMillis()}"""
                )
            }
        }

        /**
         * Rebuilds Pod_R5 as Pod_R6, which adds subscribedTime. The copy, the index creation and
         * the old-table drop each have their own try, so a failing copy is printed and Pod_R5 is
         * still dropped afterwards. Only the CREATE TABLE is unwrapped.
         */
        private val migration95To96 = object : Migration(95, 96) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_95_96.")
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `Pod_R6` (`podUUID` TEXT NOT NULL, `pid` TEXT, `subscribe` INTEGER NOT NULL, `podName` TEXT, `podNameSorting` TEXT, `podPublisher` TEXT, `feedUrl` TEXT, `img` TEXT, `imgHD` TEXT, `podDesc` TEXT, `lastUpdate` INTEGER NOT NULL, `totalUnplayed` INTEGER NOT NULL, `recentAdded` INTEGER NOT NULL, `feedMostRecentUUID` TEXT, `pubDateInSecond` INTEGER NOT NULL, `podType` INTEGER, `defaultPlaylists` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `reviewScore` REAL NOT NULL, `reviewCount` INTEGER NOT NULL, `subscriber_count` INTEGER NOT NULL, `isUserTitle` INTEGER NOT NULL, `isUserDescription` INTEGER NOT NULL, `isUserPublisher` INTEGER NOT NULL, `explicit` INTEGER NOT NULL, `pinTopOrder` INTEGER NOT NULL, `podWebsite` TEXT, `primaryGenreName` TEXT, `subscribedTime` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))"""
                )
                // Columns pair by position. The last select item is the clock value taken when
                // this string is built, so every copied podcast gets the same subscribedTime. OR
                // IGNORE keeps a podUUID already present in Pod_R6.
                val insert = """INSERT OR IGNORE INTO Pod_R6        (`podUUID`, `pid`, `subscribe`, `podName`, `podNameSorting`, `podPublisher`, `feedUrl`, `img`, `imgHD`, `podDesc`, `lastUpdate`, `totalUnplayed`, `recentAdded`, `feedMostRecentUUID`, `pubDateInSecond`, `podType`, `defaultPlaylists`, `showOrder`, `timeStamp`, `reviewScore`, `reviewCount`, `subscriber_count`, `isUserTitle`, `isUserDescription`, `isUserPublisher`, `explicit`, `pinTopOrder`, `podWebsite`, `primaryGenreName`, `subscribedTime`)  select `podUUID`, `pid`, `subscribe`, `podName`, `podNameSorting`, `podPublisher`, `feedUrl`, `img`, `imgHD`, `podDesc`, `lastUpdate`, `totalUnplayed`, `recentAdded`, `feedMostRecentUUID`, `pubDateInSecond`, `podType`, `defaultPlaylists`, `showOrder`, `timeStamp`, `reviewScore`, `reviewCount`, `subscriber_count`, `isUserTitle`, `isUserDescription`, `isUserPublisher`, `explicit`, `pinTopOrder`, `podWebsite`, `primaryGenreName`, ${System.currentTimeMillis()}  from Pod_R5"""
                try {
                    database.execSQL(insert)
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                // Recreates the five Pod_R5 indexes under Pod_R6 names. An error in one skips the
                // ones after it.
                try {
                    database.execSQL(
                        """CREATE INDEX IF NOT EXISTS `index_Pod_R6_showOrder` ON `Pod_R6` (`showOrder`)"""
                    )
                    database.execSQL(
                        """CREATE INDEX IF NOT EXISTS `index_Pod_R6_podName` ON `Pod_R6` (`podName`)"""
                    )
                    database.execSQL(
                        """CREATE INDEX IF NOT EXISTS `index_Pod_R6_pubDateInSecond` ON `Pod_R6` (`pubDateInSecond`)"""
                    )
                    database.execSQL(
                        """CREATE INDEX IF NOT EXISTS `index_Pod_R6_totalUnplayed` ON `Pod_R6` (`totalUnplayed`)"""
                    )
                    database.execSQL(
                        """CREATE INDEX IF NOT EXISTS `index_Pod_R6_recentAdded` ON `Pod_R6` (`recentAdded`)"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                try {
                    // SQLite drops a table's indexes together with the table, so the DROP INDEX IF
                    // EXISTS statements after this line find nothing and do nothing.
                    database.execSQL("""DROP TABLE IF EXISTS Pod_R5""")
                    database.execSQL(
                        """DROP INDEX IF EXISTS `index_Pod_R5_showOrder`"""
                    )
                    database.execSQL(
                        """DROP INDEX IF EXISTS `index_Pod_R5_podName`"""
                    )
                    database.execSQL(
                        """DROP INDEX IF EXISTS `index_Pod_R5_pubDateInSecond`"""
                    )
                    database.execSQL(
                        """DROP INDEX IF EXISTS `index_Pod_R5_totalUnplayed`"""
                    )
                    database.execSQL(
                        """DROP INDEX IF EXISTS `index_Pod_R5_recentAdded`"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Creates an empty AmzIap_R1 table keyed by receipt_id. purchase_date and cancel_date are
         * NOT NULL; the other columns are nullable. No data moves.
         */
        private val migration94To95 = object : Migration(94, 95) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_94_95.")
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `AmzIap_R1` (`receipt_id` TEXT NOT NULL, `user_id` TEXT, `sku` TEXT, `purchase_date` INTEGER NOT NULL, `cancel_date` INTEGER NOT NULL, PRIMARY KEY(`receipt_id`))"""
                )
            }
        }
        /**
         * Rebuilds PodTags_R3 as PodTags_R4, renaming showOrder to tagShowOrder and keeping the
         * (podUUID, tagUUID) key.
         */
        private val migration93To94 = object : Migration(93, 94) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_93_94.")
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `PodTags_R4` (`tagUUID` INTEGER NOT NULL, `podUUID` TEXT NOT NULL, `tagShowOrder` INTEGER NOT NULL, PRIMARY KEY(`podUUID`, `tagUUID`))"""
                )
                try {
                    database.execSQL(
                        """INSERT OR IGNORE INTO PodTags_R4        (`tagUUID`, `podUUID`, `tagShowOrder`)  select `tagUUID`, `podUUID`, `showOrder`  from PodTags_R3"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                // Only the copy above is wrapped, so this drop runs after the copy whatever its
                // outcome.
                database.execSQL("""DROP TABLE IF EXISTS PodTags_R3""")
            }
        }
        /**
         * Adds episodeType to Download_R3; existing downloads get 0.
         */
        private val migration92To93 = object : Migration(92, 93) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_92_93.")
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE Download_R3 ADD COLUMN `episodeType` Integer NOT NULL default 0"""
                )
            }
        }

        /**
         * Adds a nullable primaryGenreName to Pod_R5; 95→96 carries it into Pod_R6.
         */
        private val migration91To92 = object : Migration(91, 92) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_91_92.")
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE Pod_R5 ADD COLUMN `primaryGenreName` TEXT"""
                )
            }
        }

        /**
         * Widens the unique PlayStats_R4 index from (podUUID, date) to (podUUID, date,
         * episodeUUID), so one podcast can keep a row per episode per day. Old rows were already
         * unique on the two columns and all have a NULL episodeUUID. SQLite treats NULLs in a
         * unique index as distinct, so building the new index cannot fail on them.
         */
        private val migration90To91 = object : Migration(90, 91) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_90_91.")
                runBackupOnUpgrade()
                // Dropped first: while the two-column index exists, it still rejects a second
                // episode's row for the same podcast and day.
                database.execSQL(
                    """DROP INDEX IF EXISTS index_PlayStats_R4_podUUID_date"""
                )
                database.execSQL(
                    """CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayStats_R4_podUUID_date_episodeUUID` ON `PlayStats_R4` (`podUUID`, `date`, `episodeUUID`)"""
                )
            }
        }

        /**
         * Adds a nullable episodeUUID to PlayStats_R4; 90→91 then makes it part of the unique
         * index.
         */
        private val migration89To90 = object : Migration(89, 90) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_89_90.")
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE PlayStats_R4 ADD COLUMN `episodeUUID` TEXT"""
                )
            }
        }

        /**
         * Adds fullTextRetrieved to TextFeedItems_R3; existing items get 0.
         */
        private val migration88To89 = object : Migration(88, 89) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_88_89.")
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE TextFeedItems_R3 ADD COLUMN `fullTextRetrieved` INTEGER NOT NULL default 0"""
                )
            }
        }

        /**
         * Adds itunesEpisodeType to Episode_R4; existing episodes get 0.
         */
        private val migration87To88 = object : Migration(87, 88) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_87_88.")
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE Episode_R4 ADD COLUMN `itunesEpisodeType` INTEGER NOT NULL default 0"""
                )
            }
        }

        /**
         * Adds textSize to TextFeedSettings_R4; existing feed settings get -1.
         */
        private val migration86To87 = object : Migration(86, 87) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_86_87.")
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE TextFeedSettings_R4 ADD COLUMN `textSize` INTEGER NOT NULL default -1"""
                )
            }
        }

        /**
         * Creates an empty EpisodeRest_R1 table keyed by episodeUUID, with favorite, playProgress,
         * playedTime, mostRecent and userChapters declared NOT NULL. No rows are copied in this
         * step.
         */
        private val migration85To86 = object : Migration(85, 86) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_85_86.")
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `EpisodeRest_R1` (`episodeUUID` TEXT NOT NULL, `podUUID` TEXT, `episodeGUID` TEXT, `favorite` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `playedTime` INTEGER NOT NULL, `mostRecent` INTEGER NOT NULL, `userNotes` TEXT, `userChapters` INTEGER NOT NULL, `ChaptersUser` TEXT, PRIMARY KEY(`episodeUUID`))"""
                )

            }
        }
        /**
         * Adds namedTagsPushedTime to SyncStatus_R3, with 0 for existing rows; 98→99 later copies
         * it into SyncStatus_R4.
         */
        private val migration84To85 = object : Migration(84, 85) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_83_84.")
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE SyncStatus_R3 ADD COLUMN `namedTagsPushedTime` INTEGER NOT NULL default 0"""
                )
            }
        }

        /**
         * Rebuilds NamedTags_R4 as NamedTags_R5. The key shrinks from (tagType, tagUUID) to
         * tagUUID alone, a unique index on (tagType, tagName) is added, and copied rows get
         * timeStamp 0. Under these stricter rules, INSERT OR IGNORE keeps the first row of any
         * collision: of two tags that share tagUUID 5 with different tagType values, only the
         * first one copied survives. The drop is unwrapped and runs whatever the copy's outcome.
         */
        private val migration83To84 = object : Migration(83, 84) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_83_84.")
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `NamedTags_R5` (`tagUUID` INTEGER NOT NULL, `tagName` TEXT NOT NULL, `tagType` INTEGER NOT NULL, `metadata` TEXT, `showOrder` INTEGER NOT NULL, `tagPriority` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`tagUUID`))"""
                )
                // Created before the copy, so it takes part in the OR IGNORE checks during the
                // insert.
                database.execSQL(
                    """CREATE UNIQUE INDEX IF NOT EXISTS `index_NamedTags_R5_tagType_tagName` ON `NamedTags_R5` (`tagType`, `tagName`)"""
                )
                try {
                    database.execSQL(
                        """INSERT OR IGNORE INTO NamedTags_R5        (`tagUUID`, `tagName`, `tagType`, `metadata`, `showOrder`, `tagPriority`, `timeStamp`)  select `tagUUID`, `tagName`, `tagType`, `metadata`, `showOrder`, `tagPriority`, 0  from NamedTags_R4"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                database.execSQL("""DROP TABLE IF EXISTS NamedTags_R4""")
            }
        }

        /**
         * Adds hide to EpisodeStateCache_R5, rebuilds Episode_R3 as Episode_R4, and rebuilds
         * PodSettings_R6 as PodSettings_R7. AppState.sleepTimer is set to true before the work and
         * to false after it. Each of the three parts has its own try, so a failure in one is
         * printed and the next part still runs.
         */
        private val migration82To83 = object : Migration(82, 83) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("MIGRATION_82_83.")
                AppState.sleepTimer.setValue(true)
                runBackupOnUpgrade()
                // Every existing cache row gets hide 0. An SQL error here is printed and the
                // episode rebuild still runs.
                try {
                    database.execSQL(
                        """ALTER TABLE EpisodeStateCache_R5 ADD COLUMN `hide` INTEGER NOT NULL default 0"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                try {
                    // Episode_R4 keeps the Episode_R3 columns except comments and chapters, which
                    // are not carried over, and declares mediaType, mostRecent and episodeType NOT
                    // NULL.
                    database.execSQL(
                        """CREATE TABLE IF NOT EXISTS `Episode_R4` (`episodeWebLink` TEXT, `episodeDesc` TEXT, `summary` TEXT, `userNotes` TEXT, `userChapters` INTEGER NOT NULL, `ChaptersPod` TEXT, `ChaptersUser` TEXT, `episodeUUID` TEXT NOT NULL, `episodeTitle` TEXT, `episodeGUID` TEXT, `hide` INTEGER NOT NULL, `podUUID` TEXT, `pubDate` TEXT, `pubDateInSecond` INTEGER NOT NULL, `episodeUrl` TEXT, `favorite` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL, `duration` TEXT, `durationTimeInSeconds` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `playedTime` INTEGER NOT NULL, `mostRecent` INTEGER NOT NULL, `episodeImageUrl` TEXT, `episodeImageFromFile` TEXT, `episodeType` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `seasonNum` INTEGER NOT NULL, `episodeNum` INTEGER NOT NULL, `explicit` INTEGER NOT NULL, `artworkOption` INTEGER NOT NULL, `episodeFavoriteCount` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))"""
                    )
                    database.execSQL(
                        """CREATE INDEX IF NOT EXISTS `index_Episode_R4_showOrder` ON `Episode_R4` (`showOrder`)"""
                    )
                    database.execSQL(
                        """CREATE INDEX IF NOT EXISTS `index_Episode_R4_podUUID` ON `Episode_R4` (`podUUID`)"""
                    )
                    database.execSQL(
                        """CREATE INDEX IF NOT EXISTS `index_Episode_R4_pubDateInSecond` ON `Episode_R4` (`pubDateInSecond`)"""
                    )
                    database.execSQL(
                        """CREATE INDEX IF NOT EXISTS `index_Episode_R4_durationTimeInSeconds` ON `Episode_R4` (`durationTimeInSeconds`)"""
                    )
                    // Episode_R3 allows NULL in these three columns but Episode_R4 does not, so
                    // NULLs are replaced first; a remaining NULL would fail the plain INSERT
                    // below. A NULL mediaType becomes 3; a NULL mostRecent or episodeType becomes
                    // 0.
                    database.execSQL(
                        """UPDATE Episode_R3 SET mediaType = 3 WHERE mediaType IS NULL"""
                    )
                    database.execSQL(
                        """UPDATE Episode_R3 SET mostRecent = 0 WHERE mostRecent IS NULL"""
                    )
                    database.execSQL(
                        """UPDATE Episode_R3 SET episodeType = 0 WHERE episodeType IS NULL"""
                    )
                    // A plain INSERT, not OR IGNORE: Episode_R4 is new and shares the episodeUUID
                    // key with Episode_R3, so the copy meets no existing rows. Any error in this
                    // try skips every statement after it, including the drop, so Episode_R3 is
                    // kept when the copy fails.
                    val insert = """INSERT INTO Episode_R4  (`episodeWebLink`, `episodeDesc`, `summary`, `userNotes`, `userChapters`, `ChaptersPod`, `ChaptersUser`, `episodeUUID`, `episodeTitle`, `episodeGUID`, `hide`, `podUUID`, `pubDate`, `pubDateInSecond`, `episodeUrl`, `favorite`, `mediaType`, `duration`, `durationTimeInSeconds`, `playProgress`, `playedTime`, `mostRecent`, `episodeImageUrl`, `episodeImageFromFile`, `episodeType`, `fileSize`, `showOrder`, `timeStamp`, `seasonNum`, `episodeNum`, `explicit`, `artworkOption`, `episodeFavoriteCount`)  select `episodeWebLink`, `episodeDesc`, `summary`, `userNotes`, `userChapters`, `ChaptersPod`, `ChaptersUser`, `episodeUUID`, `episodeTitle`, `episodeGUID`, `hide`, `podUUID`, `pubDate`, `pubDateInSecond`, `episodeUrl`, `favorite`, `mediaType`, `duration`, `durationTimeInSeconds`, `playProgress`, `playedTime`, `mostRecent`, `episodeImageUrl`, `episodeImageFromFile`, `episodeType`, `fileSize`, `showOrder`, `timeStamp`, `seasonNum`, `episodeNum`, `explicit`, `artworkOption`, `episodeFavoriteCount`  from Episode_R3"""
                    database.execSQL(insert)
                    // Dropping Episode_R3 also drops its four indexes, so the DROP INDEX IF EXISTS
                    // lines below do nothing.
                    database.execSQL("""DROP TABLE IF EXISTS Episode_R3""")
                    database.execSQL(
                        """DROP INDEX IF EXISTS index_Episode_R3_showOrder"""
                    )
                    database.execSQL(
                        """DROP INDEX IF EXISTS index_Episode_R3_podUUID"""
                    )
                    database.execSQL(
                        """DROP INDEX IF EXISTS index_Episode_R3_pubDateInSecond"""
                    )
                    database.execSQL(
                        """DROP INDEX IF EXISTS index_Episode_R3_durationTimeInSeconds"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                try {
                    // PodSettings_R7 has the same columns and types as PodSettings_R6; only the
                    // table name changes. A failed copy skips the drop in the same try, so
                    // PodSettings_R6 is kept.
                    database.execSQL(
                        """CREATE TABLE IF NOT EXISTS `PodSettings_R7` (`podUUID` TEXT NOT NULL, `skipStartTime` INTEGER NOT NULL, `skipEndTime` INTEGER NOT NULL, `feedUpdateTimer` INTEGER NOT NULL, `feedDisplayNumber` INTEGER NOT NULL, `episodeSort` INTEGER NOT NULL, `vpodSortOption` INTEGER NOT NULL, `dlPriority` INTEGER NOT NULL, `keepDownloadLimit` INTEGER NOT NULL, `dwFilter` TEXT, `AuthenticationOption` INTEGER NOT NULL, `user` TEXT, `psw` TEXT, `mediaType` INTEGER NOT NULL, `playbackSpeed` INTEGER NOT NULL, `newEpisodeNotification` INTEGER NOT NULL, `PodUniqueCriteria` INTEGER NOT NULL, `audioEffects` TEXT, `autoDlNum` INTEGER NOT NULL, `smartDlNum` INTEGER NOT NULL, `playbackOrder` INTEGER NOT NULL, `vpodDeletePlayed` INTEGER NOT NULL, `downloadAnyway` INTEGER NOT NULL, `addToDefaultPlaylists` INTEGER NOT NULL, `vpodTitleSource` INTEGER NOT NULL, `smartDlLoop` INTEGER NOT NULL, `artworkOption` INTEGER NOT NULL, `cacheOption` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))"""
                    )
                    database.execSQL(
                        """INSERT INTO PodSettings_R7        (podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects, autoDlNum, smartDlNum, playbackOrder, vpodDeletePlayed, downloadAnyway, addToDefaultPlaylists, vpodTitleSource, smartDlLoop, artworkOption, cacheOption)  select podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects, autoDlNum, smartDlNum, playbackOrder, vpodDeletePlayed, downloadAnyway, addToDefaultPlaylists, vpodTitleSource, smartDlLoop, artworkOption, cacheOption  from PodSettings_R6"""
                    )
                    database.execSQL("""DROP TABLE IF EXISTS PodSettings_R6""")
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }

                AppState.sleepTimer.setValue(false)

            }
        }
        /**
         * Does the work of 80→81 and 81→82 in one step. It rebuilds PodSettings_R5 as
         * PodSettings_R6 with a new cacheOption of 0, TextFeedSettings_R3 as TextFeedSettings_R4,
         * and NamedTags_R3 as NamedTags_R4 with tagName NOT NULL. Only the copies are wrapped;
         * each CREATE and DROP is unwrapped, so every drop follows its copy whatever the copy's
         * outcome.
         */
        private val migration80To82 = object : Migration(80, 82) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                // PodSettings_R6 declares both columns NOT NULL, and 72→73 added vpodTitleSource
                // without a default, so NULLs become 0 before the copy. For example, a row with
                // vpodTitleSource NULL and PodUniqueCriteria 2 is copied as 0 and 2.
                try {
                    database.execSQL(
                        """UPDATE PodSettings_R5 SET vpodTitleSource = 0 WHERE vpodTitleSource IS NULL"""
                    )
                    database.execSQL(
                        """UPDATE PodSettings_R5 SET PodUniqueCriteria = 0 WHERE PodUniqueCriteria IS NULL"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }

                // -------------- PodSettings_R5
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `PodSettings_R6` (`podUUID` TEXT NOT NULL, `skipStartTime` INTEGER NOT NULL, `skipEndTime` INTEGER NOT NULL, `feedUpdateTimer` INTEGER NOT NULL, `feedDisplayNumber` INTEGER NOT NULL, `episodeSort` INTEGER NOT NULL, `vpodSortOption` INTEGER NOT NULL, `dlPriority` INTEGER NOT NULL, `keepDownloadLimit` INTEGER NOT NULL, `dwFilter` TEXT, `AuthenticationOption` INTEGER NOT NULL, `user` TEXT, `psw` TEXT, `mediaType` INTEGER NOT NULL, `playbackSpeed` INTEGER NOT NULL, `newEpisodeNotification` INTEGER NOT NULL, `PodUniqueCriteria` INTEGER NOT NULL, `audioEffects` TEXT, `autoDlNum` INTEGER NOT NULL, `smartDlNum` INTEGER NOT NULL, `playbackOrder` INTEGER NOT NULL, `vpodDeletePlayed` INTEGER NOT NULL, `downloadAnyway` INTEGER NOT NULL, `addToDefaultPlaylists` INTEGER NOT NULL, `vpodTitleSource` INTEGER NOT NULL, `smartDlLoop` INTEGER NOT NULL, `artworkOption` INTEGER NOT NULL, `cacheOption` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))"""
                )
                // The trailing 0 in the select list fills cacheOption for every copied podcast.
                try {
                    database.execSQL(
                        """INSERT INTO PodSettings_R6        (podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects, autoDlNum, smartDlNum, playbackOrder, vpodDeletePlayed, downloadAnyway, addToDefaultPlaylists, vpodTitleSource, smartDlLoop, artworkOption, cacheOption)  select podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects, autoDlNum, smartDlNum, playbackOrder, vpodDeletePlayed, downloadAnyway, addToDefaultPlaylists, vpodTitleSource, smartDlLoop, artworkOption, 0  from PodSettings_R5"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }

                database.execSQL("""DROP TABLE IF EXISTS PodSettings_R5""")

                // -------------- TextFeedSettings_R4
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `TextFeedSettings_R4` (`feedId` TEXT NOT NULL, `feedUpdateTimer` INTEGER NOT NULL, `episodeSort` INTEGER NOT NULL, `AuthenticationOption` INTEGER NOT NULL, `user` TEXT, `psw` TEXT, `newEpisodeNotification` INTEGER NOT NULL, `PodUniqueCriteria` INTEGER NOT NULL, `keepDays` INTEGER NOT NULL, PRIMARY KEY(`feedId`))"""

                )
                // Both tables have the same columns, but TextFeedSettings_R4 declares
                // feedUpdateTimer, episodeSort, AuthenticationOption, newEpisodeNotification and
                // PodUniqueCriteria NOT NULL, where TextFeedSettings_R3 allowed NULL.
                try {
                    database.execSQL(
                        """INSERT INTO TextFeedSettings_R4        (feedId, feedUpdateTimer, episodeSort, AuthenticationOption, user, psw, newEpisodeNotification, PodUniqueCriteria, keepDays)  select feedId, feedUpdateTimer, episodeSort, AuthenticationOption, user, psw, newEpisodeNotification, PodUniqueCriteria, keepDays  from TextFeedSettings_R3"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                database.execSQL(
                    """DROP TABLE IF EXISTS TextFeedSettings_R3"""
                )

                // ---------- NamedTags_R4
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `NamedTags_R4` (`tagUUID` INTEGER NOT NULL, `tagName` TEXT NOT NULL, `tagType` INTEGER NOT NULL, `metadata` TEXT, `showOrder` INTEGER NOT NULL, `tagPriority` INTEGER NOT NULL, PRIMARY KEY(`tagType`, `tagUUID`))"""
                )
                // Both versions use the key (tagType, tagUUID); tagName becomes NOT NULL.
                try {
                    database.execSQL(
                        """INSERT INTO NamedTags_R4        (tagUUID, tagName, tagType, metadata, showOrder, tagPriority)  select tagUUID, tagName, tagType, metadata, showOrder, tagPriority  from NamedTags_R3"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                database.execSQL(
                    """DROP TABLE IF EXISTS NamedTags_R3"""
                )
            }
        }

        /**
         * Runs the PodSettings and TextFeedSettings rebuilds of 80→82 without its NamedTags step,
         * which 80→81 already did for a file at version 81.
         */
        private val migration81To82 = object : Migration(81, 82) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                try {
                    database.execSQL(
                        """UPDATE PodSettings_R5 SET vpodTitleSource = 0 WHERE vpodTitleSource IS NULL"""
                    )
                    database.execSQL(
                        """UPDATE PodSettings_R5 SET PodUniqueCriteria = 0 WHERE PodUniqueCriteria IS NULL"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }

                // -------------- PodSettings_R5
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `PodSettings_R6` (`podUUID` TEXT NOT NULL, `skipStartTime` INTEGER NOT NULL, `skipEndTime` INTEGER NOT NULL, `feedUpdateTimer` INTEGER NOT NULL, `feedDisplayNumber` INTEGER NOT NULL, `episodeSort` INTEGER NOT NULL, `vpodSortOption` INTEGER NOT NULL, `dlPriority` INTEGER NOT NULL, `keepDownloadLimit` INTEGER NOT NULL, `dwFilter` TEXT, `AuthenticationOption` INTEGER NOT NULL, `user` TEXT, `psw` TEXT, `mediaType` INTEGER NOT NULL, `playbackSpeed` INTEGER NOT NULL, `newEpisodeNotification` INTEGER NOT NULL, `PodUniqueCriteria` INTEGER NOT NULL, `audioEffects` TEXT, `autoDlNum` INTEGER NOT NULL, `smartDlNum` INTEGER NOT NULL, `playbackOrder` INTEGER NOT NULL, `vpodDeletePlayed` INTEGER NOT NULL, `downloadAnyway` INTEGER NOT NULL, `addToDefaultPlaylists` INTEGER NOT NULL, `vpodTitleSource` INTEGER NOT NULL, `smartDlLoop` INTEGER NOT NULL, `artworkOption` INTEGER NOT NULL, `cacheOption` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))"""
                )
                try {
                    database.execSQL(
                        """INSERT INTO PodSettings_R6        (podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects, autoDlNum, smartDlNum, playbackOrder, vpodDeletePlayed, downloadAnyway, addToDefaultPlaylists, vpodTitleSource, smartDlLoop, artworkOption, cacheOption)  select podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects, autoDlNum, smartDlNum, playbackOrder, vpodDeletePlayed, downloadAnyway, addToDefaultPlaylists, vpodTitleSource, smartDlLoop, artworkOption, 0  from PodSettings_R5"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }

                database.execSQL("""DROP TABLE IF EXISTS PodSettings_R5""")

                // -------------- TextFeedSettings_R4
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `TextFeedSettings_R4` (`feedId` TEXT NOT NULL, `feedUpdateTimer` INTEGER NOT NULL, `episodeSort` INTEGER NOT NULL, `AuthenticationOption` INTEGER NOT NULL, `user` TEXT, `psw` TEXT, `newEpisodeNotification` INTEGER NOT NULL, `PodUniqueCriteria` INTEGER NOT NULL, `keepDays` INTEGER NOT NULL, PRIMARY KEY(`feedId`))"""

                )
                try {
                    database.execSQL(
                        """INSERT INTO TextFeedSettings_R4        (feedId, feedUpdateTimer, episodeSort, AuthenticationOption, user, psw, newEpisodeNotification, PodUniqueCriteria, keepDays)  select feedId, feedUpdateTimer, episodeSort, AuthenticationOption, user, psw, newEpisodeNotification, PodUniqueCriteria, keepDays  from TextFeedSettings_R3"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }

                database.execSQL(
                    """DROP TABLE IF EXISTS TextFeedSettings_R3"""
                )
            }
        }


        /**
         * Rebuilds NamedTags_R3 as NamedTags_R4 with the same columns and key, but tagName is now
         * NOT NULL. The copy is wrapped; the drop is not.
         */
        private val migration80To81 = object : Migration(80, 81) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `NamedTags_R4` (`tagUUID` INTEGER NOT NULL, `tagName` TEXT NOT NULL, `tagType` INTEGER NOT NULL, `metadata` TEXT, `showOrder` INTEGER NOT NULL, `tagPriority` INTEGER NOT NULL, PRIMARY KEY(`tagType`, `tagUUID`))"""
                )
                try {
                    database.execSQL(
                        """INSERT INTO NamedTags_R4        (tagUUID, tagName, tagType, metadata, showOrder, tagPriority)  select tagUUID, tagName, tagType, metadata, showOrder, tagPriority  from NamedTags_R3"""
                    )
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }

                database.execSQL(
                    """DROP TABLE IF EXISTS NamedTags_R3"""
                )
            }
        }

        /**
         * Does 78→79 and 79→80 in one step. It creates PlayStats_R4 with an autoincrement id, a
         * unique index on (podUUID, date) and an index on date. It then reads every PlayStats_R2
         * row and rewrites its millisecond date as a yyyymmdd integer in the device's current time
         * zone.
         */
        private val migration78To80 = object : Migration(78, 80) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `PlayStats_R4` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `podUUID` TEXT NOT NULL, `type` INTEGER, `date` INTEGER NOT NULL, `appPlayedTime` INTEGER NOT NULL, `mediaPlayedTime` INTEGER NOT NULL)"""
                )
                database.execSQL(
                    """CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayStats_R4_podUUID_date` ON `PlayStats_R4` (`podUUID`, `date`)"""
                )
                database.execSQL(
                    """CREATE INDEX IF NOT EXISTS `index_PlayStats_R4_date` ON `PlayStats_R4` (`date`)"""
                )

                // All rows are collected first, so the cursor is closed before any write starts.
                val list= mutableListOf<android.content.ContentValues>()
                val cursor =
                    database.query(
                        """SELECT podUUID, type, date, appPlayedTime, mediaPlayedTime FROM PlayStats_R2"""
                    )
                // An empty source leaves the list empty: the insert loop is skipped and the old
                // table is still dropped.
                if (cursor.moveToFirst()) {
                    do {
                        val values = android.content.ContentValues()
                        values.put("podUUID", cursor.getString(0))
                        values.put("type", cursor.getInt(1))

                        // Convert millisecond to date(Integer)
                        val cal = java.util.Calendar.getInstance()
                        cal.timeInMillis = cursor.getLong(2)
                        // Calendar.MONTH counts from 0, hence the +1. For year Y, month index 11
                        // and day 5, the result is Y*10000 + 1200 + 5, which reads as Y followed
                        // by 1205.
                        var intdate = cal[java.util.Calendar.YEAR] * 10000
                        intdate += (cal[java.util.Calendar.MONTH] + 1) * 100
                        intdate += cal[java.util.Calendar.DAY_OF_MONTH]

                        values.put("date", intdate)
                        values.put("appPlayedTime", cursor.getLong(3))
                        values.put("mediaPlayedTime", cursor.getLong(4))
                        list.add(values)

                    } while (cursor.moveToNext())
                }
                cursor.close()
                if (list.isNotEmpty()) {
                    // Under CONFLICT_IGNORE, with the unique index on (podUUID,
                    // date), a second old row for the same podcast and day is skipped. Only the
                    // first row read survives, and its played times are not added to the skipped
                    // row's.
                    val conflictAlgorithmIgnore = android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE
                    for ( values in  list) {
                        try {
                            database.insert(
                                "PlayStats_R4",
                                conflictAlgorithmIgnore,
                                values
                            )
                        } catch (ex: Exception) {
                            // A failing row is printed and the loop moves on to the next one.
                            ex.printStackTrace()
                        }
                    }
                }

                // Dropped after every row has been tried, whatever each insert returned.
                database.execSQL(
                    """DROP TABLE IF EXISTS PlayStats_R2"""
                )
            }
        }

        /**
         * Same conversion as 78→80, but it reads PlayStats_R3 as 78→79 left it. The year, month
         * and day columns are not read; the date is recomputed from the millisecond value, so rows
         * that 78→79 stamped with the upgrade day get their own day back.
         */
        private val migration79To80 = object : Migration(79, 80) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `PlayStats_R4` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `podUUID` TEXT NOT NULL, `type` INTEGER, `date` INTEGER NOT NULL, `appPlayedTime` INTEGER NOT NULL, `mediaPlayedTime` INTEGER NOT NULL)"""
                )
                database.execSQL(
                    """CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayStats_R4_podUUID_date` ON `PlayStats_R4` (`podUUID`, `date`)"""
                )
                database.execSQL(
                    """CREATE INDEX IF NOT EXISTS `index_PlayStats_R4_date` ON `PlayStats_R4` (`date`)"""
                )

                val list= mutableListOf<android.content.ContentValues>()
                val cursor =
                    database.query(
                        """SELECT podUUID, type, date, appPlayedTime, mediaPlayedTime FROM PlayStats_R3"""
                    )
                if (cursor.moveToFirst()) {
                    do {
                        val values = android.content.ContentValues()
                        values.put("podUUID", cursor.getString(0))
                        values.put("type", cursor.getInt(1))

                        // Convert millisecond to date(Integer)
                        val cal = java.util.Calendar.getInstance()
                        cal.timeInMillis = cursor.getLong(2)
                        var intdate = cal[java.util.Calendar.YEAR] * 10000
                        intdate += (cal[java.util.Calendar.MONTH] + 1) * 100
                        intdate += cal[java.util.Calendar.DAY_OF_MONTH]

                        values.put("date", intdate)
                        values.put("appPlayedTime", cursor.getLong(3))
                        values.put("mediaPlayedTime", cursor.getLong(4))
                        list.add(values)

                    } while (cursor.moveToNext())
                }
                cursor.close()
                if (list.isNotEmpty()) {
                    // Same skip rule as in 78→80: for a repeated (podUUID, date) pair, only the
                    // first row read is kept.
                    val conflictAlgorithmIgnore = android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE
                    for ( values in  list) {
                        try {
                            database.insert(
                                "PlayStats_R4",
                                conflictAlgorithmIgnore,
                                values
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }

                database.execSQL(
                    """DROP TABLE IF EXISTS PlayStats_R3"""
                )
            }
        }

        /**
         * Creates PlayStats_R3 with year, month and day columns, a unique index on (podUUID, year,
         * month, day) and an index on date, then copies PlayStats_R2. Each row keeps its
         * millisecond date, but year, month and day are the upgrade day's values, not values
         * derived from the row's own date.
         */
        private val migration78To79 = object : Migration(78, 79) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `PlayStats_R3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `podUUID` TEXT NOT NULL, `type` INTEGER, `date` INTEGER NOT NULL, `appPlayedTime` INTEGER NOT NULL, `mediaPlayedTime` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL)"""
                )
                database.execSQL(
                    """CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayStats_R3_podUUID_year_month_day` ON `PlayStats_R3` (`podUUID`, `year`, `month`, `day`)"""
                )
                database.execSQL(
                    """CREATE INDEX IF NOT EXISTS `index_PlayStats_R3_date` ON `PlayStats_R3` (`date`)"""
                )
                // Read once in the default time zone. Calendar.MONTH is zero-based, hence the +1.
                val cal = java.util.Calendar.getInstance(java.util.TimeZone.getDefault())
                val year = cal[java.util.Calendar.YEAR]
                val month = cal[java.util.Calendar.MONTH] + 1
                val day = cal[java.util.Calendar.DAY_OF_MONTH]
                // PlayStats_R2 is keyed by podUUID alone, so giving every row the same day cannot
                // break the new unique index.
                val insert =
                    """INSERT INTO PlayStats_R3        (podUUID, type, date, appPlayedTime, mediaPlayedTime, year, month, day)  select podUUID, type, date, appPlayedTime, mediaPlayedTime, $year, $month, $day from PlayStats_R2"""
                try {
                    database.execSQL(insert)
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                database.execSQL(
                    """DROP TABLE IF EXISTS PlayStats_R2"""
                )
            }
        }

        /**
         * Adds artworkOption (default 3) and episodeFavoriteCount (default 0) to Episode_R3, and
         * artworkOption to PodSettings_R5. It then maps each podcast's episodeArtworkOption onto
         * the new column: 2 becomes 0, 1 becomes 3, and 0 becomes 3 or 0 depending on
         * isDisplayEpisodeArtwork. Any other value, or NULL, keeps the column default 3. For
         * example, with the setting off, old values 0, 1 and 2 give 0, 3 and 0.
         */
        private val migration77To78 = object : Migration(77, 78) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE Episode_R3 ADD COLUMN `artworkOption` INTEGER NOT NULL default 3"""
                )
                database.execSQL(
                    """ALTER TABLE Episode_R3 ADD COLUMN `episodeFavoriteCount` INTEGER NOT NULL default 0"""
                )

                database.execSQL(
                    """ALTER TABLE PodSettings_R5 ADD COLUMN `artworkOption` INTEGER NOT NULL default 3"""
                )
                database.execSQL(
                    """UPDATE PodSettings_R5 SET artworkOption=0 where episodeArtworkOption=2"""
                )
                database.execSQL(
                    """UPDATE PodSettings_R5 SET artworkOption=3 where episodeArtworkOption=1"""
                )
                // Read from app settings during the migration, so the result for old value 0
                // depends on the setting on that device.
                if (AppSettingsManager.isDisplayEpisodeArtwork) {
                    database.execSQL(
                        """UPDATE PodSettings_R5 SET artworkOption=3 where episodeArtworkOption=0"""
                    )
                } else {
                    database.execSQL(
                        """UPDATE PodSettings_R5 SET artworkOption=0 where episodeArtworkOption=0"""
                    )
                }
            }
        }

        /**
         * Creates an empty SyncSettings_R1 table keyed by prefKey, and adds appSettingsTime to
         * SyncStatus_R3 with 0 for existing rows.
         */
        private val migration76To77 = object : Migration(76, 77) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `SyncSettings_R1` (`prefKey` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`prefKey`))"""
                )
                database.execSQL(
                    """ALTER TABLE SyncStatus_R3 ADD COLUMN `appSettingsTime` INTEGER NOT NULL default 0"""
                )
            }
        }
        /**
         * Adds userNotes and ChaptersUser to EpisodeStateCache_R5, and ChaptersPod and
         * ChaptersUser to Episode_R3, then sets the migrateChapters preference. For each flagged
         * episode, it splits the combined chapters JSON into the two new columns, in batches of
         * 800, and clears chapters. AppState.sleepTimer is set to true before the work and to
         * false after it.
         */
        private val migration75To76 = object : Migration(75, 76) {
            override fun migrate(database: SupportSQLiteDatabase) {
                AppState.sleepTimer.setValue(true)
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE EpisodeStateCache_R5 ADD COLUMN `userNotes` TEXT"""
                )
                database.execSQL(
                    """ALTER TABLE EpisodeStateCache_R5 ADD COLUMN `ChaptersUser` TEXT"""
                )

                // commit writes the migrateChapters flag synchronously, before any episode row is
                // touched.
                val st = PRApplication.appContext
                androidx.preference.PreferenceManager
                    .getDefaultSharedPreferences(st)
                    .edit()
                    .putBoolean("migrateChapters", true)
                    .commit()
                database.execSQL(
                    """ALTER TABLE Episode_R3 ADD COLUMN `ChaptersPod` TEXT"""
                )
                database.execSQL(
                    """ALTER TABLE Episode_R3 ADD COLUMN `ChaptersUser` TEXT"""
                )
                val idChapters = java.util.HashMap<String, ChapterList>()
                Logger.d("MIGRATION_75_76 user chapters")
                // Ends only when the query finds no rows. Every processed row has chapters set to
                // NULL, which removes it from the next query, so each pass reads the following
                // batch. For example, 2000 flagged rows take passes of 800, 800 and 400, then a
                // fourth, empty pass.
                while (true) {
                    idChapters.clear()
                    val cursor =
                        database.query("""SELECT episodeUUID, chapters FROM Episode_R3 where userChapters = 1 and chapters IS NOT NULL limit 800""")
                    if (cursor.moveToFirst()) {
                        // Loop through each Episode
                        do {
                            val episodeUUID = cursor.getString(0)
                            val data = cursor.getString(1)
                            val chapters =
                                ChapterList.parse(data)
                            idChapters[episodeUUID] = chapters
                        } while (cursor.moveToNext())
                        cursor.close()

                        // Each batch commits in its own transaction. An exception rolls back only
                        // the current batch and then leaves the migration.
                        database.beginTransaction()
                        try {
                            for ((key, value) in idChapters) {
                                val episodeUuid = key
                                val mChapters = value.chapters
                                // A null or empty parsed list only clears chapters, leaving
                                // ChaptersPod and ChaptersUser NULL.
                                if (mChapters.isNullOrEmpty()) {
                                    val cv = android.content.ContentValues()
                                    cv.putNull("chapters")
                                    database.update(
                                        "Episode_R3",
                                        android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE,
                                        cv,
                                        """episodeUUID = ?""",
                                        arrayOf<Any>(episodeUuid)
                                    )
                                } else {
                                    val userChapters =
                                        java.util.LinkedList<Chapter>()
                                    for (chapter in mChapters) {
                                        // Chapters of type UserChapter go to ChaptersUser; all
                                        // others go to ChaptersPod. For example, [pod1, user1,
                                        // pod2] gives ChaptersPod [pod1, pod2] and ChaptersUser
                                        // [user1].
                                        if (chapter.chapterType == ChapterType.UserChapter) {
                                            userChapters.add(chapter)
                                        }
                                    }
                                    // Removes the user chapters from the parsed list in place, so
                                    // mChapters now holds only the other chapters.
                                    mChapters.removeAll(userChapters)

                                    val podChapters = DownloadStatus(mChapters).also {
                                        // Only the pod list is marked ChangeType.Added; the user
                                        // list keeps the change type DownloadStatus starts with.
                                        it.changeType = DownloadStatus.ChangeType.Added
                                    }
                                    val mUserChapters = DownloadStatus(userChapters)

                                    val cv = android.content.ContentValues().apply {
                                        put("ChaptersPod", DownloadStatus.toJson(podChapters))
                                        put("ChaptersUser", DownloadStatus.toJson(mUserChapters))
                                        putNull("chapters")
                                    }
                                    database.update(
                                        "Episode_R3",
                                        android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE,
                                        cv,
                                        """episodeUUID = ?""",
                                        arrayOf<Any>(episodeUuid)
                                    )
                                }
                            }
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } else {
                        cursor.close()
                        break
                    }
                }
                AppState.sleepTimer.setValue(false)
            }
        }

        /**
         * Adds a nullable podWebsite to Pod_R5, and smartDlLoop to PodSettings_R5 with 0 for
         * existing settings.
         */
        private val migration74To75 = object : Migration(74, 75) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE Pod_R5 ADD COLUMN podWebsite TEXT"""
                )
                // smartDlLoop
                database.execSQL(
                    """ALTER TABLE PodSettings_R5 ADD COLUMN smartDlLoop INTEGER NOT NULL default 0"""
                )
            }
        }

        /**
         * Data only, with no schema change: sets downloadProgress to 1000 on Download_R3 rows
         * whose simpleState is 1 and detailState is 5. Other rows are untouched.
         */
        private val migration73To74 = object : Migration(73, 74) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(
                    """update Download_R3 set downloadProgress=1000 where simpleState=1 and detailState=5"""
                )
            }
        }
        /**
         * Adds vpodTitleSource to PodSettings_R5 as a nullable column without a default. Existing
         * rows hold NULL until 80→82 or 81→82 sets them to 0.
         */
        private val migration72To73 = object : Migration(72, 73) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE PodSettings_R5 ADD COLUMN vpodTitleSource INTEGER"""
                )
            }
        }

        /**
         * Adds addToDefaultPlaylists to PodSettings_R5; existing settings get 1.
         */
        private val migration71To72 = object : Migration(71, 72) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE PodSettings_R5 ADD COLUMN addToDefaultPlaylists INTEGER NOT NULL default 1"""
                )
            }
        }
        /**
         * Adds userChapters to Episode_R3 and sets it to 1 on every row whose chapters text
         * contains "ChapterType":2; 75→76 later reads this flag. AppState.sleepTimer is set to
         * true before the work and to false after it.
         */
        private val migration70To71 = object : Migration(70, 71) {
            override fun migrate(database: SupportSQLiteDatabase) {
                AppState.sleepTimer.setValue(true)

                runBackupOnUpgrade()
                database.execSQL(
                    """ALTER TABLE Episode_R3 ADD COLUMN `userChapters` INTEGER NOT NULL default 0"""
                )
                // sqlEscapeString wraps the pattern in single quotes, so its double quotes reach
                // SQL intact. The % on each side lets LIKE match the text anywhere in the column,
                // and SQLite's LIKE ignores ASCII case. A NULL chapters value never matches, so
                // that row's flag stays 0.
                val userchaps = String.format(
                    java.util.Locale.US,
                    """update Episode_R3 set userChapters=1 where chapters like %s""",
                    android.database.DatabaseUtils.sqlEscapeString(
                        "%" + "\"ChapterType\":2" + "%"
                    )
                )
                database.execSQL(userchaps)

                AppState.sleepTimer.setValue(false)

            }
        }

        /**
         * Adds pinTopOrder to Pod_R5; existing podcasts get 0.
         */
        private val migration69To70 = object : Migration(69, 70) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN pinTopOrder INTEGER NOT NULL default 0""")
            }
        }

        /**
         * Adds downloadAnyway to PodSettings_R5; existing settings get 0.
         */
        private val migration68To69 = object : Migration(68, 69) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE PodSettings_R5 ADD COLUMN downloadAnyway INTEGER NOT NULL default 0""")
            }
        }

        /**
         * Adds podNameSorting to Pod_R5 and fills it with a copy of each row's podName; a NULL
         * podName stays NULL.
         */
        private val migration67To68 = object : Migration(67, 68) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN podNameSorting TEXT""")
                database.execSQL("""UPDATE Pod_R5 SET podNameSorting=podName""")
            }
        }

        /**
         * Adds vpodDeletePlayed to PodSettings_R5; existing settings get 0.
         */
        private val migration66To67 = object : Migration(66, 67) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE PodSettings_R5 ADD COLUMN vpodDeletePlayed INTEGER NOT NULL default 0""")
            }
        }

        /**
         * Adds explicit to both Pod_R5 and Episode_R3; existing rows get 0.
         */
        private val migration65To66 = object : Migration(65, 66) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN explicit INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE Episode_R3 ADD COLUMN explicit INTEGER NOT NULL default 0""")
            }
        }

        /**
         * Adds a nullable episodeImageFromFile to Episode_R3.
         */
        private val migration64To65 = object : Migration(64, 65) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE Episode_R3 ADD COLUMN episodeImageFromFile TEXT""")
            }
        }

        /**
         * Adds seasonNum and episodeNum to Episode_R3 with 0, and keepDays to TextFeedSettings_R3
         * with 90, for existing rows.
         */
        private val migration63To64 = object : Migration(63, 64) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE Episode_R3 ADD COLUMN seasonNum INTEGER not null default 0""")
                database.execSQL("""ALTER TABLE Episode_R3 ADD COLUMN episodeNum INTEGER not null default 0""")
                database.execSQL("""ALTER TABLE TextFeedSettings_R3 ADD COLUMN keepDays INTEGER not null default 90""")
            }
        }

        /**
         * Rebuilds PodSettings_R4 as PodSettings_R5 without autoDownloadOption. Then, once per
         * install, it copies each podcast's, radio's and text feed's showOrder into every tag row
         * that links to it. AppState.sleepTimer is set to true before the work and to false after
         * it.
         */
        private val migration62To63 = object : Migration(62, 63) {
            override fun migrate(database: SupportSQLiteDatabase) {
                AppState.sleepTimer.setValue(true)
                runBackupOnUpgrade()
                // PodSettings_R5 declares feedDisplayNumber NOT NULL, where PodSettings_R4 allowed
                // NULL. The copy is wrapped; the drop after it is not.
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PodSettings_R5` (`podUUID` TEXT NOT NULL, `skipStartTime` INTEGER NOT NULL, `skipEndTime` INTEGER NOT NULL, `feedUpdateTimer` INTEGER, `feedDisplayNumber` INTEGER NOT NULL, `episodeSort` INTEGER, `vpodSortOption` INTEGER, `dlPriority` INTEGER, `keepDownloadLimit` INTEGER NOT NULL, `dwFilter` TEXT, `AuthenticationOption` INTEGER, `user` TEXT, `psw` TEXT, `mediaType` INTEGER, `episodeArtworkOption` INTEGER, `playbackSpeed` INTEGER NOT NULL, `newEpisodeNotification` INTEGER, `PodUniqueCriteria` INTEGER, `audioEffects` TEXT, `autoDlNum` INTEGER NOT NULL, `smartDlNum` INTEGER NOT NULL, `playbackOrder` INTEGER, PRIMARY KEY(`podUUID`))""")
                try {
                    database.execSQL("""INSERT INTO PodSettings_R5       (podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, episodeArtworkOption, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects, autoDlNum, smartDlNum, playbackOrder )  select podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, episodeArtworkOption, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects, autoDlNum, smartDlNum, playbackOrder  from PodSettings_R4""")
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }

                database.execSQL("""DROP TABLE IF EXISTS PodSettings_R4""")

                val mSharedPref = PRApplication.appContext
                val sharedPref =
                    androidx.preference.PreferenceManager.getDefaultSharedPreferences(mSharedPref)
                // Defaults to true, so a device without the key runs the copy. The flag is cleared
                // with apply before the copy starts, so the copy runs at most once per install.
                val migrateRequired = sharedPref.getBoolean("migrateTagsOrderingRequired", true)
                if (migrateRequired) {
                    sharedPref.edit().putBoolean("migrateTagsOrderingRequired", false).apply()
                    // distinct over the join gives one (podUUID, showOrder) pair per tagged
                    // podcast; untagged podcasts are never read.
                    val cursor =
                        database.query("""SELECT distinct Pod_R5.podUUID, Pod_R5.showOrder FROM Pod_R5, PodTags_R3 WHERE PodTags_R3.podUUID = Pod_R5.podUUID""")
                    val idOrder = java.util.HashMap<String, Long>()
                    if (cursor.moveToFirst()) {
                        do {
                            val id = cursor.getString(0)
                            val order = cursor.getLong(1)
                            // Empty ids are left out, so no update runs with an empty key.
                            if (id.isNotEmpty()) {
                                idOrder[id] = order
                            }
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                    database.beginTransaction()
                    try {
                        for ((sourceId, order) in idOrder) {
                            val cv = android.content.ContentValues()
                            cv.put("showOrder", order)
                            // Sets showOrder on every PodTags_R3 row of the podcast to the
                            // podcast's own order; for example, a podcast with order 7 in two tags
                            // gives both tag rows 7. All updates share one transaction.
                            database.update(
                                "PodTags_R3",
                                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE,
                                cv,
                                """podUUID = ?""",
                                arrayOf<Any>(sourceId)
                            )
                        }
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }

                    // Same copy for radios into RadioTags_R3, reusing the cleared map.
                    val cursor2 =
                        database.query("""SELECT distinct Radio_R3.radioUUID, Radio_R3.showOrder FROM Radio_R3, RadioTags_R3 WHERE RadioTags_R3.radioUUID = Radio_R3.radioUUID""")
                    idOrder.clear()
                    if (cursor2.moveToFirst()) {
                        do {
                            val id = cursor2.getString(0)
                            val order = cursor2.getLong(1)
                            if (id.isNotEmpty()) {
                                idOrder[id] = order
                            }
                        } while (cursor2.moveToNext())
                    }
                    cursor2.close()
                    database.beginTransaction()
                    try {
                        for ((sourceId, order) in idOrder) {
                            val cv = android.content.ContentValues()
                            cv.put("showOrder", order)
                            database.update(
                                "RadioTags_R3",
                                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE,
                                cv,
                                """radioUUID = ?""",
                                arrayOf<Any>(sourceId)
                            )
                        }
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }

                    // Same copy for text feeds into TextFeedTags_R3.
                    val cursor3 =
                        database.query("""SELECT distinct TextFeed_R3.feedId, TextFeed_R3.showOrder FROM TextFeed_R3, TextFeedTags_R3 WHERE TextFeedTags_R3.feedId = TextFeed_R3.feedId""")
                    idOrder.clear()
                    if (cursor3.moveToFirst()) {
                        do {
                            val id = cursor3.getString(0)
                            val order = cursor3.getLong(1)
                            if (id.isNotEmpty()) {
                                idOrder[id] = order
                            }
                        } while (cursor3.moveToNext())
                    }
                    cursor3.close()
                    database.beginTransaction()
                    try {
                        for ((sourceId, order) in idOrder) {
                            val cv = android.content.ContentValues()
                            cv.put("showOrder", order)
                            database.update(
                                "TextFeedTags_R3",
                                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE,
                                cv,
                                """feedId = ?""",
                                arrayOf<Any>(sourceId)
                            )
                        }
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }

                AppState.sleepTimer.setValue(false)
            }
        }


        /**
         * Rebuilds PlayQueue_R3 as PlayQueue_R4, renaming showOrder to queueOrder and indexing it;
         * type and order2 are copied unchanged. AppState.sleepTimer is set to true before the work
         * and to false after it.
         */
        private val migration61To62 = object : Migration(61, 62) {
            override fun migrate(database: SupportSQLiteDatabase) {
                AppState.sleepTimer.setValue(true)
                runBackupOnUpgrade()
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayQueue_R4` (`episodeUUID` TEXT NOT NULL, `type` INTEGER NOT NULL, `queueOrder` INTEGER NOT NULL, `order2` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))""")
                // A plain CREATE INDEX without IF NOT EXISTS, so an existing index with this name
                // makes the step throw.
                database.execSQL("""CREATE  INDEX `index_PlayQueue_R4_queueOrder` ON `PlayQueue_R4` (`queueOrder`)""")
                try {
                    database.execSQL("""INSERT INTO PlayQueue_R4       ( episodeUUID, type, queueOrder, order2 )  select episodeUUID, type, showOrder, order2  from PlayQueue_R3""")
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                database.execSQL("""DROP TABLE IF EXISTS PlayQueue_R3""")
                AppState.sleepTimer.setValue(false)
            }
        }

        /**
         * Replaces PlayStats_R1 with an empty PlayStats_R2 keyed by podUUID. Rows in the old table
         * are not copied before it is dropped.
         */
        private val migration60To61 = object : Migration(60, 61) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayStats_R2` (`podUUID` TEXT NOT NULL, `type` INTEGER, `date` INTEGER NOT NULL, `appPlayedTime` INTEGER NOT NULL, `mediaPlayedTime` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))""")
                database.execSQL("""CREATE  INDEX `index_PlayStats_R2_date` ON `PlayStats_R2` (`date`)""")
                database.execSQL("""DROP TABLE IF EXISTS PlayStats_R1""")
            }
        }

        /**
         * Jumps two versions from 59: creates an empty PlayStats_R2 and rebuilds PlayHistory_R3 as
         * PlayHistory_R4 by copy. The copy reads podUUID and episodeType, which 58→59 added.
         * PlayStats_R1 is never created on this route.
         */
        private val migration59To61 = object : Migration(59, 61) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                // PlayStats_R2
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayStats_R2` (`podUUID` TEXT NOT NULL, `type` INTEGER, `date` INTEGER NOT NULL, `appPlayedTime` INTEGER NOT NULL, `mediaPlayedTime` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))""")
                database.execSQL("""CREATE  INDEX `index_PlayStats_R2_date` ON `PlayStats_R2` (`date`)""")
                // PlayHistory_R4
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayHistory_R4` (`episodeUUID` TEXT NOT NULL, `podUUID` TEXT, `playDate` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `episodeType` INTEGER, PRIMARY KEY(`episodeUUID`))""")
                try {
                    database.execSQL("""INSERT INTO PlayHistory_R4       ( episodeUUID, podUUID, playDate, timeStamp, episodeType )  select episodeUUID, podUUID, playDate, timeStamp, episodeType  from PlayHistory_R3""")
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                database.execSQL("""DROP TABLE IF EXISTS PlayHistory_R3""")
            }
        }

        /**
         * Jumps three versions from 58. It adds the 58→59 columns to PodSettings_R4, Pod_R5 and
         * Download_R3, creates PlayStats_R2, and turns PlayHistory_R3 into PlayHistory_R4. Unlike
         * 58→59, it adds only podUUID and episodeType to the history table, which gives the same
         * column set that the PlayHistory_R4 CREATE in 59→61 declares.
         */
        private val migration58To61 = object : Migration(58, 61) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE PodSettings_R4 ADD COLUMN playbackOrder INTEGER default 1""")
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN isUserTitle INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN isUserDescription INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN isUserPublisher INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE Download_R3 ADD COLUMN dlPriority INTEGER default 0""")
                // PlayStats_R2
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayStats_R2` (`podUUID` TEXT NOT NULL, `type` INTEGER, `date` INTEGER NOT NULL, `appPlayedTime` INTEGER NOT NULL, `mediaPlayedTime` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))""")
                database.execSQL("""CREATE  INDEX `index_PlayStats_R2_date` ON `PlayStats_R2` (`date`)""")
                // PlayHistory_R4
                database.execSQL("""ALTER TABLE PlayHistory_R3 ADD COLUMN podUUID Text""")
                database.execSQL("""ALTER TABLE PlayHistory_R3 ADD COLUMN episodeType INTEGER default 0""")
                // Renaming in place keeps every history row without a copy; SQLite carries the new
                // columns and their defaults along.
                database.execSQL("""ALTER TABLE PlayHistory_R3 RENAME TO PlayHistory_R4""")
            }
        }

        /**
         * Creates PlayStats_R1 keyed by type and rebuilds PlayHistory_R3 as PlayHistory_R4 by
         * copy. The copy reads podUUID and episodeType, which 58→59 added.
         */
        private val migration59To60 = object : Migration(59, 60) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                // PlayStats_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayStats_R1` (`type` INTEGER, `date` INTEGER NOT NULL, `appPlayedTime` INTEGER NOT NULL, `mediaPlayedTime` INTEGER NOT NULL, PRIMARY KEY(`type`))""")
                // PlayHistory_R4
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayHistory_R4` (`episodeUUID` TEXT NOT NULL, `podUUID` TEXT, `playDate` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `episodeType` INTEGER, PRIMARY KEY(`episodeUUID`))""")
                try {
                    database.execSQL("""INSERT INTO PlayHistory_R4       ( episodeUUID, podUUID, playDate, timeStamp, episodeType )  select episodeUUID, podUUID, playDate, timeStamp, episodeType  from PlayHistory_R3""")
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                database.execSQL("""DROP TABLE IF EXISTS PlayHistory_R3""")
            }
        }

        /**
         * Does 58→59 and 59→60 in one step. PlayHistory is renamed in place instead of copied, so
         * the other 58→59 history columns are never added.
         */
        private val migration58To60 = object : Migration(58, 60) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE PodSettings_R4 ADD COLUMN playbackOrder INTEGER default 1""")
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN isUserTitle INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN isUserDescription INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN isUserPublisher INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE Download_R3 ADD COLUMN dlPriority INTEGER default 0""")
                // PlayStats_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayStats_R1` (`type` INTEGER, `date` INTEGER NOT NULL, `appPlayedTime` INTEGER NOT NULL, `mediaPlayedTime` INTEGER NOT NULL, PRIMARY KEY(`type`))""")
                // PlayHistory_R4
                database.execSQL("""ALTER TABLE PlayHistory_R3 ADD COLUMN podUUID Text""")
                database.execSQL("""ALTER TABLE PlayHistory_R3 ADD COLUMN episodeType INTEGER default 0""")
                database.execSQL("""ALTER TABLE PlayHistory_R3 RENAME TO PlayHistory_R4""")
            }
        }

        /**
         * Adds playbackOrder (nullable, default 1) to PodSettings_R4, six columns to
         * PlayHistory_R3, isUserTitle, isUserDescription and isUserPublisher to Pod_R5, and
         * dlPriority to Download_R3.
         */
        private val migration58To59 = object : Migration(58, 59) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE PodSettings_R4 ADD COLUMN playbackOrder INTEGER default 1""")

                database.execSQL("""ALTER TABLE PlayHistory_R3 ADD COLUMN podUUID Text""")
                database.execSQL("""ALTER TABLE PlayHistory_R3 ADD COLUMN appPlayedTime INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE PlayHistory_R3 ADD COLUMN mediaPlayedTime INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE PlayHistory_R3 ADD COLUMN duration INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE PlayHistory_R3 ADD COLUMN episodeType INTEGER default 0""")
                database.execSQL("""ALTER TABLE PlayHistory_R3 ADD COLUMN mediaType INTEGER default 0""")

                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN isUserTitle INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN isUserDescription INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN isUserPublisher INTEGER NOT NULL default 0""")

                database.execSQL("""ALTER TABLE Download_R3 ADD COLUMN dlPriority INTEGER default 0""")
            }
        }

        /**
         * Creates the radio tag table and the text feed tables, all empty, using plain CREATE
         * INDEX statements, and adds two sync times to SyncStatus_R3. No data is copied.
         */
        private val migration57To58 = object : Migration(57, 58) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                // RadioTags_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `RadioTags_R3` (`tagUUID` INTEGER NOT NULL, `radioUUID` TEXT NOT NULL, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`radioUUID`, `tagUUID`))""")

                // TextFeed_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `TextFeed_R3` (`feedId` TEXT NOT NULL, `tId` INTEGER NOT NULL, `subscribe` INTEGER NOT NULL, `title` TEXT, `publisher` TEXT, `feedUrl` TEXT, `image` TEXT, `description` TEXT, `lastUpdate` INTEGER NOT NULL, `unreads` INTEGER NOT NULL, `recentAdded` INTEGER NOT NULL, `feedMostRecentUUID` TEXT, `pubDateInSecond` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`feedId`))""")
                database.execSQL("""CREATE  INDEX `index_TextFeed_R3_showOrder` ON `TextFeed_R3` (`showOrder`)""")
                database.execSQL("""CREATE  INDEX `index_TextFeed_R3_title` ON `TextFeed_R3` (`title`)""")
                database.execSQL("""CREATE  INDEX `index_TextFeed_R3_pubDateInSecond` ON `TextFeed_R3` (`pubDateInSecond`)""")
                database.execSQL("""CREATE  INDEX `index_TextFeed_R3_unreads` ON `TextFeed_R3` (`unreads`)""")
                database.execSQL("""CREATE  INDEX `index_TextFeed_R3_recentAdded` ON `TextFeed_R3` (`recentAdded`)""")

                // TextFeedItems_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `TextFeedItems_R3` (`entryId` TEXT NOT NULL, `entryTitle` TEXT, `guid` TEXT, `hide` INTEGER NOT NULL, `feedId` TEXT, `pubDateInSecond` INTEGER NOT NULL, `episodeUrl` TEXT, `author` TEXT, `read` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `mostRecent` INTEGER, `image` TEXT, `description` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`entryId`))""")
                database.execSQL("""CREATE  INDEX `index_TextFeedItems_R3_showOrder` ON `TextFeedItems_R3` (`showOrder`)""")
                database.execSQL("""CREATE  INDEX `index_TextFeedItems_R3_feedId` ON `TextFeedItems_R3` (`feedId`)""")
                database.execSQL("""CREATE  INDEX `index_TextFeedItems_R3_pubDateInSecond` ON `TextFeedItems_R3` (`pubDateInSecond`)""")

                // TextFeedSettings_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `TextFeedSettings_R3` (`feedId` TEXT NOT NULL, `feedUpdateTimer` INTEGER, `episodeSort` INTEGER, `AuthenticationOption` INTEGER, `user` TEXT, `psw` TEXT, `newEpisodeNotification` INTEGER, `PodUniqueCriteria` INTEGER, PRIMARY KEY(`feedId`))""")

                // TextFeedTags_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `TextFeedTags_R3` (`tagUUID` INTEGER NOT NULL, `feedId` TEXT NOT NULL, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`feedId`, `tagUUID`))""")

                // TextFeedItemsStateCache_R5
                database.execSQL("""CREATE TABLE IF NOT EXISTS `TextFeedItemsStateCache_R5` (`episodeGUID` TEXT NOT NULL, `feedUrl` TEXT, `feedId` TEXT, `read` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeGUID`))""")

                // The 98→99 copy later renames textFeedItemTime to articleTime.
                database.execSQL("""ALTER TABLE SyncStatus_R3 ADD COLUMN textFeedTime INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE SyncStatus_R3 ADD COLUMN textFeedItemTime INTEGER NOT NULL default 0""")
            }
        }

        /**
         * Turns the global auto-download preferences into per-podcast autoDlNum and smartDlNum
         * columns, then rewrites the preferences.
         */
        private val migration56To57 = object : Migration(56, 57) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                val st = PRApplication.appContext
                val settings =
                    androidx.preference.PreferenceManager.getDefaultSharedPreferences(st)
                // Read before the ALTERs so that the column default and the CASE below can embed
                // them as literals. Missing keys give false, 5 and 0.
                val autoDownloadOnStart = settings.getBoolean("autoDownloadOnStart", false)
                val autoDownloadSize = settings.getInt("autoDownloadSize", 5)
                val smartDlSize = settings.getInt("smartDownloadSize", 0)
                val size = if (autoDownloadOnStart) autoDownloadSize else 0


                database.execSQL("""ALTER TABLE NamedTags_R3 ADD COLUMN tagPriority INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE PodSettings_R4 ADD COLUMN autoDlNum INTEGER NOT NULL default 0""")
                // Through this column default, every existing podcast gets the old
                // smartDownloadSize as its smartDlNum.
                database.execSQL("""ALTER TABLE PodSettings_R4 ADD COLUMN smartDlNum INTEGER NOT NULL default $smartDlSize""")
                // With autoDownloadSize 5: autoDownloadOption 2 gives 0, 1 gives 5, and 0 gives 5
                // if autoDownloadOnStart was on, otherwise 0.
                database.execSQL(
                    "UPDATE PodSettings_R4 " +
                            "SET autoDlNum = CASE " +
                            "WHEN autoDownloadOption = 2 THEN 0 " +
                            "WHEN autoDownloadOption = 1 THEN $autoDownloadSize " +
                            "WHEN autoDownloadOption = 0 THEN $size " +
                            "END;"
                )
                // Removes autoDownloadOnStart and stores size as autoDownloadSize, so with
                // autoDownloadOnStart off the stored size becomes 0. commit writes before the
                // migration continues.
                settings.edit().remove("autoDownloadOnStart")
                    .putInt("autoDownloadSize", size)
                    .commit()
            }
        }

        /**
         * Adds subscriber_count to Pod_R5; existing podcasts get 0.
         */
        private val migration55To56 = object : Migration(55, 56) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE Pod_R5 ADD COLUMN subscriber_count INTEGER NOT NULL default 0""")
            }
        }

        /**
         * Rebuilds EpisodeStateCache_R4 as EpisodeStateCache_R5, whose new nullable pid column
         * stays NULL for copied rows.
         */
        private val migration54To55 = object : Migration(54, 55) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""CREATE TABLE IF NOT EXISTS `EpisodeStateCache_R5` (`episodeGUID` TEXT NOT NULL, `feedUrl` TEXT, `pid` TEXT, `playedTime` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeGUID`))""")
                try {
                    database.execSQL("""INSERT INTO EpisodeStateCache_R5       ( episodeGUID, feedUrl, playedTime, playProgress, favorite, timeStamp )  select episodeGUID, feedUrl, playedTime, playProgress, favorite, timeStamp  from EpisodeStateCache_R4""")
                } catch (e: android.database.SQLException) {
                    e.printStackTrace()
                }
                database.execSQL("""DROP TABLE IF EXISTS EpisodeStateCache_R4""")

            }
        }

        /**
         * Rebuilds PodSettings_R3 as PodSettings_R4 without variablePlaybackSpeedOption. Nothing
         * is wrapped, so a failing copy stops the migration before the drop.
         */
        private val migration53To54 = object : Migration(53, 54) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PodSettings_R4` (`podUUID` TEXT NOT NULL, `skipStartTime` INTEGER NOT NULL, `skipEndTime` INTEGER NOT NULL, `feedUpdateTimer` INTEGER, `feedDisplayNumber` INTEGER, `episodeSort` INTEGER, `vpodSortOption` INTEGER, `autoDownloadOption` INTEGER, `dlPriority` INTEGER, `keepDownloadLimit` INTEGER NOT NULL, `dwFilter` TEXT, `AuthenticationOption` INTEGER, `user` TEXT, `psw` TEXT, `mediaType` INTEGER, `episodeArtworkOption` INTEGER, `playbackSpeed` INTEGER NOT NULL, `newEpisodeNotification` INTEGER, `PodUniqueCriteria` INTEGER, `audioEffects` TEXT, PRIMARY KEY(`podUUID`))""")
                database.execSQL("""INSERT INTO PodSettings_R4       ( podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, autoDownloadOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, episodeArtworkOption, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects )  select podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, autoDownloadOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, episodeArtworkOption, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects  from PodSettings_R3""")
                database.execSQL("""DROP TABLE IF EXISTS PodSettings_R3""")

            }
        }

        /**
         * Adds type and order2 to PlayQueue_R3; existing entries get 0 for both.
         */
        private val migration52To53 = object : Migration(52, 53) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE PlayQueue_R3 ADD COLUMN type INTEGER NOT NULL default 0""")
                database.execSQL("""ALTER TABLE PlayQueue_R3 ADD COLUMN order2 INTEGER NOT NULL default 0""")
            }
        }

        /**
         * Rebuilds Pod_R4 as Pod_R5 and EpisodeStateCache_R3 as EpisodeStateCache_R4, renaming
         * columns. Nothing is wrapped, so any failing statement stops the migration.
         */
        private val migration51To52 = object : Migration(51, 52) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                // Must run before the copy, which reads podItunesUrl into feedUrl. A row with an
                // itunesId ends up with the old xmlUrl as feedUrl; any other row keeps the old
                // podItunesUrl.
                database.execSQL("""UPDATE Pod_R4 SET podItunesUrl=xmlUrl WHERE itunesId IS NOT NULL""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Pod_R5` (`podUUID` TEXT NOT NULL, `pid` TEXT, `subscribe` INTEGER NOT NULL, `podName` TEXT, `podPublisher` TEXT, `feedUrl` TEXT, `img` TEXT, `imgHD` TEXT, `podDesc` TEXT, `lastUpdate` INTEGER NOT NULL, `totalUnplayed` INTEGER NOT NULL, `recentAdded` INTEGER NOT NULL, `feedMostRecentUUID` TEXT, `pubDateInSecond` INTEGER NOT NULL, `podType` INTEGER, `defaultPlaylists` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `reviewScore` REAL NOT NULL, `reviewCount` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))""")
                database.execSQL("""CREATE  INDEX `index_Pod_R5_showOrder` ON `Pod_R5` (`showOrder`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R5_podName` ON `Pod_R5` (`podName`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R5_pubDateInSecond` ON `Pod_R5` (`pubDateInSecond`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R5_totalUnplayed` ON `Pod_R5` (`totalUnplayed`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R5_recentAdded` ON `Pod_R5` (`recentAdded`)""")
                // Columns pair by position: itunesId→pid, podItunesUrl→feedUrl, podArtwork→img,
                // podArtworkLarge→imgHD. xmlUrl itself is not copied.
                database.execSQL("""INSERT INTO Pod_R5       ( podUUID, pid,      subscribe, podName, podPublisher, feedUrl,      img,        imgHD,           podDesc, lastUpdate, totalUnplayed, recentAdded, feedMostRecentUUID, pubDateInSecond, podType, defaultPlaylists, showOrder, timeStamp, reviewScore, reviewCount )  select podUUID, itunesId, subscribe, podName, podPublisher, podItunesUrl, podArtwork, podArtworkLarge, podDesc, lastUpdate, totalUnplayed, recentAdded, feedMostRecentUUID, pubDateInSecond, podType, defaultPlaylists, showOrder, timeStamp, reviewScore, reviewCount  from Pod_R4""")
                database.execSQL("""DROP TABLE IF EXISTS Pod_R4""")
                // EpisodeStateCache_R4
                database.execSQL("""CREATE TABLE IF NOT EXISTS `EpisodeStateCache_R4` (`episodeGUID` TEXT NOT NULL, `feedUrl` TEXT, `playedTime` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeGUID`))""")
                // xmlUrl→feedUrl; the other columns keep their names.
                database.execSQL("""INSERT INTO EpisodeStateCache_R4       ( episodeGUID, feedUrl, playedTime, playProgress, favorite, timeStamp )  select episodeGUID, xmlUrl,  playedTime, playProgress, favorite, timeStamp  from EpisodeStateCache_R3""")
                database.execSQL("""DROP TABLE IF EXISTS EpisodeStateCache_R3""")
            }
        }

        /**
         * Adds reviewScore (REAL) and reviewCount to Pod_R4; existing podcasts get 0 for both.
         */
        private val migration50To51 = object : Migration(50, 51) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE Pod_R4 ADD COLUMN reviewScore REAL NOT NULL default 0""")
                database.execSQL("""ALTER TABLE Pod_R4 ADD COLUMN reviewCount INTEGER NOT NULL default 0""")
            }
        }
        /**
         * Adds deletedTime to Download_R3; existing downloads get 0.
         */
        private val migration49To50 = object : Migration(49, 50) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""ALTER TABLE Download_R3 ADD COLUMN deletedTime INTEGER NOT NULL default 0""")
            }
        }
        /**
         * Adds a nullable audioEffects to Radio_R3. String.format only fills in the table and
         * column names.
         */
        private val migration48To49 = object : Migration(48, 49) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL(String.format(java.util.Locale.US, """ALTER TABLE %s ADD COLUMN %s TEXT""", "Radio_R3", "audioEffects"))
            }
        }

        /**
         * Rebuilds Pod_R3 as Pod_R4 without feedLastUpdateTime, recreates the five Pod indexes
         * under Pod_R4 names, and adds a nullable episodeWebLink to Episode_R3.
         */
        private val migration47To48 = object : Migration(47, 48) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Pod_R4` (`podUUID` TEXT NOT NULL, `itunesId` TEXT, `subscribe` INTEGER NOT NULL, `podName` TEXT, `podPublisher` TEXT, `podItunesUrl` TEXT, `xmlUrl` TEXT, `podArtwork` TEXT, `podArtworkLarge` TEXT, `podDesc` TEXT, `lastUpdate` INTEGER NOT NULL, `totalUnplayed` INTEGER NOT NULL, `recentAdded` INTEGER NOT NULL, `feedMostRecentUUID` TEXT, `pubDateInSecond` INTEGER NOT NULL, `podType` INTEGER, `defaultPlaylists` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))""")
                database.execSQL("""CREATE  INDEX `index_Pod_R4_showOrder` ON `Pod_R4` (`showOrder`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R4_podName` ON `Pod_R4` (`podName`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R4_pubDateInSecond` ON `Pod_R4` (`pubDateInSecond`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R4_totalUnplayed` ON `Pod_R4` (`totalUnplayed`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R4_recentAdded` ON `Pod_R4` (`recentAdded`)""")
                database.execSQL("""INSERT INTO Pod_R4       ( podUUID, itunesId, subscribe, podName, podPublisher, podItunesUrl, xmlUrl, podArtwork, podArtworkLarge, podDesc, lastUpdate, totalUnplayed, recentAdded, feedMostRecentUUID, pubDateInSecond, podType, defaultPlaylists, showOrder, timeStamp )  select podUUID, itunesId, subscribe, podName, podPublisher, podItunesUrl, xmlUrl, podArtwork, podArtworkLarge, podDesc, lastUpdate, totalUnplayed, recentAdded, feedMostRecentUUID, pubDateInSecond, podType, defaultPlaylists, showOrder, timeStamp  from Pod_R3""")
                database.execSQL("""DROP TABLE IF EXISTS Pod_R3""")
                database.execSQL(String.format(java.util.Locale.US, """ALTER TABLE %s ADD COLUMN %s TEXT""", "Episode_R3", "episodeWebLink"))
            }
        }

        /**
         * Adds indexes only: five on Pod_R3, four on Episode_R3, two on Download_R3, one on
         * Playlists_R3, two on Radio_R3 and one on PlayQueue_R3. None uses IF NOT EXISTS, so an
         * existing index name makes the step throw.
         */
        private val migration46To47 = object : Migration(46, 47) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""CREATE  INDEX `index_Pod_R3_showOrder` ON `Pod_R3` (`showOrder`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R3_podName` ON `Pod_R3` (`podName`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R3_pubDateInSecond` ON `Pod_R3` (`pubDateInSecond`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R3_totalUnplayed` ON `Pod_R3` (`totalUnplayed`)""")
                database.execSQL("""CREATE  INDEX `index_Pod_R3_recentAdded` ON `Pod_R3` (`recentAdded`)""")

                database.execSQL("""CREATE  INDEX `index_Episode_R3_showOrder` ON `Episode_R3` (`showOrder`)""")
                database.execSQL("""CREATE  INDEX `index_Episode_R3_podUUID` ON `Episode_R3` (`podUUID`)""")
                database.execSQL("""CREATE  INDEX `index_Episode_R3_pubDateInSecond` ON `Episode_R3` (`pubDateInSecond`)""")
                database.execSQL("""CREATE  INDEX `index_Episode_R3_durationTimeInSeconds` ON `Episode_R3` (`durationTimeInSeconds`)""")

                database.execSQL("""CREATE  INDEX `index_Download_R3_showOrderDL` ON `Download_R3` (`showOrderDL`)""")
                database.execSQL("""CREATE  INDEX `index_Download_R3_downloadDate` ON `Download_R3` (`downloadDate`)""")
                database.execSQL("""CREATE  INDEX `index_Playlists_R3_showOrderPls` ON `Playlists_R3` (`showOrderPls`)""")
                database.execSQL("""CREATE  INDEX `index_Radio_R3_showOrder` ON `Radio_R3` (`showOrder`)""")
                database.execSQL("""CREATE  INDEX `index_Radio_R3_radioName` ON `Radio_R3` (`radioName`)""")
                database.execSQL("""CREATE  INDEX `index_PlayQueue_R3_showOrder` ON `PlayQueue_R3` (`showOrder`)""")
            }
        }

        /**
         * Creates an empty Alarms_R3 table keyed by alarmUUID.
         */
        private val migration45To46 = object : Migration(45, 46) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Alarms_R3` (`alarmUUID` INTEGER NOT NULL, `alarmType` INTEGER, `alarmSourceName` TEXT, `alarmSourceUUID` TEXT, `alarmHour` INTEGER NOT NULL, `alarmMin` INTEGER NOT NULL, `alarmRepeat` INTEGER, `alarmEnabled` INTEGER NOT NULL, PRIMARY KEY(`alarmUUID`))""")
            }
        }

        /**
         * Moves each _R1 or _R2 table made by 40→41 through 43→44 to an _R3 table with NOT NULL
         * constraints, by create, copy and drop. Nothing is wrapped, so the first failing
         * statement stops the migration.
         */
        private val migration44To45 = object : Migration(44, 45) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                //Pod_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Pod_R3` (`podUUID` TEXT NOT NULL, `itunesId` TEXT, `subscribe` INTEGER NOT NULL, `podName` TEXT, `podPublisher` TEXT, `podItunesUrl` TEXT, `xmlUrl` TEXT, `podArtwork` TEXT, `podArtworkLarge` TEXT, `podDesc` TEXT, `lastUpdate` INTEGER NOT NULL, `totalUnplayed` INTEGER NOT NULL, `recentAdded` INTEGER NOT NULL, `feedLastUpdateTime` INTEGER NOT NULL, `feedMostRecentUUID` TEXT, `pubDateInSecond` INTEGER NOT NULL, `podType` INTEGER, `defaultPlaylists` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))""")
                //Episode_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Episode_R3` (`episodeUUID` TEXT NOT NULL, `episodeTitle` TEXT, `episodeGUID` TEXT, `hide` INTEGER NOT NULL, `podUUID` TEXT, `pubDate` TEXT, `pubDateInSecond` INTEGER NOT NULL, `episodeUrl` TEXT, `favorite` INTEGER NOT NULL, `mediaType` INTEGER, `duration` TEXT, `durationTimeInSeconds` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `playedTime` INTEGER NOT NULL, `mostRecent` INTEGER, `episodeImageUrl` TEXT, `episodeType` INTEGER, `fileSize` INTEGER NOT NULL, `episodeDesc` TEXT, `summary` TEXT, `comments` TEXT, `chapters` TEXT, `userNotes` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))""")
                //Download_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Download_R3` (`episodeUUID` TEXT NOT NULL, `downloadProgress` INTEGER NOT NULL, `downloadDate` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `savedFileName` TEXT, `simpleState` INTEGER, `detailState` INTEGER, `fileUri` TEXT, `showOrderDL` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))""")
                //Playlists_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Playlists_R3` (`tagUUID` INTEGER NOT NULL, `episodeUUID` TEXT NOT NULL, `showOrderPls` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`, `tagUUID`))""")
                //NamedTags_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `NamedTags_R3` (`tagUUID` INTEGER NOT NULL, `tagName` TEXT, `tagType` INTEGER NOT NULL, `metadata` TEXT, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`tagType`, `tagUUID`))""")
                //PlayHistory_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayHistory_R3` (`episodeUUID` TEXT NOT NULL, `playDate` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))""")
                //Json_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Json_R3` (`uid` TEXT NOT NULL, `type` INTEGER, `data` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`uid`))""")
                database.execSQL("""CREATE UNIQUE INDEX `index_Json_R3_type_uid` ON `Json_R3` (`type`, `uid`)""")
                //Radio_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Radio_R3` (`radioUUID` TEXT NOT NULL, `subscribe` INTEGER NOT NULL, `radioName` TEXT, `tuneUrl` TEXT, `radioStreamUrl` TEXT, `tuneId` TEXT, `bitrate` TEXT, `formats` TEXT, `radioArtwork` TEXT, `genreName` TEXT, `slogan` TEXT, `radioDesc` TEXT, `freq` TEXT, `band` TEXT, `stationWebSite` TEXT, `location` TEXT, `language` TEXT, `schedule` TEXT, `scheduleUpdatedTime` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`radioUUID`))""")
                //SyncStatus_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `SyncStatus_R3` (`deviceId` TEXT NOT NULL, `subTime` INTEGER NOT NULL, `episodeTime` INTEGER NOT NULL, `radioTime` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))""")
                //PodTags_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PodTags_R3` (`tagUUID` INTEGER NOT NULL, `podUUID` TEXT NOT NULL, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`podUUID`, `tagUUID`))""")
                //PodSettings_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PodSettings_R3` (`podUUID` TEXT NOT NULL, `skipStartTime` INTEGER NOT NULL, `skipEndTime` INTEGER NOT NULL, `feedUpdateTimer` INTEGER, `feedDisplayNumber` INTEGER, `episodeSort` INTEGER, `vpodSortOption` INTEGER, `autoDownloadOption` INTEGER, `dlPriority` INTEGER, `keepDownloadLimit` INTEGER NOT NULL, `dwFilter` TEXT, `AuthenticationOption` INTEGER, `user` TEXT, `psw` TEXT, `mediaType` INTEGER, `episodeArtworkOption` INTEGER, `variablePlaybackSpeedOption` INTEGER, `playbackSpeed` INTEGER NOT NULL, `newEpisodeNotification` INTEGER, `PodUniqueCriteria` INTEGER, `audioEffects` TEXT, PRIMARY KEY(`podUUID`))""")
                //PlayQueue_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayQueue_R3` (`episodeUUID` TEXT NOT NULL, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))""")
                //EpisodeStateCache_R3
                database.execSQL("""CREATE TABLE IF NOT EXISTS `EpisodeStateCache_R3` (`episodeGUID` TEXT NOT NULL, `xmlUrl` TEXT, `playedTime` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeGUID`))""")
                // populate the data
                database.execSQL("""INSERT INTO Pod_R3       ( podUUID, itunesId, subscribe, podName, podPublisher, podItunesUrl, xmlUrl, podArtwork, podArtworkLarge, podDesc, lastUpdate, totalUnplayed, recentAdded, feedLastUpdateTime, feedMostRecentUUID, pubDateInSecond, podType, defaultPlaylists, showOrder, timeStamp )  select podUUID, itunesId, subscribe, podName, podPublisher, podItunesUrl, xmlUrl, podArtwork, podArtworkLarge, podDesc, lastUpdate, totalUnplayed, recentAdded, feedLastUpdateTime, feedMostRecentUUID, pubDateInSecond, podType, defaultPlaylists, showOrder, timeStamp  from Pod_R1""")
                database.execSQL("""DROP TABLE IF EXISTS Pod_R1""")
                // Episode_R3 declares fileSize and timeStamp NOT NULL, so NULLs become 0 before
                // the copy.
                database.execSQL("""UPDATE Episode_R1 SET fileSize=0 WHERE fileSize IS NULL""")
                database.execSQL("""UPDATE Episode_R1 SET timeStamp=0 WHERE timeStamp IS NULL""")
                database.execSQL("""INSERT INTO Episode_R3       ( episodeUUID, episodeTitle, episodeGUID, hide, podUUID, pubDate, pubDateInSecond, episodeUrl, favorite, mediaType, duration, durationTimeInSeconds, playProgress, playedTime, mostRecent, episodeImageUrl, episodeType, fileSize, episodeDesc, summary, comments, chapters, userNotes, showOrder, timeStamp )  select episodeUUID, episodeTitle, episodeGUID, hide, podUUID, pubDate, pubDateInSecond, episodeUrl, favorite, mediaType, duration, durationTimeInSeconds, playProgress, playedTime, mostRecent, episodeImageUrl, episodeType, fileSize, episodeDesc, summary, comments, chapters, userNotes, showOrder, timeStamp  from Episode_R1""")
                database.execSQL("""DROP TABLE IF EXISTS Episode_R1""")
                database.execSQL("""INSERT INTO Download_R3       ( episodeUUID, downloadProgress, downloadDate, totalSize, savedFileName, simpleState, detailState, fileUri, showOrderDL )  select episodeUUID, downloadProgress, downloadDate, totalSize, savedFileName, simpleState, detailState, fileUri, showOrderDL  from Download_R2""")
                database.execSQL("""DROP TABLE IF EXISTS Download_R2""")
                database.execSQL("""INSERT INTO Playlists_R3       ( tagUUID, episodeUUID, showOrderPls, timeStamp )  select tagUUID, episodeUUID, showOrderPls, timeStamp  from Playlists_R2""")
                database.execSQL("""DROP TABLE IF EXISTS Playlists_R2""")
                database.execSQL("""INSERT INTO NamedTags_R3       ( tagUUID, tagName, tagType, metadata, showOrder )  select tagUUID, tagName, tagType, metadata, showOrder  from NamedTags_R1""")
                database.execSQL("""DROP TABLE IF EXISTS NamedTags_R1""")
                database.execSQL("""INSERT INTO PlayHistory_R3       ( episodeUUID, playDate, timeStamp )  select episodeUUID, playDate, timeStamp  from PlayHistory_R1""")
                database.execSQL("""DROP TABLE IF EXISTS PlayHistory_R1""")
                database.execSQL("""INSERT INTO Json_R3       ( uid, type, data, showOrder, timeStamp )  select uid, type, data, showOrder, timeStamp  from Json_R1""")
                database.execSQL("""DROP TABLE IF EXISTS Json_R1""")
                // Radio_R3 declares timeStamp NOT NULL, so NULLs become 0 before the copy.
                database.execSQL("""UPDATE Radio_R1 SET timeStamp=0 WHERE timeStamp IS NULL""")
                database.execSQL("""INSERT INTO Radio_R3       ( radioUUID, subscribe, radioName, tuneUrl, radioStreamUrl, tuneId, bitrate, formats, radioArtwork, genreName, slogan, radioDesc, freq, band, stationWebSite, location, language, schedule, scheduleUpdatedTime, timeStamp, showOrder )  select radioUUID, subscribe, radioName, tuneUrl, radioStreamUrl, tuneId, bitrate, formats, radioArtwork, genreName, slogan, radioDesc, freq, band, stationWebSite, location, language, schedule, scheduleUpdatedTime, timeStamp, showOrder  from Radio_R1""")
                database.execSQL("""DROP TABLE IF EXISTS Radio_R1""")
                database.execSQL("""INSERT INTO SyncStatus_R3       ( deviceId, subTime, episodeTime, radioTime )  select deviceId, subTime, episodeTime, radioTime  from SyncStatus_R1""")
                database.execSQL("""DROP TABLE IF EXISTS SyncStatus_R1""")
                database.execSQL("""INSERT INTO PodTags_R3       ( tagUUID, podUUID, showOrder )  select tagUUID, podUUID, showOrder  from PodTags_R1""")
                database.execSQL("""DROP TABLE IF EXISTS PodTags_R1""")
                //delete all data where uuid is null or empty
                database.execSQL("""DELETE FROM PodSettings_R1 WHERE podUUID IS NULL OR trim(podUUID) = ''""")
                database.execSQL("""INSERT INTO PodSettings_R3       ( podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, autoDownloadOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, episodeArtworkOption, variablePlaybackSpeedOption, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects )  select podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, autoDownloadOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, episodeArtworkOption, variablePlaybackSpeedOption, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects  from PodSettings_R1""")
                database.execSQL("""DROP TABLE IF EXISTS PodSettings_R1""")
                database.execSQL("""INSERT INTO PlayQueue_R3       ( episodeUUID, showOrder )  select episodeUUID, showOrder  from PlayQueue_R1""")
                database.execSQL("""DROP TABLE IF EXISTS PlayQueue_R1""")
                database.execSQL("""INSERT INTO EpisodeStateCache_R3       ( episodeGUID, xmlUrl, playedTime, playProgress, favorite, timeStamp )  select episodeGUID, xmlUrl, playedTime, playProgress, favorite, timeStamp  from EpisodeStateCache_R1""")
                database.execSQL("""DROP TABLE IF EXISTS EpisodeStateCache_R1""")
            }
        }

        /**
         * Jumps five versions in one step, straight from the pre-Room tables to the _R3 schema,
         * applying the column renames of 40→41 directly. PlayQueue_R3 and EpisodeStateCache_R3 are
         * created empty on this route.
         */
        private val migration40To45 = object : Migration(40, 45) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Pod_R3` (`podUUID` TEXT NOT NULL, `itunesId` TEXT, `subscribe` INTEGER NOT NULL, `podName` TEXT, `podPublisher` TEXT, `podItunesUrl` TEXT, `xmlUrl` TEXT, `podArtwork` TEXT, `podArtworkLarge` TEXT, `podDesc` TEXT, `lastUpdate` INTEGER NOT NULL, `totalUnplayed` INTEGER NOT NULL, `recentAdded` INTEGER NOT NULL, `feedLastUpdateTime` INTEGER NOT NULL, `feedMostRecentUUID` TEXT, `pubDateInSecond` INTEGER NOT NULL, `podType` INTEGER, `defaultPlaylists` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`podUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Episode_R3` (`episodeUUID` TEXT NOT NULL, `episodeTitle` TEXT, `episodeGUID` TEXT, `hide` INTEGER NOT NULL, `podUUID` TEXT, `pubDate` TEXT, `pubDateInSecond` INTEGER NOT NULL, `episodeUrl` TEXT, `favorite` INTEGER NOT NULL, `mediaType` INTEGER, `duration` TEXT, `durationTimeInSeconds` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `playedTime` INTEGER NOT NULL, `mostRecent` INTEGER, `episodeImageUrl` TEXT, `episodeType` INTEGER, `fileSize` INTEGER NOT NULL, `episodeDesc` TEXT, `summary` TEXT, `comments` TEXT, `chapters` TEXT, `userNotes` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Download_R3` (`episodeUUID` TEXT NOT NULL, `downloadProgress` INTEGER NOT NULL, `downloadDate` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `savedFileName` TEXT, `simpleState` INTEGER, `detailState` INTEGER, `fileUri` TEXT, `showOrderDL` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Playlists_R3` (`tagUUID` INTEGER NOT NULL, `episodeUUID` TEXT NOT NULL, `showOrderPls` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`, `tagUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `NamedTags_R3` (`tagUUID` INTEGER NOT NULL, `tagName` TEXT, `tagType` INTEGER NOT NULL, `metadata` TEXT, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`tagType`, `tagUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayHistory_R3` (`episodeUUID` TEXT NOT NULL, `playDate` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Json_R3` (`uid` TEXT NOT NULL, `type` INTEGER, `data` TEXT, `showOrder` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`uid`))""")
                database.execSQL("""CREATE UNIQUE INDEX `index_Json_R3_type_uid` ON `Json_R3` (`type`, `uid`)""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Radio_R3` (`radioUUID` TEXT NOT NULL, `subscribe` INTEGER NOT NULL, `radioName` TEXT, `tuneUrl` TEXT, `radioStreamUrl` TEXT, `tuneId` TEXT, `bitrate` TEXT, `formats` TEXT, `radioArtwork` TEXT, `genreName` TEXT, `slogan` TEXT, `radioDesc` TEXT, `freq` TEXT, `band` TEXT, `stationWebSite` TEXT, `location` TEXT, `language` TEXT, `schedule` TEXT, `scheduleUpdatedTime` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`radioUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `SyncStatus_R3` (`deviceId` TEXT NOT NULL, `subTime` INTEGER NOT NULL, `episodeTime` INTEGER NOT NULL, `radioTime` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PodTags_R3` (`tagUUID` INTEGER NOT NULL, `podUUID` TEXT NOT NULL, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`podUUID`, `tagUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PodSettings_R3` (`podUUID` TEXT NOT NULL, `skipStartTime` INTEGER NOT NULL, `skipEndTime` INTEGER NOT NULL, `feedUpdateTimer` INTEGER, `feedDisplayNumber` INTEGER, `episodeSort` INTEGER, `vpodSortOption` INTEGER, `autoDownloadOption` INTEGER, `dlPriority` INTEGER, `keepDownloadLimit` INTEGER NOT NULL, `dwFilter` TEXT, `AuthenticationOption` INTEGER, `user` TEXT, `psw` TEXT, `mediaType` INTEGER, `episodeArtworkOption` INTEGER, `variablePlaybackSpeedOption` INTEGER, `playbackSpeed` INTEGER NOT NULL, `newEpisodeNotification` INTEGER, `PodUniqueCriteria` INTEGER, `audioEffects` TEXT, PRIMARY KEY(`podUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayQueue_R3` (`episodeUUID` TEXT NOT NULL, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `EpisodeStateCache_R3` (`episodeGUID` TEXT NOT NULL, `xmlUrl` TEXT, `playedTime` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`episodeGUID`))""")
                // populate the data from the pre-Room tables
                database.execSQL("""INSERT INTO Pod_R3       ( podUUID, itunesId, subscribe, podName, podPublisher, podItunesUrl, xmlUrl, podArtwork, podArtworkLarge, podDesc, lastUpdate, totalUnplayed, recentAdded, feedLastUpdateTime, feedMostRecentUUID, pubDateInSecond, podType, defaultPlaylists, showOrder, timeStamp )  select podUUID, collectionId, favorite, title, network, podItunesUrl, xmlUrl, image, logoLarge, description, last_update, new_count, new_count_added, feedLastUpdateTime, feedMostRecentUUID, pubDateInSecond, podSourceType, defaultPlaylists, showOrder, timeStamp  from podV3""")
                // The copy above maps collectionId→itunesId, favorite→subscribe, title→podName,
                // network→podPublisher, image→podArtwork, logoLarge→podArtworkLarge,
                // description→podDesc, last_update→lastUpdate, new_count→totalUnplayed,
                // new_count_added→recentAdded and podSourceType→podType.
                database.execSQL("""DROP TABLE IF EXISTS podV3""")
                database.execSQL("""UPDATE episode SET fileSize=0 WHERE fileSize IS NULL""")
                database.execSQL("""UPDATE episode SET timeStamp=0 WHERE timeStamp IS NULL""")
                // Columns pair by position: title→episodeTitle, description→episodeDesc,
                // guid→episodeUrl, isPlayed→playProgress, podItunesUrl→podUUID,
                // media_type→mediaType, uuid→episodeUUID, isytube→episodeType,
                // chapterMarkers→chapters and trueGUID→episodeGUID.
                database.execSQL("""INSERT INTO Episode_R3   ( episodeTitle, episodeDesc, pubDate, episodeUrl, favorite, playProgress, podUUID, showOrder, mediaType, duration, episodeUUID, hide, playedTime, mostRecent, timeStamp, pubDateInSecond, episodeImageUrl, durationTimeInSeconds, episodeType, summary, comments, chapters, fileSize, userNotes, episodeGUID )  select title, description, pubDate, guid, favorite, isPlayed, podItunesUrl, showOrder, media_type, duration, uuid, hide, playedTime, mostRecent, timeStamp, pubDateInSecond, episodeImageUrl, durationTimeInSeconds, isytube, summary, comments, chapterMarkers, fileSize, userNotes, trueGUID  from episode""")
                database.execSQL("""DROP TABLE IF EXISTS episode""")
                // uuid→episodeUUID, state→simpleState, downloadId→detailState and
                // showOrder→showOrderDL.
                database.execSQL("""INSERT INTO Download_R3  ( downloadProgress, showOrderDL, downloadDate, totalSize, savedFileName, episodeUUID, simpleState, detailState, fileUri )  select downloadProgress, showOrder, downloadDate, totalSize, savedFileName, uuid, state, downloadId, fileUri  from downloadV2""")
                database.execSQL("""DROP TABLE IF EXISTS downloadV2""")
                database.execSQL("""INSERT INTO Playlists_R3       ( tagUUID, episodeUUID, showOrderPls, timeStamp )  select tagUUID, uuid, showOrder,  timeStamp  from playlistV2""")
                database.execSQL("""DROP TABLE IF EXISTS playlistV2""")
                database.execSQL("""INSERT INTO NamedTags_R3       ( tagUUID, tagName, tagType, metadata, showOrder )  select tagUUID, title, type, metadata, showOrder  from NamedTags""")
                database.execSQL("""DROP TABLE IF EXISTS NamedTags""")
                database.execSQL("""INSERT INTO PlayHistory_R3       ( episodeUUID, playDate, timeStamp )  select uuid, date, timeStamp  from play_history""")
                database.execSQL("""DROP TABLE IF EXISTS play_history""")
                // json rows with type 2 are not copied and are removed by the drop below.
                database.execSQL("""INSERT INTO Json_R3       ( uid, type, data, showOrder, timeStamp )  select uid, type, data, showOrder, timeStamp  from json where type<>2""")
                database.execSQL("""DROP TABLE IF EXISTS json""")
                database.execSQL("""UPDATE radio SET timeStamp=0 WHERE timeStamp IS NULL""")
                // uuid→radioUUID, favorite→subscribe, title→radioName, streamUrl→radioStreamUrl,
                // image→radioArtwork and description→radioDesc.
                database.execSQL("""INSERT INTO Radio_R3  ( radioUUID, subscribe, radioName, tuneUrl, radioStreamUrl, tuneId, bitrate, formats, radioArtwork, genreName, slogan, radioDesc, freq, band, stationWebSite, location, language, schedule, scheduleUpdatedTime, timeStamp, showOrder )  select uuid, favorite, title, tuneUrl, streamUrl, tuneId, bitrate, formats, image, genreName, slogan, description, freq, band, stationWebSite, location, language, schedule, scheduleUpdatedTime, timeStamp, showOrder  from radio""")
                database.execSQL("""DROP TABLE IF EXISTS radio""")
                database.execSQL("""INSERT INTO SyncStatus_R3       ( deviceId, subTime, episodeTime, radioTime )  select deviceId, subTime, episodeTime, radioTime  from status""")
                database.execSQL("""DROP TABLE IF EXISTS status""")
                database.execSQL("""INSERT INTO PodTags_R3       ( tagUUID, podUUID, showOrder )  select tagUUID, podUUID, showOrder  from pod_tags""")
                database.execSQL("""DROP TABLE IF EXISTS pod_tags""")
                //delete all data where uuid is null or empty
                database.execSQL("""DELETE FROM podSettings WHERE podUUID IS NULL OR trim(podUUID) = ''""")
                // skipTime→skipStartTime, Authentication→AuthenticationOption,
                // media_type→mediaType, episodeArtwork→episodeArtworkOption and
                // variablePlaybackSpeed→variablePlaybackSpeedOption.
                database.execSQL("""INSERT INTO PodSettings_R3  ( podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, autoDownloadOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, episodeArtworkOption, variablePlaybackSpeedOption, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects )  select podUUID, skipTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, autoDownloadOption, dlPriority, keepDownloadLimit, dwFilter, Authentication, user, psw, media_type, episodeArtwork, variablePlaybackSpeed, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects  from podSettings""")
                database.execSQL("""DROP TABLE IF EXISTS podSettings""")
            }
        }

        /**
         * Rebuilds Download_R1 as Download_R2 (showOrder→showOrderDL) and Playlists_R1 as
         * Playlists_R2 (showOrder→showOrderPls); all columns stay nullable.
         */
        private val migration43To44 = object : Migration(43, 44) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Download_R2` (`episodeUUID` TEXT, `downloadProgress` INTEGER, `downloadDate` INTEGER, `totalSize` INTEGER, `savedFileName` TEXT, `simpleState` INTEGER, `detailState` INTEGER, `fileUri` TEXT, `showOrderDL` INTEGER, PRIMARY KEY(`episodeUUID`))""")
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Playlists_R2` (`tagUUID` INTEGER, `episodeUUID` TEXT, `showOrderPls` INTEGER, `timeStamp` INTEGER, PRIMARY KEY(`episodeUUID`, `tagUUID`))""")
                database.execSQL("""INSERT INTO Download_R2  ( downloadProgress, showOrderDL, downloadDate, totalSize, savedFileName, episodeUUID, simpleState, fileUri, detailState )  select downloadProgress, showOrder, downloadDate, totalSize, savedFileName, episodeUUID, simpleState, fileUri, detailState  from Download_R1""")
                database.execSQL("""DROP TABLE IF EXISTS Download_R1""")
                database.execSQL("""INSERT INTO Playlists_R2  ( tagUUID, episodeUUID, showOrderPls, timeStamp )  select tagUUID, episodeUUID, showOrder, timeStamp  from Playlists_R1""")
                database.execSQL("""DROP TABLE IF EXISTS Playlists_R1""")
            }
        }

        /**
         * Creates an empty EpisodeStateCache_R1 table keyed by episodeGUID.
         */
        private val migration42To43 = object : Migration(42, 43) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""CREATE TABLE IF NOT EXISTS `EpisodeStateCache_R1` (`episodeGUID` TEXT, `xmlUrl` TEXT, `playedTime` INTEGER, `playProgress` INTEGER, `favorite` INTEGER, `timeStamp` INTEGER, PRIMARY KEY(`episodeGUID`))""")
            }
        }

        /**
         * Moves the play queue from the JSON stored in Json_R1's type-3 row into the new
         * PlayQueue_R1 table, then drops the playstate and play_queue tables.
         */
        private val migration41To42 = object : Migration(41, 42) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayQueue_R1` (`episodeUUID` TEXT, `showOrder` INTEGER NOT NULL, PRIMARY KEY(`episodeUUID`))""")
                // migrate play queue
                var queue: Collection<String>? = null
                val cursor2 =
                    database.query("SELECT data FROM Json_R1 where type=3")
                // Only the first type-3 row is read. With none, queue stays null and PlayQueue_R1
                // stays empty.
                if (cursor2.moveToFirst()) {
                    val jsonString = cursor2.getString(0)
                    // parseEpisodeUuids already returns null on bad JSON; this catch covers
                    // anything else it throws.
                    try {
                        queue =
                            parseEpisodeUuids(jsonString)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                cursor2.close()
                if (!queue.isNullOrEmpty()) {
                    // Positions follow list order from 0. With CONFLICT_REPLACE,
                    // a uuid listed twice keeps its last position. For [a, b, a] the queue ends
                    // with b at 1 and a at 2.
                    var order = 0
                    for (id in queue) {
                        val cv = android.content.ContentValues()
                        cv.put("showOrder", order++)
                        cv.put("episodeUUID", id)
                        val conflictAlgorithmReplace = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE
                        try {
                            database.insert(
                                "PlayQueue_R1", conflictAlgorithmReplace, cv
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
                // Dropped whether or not a queue was found.
                database.execSQL("""DROP TABLE IF EXISTS playstate""")
                database.execSQL("""DROP TABLE IF EXISTS play_queue""")
            }
        }

        /**
         * First move into Room-named tables: copies each pre-Room table into an _R1 table with
         * nullable columns, renaming columns on the way, and drops the source. Nothing is wrapped.
         */
        private val migration40To41 = object : Migration(40, 41) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                // Json_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Json_R1` (`uid` TEXT, `type` INTEGER, `data` TEXT, `showOrder` INTEGER, `timeStamp` INTEGER, PRIMARY KEY(`uid`))""")
                // uid is already the primary key, so the unique (type, uid) index cannot reject a
                // row that the key accepts.
                database.execSQL("""CREATE UNIQUE INDEX `index_Json_R1_type_uid` ON `Json_R1` (`type`, `uid`)""")
                database.execSQL("""INSERT INTO Json_R1  ( uid, type, data, showOrder, timeStamp )  select uid, type, data, showOrder, timeStamp  from json where type<>2""")
                database.execSQL("""DROP TABLE IF EXISTS json""")
                // Pod_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Pod_R1` (`podUUID` TEXT, `itunesId` TEXT, `subscribe` INTEGER, `podName` TEXT, `podPublisher` TEXT, `podItunesUrl` TEXT, `xmlUrl` TEXT, `podArtwork` TEXT, `podArtworkLarge` TEXT, `podDesc` TEXT, `lastUpdate` INTEGER, `totalUnplayed` INTEGER, `recentAdded` INTEGER, `feedLastUpdateTime` INTEGER, `feedMostRecentUUID` TEXT, `pubDateInSecond` INTEGER, `podType` INTEGER, `defaultPlaylists` TEXT, `showOrder` INTEGER, `timeStamp` INTEGER, PRIMARY KEY(`podUUID`))""")
                // Same column renames as the podV3 copy in 40→45: collectionId→itunesId,
                // title→podName, network→podPublisher, new_count→totalUnplayed and the rest.
                database.execSQL("""INSERT INTO Pod_R1  ( podUUID, itunesId, subscribe, podName, podPublisher, podItunesUrl, xmlUrl, podArtwork, podArtworkLarge, podDesc, lastUpdate, totalUnplayed, recentAdded, feedLastUpdateTime, feedMostRecentUUID, pubDateInSecond, podType, defaultPlaylists, showOrder, timeStamp )  select podUUID, collectionId, favorite, title, network, podItunesUrl, xmlUrl, image, logoLarge, description, last_update, new_count, new_count_added, feedLastUpdateTime, feedMostRecentUUID, pubDateInSecond, podSourceType, defaultPlaylists, showOrder, timeStamp  from podV3""")
                database.execSQL("""DROP TABLE IF EXISTS podV3""")
                // Episode_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Episode_R1` (`episodeUUID` TEXT, `episodeTitle` TEXT, `episodeGUID` TEXT, `hide` INTEGER, `podUUID` TEXT, `pubDate` TEXT, `pubDateInSecond` INTEGER, `episodeUrl` TEXT, `favorite` INTEGER, `mediaType` INTEGER, `duration` TEXT, `durationTimeInSeconds` INTEGER, `playProgress` INTEGER, `playedTime` INTEGER, `mostRecent` INTEGER, `episodeImageUrl` TEXT, `episodeType` INTEGER, `fileSize` INTEGER, `episodeDesc` TEXT, `summary` TEXT, `comments` TEXT, `chapters` TEXT, `userNotes` TEXT, `showOrder` INTEGER, `timeStamp` INTEGER, PRIMARY KEY(`episodeUUID`))""")
                database.execSQL("""INSERT INTO Episode_R1  ( episodeTitle, episodeDesc, pubDate, episodeUrl, favorite, playProgress, podUUID, showOrder, mediaType, duration, episodeUUID, hide, playedTime, mostRecent, timeStamp, pubDateInSecond, episodeImageUrl, durationTimeInSeconds, episodeType, summary, comments, chapters, fileSize, userNotes, episodeGUID )  select title, description, pubDate, guid, favorite, isPlayed, podItunesUrl, showOrder, media_type, duration, uuid, hide, playedTime, mostRecent, timeStamp, pubDateInSecond, episodeImageUrl, durationTimeInSeconds, isytube, summary, comments, chapterMarkers, fileSize, userNotes, trueGUID  from episode""")
                database.execSQL("""DROP TABLE IF EXISTS episode""")
                // Download_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Download_R1` (`episodeUUID` TEXT, `downloadProgress` INTEGER, `downloadDate` INTEGER, `totalSize` INTEGER, `savedFileName` TEXT, `simpleState` INTEGER, `detailState` INTEGER, `fileUri` TEXT, `showOrder` INTEGER, PRIMARY KEY(`episodeUUID`))""")
                database.execSQL("""INSERT INTO Download_R1  ( downloadProgress, showOrder, downloadDate, totalSize, savedFileName, episodeUUID, simpleState, detailState, fileUri )  select downloadProgress, showOrder, downloadDate, totalSize, savedFileName, uuid, state, downloadId, fileUri  from downloadV2""")
                database.execSQL("""DROP TABLE IF EXISTS downloadV2""")
                // PodSettings_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PodSettings_R1` (`podUUID` TEXT, `skipStartTime` INTEGER, `skipEndTime` INTEGER, `feedUpdateTimer` INTEGER, `feedDisplayNumber` INTEGER, `episodeSort` INTEGER, `vpodSortOption` INTEGER, `autoDownloadOption` INTEGER, `dlPriority` INTEGER, `keepDownloadLimit` INTEGER, `dwFilter` TEXT, `AuthenticationOption` INTEGER, `user` TEXT, `psw` TEXT, `mediaType` INTEGER, `episodeArtworkOption` INTEGER, `variablePlaybackSpeedOption` INTEGER, `playbackSpeed` INTEGER, `newEpisodeNotification` INTEGER, `PodUniqueCriteria` INTEGER, `audioEffects` TEXT, PRIMARY KEY(`podUUID`))""")
                // skipTime→skipStartTime, Authentication→AuthenticationOption,
                // media_type→mediaType, episodeArtwork→episodeArtworkOption and
                // variablePlaybackSpeed→variablePlaybackSpeedOption.
                database.execSQL("""INSERT INTO PodSettings_R1  ( podUUID, skipStartTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, autoDownloadOption, dlPriority, keepDownloadLimit, dwFilter, AuthenticationOption, user, psw, mediaType, episodeArtworkOption, variablePlaybackSpeedOption, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects )  select podUUID, skipTime, skipEndTime, feedUpdateTimer, feedDisplayNumber, episodeSort, vpodSortOption, autoDownloadOption, dlPriority, keepDownloadLimit, dwFilter, Authentication, user, psw, media_type, episodeArtwork, variablePlaybackSpeed, playbackSpeed, newEpisodeNotification, PodUniqueCriteria, audioEffects  from podSettings""")
                database.execSQL("""DROP TABLE IF EXISTS podSettings""")
                // Playlists_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Playlists_R1` (`tagUUID` INTEGER, `episodeUUID` TEXT, `showOrder` INTEGER, `timeStamp` INTEGER, PRIMARY KEY(`episodeUUID`, `tagUUID`))""")
                database.execSQL("""INSERT INTO Playlists_R1  ( tagUUID, episodeUUID, showOrder,  timeStamp )  select tagUUID, uuid, showOrder,  timeStamp  from playlistV2""")
                database.execSQL("""DROP TABLE IF EXISTS playlistV2""")
                // NamedTags_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `NamedTags_R1` (`tagUUID` INTEGER, `tagName` TEXT, `tagType` INTEGER, `metadata` TEXT, `showOrder` INTEGER, PRIMARY KEY(`tagType`, `tagUUID`))""")
                database.execSQL("""INSERT INTO NamedTags_R1  ( tagUUID, tagName, tagType, metadata, showOrder )  select tagUUID, title, type, metadata, showOrder  from NamedTags""")
                database.execSQL("""DROP TABLE IF EXISTS NamedTags""")
                // PlayHistory_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PlayHistory_R1` (`episodeUUID` TEXT, `playDate` INTEGER, `timeStamp` INTEGER, PRIMARY KEY(`episodeUUID`))""")
                database.execSQL("""INSERT INTO PlayHistory_R1  ( episodeUUID, playDate, timeStamp )  select uuid, date, timeStamp  from play_history""")
                database.execSQL("""DROP TABLE IF EXISTS play_history""")
                // Radio_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `Radio_R1` (`radioUUID` TEXT, `subscribe` INTEGER, `radioName` TEXT, `tuneUrl` TEXT, `radioStreamUrl` TEXT, `tuneId` TEXT, `bitrate` TEXT, `formats` TEXT, `radioArtwork` TEXT, `genreName` TEXT, `slogan` TEXT, `radioDesc` TEXT, `freq` TEXT, `band` TEXT, `stationWebSite` TEXT, `location` TEXT, `language` TEXT, `schedule` TEXT, `scheduleUpdatedTime` INTEGER, `timeStamp` INTEGER, `showOrder` INTEGER, PRIMARY KEY(`radioUUID`))""")
                database.execSQL("""INSERT INTO Radio_R1  ( radioUUID, subscribe, radioName, tuneUrl, radioStreamUrl, tuneId, bitrate, formats, radioArtwork, genreName, slogan, radioDesc, freq, band, stationWebSite, location, language, schedule, scheduleUpdatedTime, timeStamp, showOrder )  select uuid, favorite, title, tuneUrl, streamUrl, tuneId, bitrate, formats, image, genreName, slogan, description, freq, band, stationWebSite, location, language, schedule, scheduleUpdatedTime, timeStamp, showOrder  from radio""")
                database.execSQL("""DROP TABLE IF EXISTS radio""")
                // PodTags_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `PodTags_R1` (`tagUUID` INTEGER, `podUUID` TEXT, `showOrder` INTEGER, PRIMARY KEY(`podUUID`, `tagUUID`))""")
                database.execSQL("""INSERT INTO PodTags_R1  ( tagUUID, podUUID, showOrder )  select tagUUID, podUUID, showOrder  from pod_tags""")
                database.execSQL("""DROP TABLE IF EXISTS pod_tags""")
                // SyncStatus_R1
                database.execSQL("""CREATE TABLE IF NOT EXISTS `SyncStatus_R1` (`deviceId` TEXT, `subTime` INTEGER, `episodeTime` INTEGER, `radioTime` INTEGER, PRIMARY KEY(`deviceId`))""")
                database.execSQL("""INSERT INTO SyncStatus_R1  ( deviceId, subTime, episodeTime, radioTime )  select deviceId, subTime, episodeTime, radioTime  from status""")
                database.execSQL("""DROP TABLE IF EXISTS status""")
            }
        }

        /**
         * Copies the tags table into a new NamedTags table with an autoincrement _id and a unique
         * (tagUUID, type) pair, then drops tags and download.
         */
        private val migration39To40 = object : Migration(39, 40) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                // rename tags to NamedTags and migrate data
                database.execSQL(
                    "CREATE TABLE if not exists " + "NamedTags" + " ( "
                            + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "title" + " TEXT,"
                            + "tagUUID" + " INTEGER DEFAULT 0,"
                            + "showOrder" + " INTEGER DEFAULT 0,"
                            + "type" + " INTEGER DEFAULT 0,"
                            + "metadata" + " TEXT,"
                            + " UNIQUE (" + "tagUUID" + "," + "type" + ")" + ")"
                )
                // metadata is not in the column list, so every copied tag starts with NULL
                // metadata.
                database.execSQL(
                    "INSERT INTO NamedTags "
                            + "( title, tagUUID, showOrder, type ) "
                            + " select title, tagUUID, showOrder, type from tags"
                )
                // download is dropped without a copy.
                database.execSQL("DROP TABLE IF EXISTS download")
                database.execSQL("DROP TABLE IF EXISTS tags")
            }
        }
        /**
         * Splits podV2 into podV3 for the podcast fields and podSettings for the per-podcast
         * options, then drops podV2.
         */
        private val migration38To39 = object : Migration(38, 39) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                // migrate podcast tables
                database.execSQL(
                    "CREATE TABLE if not exists " + "podV3" + " ( "
                            + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "podUUID" + " TEXT,"
                            + "collectionId" + " TEXT,"
                            + "favorite" + " INTEGER DEFAULT 0,"
                            + "title" + " TEXT,"
                            + "network" + " TEXT,"
                            + "podItunesUrl" + " TEXT,"
                            + "xmlUrl" + " TEXT,"
                            + "image" + " TEXT,"
                            + "logoLarge" + " TEXT,"
                            + "description" + " TEXT,"
                            + "last_update" + " LONG,"
                            + "new_count" + " INTEGER DEFAULT 0,"
                            + "new_count_added" + " INTEGER DEFAULT 0,"
                            + "feedLastUpdateTime" + " INTEGER DEFAULT 0,"
                            + "feedMostRecentUUID" + " TEXT,"
                            + "pubDateInSecond" + " INTEGER DEFAULT 0,"
                            + "podSourceType" + " INTEGER,"
                            + "defaultPlaylists" + " TEXT,"
                            + "showOrder" + " INTEGER DEFAULT 0,"
                            + "timeStamp" + " INTEGER DEFAULT 0,"
                            + " UNIQUE ( " + "podUUID" + "))"
                )
                // Defaults are built into the SQL text in Kotlin: feedUpdateTimer takes
                // UpdateFrequency.SYSTEM_DEFAULT.hours and dlPriority takes PlaybackLevel.L0's
                // code.
                database.execSQL(
                    "CREATE TABLE if not exists podSettings ( _id INTEGER PRIMARY KEY AUTOINCREMENT,podUUID TEXT,skipTime INTEGER DEFAULT 0,skipEndTime INTEGER DEFAULT 0,feedUpdateTimer INTEGER DEFAULT "
                            + UpdateFrequency.SYSTEM_DEFAULT.hours
                            + ",feedDisplayNumber INTEGER DEFAULT 0,episodeSort INTEGER DEFAULT 0,vpodSortOption INTEGER DEFAULT 0,autoDownloadOption INTEGER DEFAULT 0,dlPriority INTEGER DEFAULT "
                            + PlaybackLevel.L0.getCode()
                            + ",keepDownloadLimit INTEGER DEFAULT 0,dwFilter TEXT,Authentication INTEGER DEFAULT 0,user TEXT,psw TEXT,media_type INTEGER DEFAULT 0,episodeArtwork INTEGER DEFAULT 0,variablePlaybackSpeed INTEGER DEFAULT 0,playbackSpeed INTEGER DEFAULT 0,newEpisodeNotification INTEGER DEFAULT 0,PodUniqueCriteria INTEGER DEFAULT 0,audioEffects TEXT, UNIQUE ( podUUID))"
                )
                database.execSQL(
                    "INSERT INTO podV3  ( podUUID, collectionId, favorite, title, network, podItunesUrl, xmlUrl, image, logoLarge, description, last_update, new_count, new_count_added, feedLastUpdateTime, feedMostRecentUUID, pubDateInSecond, podSourceType, defaultPlaylists, showOrder, timeStamp )  select podUUID, collectionId, favorite, title, network, podItunesUrl, xmlUrl, image, logoLarge, description, last_update, new_count, new_count_added, feedLastUpdateTime, feedMostRecentUUID, pubDateInSecond, podSourceType, defaultPlaylists, showOrder, timeStamp  from podV2"
                )
                // dlPriority is not in the column list, so every copied row gets the
                // PlaybackLevel.L0 default.
                database.execSQL(
                    "INSERT INTO podSettings  ( podUUID, autoDownloadOption, feedUpdateTimer, feedDisplayNumber, episodeSort, skipTime, skipEndTime, keepDownloadLimit, Authentication, user, psw, media_type, episodeArtwork, variablePlaybackSpeed, newEpisodeNotification, dwFilter, PodUniqueCriteria, playbackSpeed, audioEffects, vpodSortOption )  select podUUID, autoDownloadOption, feedUpdateTimer, feedDisplayNumber, episodeSort, skipTime, skipEndTime, keepDownloadLimit, Authentication, user, psw, media_type, episodeArtwork, variablePlaybackSpeed, newEpisodeNotification, dwFilter, PodUniqueCriteria, playbackSpeed, audioEffects, autoDownloadOption  from podV2"
                )
                database.execSQL("DROP TABLE IF EXISTS podV2")
            }
        }
        /**
         * Adds a nullable fileUri TEXT column to downloadV2; 40→41 and 40→45 copy it onward.
         */
        private val migration37To38 = object : Migration(37, 38) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runBackupOnUpgrade()
                // Add fileUri to download table
                val sadd = java.lang.String.format(
                    java.util.Locale.US,
                    "ALTER TABLE %s ADD COLUMN %s TEXT",
                    "downloadV2", "fileUri"
                )
                database.execSQL(sadd)
            }
        }



    }
}
