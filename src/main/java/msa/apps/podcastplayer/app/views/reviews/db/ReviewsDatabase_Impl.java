/*
 * Builds the Room database for reviews. It creates one shared ReviewDao_Impl on first use and
 * builds the open helper that creates, checks and drops the single reviews2 table at schema
 * version 2. It also sets up the invalidation tracker to watch reviews2. On open it stores the
 * database, starts the tracker and then runs each registered callback, in that order. No automatic
 * migrations or migration specs are declared, and clearAllTables empties reviews2.
 */
package msa.apps.podcastplayer.app.views.reviews.db;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReviewsDatabase_Impl extends ReviewsDatabase {
    /**
     * volatile makes a thread that reads a non-null value see a fully built DAO, which the
     * unlocked fast path relies on.
     */
    private volatile ReviewDao reviewDao;

    @Override
    public ReviewDao reviewDao() {
        if (this.reviewDao != null) {
            return this.reviewDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads racing past the first check still
            // create only one instance.
            if (this.reviewDao == null) {
                this.reviewDao = new ReviewDao_Impl(this);
            }
            return this.reviewDao;
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so reviews2 is the only table whose changes
        // notify observers.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "reviews2");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
        // The 2 is the schema version. The first hash passed below must equal the one
        // createAllTables writes into room_master_table; Room compares them on open to detect a
        // changed schema.
        RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(2) {
            // Creates the tables
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // reviewId is the primary key. updatedTime and rating are NOT NULL and every other
                // column is nullable. onValidateSchema must be changed together with this
                // statement.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `reviews2` (`podTitle` TEXT, `podImage` TEXT, `reviewId` TEXT NOT NULL, `pId` TEXT, `deviceId` TEXT, `reviewerName` TEXT, `updatedTime` INTEGER NOT NULL, `rating` REAL NOT NULL, `content` TEXT, PRIMARY KEY(`reviewId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5792bad8b2e53aa3fdc62f38282d0ed9')");
            }

            // Drops the tables and notifies the callbacks
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migration: the table is dropped first, then each callback
                // learns of it through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `reviews2`");
                if (ReviewsDatabase_Impl.this.mCallbacks != null) {
                    int _size = ReviewsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ReviewsDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only when the database file is first created; mCallbacks is null when no
                // callback was registered.
                if (ReviewsDatabase_Impl.this.mCallbacks != null) {
                    int _size = ReviewsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ReviewsDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker started before the callbacks run, so any
                // callback that queries sees a ready database.
                ReviewsDatabase_Impl.this.mDatabase = _db;
                ReviewsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ReviewsDatabase_Impl.this.mCallbacks != null) {
                    int _size = ReviewsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ReviewsDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // After a migration, removes any FTS sync triggers even though this schema
                // declares no FTS table.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks the existing table against the expected schema
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The Column arguments are name, type, notNull, primary-key position, default
                // value and origin. For example, reviewId with true and 1 is NOT NULL and the
                // first key column, while 0 marks a column that is not in the key.
                HashMap<String, androidx.room.util.TableInfo.Column> _columnsReviews2 = new HashMap<>(9);
                _columnsReviews2.put("podTitle", new androidx.room.util.TableInfo.Column("podTitle", "TEXT", false, 0, null, 1));
                _columnsReviews2.put("podImage", new androidx.room.util.TableInfo.Column("podImage", "TEXT", false, 0, null, 1));
                _columnsReviews2.put("reviewId", new androidx.room.util.TableInfo.Column("reviewId", "TEXT", true, 1, null, 1));
                _columnsReviews2.put("pId", new androidx.room.util.TableInfo.Column("pId", "TEXT", false, 0, null, 1));
                _columnsReviews2.put("deviceId", new androidx.room.util.TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                _columnsReviews2.put("reviewerName", new androidx.room.util.TableInfo.Column("reviewerName", "TEXT", false, 0, null, 1));
                _columnsReviews2.put("updatedTime", new androidx.room.util.TableInfo.Column("updatedTime", "INTEGER", true, 0, null, 1));
                _columnsReviews2.put("rating", new androidx.room.util.TableInfo.Column("rating", "REAL", true, 0, null, 1));
                _columnsReviews2.put("content", new androidx.room.util.TableInfo.Column("content", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are expected, so adding either to the table also
                // requires adding it here.
                HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysReviews2 = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> _indicesReviews2 = new HashSet<>(0);
                androidx.room.util.TableInfo _infoReviews2 = new androidx.room.util.TableInfo("reviews2", _columnsReviews2, _foreignKeysReviews2, _indicesReviews2);
                // Reads the live table definition and compares columns, foreign keys and indices
                // with the expected TableInfo.
                androidx.room.util.TableInfo _existingReviews2 = androidx.room.util.TableInfo.read(_db, "reviews2");
                if (_infoReviews2.equals(_existingReviews2)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // On a mismatch the result carries both the expected and the found definitions,
                // and Room refuses to open the database with this message.
                StringBuilder sb = new StringBuilder();
                sb.append("reviews2(msa.apps.podcastplayer.app.views.reviews.db.MyReviewItem).\n Expected:\n");
                sb.append(_infoReviews2);
                sb.append("\n Found:\n");
                sb.append(_existingReviews2);
                return new RoomOpenHelper.ValidationResult(false, sb.toString());
            }
        }, "5792bad8b2e53aa3fdc62f38282d0ed9", "b34228fa8483ff303e7c23be2c441385");
        // Combines the configured file name with the callback above; the configured factory
        // chooses the concrete SQLite helper.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context).name(_configuration.name).callback(_openCallback).build();
        return _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // false means there are no foreign keys to disable while deleting every row of reviews2.
        super.performClear(false, "reviews2");
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> map) {
        // An empty array means no automatic migrations, so version changes must come from manual
        // migrations or destructive fallback.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Maps ReviewDao to its empty dependency list, so Room requires no type converter for it.
        _typeConvertersMap.put(ReviewDao.class, ReviewDao_Impl.getDependencies());
        return _typeConvertersMap;
    }
}
