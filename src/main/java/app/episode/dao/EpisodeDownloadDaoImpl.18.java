package app.episode.dao;

import android.database.Cursor;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.k0;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.EpisodeState;
import app.episode.model.EpisodeDownloadItem;
import app.podcast.core.playback.state.PlayerState;
import app.podcast.core.state.DownloadState;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for download listings built by joining Episode_R4, Download_R3 and Pod_R6. Enum columns
 * are stored as integers and pass through EnumConverter when binding and when reading. Changing a
 * mapping in EnumConverter therefore changes what rows already on disk mean.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao {
  private final RoomDatabase __db;

  private final k0<EpisodeState> __insertionAdapterOfEpisodeState;

  private final k0<EpisodeState> __insertionAdapterOfEpisodeState_1;

  private final SharedSQLiteStatement moveFeedItemsFromDeleteDownloadStatement;

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public DataSource<Integer, EpisodeDownloadItem> pageFeedItemsByQuery(DownloadState state,
      int episodeOrderBy, String searchKey) {
    // episodeOrderBy is a switch, not a sort key. With 0, every download in the given state is
    // returned. With 1, only titles containing searchKey are kept. Any other value makes the whole
    // condition false, so the page is empty. With 1 and a null searchKey, '%' || NULL || '%' is
    // NULL and LIKE yields NULL, so again no rows match. Rows with a nonzero deletedTime are
    // always left out. Within a podcast, rows are ordered by download progress and then by title.
    // Podcast name and title are compared ignoring case.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Download_R3.downloadProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The count 4 must equal the number of '?' in _sql. Adding a placeholder means raising it here
    // and adding a matching bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(state);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // episodeOrderBy fills two separate placeholders, here and at index 3. Both bindings must
    // stay, or one test would see an unbound value.
    _statement.bindLong(_argIndex, episodeOrderBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, episodeOrderBy);
    _argIndex = 4;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    // The source watches all three joined tables, so a write to any of them makes loaded pages
    // stale and forces a reload. A table added to the join must also be listed here.
    return new LimitOffsetDataSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.e(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.e(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.e(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.e(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.e(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.e(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.e(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.e(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.e(cursor, "itunesEpisodeType");
        // Both Episode_R4.* and Download_R3.* carry an episodeUUID column, so the name occurs
        // twice in each row. The join condition makes the two values equal, so either column gives
        // setEpisodeUUID the same value.
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.e(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.e(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.e(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.e(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.e(cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.e(cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.e(cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.e(cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.e(cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.e(cursor, "episodeType");
        // getCount() only presizes the list. One item is still added per row the cursor moves to.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setEpisodeDesc(_tmpEpisodeDesc);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setUserNotes(_tmpUserNotes);
          final String _tmpEpisodeUUID;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setEpisodeUUID(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setEpisodeTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setEpisodeGUID(_tmpEpisodeGUID);
          _item.setHide(cursor.getInt(_cursorIndexOfHide));
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmpPubDate);
          _item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond));
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setEpisodeUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfFavorite);
          // Any nonzero stored value reads as true, not only 1.
          _tmpFavorite = _tmp != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmpToMediaType;
          _tmpToMediaType = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpToMediaType));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          _item.setDurationTimeInSeconds(cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
          _item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
          _item.setPlayedTime(cursor.getLong(_cursorIndexOfPlayedTime));
          final int _tmpToPlayRecentState;
          _tmpToPlayRecentState = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(_tmpToPlayRecentState));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
          final int _tmpToEpisodeType;
          _tmpToEpisodeType = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpToEpisodeType));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setShowOrder(cursor.getLong(_cursorIndexOfShowOrder));
          _item.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
          _item.setSeasonNum(cursor.getInt(_cursorIndexOfSeasonNum));
          _item.setEpisodeNum(cursor.getInt(_cursorIndexOfEpisodeNum));
          final boolean _tmpExplicit;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_1 != 0;
          _item.setExplicit(_tmpExplicit);
          _item.setArtworkOption(cursor.getInt(_cursorIndexOfArtworkOption));
          _item.setEpisodeFavoriteCount(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
          final int _tmpToEpisodeType_1;
          _tmpToEpisodeType_1 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmpToEpisodeType_1));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This second setEpisodeUUID overwrites the first. That is harmless only while the join
          // keeps both UUID columns equal.
          _item.setEpisodeUUID(_tmpEpisodeUUID_1);
          _item.setDownloadProgress(cursor.getInt(_cursorIndexOfDownloadProgress));
          _item.setDownloadDate(cursor.getInt(_cursorIndexOfDownloadDate));
          _item.setTotalSize(cursor.getLong(_cursorIndexOfTotalSize));
          final String _tmpSavedFileName;
          if (cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setSavedFileName(_tmpSavedFileName);
          final int _tmpToDownloadSimpleState;
          _tmpToDownloadSimpleState = cursor.getInt(_cursorIndexOfSimpleState);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmpToDownloadSimpleState));
          final int _tmpToDownloadDetailState;
          _tmpToDownloadDetailState = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmpToDownloadDetailState));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          _item.setShowOrderDL(cursor.getLong(_cursorIndexOfShowOrderDL));
          final int _tmpToDLPriority;
          _tmpToDLPriority = cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDlPriority(EnumConverter.INSTANCE.toPriority(_tmpToDLPriority));
          // episodeType is read and set a second time here, so this value replaces the one set
          // earlier in the loop.
          final int _tmpToEpisodeType_2;
          _tmpToEpisodeType_2 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpToEpisodeType_2));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<String> queryStringList(SupportSQLiteQuery query) {
    this.__db.b();
    // Only the first column of each row is read. A NULL becomes a null entry rather than being
    // skipped, so the result has exactly one element per row. The cursor is closed even when
    // reading throws. This method does not release query.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
    }
  }

  // Returns 0 when the episode has no download row.
  @Override
  public int getDownloadProgress(String uuid) {
    // limit 1 means only one row is read even if several rows share the UUID. A null uuid is bound
    // as NULL, and "= NULL" never matches, so the result is then 0. A returned 0 cannot tell a
    // missing row from a download stuck at 0 progress.
    final String _sql = "SELECT downloadProgress FROM Download_R3 WHERE episodeUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An empty cursor falls through to 0 rather than throwing.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even if reading
      // fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public DataSource<Integer, EpisodeDownloadItem> pageFeedItemsByKey(DownloadState state, int episodeOrderBy,
      String searchKey) {
    // The filter is the same as in pageFeedItemsByQuery, with the same meaning for episodeOrderBy
    // and searchKey. Only the order differs: within a podcast, rows sort by downloadDate and then
    // showOrderDL, instead of by progress and title.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Download_R3.downloadDate asc, Download_R3.showOrderDL asc";
    // The count 4 must equal the number of '?' in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(state);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // As in pageFeedItemsByQuery, the same value fills both switch placeholders.
    _statement.bindLong(_argIndex, episodeOrderBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, episodeOrderBy);
    _argIndex = 4;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    // A change in any of the three joined tables reloads the pages. Keep this list in step with
    // the FROM clause.
    return new LimitOffsetDataSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.e(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.e(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.e(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.e(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.e(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.e(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.e(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.e(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.e(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.e(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.e(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.e(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.e(cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.e(cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.e(cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.e(cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.e(cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.e(cursor, "episodeType");
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setEpisodeDesc(_tmpEpisodeDesc);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setUserNotes(_tmpUserNotes);
          final String _tmpEpisodeUUID;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setEpisodeUUID(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setEpisodeTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setEpisodeGUID(_tmpEpisodeGUID);
          _item.setHide(cursor.getInt(_cursorIndexOfHide));
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmpPubDate);
          _item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond));
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setEpisodeUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmpToMediaType;
          _tmpToMediaType = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpToMediaType));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          _item.setDurationTimeInSeconds(cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
          _item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
          _item.setPlayedTime(cursor.getLong(_cursorIndexOfPlayedTime));
          final int _tmpToPlayRecentState;
          _tmpToPlayRecentState = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(_tmpToPlayRecentState));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
          final int _tmpToEpisodeType;
          _tmpToEpisodeType = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpToEpisodeType));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setShowOrder(cursor.getLong(_cursorIndexOfShowOrder));
          _item.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
          _item.setSeasonNum(cursor.getInt(_cursorIndexOfSeasonNum));
          _item.setEpisodeNum(cursor.getInt(_cursorIndexOfEpisodeNum));
          final boolean _tmpExplicit;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_1 != 0;
          _item.setExplicit(_tmpExplicit);
          _item.setArtworkOption(cursor.getInt(_cursorIndexOfArtworkOption));
          _item.setEpisodeFavoriteCount(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
          final int _tmpToEpisodeType_1;
          _tmpToEpisodeType_1 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmpToEpisodeType_1));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This overwrites the UUID set earlier; both values are equal under the join condition.
          _item.setEpisodeUUID(_tmpEpisodeUUID_1);
          _item.setDownloadProgress(cursor.getInt(_cursorIndexOfDownloadProgress));
          _item.setDownloadDate(cursor.getInt(_cursorIndexOfDownloadDate));
          _item.setTotalSize(cursor.getLong(_cursorIndexOfTotalSize));
          final String _tmpSavedFileName;
          if (cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setSavedFileName(_tmpSavedFileName);
          final int _tmpToDownloadSimpleState;
          _tmpToDownloadSimpleState = cursor.getInt(_cursorIndexOfSimpleState);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmpToDownloadSimpleState));
          final int _tmpToDownloadDetailState;
          _tmpToDownloadDetailState = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmpToDownloadDetailState));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          _item.setShowOrderDL(cursor.getLong(_cursorIndexOfShowOrderDL));
          final int _tmpToDLPriority;
          _tmpToDLPriority = cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDlPriority(EnumConverter.INSTANCE.toPriority(_tmpToDLPriority));
          // This second episodeType read is the one that stays on the item.
          final int _tmpToEpisodeType_2;
          _tmpToEpisodeType_2 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpToEpisodeType_2));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void moveFeedItem(PlayerState from, PlayerState to, DownloadState simpleState) {
    this.__db.b();
    // The shared statement is reused across calls. Each call must bind all three arguments before
    // executing, and it must not touch _stmt after the release in the finally block.
    final SupportSQLiteStatement _stmt = moveFeedItemsFromDeleteDownloadStatement.a();
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(simpleState);
    // Arguments are bound in the order simpleState, to, from, not in the method's parameter order.
    // This order must match the placeholder order in the statement's SQL, or the states would be
    // swapped.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = EnumConverter.INSTANCE.fromPlayerState(to);
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    final int _tmp_2 = EnumConverter.INSTANCE.fromPlayerState(from);
    _stmt.bindLong(_argIndex, _tmp_2);
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
      // The statement goes back to the shared pool even when execution throws.
      moveFeedItemsFromDeleteDownloadStatement.release(_stmt);
    }
  }

  // Returns the UUIDs of the non-deleted downloads whose episodes belong to the given podcasts.
  @Override
  public List<String> getFeedNameList(List<String> listOfIDs) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // An empty listOfIDs produces "in ()", which SQLite accepts as matching nothing, so the result
    // is then empty. A null listOfIDs throws at size(). distinct keeps each episode UUID once even
    // if several joined rows carry it.
    _stringBuilder.append("SELECT distinct Download_R3.episodeUUID FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID in (");
    final int _inputSize = listOfIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  And Download_R3.deletedTime = 0");
    final String _sql = _stringBuilder.toString();
    // There is one placeholder per list entry. A very long list can exceed SQLite's limit on bound
    // variables.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : listOfIDs) {
      // A null entry is bound as NULL, which matches no podUUID inside IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.__db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        // A NULL UUID becomes a null element rather than being dropped.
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
}
