/*
 * Opens one shared Room database file holding download tasks and download records, and hands out
 * its two DAOs. The database getter builds it lazily with double-checked locking, so concurrent
 * callers get the same instance. The migrations carry any schema from version 1 up to 12. Along
 * the way the downloads table is renamed from DownloadColumns to Downloads, then Downloads_R3, R4
 * and R5. Each rename creates the new table, copies the rows and then drops the old table.
 * DownloadControl values are stored as integers through the registered converter.
 */
package msa.apps.podcastplayer.downloader.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomDatabase.JournalMode
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.downloader.db.dao.DownloadTaskDao
import msa.apps.podcastplayer.downloader.db.entity.DownloadRecord
import msa.apps.podcastplayer.downloader.db.entity.DownloadTask
import msa.apps.podcastplayer.downloader.db.dao.QueueDao
import java.util.Locale

/**
 * The version must equal the highest migration end version. Raising it needs a matching Migration
 * added to the builder, or Room cannot open an existing file at the old version.
 */
@Database(entities = [DownloadTask::class, DownloadRecord::class], version = 12, exportSchema = false)
@TypeConverters(
    DownloadControlConverter::class
)
internal abstract class DownloadDatabase : RoomDatabase() {

    /**
     * Room generates the implementations of these abstract DAO accessors.
     */
    abstract fun downloadTaskDao(): DownloadTaskDao

    abstract fun queueDao(): QueueDao

