/*
 * Room database implementation for the Downloads_R5 and ForceDownloads tables, handing out one
 * lazily built DAO per interface and telling Room how to create, validate and track the schema.
 * createOpenHelper wires a RoomOpenHelper delegate whose createAllTables statements,
 * onValidateSchema expectations and identity hash all describe the same version 12 schema, so a
 * change to one must be mirrored in the others. On open, the delegate stores the database, starts
 * the invalidation tracker and then runs registered callbacks. Both DAO getters synchronize on
 * this instance.
 */
package msa.apps.podcastplayer.downloader.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import msa.apps.podcastplayer.downloader.db.dao.DownloadDaoImpl;
import msa.apps.podcastplayer.downloader.db.dao.DownloadTaskDao;
import msa.apps.podcastplayer.downloader.db.dao.ForceDownloadDaoImpl;
import msa.apps.podcastplayer.downloader.db.dao.QueueDao;

public final class DownloadDatabase_Impl extends DownloadDatabase {

    /**
     * Built at most once; volatile so a thread that reads it as non-null also sees the fully
     * constructed DAO.
     */
    private volatile DownloadTaskDao taskDao;

    /**
     * Built as a ForceDownloadDaoImpl on first request and reused afterwards.
     */
    private volatile QueueDao forceDownloadDao;

    @Override
    public DownloadTaskDao downloadTaskDao() {
        // Fast path with no locking once the DAO exists.
        if (taskDao != null)
            return taskDao;
        synchronized (this) {
            // Rechecked under the lock so two threads that both passed the first check still
            // create only one instance.
            if (taskDao == null)
                taskDao = new DownloadDaoImpl(this);
            return taskDao;
        }
    }

