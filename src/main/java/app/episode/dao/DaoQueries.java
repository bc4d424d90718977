package app.episode.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.util4.IoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared steps of the DAOs over the text feed tables (TextFeedDaoImpl, TextFeedItemDao): every
 * value goes into the SQL as a bound parameter, in the order the placeholders appear.
 */
final class DaoQueries {
  private DaoQueries() {
  }

  /** Binds the arguments from index 1 on: null, String, Boolean (as 1/0) or a whole number. */
  static void bind(SupportSQLiteProgram program, Object... args) {
    int index = 1;
    for (Object arg : args) {
      if (arg == null) {
        program.bindNull(index);
      } else if (arg instanceof String) {
        program.bindString(index, (String) arg);
      } else if (arg instanceof Boolean) {
        program.bindLong(index, ((Boolean) arg) ? 1 : 0);
      } else {
        program.bindLong(index, ((Number) arg).longValue());
      }
      index++;
    }
  }

  /** The SQL with " IN (?,?,...)" appended, one placeholder for each id. */
  static String inList(String sql, int count) {
    final StringBuilder _stringBuilder = new StringBuilder(sql);
    _stringBuilder.append(" IN (");
    StringUtil.appendPlaceholders(_stringBuilder, count);
    _stringBuilder.append(")");
    return _stringBuilder.toString();
  }

  /** The arguments followed by the ids, in the order of inList's SQL. */
  static Object[] withIds(List<String> ids, Object... args) {
    final List<Object> all = new ArrayList<>(args.length + ids.size());
    Collections.addAll(all, args);
    all.addAll(ids);
    return all.toArray();
  }

  /** Runs an UPDATE or DELETE in its own transaction and returns the number of rows changed. */
  static int update(RoomDatabase db, String sql, Object... args) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = db.compileStatement(sql);
    bind(_stmt, args);
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      try {
        db.endTransaction();
      } finally {
        IoUtils.closeQuietly(_stmt);
      }
    }
  }

  static RoomSQLiteQuery query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(_statement, args);
    return _statement;
  }

  /** The first column of every row. */
  static List<String> strings(RoomDatabase db, String sql, Object... args) {
    final RoomSQLiteQuery _statement = query(sql, args);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** The int in the first column of the first row, or 0 when there is no row. */
  static int count(RoomDatabase db, String sql, Object... args) {
    final RoomSQLiteQuery _statement = query(sql, args);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  static String text(Cursor cursor, String column) {
    final int index = cursor.getColumnIndex(column);
    return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
  }

  static long number(Cursor cursor, String column) {
    final int index = cursor.getColumnIndex(column);
    return index < 0 ? 0 : cursor.getLong(index);
  }

  static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }
}
