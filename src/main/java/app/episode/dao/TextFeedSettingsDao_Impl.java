/*
 * Stores and reads per-feed settings rows in the TextFeedSettings_R4 table and maps each row to a
 * Feed object. Enum-valued fields pass through EnumConverter as int codes on the way in and are
 * turned back into enums on the way out. Every write runs in its own transaction on the shared
 * RoomDatabase, using either one of two insertion adapters (conflict ignored or replaced) or one
 * of the update statements built once in the constructor and reused. Reads run a query, read the
 * row or rows from a cursor into Feed objects, then close the cursor and release the query. One
 * read returns LiveData that repeats its query whenever the table changes.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.episode.convert.EnumConverter;
import app.feed.model2.Feed;
import app.feed.dedup.UpdateFrequency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class TextFeedSettingsDao_Impl implements EpisodeDao2 {
  /**
   * Every query, statement and transaction in this class goes through this database, and the
   * constructor binds every adapter and statement to it.
   */
  private final RoomDatabase database;

  /**
   * Used by insertEpisodes and updateEpisode: if a new row conflicts with a stored row, the stored
   * row stays and the new one is dropped.
   */
  private final androidx.room.EntityInsertionAdapter<Feed> insertIgnoreAdapter;

  /**
   * Used by insertEpisode: if a new row conflicts with a stored row, the stored row is removed and
   * the new one is written in its place.
   */
  private final androidx.room.EntityInsertionAdapter<Feed> insertReplaceAdapter;

  private final SharedSQLiteStatement notificationUpdateStatement;

  /**
   * Sets feedUpdateTimer on every row of the table; setSortType uses it.
   */
  private final SharedSQLiteStatement allUpdateTimerStatement;

  private final SharedSQLiteStatement feedUpdateTimerStatement;

  /**
   * Sets textSize for the one row whose feedId matches; updateEpisodeState uses it.
   */
  private final SharedSQLiteStatement feedTextSizeStatement;

  /**
   * Sets textSize on every row of the table; updateTextSizeForAll uses it.
   */
  private final SharedSQLiteStatement allTextSizeStatement;

  
  /**
   * Builds all adapters and shared statements once, against the given database, which must contain
   * the TextFeedSettings_R4 table with the ten columns named in the SQL below.
   */
  public TextFeedSettingsDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertIgnoreAdapter = new androidx.room.EntityInsertionAdapter<Feed>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `TextFeedSettings_R4` (`feedId`,`feedUpdateTimer`,`episodeSort`,`AuthenticationOption`,`user`,`psw`,`newEpisodeNotification`,`PodUniqueCriteria`,`keepDays`,`textSize`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Feed value) {
        // Placeholders 1 to 10 follow the order of the column list in createQuery, so adding or
        // reordering a column means changing both together; a null feedId is bound as SQL NULL.
        if (value.feedId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.feedId);
        }
        // Enums are stored as the int codes EnumConverter produces, and the read methods turn them
        // back with the matching intTo… calls, so both directions must keep the same codes.
        stmt.bindLong(2, EnumConverter.INSTANCE.updateFrequencyToInt(value.getFeedUpdateTimer()));
        stmt.bindLong(3, EnumConverter.INSTANCE.episodeSortToInt(value.getEpisodeSort()));
        stmt.bindLong(4, EnumConverter.INSTANCE.authenticationOptionToInt(value.getAuthenticationOption()));
        if (value.getUser() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        stmt.bindLong(7, EnumConverter.INSTANCE.newEpisodeNotificationToInt(value.getNewEpisodeNotification()));
        stmt.bindLong(8, EnumConverter.INSTANCE.podUniqueCriteriaToInt(value.getPodUniqueCriteria()));
        // keepDays and textSize come from primitive getters and are bound directly, with no null
        // check.
        stmt.bindLong(9, value.getKeepDays());
        stmt.bindLong(10, value.getTextSize());
      }
    };
    this.insertReplaceAdapter = new androidx.room.EntityInsertionAdapter<Feed>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TextFeedSettings_R4` (`feedId`,`feedUpdateTimer`,`episodeSort`,`AuthenticationOption`,`user`,`psw`,`newEpisodeNotification`,`PodUniqueCriteria`,`keepDays`,`textSize`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Feed value) {
        // Binds exactly as the ignore adapter does; if one changes, the other has to change in
        // step.
        if (value.feedId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.feedId);
        }
        stmt.bindLong(2, EnumConverter.INSTANCE.updateFrequencyToInt(value.getFeedUpdateTimer()));
        stmt.bindLong(3, EnumConverter.INSTANCE.episodeSortToInt(value.getEpisodeSort()));
        stmt.bindLong(4, EnumConverter.INSTANCE.authenticationOptionToInt(value.getAuthenticationOption()));
        if (value.getUser() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        stmt.bindLong(7, EnumConverter.INSTANCE.newEpisodeNotificationToInt(value.getNewEpisodeNotification()));
        stmt.bindLong(8, EnumConverter.INSTANCE.podUniqueCriteriaToInt(value.getPodUniqueCriteria()));
        stmt.bindLong(9, value.getKeepDays());
        stmt.bindLong(10, value.getTextSize());
      }
    };
    this.notificationUpdateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TextFeedSettings_R4 SET newEpisodeNotification= ?";
        return _query;
      }
    };
    this.allUpdateTimerStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TextFeedSettings_R4 SET feedUpdateTimer = ?";
        return _query;
      }
    };
    this.feedUpdateTimerStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TextFeedSettings_R4 SET feedUpdateTimer = ? where feedId =?";
        return _query;
      }
    };
    this.feedTextSizeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TextFeedSettings_R4 SET textSize = ? where feedId = ?";
        return _query;
      }
    };
    this.allTextSizeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TextFeedSettings_R4 SET textSize = ?";
        return _query;
      }
    };
  }
  
  /**
   * Returns an immutable empty list, so callers cannot add to it.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public void insertEpisodes(final Collection<Feed> episodes) {
    // Guards against running this blocking call inside a coroutine-based Room transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The whole collection is inserted inside one transaction, so an exception partway through
      // rolls back every row of the batch.
      insertIgnoreAdapter.insert(episodes);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Feed getEpisodeByUUID(final String uuid) {
    // The query object is taken from Room's pool with room for one argument and goes back to the
    // pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TextFeedSettings_R4 WHERE feedId = ? limit 1", 1);
    int _argIndex = 1;
    // A null uuid is bound as NULL, and "feedId = NULL" is never true in SQL, so that call finds
    // no row and returns null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    this.database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result, so the table schema must have
      // all ten columns.
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
      final int _cursorIndexOfFeedUpdateTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUpdateTimer");
      final int _cursorIndexOfEpisodeSort = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeSort");
      final int _cursorIndexOfAuthenticationOption = CursorUtil.getColumnIndexOrThrow(_cursor, "AuthenticationOption");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfPsw = CursorUtil.getColumnIndexOrThrow(_cursor, "psw");
      final int _cursorIndexOfNewEpisodeNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "newEpisodeNotification");
      final int _cursorIndexOfPodUniqueCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "PodUniqueCriteria");
      final int _cursorIndexOfKeepDays = CursorUtil.getColumnIndexOrThrow(_cursor, "keepDays");
      final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "textSize");
      final Feed _result;
      // Only the first row is read, which matches the limit 1 in the query.
      if (_cursor.moveToFirst()) {
        _result = new Feed();
        if (_cursor.isNull(_cursorIndexOfFeedId)) {
          _result.feedId = null;
        } else {
          _result.feedId = _cursor.getString(_cursorIndexOfFeedId);
        }
        final int _tmpFeedUpdateTimer;
        // The stored int code is read first and then turned into the enum, reversing the
        // conversion done at bind time.
        _tmpFeedUpdateTimer = _cursor.getInt(_cursorIndexOfFeedUpdateTimer);
        _result.setFeedUpdateTimer(EnumConverter.INSTANCE.intToUpdateFrequency(_tmpFeedUpdateTimer));
        final int _tmpEpisodeSort;
        _tmpEpisodeSort = _cursor.getInt(_cursorIndexOfEpisodeSort);
        _result.setEpisodeSort(EnumConverter.INSTANCE.intToEpisodeSort(_tmpEpisodeSort));
        final int _tmpAuthenticationOption;
        _tmpAuthenticationOption = _cursor.getInt(_cursorIndexOfAuthenticationOption);
        _result.setAuthenticationOption(EnumConverter.INSTANCE.intToAuthenticationOption(_tmpAuthenticationOption));
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _result.setUser(null);
        } else {
          _result.setUser(_cursor.getString(_cursorIndexOfUser));
        }
        if (_cursor.isNull(_cursorIndexOfPsw)) {
          _result.setPassword(null);
        } else {
          _result.setPassword(_cursor.getString(_cursorIndexOfPsw));
        }
        final int _tmpNewEpisodeNotification;
        _tmpNewEpisodeNotification = _cursor.getInt(_cursorIndexOfNewEpisodeNotification);
        _result.setNewEpisodeNotification(EnumConverter.INSTANCE.intToNewEpisodeNotification(_tmpNewEpisodeNotification));
        final int _tmpPodUniqueCriteria;
        _tmpPodUniqueCriteria = _cursor.getInt(_cursorIndexOfPodUniqueCriteria);
        _result.setPodUniqueCriteria(EnumConverter.INSTANCE.intToPodUniqueCriteria(_tmpPodUniqueCriteria));
        _result.setKeepDays(_cursor.getInt(_cursorIndexOfKeepDays));
        _result.setTextSize(_cursor.getInt(_cursorIndexOfTextSize));
      } else {
        // No matching row gives a null result rather than an empty Feed.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to the pool only after the cursor is closed, and it must not be
      // used after release.
      _statement.release();
    }
  }

  @Override
  public List<Feed> getEpisodesByUUIDs(final List<String> uuids) {
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // For example, three ids give "SELECT * FROM TextFeedSettings_R4 WHERE feedId in (?,?,?)",
    // bound at positions 1 to 3.
    _stringBuilder.append("SELECT * FROM TextFeedSettings_R4 WHERE feedId in (");
    final int _inputSize = uuids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per list element, and no others, so the acquired query has exactly as many
    // slots as placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are bound in list order; a null element is bound as NULL and matches no row.
    for (String _item : uuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
      final int _cursorIndexOfFeedUpdateTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUpdateTimer");
      final int _cursorIndexOfEpisodeSort = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeSort");
      final int _cursorIndexOfAuthenticationOption = CursorUtil.getColumnIndexOrThrow(_cursor, "AuthenticationOption");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfPsw = CursorUtil.getColumnIndexOrThrow(_cursor, "psw");
      final int _cursorIndexOfNewEpisodeNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "newEpisodeNotification");
      final int _cursorIndexOfPodUniqueCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "PodUniqueCriteria");
      final int _cursorIndexOfKeepDays = CursorUtil.getColumnIndexOrThrow(_cursor, "keepDays");
      final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "textSize");
      // The row count sets the list's starting capacity, so the list does not need to grow while
      // it is filled.
      final List<Feed> _result = new ArrayList<Feed>(_cursor.getCount());
      // Rows come back in database order, not in the order of uuids; ids with no row are left out,
      // and an id that appears twice in the list still returns its row only once.
      while (_cursor.moveToNext()) {
        final Feed _item_1;
        _item_1 = new Feed();
        if (_cursor.isNull(_cursorIndexOfFeedId)) {
          _item_1.feedId = null;
        } else {
          _item_1.feedId = _cursor.getString(_cursorIndexOfFeedId);
        }
        final int _tmpFeedUpdateTimer;
        _tmpFeedUpdateTimer = _cursor.getInt(_cursorIndexOfFeedUpdateTimer);
        _item_1.setFeedUpdateTimer(EnumConverter.INSTANCE.intToUpdateFrequency(_tmpFeedUpdateTimer));
        final int _tmpEpisodeSort;
        _tmpEpisodeSort = _cursor.getInt(_cursorIndexOfEpisodeSort);
        _item_1.setEpisodeSort(EnumConverter.INSTANCE.intToEpisodeSort(_tmpEpisodeSort));
        final int _tmpAuthenticationOption;
        _tmpAuthenticationOption = _cursor.getInt(_cursorIndexOfAuthenticationOption);
        _item_1.setAuthenticationOption(EnumConverter.INSTANCE.intToAuthenticationOption(_tmpAuthenticationOption));
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _item_1.setUser(null);
        } else {
          _item_1.setUser(_cursor.getString(_cursorIndexOfUser));
        }
        if (_cursor.isNull(_cursorIndexOfPsw)) {
          _item_1.setPassword(null);
        } else {
          _item_1.setPassword(_cursor.getString(_cursorIndexOfPsw));
        }
        final int _tmpNewEpisodeNotification;
        _tmpNewEpisodeNotification = _cursor.getInt(_cursorIndexOfNewEpisodeNotification);
        _item_1.setNewEpisodeNotification(EnumConverter.INSTANCE.intToNewEpisodeNotification(_tmpNewEpisodeNotification));
        final int _tmpPodUniqueCriteria;
        _tmpPodUniqueCriteria = _cursor.getInt(_cursorIndexOfPodUniqueCriteria);
        _item_1.setPodUniqueCriteria(EnumConverter.INSTANCE.intToPodUniqueCriteria(_tmpPodUniqueCriteria));
        _item_1.setKeepDays(_cursor.getInt(_cursorIndexOfKeepDays));
        _item_1.setTextSize(_cursor.getInt(_cursorIndexOfTextSize));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UpdateFrequency getSortType() {
    // An aggregate without GROUP BY always yields exactly one row, even on an empty table, where
    // the value is NULL and what getInt returns for it decides the converted result.
    final String _sql = "SELECT MIN(feedUpdateTimer) FROM TextFeedSettings_R4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final UpdateFrequency _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // The single result column has no name, so it is read by index 0.
        _tmp = _cursor.getInt(0);
        _result = EnumConverter.INSTANCE.intToUpdateFrequency(_tmp);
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
  public void updateEpisodeState(final String uuid, final int textSize) {
    this.database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and it is bound before the transaction
    // begins.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = feedTextSizeStatement.acquire();
    int _argIndex = 1;
    // textSize goes to position 1 and uuid to position 2, following the order of the placeholders
    // in "SET textSize = ? where feedId = ?".
    _stmt.bindLong(_argIndex, textSize);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    this.database.beginTransaction();
    try {
      // The count of changed rows is discarded; a uuid with no row simply changes nothing.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Release happens in finally, after the transaction ends, so the shared statement is
      // returned even if the update throws.
      feedTextSizeStatement.release(_stmt);
    }
  }

  @Override
  public void setSortType(final UpdateFrequency update) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = allUpdateTimerStatement.acquire();
    int _argIndex = 1;
    // The statement has no WHERE clause, so every row gets this update frequency.
    _stmt.bindLong(_argIndex, EnumConverter.INSTANCE.updateFrequencyToInt(update));
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      allUpdateTimerStatement.release(_stmt);
    }
  }

  @Override
  public void deleteEpisodes(final List<String> uuids) {
    this.database.assertNotSuspendingTransaction();
    // The SQL is built and compiled fresh on each call because the number of placeholders depends
    // on the list size; for example, two ids give "in (?,?)".
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM TextFeedSettings_R4 WHERE feedId in (");
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, uuids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // All matching rows are deleted in one transaction, so either all of them go or none do.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<Feed> getEpisodeLiveData(final String uuid) {
    // The query is bound once here and reused each time the LiveData repeats its query, so it is
    // released only in finalize and not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TextFeedSettings_R4 WHERE feedId = ? limit 1", 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Listing the table makes the LiveData repeat call() whenever TextFeedSettings_R4 is
    // invalidated; false means the query does not run inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"TextFeedSettings_R4"}, false, new Callable<Feed>() {
      @Override
      public Feed call() {
        // Each run opens its own cursor and closes it in finally, while the bound query stays
        // alive for later runs.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
          final int _cursorIndexOfFeedUpdateTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUpdateTimer");
          final int _cursorIndexOfEpisodeSort = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeSort");
          final int _cursorIndexOfAuthenticationOption = CursorUtil.getColumnIndexOrThrow(_cursor, "AuthenticationOption");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfPsw = CursorUtil.getColumnIndexOrThrow(_cursor, "psw");
          final int _cursorIndexOfNewEpisodeNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "newEpisodeNotification");
          final int _cursorIndexOfPodUniqueCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "PodUniqueCriteria");
          final int _cursorIndexOfKeepDays = CursorUtil.getColumnIndexOrThrow(_cursor, "keepDays");
          final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "textSize");
          final Feed _result;
          if (_cursor.moveToFirst()) {
            _result = new Feed();
            if (_cursor.isNull(_cursorIndexOfFeedId)) {
              _result.feedId = null;
            } else {
              _result.feedId = _cursor.getString(_cursorIndexOfFeedId);
            }
            final int _tmpFeedUpdateTimer;
            _tmpFeedUpdateTimer = _cursor.getInt(_cursorIndexOfFeedUpdateTimer);
            _result.setFeedUpdateTimer(EnumConverter.INSTANCE.intToUpdateFrequency(_tmpFeedUpdateTimer));
            final int _tmpEpisodeSort;
            _tmpEpisodeSort = _cursor.getInt(_cursorIndexOfEpisodeSort);
            _result.setEpisodeSort(EnumConverter.INSTANCE.intToEpisodeSort(_tmpEpisodeSort));
            final int _tmpAuthenticationOption;
            _tmpAuthenticationOption = _cursor.getInt(_cursorIndexOfAuthenticationOption);
            _result.setAuthenticationOption(EnumConverter.INSTANCE.intToAuthenticationOption(_tmpAuthenticationOption));
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _result.setUser(null);
            } else {
              _result.setUser(_cursor.getString(_cursorIndexOfUser));
            }
            if (_cursor.isNull(_cursorIndexOfPsw)) {
              _result.setPassword(null);
            } else {
              _result.setPassword(_cursor.getString(_cursorIndexOfPsw));
            }
            final int _tmpNewEpisodeNotification;
            _tmpNewEpisodeNotification = _cursor.getInt(_cursorIndexOfNewEpisodeNotification);
            _result.setNewEpisodeNotification(EnumConverter.INSTANCE.intToNewEpisodeNotification(_tmpNewEpisodeNotification));
            final int _tmpPodUniqueCriteria;
            _tmpPodUniqueCriteria = _cursor.getInt(_cursorIndexOfPodUniqueCriteria);
            _result.setPodUniqueCriteria(EnumConverter.INSTANCE.intToPodUniqueCriteria(_tmpPodUniqueCriteria));
            _result.setKeepDays(_cursor.getInt(_cursorIndexOfKeepDays));
            _result.setTextSize(_cursor.getInt(_cursorIndexOfTextSize));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query only when the Callable is garbage-collected, because every later
      // run needs it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<String> getUUIDsSortedBy(final UpdateFrequency updateFrequency) {
    // The SQL has no ORDER BY, so the ids come back in whatever order the database returns them.
    final String _sql = "SELECT feedId FROM TextFeedSettings_R4 where feedUpdateTimer = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.updateFrequencyToInt(updateFrequency));
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A null feedId is kept as a null entry, so the list size always equals the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateTextSizeForAll(final int textSize) {
    this.database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = allTextSizeStatement.acquire();
    int _argIndex = 1;
    // No WHERE clause, so every row in the table gets this text size.
    _stmt.bindLong(_argIndex, textSize);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      allTextSizeStatement.release(_stmt);
    }
  }

  @Override
  public long insertEpisode(final Feed episode) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      long _result;
      // With the replace adapter, a conflicting stored row is removed and the new one written, and
      // the id of the inserted row is returned.
      _result = insertReplaceAdapter.insertAndReturnId(episode);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public long updateEpisode(final Feed episode) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      long _result;
      // Uses the ignore adapter, so a row that conflicts with a stored row leaves the stored row
      // unchanged, and the new values are not written.
      _result = insertIgnoreAdapter.insertAndReturnId(episode);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }
}
