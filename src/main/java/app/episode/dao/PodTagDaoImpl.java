/*
 * Manages PodTags_R4 link rows, each pairing a numeric tagUUID with a podUUID and a tagShowOrder,
 * and reads the NamedTags_R5 tags reached through those links. The constructor builds an insert
 * adapter, an update adapter keyed on the podUUID and tagUUID pair, and three shared statements.
 * Each write binds its arguments, runs in its own transaction on __db, and returns any shared
 * statement in a finally block. Reads map cursor rows to TagItem or NamedTag; some join Pod_R6 to
 * keep only subscribed podcasts. The two LiveData methods let Room's invalidation tracker rerun
 * their query whenever the tables they observe change.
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
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.TagItem;
import androidx.sqlite.db.SupportSQLiteStatement;
import msa.apps.podcastplayer.playlist.NamedTag;

public final class PodTagDaoImpl implements PlaylistEpisodeDao2 {
    /**
     * Database that all statements compile against and all transactions run on; the anonymous
     * adapters and callables below use it too.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter for TagItem; insertPlaylistEpisodes uses it to write a whole collection in
     * one call.
     */
    private final EntityInsertionAdapter<TagItem> __insertionAdapterOfTagItem;

    /**
     * Update adapter that finds a row by its podUUID and tagUUID pair.
     */
    private final EntityDeletionOrUpdateAdapter<TagItem> __updateAdapterOfTagItem;

    /**
     * Shared statements are compiled on first acquire and then reused, so every acquire below is
     * paired with a release in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdatePodUuid;

    /**
     * Shared statement for deleteByPlaylist, bound with one tagUUID.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTag;

    /**
     * Shared statement for deleteTagOfPodcast; tagUUID is bound first and podUUID second.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTagFromPod;

    public PodTagDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTagItem = new EntityInsertionAdapter<TagItem>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE skips any TagItem that breaks a uniqueness constraint, so the batch
                // does not throw and the existing row keeps its tagShowOrder.
                return "INSERT OR IGNORE INTO `PodTags_R4` (`tagUUID`,`podUUID`,`tagShowOrder`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TagItem entity) {
                // Binding order must follow the column list: tagUUID from getTagUID, podUUID from
                // itemUUID, and tagShowOrder from getShowOrder.
                statement.bindLong(1, entity.getTagUID());
                if (entity.itemUUID == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.itemUUID);
                }
                statement.bindLong(3, entity.getShowOrder());
            }
        };
        this.__updateAdapterOfTagItem = new EntityDeletionOrUpdateAdapter<TagItem>(__db) {
            @Override
            public String createQuery() {
                // The SET values for tagUUID and podUUID equal the WHERE key, so in effect only
                // tagShowOrder of the matched link changes. OR ABORT makes a violation throw,
                // which rolls back the caller's transaction.
                return "UPDATE OR ABORT `PodTags_R4` SET `tagUUID` = ?,`podUUID` = ?,`tagShowOrder` = ? WHERE `podUUID` = ? AND `tagUUID` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TagItem entity) {
                statement.bindLong(1, entity.getTagUID());
                if (entity.itemUUID == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.itemUUID);
                }
                statement.bindLong(3, entity.getShowOrder());
                // Parameters 4 and 5 repeat itemUUID and getTagUID for the WHERE clause; a null
                // itemUUID binds NULL there, which matches no row.
                if (entity.itemUUID == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.itemUUID);
                }
                statement.bindLong(5, entity.getTagUID());
            }
        };
        this.__preparedStmtOfUpdatePodUuid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // updateTagName uses this to move every link of one podUUID onto another.
                return "UPDATE PodTags_R4 SET podUUID = ? where podUUID = ?";
            }
        };
        this.__preparedStmtOfDeleteTag = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every link of one tag, across all podcasts.
                return "DELETE FROM PodTags_R4 WHERE tagUUID = ?";
            }
        };
        this.__preparedStmtOfDeleteTagFromPod = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes a single tag from a single podcast.
                return "DELETE FROM PodTags_R4 WHERE tagUUID = ? AND podUUID = ?";
            }
        };
    }

    @Override
    public void insertPlaylistEpisodes(final Collection<TagItem> episodes) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All items are inserted in one transaction, so they commit together; conflicting
            // items are skipped by OR IGNORE rather than failing the batch.
            this.__insertionAdapterOfTagItem.insert(episodes);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites podUUID from oldUUID to newUUID on every link row, leaving tagUUID and tagShowOrder
     * unchanged, so each tag of the old podcast ends up on the new one. Parameter 1 is the SET
     * value and parameter 2 the WHERE value, which is why newUUID is bound first.
     */
    @Override
    public void updateTagName(final String oldUUID, final String newUUID) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePodUuid.acquire();
        if (newUUID == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, newUUID);
        }
        if (oldUUID == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, oldUUID);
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

    @Override
    public void updatePlaylistEpisodes(final List<TagItem> episodes) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the update once per item inside this transaction. If any item
            // throws under OR ABORT, setTransactionSuccessful is skipped, and the updates already
            // made to earlier items roll back as well.
            this.__updateAdapterOfTagItem.handleMultiple(episodes);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<TagItem>> getAllPlaylistEpisodesLiveData() {
        // Selects every link row ordered by podUUID; the columns are aliased to their plain names
        // and read by position below.
        final String _sql = "SELECT `PodTags_R4`.`tagUUID` AS `tagUUID`, `PodTags_R4`.`podUUID` AS `podUUID`, `PodTags_R4`.`tagShowOrder` AS `tagShowOrder` FROM PodTags_R4 order by podUUID";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room reruns call whenever PodTags_R4 changes while the LiveData is observed, and each
        // rerun reuses the same _statement.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"PodTags_R4"}, false, new Callable<List<TagItem>>() {
            @Override
            public List<TagItem> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Positions 0, 1 and 2 follow the SELECT order: tagUUID, podUUID and
                    // tagShowOrder.
                    final List<TagItem> _result = new ArrayList<TagItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TagItem _item;
                        _item = new TagItem();
                        final long _tmpTagUID;
                        _tmpTagUID = _cursor.getLong(0);
                        _item.setTagUID(_tmpTagUID);
                        final String _tmpItemUUID;
                        if (_cursor.isNull(1)) {
                            _tmpItemUUID = null;
                        } else {
                            _tmpItemUUID = _cursor.getString(1);
                        }
                        _item.itemUUID = _tmpItemUUID;
                        final long _tmpShowOrder;
                        _tmpShowOrder = _cursor.getLong(2);
                        _item.setShowOrder(_tmpShowOrder);
                        _result.add(_item);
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
    public void deleteTagOfPodcast(final long tagUUID, final String podUUID) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteTagFromPod.acquire();
        _stmt.bindLong(1, tagUUID);
        if (podUUID == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, podUUID);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteTagFromPod.release(_stmt);
        }
    }

    /**
     * Deletes every link of each listed podcast. The IN list varies in length, so the SQL is built
     * and compiled per call; for example, two UUIDs give DELETE FROM PodTags_R4 WHERE podUUID in
     * (?,?).
     */
    @Override
    public void deletePlaylistEpisodes(final List<String> podUUID) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM PodTags_R4 WHERE podUUID in (");
        final int _inputSize = podUUID.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // Placeholders are 1-based and follow the list's iteration order.
        int _argIndex = 1;
        for (String _item : podUUID) {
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
    public List<TagItem> getPlaylistEpisodes(final long tagUUID) {
        // Joins one tag's links with Pod_R6 and keeps only podcasts whose subscribe is 1. Rows
        // sort by pinTopOrder, highest first, then by tagShowOrder ascending. distinct drops
        // duplicate rows when more than one Pod_R6 row shares a podUUID.
        final String _sql = "SELECT distinct PodTags_R4.* FROM PodTags_R4, Pod_R6 WHERE PodTags_R4.tagUUID = ?  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1 order by Pod_R6.pinTopOrder desc, PodTags_R4.tagShowOrder asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, tagUUID);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // PodTags_R4.* has no fixed column order here, so each index is looked up by name; a
            // missing column throws.
            final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            final int _cursorIndexOfItemUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tagShowOrder");
            final List<TagItem> _result = new ArrayList<TagItem>(_cursor.getCount());
            // Each row becomes a new TagItem with tagUUID, podUUID into itemUUID, and
            // tagShowOrder, appended in query order.
            while (_cursor.moveToNext()) {
                final TagItem _item;
                _item = new TagItem();
                final long _tmpTagUID;
                _tmpTagUID = _cursor.getLong(_cursorIndexOfTagUUID);
                _item.setTagUID(_tmpTagUID);
                final String _tmpItemUUID;
                if (_cursor.isNull(_cursorIndexOfItemUUID)) {
                    _tmpItemUUID = null;
                } else {
                    _tmpItemUUID = _cursor.getString(_cursorIndexOfItemUUID);
                }
                _item.itemUUID = _tmpItemUUID;
                final long _tmpShowOrder;
                _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
                _item.setShowOrder(_tmpShowOrder);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<TagItem> getEpisodesOfPlaylist(final long tagUUID) {
        // Uses the same join and filter as getPlaylistEpisodes, but tagShowOrder runs descending
        // within each pinTopOrder. For example, links with orders 1, 2 and 3 under equal
        // pinTopOrder come back as 3, 2, 1.
        final String _sql = "SELECT distinct PodTags_R4.* FROM PodTags_R4, Pod_R6 WHERE PodTags_R4.tagUUID = ?  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1 order by Pod_R6.pinTopOrder desc, PodTags_R4.tagShowOrder desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, tagUUID);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            final int _cursorIndexOfItemUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "tagShowOrder");
            final List<TagItem> _result = new ArrayList<TagItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TagItem _item;
                _item = new TagItem();
                final long _tmpTagUID;
                _tmpTagUID = _cursor.getLong(_cursorIndexOfTagUUID);
                _item.setTagUID(_tmpTagUID);
                final String _tmpItemUUID;
                if (_cursor.isNull(_cursorIndexOfItemUUID)) {
                    _tmpItemUUID = null;
                } else {
                    _tmpItemUUID = _cursor.getString(_cursorIndexOfItemUUID);
                }
                _item.itemUUID = _tmpItemUUID;
                final long _tmpShowOrder;
                _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
                _item.setShowOrder(_tmpShowOrder);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NamedTag> getNamedTagsByUUID(final String podUUID) {
        // Returns the NamedTags_R5 rows linked to one podUUID through PodTags_R4, sorted by
        // tagName ignoring case, so apple sorts before Banana. distinct keeps one row per tag when
        // several link rows match it. A null podUUID returns an empty list.
        final String _sql = "SELECT distinct NamedTags_R5.* FROM NamedTags_R5, PodTags_R4 Where NamedTags_R5.tagUUID=PodTags_R4.tagUUID AND PodTags_R4.podUUID = ?  Order by NamedTags_R5.tagName COLLATE NOCASE asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (podUUID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, podUUID);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name because NamedTags_R5.* gives no fixed order; a missing
            // column throws.
            final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
            final int _cursorIndexOfTagType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
            final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final List<NamedTag> _result = new ArrayList<NamedTag>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NamedTag _item;
                final long _tmpTagUUID;
                _tmpTagUUID = _cursor.getLong(_cursorIndexOfTagUUID);
                final String _tmpTagName;
                if (_cursor.isNull(_cursorIndexOfTagName)) {
                    _tmpTagName = null;
                } else {
                    _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
                }
                // tagType is stored as an integer and turned back into the enum by
                // EnumConverter.toTagType.
                final NamedTag.TagType _tmpTagType;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfTagType);
                _tmpTagType = EnumConverter.INSTANCE.toTagType(_tmp);
                final String _tmpMetadata;
                if (_cursor.isNull(_cursorIndexOfMetadata)) {
                    _tmpMetadata = null;
                } else {
                    _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
                }
                final long _tmpMShowOrder;
                _tmpMShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
                final int _tmpMPriority;
                _tmpMPriority = _cursor.getInt(_cursorIndexOfPriority);
                // The constructor takes six fields, and timeStamp is set afterwards because it is
                // not among them.
                _item = new NamedTag(_tmpTagUUID,_tmpTagName,_tmpTagType,_tmpMetadata,_tmpMShowOrder,_tmpMPriority);
                final long _tmpMTimeStamp;
                _tmpMTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpMTimeStamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByPlaylist(final long tagUUID) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteTag.acquire();
        _stmt.bindLong(1, tagUUID);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteTag.release(_stmt);
        }
    }

    @Override
    public LiveData<List<NamedTag>> getNamedTagsLiveData(final String podUUID) {
        final String _sql = "SELECT distinct NamedTags_R5.* FROM NamedTags_R5, PodTags_R4 Where NamedTags_R5.tagUUID=PodTags_R4.tagUUID AND PodTags_R4.podUUID = ?  Order by NamedTags_R5.tagName COLLATE NOCASE asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (podUUID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, podUUID);
        }
        // Observes both NamedTags_R5 and PodTags_R4, so changing a tag or adding or removing a
        // link reruns the query; the row mapping matches getNamedTagsByUUID.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"NamedTags_R5","PodTags_R4"}, false, new Callable<List<NamedTag>>() {
            @Override
            public List<NamedTag> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
                    final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
                    final int _cursorIndexOfTagType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
                    final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
                    final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final List<NamedTag> _result = new ArrayList<NamedTag>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NamedTag _item;
                        final long _tmpTagUUID;
                        _tmpTagUUID = _cursor.getLong(_cursorIndexOfTagUUID);
                        final String _tmpTagName;
                        if (_cursor.isNull(_cursorIndexOfTagName)) {
                            _tmpTagName = null;
                        } else {
                            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
                        }
                        final NamedTag.TagType _tmpTagType;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTagType);
                        _tmpTagType = EnumConverter.INSTANCE.toTagType(_tmp);
                        final String _tmpMetadata;
                        if (_cursor.isNull(_cursorIndexOfMetadata)) {
                            _tmpMetadata = null;
                        } else {
                            _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
                        }
                        final long _tmpMShowOrder;
                        _tmpMShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
                        final int _tmpMPriority;
                        _tmpMPriority = _cursor.getInt(_cursorIndexOfPriority);
                        _item = new NamedTag(_tmpTagUUID, _tmpTagName, _tmpTagType,_tmpMetadata,_tmpMShowOrder,_tmpMPriority);
                        final long _tmpMTimeStamp;
                        _tmpMTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        _item.setTimeStamp(_tmpMTimeStamp);
                        _result.add(_item);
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
    public List<String> getUUIDsOfIds(final Collection<Long> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT distinct podUUID FROM PodTags_R4 WHERE tagUUID in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item: ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The check comes after binding, since binding touches only the statement and not the
        // database.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item_1;
                // A NULL podUUID in the table is added to the list as null.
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
     * Room asks for the type converters this DAO needs; none are listed, because conversions call
     * EnumConverter directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
