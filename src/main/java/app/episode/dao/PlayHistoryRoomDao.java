/*
 * Reads and writes the PlayHistory_R4 table through a Room database, and joins it to Episode_R4 to
 * list or page episode rows. Joined rows are ordered by playDate newest first, then by
 * episodeTitle case-insensitively descending. The constructor prepares four reusable statements:
 * an insert that skips conflicting rows, an update keyed by episodeUUID, a rename of episodeUUID
 * and a delete of every row. Each read binds its arguments into a pooled RoomSQLiteQuery and then
 * either maps the cursor at once, releasing cursor and query in a finally block, or hands the
 * query to a LimitOffsetPagingSource that maps rows page by page. Every write runs in its own
 * transaction, which commits only when the statement returns without throwing.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.PodcastInfo;
import app.episode.model.EpisodeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayHistoryRoomDao implements ChannelStore {
  /**
   * Every statement below is compiled against this database, and every transaction in this class
   * begins and ends on it.
   */
  private final RoomDatabase database;

  /**
   * Binds a PodcastInfo to the five insert slots; INSERT OR IGNORE means a row that breaks a table
   * constraint is skipped instead of raising an error.
   */
  private final EntityInsertionAdapter<PodcastInfo> insertAdapter;

  /**
   * Rewrites all five columns of the row whose episodeUUID equals the entity's title; UPDATE OR
   * ABORT makes a constraint clash throw and undo this statement.
   */
  private final EntityDeletionOrUpdateAdapter<PodcastInfo> updateAdapter;

  /**
   * Reused by renameChannel; each acquire must be paired with a release so the shared compiled
   * statement is handed back for the next call.
   */
  private final SharedSQLiteStatement updateEpisodeUuidQuery;

  /**
   * Reused by clearChannels under the same acquire and release pairing.
   */
  private final SharedSQLiteStatement deleteAllQuery;

  /**
   * Only builds the adapters and shared statements; each createQuery text is compiled later, when
   * its statement is first acquired.
   */
  public PlayHistoryRoomDao(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<PodcastInfo>(database) {
      @Override
      public String createQuery() {
        // Placeholder order fixes the binding order used in bind below: episodeUUID, podUUID,
        // playDate, timeStamp, episodeType.
        return "INSERT OR IGNORE INTO `PlayHistory_R4` (`episodeUUID`,`podUUID`,`playDate`,`timeStamp`,`episodeType`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PodcastInfo entity) {
        // Slot 1 (episodeUUID) takes title and slot 2 (podUUID) takes getAuthor; a null value is
        // bound as SQL NULL because bindString does not accept null.
        if (entity.title == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.title);
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAuthor());
        }
        // playDate, timeStamp and episodeType are stored as integers; getKind goes through
        // EnumConverter.fromItemSource, and the reads in this class turn the column back with
        // toItemSource.
        statement.bindLong(3, entity.getLastUpdated());
        statement.bindLong(4, entity.getEpisodeCount());
        statement.bindLong(5, EnumConverter.INSTANCE.fromItemSource(entity.getKind()));
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PodcastInfo>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PlayHistory_R4` SET `episodeUUID` = ?,`podUUID` = ?,`playDate` = ?,`timeStamp` = ?,`episodeType` = ? WHERE `episodeUUID` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PodcastInfo entity) {
        if (entity.title == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.title);
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAuthor());
        }
        statement.bindLong(3, entity.getLastUpdated());
        statement.bindLong(4, entity.getEpisodeCount());
        statement.bindLong(5, EnumConverter.INSTANCE.fromItemSource(entity.getKind()));
        // Slot 6 is the WHERE key and is bound from title again, so the update finds the row by
        // its current episodeUUID and writes the same value back into it; changing the key itself
        // is done by renameChannel.
        if (entity.title == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.title);
        }
      }
    };
    this.updateEpisodeUuidQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new id and parameter 2 the old one; renameChannel binds them in that
        // order.
        final String _query = "UPDATE PlayHistory_R4 SET episodeUUID = ? where episodeUUID = ?";
        return _query;
      }
    };
    this.deleteAllQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every history row is removed.
        final String _query = "DELETE FROM PlayHistory_R4";
        return _query;
      }
    };
  }

  /**
   * Returns an immutable empty list; Collections.emptyList throws on add, so a caller cannot
   * append to the result.
   */
  public static List<Class<?>> noClasses() {
    return Collections.emptyList();
  }

  @Override
  public PagingSource<Integer, EpisodeView> pageChannels(final int isPlayed, final String searchText) {
    // The flag is bound twice because the SQL reads it in two places. With isPlayed 0 every joined
    // row matches; with 1, only rows whose episodeTitle contains searchText match; any other value
    // fails both branches and matches nothing. A null searchText makes the concatenated pattern
    // NULL, so with flag 1 no row matches. distinct collapses identical joined rows.
    final String _sql = "SELECT distinct Episode_R4.*, PlayHistory_R4.playDate, PlayHistory_R4.episodeType FROM PlayHistory_R4, Episode_R4 Where Episode_R4.episodeUUID=PlayHistory_R4.episodeUUID AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  Order by PlayHistory_R4.playDate desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Reserves a pooled query with exactly three argument slots, matching the three placeholders
    // bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, isPlayed);
    _statement.bindLong(2, isPlayed);
    if (searchText == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, searchText);
    }
    // The paging source takes over the statement and re-runs it with LIMIT and OFFSET for each
    // page; the two table names are the ones whose changes invalidate it, so the list reloads
    // after a write to either table.
    return new LimitOffsetPagingSource<EpisodeView>(_statement, database, new String[]{"PlayHistory_R4","Episode_R4"}) {
      @Override
      protected List<EpisodeView> convertRows(final Cursor cursor) {
        // Indexes are looked up by name once per page and reused for every row;
        // getColumnIndexOrThrow throws if a name is absent from the result, so renaming a column
        // in the SQL breaks this mapping at runtime.
        final int _cursorIndexOfEpisodeUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfPodcastUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDescriptionText = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfCachedDurationMillis = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfShownotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfITunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "playDate");
        final int _cursorIndexOfItemType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // Pre-sized with getCount; the loop starts before the first row, so an empty page yields
        // an empty list.
        final List<EpisodeView> _result = new ArrayList<EpisodeView>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeView _item = new EpisodeView();
          if (cursor.isNull(_cursorIndexOfEpisodeUuid)) {
            _item.episodeUuid = null;
          } else {
            _item.episodeUuid = cursor.getString(_cursorIndexOfEpisodeUuid);
          }
          // Each setter takes the column looked up beside it, whatever its name: for example
          // podUUID feeds setPodcastTitle, pubDate feeds setDurationText and pubDateInSecond feeds
          // setCachedDurationMillis.
          _item.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
          _item.setPodcastTitle(cursor.isNull(_cursorIndexOfPodcastUuid) ? null : cursor.getString(_cursorIndexOfPodcastUuid));
          _item.setDurationText(cursor.isNull(_cursorIndexOfDescriptionText) ? null : cursor.getString(_cursorIndexOfDescriptionText));
          _item.setCachedDurationMillis(cursor.getLong(_cursorIndexOfCachedDurationMillis));
          _item.setImageUrl(cursor.isNull(_cursorIndexOfImageUrl) ? null : cursor.getString(_cursorIndexOfImageUrl));
          {
            // Integer columns become booleans by comparing with zero, so 0 gives false and any
            // other stored value, such as 1 or 2, gives true.
            final int _tmp = cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmp != 0);
          }
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          // mediaType is stored as an int and mapped back through EnumConverter.toMediaType;
          // itunesEpisodeType is handled the same way with toViewMode below.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          _item.setLink(cursor.isNull(_cursorIndexOfLink) ? null : cursor.getString(_cursorIndexOfLink));
          _item.setDurationMillis(cursor.getLong(_cursorIndexOfDurationMillis));
          _item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
          _item.setDescription(cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription));
          _item.setShownotes(cursor.isNull(_cursorIndexOfShownotes) ? null : cursor.getString(_cursorIndexOfShownotes));
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfItemType);
          _item.setItemType(EnumConverter.INSTANCE.toItemSource(_tmp_2));
          _item.setSeason(cursor.getInt(_cursorIndexOfSeasonNum));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber));
          {
            final int _tmp_3 = cursor.getInt(_cursorIndexOfDownloaded);
            _item.setDownloaded(_tmp_3 != 0);
          }
          _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfITunesEpisodeType);
          _item.setITunesEpisodeType(EnumConverter.INSTANCE.toViewMode(_tmp_4));
          // The playDate index feeds setPubDate.
          _item.setPubDate(cursor.getLong(_cursorIndexOfPubDate));
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItemType_1);
          _item.setItemType(EnumConverter.INSTANCE.toItemSource(_tmp_5));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<String> listChannelNames(final String searchText) {
    // Unlike pageChannels there is no flag, so the title filter always applies: searchText "ab"
    // gives the pattern '%ab%', which matches any title containing ab, while a null searchText
    // makes the pattern NULL and the list empty.
    final String _sql = "SELECT distinct Episode_R4.episodeUUID FROM PlayHistory_R4, Episode_R4 Where Episode_R4.episodeUUID=PlayHistory_R4.episodeUUID AND Episode_R4.episodeTitle LIKE '%' || ? || '%'  Order by PlayHistory_R4.playDate desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (searchText == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, searchText);
    }
    // Room checks here that this blocking call is not made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal and without copying the cursor into memory
    // first.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column; a NULL id is kept as a null list entry rather than
        // skipped.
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
  public void deleteChannels(final List<String> episodeUuids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per element, so the SQL text depends on the list size and
    // is compiled on each call; for example three ids produce IN (?,?,?).
    _stringBuilder.append("DELETE FROM PlayHistory_R4 WHERE episodeUUID in (");
    final int _inputSize = episodeUuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // Ids bind in list order starting at index 1; a null entry binds NULL, which never equals a
    // stored value under IN, so it deletes nothing.
    for (String _item : episodeUuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete commits only if setTransactionSuccessful is reached; if the statement throws, the
    // flag stays unset and endTransaction rolls the delete back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<String> listChannelsPaged(final int playState, final int playType,
      final String searchText) {
    // Besides the title flag, this requires playedTime above 0 and playProgress below playState,
    // and it has no distinct, so duplicate joined rows would each appear. With playState 100, an
    // episode at progress 40 with playedTime 5 is listed and one at progress 100 is not; playType
    // 0 turns the title filter off, 1 turns it on, and other values match nothing.
    final String _sql = "SELECT Episode_R4.episodeUUID FROM PlayHistory_R4, Episode_R4 Where Episode_R4.episodeUUID=PlayHistory_R4.episodeUUID AND Episode_R4.playedTime > 0  AND Episode_R4.playProgress < ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  Order by PlayHistory_R4.playDate desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Slot order follows the SQL: the progress threshold, the flag twice, then the search text.
    _statement.bindLong(1, playState);
    _statement.bindLong(2, playType);
    _statement.bindLong(3, playType);
    if (searchText == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, searchText);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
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
  public void renameChannel(final String oldEpisodeUuid, final String newEpisodeUuid) {
    database.assertNotSuspendingTransaction();
    // Acquired here and released in the finally block below, after the transaction ends.
    final SupportSQLiteStatement _stmt = updateEpisodeUuidQuery.acquire();
    if (newEpisodeUuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, newEpisodeUuid);
    }
    // A null old id binds NULL, and episodeUUID = NULL is never true, so nothing is renamed.
    if (oldEpisodeUuid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, oldEpisodeUuid);
    }
    database.beginTransaction();
    try {
      // Every row holding the old id gets the new id; if none match, the call still succeeds and
      // changes nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction so the shared statement is handed back even when the update
      // throws.
      updateEpisodeUuidQuery.release(_stmt);
    }
  }

  @Override
  public List<String> listAllChannels() {
    // No join here, so ids with no matching Episode_R4 row are included as well; rows with equal
    // playDate come back in no fixed order.
    final String _sql = "SELECT episodeUUID FROM PlayHistory_R4 Order by playDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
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
  public void clearChannels() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block, so the shared statement
    // is returned even if the delete fails.
    final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
    database.beginTransaction();
    try {
      // The delete commits only when setTransactionSuccessful runs; an exception rolls it back in
      // endTransaction.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllQuery.release(_stmt);
    }
  }

  @Override
  public List<String> listChannelsByIdsAll(final List<String> episodeUuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Returns those of the given ids that exist in the table; with no ORDER BY, the order is
    // whatever SQLite yields, and a repeated input id does not repeat its row because each stored
    // row is tested once against the IN list.
    _stringBuilder.append("SELECT episodeUUID FROM PlayHistory_R4 WHERE episodeUUID in (");
    final int _inputSize = episodeUuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The slot count equals the list size; two ids reserve two slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : episodeUuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, EpisodeView> pageChannelsSorted(final int playState, final int playType,
      final String searchText) {
    // Same filter as listChannelsPaged, but it selects full joined rows with distinct and serves
    // them page by page.
    final String _sql = "SELECT distinct Episode_R4.*, PlayHistory_R4.playDate, PlayHistory_R4.episodeType FROM PlayHistory_R4, Episode_R4 Where Episode_R4.episodeUUID=PlayHistory_R4.episodeUUID AND Episode_R4.playedTime > 0  AND Episode_R4.playProgress < ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  Order by PlayHistory_R4.playDate desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, playState);
    _statement.bindLong(2, playType);
    _statement.bindLong(3, playType);
    if (searchText == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, searchText);
    }
    // Invalidated by writes to either table, as in pageChannels.
    return new LimitOffsetPagingSource<EpisodeView>(_statement, database, new String[]{"PlayHistory_R4","Episode_R4"}) {
      @Override
      protected List<EpisodeView> convertRows(final Cursor cursor) {
        // Same column-by-column mapping as pageChannels; a change to one of the three mapping
        // blocks has to be made in all of them to keep the results alike.
        final int _cursorIndexOfEpisodeUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfPodcastUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDescriptionText = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfCachedDurationMillis = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfShownotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfITunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "playDate");
        final int _cursorIndexOfItemType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final List<EpisodeView> _result = new ArrayList<EpisodeView>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeView _item = new EpisodeView();
          if (cursor.isNull(_cursorIndexOfEpisodeUuid)) {
            _item.episodeUuid = null;
          } else {
            _item.episodeUuid = cursor.getString(_cursorIndexOfEpisodeUuid);
          }
          _item.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
          _item.setPodcastTitle(cursor.isNull(_cursorIndexOfPodcastUuid) ? null : cursor.getString(_cursorIndexOfPodcastUuid));
          _item.setDurationText(cursor.isNull(_cursorIndexOfDescriptionText) ? null : cursor.getString(_cursorIndexOfDescriptionText));
          _item.setCachedDurationMillis(cursor.getLong(_cursorIndexOfCachedDurationMillis));
          _item.setImageUrl(cursor.isNull(_cursorIndexOfImageUrl) ? null : cursor.getString(_cursorIndexOfImageUrl));
          {
            final int _tmp = cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmp != 0);
          }
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          _item.setLink(cursor.isNull(_cursorIndexOfLink) ? null : cursor.getString(_cursorIndexOfLink));
          _item.setDurationMillis(cursor.getLong(_cursorIndexOfDurationMillis));
          _item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
          _item.setDescription(cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription));
          _item.setShownotes(cursor.isNull(_cursorIndexOfShownotes) ? null : cursor.getString(_cursorIndexOfShownotes));
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfItemType);
          _item.setItemType(EnumConverter.INSTANCE.toItemSource(_tmp_2));
          _item.setSeason(cursor.getInt(_cursorIndexOfSeasonNum));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber));
          {
            final int _tmp_3 = cursor.getInt(_cursorIndexOfDownloaded);
            _item.setDownloaded(_tmp_3 != 0);
          }
          _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfITunesEpisodeType);
          _item.setITunesEpisodeType(EnumConverter.INSTANCE.toViewMode(_tmp_4));
          _item.setPubDate(cursor.getLong(_cursorIndexOfPubDate));
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItemType_1);
          _item.setItemType(EnumConverter.INSTANCE.toItemSource(_tmp_5));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public String getChannelName(final String episodeUuid) {
    // Works as an existence check: it returns the id itself when a row holds it and null
    // otherwise, and limit 1 stops after the first match.
    final String _sql = "SELECT episodeUUID FROM PlayHistory_R4 WHERE episodeUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (episodeUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, episodeUuid);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      // moveToFirst fails when no row matched; a null input also ends there, since episodeUUID =
      // NULL matches nothing.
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
  public long insertChannel(final PodcastInfo channel) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAndReturnId gives the new rowid; when OR IGNORE skips a conflicting row, Android's
      // SQLite binding reports -1 instead.
      final long _result = insertAdapter.insertAndReturnId(channel);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public PagingSource<Integer, EpisodeView> pageChannelsFilter(final int playState, final int playType,
      final String searchText) {
    // Keeps rows whose playProgress reaches playState and has no playedTime condition. With the
    // same playState as pageChannelsSorted, an episode with playedTime 5 falls in exactly one of
    // the two results, while one with playedTime 0 can appear only here, once its progress reaches
    // the threshold.
    final String _sql = "SELECT distinct Episode_R4.*, PlayHistory_R4.playDate, PlayHistory_R4.episodeType FROM PlayHistory_R4, Episode_R4 Where Episode_R4.episodeUUID=PlayHistory_R4.episodeUUID AND Episode_R4.playProgress >= ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  Order by PlayHistory_R4.playDate desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, playState);
    _statement.bindLong(2, playType);
    _statement.bindLong(3, playType);
    if (searchText == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, searchText);
    }
    return new LimitOffsetPagingSource<EpisodeView>(_statement, database, new String[]{"PlayHistory_R4","Episode_R4"}) {
      @Override
      protected List<EpisodeView> convertRows(final Cursor cursor) {
        // Same mapping as in the other two paging sources.
        final int _cursorIndexOfEpisodeUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfPodcastUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDescriptionText = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfCachedDurationMillis = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfShownotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfITunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "playDate");
        final int _cursorIndexOfItemType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final List<EpisodeView> _result = new ArrayList<EpisodeView>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeView _item = new EpisodeView();
          if (cursor.isNull(_cursorIndexOfEpisodeUuid)) {
            _item.episodeUuid = null;
          } else {
            _item.episodeUuid = cursor.getString(_cursorIndexOfEpisodeUuid);
          }
          _item.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
          _item.setPodcastTitle(cursor.isNull(_cursorIndexOfPodcastUuid) ? null : cursor.getString(_cursorIndexOfPodcastUuid));
          _item.setDurationText(cursor.isNull(_cursorIndexOfDescriptionText) ? null : cursor.getString(_cursorIndexOfDescriptionText));
          _item.setCachedDurationMillis(cursor.getLong(_cursorIndexOfCachedDurationMillis));
          _item.setImageUrl(cursor.isNull(_cursorIndexOfImageUrl) ? null : cursor.getString(_cursorIndexOfImageUrl));
          {
            final int _tmp = cursor.getInt(_cursorIndexOfFavorite);
            _item.setFavorite(_tmp != 0);
          }
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          _item.setLink(cursor.isNull(_cursorIndexOfLink) ? null : cursor.getString(_cursorIndexOfLink));
          _item.setDurationMillis(cursor.getLong(_cursorIndexOfDurationMillis));
          _item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
          _item.setDescription(cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription));
          _item.setShownotes(cursor.isNull(_cursorIndexOfShownotes) ? null : cursor.getString(_cursorIndexOfShownotes));
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfItemType);
          _item.setItemType(EnumConverter.INSTANCE.toItemSource(_tmp_2));
          _item.setSeason(cursor.getInt(_cursorIndexOfSeasonNum));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber));
          {
            final int _tmp_3 = cursor.getInt(_cursorIndexOfDownloaded);
            _item.setDownloaded(_tmp_3 != 0);
          }
          _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfITunesEpisodeType);
          _item.setITunesEpisodeType(EnumConverter.INSTANCE.toViewMode(_tmp_4));
          _item.setPubDate(cursor.getLong(_cursorIndexOfPubDate));
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItemType_1);
          _item.setItemType(EnumConverter.INSTANCE.toItemSource(_tmp_5));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public PodcastInfo getChannel(final String episodeUuid) {
    // No limit here, but only the first matching row is read; any later rows are ignored.
    final String _sql = "SELECT * FROM PlayHistory_R4 WHERE episodeUUID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (episodeUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, episodeUuid);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfPodcastUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      // Columns map to fields in insert order: episodeUUID to title, podUUID to author, playDate
      // to lastUpdated, timeStamp to episodeCount and episodeType to kind, matching the adapter
      // bindings.
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "playDate");
      final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      final PodcastInfo _result;
      if (_cursor.moveToFirst()) {
        _result = new PodcastInfo();
        if (_cursor.isNull(_cursorIndexOfEpisodeUuid)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfEpisodeUuid);
        }
        _result.setAuthor(_cursor.isNull(_cursorIndexOfPodcastUuid) ? null : _cursor.getString(_cursorIndexOfPodcastUuid));
        _result.setLastUpdated(_cursor.getLong(_cursorIndexOfLastUpdated));
        _result.setEpisodeCount(_cursor.getLong(_cursorIndexOfEpisodeCount));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfKind);
        _result.setKind(EnumConverter.INSTANCE.toItemSource(_tmp));
      } else {
        // No matching row, including a null input, yields null rather than an empty PodcastInfo.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> listChannelIds(final int playState, final int playType,
      final String searchText) {
    // Id-only form of pageChannelsFilter with the same threshold and flag rules, but without
    // distinct.
    final String _sql = "SELECT Episode_R4.episodeUUID FROM PlayHistory_R4, Episode_R4 Where Episode_R4.episodeUUID=PlayHistory_R4.episodeUUID AND Episode_R4.playProgress >= ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  Order by PlayHistory_R4.playDate desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, playState);
    _statement.bindLong(2, playType);
    _statement.bindLong(3, playType);
    if (searchText == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, searchText);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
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
  public void updateChannel(final PodcastInfo channel) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds the entity and runs the update. A PodcastInfo whose title matches no row
      // updates nothing and raises no error; a constraint clash under OR ABORT throws, so the
      // transaction is rolled back.
      updateAdapter.handle(channel);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
