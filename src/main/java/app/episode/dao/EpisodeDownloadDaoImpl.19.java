package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.db.entity.LabelPair;
import app.episode.model.EpisodeDownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the download tables. Every query skips rows whose Download_R3.deletedTime is not
 * 0, so soft-deleted downloads never reach callers.
 */
public final class EpisodeDownloadDaoImpl implements EpisodeDownloadDao {
  /**
   * Database all queries run against. The paging sources also watch it so their tables can
   * invalidate loaded pages.
   */
  private final RoomDatabase __db;

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsBySort(final DownloadState status, final int searchMode, final String search) {
    // The search clause takes searchMode twice. With 0 the title is not filtered; with 1 the title
    // must contain search; any other value matches no rows. With mode 1 and a null search, '%' ||
    // NULL is NULL, LIKE yields NULL and no rows come back. With search "news" the pattern is
    // '%news%'. Any % or _ typed by the user acts as a wildcard, and SQLite LIKE ignores case only
    // for ASCII letters.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.downloadProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The argument count must equal the four ? placeholders in _sql, or binding past it fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The enum is stored as the number the converter gives, so this must match how simpleState was
    // written.
    final long _tmp = EnumConverter.INSTANCE.fromDownloadState(status);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Placeholders 2 and 3 both stand for searchMode. Positional ? cannot be reused, so it is
    // bound twice.
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 4;
    // A null search binds SQL NULL instead of an empty string. In mode 1 that filters out every
    // row, as noted above.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // The paging source keeps this statement and wraps it with LIMIT/OFFSET on each load, so it is
    // not released here. The table names listed are the ones whose changes invalidate the source.
    // Every table in the FROM clause must appear, or edits to a missing one would leave stale
    // pages.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement,__db,"Episode_R4","Download_R3") {
      @Override
      protected List<EpisodeDownloadItem>  convertRows(final Cursor cursor) {
        // Column indices are looked up by name once per page, not per row. A name missing from the
        // cursor throws IllegalArgumentException instead of returning -1.
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfSummary_1 = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfIsAudio = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        // Same column name as the earlier episodeUUID lookup, so it resolves to the same index.
        final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfLocalePriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        // Same name as the earlier episodeType lookup, so it resolves to the same index and value.
        final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // Sized from the page cursor's row count, so the list does not grow while filling.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        // The cursor starts before the first row, so the first moveToNext lands on row 0.
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpTitle;
          // String columns keep SQL NULL as Java null, never as an empty string.
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setNotes2(_tmpTitle);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpChannelName;
          if (cursor.isNull(_cursorIndexOfChannelName)) {
            _tmpChannelName = null;
          } else {
            _tmpChannelName = cursor.getString(_cursorIndexOfChannelName);
          }
          _item.setSourceTag(_tmpChannelName);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle_1;
          if (cursor.isNull(_cursorIndexOfTitle_1)) {
            _tmpTitle_1 = null;
          } else {
            _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
          }
          _item.setTitle(_tmpTitle_1);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          // Numeric columns skip the isNull check. A NULL here reads as 0, so numeric fields never
          // come back null.
          _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary_1;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary_1 = null;
          } else {
            _tmpSummary_1 = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setSummary(_tmpSummary_1);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final boolean _tmpIsAudio;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsAudio);
          // Any nonzero stored value counts as true, not just 1.
          _tmpIsAudio = _tmp_1 != 0;
          _item.setDownloaded(_tmpIsAudio);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
          // The stored int goes through the same converter that writes it. Changing the enum's
          // numbering changes how existing rows read.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmpCleanState;
          _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
          final String _tmpEnclosureUrl_1;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl_1)) {
            _tmpEnclosureUrl_1 = null;
          } else {
            _tmpEnclosureUrl_1 = cursor.getString(_cursorIndexOfEnclosureUrl_1);
          }
          _item.setEpisodeImageUrl(_tmpEnclosureUrl_1);
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmpFeedType;
          _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
          final long _tmpSize_1;
          _tmpSize_1 = cursor.getLong(_cursorIndexOfSize_1);
          _item.setFileSize(_tmpSize_1);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_2 != 0;
          _item.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmpLoadMode;
          _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
          final String _tmpUuid_1;
          if (cursor.isNull(_cursorIndexOfUuid_1)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
          }
          // Sets the uuid a second time from the same resolved index, so the value set earlier
          // stays unchanged.
          _item.setUuid(_tmpUuid_1);
          final int _tmpPlayedState;
          _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          final int _tmpDateAdded;
          _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpFilePath;
          if (cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final int _tmpDownloadStatus;
          _tmpDownloadStatus = cursor.getInt(_cursorIndexOfDownloadStatus);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpDownloadStatus));
          final int _tmpDownloadState;
          _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDownloadState));
          final String _tmpFileName;
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          final long _tmpDownloadId;
          _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
          _item.setDownloadId(_tmpDownloadId);
          final int _tmpLocalePriority;
          _tmpLocalePriority = cursor.getInt(_cursorIndexOfLocalePriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpLocalePriority));
          final int _tmpFeedType_1;
          _tmpFeedType_1 = cursor.getInt(_cursorIndexOfFeedType_1);
          // Sets the feed type again from the same index as before, so the result is the same.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<LabelPair> getFeedTagsAll() {
    // Returns one pair per joined Episode_R4/Download_R3 row, in showOrderDL order. An episode
    // with several live download rows appears once for each.
    final String _sql = "SELECT Episode_R4.podUUID, Episode_R4.episodeUUID FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.deletedTime = 0  order by Download_R3.showOrderDL asc";
    // No placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called inside a suspending Room transaction, where this blocking query could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    // A synchronous query on the calling thread. The cursor is not copied and there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A query with no matches returns an empty list, never null.
      final List<LabelPair> _result = new ArrayList<LabelPair>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LabelPair _item;
        _item = new LabelPair();
        final String _tmpFirst;
        if (_cursor.isNull(0)) {
          _tmpFirst = null;
        } else {
          // Column 0 is podUUID and goes into second.
          _tmpFirst = _cursor.getString(0);
        }
        _item.setSecond(_tmpFirst);
        final String _tmpSecond;
        if (_cursor.isNull(1)) {
          _tmpSecond = null;
        } else {
          _tmpSecond = _cursor.getString(1);
        }
        // Column 1 is episodeUUID and goes into first. Callers read the pair in that order.
        _item.setFirst(_tmpSecond);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the statement goes back to the shared pool. After release the
      // statement may be handed to another query, so it must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByGroup(final DownloadState status, final int searchMode, final String search) {
    // Inner join with Pod_R6, so an episode whose podUUID has no Pod_R6 row is left out. The order
    // is the podcast's sort name ignoring case, then playProgress, then title ignoring case. The
    // search clause follows the same rules as the sorted query: 0 means no filter, 1 means title
    // contains search, anything else or a null search in mode 1 matches nothing.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // Four placeholders: state, searchMode twice, search.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final long _tmp = EnumConverter.INSTANCE.fromDownloadState(status);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Placeholders 2 and 3 both stand for searchMode and must receive the same value.
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 4;
    // A null search binds SQL NULL. Under mode 1 that leaves no rows.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // Pod_R6 is listed as well, so renaming or re-sorting a podcast invalidates loaded pages.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement,__db,"Episode_R4","Download_R3","Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem>  convertRows(final Cursor cursor) {
        // A name missing from the cursor throws here instead of returning -1.
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfSummary_1 = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfIsAudio = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        // Same name as the earlier episodeUUID lookup, so it resolves to the same index.
        final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfLocalePriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        // Same name as the earlier episodeType lookup, so it resolves to the same index.
        final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setNotes2(_tmpTitle);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpChannelName;
          if (cursor.isNull(_cursorIndexOfChannelName)) {
            _tmpChannelName = null;
          } else {
            _tmpChannelName = cursor.getString(_cursorIndexOfChannelName);
          }
          _item.setSourceTag(_tmpChannelName);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle_1;
          if (cursor.isNull(_cursorIndexOfTitle_1)) {
            _tmpTitle_1 = null;
          } else {
            _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
          }
          _item.setTitle(_tmpTitle_1);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          // A NULL in a numeric column reads as 0.
          _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary_1;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary_1 = null;
          } else {
            _tmpSummary_1 = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setSummary(_tmpSummary_1);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final boolean _tmpIsAudio;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsAudio);
          // Any nonzero stored value counts as true.
          _tmpIsAudio = _tmp_1 != 0;
          _item.setDownloaded(_tmpIsAudio);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmpCleanState;
          _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
          final String _tmpEnclosureUrl_1;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl_1)) {
            _tmpEnclosureUrl_1 = null;
          } else {
            _tmpEnclosureUrl_1 = cursor.getString(_cursorIndexOfEnclosureUrl_1);
          }
          _item.setEpisodeImageUrl(_tmpEnclosureUrl_1);
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmpFeedType;
          _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
          final long _tmpSize_1;
          _tmpSize_1 = cursor.getLong(_cursorIndexOfSize_1);
          _item.setFileSize(_tmpSize_1);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_2 != 0;
          _item.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmpLoadMode;
          _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
          final String _tmpUuid_1;
          if (cursor.isNull(_cursorIndexOfUuid_1)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
          }
          // Sets the uuid again from the same index, leaving the value unchanged.
          _item.setUuid(_tmpUuid_1);
          final int _tmpPlayedState;
          _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          final int _tmpDateAdded;
          _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpFilePath;
          if (cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final int _tmpDownloadStatus;
          _tmpDownloadStatus = cursor.getInt(_cursorIndexOfDownloadStatus);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpDownloadStatus));
          final int _tmpDownloadState;
          _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDownloadState));
          final String _tmpFileName;
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          final long _tmpDownloadId;
          _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
          _item.setDownloadId(_tmpDownloadId);
          final int _tmpLocalePriority;
          _tmpLocalePriority = cursor.getInt(_cursorIndexOfLocalePriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpLocalePriority));
          final int _tmpFeedType_1;
          _tmpFeedType_1 = cursor.getInt(_cursorIndexOfFeedType_1);
          // Sets the feed type again from the same index, with the same result.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<String> getFeedNameAll() {
    // DISTINCT collapses repeated episodeUUIDs, and all NULLs count as one value. With no ORDER
    // BY, the order of the list is not fixed.
    final String _sql = "SELECT distinct episodeUUID FROM Download_R3 where deletedTime = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called inside a suspending Room transaction, where a blocking read could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No live downloads gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL episodeUUID is added as a null element, not skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the statement returns to the pool. The statement must not be used
      // after release.
      _cursor.close();
      _statement.release();
    }
  }
}