    @Override
    public QueueDao queueDao() {
        if (forceDownloadDao != null)
            return forceDownloadDao;
        synchronized (this) {
            // Same double-checked pattern as downloadTaskDao, on the same monitor.
            if (forceDownloadDao == null)
                forceDownloadDao = new ForceDownloadDaoImpl(this);
            return forceDownloadDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Deletes every row from both tables; false tells Room there are no foreign keys to switch
        // off during the clear.
        super.performClear(false, "Downloads_R5", "ForceDownloads");
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> map = new HashMap<>(0);
        HashMap<String, Set<String>> hashmap = new HashMap<>(0);
        // Both maps are empty because there are no shadow tables or views; the tracker watches
        // only the two named tables.
        return new InvalidationTracker(this, map, hashmap, "Downloads_R5", "ForceDownloads");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 12 is the schema version; a database stored at another version goes
        // through the builder's migrations, or through dropAllTables then createAllTables if
        // destructive fallback is allowed.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Columns, nullability and primary key here must match onValidateSchema exactly,
                // or opening fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Downloads_R5` (`UUID` TEXT NOT NULL, `FN` TEXT NOT NULL, `fUri` TEXT, `URI` TEXT NOT NULL, `POD` TEXT NOT NULL, `FEED` TEXT, `ETAG` TEXT, `LASTMOD` INTEGER NOT NULL, `CONTROL` INTEGER, `FAILCOUNT` INTEGER NOT NULL, `TOTALBYTES` INTEGER NOT NULL, `CURRENTBYTES` INTEGER NOT NULL, `STATUS` INTEGER NOT NULL, `dlPriority` INTEGER, PRIMARY KEY(`UUID`))");
                // Non-unique indexes that also appear in the expected index set built in
                // onValidateSchema.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Downloads_R5_LASTMOD` ON `Downloads_R5` (`LASTMOD`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Downloads_R5_STATUS` ON `Downloads_R5` (`STATUS`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Downloads_R5_fUri` ON `Downloads_R5` (`fUri`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ForceDownloads` (`episodeUUID` TEXT NOT NULL, PRIMARY KEY(`episodeUUID`))");
                // Room bookkeeping table; the hash inserted next equals the identity hash passed
                // to RoomOpenHelper below, which is compared on later opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd069954b673fdd6360f394c6750e9c4e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Downloads_R5`");
                db.execSQL("DROP TABLE IF EXISTS `ForceDownloads`");
                // mCallbacks is null when no callbacks were added to the builder, so notification
                // is skipped.
                if (mCallbacks != null) {
                    int i = mCallbacks.size();
                    for (int j = 0; j < i; j++)
                        ((RoomDatabase.Callback) mCallbacks.get(j)).onDestructiveMigration(db);

                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables for a new database; callbacks are notified in
                // registration order.
                if (mCallbacks != null) {
                    int i = mCallbacks.size();
                    for (int j = 0; j < i; j++)
                        ((RoomDatabase.Callback) mCallbacks.get(j)).onCreate(db);

                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stored before the tracker starts so the tracker and later callbacks work on the
                // open database.
                mDatabase = db;
                // Starts change tracking on this connection before any onOpen callback runs.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    int i = mCallbacks.size();
                    for (int j = 0; j < i; j++)
                        ((RoomDatabase.Callback) mCallbacks.get(j)).onOpen(db);

                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Room clears full-text-search sync triggers after each migration; this schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected Downloads_R5 columns, the same fourteen as in the CREATE TABLE
                // statement.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(14);
                // Arguments are name, SQL type, NOT NULL, then primary key position: 1 makes UUID
                // the first and only key column, and 0 means not part of the key.
                TableInfo.Column uuidColumn = new TableInfo.Column("UUID", "TEXT", true, 1, null, 1);
                columns.put("UUID", uuidColumn);
                TableInfo.Column fnColumn = new TableInfo.Column("FN", "TEXT", true, 0, null, 1);
                columns.put("FN", fnColumn);
                // fUri, FEED, ETAG, CONTROL and dlPriority are nullable, matching the columns
                // created without NOT NULL.
                TableInfo.Column fUriColumn = new TableInfo.Column("fUri", "TEXT", false, 0, null, 1);
                columns.put("fUri", fUriColumn);
                TableInfo.Column uriColumn = new TableInfo.Column("URI", "TEXT", true, 0, null, 1);
                columns.put("URI", uriColumn);
                TableInfo.Column podColumn = new TableInfo.Column("POD", "TEXT", true, 0, null, 1);
                columns.put("POD", podColumn);
                TableInfo.Column feedColumn = new TableInfo.Column("FEED", "TEXT", false, 0, null, 1);
                columns.put("FEED", feedColumn);
                TableInfo.Column etagColumn = new TableInfo.Column("ETAG", "TEXT", false, 0, null, 1);
                columns.put("ETAG", etagColumn);
                TableInfo.Column lastModColumn = new TableInfo.Column("LASTMOD", "INTEGER", true, 0, null, 1);
                columns.put("LASTMOD", lastModColumn);
                TableInfo.Column controlColumn = new TableInfo.Column("CONTROL", "INTEGER", false, 0, null, 1);
                columns.put("CONTROL", controlColumn);
                TableInfo.Column failCountColumn = new TableInfo.Column("FAILCOUNT", "INTEGER", true, 0, null, 1);
                columns.put("FAILCOUNT", failCountColumn);
                TableInfo.Column totalBytesColumn = new TableInfo.Column("TOTALBYTES", "INTEGER", true, 0, null, 1);
                columns.put("TOTALBYTES", totalBytesColumn);
                TableInfo.Column currentBytesColumn = new TableInfo.Column("CURRENTBYTES", "INTEGER", true, 0, null, 1);
                columns.put("CURRENTBYTES", currentBytesColumn);
                TableInfo.Column statusColumn = new TableInfo.Column("STATUS", "INTEGER", true, 0, null, 1);
                columns.put("STATUS", statusColumn);
                TableInfo.Column dlPriorityColumn = new TableInfo.Column("dlPriority", "INTEGER", false, 0, null, 1);
                columns.put("dlPriority", dlPriorityColumn);
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(3);
                // Each index is non-unique and covers one column in ascending order, mirroring the
                // CREATE INDEX statements.
                TableInfo.Index lastModIndex = new TableInfo.Index("index_Downloads_R5_LASTMOD", false, Arrays.asList(new String[] {
                    "LASTMOD"
                }), Arrays.asList(new String[] {
                    "ASC"
                }));
                indices.add(lastModIndex);
                TableInfo.Index statusIndex = new TableInfo.Index("index_Downloads_R5_STATUS", false, Arrays.asList(new String[] {
                    "STATUS"
                }), Arrays.asList(new String[] {
                    "ASC"
                }));
                indices.add(statusIndex);
                TableInfo.Index fUriIndex = new TableInfo.Index("index_Downloads_R5_fUri", false, Arrays.asList(new String[] {
                    "fUri"
                }), Arrays.asList(new String[] {
                    "ASC"
                }));
                indices.add(fUriIndex);
                TableInfo expectedInfo = new TableInfo("Downloads_R5", columns, foreignKeys, indices);
                // Reads the actual table layout from the open database for comparison.
                TableInfo existingInfo = TableInfo.read(db, "Downloads_R5");
                // On mismatch the result carries both descriptions, and ForceDownloads is not
                // checked.
                if (!expectedInfo.equals(existingInfo))
                    return new RoomOpenHelper.ValidationResult(false, (new StringBuilder()).append("Downloads_R5(msa.apps.podcastplayer.downloader.db.entity.DownloadTaskItem).\n Expected:\n").append(expectedInfo).append("\n").append(" Found:\n").append(existingInfo).toString());
                HashMap<String, TableInfo.Column> forceColumns = new HashMap<>(1);
                // Single TEXT primary key column; the table has no indexes or foreign keys.
                TableInfo.Column episodeUuidColumn = new TableInfo.Column("episodeUUID", "TEXT", true, 1, null, 1);
                forceColumns.put("episodeUUID", episodeUuidColumn);
                HashSet<TableInfo.ForeignKey> forceForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> forceIndices = new HashSet<>(0);
                TableInfo forceExpectedInfo = new TableInfo("ForceDownloads", forceColumns, forceForeignKeys, forceIndices);
                TableInfo forceExistingInfo = TableInfo.read(db, "ForceDownloads");
                // Validation succeeds only when both tables match their expected layout.
                if (!forceExpectedInfo.equals(forceExistingInfo))
                    return new RoomOpenHelper.ValidationResult(false, (new StringBuilder()).append("ForceDownloads(msa.apps.podcastplayer.downloader.db.entity.ForceDownloadItem).\n Expected:\n").append(forceExpectedInfo).append("\n").append(" Found:\n").append(forceExistingInfo).toString());
                else
                    return new RoomOpenHelper.ValidationResult(true, null);
            }

        }, "d069954b673fdd6360f394c6750e9c4e", "7a28b76dddec181757883f9a1f8e3414");
        // Passes the database name and the Room callback to whichever SQLite helper factory the
        // builder configured.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelperCallback).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so version changes rely on builder migrations or
        // destructive fallback.
        Migration[] migrations = new Migration[0];
        return Arrays.asList(migrations);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation declares, so Room
        // can check they were supplied.
        HashMap hashmap = new HashMap();
        List list = DownloadDaoImpl.getRequiredConverters();
        hashmap.put(DownloadTaskDao.class, list);
        List list1 = ForceDownloadDaoImpl.getRequiredConverters();
        hashmap.put(QueueDao.class, list1);
        return hashmap;
    }
}
