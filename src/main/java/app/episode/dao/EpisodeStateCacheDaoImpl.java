/*
 * Caches episode playback state in the EpisodeStateCache_R5 table, keyed for deletes and lookups
 * by episodeGUID. Writes use INSERT OR REPLACE through an insertion adapter that binds ten columns
 * per EpisodeStateCache. Reads rebuild each object column by column from a cursor. Deletes and
 * lookups take a list of GUIDs and expand it into an IN clause with one placeholder each. Each
 * write is wrapped in its own transaction on the shared RoomDatabase.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import msa.apps.podcastplayer.sync.parse.model.EpisodeStateCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class EpisodeStateCacheDaoImpl implements SyncRecordStore {
  private final RoomDatabase __db;

  /**
   * Binding order follows the column list in the INSERT: guid, feed url, podcast id, played time,
   * percentage, favorite, time stamp, chapters, notes, hide.
   */
  private final EntityInsertionAdapter<EpisodeStateCache> __insertionAdapterOfEpisodeStateCache;

  /**
   * Deletes cached rows older than a bound timeStamp, reusing one compiled statement between
   * acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public EpisodeStateCacheDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodeStateCache = new EntityInsertionAdapter<EpisodeStateCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EpisodeStateCache_R5` (`episodeGUID`,`feedUrl`,`pid`,`playedTime`,`playProgress`,`favorite`,`timeStamp`,`ChaptersUser`,`userNotes`,`hide`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final EpisodeStateCache value) {
        // episodeGuid is read as a field, while the other values come through getters. Null
        // strings are bound as SQL NULL.
        if (value.episodeGuid == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.episodeGuid);
        }
        if (value.getFeedUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFeedUrl());
        }
        if (value.getPodcastId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPodcastId());
        }
        statement.bindLong(4, value.getPlayedTime());
        // The played percentage goes into the playProgress column and is read back with getInt, so
        // it must fit in an int.
        statement.bindLong(5, value.getPlayedPercentage());
        statement.bindLong(6, value.isFavorite() ? 1L : 0L);
        statement.bindLong(7, value.getTimeStamp());
        if (value.getUserChapters() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getUserChapters());
        }
        if (value.getUserNotes() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getUserNotes());
        }
        // hide is stored as an integer, not a 0/1 boolean, and read back unchanged with getInt.
        statement.bindLong(10, value.getHide());
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EpisodeStateCache_R5 WHERE timeStamp < ?";
        return _query;
      }
    };
  }

  /**
   * No converters are needed, since every column is a string or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteSyncRecords(final List<String> guidList) {
    this.__db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM EpisodeStateCache_R5 WHERE episodeGUID in (");
    // With guids "a" and "b", this gives "episodeGUID in (?,?)". An empty list gives "in ()",
    // which deletes nothing.
    StringUtil.appendPlaceholders(_stringBuilder, guidList.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call because the placeholder count depends on the list size. Values are bound
    // from index 1 upward.
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : guidList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs inside its own transaction. endTransaction in finally undoes it if
    // executeUpdateDelete throws.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<Long> insertSyncRecords(final Collection<EpisodeStateCache> episodeStates) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // One transaction covers the whole collection. The returned ids follow its iteration order,
      // one per element.
      final List<Long> _result = this.__insertionAdapterOfEpisodeStateCache.insertAndReturnIdsList(episodeStates);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<EpisodeStateCache> listSyncRecords(final List<String> guidList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM EpisodeStateCache_R5 WHERE episodeGUID in (");
    final int _inputSize = guidList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled query is sized to the number of GUIDs. Each one is bound in order, nulls as NULL,
    // which never matches in an IN list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : guidList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so the SELECT * column order does not matter. A
      // renamed column throws here.
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
      final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
      final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfPlayedPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfUserChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersUser");
      final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
      final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
      // The list is presized to the row count, and rows are added in cursor order.
      final List<EpisodeStateCache> _result = new ArrayList<EpisodeStateCache>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpisodeStateCache _item_1;
        _item_1 = new EpisodeStateCache();
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _item_1.episodeGuid = null;
        } else {
          _item_1.episodeGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpFeedUrl;
        if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
          _tmpFeedUrl = null;
        } else {
          _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
        }
        _item_1.setFeedUrl(_tmpFeedUrl);
        final String _tmpPodcastId;
        if (_cursor.isNull(_cursorIndexOfPodcastId)) {
          _tmpPodcastId = null;
        } else {
          _tmpPodcastId = _cursor.getString(_cursorIndexOfPodcastId);
        }
        _item_1.setPodcastId(_tmpPodcastId);
        // playedTime is a long, while playProgress and hide are read as ints, matching the setter
        // types.
        _item_1.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
        _item_1.setPlayedPercentage(_cursor.getInt(_cursorIndexOfPlayedPercentage));
        final boolean _tmpFavorite;
        // Any nonzero favorite value becomes true.
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        _item_1.setFavorite(_tmpFavorite);
        _item_1.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
        final String _tmpUserChapters;
        if (_cursor.isNull(_cursorIndexOfUserChapters)) {
          _tmpUserChapters = null;
        } else {
          _tmpUserChapters = _cursor.getString(_cursorIndexOfUserChapters);
        }
        _item_1.setUserChapters(_tmpUserChapters);
        final String _tmpUserNotes;
        if (_cursor.isNull(_cursorIndexOfUserNotes)) {
          _tmpUserNotes = null;
        } else {
          _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
        }
        _item_1.setUserNotes(_tmpUserNotes);
        _item_1.setHide(_cursor.getInt(_cursorIndexOfHide));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
