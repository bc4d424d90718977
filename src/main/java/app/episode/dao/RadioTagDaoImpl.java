/*
 * Manages the RadioTags_R3 link rows that attach numeric tag ids to radio UUIDs with a display
 * order, and reads the matching NamedTags_R5 entries for a radio. Writes go through several
 * routes: an insertion adapter that ignores conflicting rows, an update adapter keyed on the radio
 * and tag pair, two reusable delete statements, and one delete built per call for a list of
 * radios. Each write runs in its own transaction. The two tag-id lookups join Radio_R3 to keep
 * only subscribed radios and differ only in sort direction. observeTags exposes the whole table as
 * LiveData that refreshes on any change to RadioTags_R3.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.TagRecord;
import msa.apps.podcastplayer.playlist.NamedTag;

public final class RadioTagDaoImpl implements PlaylistTagDao {
  private final RoomDatabase db;

  /**
   * INSERT OR IGNORE skips any row that conflicts on a unique or primary key, so re-inserting an
   * existing link keeps the stored showOrder instead of overwriting it.
   */
  private final EntityInsertionAdapter<TagRecord> insertAdapter;

  /**
   * Matches rows on the radioUUID and tagUUID pair. Because the SET values come from the same
   * entity as the WHERE values, only showOrder actually changes.
   */
  private final EntityDeletionOrUpdateAdapter<TagRecord> updateAdapter;

  /**
   * Removes the link from every radio to one tag id.
   */
  private final SharedSQLiteStatement deleteTagStatement;

  /**
   * Removes the link between one tag id and one radio only.
   */
  private final SharedSQLiteStatement deleteTagForRadioStatement;

  public RadioTagDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter<TagRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `RadioTags_R3` (`tagUUID`,`radioUUID`,`showOrder`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagRecord entity) {
        stmt.bindLong(1, entity.getTagUID());
        if (entity.itemUUID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.itemUUID);
        }
        stmt.bindLong(3, entity.getShowOrder());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TagRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `RadioTags_R3` SET `tagUUID` = ?,`radioUUID` = ?,`showOrder` = ? WHERE `radioUUID` = ? AND `tagUUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagRecord entity) {
        stmt.bindLong(1, entity.getTagUID());
        if (entity.itemUUID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.itemUUID);
        }
        stmt.bindLong(3, entity.getShowOrder());
        // Parameters 4 and 5 repeat itemUUID and tagUID for the WHERE clause. A null itemUUID
        // binds NULL there, and radioUUID = NULL is never true, so such an entity updates nothing.
        if (entity.itemUUID == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.itemUUID);
        }
        stmt.bindLong(5, entity.getTagUID());
      }
    };
    this.deleteTagStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RadioTags_R3 WHERE tagUUID = ?";
        return _query;
      }
    };
    this.deleteTagForRadioStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RadioTags_R3 WHERE tagUUID = ? AND radioUUID = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because the only enum mapping here, for the tag type in getNamedTags,
   * calls EnumConverter.INSTANCE directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertTags(final Collection<TagRecord> tags) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Inserts each record in turn inside one transaction, so a failure part-way rolls back the
      // whole batch.
      insertAdapter.insert(tags);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateTags(final List<TagRecord> tags) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the update once per record and its count of changed rows is discarded.
      // A conflict under UPDATE OR ABORT throws, and endTransaction then rolls back the earlier
      // updates as well.
      updateAdapter.handleMultiple(tags);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<List<TagRecord>> observeTags() {
    // The aliased columns fix the order tagUUID, radioUUID, showOrder, which the mapper reads by
    // position 0, 1 and 2. Rows arrive grouped by radioUUID.
    final String _sql = "SELECT `RadioTags_R3`.`tagUUID` AS `tagUUID`, `RadioTags_R3`.`radioUUID` AS `radioUUID`, `RadioTags_R3`.`showOrder` AS `showOrder` FROM RadioTags_R3 order by radioUUID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The acquired statement lives as long as the callable, because every invalidation of
    // RadioTags_R3 re-runs the same query.
    return db.getInvalidationTracker().createLiveData(new String[]{"RadioTags_R3"},false,new Callable<List<TagRecord>>() {
      @Override
      public List<TagRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<TagRecord> _result = new ArrayList<TagRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagRecord _item;
            // TagRecord is filled through setters and its public itemUUID field rather than
            // through a constructor.
            _item = new TagRecord();
            final long _tmpTagUUID;
            _tmpTagUUID = _cursor.getLong(0);
            _item.setTagUID(_tmpTagUUID);
            if (_cursor.isNull(1)) {
              _item.itemUUID = null;
            } else {
              _item.itemUUID = _cursor.getString(1);
            }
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

      // the query is released once the LiveData source is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteTag(final long tagUUID, final String radioUUID) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteTagForRadioStatement.acquire();
    _stmt.bindLong(1, tagUUID);
    // A null radioUUID binds SQL NULL, and radioUUID = NULL is never true, so the call then
    // deletes nothing.
    if (radioUUID == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, radioUUID);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteTagForRadioStatement.release(_stmt);
    }
  }

  @Override
  public void deleteTags(final List<String> radioUUIDs) {
    db.assertNotSuspendingTransaction();
    // The IN list needs one placeholder per UUID, so this statement is built and compiled on each
    // call instead of being shared. For example, three UUIDs give in (?,?,?), bound at indexes 1
    // to 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM RadioTags_R3 WHERE radioUUID in (");
    final int _inputSize = radioUUIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    // Binding follows the list's iteration order, so values match the placeholders one to one. A
    // null entry binds NULL, which matches no row.
    for (String _item : radioUUIDs) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<TagRecord> getTagsByPlaylist(final long tagUUID) {
    // The comma join to Radio_R3 keeps only links whose radio has subscribe = 1. DISTINCT
    // collapses identical result rows, such as those a radioUUID matching several Radio_R3 rows
    // would produce. Results run from lowest to highest showOrder.
    final String _sql = "SELECT distinct RadioTags_R3.* FROM RadioTags_R3, Radio_R3 WHERE RadioTags_R3.tagUUID = ?  AND Radio_R3.radioUUID = RadioTags_R3.radioUUID AND Radio_R3.subscribe = 1 order by RadioTags_R3.showOrder asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // RadioTags_R3.* does not fix column positions, so indexes are found by name.
      final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
      final int _cursorIndexOfItemUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final List<TagRecord> _result = new ArrayList<TagRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagRecord _item;
        _item = new TagRecord();
        final long _tmpTagUUID;
        _tmpTagUUID = _cursor.getLong(_cursorIndexOfTagUUID);
        _item.setTagUID(_tmpTagUUID);
        if (_cursor.isNull(_cursorIndexOfItemUUID)) {
          _item.itemUUID = null;
        } else {
          _item.itemUUID = _cursor.getString(_cursorIndexOfItemUUID);
        }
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
  public List<TagRecord> getTagsByFeed(final long tagUUID) {
    // Uses the same join and filter as getTagsByPlaylist but sorts showOrder descending, so orders
    // 1, 2, 3 come back as 3, 2, 1.
    final String _sql = "SELECT distinct RadioTags_R3.* FROM RadioTags_R3, Radio_R3 WHERE RadioTags_R3.tagUUID = ?  AND Radio_R3.radioUUID = RadioTags_R3.radioUUID AND Radio_R3.subscribe = 1 order by RadioTags_R3.showOrder desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
      final int _cursorIndexOfItemUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final List<TagRecord> _result = new ArrayList<TagRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagRecord _item;
        _item = new TagRecord();
        final long _tmpTagUUID;
        _tmpTagUUID = _cursor.getLong(_cursorIndexOfTagUUID);
        _item.setTagUID(_tmpTagUUID);
        if (_cursor.isNull(_cursorIndexOfItemUUID)) {
          _item.itemUUID = null;
        } else {
          _item.itemUUID = _cursor.getString(_cursorIndexOfItemUUID);
        }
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
  public List<NamedTag> getNamedTags(final String radioUUID) {
    // Returns each named tag linked to the radio once, sorted by name ignoring case, so apple
    // comes before Banana. A null radioUUID binds NULL and yields an empty list.
    final String _sql = "SELECT distinct NamedTags_R5.* FROM NamedTags_R5, RadioTags_R3 Where NamedTags_R5.tagUUID=RadioTags_R3.tagUUID AND RadioTags_R3.radioUUID = ?  Order by NamedTags_R5.tagName COLLATE NOCASE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (radioUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, radioUUID);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
      final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
      final int _cursorIndexOfTagType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfTagPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final List<NamedTag> _result = new ArrayList<NamedTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        // tagType is stored as an int and mapped back to NamedTag.TagType by EnumConverter.
        _tmpTagType = EnumConverter.INSTANCE.toTagType(_tmp);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        final long _tmpShowOrder;
        _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        final int _tmpTagPriority;
        _tmpTagPriority = _cursor.getInt(_cursorIndexOfTagPriority);
        // The constructor takes no timestamp, so timeStamp is set afterwards from its own column.
        _item = new NamedTag(_tmpTagUUID,_tmpTagName,_tmpTagType,_tmpMetadata,_tmpShowOrder,_tmpTagPriority);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
