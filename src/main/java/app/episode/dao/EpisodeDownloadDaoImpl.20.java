package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.f1;
import androidx.room.k0;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.episode.entity.DownloadEntity;
import app.episode.model.EpisodeDownloadItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Episode download DAO: pages download items by state with an optional title filter,
// and observes the total size of downloads.
public final class EpisodeDownloadDaoImpl implements FeedDao {
  private final RoomDatabase __db;
  private final k0<DownloadEntity> __adapterOfDownloadEntity;
  private final k0<DownloadEntity> __adapterOfDownloadEntity_1;
  private final f1 __preparedStmt;

  // Sorted by podcast name, then episode title, both descending.
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsBySource(
          DownloadState state, int newestFirstFlag, String titleFilter) {
    // Filter rule from the two copies of newestFirstFlag: 0 turns the title filter off, 1 turns it
    // on, and any other value matches no rows because neither branch of the OR can be true.
    // Example: flag 1 with filter "news" keeps "Daily News Recap", since SQLite LIKE ignores ASCII
    // case.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // The 4 must match the number of ? placeholders in _sql. Changing one without the other breaks
    // binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Slot 1 holds the state as the integer that simpleState is compared against.
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(state));
    _argIndex = 2;
    // Slots 2 and 3 both carry newestFirstFlag, because the SQL tests it twice. Both must get the
    // same value, or the 0 and 1 branches could contradict each other.
    _statement.bindLong(_argIndex, newestFirstFlag);
    _argIndex = 3;
    _statement.bindLong(_argIndex, newestFirstFlag);
    _argIndex = 4;
    // A null filter is bound as SQL NULL. That is harmless with flag 0 but yields an empty result
    // with flag 1.
    if (titleFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, titleFilter);
    }
    // These table names decide which writes invalidate the paging source. Pod_R6 is listed because
    // the sort reads podNameSorting. A table added to the query must also be added here, or
    // changes to it won't refresh loaded pages.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(_cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = CursorUtil.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.e(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.e(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSeconds = CursorUtil.e(_cursor, "pubDateInSecond");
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
        // episodeUUID exists in both Episode_R4.* and Download_R3.*. This lookup passes the same
        // name as the earlier one, so both indexes come from identical arguments.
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
        // episodeType is likewise selected from both tables and looked up again by the same name.
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.e(_cursor, "episodeType");
        // The row count only sizes the list up front. An empty cursor yields an empty list, not
        // null.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        // Each page's cursor is read forward once. Every row becomes one new item, and nothing is
        // shared between rows.
        while (_cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          // Text columns are checked with isNull so that SQL NULL reaches the item as null.
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpEpisodeDesc);
          final String _tmpEpisodeSummary;
          if (_cursor.isNull(_cursorIndexOfEpisodeSummary)) {
            _tmpEpisodeSummary = null;
          } else {
            _tmpEpisodeSummary = _cursor.getString(_cursorIndexOfEpisodeSummary);
          }
          _item.setDescription(_tmpEpisodeSummary);
          final String _tmpUserNotes;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
          final String _tmpEpisodeUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpEpisodeGUID);
          final int _tmpHide;
          // Numeric columns are read without a null check, so a NULL here is never passed on as
          // null.
          _tmpHide = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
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
          _item.setDuration(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = _cursor.getLong(_cursorIndexOfPubDateInSeconds);
          _item.setDurationMs(_tmpPubDateInSeconds);
          final String _tmpEpisodeUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          // Any nonzero stored value counts as true. Example: 1 or 2 gives true, 0 gives false.
          _tmpFavorite = _tmp != 0;
          _item.setDownloaded(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
          // Stored integers go through EnumConverter, so the item gets enum values rather than raw
          // codes.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpPlayedTime);
          final int _tmpMostRecent;
          _tmpMostRecent = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpMostRecent));
          final String _tmpEpisodeImageUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_1 != 0;
          _item.setPlayed(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpEpisodeFavoriteCount);
          final int _tmpItunesEpisodeType;
          _tmpItunesEpisodeType = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpItunesEpisodeType));
          final String _tmpEpisodeUUID_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // setUuid was already called for this item. This second call decides the value the item
          // keeps.
          _item.setUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpSavedFileName);
          final int _tmpSimpleState;
          _tmpSimpleState = _cursor.getInt(_cursorIndexOfSimpleState);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpSimpleState));
          final int _tmpDetailState;
          _tmpDetailState = _cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDetailState));
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpShowOrderDL);
          final int _tmpDlPriority;
          _tmpDlPriority = _cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // setFeedType was already called above. The value passed here is the one the item ends
          // up with.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Sorted by download progress, then episode title, both descending.
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByState(
          DownloadState state, int newestFirstFlag, String titleFilter) {
    // This query differs from pageFeedItemsBySource in two ways. There is no Pod_R6 join, so
    // episodes without a pod row still appear. Rows are ordered by downloadProgress, highest
    // first, with ties broken by title without regard to case. The flag and filter rules are the
    // same: 0 disables the filter, 1 applies it, other values match nothing.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.downloadProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Four placeholders, bound in the same order as in pageFeedItemsBySource.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(state));
    _argIndex = 2;
    // newestFirstFlag fills both slots 2 and 3 because the SQL tests it twice.
    _statement.bindLong(_argIndex, newestFirstFlag);
    _argIndex = 3;
    _statement.bindLong(_argIndex, newestFirstFlag);
    _argIndex = 4;
    // A null filter binds NULL. With flag 1 this makes every LIKE NULL, so no rows match.
    if (titleFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, titleFilter);
    }
    // Only the two queried tables are watched. Pod_R6 changes do not invalidate this source, which
    // matches the query never reading Pod_R6.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(_cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = CursorUtil.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.e(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.e(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSeconds = CursorUtil.e(_cursor, "pubDateInSecond");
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
        // The second lookup of episodeUUID uses the same name as the first, since both tables
        // contribute that column through *.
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
        // episodeType is looked up twice by the same name, once for each table selected with *.
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.e(_cursor, "episodeType");
        // An empty cursor gives an empty page list.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpEpisodeDesc);
          final String _tmpEpisodeSummary;
          if (_cursor.isNull(_cursorIndexOfEpisodeSummary)) {
            _tmpEpisodeSummary = null;
          } else {
            _tmpEpisodeSummary = _cursor.getString(_cursorIndexOfEpisodeSummary);
          }
          _item.setDescription(_tmpEpisodeSummary);
          final String _tmpUserNotes;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
          final String _tmpEpisodeUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpEpisodeGUID);
          final int _tmpHide;
          // Numeric columns have no null check, unlike the text columns around them.
          _tmpHide = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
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
          _item.setDuration(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = _cursor.getLong(_cursorIndexOfPubDateInSeconds);
          _item.setDurationMs(_tmpPubDateInSeconds);
          final String _tmpEpisodeUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          // Nonzero means true. Example: 0 gives false, 3 gives true.
          _tmpFavorite = _tmp != 0;
          _item.setDownloaded(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpPlayedTime);
          final int _tmpMostRecent;
          _tmpMostRecent = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpMostRecent));
          final String _tmpEpisodeImageUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_1 != 0;
          _item.setPlayed(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpEpisodeFavoriteCount);
          final int _tmpItunesEpisodeType;
          _tmpItunesEpisodeType = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpItunesEpisodeType));
          final String _tmpEpisodeUUID_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This is the second setUuid on the item, so this value is the one kept.
          _item.setUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpSavedFileName);
          final int _tmpSimpleState;
          _tmpSimpleState = _cursor.getInt(_cursorIndexOfSimpleState);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpSimpleState));
          final int _tmpDetailState;
          _tmpDetailState = _cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDetailState));
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpShowOrderDL);
          final int _tmpDlPriority;
          _tmpDlPriority = _cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // This is the second setFeedType on the item, so this value replaces the earlier one.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Observes the summed total size of downloads whose episodeType is 0.
  @Override
  public LiveData<Long> observeFeedLastUpdate() {
    // SUM over zero matching rows gives NULL, not 0. Observers therefore see null when no download
    // has episodeType 0.
    final String _sql = "SELECT SUM(totalSize) FROM Download_R3 where episodeType=0";
    // No placeholders, so zero arguments are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable is re-run whenever Download_R3 is written, and the LiveData then emits the new
    // sum. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Download_R3"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The same _statement is executed on every re-run, so it must not be released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // An aggregate without GROUP BY returns exactly one row, so the sum's value comes from
          // the NULL check below.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // A NULL sum stays null rather than becoming 0, which lets callers tell "nothing
            // counted" from a true total of 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even when reading throws. Otherwise each
          // invalidation would leak one cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement lives as long as this callable, because every recomputation reuses it. It
        // is handed back only when the callable itself is collected.
        _statement.release();
      }
    });
  }
}
