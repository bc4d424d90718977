/*
 * Reads and writes SyncSettings_R1 rows, each pairing a preference key with a timestamp, as
 * PrefEntry objects. getChaptersByIds builds an IN query sized to the requested keys and maps the
 * matching rows. insertChapter stores one entry in a transaction, replacing any row that conflicts
 * on a key.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.db.playhistory.entity.PrefEntry;

public final class SyncSettingsDaoImpl implements ChapterDao {
  private final RoomDatabase db;

  /**
   * INSERT OR REPLACE means a row that conflicts on a unique or primary key is replaced, not
   * rejected.
   */
  private final EntityInsertionAdapter<PrefEntry> insertAdapter;

  public SyncSettingsDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter<PrefEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SyncSettings_R1` (`prefKey`,`timeStamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrefEntry entity) {
        if (entity.prefKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.prefKey);
        }
        stmt.bindLong(2, entity.getTimeStamp());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<PrefEntry> getChaptersByIds(final Collection<String> prefKeys) {
    // The query gets one placeholder per key, so two keys give in (?,?). Keys bind in the
    // collection's iteration order, and a null key binds NULL, which matches nothing.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM SyncSettings_R1 WHERE prefKey in (");
    final int _inputSize = prefKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : prefKeys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // SELECT * does not fix column positions, so both indexes are looked up by name.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "prefKey");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      // Only keys present in the table produce entries, so the list can be shorter than prefKeys,
      // and with no ORDER BY its order is not defined.
      final List<PrefEntry> _result = new ArrayList<PrefEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrefEntry _item_1;
        _item_1 = new PrefEntry();
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _item_1.prefKey = null;
        } else {
          _item_1.prefKey = _cursor.getString(_cursorIndexOfKey);
        }
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item_1.setTimeStamp(_tmpTimeStamp);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertChapter(final PrefEntry setting) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      final long _result = insertAdapter.insertAndReturnId(setting);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }
}
