/*
 * Keeps one row per device in the SyncStatus_R4 table with eight version or time stamp values, and
 * reads or deletes those rows. Writes use INSERT OR REPLACE, so inserting a DeviceStatus with an
 * existing deviceId replaces the older row. Deletes expand a list of ids into an IN clause.
 * getAllStatuses reads every row by fixed column position. Each write runs in its own transaction.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.playhistory.entity.DeviceStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class SyncStatusDaoImpl implements QueueStore {
  private final RoomDatabase __db;

  /**
   * Binds deviceId and then seven longs. The getter order must match the column order in the
   * INSERT, because positions, not names, decide the column.
   */
  private final EntityInsertionAdapter<DeviceStatus> __insertionAdapterOfDeviceStatus;

  public SyncStatusDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceStatus = new EntityInsertionAdapter<DeviceStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SyncStatus_R4` (`deviceId`,`subTime`,`episodeTime`,`radioTime`,`textFeedTime`,`articleTime`,`appSettingsTime`,`namedTagsPushedTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DeviceStatus value) {
        if (value.deviceId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.deviceId);
        }
        // Property and column names differ: tagsVersion goes to subTime, itemsVersion to
        // episodeTime, and so on through profileVersion to namedTagsPushedTime. getAllStatuses
        // reads them back in the same order.
        statement.bindLong(2, value.getTagsVersion());
        statement.bindLong(3, value.getItemsVersion());
        statement.bindLong(4, value.getQueueVersion());
        statement.bindLong(5, value.getDownloadsVersion());
        statement.bindLong(6, value.getSettingsVersion());
        statement.bindLong(7, value.getConfigVersion());
        statement.bindLong(8, value.getProfileVersion());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertStatus(final DeviceStatus st) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      final long _result = this.__insertionAdapterOfDeviceStatus.insertAndReturnId(st);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insertStatuses(final Collection<DeviceStatus> deviceTags) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Uses insert without ids, so nothing is returned. All rows still commit or roll back
      // together.
      this.__insertionAdapterOfDeviceStatus.insert(deviceTags);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteStatuses(final List<String> podUUIDs) {
    this.__db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SyncStatus_R4 where deviceId in (");
    // Two ids give "deviceId in (?,?)". An empty list gives "in ()" and deletes nothing. The
    // parameter holds deviceId values, whatever its name.
    StringUtil.appendPlaceholders(_stringBuilder, podUUIDs.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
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
      // The delete commits only if setTransactionSuccessful runs. Otherwise endTransaction rolls
      // it back.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<DeviceStatus> getAllStatuses() {
    // The SELECT lists all eight columns in a fixed order, so the loop below reads them by
    // position 0 to 7 without looking up names.
    final String _sql = "SELECT `SyncStatus_R4`.`deviceId` AS `deviceId`, `SyncStatus_R4`.`subTime` AS `subTime`, `SyncStatus_R4`.`episodeTime` AS `episodeTime`, `SyncStatus_R4`.`radioTime` AS `radioTime`, `SyncStatus_R4`.`textFeedTime` AS `textFeedTime`, `SyncStatus_R4`.`articleTime` AS `articleTime`, `SyncStatus_R4`.`appSettingsTime` AS `appSettingsTime`, `SyncStatus_R4`.`namedTagsPushedTime` AS `namedTagsPushedTime` FROM SyncStatus_R4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final List<DeviceStatus> _result = new ArrayList<DeviceStatus>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceStatus _item;
        _item = new DeviceStatus();
        // deviceId is the only nullable read. The seven time values are read with getLong, which
        // gives 0 for a NULL column.
        if (_cursor.isNull(0)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(0);
        }
        _item.setTagsVersion(_cursor.getLong(1));
        _item.setItemsVersion(_cursor.getLong(2));
        _item.setQueueVersion(_cursor.getLong(3));
        _item.setDownloadsVersion(_cursor.getLong(4));
        _item.setSettingsVersion(_cursor.getLong(5));
        _item.setConfigVersion(_cursor.getLong(6));
        _item.setProfileVersion(_cursor.getLong(7));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released whether or not mapping succeeds.
      _cursor.close();
      _statement.release();
    }
  }
}
