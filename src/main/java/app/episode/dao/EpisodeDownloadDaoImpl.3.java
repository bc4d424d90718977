package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.k0;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.EpisodeState;
import app.episode.model.EpisodeDownloadItem;
import app.episode.model.EpisodeDownloadRecord;
import app.episode.model.EpisodeUuidStatus;
import app.download.DownloadState;

import java.util.ArrayList;
import java.util.List;

// Room DAO queries over episodes joined with their download records.
public final class EpisodeDownloadDaoImpl implements FeedDao {
  private final RoomDatabase __db;

  private final k0<EpisodeState> __insertionAdapterOfAppEpisodeState;

  @Override
  public List<EpisodeDownloadRecord> getFeedItemsByIds(List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The join on episodeUUID is an inner join: an id with no episode row or no download row
    // yields nothing. distinct drops rows that are identical in every column. Repeating an id in
    // the list never duplicates output, but an episode with several differing download rows
    // appears once per such row.
    _stringBuilder.append("SELECT distinct Episode_R4.*, Download_R3.* FROM Episode_R4, Download_R3");
    _stringBuilder.append(" WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID");
    _stringBuilder.append(" AND Download_R3.episodeUUID in (");
    // One placeholder per id. For example, three ids give "in (?,?,?)" and an argument count of 3.
    // An empty list gives "in ()", which SQLite accepts and which matches nothing. Every id takes
    // a bind slot, so the list size counts against SQLite's limit on host parameters.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Placeholders are 1-based and filled in list order. A null id is bound as NULL, and an IN
    // test against NULL is never true, so that entry matches no row.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWebLink = CursorUtil.e(_cursor, "episodeWebLink");
      final int _cursorIndexOfEpisodeDesc = CursorUtil.e(_cursor, "episodeDesc");
      final int _cursorIndexOfSummary = CursorUtil.e(_cursor, "summary");
      final int _cursorIndexOfUserNotes = CursorUtil.e(_cursor, "userNotes");
      final int _cursorIndexOfUserChapters = CursorUtil.e(_cursor, "userChapters");
      final int _cursorIndexOfChaptersPod = CursorUtil.e(_cursor, "ChaptersPod");
      final int _cursorIndexOfChaptersUser = CursorUtil.e(_cursor, "ChaptersUser");
      final int _cursorIndexOfEpisodeUUID = CursorUtil.e(_cursor, "episodeUUID");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.e(_cursor, "episodeTitle");
      final int _cursorIndexOfEpisodeGUID = CursorUtil.e(_cursor, "episodeGUID");
      final int _cursorIndexOfHide = CursorUtil.e(_cursor, "hide");
      final int _cursorIndexOfPodUUID = CursorUtil.e(_cursor, "podUUID");
      final int _cursorIndexOfPubDate = CursorUtil.e(_cursor, "pubDate");
      final int _cursorIndexOfPubDateInSecond = CursorUtil.e(_cursor, "pubDateInSecond");
      final int _cursorIndexOfEpisodeUrl = CursorUtil.e(_cursor, "episodeUrl");
      final int _cursorIndexOfFavorite = CursorUtil.e(_cursor, "favorite");
      final int _cursorIndexOfMediaType = CursorUtil.e(_cursor, "mediaType");
      final int _cursorIndexOfDuration = CursorUtil.e(_cursor, "duration");
      final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.e(_cursor, "durationTimeInSeconds");
      final int _cursorIndexOfPlayProgress = CursorUtil.e(_cursor, "playProgress");
      final int _cursorIndexOfPlayedTime = CursorUtil.e(_cursor, "playedTime");
      final int _cursorIndexOfMostRecent = CursorUtil.e(_cursor, "mostRecent");
      final int _cursorIndexOfEpisodeImageUrl = CursorUtil.e(_cursor, "episodeImageUrl");
      final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.e(_cursor, "episodeImageFromFile");
      final int _cursorIndexOfEpisodeType = CursorUtil.e(_cursor, "episodeType");
      final int _cursorIndexOfFileSize = CursorUtil.e(_cursor, "fileSize");
      final int _cursorIndexOfShowOrder = CursorUtil.e(_cursor, "showOrder");
      final int _cursorIndexOfTimeStamp = CursorUtil.e(_cursor, "timeStamp");
      final int _cursorIndexOfSeasonNum = CursorUtil.e(_cursor, "seasonNum");
      final int _cursorIndexOfEpisodeNum = CursorUtil.e(_cursor, "episodeNum");
      final int _cursorIndexOfExplicit = CursorUtil.e(_cursor, "explicit");
      final int _cursorIndexOfArtworkOption = CursorUtil.e(_cursor, "artworkOption");
      final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.e(_cursor, "episodeFavoriteCount");
      final int _cursorIndexOfItunesEpisodeType = CursorUtil.e(_cursor, "itunesEpisodeType");
      final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.e(_cursor, "episodeUUID");
      final int _cursorIndexOfDownloadProgress = CursorUtil.e(_cursor, "downloadProgress");
      final int _cursorIndexOfDownloadDate = CursorUtil.e(_cursor, "downloadDate");
      final int _cursorIndexOfTotalSize = CursorUtil.e(_cursor, "totalSize");
      final int _cursorIndexOfSavedFileName = CursorUtil.e(_cursor, "savedFileName");
      final int _cursorIndexOfSimpleState = CursorUtil.e(_cursor, "simpleState");
      final int _cursorIndexOfDetailState = CursorUtil.e(_cursor, "detailState");
      final int _cursorIndexOfFileUri = CursorUtil.e(_cursor, "fileUri");
      final int _cursorIndexOfShowOrderDL = CursorUtil.e(_cursor, "showOrderDL");
      final int _cursorIndexOfDlPriority = CursorUtil.e(_cursor, "dlPriority");
      final int _cursorIndexOfEpisodeType_1 = CursorUtil.e(_cursor, "episodeType");
      // The query has no ORDER BY, so the results need not follow the order of the ids passed in.
      // The list is presized to the row count.
      final List<EpisodeDownloadRecord> _result = new ArrayList<EpisodeDownloadRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeDownloadRecord _item_1;
        _item_1 = new EpisodeDownloadRecord();
        final String _tmpWebLink;
        if (_cursor.isNull(_cursorIndexOfWebLink)) {
          _tmpWebLink = null;
        } else {
          _tmpWebLink = _cursor.getString(_cursorIndexOfWebLink);
        }
        _item_1.setEpisodeWebLink(_tmpWebLink);
        final String _tmpEpisodeDesc;
        if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
          _tmpEpisodeDesc = null;
        } else {
          _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
        }
        _item_1.setEpisodeDesc(_tmpEpisodeDesc);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item_1.setSummary(_tmpSummary);
        final String _tmpUserNotes;
        if (_cursor.isNull(_cursorIndexOfUserNotes)) {
          _tmpUserNotes = null;
        } else {
          _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
        }
        _item_1.setUserNotes(_tmpUserNotes);
        final boolean _tmpUserChapters;
        // Stored as an integer flag: any nonzero value reads as true, zero as false.
        _tmpUserChapters = _cursor.getInt(_cursorIndexOfUserChapters) != 0;
        _item_1.setUserChapters(_tmpUserChapters);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChaptersPod)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChaptersPod);
        }
        // Chapters are stored as text and rebuilt through the converter. A NULL column passes null
        // to it.
        _item_1.setChaptersPod(EnumConverter.INSTANCE.toChapters(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfChaptersUser)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfChaptersUser);
        }
        _item_1.setChaptersUser(EnumConverter.INSTANCE.toChapters(_tmp_1));
        final String _tmpEpisodeUUID;
        if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
          _tmpEpisodeUUID = null;
        } else {
          _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
        }
        _item_1.setEpisodeUuid(_tmpEpisodeUUID);
        final String _tmpEpisodeTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _item_1.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpEpisodeGUID;
        if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
          _tmpEpisodeGUID = null;
        } else {
          _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
        }
        _item_1.setEpisodeGuid(_tmpEpisodeGUID);
        final int _tmpHide;
        _tmpHide = _cursor.getInt(_cursorIndexOfHide);
        _item_1.setHide(_tmpHide);
        final String _tmpPodUUID;
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _tmpPodUUID = null;
        } else {
          _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        _item_1.setPodUuid(_tmpPodUUID);
        final String _tmpPubDate;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        _item_1.setPubDate(_tmpPubDate);
        final long _tmpPubDateInSecond;
        _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
        _item_1.setPubDateInSecond(_tmpPubDateInSecond);
        final String _tmpEpisodeUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
          _tmpEpisodeUrl = null;
        } else {
          _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
        }
        _item_1.setEpisodeUrl(_tmpEpisodeUrl);
        final boolean _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        _item_1.setFavorite(_tmpFavorite);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item_1.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        _item_1.setDuration(_tmpDuration);
        final long _tmpDurationTimeInSeconds;
        _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
        _item_1.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        _item_1.setPlayProgress(_tmpPlayProgress);
        final long _tmpPlayedTime;
        _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
        _item_1.setPlayedTime(_tmpPlayedTime);
        _item_1.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_cursor.getInt(_cursorIndexOfMostRecent)));
        final String _tmpEpisodeImageUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
          _tmpEpisodeImageUrl = null;
        } else {
          _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
        }
        _item_1.setEpisodeImageUrl(_tmpEpisodeImageUrl);
        final String _tmpEpisodeImageFromFile;
        if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
          _tmpEpisodeImageFromFile = null;
        } else {
          _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
        }
        _item_1.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
        final int _tmpEpisodeType;
        _tmpEpisodeType = _cursor.getInt(_cursorIndexOfEpisodeType);
        _item_1.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType));
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item_1.setFileSize(_tmpFileSize);
        final long _tmpShowOrder;
        _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        _item_1.setShowOrder(_tmpShowOrder);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item_1.setTimeStamp(_tmpTimeStamp);
        final int _tmpSeasonNum;
        _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
        _item_1.setSeasonNum(_tmpSeasonNum);
        final int _tmpEpisodeNum;
        _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
        _item_1.setEpisodeNum(_tmpEpisodeNum);
        final boolean _tmpExplicit;
        _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
        _item_1.setExplicit(_tmpExplicit);
        final int _tmpArtworkOption;
        _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
        _item_1.setArtworkOption(_tmpArtworkOption);
        final int _tmpEpisodeFavoriteCount;
        _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
        _item_1.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
        final int _tmpItunesEpisodeType;
        _tmpItunesEpisodeType = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
        _item_1.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmpItunesEpisodeType));
        final String _tmpEpisodeUUID_1;
        if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
          _tmpEpisodeUUID_1 = null;
        } else {
          _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
        }
        // Both tables have an episodeUUID column, and this second set call runs after the first.
        // Whatever it reads is the value the record keeps.
        _item_1.setEpisodeUuid(_tmpEpisodeUUID_1);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        _item_1.setDownloadProgress(_tmpDownloadProgress);
        final int _tmpDownloadDate;
        _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
        _item_1.setDownloadDate(_tmpDownloadDate);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item_1.setTotalSize(_tmpTotalSize);
        final String _tmpSavedFileName;
        if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
          _tmpSavedFileName = null;
        } else {
          _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
        }
        _item_1.setSavedFileName(_tmpSavedFileName);
        // The states and, below, the priority are stored as integers and turned back into their
        // types through the converter. The stored numbers must stay in step with it.
        _item_1.setSimpleState(EnumConverter.INSTANCE.toSimpleState(_cursor.getInt(_cursorIndexOfSimpleState)));
        _item_1.setDetailState(EnumConverter.INSTANCE.toDetailState(_cursor.getInt(_cursorIndexOfDetailState)));
        final String _tmpFileUri;
        if (_cursor.isNull(_cursorIndexOfFileUri)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        }
        _item_1.setFileUri(_tmpFileUri);
        final long _tmpShowOrderDL;
        _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfShowOrderDL);
        _item_1.setShowOrderDL(_tmpShowOrderDL);
        _item_1.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_cursor.getInt(_cursorIndexOfDlPriority)));
        final int _tmpEpisodeType_1;
        _tmpEpisodeType_1 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
        // The same applies to episodeType: this call replaces the value set earlier from the first
        // lookup.
        _item_1.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType_1));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EpisodeUuidStatus> getFeedTags(List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only rows with a positive deletedTime count here, the opposite of the paged query, which
    // keeps deletedTime = 0. distinct collapses repeated (episodeUUID, simpleState) pairs, but an
    // episode with download rows in two states appears twice. Empty lists and null ids behave as
    // in getFeedItemsByIds.
    _stringBuilder.append("SELECT distinct episodeUUID, simpleState FROM Download_R3 where deletedTime > 0");
    _stringBuilder.append(" and episodeUUID in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EpisodeUuidStatus> _result = new ArrayList<EpisodeUuidStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeUuidStatus _item_1;
        _item_1 = new EpisodeUuidStatus();
        // Columns are read by position, so indices 0 and 1 must follow the order of the SELECT
        // list.
        if (_cursor.isNull(0)) {
          _item_1.episodeUuid = null;
        } else {
          _item_1.episodeUuid = _cursor.getString(0);
        }
        final int _tmpStatus;
        // simpleState is stored as an integer and mapped to its type through the converter.
        _tmpStatus = _cursor.getInt(1);
        _item_1.setSimpleState(EnumConverter.INSTANCE.toSimpleState(_tmpStatus));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getFeedName(String feedId) {
    // Reads one download row by episodeUUID. There is no ORDER BY, so when several rows share the
    // id, which one limit 1 takes is not fixed.
    final String _sql = "SELECT fileUri FROM Download_R3 WHERE episodeUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null feedId binds NULL, and "= NULL" is never true, so the method then returns null.
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null is returned both when no row matches and when the matching row's fileUri is NULL. The
      // return value alone does not tell the two cases apart.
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
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByLength(DownloadState downloadState,
      int isEpSearch, String keyBdSearch) {
    // The clause on arguments 2 to 4 switches the title filter. isEpSearch 0 makes it always true,
    // 1 applies the LIKE, and any other value makes it false, so no row comes back. With the
    // filter on, a null keyword turns the pattern into NULL, which again matches nothing. The
    // keyword goes into the pattern as given, so % and _ inside it act as wildcards, and SQLite's
    // LIKE ignores case for ASCII letters. Rows with a nonzero deletedTime are left out. The order
    // is pod name, then total size, then title, all descending, with both names compared without
    // case.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID"
        + " AND Download_R3.simpleState = ? "
        + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))"
        + "  AND Download_R3.deletedTime = 0"
        + "  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Download_R3.totalSize desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Must equal the number of ? in the SQL: state, the search flag twice, and the keyword.
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Argument 1 is the state converted to the integer form stored in simpleState.
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromSimpleState(downloadState));
    _argIndex = 2;
    // isEpSearch is bound twice because the SQL tests it through two separate placeholders. Both
    // must get the same value for the 0 and 1 switch to work as described above.
    long _tmp = isEpSearch;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    long _tmp_1 = isEpSearch;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    if (keyBdSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyBdSearch);
    }
    // The statement is not released here. It goes to the paging source, which runs it for every
    // page. Naming all three tables lets Room invalidate the source when any of them changes, so
    // inserts, updates or deletes in episodes, downloads or pods lead to fresh pages.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4","Download_R3","Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.e(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.e(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.e(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.e(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.e(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.e(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.e(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.e(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.e(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.e(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.e(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.e(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.e(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.e(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.e(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.e(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.e(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.e(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.e(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.e(_cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.e(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.e(_cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.e(_cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.e(_cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.e(_cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.e(_cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.e(_cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.e(_cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.e(_cursor, "episodeType");
        // Presized to the page's row count. Rows arrive in the query's sort order and are added in
        // that order.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setEpisodeDesc(_tmpEpisodeDesc);
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpUserNotes;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setUserNotes(_tmpUserNotes);
          final String _tmpEpisodeUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setEpisodeUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setEpisodeTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setEpisodeGuid(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = _cursor.getInt(_cursorIndexOfHide);
          _item.setHide(_tmpHide);
          final String _tmpPodUUID;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUuid(_tmpPodUUID);
          final String _tmpPubDate;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final String _tmpEpisodeUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setEpisodeUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setPlayedTime(_tmpPlayedTime);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_cursor.getInt(_cursorIndexOfMostRecent)));
          final String _tmpEpisodeImageUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setSeasonNum(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setEpisodeNum(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
          final int _tmpItunesEpisodeType;
          _tmpItunesEpisodeType = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmpItunesEpisodeType));
          final String _tmpEpisodeUUID_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // As in getFeedItemsByIds, this second episodeUUID read overwrites the first.
          _item.setEpisodeUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDownloadDate(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setSavedFileName(_tmpSavedFileName);
          _item.setSimpleState(EnumConverter.INSTANCE.toSimpleState(_cursor.getInt(_cursorIndexOfSimpleState)));
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_cursor.getInt(_cursorIndexOfDetailState)));
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setShowOrderDL(_tmpShowOrderDL);
          _item.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_cursor.getInt(_cursorIndexOfDlPriority)));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // This second episodeType read overwrites the earlier one, so it is the value the item
          // keeps.
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

}
