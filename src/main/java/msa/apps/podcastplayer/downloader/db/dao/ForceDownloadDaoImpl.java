/*
 * Room data access for the ForceDownloads table, whose rows hold one episodeUUID column. The
 * constructor prepares an insert adapter and shared delete statements against the given database.
 * Each write method then runs inside its own transaction, and the lookup reads through a pooled
 * query. Inserts use INSERT OR IGNORE, so an episode already stored is left alone. A lookup by key
 * returns the stored id or null, which lets callers test membership. Every method first asserts it
 * is not inside a suspending transaction, so code running in a coroutine transaction must not call
 * these directly.
 */
package msa.apps.podcastplayer.downloader.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import msa.apps.podcastplayer.downloader.db.entity.DownloadRecord;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ForceDownloadDaoImpl implements QueueDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DownloadRecord> __insertionAdapterOfForceDownloadObject;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public ForceDownloadDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfForceDownloadObject = new EntityInsertionAdapter<DownloadRecord>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that breaks a uniqueness constraint instead of raising an
                // error, and the insert then reports -1 as its row id.
                return "INSERT OR IGNORE INTO `ForceDownloads` (`episodeUUID`) VALUES (?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                          final DownloadRecord value) {
                // Index 1 is the only placeholder; a null uuid is bound as SQL NULL rather than
                // skipped.
                if (value.getEpisodeUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getEpisodeUuid());
                }
                
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ForceDownloads";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ForceDownloads where episodeUUID = ?";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed because the only column is a plain string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> insertItems(final Collection<DownloadRecord> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All items go in one transaction, so a failure part way leaves none of them stored.
            // The list has one row id per item in iteration order, with -1 for each ignored
            // duplicate.
            final List<Long> _result = this.__insertionAdapterOfForceDownloadObject.insertAndReturnIdsList(items);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public String getValueByKey(final String episodeUUID) {
        // Returns the stored uuid when a matching row exists and null otherwise, so a non-null
        // result means the episode is in the table; limit 1 stops at the first match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT episodeUUID FROM ForceDownloads WHERE episodeUUID = ? limit 1", 1);
        int _argIndex = 1;
        // A null key binds SQL NULL, and since = NULL is never true the query finds nothing and
        // returns null.
        if (episodeUUID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, episodeUUID);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to Room's pool, on every
            // path, including when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteItemsByIds(final List<String> ids) {
        this.__db.assertNotSuspendingTransaction();
        // The IN list gets one placeholder per id. For three ids the SQL becomes DELETE FROM
        // ForceDownloads WHERE episodeUUID in (?,?,?) and the ids bind to indexes 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM ForceDownloads WHERE episodeUUID in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call because the placeholder count follows the list size, unlike
        // the shared single-id statement.
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        // endTransaction() runs in finally, so it is reached whether or not execution or setTransactionSuccessful() throws.
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteItemById(final String id) {
        this.__db.assertNotSuspendingTransaction();
        // Takes the one compiled statement kept by the shared holder; it has to be released after
        // use so later calls can acquire it again.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The shared prepared statement is handed back in finally, after endTransaction(), even when the
            // delete fails.
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public long insertItem(final DownloadRecord item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped an episode already stored.
            final long _result = this.__insertionAdapterOfForceDownloadObject.insertAndReturnId(item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
}