    companion object {

        /**
         * Volatile makes a write done inside the lock visible to threads that read the field
         * without taking the lock.
         */
        @Volatile
        private var instance: DownloadDatabase? = null

        private val lock = Any()

        val database: DownloadDatabase
            get() {
                // The unlocked check is the fast path once the database is built. The second check
                // inside the lock stops two threads that both saw null from each building a
                // database.
                return instance ?: synchronized(lock) {
                    // Room chooses migrations by their start and end versions, so the order of the
                    // list doesn't matter. A file at version 6, for example, runs 6→7 through
                    // 11→12 in turn. TRUNCATE journal mode uses a rollback journal that is
                    // truncated on commit, rather than write-ahead logging.
                    instance ?: Room.databaseBuilder(
                        PRApplication.appContext(),
                        DownloadDatabase::class.java,
                        "downloadsDB.sqlite"
                    )
                        .addMigrations(
                            MIGRATION_11_12,
                            MIGRATION_10_11,
                            MIGRATION_9_10,
                            MIGRATION_8_9,
                            MIGRATION_7_8,
                            MIGRATION_6_7,
                            MIGRATION_5_6,
                            MIGRATION_1_2,
                            MIGRATION_2_3,
                            MIGRATION_3_4,
                            MIGRATION_4_5
                        )
                        .setJournalMode(
                            JournalMode.TRUNCATE
                        )
                        .build().also { instance = it }
                }
            }

        /**
         * Adds a nullable FEED column, so existing rows get NULL.
         */
        private val MIGRATION_11_12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Downloads_R5 " + "ADD COLUMN FEED TEXT")
            }
        }

        private val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS makes the statement harmless if the table is already there.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ForceDownloads` (`episodeUUID` TEXT NOT NULL, PRIMARY KEY(`episodeUUID`))")
            }
        }

        /**
         * The default of 0 fills dlPriority for every existing row.
         */
        private val MIGRATION_9_10: Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Downloads_R5 " + "ADD COLUMN dlPriority INTEGER default 0")
            }
        }

        private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            // The table is rebuilt by copy instead of altered in place, so the new schema is
            // created whole.
            override fun migrate(database: SupportSQLiteDatabase) {
                // columns 'RETRYAFTER' and 'REDIRECTCOUNT' are dropped from the downloads table.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Downloads_R5` (`UUID` TEXT NOT NULL, `URI` TEXT NOT NULL, `FN` TEXT NOT NULL, `fUri` TEXT, `POD` TEXT NOT NULL, `ETAG` TEXT, `LASTMOD` INTEGER NOT NULL, `CONTROL` INTEGER, `FAILCOUNT` INTEGER NOT NULL, `TOTALBYTES` INTEGER NOT NULL, `CURRENTBYTES` INTEGER NOT NULL, `STATUS` INTEGER NOT NULL, PRIMARY KEY(`UUID`))")
                // Index names include the table name because SQLite index names are global, and
                // the R4 indexes still exist until the old table is dropped.
                database.execSQL("CREATE  INDEX `index_Downloads_R5_LASTMOD` ON `Downloads_R5` (`LASTMOD`)")
                database.execSQL("CREATE  INDEX `index_Downloads_R5_STATUS` ON `Downloads_R5` (`STATUS`)")
                database.execSQL("CREATE  INDEX `index_Downloads_R5_fUri` ON `Downloads_R5` (`fUri`)")
                // Columns are matched by position, so both lists must keep the same order.
                // RETRYAFTER and REDIRECTCOUNT are left out of the select, so their data is
                // discarded.
                database.execSQL("INSERT INTO Downloads_R5 " +
                        "      ( UUID, URI, FN, fUri, POD, ETAG, LASTMOD, CONTROL, FAILCOUNT, TOTALBYTES, CURRENTBYTES, STATUS ) " +
                        " select UUID, URI, FN, fUri, POD, ETAG, LASTMOD, CONTROL, FAILCOUNT, TOTALBYTES, CURRENTBYTES, STATUS " +
                        " from Downloads_R4")
                // The drop must come after the copy, or the rows would be lost. Dropping the table
                // also removes its indexes.
                database.execSQL("DROP TABLE IF EXISTS Downloads_R4")
            }
        }

        /**
         * Compared with Downloads_R3, the only schema change is that CONTROL no longer has NOT
         * NULL. A null CONTROL is then read as Run by the converter.
         */
        private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `Downloads_R4` (`UUID` TEXT NOT NULL, `URI` TEXT NOT NULL, `FN` TEXT NOT NULL, `fUri` TEXT, `POD` TEXT NOT NULL, `ETAG` TEXT, `LASTMOD` INTEGER NOT NULL, `CONTROL` INTEGER, `FAILCOUNT` INTEGER NOT NULL, `RETRYAFTER` INTEGER NOT NULL, `REDIRECTCOUNT` INTEGER NOT NULL, `TOTALBYTES` INTEGER NOT NULL, `CURRENTBYTES` INTEGER NOT NULL, `STATUS` INTEGER NOT NULL, PRIMARY KEY(`UUID`))")
                database.execSQL("CREATE  INDEX `index_Downloads_R4_LASTMOD` ON `Downloads_R4` (`LASTMOD`)")
                database.execSQL("CREATE  INDEX `index_Downloads_R4_STATUS` ON `Downloads_R4` (`STATUS`)")
                database.execSQL("CREATE  INDEX `index_Downloads_R4_fUri` ON `Downloads_R4` (`fUri`)")
                database.execSQL("INSERT INTO Downloads_R4 " +
                        "      ( UUID, URI, FN, fUri, POD, ETAG, LASTMOD, CONTROL, FAILCOUNT, RETRYAFTER, REDIRECTCOUNT, TOTALBYTES, CURRENTBYTES, STATUS ) " +
                        " select UUID, URI, FN, fUri, POD, ETAG, LASTMOD, CONTROL, FAILCOUNT, RETRYAFTER, REDIRECTCOUNT, TOTALBYTES, CURRENTBYTES, STATUS " +
                        " from Downloads_R3")
                // Runs after the copy so that no rows are lost.
                database.execSQL("DROP TABLE IF EXISTS Downloads_R3")
            }
        }

        /**
         * Only adds indexes to Downloads_R3. No rows or columns change.
         */
        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE  INDEX `index_Downloads_R3_LASTMOD` ON `Downloads_R3` (`LASTMOD`)")
                database.execSQL("CREATE  INDEX `index_Downloads_R3_STATUS` ON `Downloads_R3` (`STATUS`)")
                database.execSQL("CREATE  INDEX `index_Downloads_R3_fUri` ON `Downloads_R3` (`fUri`)")
            }
        }

        /**
         * Every column except fUri and ETAG becomes NOT NULL. The copy therefore needs every old
         * row to hold values in those columns, or the insert and the migration fail.
         */
        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `Downloads_R3` (`UUID` TEXT NOT NULL, `URI` TEXT NOT NULL, `FN` TEXT NOT NULL, `fUri` TEXT, `POD` TEXT NOT NULL, `ETAG` TEXT, `LASTMOD` INTEGER NOT NULL, `CONTROL` INTEGER NOT NULL, `FAILCOUNT` INTEGER NOT NULL, `RETRYAFTER` INTEGER NOT NULL, `REDIRECTCOUNT` INTEGER NOT NULL, `TOTALBYTES` INTEGER NOT NULL, `CURRENTBYTES` INTEGER NOT NULL, `STATUS` INTEGER NOT NULL, PRIMARY KEY(`UUID`))")
                database.execSQL("INSERT INTO Downloads_R3 " +
                        "      ( UUID, URI, FN, fUri, POD, ETAG, LASTMOD, CONTROL, FAILCOUNT, RETRYAFTER, REDIRECTCOUNT, TOTALBYTES, CURRENTBYTES, STATUS ) " +
                        " select UUID, URI, FN, fUri, POD, ETAG, LASTMOD, CONTROL, FAILCOUNT, RETRYAFTER, REDIRECTCOUNT, TOTALBYTES, CURRENTBYTES, STATUS " +
                        " from Downloads")
                // Dropping Downloads only after the copy keeps the data.
                database.execSQL("DROP TABLE IF EXISTS Downloads")
            }
        }

        /**
         * Renames DownloadColumns to Downloads with the same fourteen nullable columns and UUID as
         * the primary key.
         */
        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `Downloads` (`UUID` TEXT, `URI` TEXT, `FN` TEXT, `fUri` TEXT, `POD` TEXT, " +
                        "`ETAG` TEXT, `LASTMOD` INTEGER, `CONTROL` INTEGER, `FAILCOUNT` INTEGER, " +
                        "`RETRYAFTER` INTEGER, `REDIRECTCOUNT` INTEGER, `TOTALBYTES` INTEGER, " +
                        "`CURRENTBYTES` INTEGER, `STATUS` INTEGER, PRIMARY KEY(`UUID`))")
                // The format string has thirty placeholders: the target table, fourteen insert
                // columns, the same fourteen select columns and the source table. It yields
                // "INSERT INTO Downloads (UUID, URI, …, STATUS) select UUID, URI, …, STATUS from
                // DownloadColumns". Locale.US keeps the formatting independent of the device
                // locale.
                val sql = String.format(
                    Locale.US,
                    "INSERT INTO %s " +
                            "(%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s)" +
                            " select %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s from %s",
                    "Downloads",
                    "UUID",
                    "URI",
                    "FN",
                    "fUri",
                    "POD",
                    "ETAG",
                    "LASTMOD",
                    "CONTROL",
                    "FAILCOUNT",
                    "RETRYAFTER",
                    "REDIRECTCOUNT",
                    "TOTALBYTES",
                    "CURRENTBYTES",
                    "STATUS",
                    "UUID",
                    "URI",
                    "FN",
                    "fUri",
                    "POD",
                    "ETAG",
                    "LASTMOD",
                    "CONTROL",
                    "FAILCOUNT",
                    "RETRYAFTER",
                    "REDIRECTCOUNT",
                    "TOTALBYTES",
                    "CURRENTBYTES",
                    "STATUS",
                    "DownloadColumns")
                database.execSQL(sql)
                // The old table is removed only once its rows are in Downloads.
                database.execSQL("DROP TABLE IF EXISTS " + "DownloadColumns")
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Drops MetadataColumns only. The downloads table is untouched.
                database.execSQL("DROP TABLE IF EXISTS " + "MetadataColumns")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds fUri, which is NULL for existing rows.
                database.execSQL("ALTER TABLE DownloadColumns " + "ADD COLUMN fUri TEXT")
            }
        }

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds POD, which is NULL for existing rows until the 5→6 copy makes the column
                // NOT NULL.
                database.execSQL("ALTER TABLE DownloadColumns " + "ADD COLUMN POD TEXT")
            }
        }
    }
}
