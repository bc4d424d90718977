package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * These are paged queries over downloaded episodes. Both join Episode_R4 and Download_R3 on
 * episodeUUID and take the same three arguments. They differ only in the extra Pod_R6 join and the
 * sort order.
 */
public final class EpisodeDownloadDaoImpl implements EpisodeDownloadDao {
  /**
   * This is the database the paging sources query and watch for table changes.
   */
  private final RoomDatabase __db;

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsBySize(DownloadState state, int episodeType,
      String queryString) {
    // This is an inner join with Pod_R6, so an episode whose podUUID has no matching Pod_R6 row is
    // left out even when its download row matches. Only download rows with deletedTime = 0 and
    // simpleState equal to the bound state are returned. Rows are sorted by podNameSorting, then
    // episodeTitle. NOCASE folds only ASCII letters, so other letters sort by their raw code.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The argument count must equal the number of ? placeholders in the SQL, which is four. Every
    // index from 1 to 4 is bound below before the statement is handed to the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(state));
    final int _unusedMask = 6 ^ 2;
    // Arguments 2 and 3 switch the title filter on (1) or off (0); argument 4 is the filter text.
    _argIndex = 2;
    // episodeType is bound to both switch arguments. A value of 0 returns every row and 1 applies
    // the title filter. Any other value makes the whole condition false, so the page is empty.
    // Example: episodeType 2 gives (2 = 0 OR (2 = 1 AND ...)), which is false for every row.
    _statement.bindLong(_argIndex, episodeType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, episodeType);
    _argIndex = 4;
    // With the filter on, the text becomes the pattern '%' || text || '%', so "news" matches any
    // title containing news. The text is not escaped, so % and _ typed into it act as LIKE
    // wildcards. SQLite's LIKE ignores case for ASCII letters only. A null text makes the whole
    // pattern NULL, so with the filter on no row matches. With the filter off the text is never
    // compared.
    if (queryString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryString);
    }
    // The table names tell Room which tables to watch, and a write to any of them invalidates this
    // source so the pager reloads. Pod_R6 is listed because the query joins it. A table added to
    // the query must be added here too, or its changes will not refresh the list. Pages are cut
    // from this query with LIMIT and OFFSET, so the ORDER BY decides which rows fall on which
    // page.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      // This runs once for each loaded page. The loop advances with moveToNext, so the cursor must
      // arrive positioned before its first row. All column positions are looked up once per page,
      // before the loop, not once per row.
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        // SELECT Episode_R4.*, Download_R3.* returns the columns of both tables, so names such as
        // episodeUUID and episodeType appear twice in the result. The later lookups below pass
        // those same names again.
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSumm = CursorUtil.e(cursor, "summary");
        final int _cursorIndexOfEpisodeUserNotes = CursorUtil.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.e(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateS = CursorUtil.e(cursor, "pubDateInSecond");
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
        final int _cursorIndexOfEpisodeFavoriteCo = CursorUtil.e(cursor, "episodeFavoriteCount");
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
        // The list is sized to the page's row count. An empty cursor skips the loop and yields an
        // empty list.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          // Text columns are checked so that SQL NULL reaches the item as Java null. The numeric
          // columns below are read without such a check, so they are expected to hold numbers.
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpEpisodeDesc);
          final String _tmpEpisodeSumm;
          if (cursor.isNull(_cursorIndexOfEpisodeSumm)) {
            _tmpEpisodeSumm = null;
          } else {
            _tmpEpisodeSumm = cursor.getString(_cursorIndexOfEpisodeSumm);
          }
          _item.setDescription(_tmpEpisodeSumm);
          final String _tmpEpisodeUserNotes;
          if (cursor.isNull(_cursorIndexOfEpisodeUserNotes)) {
            _tmpEpisodeUserNotes = null;
          } else {
            _tmpEpisodeUserNotes = cursor.getString(_cursorIndexOfEpisodeUserNotes);
          }
          _item.setSourceTag(_tmpEpisodeUserNotes);
          final String _tmpEpisodeUUID;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          // The join requires Episode_R4.episodeUUID to equal Download_R3.episodeUUID, so both
          // episodeUUID reads give the same value for every row. The second setUuid call therefore
          // repeats this value.
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setSummary(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpPubDate);
          final long _tmpPubDateS;
          _tmpPubDateS = cursor.getLong(_cursorIndexOfPubDateS);
          _item.setDurationMs(_tmpPubDateS);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          // Boolean columns are stored as integers. Only 0 reads as false; any other value, such
          // as 1, 2 or -1, reads as true.
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          _item.setDownloaded(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
          // Integer codes are turned into enum values by EnumConverter, and the result goes
          // straight to the setter. The stored codes and the converter's mapping must change
          // together.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpPlayedTime);
          final int _tmpMostRecent;
          _tmpMostRecent = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpMostRecent));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          final int _tmp_2;
          // The same integer-to-boolean rule applies here: any nonzero value is true.
          _tmp_2 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_2 != 0;
          _item.setPlayed(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCo;
          _tmpEpisodeFavoriteCo = cursor.getInt(_cursorIndexOfEpisodeFavoriteCo);
          _item.setRank(_tmpEpisodeFavoriteCo);
          final int _tmpItunesEpisodeType;
          _tmpItunesEpisodeType = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpItunesEpisodeType));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          _item.setUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpSavedFileName);
          final int _tmpSimpleState;
          _tmpSimpleState = cursor.getInt(_cursorIndexOfSimpleState);
          // This reading direction must agree with fromDownloadState, which built the filter
          // argument. Every row here then converts from the same stored simpleState value that was
          // bound.
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpSimpleState));
          final int _tmpDetailState;
          _tmpDetailState = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDetailState));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpShowOrderDL);
          final int _tmpDlPriority;
          _tmpDlPriority = cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          // setFeedType was already called for this row from the first episodeType lookup. This
          // call comes later, so it is the last value passed for the row.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * This method uses the same filters and argument binding as the podcast-name ordering, but reads
   * only Episode_R4 and Download_R3.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByYear(DownloadState state, int episodeType,
      String queryString) {
    // Without the Pod_R6 join, episodes are kept even when no Pod_R6 row matches their podUUID.
    // The newest downloadDate comes first, and rows with the same downloadDate are ordered by
    // showOrderDL, highest first.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.downloadDate desc, Download_R3.showOrderDL desc";
    // There are four placeholders here as well, and all four are bound before the source is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(state));
    // Arguments 2 and 3 switch the title filter on (1) or off (0); argument 4 is the filter text.
    _argIndex = 2;
    // As in the size-ordered query, 0 returns all rows, 1 filters by title, and any other value
    // returns no rows.
    _statement.bindLong(_argIndex, episodeType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, episodeType);
    _argIndex = 4;
    // A null text yields no rows while the title filter is on, because the pattern becomes NULL.
    if (queryString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryString);
    }
    // Only the two queried tables are watched, so a write to Pod_R6 does not reload this source.
    // That matches the query, which never reads Pod_R6.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      // This converts each page exactly as the other paging source does, with positions looked up
      // once before the row loop.
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSumm = CursorUtil.e(cursor, "summary");
        final int _cursorIndexOfEpisodeUserNotes = CursorUtil.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.e(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateS = CursorUtil.e(cursor, "pubDateInSecond");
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
        final int _cursorIndexOfEpisodeFavoriteCo = CursorUtil.e(cursor, "episodeFavoriteCount");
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
        // An empty page gives an empty list, because the loop body never runs.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpEpisodeDesc);
          final String _tmpEpisodeSumm;
          if (cursor.isNull(_cursorIndexOfEpisodeSumm)) {
            _tmpEpisodeSumm = null;
          } else {
            _tmpEpisodeSumm = cursor.getString(_cursorIndexOfEpisodeSumm);
          }
          _item.setDescription(_tmpEpisodeSumm);
          final String _tmpEpisodeUserNotes;
          if (cursor.isNull(_cursorIndexOfEpisodeUserNotes)) {
            _tmpEpisodeUserNotes = null;
          } else {
            _tmpEpisodeUserNotes = cursor.getString(_cursorIndexOfEpisodeUserNotes);
          }
          _item.setSourceTag(_tmpEpisodeUserNotes);
          final String _tmpEpisodeUUID;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          // The join makes both episodeUUID columns equal, so this value and the one passed to
          // setUuid further down are the same.
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setSummary(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpPubDate);
          final long _tmpPubDateS;
          _tmpPubDateS = cursor.getLong(_cursorIndexOfPubDateS);
          _item.setDurationMs(_tmpPubDateS);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          _item.setDownloaded(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpPlayedTime);
          final int _tmpMostRecent;
          _tmpMostRecent = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpMostRecent));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_2 != 0;
          _item.setPlayed(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCo;
          _tmpEpisodeFavoriteCo = cursor.getInt(_cursorIndexOfEpisodeFavoriteCo);
          _item.setRank(_tmpEpisodeFavoriteCo);
          final int _tmpItunesEpisodeType;
          _tmpItunesEpisodeType = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpItunesEpisodeType));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          _item.setUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpSavedFileName);
          final int _tmpSimpleState;
          _tmpSimpleState = cursor.getInt(_cursorIndexOfSimpleState);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpSimpleState));
          final int _tmpDetailState;
          _tmpDetailState = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDetailState));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpShowOrderDL);
          final int _tmpDlPriority;
          _tmpDlPriority = cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }
}
