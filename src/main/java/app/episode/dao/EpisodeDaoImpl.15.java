package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;
import app.feed.model3.EpisodeState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Room-backed store for episode rows. Every read follows the same cycle: acquire a pooled
 * statement sized to its placeholder count, bind, query, map the rows, then close the cursor and
 * release the statement in a finally block.
 */
public final class EpisodeDaoImpl implements PodcastStore {

  private final RoomDatabase database;

  private final SharedSQLiteStatement clearStatement2;

  /**
   * Writes FeedEpisode rows for insertPodcasts. Its conflict handling is set where the adapter is
   * built, not here.
   */
  private final EntityInsertionAdapter<FeedEpisode> episodeInsertionAdapter;

  @Override
  public String getEpisodeUrl(String uuid) {
    // The query selects the same column it filters on, so the result is either the argument itself
    // or null. This makes it an existence check.
    final String _sql = "SELECT episodeUUID FROM Episode_R4 WHERE episodeUUID = ? limit 1";
    // The count passed to acquire must equal the number of "?" in the SQL, or binding past it
    // fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds SQL NULL. "= NULL" is never true, so null input always returns null.
    if (uuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uuid);
    }
    // Stops a blocking query from running inside a suspending Room transaction on this thread,
    // which could otherwise deadlock.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      // No matching row and a NULL column both map to null, so callers cannot tell them apart.
      if(_cursor.moveToFirst()) {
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
      // The cursor is closed before the statement goes back to the shared pool. After release, the
      // statement may be reused by another query and must not be touched.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getEpisodeTitle(String title, int state) {
    // In SQLite, "playProgress <= ?" evaluates to 1 or 0, so sorting it desc puts rows at or under
    // the bound ahead of all others. showOrder desc then picks the highest within that group.
    // Example: bound 500 and rows (progress 200, showOrder 3), (900, 9), (100, 5) give the row
    // with showOrder 5. The title argument is matched against podUUID, and the result is an
    // episodeUUID.
    final String _sql = "SELECT episodeUUID FROM Episode_R4 WHERE podUUID = ? order by playProgress <= ? desc, showOrder desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (title == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, title);
    }
    // The int is bound as a number, so the comparison is numeric rather than textual.
    _statement.bindLong(2, state);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // No episode for that podUUID gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByCategory(final EpisodeState state,
      final int searchTitle, final String category) {
    // The search flag is bound twice (args 2 and 3) and the text twice (args 4 and 5), because
    // each "?" takes its own value. Flag 0 disables the text filter. Flag 1 matches the text
    // anywhere in title or description. Any other flag matches no rows. With flag 1 and null text,
    // "'%' || NULL" is NULL, so LIKE is never true and nothing is returned. '%' and '_' inside the
    // text act as wildcards. The LEFT JOIN keeps episodes that have no Download_R3 row; their
    // downloadProgress is NULL. Only episodes of subscribed feeds with hide = 0 and mostRecent
    // above the bound are listed. Rows are newest first, with equal timestamps ordered by title,
    // case-insensitively, descending.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 " +
        "LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID " +
        "WHERE Pod_R6.subscribe = 1 " +
        " AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.mostRecent > ? " +
        " AND Episode_R4.hide = 0 " +
        " AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%'))) " +
        " order by Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Five placeholders: state, flag, flag, text, text. Reordering the SQL needs the same
    // reordering of the binds below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // The enum is compared as the integer its converter yields. The mostRecent column is read back
    // through toMostRecentState with the same mapping.
    long _tmp = EnumConverter.INSTANCE.fromItemStatus(state);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 4;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 5;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // The paging source is invalidated when any listed table changes. Every table in FROM or JOIN
    // must be named here, or edits to an omitted table will not refresh the list.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        // Columns are looked up by name once per page. getColumnIndexOrThrow throws
        // IllegalArgumentException if a column is renamed or dropped, so schema changes surface
        // here at runtime.
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfItemUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfSubscribeUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfDateSort = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfLengthSort = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPositionTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfAddedDateSort = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        // Presized to the page's row count to avoid regrowth while filling.
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpDesc;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpDesc = null;
          } else {
            _tmpDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setEpisodeDesc(_tmpDesc);
          final String summary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            summary = null;
          } else {
            summary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(summary);
          final String notes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            notes = null;
          } else {
            notes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setUserNotes(notes);
          final String _tmpItemUuid;
          if (cursor.isNull(_cursorIndexOfItemUuid)) {
            _tmpItemUuid = null;
          } else {
            _tmpItemUuid = cursor.getString(_cursorIndexOfItemUuid);
          }
          _item.setEpisodeUuid(_tmpItemUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setEpisodeTitle(_tmpTitle);
          final String _tmppod_guid;
          if (cursor.isNull(_cursorIndexOfGuid)) {
            _tmppod_guid = null;
          } else {
            _tmppod_guid = cursor.getString(_cursorIndexOfGuid);
          }
          _item.setEpisodeGuid(_tmppod_guid);
          final int _tmpStatus;
          // Numeric columns are read without an isNull check, unlike the string columns above.
          // They are expected to hold numbers.
          _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
          _item.setHide(_tmpStatus);
          final String _tmpSubscribeUuid;
          if (cursor.isNull(_cursorIndexOfSubscribeUuid)) {
            _tmpSubscribeUuid = null;
          } else {
            _tmpSubscribeUuid = cursor.getString(_cursorIndexOfSubscribeUuid);
          }
          _item.setPodUuid(_tmpSubscribeUuid);
          final String _tmpDate;
          if (cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = cursor.getString(_cursorIndexOfDate);
          }
          _item.setPubDate(_tmpDate);
          final long _tmpDateSort;
          _tmpDateSort = cursor.getLong(_cursorIndexOfDateSort);
          _item.setPubDateInSecond(_tmpDateSort);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setEpisodeUrl(_tmpLink);
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfFavorite);
          // Any nonzero stored value counts as true, not just 1.
          _tmpFavorite = _tmp_1 != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_2));
          final String _tmpLength;
          if (cursor.isNull(_cursorIndexOfLength)) {
            _tmpLength = null;
          } else {
            _tmpLength = cursor.getString(_cursorIndexOfLength);
          }
          _item.setDuration(_tmpLength);
          final long _tmpLengthSort;
          _tmpLengthSort = cursor.getLong(_cursorIndexOfLengthSort);
          _item.setDurationTimeInSeconds(_tmpLengthSort);
          final int _tmpPosition;
          _tmpPosition = cursor.getInt(_cursorIndexOfPosition);
          _item.setPlayProgress(_tmpPosition);
          final long _tmpPositionTime;
          _tmpPositionTime = cursor.getLong(_cursorIndexOfPositionTime);
          _item.setPlayedTime(_tmpPositionTime);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(_tmp_3));
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setEpisodeImageUrl(_tmpImageUrl);
          final String _tmpImageFromFile;
          if (cursor.isNull(_cursorIndexOfImageFromFile)) {
            _tmpImageFromFile = null;
          } else {
            _tmpImageFromFile = cursor.getString(_cursorIndexOfImageFromFile);
          }
          _item.setEpisodeImageFromFile(_tmpImageFromFile);
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfMimeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_4));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpAddedDateSort;
          _tmpAddedDateSort = cursor.getLong(_cursorIndexOfAddedDateSort);
          _item.setTimeStamp(_tmpAddedDateSort);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNum(_tmpSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNum(_tmpEpisodeNumber);
          final boolean _tmpExplicit;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_5 != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtwork;
          _tmpArtwork = cursor.getInt(_cursorIndexOfArtwork);
          _item.setArtworkOption(_tmpArtwork);
          final int _tmpVote;
          _tmpVote = cursor.getInt(_cursorIndexOfVote);
          _item.setEpisodeFavoriteCount(_tmpVote);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfItunesType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_6));
          final int _tmpDownloadProgress;
          // This comes from the LEFT JOIN and is read without an isNull check, so episodes without
          // a download row reach this line with a NULL column.
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByFeed(final String uuid,
      final int direction, final int searchTitle, final String category) {
    // A constant 1000 stands in for downloadProgress so that rows map onto the same
    // EpisodeDisplayItem columns without joining Download_R3. Unlike the category page, only rows
    // with hide > 0 are returned, ordered by showOrder ascending. The search flag and text behave
    // as in pageEpisodesByCategory. The final "Limit ?" takes the direction argument as a row cap.
    final String _sql = "SELECT Episode_R4.*, 1000 as downloadProgress FROM Episode_R4 " +
        "WHERE Episode_R4.podUUID = ? " +
        " AND Episode_R4.hide > 0 " +
        " AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%'))) " +
        " order by Episode_R4.showOrder asc " +
        " Limit ?";
    // Six placeholders: podUUID, flag, flag, text, text, limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 4;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 5;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 6;
    // Bound last because "Limit ?" is the last placeholder in the SQL text.
    _statement.bindLong(_argIndex, direction);
    // Only Episode_R4 is read, so only its changes invalidate this source.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfItemUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfSubscribeUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfDateSort = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfLengthSort = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPositionTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfAddedDateSort = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpDesc;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpDesc = null;
          } else {
            _tmpDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setEpisodeDesc(_tmpDesc);
          final String summary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            summary = null;
          } else {
            summary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(summary);
          final String notes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            notes = null;
          } else {
            notes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setUserNotes(notes);
          final String _tmpItemUuid;
          if (cursor.isNull(_cursorIndexOfItemUuid)) {
            _tmpItemUuid = null;
          } else {
            _tmpItemUuid = cursor.getString(_cursorIndexOfItemUuid);
          }
          _item.setEpisodeUuid(_tmpItemUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setEpisodeTitle(_tmpTitle);
          final String _tmppod_guid;
          if (cursor.isNull(_cursorIndexOfGuid)) {
            _tmppod_guid = null;
          } else {
            _tmppod_guid = cursor.getString(_cursorIndexOfGuid);
          }
          _item.setEpisodeGuid(_tmppod_guid);
          final int _tmpStatus;
          _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
          _item.setHide(_tmpStatus);
          final String _tmpSubscribeUuid;
          if (cursor.isNull(_cursorIndexOfSubscribeUuid)) {
            _tmpSubscribeUuid = null;
          } else {
            _tmpSubscribeUuid = cursor.getString(_cursorIndexOfSubscribeUuid);
          }
          _item.setPodUuid(_tmpSubscribeUuid);
          final String _tmpDate;
          if (cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = cursor.getString(_cursorIndexOfDate);
          }
          _item.setPubDate(_tmpDate);
          final long _tmpDateSort;
          _tmpDateSort = cursor.getLong(_cursorIndexOfDateSort);
          _item.setPubDateInSecond(_tmpDateSort);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setEpisodeUrl(_tmpLink);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLength;
          if (cursor.isNull(_cursorIndexOfLength)) {
            _tmpLength = null;
          } else {
            _tmpLength = cursor.getString(_cursorIndexOfLength);
          }
          _item.setDuration(_tmpLength);
          final long _tmpLengthSort;
          _tmpLengthSort = cursor.getLong(_cursorIndexOfLengthSort);
          _item.setDurationTimeInSeconds(_tmpLengthSort);
          final int _tmpPosition;
          _tmpPosition = cursor.getInt(_cursorIndexOfPosition);
          _item.setPlayProgress(_tmpPosition);
          final long _tmpPositionTime;
          _tmpPositionTime = cursor.getLong(_cursorIndexOfPositionTime);
          _item.setPlayedTime(_tmpPositionTime);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(_tmp_2));
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setEpisodeImageUrl(_tmpImageUrl);
          final String _tmpImageFromFile;
          if (cursor.isNull(_cursorIndexOfImageFromFile)) {
            _tmpImageFromFile = null;
          } else {
            _tmpImageFromFile = cursor.getString(_cursorIndexOfImageFromFile);
          }
          _item.setEpisodeImageFromFile(_tmpImageFromFile);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfMimeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpAddedDateSort;
          _tmpAddedDateSort = cursor.getLong(_cursorIndexOfAddedDateSort);
          _item.setTimeStamp(_tmpAddedDateSort);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNum(_tmpSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNum(_tmpEpisodeNumber);
          final boolean _tmpExplicit;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_4 != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtwork;
          _tmpArtwork = cursor.getInt(_cursorIndexOfArtwork);
          _item.setArtworkOption(_tmpArtwork);
          final int _tmpVote;
          _tmpVote = cursor.getInt(_cursorIndexOfVote);
          _item.setEpisodeFavoriteCount(_tmpVote);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItunesType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
          final int _tmpDownloadProgress;
          // Always 1000 here, from the constant column in the SQL.
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * The whole batch is inserted in one transaction. An exception from any row skips
   * setTransactionSuccessful, and endTransaction then rolls back every row of the batch.
   */
  @Override
  public List<Long> insertPodcasts(Collection<? extends FeedEpisode> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns one row id per item, in the collection's iteration order.
      List<Long> _result = episodeInsertionAdapter.insertAndReturnIdsList(items);
      // Marked successful only after the whole batch has been inserted. endTransaction commits
      // only when this flag is set.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * One placeholder is appended per list element. An empty list yields "IN ()", which SQLite
   * accepts and which matches no rows. A null list throws at size(). Lists longer than SQLite's
   * bound-parameter limit fail when the statement is prepared.
   */
  @Override
  public List<FeedEpisode> findPodcastsByIds(final List<String> uuid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Episode_R4 WHERE episodeUUID in (");
    final int _inputSize = uuid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list has placeholders, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : uuid) {
      // Null elements bind NULL, which never matches in an IN list. Duplicate ids still return
      // each row once.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    // The SQL has no ORDER BY, so results need not follow the order of the input ids.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeWebLink");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
      // userChapters is stored as an integer flag. ChaptersPod and ChaptersUser are stored as
      // strings that go through toItemCodec.
      final int _cursorIndexOfUserPic = CursorUtil.getColumnIndexOrThrow(_cursor, "userChapters");
      final int _cursorIndexOfPodPic = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersPod");
      final int _cursorIndexOfUserLocalPic = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersUser");
      final int _cursorIndexOfItemUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
      final int _cursorIndexOfSubscribeUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfDateSort = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfLengthSort = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfPositionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
      final int _cursorIndexOfImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfAddedDateSort = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
      final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
      final int _cursorIndexOfItunesType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
      // Unlike the paged queries, this maps every column of Episode_R4 into FeedEpisode, including
      // the web link and chapter fields.
      final List<FeedEpisode> _result = new ArrayList<FeedEpisode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeedEpisode _item_1;
        _item_1 = new FeedEpisode();
        final String _tmpWebLink;
        if (_cursor.isNull(_cursorIndexOfWebLink)) {
          _tmpWebLink = null;
        } else {
          _tmpWebLink = _cursor.getString(_cursorIndexOfWebLink);
        }
        _item_1.setEpisodeWebLink(_tmpWebLink);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setEpisodeDesc(_tmpDescription);
        final String summary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          summary = null;
        } else {
          summary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item_1.setSummary(summary);
        final String notes;
        if (_cursor.isNull(_cursorIndexOfUserNotes)) {
          notes = null;
        } else {
          notes = _cursor.getString(_cursorIndexOfUserNotes);
        }
        _item_1.setUserNotes(notes);
        final boolean _tmpUserPic;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUserPic);
        _tmpUserPic = _tmp != 0;
        _item_1.setUserChapters(_tmpUserPic);
        final String _tmpPodPic;
        if (_cursor.isNull(_cursorIndexOfPodPic)) {
          _tmpPodPic = null;
        } else {
          _tmpPodPic = _cursor.getString(_cursorIndexOfPodPic);
        }
        // A NULL column is still passed to the converter as null, so toItemCodec must accept null.
        _item_1.setChaptersPod(EnumConverter.INSTANCE.toItemCodec(_tmpPodPic));
        final String _tmpUserLocalPic;
        if (_cursor.isNull(_cursorIndexOfUserLocalPic)) {
          _tmpUserLocalPic = null;
        } else {
          _tmpUserLocalPic = _cursor.getString(_cursorIndexOfUserLocalPic);
        }
        _item_1.setChaptersUser(EnumConverter.INSTANCE.toItemCodec(_tmpUserLocalPic));
        final String _tmpItemUuid;
        if (_cursor.isNull(_cursorIndexOfItemUuid)) {
          _tmpItemUuid = null;
        } else {
          _tmpItemUuid = _cursor.getString(_cursorIndexOfItemUuid);
        }
        _item_1.setEpisodeUuid(_tmpItemUuid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item_1.setEpisodeTitle(_tmpTitle);
        final String _tmppod_guid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmppod_guid = null;
        } else {
          _tmppod_guid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item_1.setEpisodeGuid(_tmppod_guid);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.setHide(_tmpStatus);
        final String _tmpSubscribeUuid;
        if (_cursor.isNull(_cursorIndexOfSubscribeUuid)) {
          _tmpSubscribeUuid = null;
        } else {
          _tmpSubscribeUuid = _cursor.getString(_cursorIndexOfSubscribeUuid);
        }
        _item_1.setPodUuid(_tmpSubscribeUuid);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item_1.setPubDate(_tmpDate);
        final long _tmpDateSort;
        _tmpDateSort = _cursor.getLong(_cursorIndexOfDateSort);
        _item_1.setPubDateInSecond(_tmpDateSort);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item_1.setEpisodeUrl(_tmpLink);
        final boolean _tmpFavorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_1 != 0;
        _item_1.setFavorite(_tmpFavorite);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfType);
        _item_1.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_2));
        final String _tmpLength;
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _tmpLength = null;
        } else {
          _tmpLength = _cursor.getString(_cursorIndexOfLength);
        }
        _item_1.setDuration(_tmpLength);
        final long _tmpLengthSort;
        _tmpLengthSort = _cursor.getLong(_cursorIndexOfLengthSort);
        _item_1.setDurationTimeInSeconds(_tmpLengthSort);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item_1.setPlayProgress(_tmpPosition);
        final long _tmpPositionTime;
        _tmpPositionTime = _cursor.getLong(_cursorIndexOfPositionTime);
        _item_1.setPlayedTime(_tmpPositionTime);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMostRecent);
        _item_1.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(_tmp_3));
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item_1.setEpisodeImageUrl(_tmpImageUrl);
        final String _tmpImageFromFile;
        if (_cursor.isNull(_cursorIndexOfImageFromFile)) {
          _tmpImageFromFile = null;
        } else {
          _tmpImageFromFile = _cursor.getString(_cursorIndexOfImageFromFile);
        }
        _item_1.setEpisodeImageFromFile(_tmpImageFromFile);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMimeType);
        _item_1.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_4));
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item_1.setFileSize(_tmpFileSize);
        final long _tmpShowOrder;
        _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        _item_1.setShowOrder(_tmpShowOrder);
        final long _tmpAddedDateSort;
        _tmpAddedDateSort = _cursor.getLong(_cursorIndexOfAddedDateSort);
        _item_1.setTimeStamp(_tmpAddedDateSort);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _item_1.setSeasonNum(_tmpSeasonNumber);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        _item_1.setEpisodeNum(_tmpEpisodeNumber);
        final boolean _tmpExplicit;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfExplicit);
        _tmpExplicit = _tmp_5 != 0;
        _item_1.setExplicit(_tmpExplicit);
        final int _tmpArtwork;
        _tmpArtwork = _cursor.getInt(_cursorIndexOfArtwork);
        _item_1.setArtworkOption(_tmpArtwork);
        final int _tmpVote;
        _tmpVote = _cursor.getInt(_cursorIndexOfVote);
        _item_1.setEpisodeFavoriteCount(_tmpVote);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfItunesType);
        _item_1.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_6));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so a bad row cannot leak the cursor or keep the pooled
      // statement.
      _cursor.close();
      _statement.release();
    }
  }
}
