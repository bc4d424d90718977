/*
 * Stores, updates and loads download tasks in the Downloads_R5 table through Room. The constructor
 * prepares three entity adapters and seven single-row SQL statements once, and the write methods
 * reuse them. Methods that take a list build an IN (...) clause sized to that list at call time.
 * Read methods walk a cursor and rebuild DownloadTask objects, turning the stored CONTROL and
 * dlPriority integers back into DownloadControl and PlaybackLevel with the same converters the
 * writers use. The only state shared between calls is the database handle and these prepared
 * objects.
 */
package msa.apps.podcastplayer.downloader.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.episode.convert.EnumConverter;
import app.feed.dedup.PlaybackLevel;
import androidx.sqlite.db.SupportSQLiteStatement;
import msa.apps.podcastplayer.downloader.db.DownloadControl;
import msa.apps.podcastplayer.downloader.db.DownloadControlConverter;
import msa.apps.podcastplayer.downloader.db.entity.DownloadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DownloadTaskDao over the Downloads_R5 table. Write methods bind their parameters,
 * then run the statement between beginTransaction() and an endTransaction() placed in finally. Read methods hand the statement
 * to DBUtil.query, then close the cursor and release the statement in finally, so both happen even when
 * decoding throws.
 */
public final class DownloadDaoImpl implements DownloadTaskDao {
    /**
     * Database handle that every method runs against; it also provides the transactions the write
     * methods open and close.
     */
    private final androidx.room.RoomDatabase __db;
    /**
     * Built once and reused for every insert; Room compiles its createQuery() text and fills it
     * through bind() for each task passed to insert().
     */
    private final androidx.room.EntityInsertionAdapter<DownloadTask> __insertionAdapterOfDownloadTask;
    /**
     * handle() runs the DELETE once for one task and returns the number of rows removed;
     * deleteTask() does not use that count.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<DownloadTask> __deletionAdapterOfDownloadTask;
    /**
     * Shared by updateTask() and updateTasks(); handleMultiple() runs the same UPDATE once for
     * each list element.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<DownloadTask> __updateAdapterOfDownloadTask;
    /**
     * Each SharedSQLiteStatement field below holds one fixed SQL string. acquire() returns a
     * compiled statement and release() hands it back, so the SQL can be reused across calls
     * instead of being compiled on every call.
     */
    private final androidx.room.SharedSQLiteStatement updateFileUri;
    private final androidx.room.SharedSQLiteStatement updateUri;
    /**
     * Moves every row from one STATUS value to another in a single statement, binding the new
     * status first and the old status second.
     */
    private final androidx.room.SharedSQLiteStatement updateAllStatus;
    private final androidx.room.SharedSQLiteStatement updateStatus;
    private final androidx.room.SharedSQLiteStatement updateStatusControl;
    private final androidx.room.SharedSQLiteStatement updateStatusControlFailCount;
    private final androidx.room.SharedSQLiteStatement updateFailCount;

