/*
 * Keeps article read and favorite flags in the ArticlesStateCache_R1 table and reads them back by
 * GUID. Inserts go through an insertion adapter whose statement is INSERT OR REPLACE, so a row
 * that clashes on a unique key is replaced instead of failing. Deletes and lookups build an IN
 * list with one placeholder per GUID. Each write runs in its own transaction on the shared
 * RoomDatabase. Each DAO method first asserts that it is not called from inside a suspending
 * transaction.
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

import msa.apps.podcastplayer.sync.parse.model.ArticleState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ArticlesStateCacheDaoImpl implements SyncNoteStore {
  private final RoomDatabase __db;

  /**
   * Binds one ArticleState to the six columns in the order of its INSERT query. Bind index n must
   * stay in line with the nth column name in that query.
   */
  private final EntityInsertionAdapter<ArticleState> __insertionAdapterOfArticleState;

  /**
   * Deletes rows whose timeStamp is below the bound value. SharedSQLiteStatement reuses one
   * compiled statement between acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public ArticlesStateCacheDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleState = new EntityInsertionAdapter<ArticleState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ArticlesStateCache_R1` (`guid`,`feedUrl`,`feedId`,`read`,`favorite`,`timeStamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ArticleState value) {
        // Null strings are bound explicitly as SQL NULL rather than passed to bindString.
        if (value.articleGUID == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.articleGUID);
        }
        if (value.getFeedUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFeedUrl());
        }
        if (value.getFeedId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFeedId());
        }
        // Booleans are stored as 1 or 0, and listSyncNotes reads any nonzero value back as true.
        statement.bindLong(4, value.isRead() ? 1L : 0L);
        statement.bindLong(5, value.isFavorite() ? 1L : 0L);
        statement.bindLong(6, value.getTimeStamp());
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ArticlesStateCache_R1 WHERE timeStamp < ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, because every field maps to a plain string, boolean or long
   * column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteSyncNotes(final List<String> guidList) {
    this.__db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ArticlesStateCache_R1 WHERE guid in (");
    // Adds one placeholder per GUID, so three GUIDs give "guid in (?,?,?)". An empty list gives
    // "in ()", which SQLite accepts and which matches no rows. A null list fails here on size().
    StringUtil.appendPlaceholders(_stringBuilder, guidList.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call because the placeholder count changes with the
    // list size.
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    // SQLite bind indexes start at 1, and the loop binds them in the list's iteration order.
    int _argIndex = 1;
    for (String _item : guidList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction starts only after binding. endTransaction in finally rolls the delete back
    // if setTransactionSuccessful was not reached.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<Long> insertSyncNotes(final Collection<? extends ArticleState> articles) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns one row id per article, in the collection's iteration order, all written in a
      // single transaction.
      final List<Long> _result = this.__insertionAdapterOfArticleState.insertAndReturnIdsList(articles);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<ArticleState> listSyncNotes(final List<String> guidList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ArticlesStateCache_R1 WHERE guid in (");
    final int _inputSize = guidList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Takes a pooled query sized to the GUID count. It must be released in the finally block
    // below.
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
      // Column positions are resolved once before the loop. A missing column throws instead of
      // reading a wrong index.
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final List<ArticleState> _result = new ArrayList<ArticleState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ArticleState _item_1;
        _item_1 = new ArticleState();
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _item_1.articleGUID = null;
        } else {
          _item_1.articleGUID = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpFeedUrl;
        if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
          _tmpFeedUrl = null;
        } else {
          _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
        }
        _item_1.setFeedUrl(_tmpFeedUrl);
        final String _tmpFeedId;
        if (_cursor.isNull(_cursorIndexOfFeedId)) {
          _tmpFeedId = null;
        } else {
          _tmpFeedId = _cursor.getString(_cursorIndexOfFeedId);
        }
        _item_1.setFeedId(_tmpFeedId);
        final boolean _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
        _item_1.setRead(_tmpRead);
        final boolean _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        _item_1.setFavorite(_tmpFavorite);
        _item_1.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool on every path, including exceptions.
      _cursor.close();
      _statement.release();
    }
  }
}
