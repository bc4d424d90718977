/*
 * Stores, reads, deletes and watches alarm rows in the Alarms_R3 table through a Room database
 * handed in at construction. The constructor prepares one insertion adapter and two reusable
 * shared statements. Each write method runs its statement inside a begin, mark-successful, end
 * transaction, and shared statements are released in a finally block so the next caller can reuse
 * them. Reads map each cursor row to an AlarmItem, converting the type and repeat-day columns
 * through EnumConverter and the enabled flag from a 0/1 integer. observeItems wraps the same
 * ordered query as getAllItems in LiveData that re-runs whenever Alarms_R3 changes.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;

import app.alarms.AlarmItem;
import app.alarms.AlarmItemType;
import app.alarms.AlarmRepeatDay;
import app.episode.convert.EnumConverter;

public final class AlarmDaoImpl implements TrackDao {
  private final RoomDatabase db;

  /**
   * Writes a whole AlarmItem with INSERT OR REPLACE, so a row that conflicts on a unique or
   * primary key is replaced rather than rejected.
   */
  private final EntityInsertionAdapter<AlarmItem> insertAdapter;

  /**
   * The query has no WHERE clause, so one execution sets alarmEnabled on every row of the table at
   * once.
   */
  private final SharedSQLiteStatement enableStatement;

  /**
   * Deletes the rows whose alarmUUID equals the single bound id.
   */
  private final SharedSQLiteStatement deleteStatement;

  public AlarmDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter<AlarmItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Alarms_R3` (`alarmUUID`,`alarmType`,`alarmSourceName`,`alarmSourceUUID`,`alarmHour`,`alarmMin`,`alarmRepeat`,`alarmEnabled`,`alarmOneTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmItem entity) {
        // Parameter indexes 1 to 9 follow the column list in createQuery one to one, so reordering
        // either side requires changing the other.
        stmt.bindLong(1, entity.getAlarmUUID());
        // The source type is stored as the long that EnumConverter returns, and getItem and the
        // list readers turn it back with toSourceType.
        final long _tmp = EnumConverter.INSTANCE.fromSourceType(entity.getSourceType());
        stmt.bindLong(2, _tmp);
        if (entity.getSourceName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getSourceName());
        }
        if (entity.getSourceUUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSourceUUID());
        }
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        // The repeat-day set is packed into one long by fromWeekdays and unpacked by toWeekdays on
        // read, so both conversions must stay in step.
        final long _tmp_1 = EnumConverter.INSTANCE.fromWeekdays(entity.getRepeats());
        stmt.bindLong(7, _tmp_1);
        // Booleans are stored as 1 or 0, and the readers treat any nonzero value as true.
        final int _tmp_2 = entity.getEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        stmt.bindLong(9, entity.getOneTimeDate());
      }
    };
    this.enableStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Alarms_R3 SET alarmEnabled= ?";
        return _query;
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Alarms_R3 WHERE alarmUUID = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because the enum mappings call EnumConverter.INSTANCE directly instead
   * of relying on registered converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setSyncEnabled(final boolean isEnabled) {
    // Guards against calling this blocking method from within a suspending Room transaction.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = enableStatement.acquire();
    // true binds 1 and false binds 0, so setSyncEnabled(false) switches off every alarm in the
    // table, not just one.
    final int _tmp = isEnabled ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back unless setTransactionSuccessful was reached, so an exception
      // from the update leaves the table unchanged. The shared statement is released here in every
      // case so later calls can acquire it again.
      db.endTransaction();
      enableStatement.release(_stmt);
    }
  }

  @Override
  public AlarmItem getItem(final long id) {
    final String _sql = "SELECT * FROM Alarms_R3 where alarmUUID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // SELECT * does not fix column positions, so each index is looked up by name, and a missing
      // column throws instead of reading the wrong field.
      final int _cursorIndexOfAlarmUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmUUID");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmType");
      final int _cursorIndexOfSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSourceName");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSourceUUID");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMin");
      final int _cursorIndexOfRepeats = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmRepeat");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmEnabled");
      final int _cursorIndexOfOneTimeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmOneTime");
      final AlarmItem _result;
      // Only the first row is read. When no row matches, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpAlarmUUID;
        _tmpAlarmUUID = _cursor.getLong(_cursorIndexOfAlarmUUID);
        final AlarmItemType _tmpSourceType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSourceType);
        _tmpSourceType = EnumConverter.INSTANCE.toSourceType(_tmp);
        final String _tmpSourceName;
        if (_cursor.isNull(_cursorIndexOfSourceName)) {
          _tmpSourceName = null;
        } else {
          _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
        }
        final String _tmpSourceUUID;
        if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
          _tmpSourceUUID = null;
        } else {
          _tmpSourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        }
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        final EnumSet<AlarmRepeatDay> _tmpRepeats;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRepeats);
        _tmpRepeats = EnumConverter.INSTANCE.toWeekdays(_tmp_1);
        final boolean _tmpIsEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsEnabled);
        _tmpIsEnabled = _tmp_2 != 0;
        final long _tmpOneTimeDate;
        _tmpOneTimeDate = _cursor.getLong(_cursorIndexOfOneTimeDate);
        _result = new AlarmItem(_tmpAlarmUUID,_tmpSourceType,_tmpSourceName,_tmpSourceUUID,_tmpHour,_tmpMinute,_tmpRepeats,_tmpIsEnabled,_tmpOneTimeDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteItem(final long uuid) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    _stmt.bindLong(1, uuid);
    db.beginTransaction();
    try {
      // Deleting an id that has no row changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AlarmItem>> observeItems() {
    // Columns are listed explicitly in a fixed order, which is why the mapper below reads them by
    // position 0 to 8 rather than by name. Rows come sorted by hour, then minute, so 07:30
    // precedes 07:45, which precedes 08:00.
    final String _sql = "SELECT `Alarms_R3`.`alarmUUID` AS `alarmUUID`, `Alarms_R3`.`alarmType` AS `alarmType`, `Alarms_R3`.`alarmSourceName` AS `alarmSourceName`, `Alarms_R3`.`alarmSourceUUID` AS `alarmSourceUUID`, `Alarms_R3`.`alarmHour` AS `alarmHour`, `Alarms_R3`.`alarmMin` AS `alarmMin`, `Alarms_R3`.`alarmRepeat` AS `alarmRepeat`, `Alarms_R3`.`alarmEnabled` AS `alarmEnabled`, `Alarms_R3`.`alarmOneTime` AS `alarmOneTime` FROM Alarms_R3 order by alarmHour asc , alarmMin asc";
    // Acquired once and reused for every re-run of the query, so it is not released inside call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again whenever Alarms_R3 is invalidated, and the LiveData then emits a
    // fresh list.
    return db.getInvalidationTracker().createLiveData(new String[]{"Alarms_R3"}, false, new Callable<List<AlarmItem>>() {
      @Override
      public List<AlarmItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // The list is pre-sized to the row count, and an empty table yields an empty list rather
          // than null.
          final List<AlarmItem> _result = new ArrayList<AlarmItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmItem _item;
            final long _tmpAlarmUUID;
            _tmpAlarmUUID = _cursor.getLong(0);
            final AlarmItemType _tmpSourceType;
            final int _tmp;
            _tmp = _cursor.getInt(1);
            _tmpSourceType = EnumConverter.INSTANCE.toSourceType(_tmp);
            final String _tmpSourceName;
            if (_cursor.isNull(2)) {
              _tmpSourceName = null;
            } else {
              _tmpSourceName = _cursor.getString(2);
            }
            final String _tmpSourceUUID;
            if (_cursor.isNull(3)) {
              _tmpSourceUUID = null;
            } else {
              _tmpSourceUUID = _cursor.getString(3);
            }
            final int _tmpHour;
            _tmpHour = _cursor.getInt(4);
            final int _tmpMinute;
            _tmpMinute = _cursor.getInt(5);
            final EnumSet<AlarmRepeatDay> _tmpRepeats;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(6);
            _tmpRepeats = EnumConverter.INSTANCE.toWeekdays(_tmp_1);
            final boolean _tmpIsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(7);
            _tmpIsEnabled = _tmp_2 != 0;
            final long _tmpOneTimeDate;
            _tmpOneTimeDate = _cursor.getLong(8);
            _item = new AlarmItem(_tmpAlarmUUID,_tmpSourceType,_tmpSourceName,_tmpSourceUUID,_tmpHour,_tmpMinute,_tmpRepeats,_tmpIsEnabled,_tmpOneTimeDate);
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
  public long insertItem(final AlarmItem item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      final long _result = insertAdapter.insertAndReturnId(item);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<AlarmItem> getAllItems() {
    // Runs the same ordered query as observeItems once and synchronously. The statement is
    // released right after the read because nothing reuses it.
    final String _sql = "SELECT `Alarms_R3`.`alarmUUID` AS `alarmUUID`, `Alarms_R3`.`alarmType` AS `alarmType`, `Alarms_R3`.`alarmSourceName` AS `alarmSourceName`, `Alarms_R3`.`alarmSourceUUID` AS `alarmSourceUUID`, `Alarms_R3`.`alarmHour` AS `alarmHour`, `Alarms_R3`.`alarmMin` AS `alarmMin`, `Alarms_R3`.`alarmRepeat` AS `alarmRepeat`, `Alarms_R3`.`alarmEnabled` AS `alarmEnabled`, `Alarms_R3`.`alarmOneTime` AS `alarmOneTime` FROM Alarms_R3 order by alarmHour asc , alarmMin asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<AlarmItem> _result = new ArrayList<AlarmItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmItem _item;
        final long _tmpAlarmUUID;
        _tmpAlarmUUID = _cursor.getLong(0);
        final AlarmItemType _tmpSourceType;
        final int _tmp;
        _tmp = _cursor.getInt(1);
        _tmpSourceType = EnumConverter.INSTANCE.toSourceType(_tmp);
        final String _tmpSourceName;
        if (_cursor.isNull(2)) {
          _tmpSourceName = null;
        } else {
          _tmpSourceName = _cursor.getString(2);
        }
        final String _tmpSourceUUID;
        if (_cursor.isNull(3)) {
          _tmpSourceUUID = null;
        } else {
          _tmpSourceUUID = _cursor.getString(3);
        }
        final int _tmpHour;
        _tmpHour = _cursor.getInt(4);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(5);
        final EnumSet<AlarmRepeatDay> _tmpRepeats;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(6);
        _tmpRepeats = EnumConverter.INSTANCE.toWeekdays(_tmp_1);
        final boolean _tmpIsEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(7);
        _tmpIsEnabled = _tmp_2 != 0;
        final long _tmpOneTimeDate;
        _tmpOneTimeDate = _cursor.getLong(8);
        _item = new AlarmItem(_tmpAlarmUUID,_tmpSourceType,_tmpSourceName,_tmpSourceUUID,_tmpHour,_tmpMinute,_tmpRepeats,_tmpIsEnabled,_tmpOneTimeDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
