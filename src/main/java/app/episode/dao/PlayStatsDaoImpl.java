/*
 * Reads and writes rows of the PlayStats_R4 table through Room, where each row holds an id, a
 * podUUID, a type, a date, two played-time totals and an episodeUUID. The constructor builds the
 * insert and update adapters and three shared statements once. Each write method then binds its
 * arguments, runs inside its own transaction on __db, and hands any shared statement back in a
 * finally block. Reads run one query per call and map cursor columns back onto DailyStats,
 * PlayedTimeStats or StatsQuery. getItemsLiveData instead gives its query to Room's invalidation
 * tracker, which reruns it whenever PlayStats_R4 changes.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.DailyStats;
import androidx.sqlite.db.SupportSQLiteStatement;
import msa.apps.podcastplayer.app.playhistory.PlayedTimeStats;
import msa.apps.podcastplayer.app.playhistory.StatsQuery;

public final class PlayStatsDaoImpl implements DownloadItemDao {
    /**
     * Database that every statement here is compiled against and every transaction is opened on;
     * the anonymous adapters and callables below use it too.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter whose bind maps DailyStats getters onto the seven columns in insert order;
     * only insertItem uses it.
     */
    private final EntityInsertionAdapter<DailyStats> __insertionAdapterOfDailyStats;

    /**
     * Update adapter that rewrites all seven columns of the row whose id equals the entity's
     * getHits value.
     */
    private final EntityDeletionOrUpdateAdapter<DailyStats> __updateAdapterOfDailyStats;

    /**
     * Shared statements are compiled by Room on first acquire and then reused, so each acquire
     * below is paired with a release in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Shared statement for updateItemTitle; its first parameter is the new podUUID and its second
     * the old one.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdatePodUuid;

    /**
     * Shared statement for deleteItem, bound with a single podUUID.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePod;

    public PlayStatsDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDailyStats = new EntityInsertionAdapter<DailyStats>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity whose getHits is 0 is inserted
                // without an explicit id. OR IGNORE skips a row that breaks a uniqueness
                // constraint instead of throwing.
                return "INSERT OR IGNORE INTO `PlayStats_R4` (`id`,`podUUID`,`type`,`date`,`appPlayedTime`,`mediaPlayedTime`,`episodeUUID`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DailyStats entity) {
                // Binding order must follow the column list in createQuery: id from getHits,
                // podUUID from label, type from getKind, date from getMinutes, appPlayedTime from
                // getStartTime, mediaPlayedTime from getEndTime and episodeUUID from getNote.
                statement.bindLong(1, entity.getHits());
                if (entity.label == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.label);
                }
                // The kind is stored as an integer through EnumConverter; findItem and
                // getItemsPage turn it back with toItemSource.
                statement.bindLong(3, EnumConverter.INSTANCE.fromItemSource(entity.getKind()));
                statement.bindLong(4, entity.getMinutes());
                statement.bindLong(5, entity.getStartTime());
                statement.bindLong(6, entity.getEndTime());
                if (entity.getNote() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getNote());
                }
            }
        };
        this.__updateAdapterOfDailyStats = new EntityDeletionOrUpdateAdapter<DailyStats>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw; setTransactionSuccessful is then
                // skipped, so endTransaction rolls the update back.
                return "UPDATE OR ABORT `PlayStats_R4` SET `id` = ?,`podUUID` = ?,`type` = ?,`date` = ?,`appPlayedTime` = ?,`mediaPlayedTime` = ?,`episodeUUID` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DailyStats entity) {
                statement.bindLong(1, entity.getHits());
                if (entity.label == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.label);
                }
                statement.bindLong(3, EnumConverter.INSTANCE.fromItemSource(entity.getKind()));
                statement.bindLong(4, entity.getMinutes());
                statement.bindLong(5, entity.getStartTime());
                statement.bindLong(6, entity.getEndTime());
                if (entity.getNote() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getNote());
                }
                // Parameter 8 feeds the WHERE clause, so the row matched is the one whose id
                // equals getHits; parameter 1 rewrites id with that same value.
                statement.bindLong(8, entity.getHits());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM PlayStats_R4";
            }
        };
        this.__preparedStmtOfUpdatePodUuid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE PlayStats_R4 SET podUUID = ? where podUUID = ?";
            }
        };
        this.__preparedStmtOfDeletePod = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM PlayStats_R4 WHERE podUUID = ?";
            }
        };
    }

    @Override
    public void clearAll() {
        // Room's check that this blocking call is not being made from inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // The statement has no parameters, so it runs as acquired and removes every row of
            // PlayStats_R4.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The release comes after endTransaction, so the compiled statement goes back to the
            // shared slot even when execution throws.
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insertItem(final DailyStats item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The insert uses OR IGNORE, so a conflicting row is dropped without an error and the
            // transaction still commits.
            this.__insertionAdapterOfDailyStats.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites podUUID from uuidFrom to uuidTo on every matching row and changes no other column.
     * A null uuidFrom binds NULL, and podUUID = NULL matches no row in SQL, so nothing is updated.
     */
    @Override
    public void updateItemTitle(final String uuidFrom, final String uuidTo) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePodUuid.acquire();
        // Parameter 1 is the SET value and parameter 2 the WHERE value, so uuidTo is bound before
        // uuidFrom.
        if (uuidTo == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, uuidTo);
        }
        if (uuidFrom == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, uuidFrom);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePodUuid.release(_stmt);
        }
    }

    /**
     * Returns the smallest stored date, not a count of rows. With dates 12, 7 and 9 stored, the
     * first row in ascending order gives 7. An empty table yields no row, and the method returns
     * 0.
     */
    @Override
    public int getItemCount() {
        final String _sql = "SELECT date FROM PlayStats_R4 order by date asc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<PlayedTimeStats> getItemsLiveData(final int startDate) {
        // Sums both played-time columns over every row dated on or after startDate. An aggregate
        // without GROUP BY yields a single row, and when no row matches, both sums are NULL.
        final String _sql = "SELECT SUM(appPlayedTime) as totalAppPlayedTime, SUM(mediaPlayedTime) as totalMediaPlayedTime FROM PlayStats_R4 where date >= ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, startDate);
        // The tracker reruns call whenever PlayStats_R4 changes while the LiveData is active, and
        // each rerun reuses the same bound _statement.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"PlayStats_R4"}, false, new Callable<PlayedTimeStats>() {
            @Override
            public PlayedTimeStats call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final PlayedTimeStats _result;
                    if (_cursor.moveToFirst()) {
                        _result = new PlayedTimeStats();
                        // Column 0 is totalAppPlayedTime and column 1 is totalMediaPlayedTime,
                        // following the SELECT order.
                        _result.setTotalAppPlayedTime(_cursor.getLong(0));
                        _result.setTotalMediaPlayedTime(_cursor.getLong(1));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public DailyStats findItem(final String podUUID, final String episodeUUID, final int date) {
        // Looks up one row by podUUID, episodeUUID and date. A null podUUID or episodeUUID binds
        // NULL, which = never matches, so the result is then null.
        final String _sql = "SELECT * FROM PlayStats_R4 WHERE podUUID = ?  and episodeUUID=? and date =? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (podUUID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, podUUID);
        }
        if (episodeUUID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, episodeUUID);
        }
        _statement.bindLong(3, date);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // SELECT * gives no fixed column order, so each index is looked up by name; a missing
            // column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfAppPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appPlayedTime");
            final int _cursorIndexOfMediaPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaPlayedTime");
            final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final DailyStats _result;
            // Only the first matching row is read. Further matches are ignored, and no match
            // returns null.
            if (_cursor.moveToFirst()) {
                _result = new DailyStats();
                // Reverses the insert binding: id goes to setHits, podUUID to label, date to
                // setMinutes, the two played times to setStartTime and setEndTime, and episodeUUID
                // to setNote.
                _result.setHits(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _result.label = null;
                } else {
                    _result.label = _cursor.getString(_cursorIndexOfPodUUID);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfType);
                _result.setKind(EnumConverter.INSTANCE.toItemSource(_tmp));
                _result.setMinutes(_cursor.getInt(_cursorIndexOfDate));
                _result.setStartTime(_cursor.getLong(_cursorIndexOfAppPlayedTime));
                _result.setEndTime(_cursor.getLong(_cursorIndexOfMediaPlayedTime));
                if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                    _result.setNote(null);
                } else {
                    _result.setNote(_cursor.getString(_cursorIndexOfEpisodeUUID));
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateItem(final DailyStats item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity; if no row has its id, nothing changes
            // and no error is raised.
            this.__updateAdapterOfDailyStats.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Removes every stats row of one podUUID; a null podUUID binds NULL and deletes nothing.
     */
    @Override
    public void deleteItem(final String podUUID) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletePod.acquire();
        if (podUUID == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, podUUID);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePod.release(_stmt);
        }
    }

    /**
     * The IN list varies in length, so the SQL is built and compiled on each call instead of
     * through a shared statement. For example, three UUIDs give DELETE FROM PlayStats_R4 WHERE
     * podUUID in(?,?,?).
     */
    @Override
    public void deleteItems(final List<String> podUUIDs) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM PlayStats_R4 WHERE podUUID in(");
        final int _inputSize = podUUIDs.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // Placeholders are 1-based and are bound in the list's iteration order.
        int _argIndex = 1;
        for (String _item : podUUIDs) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<StatsQuery> getItemsPage(final int startDate, final int limit) {
        // Groups rows dated from startDate onward by podUUID, orders the groups by summed
        // appPlayedTime with the highest first, and keeps at most limit of them. For example, rows
        // (episode A, 100), (episode A, 50) and (episode B, 30) give playedEpisodeCount 2 and
        // appPlayedTimeSum 180. type is not aggregated, so SQLite takes it from one row of the
        // group.
        final String _sql = "SELECT podUUID, type, COUNT(DISTINCT episodeUUID) as playedEpisodeCount, SUM(appPlayedTime) AS appPlayedTimeSum FROM PlayStats_R4 where date >= ?  GROUP BY podUUID Order by appPlayedTimeSum desc limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, startDate);
        _statement.bindLong(2, limit);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // The capacity is sized from the row count so the list does not grow while it fills.
            final List<StatsQuery> _result = new ArrayList<StatsQuery>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StatsQuery _item;
                _item = new StatsQuery();
                final String _tmpLabel;
                // Columns are read by position, 0 to 3, in SELECT order.
                if (_cursor.isNull(0)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(0);
                }
                _item.setPodUUID(_tmpLabel);
                final int _tmpKind;
                _tmpKind = _cursor.getInt(1);
                _item.setType(EnumConverter.INSTANCE.toItemSource(_tmpKind));
                final int _tmpPlayedEpisodeCount;
                _tmpPlayedEpisodeCount = _cursor.getInt(2);
                _item.setPlayedEpisodeCount(_tmpPlayedEpisodeCount);
                final long _tmpPlayedTime;
                _tmpPlayedTime = _cursor.getLong(3);
                _item.setAppPlayedTimeSum(_tmpPlayedTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Room asks for the type converters this DAO needs; none are listed, because the enum
     * conversions call EnumConverter directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
