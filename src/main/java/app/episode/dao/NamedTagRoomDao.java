/*
 * Maps tag rows in the SQLite table NamedTags_R5 to and from NamedTag objects through the Room
 * library, behind the NamedTagStore interface. Writes go through two prepared insert adapters and
 * one shared delete statement, each wrapped in its own transaction. Reads pick rows by tag type,
 * by id, by combined name-and-type string or by priority, and come back as plain lists, as
 * LiveData that re-runs on table changes, or as a PagingSource. Every read converts rows the same
 * way: resolve the seven column indexes once per cursor, then build a NamedTag from six of them
 * and set the timestamp separately. EnumConverter turns the tag type into the integer stored in
 * the tagType column and back, so queries and rows agree on that encoding.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.paging.PagingSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import msa.apps.podcastplayer.playlist.NamedTag;

/**
 * Implements NamedTagStore over one RoomDatabase; the adapters and delete statement are built once
 * in the constructor and reused by every call.
 */
public final class NamedTagRoomDao implements NamedTagStore {
    /**
     * The database every statement, query and transaction here runs against.
     */
    private final RoomDatabase database;
    /**
     * Writes rows with INSERT OR IGNORE, so a row that would break a uniqueness constraint is
     * skipped and the stored row stays as it was.
     */
    private final androidx.room.EntityInsertionAdapter<NamedTag> insertOrIgnoreAdapter;
    /**
     * Writes rows with INSERT OR REPLACE, so a conflicting stored row is removed and the new
     * values take its place.
     */
    private final androidx.room.EntityInsertionAdapter<NamedTag> insertOrReplaceAdapter;
    /**
     * A single reusable DELETE by tagUUID, handed out by acquire() and given back by release().
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Only builds the statement holders; no SQL runs until one of the methods below is called.
     */
    public NamedTagRoomDao(RoomDatabase __db) {
        this.database = __db;
        this.insertOrIgnoreAdapter = new androidx.room.EntityInsertionAdapter<NamedTag>(__db) {

            @Override
            public String createQuery() {
                // The seven placeholders follow the column order listed here, and bind() below
                // must fill them in that same order.
                return "INSERT OR IGNORE INTO `NamedTags_R5` (`tagUUID`,`tagName`,`tagType`,`metadata`,`showOrder`,`tagPriority`,`timeStamp`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NamedTag value) {
                // Index 1 is tagUUID, taken from getTagId(); indexes 2 to 7 follow the column list
                // in createQuery().
                stmt.bindLong(1, value.getTagId());
                // bindString does not take null, so nullable text goes through bindNull instead;
                // tagName and metadata are the two nullable columns.
                if (value.getTagName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTagName());
                }
                // The tag type is stored as the integer EnumConverter gives, the same encoding
                // every query in this class binds for tagType.
                stmt.bindLong(3, EnumConverter.INSTANCE.fromTagType(value.getType()));
                if (value.getMetadata() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMetadata());
                }
                stmt.bindLong(5, value.getShowOrder());
                stmt.bindLong(6, value.getPriority());
                stmt.bindLong(7, value.getTimeStamp());
            }
        };
        // Same column list and binding as the ignore adapter; only the conflict clause differs, so
        // a change to one bind() must be copied to the other.
        this.insertOrReplaceAdapter = new androidx.room.EntityInsertionAdapter<NamedTag>(__db) {

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `NamedTags_R5` (`tagUUID`,`tagName`,`tagType`,`metadata`,`showOrder`,`tagPriority`,`timeStamp`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NamedTag value) {
                stmt.bindLong(1, value.getTagId());
                if (value.getTagName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTagName());
                }
                stmt.bindLong(3, EnumConverter.INSTANCE.fromTagType(value.getType()));
                if (value.getMetadata() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMetadata());
                }
                stmt.bindLong(5, value.getShowOrder());
                stmt.bindLong(6, value.getPriority());
                stmt.bindLong(7, value.getTimeStamp());
            }
        };
        // Shared rather than rebuilt per call, so only one caller at a time gets the compiled
        // statement; others get a fresh one from acquire().
        this.deleteStatement = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                return "DELETE FROM NamedTags_R5 WHERE tagUUID = ?";
            }
        };
    }

    /**
     * Reports no type-converter classes; EnumConverter is reached directly through its INSTANCE
     * field instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Stores each tag unless it conflicts with a stored row, in which case it is skipped silently;
     * nothing is returned, so callers cannot tell which tags were kept.
     */
    @Override
    public void saveNamedTags(Collection<? extends NamedTag> tags) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // setTransactionSuccessful() sits inside the try and endTransaction() in the finally, so endTransaction() still runs when the batch write
        // throws, and setTransactionSuccessful() is reached only after the whole batch succeeds.
        try {
            // An empty collection inserts nothing and the transaction still commits.
            this.insertOrIgnoreAdapter.insert(tags);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts or replaces all tags in one transaction and returns one row id per tag, in the
     * collection's iteration order.
     */
    @Override
    public List<Long> insertNamedTags(Collection<? extends NamedTag> tags) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If any single insert throws, setTransactionSuccessful() is never reached and
            // endTransaction() rolls back the whole batch.
            List<Long> k2 = this.insertOrReplaceAdapter.insertAndReturnIdsList(tags);
            this.database.setTransactionSuccessful();
            return k2;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the row whose tagUUID equals tagId; an id with no row changes nothing and raises no
     * error.
     */
    @Override
    public void deleteNamedTag(long tagId) {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the try. The finally hands the same instance
        // back through release(), so it must not be used after this method returns.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        acquire.bindLong(1, tagId);
        this.database.beginTransaction();
        try {
            // The affected-row count this returns is dropped, so callers get no sign of whether a
            // row existed.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    /**
     * Rows of the given type, sorted by showOrder, as LiveData that re-runs the query whenever
     * NamedTags_R5 changes.
     */
    @Override
    public LiveData<List<NamedTag>> observeTagsByType(NamedTag.TagType tagType) {
        // The statement is acquired and bound once here, then reused by every run of the Callable
        // below, so its binding must not change afterwards.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NamedTags_R5 WHERE tagType = ? order by showOrder", 1);
        _statement.bindLong(1, EnumConverter.INSTANCE.fromTagType(tagType));
        // Listing NamedTags_R5 is what ties re-runs to writes on that table; false means the query
        // runs outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"NamedTags_R5"}, false, new Callable<List<NamedTag>>() {

            @Override
            public List<NamedTag> call() {
                // Runs each time the LiveData is active and the table has been invalidated; the
                // cursor lives only for one run and is closed in the finally.
                Cursor _cursor = DBUtil.query(NamedTagRoomDao.this.database, _statement, false, null);
                try {
                    // Indexes are looked up by name once per cursor before the loop; a missing
                    // column throws instead of reading the wrong field.
                    int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
                    int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
                    int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
                    int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                    int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
                    int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    // Sized from the row count so the list does not grow while filling; zero rows
                    // gives an empty list, not null.
                    List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpTagName;
                        long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                        if (_cursor.isNull(_cursorIndexOfTagName)) {
                            _tmpTagName = null;
                        } else {
                            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
                        }
                        // The stored integer goes back through EnumConverter, the reverse of the
                        // mapping used when binding tagType.
                        NamedTag.TagType _tmpType = EnumConverter.INSTANCE.toTagType(_cursor.getInt(_cursorIndexOfType));
                        String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                        // The constructor takes six values; timeStamp is not one of them, so it is
                        // set right after construction.
                        NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                        namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                        _result.add(namedTag);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound statement is held for the LiveData's whole life and released only when
            // this Callable is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same type filter and showOrder sort as observeTagsByType, but delivered page by page through
     * Room's LimitOffsetPagingSource.
     */
    @Override
    public PagingSource<Integer, NamedTag> pageTagsByType(NamedTag.TagType tagType) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NamedTags_R5 WHERE tagType = ? order by showOrder", 1);
        _statement.bindLong(1, EnumConverter.INSTANCE.fromTagType(tagType));
        // The paging source runs the bound query in LIMIT/OFFSET slices and watches NamedTags_R5
        // so the pages can be invalidated after writes.
        return new androidx.room.paging.LimitOffsetPagingSource<NamedTag>(_statement, this.database, "NamedTags_R5") {

            @Override
            protected List<NamedTag> convertRows(Cursor cursor) {
                String _tmpTagName;
                int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(cursor, "tagName");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "tagType");
                int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
                int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "tagPriority");
                int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                List<NamedTag> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long _tmpTagId = cursor.getLong(_cursorIndexOfTagId);
                    if (cursor.isNull(_cursorIndexOfTagName)) {
                        _tmpTagName = null;
                    } else {
                        _tmpTagName = cursor.getString(_cursorIndexOfTagName);
                    }
                    NamedTag.TagType _tmpType = EnumConverter.INSTANCE.toTagType(cursor.getInt(_cursorIndexOfType));
                    String _tmpMetadata = cursor.isNull(_cursorIndexOfMetadata) ? null : cursor.getString(_cursorIndexOfMetadata);
                    NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, cursor.getLong(_cursorIndexOfShowOrder), cursor.getInt(_cursorIndexOfPriority));
                    namedTag.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
                    _result.add(namedTag);
                }
                return _result;
            }
        };
    }

    /**
     * One-shot, blocking read of all tags of a type sorted by showOrder; an empty table gives an
     * empty list.
     */
    @Override
    public List<NamedTag> listTagsByType(NamedTag.TagType tagType) {
        List<NamedTag> list;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NamedTags_R5 WHERE tagType = ? order by showOrder", 1);
        _statement.bindLong(1, EnumConverter.INSTANCE.fromTagType(tagType));
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // it throws instead of running the query.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
            // The loop ends only when moveToNext() returns false, so every row is read before the
            // list is returned.
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
                NamedTag.TagType _tmpType = EnumConverter.INSTANCE.toTagType(_cursor.getInt(_cursorIndexOfType));
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                _result.add(namedTag);
            }
            return list;
        } finally {
            _cursor.close();
            // Released after the cursor is closed because this statement, unlike the LiveData
            // ones, is used for just this one call.
            _statement.release();
        }
    }

    // Each entry is "tagName@tagType"
    @Override
    public List<String> listTagNames() {
        // Builds each entry in SQL from the name and the stored integer type, for example tagName
        // News with stored type 2 gives "News@2".
        List<String> list;
        // Concatenating with a NULL tagName yields NULL in SQLite, so such a row shows up as a
        // null entry in the list.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT tagName|| '@' || tagType FROM NamedTags_R5", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                // Read by position 0 because the single result column has no alias to look up by
                // name.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData of the tags whose tagUUID is in ids, sorted by showOrder; the id set is fixed when
     * this is called.
     */
    @Override
    public LiveData<List<NamedTag>> observeTagsByIds(Collection<Long> ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM NamedTags_R5 WHERE tagUUID in (");
        int _inputSize = ids.size();
        // One placeholder per id, so three ids give "in (?,?,?)" and are bound at indexes 1, 2 and
        // 3 by the loop below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") order by showOrder");
        // The argument count must equal the placeholder count, so it is the same ids.size() used
        // just above.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null id is bound as NULL, which never equals any tagUUID under IN, so it matches
            // no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"NamedTags_R5"}, false, new Callable<List<NamedTag>>() {

            @Override
            public List<NamedTag> call() {
                Cursor _cursor = DBUtil.query(NamedTagRoomDao.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
                    int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
                    int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
                    int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                    int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
                    int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpTagName;
                        long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                        if (_cursor.isNull(_cursorIndexOfTagName)) {
                            _tmpTagName = null;
                        } else {
                            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
                        }
                        NamedTag.TagType _tmpType = EnumConverter.INSTANCE.toTagType(_cursor.getInt(_cursorIndexOfType));
                        String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                        NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                        namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                        _result.add(namedTag);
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

    /**
     * Blocking form of observeTagsByIds: the same IN query and binding, read once and returned as
     * a list; an id with no row is simply absent.
     */
    @Override
    public List<NamedTag> listTagsByIds(Collection<Long> ids) {
        List<NamedTag> list;
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM NamedTags_R5 WHERE tagUUID in (");
        int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") order by showOrder");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
                NamedTag.TagType _tmpType = EnumConverter.INSTANCE.toTagType(_cursor.getInt(_cursorIndexOfType));
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                _result.add(namedTag);
            }
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the one tag with this tagUUID, or null when no row has it.
     */
    @Override
    public NamedTag getNamedTag(long tagId) {
        NamedTag namedTag;
        // limit 1 stops the read after the first match, so at most one row is ever returned.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NamedTags_R5 WHERE tagUUID = ? limit 1", 1);
        _statement.bindLong(1, tagId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            // moveToFirst() is false on an empty result, which is the only path that returns null;
            // the finally still closes the cursor and releases the statement.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
            String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
            NamedTag.TagType _tmpType = EnumConverter.INSTANCE.toTagType(_cursor.getInt(_cursorIndexOfType));
            String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
            namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
            namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
            return namedTag;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Tags of one type whose tagPriority is strictly above priority, highest priority first and
     * then by showOrder; for example priority 0 keeps only tags with tagPriority 1 or more.
     */
    @Override
    public List<NamedTag> listTagsLimited(NamedTag.TagType tagType, int priority) {
        List<NamedTag> list;
        // The two placeholders are the type and the priority bound, filled in that order below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NamedTags_R5 WHERE tagType = ? and tagPriority > ? order by tagPriority desc, showOrder", 2);
        _statement.bindLong(1, EnumConverter.INSTANCE.fromTagType(tagType));
        _statement.bindLong(2, priority);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
                NamedTag.TagType _tmpType = EnumConverter.INSTANCE.toTagType(_cursor.getInt(_cursorIndexOfType));
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                _result.add(namedTag);
            }
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // filterType 0 lists every tag of the type, 1 keeps only names containing tagNameFilter
    @Override
    public PagingSource<Integer, NamedTag> pageTags(NamedTag.TagType tagType, int filterType, String tagNameFilter) {
        // With filterType 1 a null tagNameFilter makes the LIKE pattern NULL, so no row matches;
        // any filterType other than 0 or 1 makes the whole condition false and the page is empty.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NamedTags_R5 WHERE tagType = ? and (? = 0 OR (? = 1 and tagName LIKE '%' || ? || '%')) order by showOrder", 4);
        _statement.bindLong(1, EnumConverter.INSTANCE.fromTagType(tagType));
        // filterType appears twice in the SQL, and each placeholder needs its own bind, so it is
        // bound at both 2 and 3.
        _statement.bindLong(2, filterType);
        _statement.bindLong(3, filterType);
        // The filter text is used inside a LIKE pattern, so any % or _ it contains acts as a
        // wildcard, and SQLite's LIKE ignores case for ASCII letters by default.
        if (tagNameFilter == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, tagNameFilter);
        }
        // Paged through Room's LimitOffsetPagingSource just like pageTagsByType, with the name
        // filter added to the query.
        return new androidx.room.paging.LimitOffsetPagingSource<NamedTag>(_statement, this.database, "NamedTags_R5") {

            @Override
            protected List<NamedTag> convertRows(Cursor cursor) {
                String _tmpTagName;
                int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(cursor, "tagName");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "tagType");
                int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
                int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "tagPriority");
                int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                List<NamedTag> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long _tmpTagId = cursor.getLong(_cursorIndexOfTagId);
                    if (cursor.isNull(_cursorIndexOfTagName)) {
                        _tmpTagName = null;
                    } else {
                        _tmpTagName = cursor.getString(_cursorIndexOfTagName);
                    }
                    NamedTag.TagType _tmpType = EnumConverter.INSTANCE.toTagType(cursor.getInt(_cursorIndexOfType));
                    String _tmpMetadata = cursor.isNull(_cursorIndexOfMetadata) ? null : cursor.getString(_cursorIndexOfMetadata);
                    NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, cursor.getLong(_cursorIndexOfShowOrder), cursor.getInt(_cursorIndexOfPriority));
                    namedTag.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
                    _result.add(namedTag);
                }
                return _result;
            }
        };
    }

    // Matches entries of the form "tagName@tagType"
    @Override
    public List<NamedTag> listTagsByNames(List<String> nameTypes) {
        // Each entry must use the stored integer form of the type, as listTagNames() produces, or
        // it matches nothing; the results have no ORDER BY, so their order is not defined.
        List<NamedTag> list;
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The same concatenation as listTagNames(), so a row with a NULL tagName can never match
        // any entry.
        _stringBuilder.append("SELECT * FROM NamedTags_R5 WHERE tagName|| '@' || tagType in (");
        int _inputSize = nameTypes.size();
        // One placeholder per entry, bound in the list's iteration order by the loop below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (String _item : nameTypes) {
            // A null entry is bound as NULL and matches no row under IN.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
                NamedTag.TagType _tmpType = EnumConverter.INSTANCE.toTagType(_cursor.getInt(_cursorIndexOfType));
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                _result.add(namedTag);
            }
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * All tags of one type, like listTagsByType, but sorted by tagPriority descending first and by
     * showOrder only among equal priorities.
     */
    @Override
    public List<NamedTag> listTagsOfType(NamedTag.TagType tagType) {
        List<NamedTag> list;
        // Unlike listTagsLimited there is no priority bound, so tags of every priority are
        // returned.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NamedTags_R5 WHERE tagType = ? order by tagPriority desc, showOrder", 1);
        _statement.bindLong(1, EnumConverter.INSTANCE.fromTagType(tagType));
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
                NamedTag.TagType _tmpType = EnumConverter.INSTANCE.toTagType(_cursor.getInt(_cursorIndexOfType));
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                _result.add(namedTag);
            }
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one tag with insert-or-replace inside its own transaction and returns the row id
     * SQLite reports.
     */
    @Override
    public long insertNamedTag(NamedTag mediaTag) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long k = this.insertOrReplaceAdapter.insertAndReturnId(mediaTag);
            this.database.setTransactionSuccessful();
            return k;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes through the same insert-or-replace adapter as insertNamedTag, so a tag with no stored
     * row is inserted rather than skipped.
     */
    @Override
    public long updateNamedTag(NamedTag mediaTag) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Under REPLACE, a conflicting stored row is deleted and the new one inserted, and the
            // returned value is the new row's id.
            long j = this.insertOrReplaceAdapter.insertAndReturnId(mediaTag);
            this.database.setTransactionSuccessful();
            return j;
        } finally {
            this.database.endTransaction();
        }
    }
}
