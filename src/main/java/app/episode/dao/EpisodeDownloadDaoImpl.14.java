package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.k0;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.EpisodeState;
import app.episode.model.EpisodeDownloadItem;
import app.tag.ItemTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for downloaded episodes. Each row joins an Episode_R4 row with its Download_R3 row on
 * episodeUUID, and the results are served as paging sources.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao {
  /**
   * Runs every query here. The paging sources also use it to watch their tables, so a write to
   * those tables reloads them.
   */
  private final RoomDatabase __db;

  private final k0<EpisodeState> __insertionAdapterOfPlayHistoryItem;

  private final SharedSQLiteStatement __preparedStmtOfClearDownload;

  /**
   * Pages episodes whose download is in state stat and not deleted, newest pubDateInSecond first.
   * Rows with the same date are ordered by title, case-insensitively and descending.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByMinute(DownloadState stat,
      int maskDateOpt, String maskNewsName) {
    // The title filter depends on maskDateOpt. With 0 it is off and maskNewsName is ignored. With
    // 1 only titles containing maskNewsName are kept: "news" becomes '%news%', which matches
    // "Daily News Brief" because SQLite LIKE ignores ASCII case. Any other value makes the whole
    // condition false, so no rows come back. A % or _ inside maskNewsName acts as a wildcard, not
    // a literal character. Rows with a nonzero deletedTime are always left out.
    final String _sql="SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // The 4 must equal the number of ? placeholders in the SQL, since maskDateOpt fills two of
    // them. If a placeholder is added or removed, change this count and the bind indexes together.
    final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex=1;
    // simpleState holds the converter's int code, so the filter uses the same converter that reads
    // the column back into each item below.
    final int _tmp=EnumConverter.INSTANCE.fromDownloadState(stat);
    _statement.bindLong(_argIndex, _tmp);
    // The second and third arguments switch the title filter given by the fourth on or off
    _argIndex=2;
    _statement.bindLong(_argIndex, maskDateOpt);
    _argIndex=3;
    _statement.bindLong(_argIndex, maskDateOpt);
    _argIndex=4;
    // bindString rejects null, so a null name is bound as SQL NULL. With maskDateOpt 1 this means
    // LIKE gets a NULL pattern and never matches, so the page is empty. With 0 the null has no
    // effect.
    if(maskNewsName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, maskNewsName);
    }
    // The listed tables decide which writes invalidate this source. A change to either table makes
    // the pager reload. A table read by the SQL but left off this list would not trigger a reload.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(
          final Cursor _cursor) {
        // Column positions are looked up by name once per page, before the row loop, and are
        // reused for every row.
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
        // "episodeUUID" is looked up a second time under the same name. The index returned here
        // feeds the second setUuid call further down.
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
        // "episodeType" is looked up twice under the same name. Both lookups feed setFeedType.
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.e(_cursor, "episodeType");
        // The cursor holds only the rows of the current page, so its count is used as the list
        // capacity.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpNotes;
          // Text columns are checked with isNull so that a SQL NULL reaches the item as a null
          // field.
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpTitle);
          final String _tmpFeedName;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpFeedName = null;
          } else {
            _tmpFeedName = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpFeedName);
          final String _tmpNfoUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpNfoUUID = null;
          } else {
            _tmpNfoUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpNfoUUID);
          final String _tmpNavUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpNavUUID = null;
          } else {
            _tmpNavUUID = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpNavUUID);
          final String _tmpLinkUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpLinkUrl = null;
          } else {
            _tmpLinkUrl = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpLinkUrl);
          final int _tmpDlSize;
          // Numeric columns are read without an isNull check. A NULL comes back as 0 from the
          // Android cursor and cannot be told apart from a stored 0.
          _tmpDlSize = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpDlSize);
          final String _tmpSelType;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpSelType = null;
          } else {
            _tmpSelType = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setSummary(_tmpSelType);
          final String _tmpFeedType;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpFeedType = null;
          } else {
            _tmpFeedType = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpFeedType);
          final long _tmpSelCat;
          _tmpSelCat = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setDurationMs(_tmpSelCat);
          final String _tmpFeedClickCnt;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpFeedClickCnt = null;
          } else {
            _tmpFeedClickCnt = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpFeedClickCnt);
          final boolean _tmpTopShow;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          // Any nonzero value counts as true, so 1 and 2 both give true and only 0 gives false.
          _tmpTopShow = _tmp != 0;
          _item.setDownloaded(_tmpTopShow);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
          // Enum columns are stored as int codes. Each one is turned back into its type through
          // EnumConverter, which must match the codes used when the row was written.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpNewsFlag;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpNewsFlag = null;
          } else {
            _tmpNewsFlag = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpNewsFlag);
          final long _tmpSelSrcUUID;
          _tmpSelSrcUUID = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpSelSrcUUID);
          int _tmpDlClickCnt;
          _tmpDlClickCnt = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpDlClickCnt);
          long _tmpDlSizeTot;
          _tmpDlSizeTot = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpDlSizeTot);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpOldPodName;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpOldPodName = null;
          } else {
            _tmpOldPodName = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpOldPodName);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          long _tmpDlSize_1;
          _tmpDlSize_1 = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpDlSize_1);
          long _tmpFeedClickCnt_1;
          _tmpFeedClickCnt_1 = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpFeedClickCnt_1);
          long _tmpDlPriority;
          _tmpDlPriority = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpDlPriority);
          int _tmpDlState;
          _tmpDlState = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpDlState);
          int _tmpDlState_1;
          _tmpDlState_1 = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpDlState_1);
          final boolean _tmpEnclosureUrl_1;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpEnclosureUrl_1 = _tmp_4 != 0;
          _item.setPlayed(_tmpEnclosureUrl_1);
          int _tmpDlStatus;
          _tmpDlStatus = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpDlStatus);
          int _tmpDlTimeEnd;
          _tmpDlTimeEnd = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpDlTimeEnd);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toLocaleOption(_tmp_5));
          final String _tmpEpisodeUuid;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUuid = null;
          } else {
            _tmpEpisodeUuid = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This is the second setUuid call on the same item. The item keeps whatever this later
          // call leaves.
          _item.setUuid(_tmpEpisodeUuid);
          int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpPlayProgress);
          int _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpPlayedTime);
          long _tmpMostRecent;
          _tmpMostRecent = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpMostRecent);
          final String _tmpOldEpDate;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpOldEpDate = null;
          } else {
            _tmpOldEpDate = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpOldEpDate);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSimpleState);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
          final String _tmpOldTimeEnd;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpOldTimeEnd = null;
          } else {
            _tmpOldTimeEnd = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpOldTimeEnd);
          long _tmpOldPlayState;
          _tmpOldPlayState = _cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpOldPlayState);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_8));
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // This is the second setFeedType call on the same item. It runs last, so its value is
          // what the item ends with.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_9));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Uses the same state, deletion and title filters as pageFeedItemsByMinute. It also joins Pod_R6
   * on podUUID and sorts by podNameSorting, case-insensitively and ascending, then by showOrderDL
   * ascending within a pod. Because the join is inner, an episode whose podUUID has no Pod_R6 row
   * is never listed.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByFlag(DownloadState stat,
      int maskDateOpt, String maskNewsName) {
    // maskDateOpt works as in the other query: 0 turns the title filter off, 1 keeps titles
    // containing maskNewsName, and any other value returns no rows.
    final String _sql="SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND Episode_R4.podUUID=Pod_R6.podUUID AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Download_R3.showOrderDL asc";
    // The count of 4 must stay equal to the placeholders. The added Pod_R6 join adds no bound
    // values.
    final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex=1;
    // Uses the same int code as the simpleState column, so it must come from the converter that
    // reads that column back.
    final int _tmp=EnumConverter.INSTANCE.fromDownloadState(stat);
    _statement.bindLong(_argIndex, _tmp);
    // The second and third arguments switch the title filter given by the fourth on or off
    _argIndex=2;
    _statement.bindLong(_argIndex, maskDateOpt);
    _argIndex=3;
    _statement.bindLong(_argIndex, maskDateOpt);
    _argIndex=4;
    // A null name becomes SQL NULL. With maskDateOpt 1 that empties the page, and with 0 it is
    // ignored.
    if(maskNewsName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, maskNewsName);
    }
    // Pod_R6 is listed here as well because the sort key comes from it. A change to a pod row can
    // reorder the list, so it must reload this source.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(
          final Cursor _cursor) {
        // Column indexes are resolved once per page. The loop below matches the other query's loop
        // field for field, so a change to one loop should be made to both.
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
        // The capacity is the number of rows in this page.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpTitle);
          final String _tmpFeedName;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpFeedName = null;
          } else {
            _tmpFeedName = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpFeedName);
          final String _tmpNfoUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpNfoUUID = null;
          } else {
            _tmpNfoUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpNfoUUID);
          final String _tmpNavUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpNavUUID = null;
          } else {
            _tmpNavUUID = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpNavUUID);
          final String _tmpLinkUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpLinkUrl = null;
          } else {
            _tmpLinkUrl = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpLinkUrl);
          final int _tmpDlSize;
          // A NULL in a numeric column reads as 0 here too.
          _tmpDlSize = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpDlSize);
          final String _tmpSelType;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpSelType = null;
          } else {
            _tmpSelType = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setSummary(_tmpSelType);
          final String _tmpFeedType;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpFeedType = null;
          } else {
            _tmpFeedType = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpFeedType);
          final long _tmpSelCat;
          _tmpSelCat = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setDurationMs(_tmpSelCat);
          final String _tmpFeedClickCnt;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpFeedClickCnt = null;
          } else {
            _tmpFeedClickCnt = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpFeedClickCnt);
          final boolean _tmpTopShow;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpTopShow = _tmp != 0;
          _item.setDownloaded(_tmpTopShow);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpNewsFlag;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpNewsFlag = null;
          } else {
            _tmpNewsFlag = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpNewsFlag);
          final long _tmpSelSrcUUID;
          _tmpSelSrcUUID = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpSelSrcUUID);
          int _tmpDlClickCnt;
          _tmpDlClickCnt = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpDlClickCnt);
          long _tmpDlSizeTot;
          _tmpDlSizeTot = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpDlSizeTot);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpOldPodName;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpOldPodName = null;
          } else {
            _tmpOldPodName = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpOldPodName);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          long _tmpDlSize_1;
          _tmpDlSize_1 = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpDlSize_1);
          long _tmpFeedClickCnt_1;
          _tmpFeedClickCnt_1 = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpFeedClickCnt_1);
          long _tmpDlPriority;
          _tmpDlPriority = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpDlPriority);
          int _tmpDlState;
          _tmpDlState = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpDlState);
          int _tmpDlState_1;
          _tmpDlState_1 = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpDlState_1);
          final boolean _tmpEnclosureUrl_1;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpEnclosureUrl_1 = _tmp_4 != 0;
          _item.setPlayed(_tmpEnclosureUrl_1);
          int _tmpDlStatus;
          _tmpDlStatus = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpDlStatus);
          int _tmpDlTimeEnd;
          _tmpDlTimeEnd = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpDlTimeEnd);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toLocaleOption(_tmp_5));
          final String _tmpEpisodeUuid;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUuid = null;
          } else {
            _tmpEpisodeUuid = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This second setUuid call comes later than the first, so it decides the item's final
          // value.
          _item.setUuid(_tmpEpisodeUuid);
          int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpPlayProgress);
          int _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpPlayedTime);
          long _tmpMostRecent;
          _tmpMostRecent = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpMostRecent);
          final String _tmpOldEpDate;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpOldEpDate = null;
          } else {
            _tmpOldEpDate = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpOldEpDate);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSimpleState);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
          final String _tmpOldTimeEnd;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpOldTimeEnd = null;
          } else {
            _tmpOldTimeEnd = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpOldTimeEnd);
          long _tmpOldPlayState;
          _tmpOldPlayState = _cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpOldPlayState);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_8));
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // This second setFeedType call runs last and sets the final value.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_9));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Writes the tag's int code for the item whose id is nfoUUID, using one shared prepared
   * statement. The statement is run between __db.c() and __db.h(), and __db.h() sits in the
   * finally block so it runs whether or not the execution throws.
   */
  @Override
  public void setFeedItemTag(String nfoUUID, ItemTag tag) {
    __db.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDownload.a();
    int _argIndex = 1;
    // The tag is stored as its int code from EnumConverter, so it must be read back through the
    // same converter.
    final int _tmp = EnumConverter.INSTANCE.fromItemTag(tag);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // bindString rejects null, so a null id is bound as SQL NULL instead.
    if(nfoUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nfoUUID);
    }
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
      // The shared statement is handed back in the finally block, so it is released after both
      // success and failure. This keeps it available to the next call.
      __preparedStmtOfClearDownload.release(_stmt);
    }
  }
}
