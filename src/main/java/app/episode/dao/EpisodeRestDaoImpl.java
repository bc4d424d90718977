/*
 * Saves and reads ItemState objects in the EpisodeRest_R1 table. The insertion adapter and the
 * read loop both map each property to a fixed column: uuid to episodeUUID, name to podUUID,
 * filePath to episodeGUID, saved to favorite, retries to playProgress, size to playedTime, status
 * to mostRecent, description to userNotes, archived to userChapters and owner to ChaptersUser.
 * Status and owner pass through EnumConverter in both directions, as an integer and a string.
 * Deleting and listing both filter on the podUUID column with the caller's single key. Each write
 * runs in its own transaction.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.ItemState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class EpisodeRestDaoImpl implements TagStore {
  private final RoomDatabase __db;

  /**
   * Writes ten columns per ItemState with INSERT OR REPLACE, so a row matching an existing key is
   * overwritten.
   */
  private final EntityInsertionAdapter<ItemState> __insertionAdapterOfItemState;

  /**
   * Deletes every row whose podUUID equals the bound value. The compiled statement is reused
   * between acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTagsByEpisode;

  public EpisodeRestDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemState = new EntityInsertionAdapter<ItemState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EpisodeRest_R1` (`episodeUUID`,`podUUID`,`episodeGUID`,`favorite`,`playProgress`,`playedTime`,`mostRecent`,`userNotes`,`userChapters`,`ChaptersUser`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ItemState value) {
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getFilePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFilePath());
        }
        statement.bindLong(4, value.isSaved() ? 1L : 0L);
        // Retries and size go into integer columns through bindLong. The int retries is widened
        // here and read back with getInt in listTagsForEpisode.
        statement.bindLong(5, value.getRetries());
        statement.bindLong(6, value.getSize());
        // Status is stored as the integer EnumConverter produces. listTagsForEpisode turns it back
        // with toItemStatus, so both conversions must stay inverse.
        statement.bindLong(7, EnumConverter.INSTANCE.fromItemStatus(value.getStatus()));
        if (value.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDescription());
        }
        statement.bindLong(9, value.isArchived() ? 1L : 0L);
        // Owner is converted to a string first. A null result from the converter is stored as SQL
        // NULL.
        final String _tmp = EnumConverter.INSTANCE.fromItemCodec(value.getOwner());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteTagsByEpisode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM EpisodeRest_R1 WHERE podUUID = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertTags(final Collection<? extends ItemState> items) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      final List<Long> _result = this.__insertionAdapterOfItemState.insertAndReturnIdsList(items);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteTagsByEpisode(final String episodeUUID) {
    this.__db.assertNotSuspendingTransaction();
    // Acquires the shared statement. It must go back through release in finally, or the next
    // caller would compile a new one.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteTagsByEpisode.acquire();
    // A null key is bound as NULL. With "podUUID = ?", NULL compares to nothing, so nothing is
    // deleted.
    if (episodeUUID == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, episodeUUID);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // The statement is released after endTransaction, so it stays held until the transaction is
      // closed.
      this.__preparedStmtOfDeleteTagsByEpisode.release(_stmt);
    }
  }

  @Override
  public List<ItemState> listTagsForEpisode(final String episodeUUID) {
    // Filters on podUUID, the column that setName fills when reading. A null key matches no rows,
    // because "= NULL" is never true.
    final String _sql = "SELECT * FROM EpisodeRest_R1 WHERE podUUID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (episodeUUID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, episodeUUID);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
      final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfRetries = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "userChapters");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersUser");
      final List<ItemState> _result = new ArrayList<ItemState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemState _item;
        _item = new ItemState();
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final boolean _tmpSaved;
        // Any nonzero value in favorite or userChapters reads back as true.
        _tmpSaved = _cursor.getInt(_cursorIndexOfSaved) != 0;
        _item.setSaved(_tmpSaved);
        _item.setRetries(_cursor.getInt(_cursorIndexOfRetries));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        // The integer in mostRecent is mapped back to a status through the same converter used for
        // writing.
        _item.setStatus(EnumConverter.INSTANCE.toItemStatus(_cursor.getInt(_cursorIndexOfStatus)));
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final boolean _tmpArchived;
        _tmpArchived = _cursor.getInt(_cursorIndexOfArchived) != 0;
        _item.setArchived(_tmpArchived);
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        // ChaptersUser may be NULL, and the converter is called with that null.
        _item.setOwner(EnumConverter.INSTANCE.toItemCodec(_tmpOwner));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