    /**
     * Only builds the adapter and statement objects here; no SQL runs yet, because Room compiles
     * each createQuery() string when its statement is first acquired.
     */
    public DownloadDaoImpl(final androidx.room.RoomDatabase __db) {
        this.__db = __db;
        // Room's insert() on this adapter acquires the compiled statement, calls bind() below for
        // each task, executes it and releases it again.
        this.__insertionAdapterOfDownloadTask = new androidx.room.EntityInsertionAdapter<DownloadTask>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a new row that collides with an existing row on a
                // uniqueness constraint removes the old row and writes this one. Every column is
                // taken from the task object, including any the caller left at default values.
                return "INSERT OR REPLACE INTO `Downloads_R5` (`UUID`,`FN`,`fUri`,`URI`,`POD`,`FEED`,`ETAG`,`LASTMOD`,`CONTROL`,`FAILCOUNT`,`TOTALBYTES`,`CURRENTBYTES`,`STATUS`,`dlPriority`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DownloadTask value) {
                // Positions 1 to 14 follow the column list in createQuery() left to right. Positions 1 to 7
                // take the bindNull branch when the getter returns null; positions 8 to 14 are bound
                // with no null check.
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
                if (value.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFileName());
                }
                if (value.getFileUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFileUri());
                }
                if (value.getUri() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUri());
                }
                if (value.getEpisodeName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getEpisodeName());
                }
                if (value.getFeedTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFeedTitle());
                }
                if (value.getEtag() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getEtag());
                }
                // LASTMOD is filled from getLastDownloadedBytes(), and the read methods pass
                // LASTMOD back through setLastDownloadedBytes(), so the two stay paired in both
                // directions.
                statement.bindLong(8, value.getLastDownloadedBytes());
                // CONTROL is stored as the integer from DownloadControlConverter.toValue and read
                // back with fromValue, so both directions must keep the same mapping.
                final int _tmp = DownloadControlConverter.INSTANCE.toValue(value.getControl());
                statement.bindLong(9, _tmp);
                // FAILCOUNT, TOTALBYTES, CURRENTBYTES and STATUS take getRetryCount(),
                // getContentLength(), getDownloadedBytes() and getStatusCode(). The readers feed
                // these columns back through the matching setters.
                statement.bindLong(10, value.getRetryCount());
                statement.bindLong(11, value.getContentLength());
                statement.bindLong(12, value.getDownloadedBytes());
                statement.bindLong(13, value.getStatusCode());
                // dlPriority is encoded with fromLocaleOption and decoded with toLocaleOption. The
                // stored value drives the descending sort in getAllUuids(), getAllTasks() and
                // getTasksByUuids().
                statement.bindLong(14, EnumConverter.INSTANCE.fromLocaleOption(value.getPriority()));
            }
        };
        this.__deletionAdapterOfDownloadTask = new androidx.room.EntityDeletionOrUpdateAdapter<DownloadTask>(__db) {
            @Override
            public String createQuery() {
                // Only the UUID selects the row to delete. A task whose UUID is null binds NULL,
                // and UUID = NULL matches no row, so nothing is deleted.
                return "DELETE FROM `Downloads_R5` WHERE `UUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DownloadTask value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
            }
        };
        // Writes all 14 columns, not only the ones that changed. Updating from an older
        // DownloadTask therefore replaces values written since then, such as a STATUS set through
        // updateStatus().
        this.__updateAdapterOfDownloadTask = new androidx.room.EntityDeletionOrUpdateAdapter<DownloadTask>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation throw and undo this statement. The
                // 15th placeholder is the WHERE key, so a task whose UUID has no row changes
                // nothing and raises no error.
                return "UPDATE OR ABORT `Downloads_R5` SET `UUID` = ?,`FN` = ?,`fUri` = ?,`URI` = ?,`POD` = ?,`FEED` = ?,`ETAG` = ?,`LASTMOD` = ?,`CONTROL` = ?,`FAILCOUNT` = ?,`TOTALBYTES` = ?,`CURRENTBYTES` = ?,`STATUS` = ?,`dlPriority` = ? WHERE `UUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DownloadTask value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }
                if (value.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFileName());
                }
                if (value.getFileUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFileUri());
                }
                if (value.getUri() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUri());
                }
                if (value.getEpisodeName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getEpisodeName());
                }
                if (value.getFeedTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFeedTitle());
                }
                if (value.getEtag() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getEtag());
                }
                statement.bindLong(8, value.getLastDownloadedBytes());
                final int _tmp = DownloadControlConverter.INSTANCE.toValue(value.getControl());
                statement.bindLong(9, _tmp);
                statement.bindLong(10, value.getRetryCount());
                statement.bindLong(11, value.getContentLength());
                statement.bindLong(12, value.getDownloadedBytes());
                statement.bindLong(13, value.getStatusCode());
                statement.bindLong(14, EnumConverter.INSTANCE.fromLocaleOption(value.getPriority()));
                // Position 15 repeats the UUID for the WHERE clause. Position 1 writes that same
                // value back, so the key itself never changes through this adapter.
                if (value.getUuid() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getUuid());
                }
            }
        };
        this.updateFileUri = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on the old file URI rather than on UUID, so every row that points at the
                // same file is redirected at once. The new URI binds first and the old URI second.
                final String _query = "Update Downloads_R5 SET fUri= ? WHERE fUri= ?";
                return _query;
            }
        };
        this.updateUri = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The new URI value binds at position 1 and the UUID key at position 2.
                final String _query = "Update Downloads_R5 SET URI= ? WHERE UUID =?";
                return _query;
            }
        };
        this.updateAllStatus = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Update Downloads_R5 SET STATUS= ? WHERE STATUS= ?";
                return _query;
            }
        };
        this.updateStatus = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Update Downloads_R5 SET STATUS= ? WHERE UUID = ?";
                return _query;
            }
        };
        this.updateStatusControl = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Bound in the order STATUS, CONTROL, UUID.
                final String _query = "Update Downloads_R5 SET STATUS= ?, CONTROL =  ? WHERE UUID = ?";
                return _query;
            }
        };
        this.updateStatusControlFailCount = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Bound in the order STATUS, CONTROL, FAILCOUNT, UUID.
                // updateStatusControlAndFailCount() keeps this order even though its own
                // parameters list failCount before control.
                final String _query = "Update Downloads_R5 SET STATUS= ?, CONTROL =  ?, FAILCOUNT= ? WHERE UUID = ?";
                return _query;
            }
        };
        this.updateFailCount = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Update Downloads_R5 SET FAILCOUNT= ? WHERE UUID = ?";
                return _query;
            }
        };
    }

    /**
     * All tasks go through one insert() call on the insertion adapter inside a single beginTransaction() and endTransaction()
     * bracket. setTransactionSuccessful() is reached only when that call returns normally, and endTransaction() runs in finally either
     * way.
     */
    @Override
    public void insertTasks(final List<DownloadTask> tasks) {
        // Room's check that fails at once if this blocking call runs inside a suspending
        // transaction, before any transaction is opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If any task fails to insert, the exception skips setTransactionSuccessful().
            // endTransaction() then rolls back the tasks already written in this call.
            __insertionAdapterOfDownloadTask.insert(tasks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the row whose UUID equals the task's UUID and ignores every other field of the task.
     * A missing row or a null UUID deletes nothing and is not an error.
     */
    @Override
    public void deleteTask(final DownloadTask task) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDownloadTask.handle(task);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the UPDATE OR ABORT adapter once per task inside one transaction. A constraint failure
     * on any task throws and rolls back the updates already made for earlier tasks in the list.
     * Tasks with no matching UUID are skipped without error.
     */
    @Override
    public void updateTasks(final List<DownloadTask> tasks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDownloadTask.handleMultiple(tasks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Single-task form of insertTasks(), using the same INSERT OR REPLACE statement.
     */
    @Override
    public void insertTask(final DownloadTask task) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDownloadTask.insert(task);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Single-task form of updateTasks(). A task with no matching row changes nothing.
     */
    @Override
    public void updateTask(final DownloadTask task) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An UPDATE OR ABORT failure throws before setTransactionSuccessful(), so
            // endTransaction() closes the transaction without committing.
            __updateAdapterOfDownloadTask.handle(task);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites fUri on every row whose fUri equals oldFileUri, whatever its UUID. For example, two
     * rows holding "a" both become "b". A null oldFileUri binds NULL and fUri = NULL never
     * matches, so rows with no file URI cannot be reached here. A null newFileUri clears fUri on
     * the matched rows.
     */
    @Override
    public void updateFileUri(final String oldFileUri, final String newFileUri) {
        __db.assertNotSuspendingTransaction();
        // Parameters are bound before beginTransaction(). The acquired statement has to go back
        // through release() on every path, and the finally block below does that.
        final SupportSQLiteStatement _stmt = updateFileUri.acquire();
        if (newFileUri == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, newFileUri);
        }
        if (oldFileUri == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, oldFileUri);
        }
        __db.beginTransaction();
        try {
            // The count of changed rows returned here is discarded, so the caller cannot tell
            // whether any row matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // This runs even when executeUpdateDelete() throws, as does the release() call after it.
            __db.endTransaction();
            updateFileUri.release(_stmt);
        }
    }

    /**
     * Sets URI for one UUID. The parameter order is the reverse of the SQL order: webpageURI binds
     * at position 1 and UUID at position 2. A null UUID matches no row.
     */
    @Override
    public void updateUri(final String UUID, final String webpageURI) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateUri.acquire();
        if (webpageURI == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, webpageURI);
        }
        if (UUID == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, UUID);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            updateUri.release(_stmt);
        }
    }

    /**
     * Writes STATUS, CONTROL and FAILCOUNT in one UPDATE, so no reader sees a row with only some
     * of the three changed. FAILCOUNT is part of the hasTaskWithStatus() filter, so the value set
     * here decides whether the row still counts there.
     */
    @Override
    public void updateStatusControlAndFailCount(final String UUID, final int status, final int failCount,
            final DownloadControl control) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateStatusControlFailCount.acquire();
        // STATUS binds as a plain int with no converter; only CONTROL goes through
        // DownloadControlConverter.
        _stmt.bindLong(1, status);
        final int _tmp = DownloadControlConverter.INSTANCE.toValue(control);
        _stmt.bindLong(2, _tmp);
        _stmt.bindLong(3, failCount);
        if (UUID == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, UUID);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            updateStatusControlFailCount.release(_stmt);
        }
    }

    /**
     * Changes STATUS only, and CONTROL and FAILCOUNT keep their stored values. Setting 200 or 193
     * takes the row out of getAllTasks(), which excludes those two values, while getAllUuids()
     * still lists it.
     */
    @Override
    public void updateStatus(final String UUID, final int status) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateStatus.acquire();
        // Like the other status writers, the status integer is stored exactly as given, with no
        // range check.
        _stmt.bindLong(1, status);
        if (UUID == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, UUID);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            updateStatus.release(_stmt);
        }
    }

    /**
     * Writes STATUS and CONTROL together. CONTROL goes through DownloadControlConverter.toValue,
     * the same encoding the adapters use, so the read methods decode it consistently.
     */
    @Override
    public void updateStatusAndControl(final String UUID, final int status, final DownloadControl control) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateStatusControl.acquire();
        _stmt.bindLong(1, status);
        final int _tmp = DownloadControlConverter.INSTANCE.toValue(control);
        _stmt.bindLong(2, _tmp);
        if (UUID == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, UUID);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            updateStatusControl.release(_stmt);
        }
    }

    /**
     * Changes only FAILCOUNT of the row with this UUID. The FAILCOUNT limits in hasTaskWithStatus() read this
     * value.
     */
    @Override
    public void updateFailCount(final String UUID, final int failCount) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateFailCount.acquire();
        _stmt.bindLong(1, failCount);
        if (UUID == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, UUID);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            updateFailCount.release(_stmt);
        }
    }

    /**
     * Returns the given UUIDs that have rows. The order is whatever SQLite returns, not the input
     * order, and a repeated input UUID does not repeat a row, because each stored row is selected
     * at most once. Example: input [a, b, a] with only a stored gives [a]. An empty list builds IN
     * (), which SQLite accepts and matches nothing, so the result is empty. Null elements bind
     * NULL and never match.
     */
    @Override
    public List<String> findExistingUuids(final List<String> UUIDList) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT UUID FROM Downloads_R5 WHERE UUID IN (");
        final int _inputSize = UUIDList.size();
        // appendPlaceholders writes one ? per element, separated by commas; three elements give
        // (?,?,?). _argCount must equal that count for RoomSQLiteQuery.acquire.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : UUIDList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory, and null means the query cannot
        // be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item_1;
                if (_cursor.isNull(0)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getString(0);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row whose UUID is in the list in a single DELETE; unknown UUIDs and null
     * elements remove nothing. The SQL is compiled on each call because its placeholder count
     * depends on the list size, unlike the fixed statements built in the constructor.
     */
    @Override
    public void deleteTasks(final List<String> UUIDList) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM Downloads_R5 WHERE UUID IN (");
        final int _inputSize = UUIDList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A list longer than SQLite's limit on bound parameters makes this compile step fail,
        // before any transaction is opened.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : UUIDList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets fUri to NULL on every row whose fUri appears in the list. It matches by file URI, not
     * UUID, so several tasks that point at one file are all cleared. Afterwards those rows cannot
     * be reached through updateFileUri(), whose fUri = ? test never matches NULL.
     */
    @Override
    public void clearFileUris(final List<String> fileURIList) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The literal null in the SET clause needs no binding, so the list placeholders start at
        // position 1.
        _stringBuilder.append("Update Downloads_R5 SET fUri= null WHERE fUri in (");
        final int _inputSize = fileURIList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : fileURIList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The priority placeholder comes before the IN list, so it takes position 1 and the UUIDs
     * start at 2. Example: three UUIDs build SET dlPriority= ? WHERE UUID IN (?,?,?), with the
     * priority at 1 and the UUIDs at 2, 3 and 4.
     */
    @Override
    public void updatePriority(final List<String> uuidList, final PlaybackLevel newValue) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("Update Downloads_R5 SET dlPriority= ");
        _stringBuilder.append("?");
        _stringBuilder.append(
                " WHERE UUID IN (");
        final int _inputSize = uuidList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Uses the same fromLocaleOption mapping as position 14 in the adapters, so the readers
        // decode it with toLocaleOption. The new value changes where these rows fall in the sorted
        // reads at once.
        final int _tmp = EnumConverter.INSTANCE.fromLocaleOption(newValue);
        _stmt.bindLong(1, _tmp);
        // Starts at 2 because position 1 already holds the priority; starting at 1 would overwrite
        // it with the first UUID.
        int _argIndex = 2;
        for (String _item : uuidList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every task with exactly this STATUS. There is no FAILCOUNT filter and no ORDER BY,
     * so the order is whatever SQLite produces. No match gives an empty list, never null.
     */
    @Override
    public List<DownloadTask> getTasksWithStatus(final int status) {
        final String _sql = "SELECT * FROM Downloads_R5 WHERE STATUS = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, status);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions come from CursorUtil.getColumnIndexOrThrow by column name, so unlike getAllTasks() this method does not
            // depend on the column order of SELECT *.
            final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FN");
            final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fUri");
            final int _cursorIndexOfWebpageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "URI");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "POD");
            final int _cursorIndexOfFeedUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "FEED");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "ETAG");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LASTMOD");
            final int _cursorIndexOfControl = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTROL");
            final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "FAILCOUNT");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTALBYTES");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "CURRENTBYTES");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
            final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
            final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadTask _item;
                final String _tmpUUID;
                if (_cursor.isNull(_cursorIndexOfUUID)) {
                    _tmpUUID = null;
                } else {
                    _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_cursor.isNull(_cursorIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
                }
                final String _tmpWebpageUri;
                if (_cursor.isNull(_cursorIndexOfWebpageUri)) {
                    _tmpWebpageUri = null;
                } else {
                    _tmpWebpageUri = _cursor.getString(_cursorIndexOfWebpageUri);
                }
                final String _tmpPodUUID;
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _tmpPodUUID = null;
                } else {
                    _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
                }
                final String _tmpFeedUUID;
                if (_cursor.isNull(_cursorIndexOfFeedUUID)) {
                    _tmpFeedUUID = null;
                } else {
                    _tmpFeedUUID = _cursor.getString(_cursorIndexOfFeedUUID);
                }
                // dlPriority is decoded before the constructor because the constructor takes the
                // PlaybackLevel. The remaining columns are applied afterwards through setters.
                final int _tmpDlPriority;
                _tmpDlPriority = _cursor.getInt(_cursorIndexOfDlPriority);
                final PlaybackLevel _tmpDownloadPriority;
                _tmpDownloadPriority = EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority);
                _item = new DownloadTask(_tmpUUID, _tmpFileName, _tmpFileUri, _tmpWebpageUri, _tmpPodUUID, _tmpFeedUUID, _tmpDownloadPriority);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                    _tmpETag = null;
                } else {
                    _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                _item.setEtag(_tmpETag);
                final long _tmpLastModifiedTime;
                // LASTMOD is passed to setLastDownloadedBytes(), matching the adapters, which bind
                // LASTMOD from getLastDownloadedBytes().
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _item.setLastDownloadedBytes(_tmpLastModifiedTime);
                final int _tmpControl;
                _tmpControl = _cursor.getInt(_cursorIndexOfControl);
                final DownloadControl _tmpControl_1;
                _tmpControl_1 = DownloadControlConverter.INSTANCE.fromValue(_tmpControl);
                _item.setControl(_tmpControl_1);
                final int _tmpFailCount;
                _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
                _item.setRetryCount(_tmpFailCount);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _item.setContentLength(_tmpFileSize);
                final long _tmpProgress;
                _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                _item.setDownloadedBytes(_tmpProgress);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatusCode(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Checks whether at least one row with this STATUS is still eligible: FAILCOUNT below 5, or
     * more than 10240 bytes downloaded with FAILCOUNT below 15. Examples: FAILCOUNT 3 matches
     * whatever the bytes; FAILCOUNT 7 with CURRENTBYTES 20000 matches; FAILCOUNT 7 with 5000 bytes
     * does not; FAILCOUNT 15 or more never matches.
     */
    @Override
    public boolean hasTaskWithStatus(final int status) {
        // limit 1 stops at the first qualifying row, since only whether one exists matters.
        final String _sql = "SELECT STATUS FROM Downloads_R5 WHERE STATUS = ? "
                + " and (FAILCOUNT < 5 or (CURRENTBYTES > 10240 and FAILCOUNT < 15)) limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, status);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                // The column read is STATUS itself, which equals the bound status on any match. A
                // match therefore returns true for any non-zero status, and no qualifying row
                // returns false.
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the UUID of every row whatever its STATUS, unlike getAllTasks(), in the same order:
     * highest dlPriority first, then smallest LASTMOD among equal priorities. Example: rows
     * (priority 2, LASTMOD 50), (2, 10) and (1, 5) come out as the 10 row, then the 50 row, then
     * the 5 row.
     */
    @Override
    public List<String> getAllUuids() {
        final String _sql = "SELECT UUID FROM Downloads_R5 order by dlPriority desc, LASTMOD asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every task whose STATUS is neither 200 nor 193. The explicit aliased column list
     * fixes the column order, which is why the loop below reads by position 0 to 13 instead of
     * looking indexes up by name. Adding or reordering a column in this SELECT means renumbering
     * every positional read below.
     */
    @Override
    public List<DownloadTask> getAllTasks() {
        final String _sql = "SELECT `Downloads_R5`.`UUID` AS `UUID`, `Downloads_R5`.`FN` AS `FN`, `Downloads_R5`.`fUri` AS `fUri`, `Downloads_R5`.`URI` AS `URI`, `Downloads_R5`.`POD` AS `POD`, `Downloads_R5`.`FEED` AS `FEED`, `Downloads_R5`.`ETAG` AS `ETAG`, `Downloads_R5`.`LASTMOD` AS `LASTMOD`, `Downloads_R5`.`CONTROL` AS `CONTROL`, `Downloads_R5`.`FAILCOUNT` AS `FAILCOUNT`, `Downloads_R5`.`TOTALBYTES` AS `TOTALBYTES`, `Downloads_R5`.`CURRENTBYTES` AS `CURRENTBYTES`, `Downloads_R5`.`STATUS` AS `STATUS`, `Downloads_R5`.`dlPriority` AS `dlPriority` FROM Downloads_R5 WHERE STATUS <> 200 and STATUS <> 193 order by dlPriority desc, LASTMOD asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadTask _item;
                final String _tmpUUID;
                if (_cursor.isNull(0)) {
                    _tmpUUID = null;
                } else {
                    _tmpUUID = _cursor.getString(0);
                }
                final String _tmpFileName;
                if (_cursor.isNull(1)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(1);
                }
                final String _tmpFileUri;
                if (_cursor.isNull(2)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _cursor.getString(2);
                }
                final String _tmpWebpageUri;
                if (_cursor.isNull(3)) {
                    _tmpWebpageUri = null;
                } else {
                    _tmpWebpageUri = _cursor.getString(3);
                }
                final String _tmpPodUUID;
                if (_cursor.isNull(4)) {
                    _tmpPodUUID = null;
                } else {
                    _tmpPodUUID = _cursor.getString(4);
                }
                final String _tmpFeedUUID;
                if (_cursor.isNull(5)) {
                    _tmpFeedUUID = null;
                } else {
                    _tmpFeedUUID = _cursor.getString(5);
                }
                final int _tmpDlPriority;
                // Index 13 is dlPriority, the last column in the SELECT list. It is read before
                // the others because the constructor needs it.
                _tmpDlPriority = _cursor.getInt(13);
                final PlaybackLevel _tmpDownloadPriority;
                _tmpDownloadPriority = EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority);
                _item = new DownloadTask(_tmpUUID, _tmpFileName, _tmpFileUri, _tmpWebpageUri, _tmpPodUUID, _tmpFeedUUID, _tmpDownloadPriority);
                final String _tmpETag;
                // Positions 6 to 12 follow the SELECT order: ETAG, LASTMOD, CONTROL, FAILCOUNT,
                // TOTALBYTES, CURRENTBYTES, STATUS.
                if (_cursor.isNull(6)) {
                    _tmpETag = null;
                } else {
                    _tmpETag = _cursor.getString(6);
                }
                _item.setEtag(_tmpETag);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(7);
                _item.setLastDownloadedBytes(_tmpLastModifiedTime);
                final int _tmpControl;
                _tmpControl = _cursor.getInt(8);
                final DownloadControl _tmpControl_1;
                _tmpControl_1 = DownloadControlConverter.INSTANCE.fromValue(_tmpControl);
                _item.setControl(_tmpControl_1);
                final int _tmpFailCount;
                _tmpFailCount = _cursor.getInt(9);
                _item.setRetryCount(_tmpFailCount);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(10);
                _item.setContentLength(_tmpFileSize);
                final long _tmpProgress;
                _tmpProgress = _cursor.getLong(11);
                _item.setDownloadedBytes(_tmpProgress);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(12);
                _item.setStatusCode(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same row decoding as getTasksWithStatus(), restricted to the listed UUIDs and sorted like getAllTasks():
     * highest dlPriority first, then oldest LASTMOD.
     */
    @Override
    public List<DownloadTask> getTasksByUuids(final List<String> uuidList) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM Downloads_R5 WHERE UUID IN (");
        final int _inputSize = uuidList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The ORDER BY comes after the closing parenthesis, so the sort applies to the whole
        // result and does not depend on the order of uuidList. An empty list gives IN () and an
        // empty result.
        _stringBuilder.append("  order by dlPriority desc, LASTMOD asc");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Unlike updatePriority(), nothing comes before the IN list, so binding starts at position
        // 1.
        int _argIndex = 1;
        for (String _item : uuidList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FN");
            final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fUri");
            final int _cursorIndexOfWebpageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "URI");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "POD");
            final int _cursorIndexOfFeedUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "FEED");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "ETAG");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LASTMOD");
            final int _cursorIndexOfControl = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTROL");
            final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "FAILCOUNT");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTALBYTES");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "CURRENTBYTES");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
            final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
            final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadTask _item_1;
                final String _tmpUUID;
                if (_cursor.isNull(_cursorIndexOfUUID)) {
                    _tmpUUID = null;
                } else {
                    _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_cursor.isNull(_cursorIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
                }
                final String _tmpWebpageUri;
                if (_cursor.isNull(_cursorIndexOfWebpageUri)) {
                    _tmpWebpageUri = null;
                } else {
                    _tmpWebpageUri = _cursor.getString(_cursorIndexOfWebpageUri);
                }
                final String _tmpPodUUID;
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _tmpPodUUID = null;
                } else {
                    _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
                }
                final String _tmpFeedUUID;
                if (_cursor.isNull(_cursorIndexOfFeedUUID)) {
                    _tmpFeedUUID = null;
                } else {
                    _tmpFeedUUID = _cursor.getString(_cursorIndexOfFeedUUID);
                }
                final int _tmpDlPriority;
                _tmpDlPriority = _cursor.getInt(_cursorIndexOfDlPriority);
                final PlaybackLevel _tmpDownloadPriority;
                _tmpDownloadPriority = EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority);
                _item_1 = new DownloadTask(_tmpUUID, _tmpFileName, _tmpFileUri, _tmpWebpageUri, _tmpPodUUID, _tmpFeedUUID, _tmpDownloadPriority);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                    _tmpETag = null;
                } else {
                    _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                _item_1.setEtag(_tmpETag);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _item_1.setLastDownloadedBytes(_tmpLastModifiedTime);
                final int _tmpControl;
                _tmpControl = _cursor.getInt(_cursorIndexOfControl);
                final DownloadControl _tmpControl_1;
                _tmpControl_1 = DownloadControlConverter.INSTANCE.fromValue(_tmpControl);
                _item_1.setControl(_tmpControl_1);
                final int _tmpFailCount;
                _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
                _item_1.setRetryCount(_tmpFailCount);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _item_1.setContentLength(_tmpFileSize);
                final long _tmpProgress;
                _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                _item_1.setDownloadedBytes(_tmpProgress);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item_1.setStatusCode(_tmpStatus);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the task stored under this UUID, or null when no row matches, which includes a null
     * uuid because UUID = NULL never matches. Only the first cursor row is decoded.
     */
    @Override
    public DownloadTask getTaskByUuid(final String uuid) {
        final String _sql = "SELECT * FROM Downloads_R5 WHERE UUID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up before moveToFirst(), so a table that lacks any of
            // these columns throws even when no row matches.
            final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FN");
            final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fUri");
            final int _cursorIndexOfWebpageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "URI");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "POD");
            final int _cursorIndexOfFeedUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "FEED");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "ETAG");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LASTMOD");
            final int _cursorIndexOfControl = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTROL");
            final int _cursorIndexOfFailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "FAILCOUNT");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTALBYTES");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "CURRENTBYTES");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
            final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
            final DownloadTask _result;
            if (_cursor.moveToFirst()) {
                final String _tmpUUID;
                if (_cursor.isNull(_cursorIndexOfUUID)) {
                    _tmpUUID = null;
                } else {
                    _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final String _tmpFileUri;
                if (_cursor.isNull(_cursorIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
                }
                final String _tmpWebpageUri;
                if (_cursor.isNull(_cursorIndexOfWebpageUri)) {
                    _tmpWebpageUri = null;
                } else {
                    _tmpWebpageUri = _cursor.getString(_cursorIndexOfWebpageUri);
                }
                final String _tmpPodUUID;
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _tmpPodUUID = null;
                } else {
                    _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
                }
                final String _tmpFeedUUID;
                if (_cursor.isNull(_cursorIndexOfFeedUUID)) {
                    _tmpFeedUUID = null;
                } else {
                    _tmpFeedUUID = _cursor.getString(_cursorIndexOfFeedUUID);
                }
                final int _tmpDlPriority;
                _tmpDlPriority = _cursor.getInt(_cursorIndexOfDlPriority);
                final PlaybackLevel _tmpDownloadPriority;
                _tmpDownloadPriority = EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority);
                _result = new DownloadTask(_tmpUUID, _tmpFileName, _tmpFileUri, _tmpWebpageUri, _tmpPodUUID, _tmpFeedUUID, _tmpDownloadPriority);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                    _tmpETag = null;
                } else {
                    _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                _result.setEtag(_tmpETag);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _result.setLastDownloadedBytes(_tmpLastModifiedTime);
                final int _tmpControl;
                _tmpControl = _cursor.getInt(_cursorIndexOfControl);
                final DownloadControl _tmpControl_1;
                _tmpControl_1 = DownloadControlConverter.INSTANCE.fromValue(_tmpControl);
                _result.setControl(_tmpControl_1);
                final int _tmpFailCount;
                _tmpFailCount = _cursor.getInt(_cursorIndexOfFailCount);
                _result.setRetryCount(_tmpFailCount);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _result.setContentLength(_tmpFileSize);
                final long _tmpProgress;
                _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                _result.setDownloadedBytes(_tmpProgress);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatusCode(_tmpStatus);
            } else {
                // Absence is reported as null, not as an empty task, so callers must check the
                // result before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // This DAO needs no extra type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
