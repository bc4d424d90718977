package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.j0;
import androidx.room.k0;
import androidx.room.x0;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;
import androidx.room.k1.f_2;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.EpisodeState;
import app.episode.model.EpisodeDownloadItem;
import app.download.DownloadState;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes download rows in Download_R3, joined with Episode_R4 and, for paging, Pod_R6.
 * Reads that filter on deletedTime = 0 hide rows whose deletedTime was set non-zero through
 * updateFeedItemsTime. getFeedItemsByNames has no such filter.
 */
public final class EpisodeDownloadDaoImpl implements EpisodeDownloadDao {
  /**
   * Pages episodes in one download state, with an optional title filter. tagId 0 ignores tag.
   * tagId 1 keeps only titles containing tag. Any other tagId satisfies neither branch of the OR,
   * so the result is empty.
   */
  @Override
  public w0<Integer, EpisodeDownloadItem> pageFeedItemsByTag(final DownloadState downStatue,
      final int tagId, final String tag) {
    // Order is pod name ignoring case, then totalSize ascending, then title ignoring case.
    // SQLite's LIKE ignores case only for ASCII letters by default. With tagId 1 and a null tag,
    // the concatenation is NULL and LIKE matches nothing.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Download_R3.totalSize asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // Four placeholders in order: simpleState, tagId for "? = 0", tagId again for "? = 1", and the
    // title fragment.
    final int _argCount = 4;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    final long _tmp = EnumConverter.INSTANCE.fromDownloadState(downStatue);
    _statement.n2(_argIndex, _tmp);
    _argIndex = 2;
    // tagId fills positions 2 and 3 because the SQL tests it twice. Both must get the same value,
    // or the 0/1 switch stops meaning one thing.
    _statement.n2(_argIndex, tagId);
    _argIndex = 3;
    _statement.n2(_argIndex, tagId);
    _argIndex = 4;
    // A null tag goes to W2 rather than N1, so position 4 is filled either way.
    if (tag == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, tag);
    }
    // All three joined tables are named so that a change to any of them reaches this paging
    // source, not only changes to Download_R3.
    return new androidx.room.j1.a<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> n(final Cursor cursor) {
        // Column positions are looked up by name once per page load, before the row loop, and
        // reused for every row.
        final int _cursorIndexOfEpisodeDesc = b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = b_2.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = b_2.e(cursor, "hide");
        final int _cursorIndexOfPodUUID = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = b_2.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
        final int _cursorIndexOfDuration = b_2.e(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = b_2.e(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = b_2.e(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = b_2.e(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = b_2.e(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = b_2.e(cursor, "itunesEpisodeType");
        // episodeUUID exists in both Episode_R4 and Download_R3, and "*" selects both, so the name
        // is looked up a second time.
        final int _cursorIndexOfEpisodeUUID_1 = b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = b_2.e(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = b_2.e(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = b_2.e(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = b_2.e(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = b_2.e(cursor, "simpleState");
        final int _cursorIndexOfDetailState = b_2.e(cursor, "detailState");
        final int _cursorIndexOfFileUri = b_2.e(cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = b_2.e(cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = b_2.e(cursor, "dlPriority");
        // episodeType also exists in both tables and is looked up a second time for the same
        // reason.
        final int _cursorIndexOfEpisodeType_1 = b_2.e(cursor, "episodeType");
        // The list is presized to the cursor's row count, so an empty page returns an empty list,
        // never null.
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
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfHide);
          _item.setHide(_tmpHide);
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
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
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
          // Any non-zero stored value counts as favorite; only 0 is false.
          _tmpFavorite = _tmp != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setPlayedTime(_tmpPlayedTime);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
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
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setSeasonNum(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setEpisodeNum(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_4 != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This overwrites the episodeUUID set above. The join requires the two tables'
          // episodeUUID to be equal, so every joined row gives the same value both times.
          _item.setEpisodeUUID(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDownloadDate(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setSavedFileName(_tmpSavedFileName);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfSimpleState);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
          final int _tmp_7;
          _tmp_7 = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_7));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setShowOrderDL(_tmpShowOrderDL);
          final int _tmp_8;
          _tmp_8 = cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_tmp_8));
          final int _tmp_9;
          _tmp_9 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_9));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  private final x0 __db;

  private final k0<EpisodeState> __insertionAdapterOfEpisodeDownLoadState;

  private final k0<EpisodeState> __insertionAdapterOfEpisodeDownLoadState_1;

  private final j0<EpisodeState> __deletionAdapterOfEpisodeDownLoadState;

  private final f1 __preparedStmtOfCleanup;

  private final f1 __preparedStmtOfClearDownload;

  private final f1 __preparedStmtOfUpdateFeedItemsTime;

  /**
   * Returns every visible download row with episodeType 0, in ascending showOrderDL. Rows come
   * from Download_R3 alone, so no episode details are filled.
   */
  @Override
  public List<EpisodeState> getAllFeedItems() {
    // Reordering or adding columns in this select list requires changing the numeric cursor
    // positions used below.
    final String _sql = "SELECT `Download_R3`.`episodeUUID` AS `episodeUUID`, `Download_R3`.`downloadProgress` AS `downloadProgress`, `Download_R3`.`downloadDate` AS `downloadDate`, `Download_R3`.`totalSize` AS `totalSize`, `Download_R3`.`savedFileName` AS `savedFileName`, `Download_R3`.`simpleState` AS `simpleState`, `Download_R3`.`detailState` AS `detailState`, `Download_R3`.`fileUri` AS `fileUri`, `Download_R3`.`showOrderDL` AS `showOrderDL`, `Download_R3`.`deletedTime` AS `deletedTime`, `Download_R3`.`dlPriority` AS `dlPriority`, `Download_R3`.`episodeType` AS `episodeType` FROM Download_R3 where deletedTime = 0 and episodeType=0 order by showOrderDL asc";
    final b1 _statement = b1.c(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Presized to the row count. With no matching rows, the result is an empty list.
      final List<EpisodeState> _result = new ArrayList<EpisodeState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeState _item;
        _item = new EpisodeState();
        // Columns are read by their fixed position in the select list above
        if (_cursor.isNull(0)) {
          _item.episodeUUID = null;
        } else {
          _item.episodeUUID = _cursor.getString(0);
        }
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(1);
        _item.setDownloadProgress(_tmpDownloadProgress);
        final int _tmpDownloadDate;
        _tmpDownloadDate = _cursor.getInt(2);
        _item.setDownloadDate(_tmpDownloadDate);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(3);
        _item.setTotalSize(_tmpTotalSize);
        final String _tmpSavedFileName;
        if (_cursor.isNull(4)) {
          _tmpSavedFileName = null;
        } else {
          _tmpSavedFileName = _cursor.getString(4);
        }
        _item.setSavedFileName(_tmpSavedFileName);
        final int _tmp;
        _tmp = _cursor.getInt(5);
        _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(6);
        _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_1));
        final String _tmpFileUri;
        if (_cursor.isNull(7)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(7);
        }
        _item.setFileUri(_tmpFileUri);
        final long _tmpShowOrderDL;
        _tmpShowOrderDL = _cursor.getLong(8);
        _item.setShowOrderDL(_tmpShowOrderDL);
        final long _tmpDeletedTime;
        _tmpDeletedTime = _cursor.getLong(9);
        _item.setDeletedTime(_tmpDeletedTime);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(10);
        _item.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_tmp_2));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(11);
        _item.setEpisodeType(EnumConverter.INSTANCE.toDownloadEpisodeType(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets deletedTime to delTime on the listed episodes. A non-zero value hides them from the
   * queries that require deletedTime = 0. Passing 0 makes them visible to those queries again.
   */
  @Override
  public void updateFeedItemsTime(final List<String> ids, final long delTime) {
    __db.b();
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("update Download_R3 set deletedTime = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE episodeUUID in (");
    // One placeholder per list element. The binding loop below relies on this count matching
    // ids.size().
    f_2.a(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final k_2 _stmt = __db.e(_sql);
    int _argIndex = 1;
    _stmt.n2(_argIndex, delTime);
    // delTime takes position 1, so ids start at 2. For example, three ids go to positions 2, 3 and
    // 4.
    _argIndex = 2;
    for (String _item : ids) {
      // A null id takes the W2 branch. _argIndex still advances, which keeps later ids on their
      // own positions. Very long lists can exceed SQLite's limit on bound parameters.
      if (_item == null) {
        _stmt.W2(_argIndex);
      } else {
        _stmt.N1(_argIndex, _item);
      }
      _argIndex++;
    }
    // G runs only if P returns without throwing. h runs in every case.
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
    }
  }

  /**
   * Removes the listed rows outright, unlike updateFeedItemsTime, which only stamps deletedTime.
   * Positions start at 1 because the statement has no other parameter.
   */
  @Override
  public void deleteFeedItems(final List<String> ids) {
    __db.b();
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("DELETE FROM Download_R3 WHERE episodeUUID in (");
    f_2.a(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final k_2 _stmt = __db.e(_sql);
    int _argIndex = 1;
    // Each id, null or not, uses one position, so positions run 1 through ids.size().
    for (String _item : ids) {
      if (_item == null) {
        _stmt.W2(_argIndex);
      } else {
        _stmt.N1(_argIndex, _item);
      }
      _argIndex++;
    }
    // G is reached only after P completes. h runs whether or not it throws.
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
    }
  }

  /**
   * Matches listName against Download_R3.episodeUUID, not against any name column. The result
   * includes rows regardless of deletedTime. With no ORDER BY, row order is not fixed. DISTINCT
   * collapses identical joined rows, such as those that come back when the same id is listed
   * twice.
   */
  @Override
  public List<EpisodeDownloadItem> getFeedItemsByNames(final List<String> listName) {
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("SELECT distinct Episode_R4.*, Download_R3.* FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.episodeUUID in (");
    final int _inputSize = listName.size();
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // All parameters come from the list. A list of three ids gives three placeholders and
    // positions 1 to 3.
    final int _argCount = 0 + _inputSize;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : listName) {
      if (_item == null) {
        _statement.W2(_argIndex);
      } else {
        _statement.N1(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeDesc = b_2.e(_cursor, "episodeDesc");
      final int _cursorIndexOfSummary = b_2.e(_cursor, "summary");
      final int _cursorIndexOfUserNotes = b_2.e(_cursor, "userNotes");
      final int _cursorIndexOfEpisodeUUID = b_2.e(_cursor, "episodeUUID");
      final int _cursorIndexOfEpisodeTitle = b_2.e(_cursor, "episodeTitle");
      final int _cursorIndexOfEpisodeGUID = b_2.e(_cursor, "episodeGUID");
      final int _cursorIndexOfHide = b_2.e(_cursor, "hide");
      final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
      final int _cursorIndexOfPubDate = b_2.e(_cursor, "pubDate");
      final int _cursorIndexOfPubDateInSecond = b_2.e(_cursor, "pubDateInSecond");
      final int _cursorIndexOfEpisodeUrl = b_2.e(_cursor, "episodeUrl");
      final int _cursorIndexOfFavorite = b_2.e(_cursor, "favorite");
      final int _cursorIndexOfMediaType = b_2.e(_cursor, "mediaType");
      final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
      final int _cursorIndexOfDurationTimeInSeconds = b_2.e(_cursor, "durationTimeInSeconds");
      final int _cursorIndexOfPlayProgress = b_2.e(_cursor, "playProgress");
      final int _cursorIndexOfPlayedTime = b_2.e(_cursor, "playedTime");
      final int _cursorIndexOfMostRecent = b_2.e(_cursor, "mostRecent");
      final int _cursorIndexOfEpisodeImageUrl = b_2.e(_cursor, "episodeImageUrl");
      final int _cursorIndexOfEpisodeImageFromFile = b_2.e(_cursor, "episodeImageFromFile");
      final int _cursorIndexOfEpisodeType = b_2.e(_cursor, "episodeType");
      final int _cursorIndexOfFileSize = b_2.e(_cursor, "fileSize");
      final int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
      final int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
      final int _cursorIndexOfSeasonNum = b_2.e(_cursor, "seasonNum");
      final int _cursorIndexOfEpisodeNum = b_2.e(_cursor, "episodeNum");
      final int _cursorIndexOfExplicit = b_2.e(_cursor, "explicit");
      final int _cursorIndexOfArtworkOption = b_2.e(_cursor, "artworkOption");
      final int _cursorIndexOfEpisodeFavoriteCount = b_2.e(_cursor, "episodeFavoriteCount");
      final int _cursorIndexOfItunesEpisodeType = b_2.e(_cursor, "itunesEpisodeType");
      // Second lookup of episodeUUID, because both joined tables contain that column.
      final int _cursorIndexOfEpisodeUUID_1 = b_2.e(_cursor, "episodeUUID");
      final int _cursorIndexOfDownloadProgress = b_2.e(_cursor, "downloadProgress");
      final int _cursorIndexOfDownloadDate = b_2.e(_cursor, "downloadDate");
      final int _cursorIndexOfTotalSize = b_2.e(_cursor, "totalSize");
      final int _cursorIndexOfSavedFileName = b_2.e(_cursor, "savedFileName");
      final int _cursorIndexOfSimpleState = b_2.e(_cursor, "simpleState");
      final int _cursorIndexOfDetailState = b_2.e(_cursor, "detailState");
      final int _cursorIndexOfFileUri = b_2.e(_cursor, "fileUri");
      final int _cursorIndexOfShowOrderDL = b_2.e(_cursor, "showOrderDL");
      final int _cursorIndexOfDlPriority = b_2.e(_cursor, "dlPriority");
      // Second lookup of episodeType. The value read through this index is the one the item keeps.
      final int _cursorIndexOfEpisodeType_1 = b_2.e(_cursor, "episodeType");
      final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeDownloadItem _item_1;
        _item_1 = new EpisodeDownloadItem();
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
        final String _tmpEpisodeUUID;
        if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
          _tmpEpisodeUUID = null;
        } else {
          _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
        }
        _item_1.setEpisodeUUID(_tmpEpisodeUUID);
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
        _item_1.setEpisodeGUID(_tmpEpisodeGUID);
        final int _tmpHide;
        _tmpHide = _cursor.getInt(_cursorIndexOfHide);
        _item_1.setHide(_tmpHide);
        final String _tmpPodUUID;
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _tmpPodUUID = null;
        } else {
          _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        _item_1.setPodUUID(_tmpPodUUID);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp != 0;
        _item_1.setFavorite(_tmpFavorite);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
        _item_1.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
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
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
        _item_1.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
        _item_1.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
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
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
        _tmpExplicit = _tmp_4 != 0;
        _item_1.setExplicit(_tmpExplicit);
        final int _tmpArtworkOption;
        _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
        _item_1.setArtworkOption(_tmpArtworkOption);
        final int _tmpEpisodeFavoriteCount;
        _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
        _item_1.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
        _item_1.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
        final String _tmpEpisodeUUID_1;
        if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
          _tmpEpisodeUUID_1 = null;
        } else {
          _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
        }
        // This overwrites the earlier episodeUUID. The join condition makes both values equal for
        // every row.
        _item_1.setEpisodeUUID(_tmpEpisodeUUID_1);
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
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSimpleState);
        _item_1.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDetailState);
        _item_1.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_7));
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
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDlPriority);
        _item_1.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_tmp_8));
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
        // This replaces the episodeType set from the first lookup. The two tables' episodeType are
        // not tied by the join.
        _item_1.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_9));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Hands the whole list to the deletion adapter as a single call. G runs only if that call
   * returns, and h runs in any case.
   */
  @Override
  public void updateFeedItems(final List<EpisodeState> downStatus) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfEpisodeDownLoadState.i(downStatus);
      __db.G();
    } finally {
      __db.h();
    }
  }

  /**
   * Live count of visible rows (deletedTime = 0) in one download state. The count is recomputed
   * when Download_R3 is reported changed.
   */
  @Override
  public LiveData<Integer> observeFeedCount(final DownloadState downloadState) {
    final String _sql = "SELECT COUNT(*) FROM Download_R3 where simpleState = ?  AND deletedTime = 0 ";
    // The state is bound once here, so the returned LiveData always counts the state it was
    // created with. A different state needs a new call.
    final b1 _statement = b1.c(_sql, 1);
    int _argIndex = 1;
    final long _tmp;
    _tmp = EnumConverter.INSTANCE.fromDownloadState(downloadState);
    _statement.n2(_argIndex, _tmp);
    return __db.l().e(new String[] {"Download_R3"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final Integer _result;
          // SELECT COUNT(*) always yields exactly one non-null row, so the null and empty branches
          // do not fire for this SQL.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement is kept because call() runs again
          // with the same bound statement on each refresh.
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is finalized, since every rerun of
      // call() needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Binds the two URLs to a statement taken from __preparedStmtOfUpdateFeedItemsTime. That
   * statement's SQL determines what each position means.
   */
  @Override
  public void setFeedUrl(final String newUrl, final String feedUrl) {
    __db.b();
    final k_2 _stmt = __preparedStmtOfUpdateFeedItemsTime.a();
    // feedUrl goes to position 1 and newUrl to position 2, the reverse of the parameter order.
    // Swapping them changes what is written.
    int _argIndex = 1;
    if (feedUrl == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, feedUrl);
    }
    _argIndex = 2;
    if (newUrl == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, newUrl);
    }
    // G is reached only if P returns without throwing.
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
      // The statement obtained from a() goes back to its holder after h, in finally, whether or
      // not P threw.
      __preparedStmtOfUpdateFeedItemsTime.f(_stmt);
    }
  }


}
