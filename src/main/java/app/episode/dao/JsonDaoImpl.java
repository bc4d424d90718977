/*
 * Stores small JSON-style records in the Json_R3 table and reads the data column back by uid. It
 * does this either once, or as LiveData that refreshes whenever the table changes. The insertion
 * adapter writes each SyncRecord with INSERT OR REPLACE, so saving under an existing uid
 * overwrites the earlier record. Records can also be deleted by type, which is stored as the
 * integer EnumConverter gives for a PlayerStateType. Each write runs in its own transaction.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.db.PlayerStateDbHelper.PlayerStateType;
import app.db.playhistory.entity.SyncRecord;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class JsonDaoImpl implements KeyValueStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncRecord> __insertionAdapterOfSyncRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public JsonDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncRecord = new EntityInsertionAdapter<SyncRecord>(__db) {
      @Override
      public String createQuery() {
        // The columns are written from these properties: jsonUid to uid, source to type, label to
        // data, createdAt to showOrder, and updatedAt to timeStamp.
        return "INSERT OR REPLACE INTO `Json_R3` (`uid`,`type`,`data`,`showOrder`,`timeStamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SyncRecord value) {
        if (value.jsonUid == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.jsonUid);
        }
        // source is stored as the integer from fromPlayerTab. deleteByType uses the same
        // conversion, so a delete matches rows saved with the same value.
        statement.bindLong(2, EnumConverter.INSTANCE.fromPlayerTab(value.getSource()));
        if (value.getLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLabel());
        }
        statement.bindLong(4, value.getCreatedAt());
        statement.bindLong(5, value.getUpdatedAt());
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM Json_R3 WHERE type = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long saveSetting(final SyncRecord value) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the row id of the single inserted or replacing row.
      final long _result = this.__insertionAdapterOfSyncRecord.insertAndReturnId(value);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public String getSettingValue(final String key) {
    // Reads only the data column of at most one row. It returns null both when no row has this uid
    // and when the stored data is NULL.
    final String _sql = "SELECT distinct data FROM Json_R3 WHERE uid = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByType(final PlayerStateType state) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByType.acquire();
    // The type is converted exactly as on insert, so every row saved with the same PlayerStateType
    // is deleted.
    _stmt.bindLong(1, EnumConverter.INSTANCE.fromPlayerTab(state));
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public LiveData<String> observeSetting(final String key) {
    final String _sql = "SELECT distinct data FROM Json_R3 WHERE uid = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    // The callable re-runs the query whenever Room reports a change to Json_R3. false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Json_R3"}, false, new Callable<String>() {
      @Override
      protected void finalize() {
        // The pooled query is bound once and reused on every re-run. It is released only when the
        // callable is finalized, not after each query.
        _statement.release();
      }

      @Override
      public String call() {
        // Unlike getSettingValue, the statement is not released here, because later invalidations
        // reuse it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<Long> saveSettings(final List<SyncRecord> rows) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Saves every row in one transaction and returns ids in list order. A failure rolls back the
      // whole list.
      final List<Long> _result = this.__insertionAdapterOfSyncRecord.insertAndReturnIdsList(rows);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }
}
