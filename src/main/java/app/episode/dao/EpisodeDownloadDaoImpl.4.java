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
import app.episode.model.EpisodeDownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO that joins Episode_R4 with Download_R3 on episodeUUID and maps each joined row into one
 * EpisodeDownloadItem. Both queries map the same columns to the same setters, so a change to one
 * mapping must be repeated in the other.
 */
public final class EpisodeDownloadDaoImpl implements EpisodeDownloadDao {
  private final RoomDatabase __db;

  @Override
  public EpisodeDownloadItem getFeedSettings(final String episodeUuid) {
    // DISTINCT with limit 1 yields at most one row, even if the join matches several. No ORDER BY
    // is given, so which matching row is returned is up to SQLite.
    final String _sql = "SELECT distinct Episode_R4.*, Download_R3.* FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.episodeUUID = (?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null uuid binds SQL NULL. "= NULL" is never true in SQLite, so a null argument always
    // returns null from this method.
    if (episodeUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, episodeUuid);
    }
    __db.b();
    // The cursor and the pooled statement are held until the finally block, so every exit path
    // must pass through it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeDesc = CursorUtil.e(_cursor, "episodeDesc");
      final int _cursorIndexOfNotes2 = CursorUtil.e(_cursor, "summary");
      final int _cursorIndexOfSourceUrl = CursorUtil.e(_cursor, "userNotes");
      // Both joined tables carry episodeUUID, and the name is looked up again below for the second
      // copy.
      final int _cursorIndexOfUuid = CursorUtil.e(_cursor, "episodeUUID");
      final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "episodeTitle");
      final int _cursorIndexOfLink = CursorUtil.e(_cursor, "episodeGUID");
      final int _cursorIndexOfUrl = CursorUtil.e(_cursor, "hide");
      final int _cursorIndexOfDescription = CursorUtil.e(_cursor, "podUUID");
      final int _cursorIndexOfSummary = CursorUtil.e(_cursor, "pubDate");
      final int _cursorIndexOfDuration = CursorUtil.e(_cursor, "pubDateInSecond");
      final int _cursorIndexOfCopyright = CursorUtil.e(_cursor, "episodeUrl");
      final int _cursorIndexOfSourceId = CursorUtil.e(_cursor, "favorite");
      final int _cursorIndexOfTagString = CursorUtil.e(_cursor, "mediaType");
      final int _cursorIndexOfFileId = CursorUtil.e(_cursor, "duration");
      final int _cursorIndexOfFileName = CursorUtil.e(_cursor, "durationTimeInSeconds");
      final int _cursorIndexOfMediaUrl = CursorUtil.e(_cursor, "playProgress");
      final int _cursorIndexOfTranscripts = CursorUtil.e(_cursor, "playedTime");
      final int _cursorIndexOfSourceTag = CursorUtil.e(_cursor, "mostRecent");
      final int _cursorIndexOfImageUrl = CursorUtil.e(_cursor, "episodeImageUrl");
      final int _cursorIndexOfNotes = CursorUtil.e(_cursor, "episodeImageFromFile");
      final int _cursorIndexOfFeedType = CursorUtil.e(_cursor, "episodeType");
      final int _cursorIndexOfFileSize = CursorUtil.e(_cursor, "fileSize");
      final int _cursorIndexOfPlayedState = CursorUtil.e(_cursor, "showOrder");
      final int _cursorIndexOfSortOrder = CursorUtil.e(_cursor, "timeStamp");
      final int _cursorIndexOfDualId = CursorUtil.e(_cursor, "seasonNum");
      final int _cursorIndexOfQueueLevel = CursorUtil.e(_cursor, "episodeNum");
      final int _cursorIndexOfRank = CursorUtil.e(_cursor, "explicit");
      final int _cursorIndexOfSortSerial = CursorUtil.e(_cursor, "artworkOption");
      final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.e(_cursor, "episodeFavoriteCount");
      final int _cursorIndexOfViewMode = CursorUtil.e(_cursor, "itunesEpisodeType");
      final int _cursorIndexOfUuid_1 = CursorUtil.e(_cursor, "episodeUUID");
      final int _cursorIndexOfDownloadProgress = CursorUtil.e(_cursor, "downloadProgress");
      final int _cursorIndexOfDownloadDate = CursorUtil.e(_cursor, "downloadDate");
      final int _cursorIndexOfTotalSize = CursorUtil.e(_cursor, "totalSize");
      final int _cursorIndexOfFilePath = CursorUtil.e(_cursor, "savedFileName");
      final int _cursorIndexOfStatus = CursorUtil.e(_cursor, "simpleState");
      final int _cursorIndexOfPlayerState = CursorUtil.e(_cursor, "detailState");
      final int _cursorIndexOfFileName_1 = CursorUtil.e(_cursor, "fileUri");
      final int _cursorIndexOfDownloadId = CursorUtil.e(_cursor, "showOrderDL");
      final int _cursorIndexOfLanguage = CursorUtil.e(_cursor, "dlPriority");
      // episodeType is looked up twice, as episodeUUID is. Both lookups use the same name, so they
      // give the same index.
      final int _cursorIndexOfFeedType_1 = CursorUtil.e(_cursor, "episodeType");
      final EpisodeDownloadItem _result;
      // An empty result leaves _result null rather than an empty item, so callers must handle
      // null.
      if(_cursor.moveToFirst()) {
        _result = new EpisodeDownloadItem();
        _result.setNotes2(_cursor.isNull(_cursorIndexOfEpisodeDesc) ? null : _cursor.getString(_cursorIndexOfEpisodeDesc));
        _result.setDescription(_cursor.isNull(_cursorIndexOfNotes2) ? null : _cursor.getString(_cursorIndexOfNotes2));
        _result.setSourceTag(_cursor.isNull(_cursorIndexOfSourceUrl) ? null : _cursor.getString(_cursorIndexOfSourceUrl));
        _result.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
        _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _result.setImageUrl(_cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink));
        _result.setPriority(_cursor.getInt(_cursorIndexOfUrl));
        _result.setSummary(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
        _result.setDuration(_cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary));
        _result.setDurationMs(_cursor.getLong(_cursorIndexOfDuration));
        _result.setWebUrl(_cursor.isNull(_cursorIndexOfCopyright) ? null : _cursor.getString(_cursorIndexOfCopyright));
        final boolean _tmp;
        // Integer flags map to booleans: any nonzero value is true, and only 0 is false.
        _tmp = _cursor.getInt(_cursorIndexOfSourceId) != 0;
        _result.setDownloaded(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTagString);
        _result.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
        _result.setLocalPath(_cursor.isNull(_cursorIndexOfFileId) ? null : _cursor.getString(_cursorIndexOfFileId));
        _result.setSize(_cursor.getLong(_cursorIndexOfFileName));
        _result.setSortOrder(_cursor.getInt(_cursorIndexOfMediaUrl));
        _result.setLastUpdated(_cursor.getLong(_cursorIndexOfTranscripts));
        _result.setDisplayStatus(EnumConverter.INSTANCE.toItemStatus(_cursor.getInt(_cursorIndexOfSourceTag)));
        _result.setEnclosureUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
        _result.setNotes(_cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes));
        _result.setFeedType(EnumConverter.INSTANCE.toItemSource(_cursor.getInt(_cursorIndexOfFeedType)));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setProgress(_cursor.getLong(_cursorIndexOfPlayedState));
        _result.setLastPlayed(_cursor.getLong(_cursorIndexOfSortOrder));
        _result.setEpisodeNumber(_cursor.getInt(_cursorIndexOfDualId));
        _result.setSeasonNumber(_cursor.getInt(_cursorIndexOfQueueLevel));
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRank) != 0;
        _result.setPlayed(_tmp_2);
        _result.setQueueLevel(_cursor.getInt(_cursorIndexOfSortSerial));
        _result.setRank(_cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
        _result.setLoadMode(EnumConverter.INSTANCE.toViewMode(_cursor.getInt(_cursorIndexOfViewMode)));
        // This second setUuid overwrites the value set from the first episodeUUID lookup, so the
        // last lookup decides the stored uuid.
        _result.setUuid(_cursor.isNull(_cursorIndexOfUuid_1) ? null : _cursor.getString(_cursorIndexOfUuid_1));
        _result.setPlayedState(_cursor.getInt(_cursorIndexOfDownloadProgress));
        _result.setDateAdded(_cursor.getInt(_cursorIndexOfDownloadDate));
        _result.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _result.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _result.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_cursor.getInt(_cursorIndexOfStatus)));
        _result.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_cursor.getInt(_cursorIndexOfPlayerState)));
        _result.setFileName(_cursor.isNull(_cursorIndexOfFileName_1) ? null : _cursor.getString(_cursorIndexOfFileName_1));
        _result.setDownloadId(_cursor.getLong(_cursorIndexOfDownloadId));
        _result.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_cursor.getInt(_cursorIndexOfLanguage)));
        // This second setFeedType overwrites the earlier one in the same way. Keep it after the
        // first, or the result changes if the two indices ever differ.
        _result.setFeedType(EnumConverter.INSTANCE.toItemSource(_cursor.getInt(_cursorIndexOfFeedType_1)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's pool, and both happen even
      // when a mapping call throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages downloads in one state. sortMode 0 returns all of them, and sortMode 1 keeps only titles
   * containing target.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByChannel(DownloadState simpleState,
      int sortMode, String target) {
    // With sortMode 2 the filter reads (2 = 0 OR (2 = 1 AND ...)), which is false, so any value
    // other than 0 or 1 returns no rows. With sortMode 1 and a null target, '%' || NULL || '%' is
    // NULL, so LIKE matches nothing. A % or _ inside target acts as a wildcard because nothing
    // escapes it. Only rows with deletedTime 0 are included.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.totalSize asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // 4 is the number of ? placeholders in _sql. Adding or removing one means changing this count
    // and the binds below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = EnumConverter.INSTANCE.fromDownloadState(simpleState);
    _statement.bindLong(_argIndex, _tmp);
    // Arguments 2 and 3 switch the title filter off (0) or on (1)
    _argIndex = 2;
    _statement.bindLong(_argIndex, sortMode);
    _argIndex = 3;
    // The same value is bound again because the SQL tests it twice, once against 0 and once
    // against 1. Both binds must stay equal.
    _statement.bindLong(_argIndex, sortMode);
    _argIndex = 4;
    // A null target is bound as SQL NULL, which with sortMode 1 empties the result, as noted in
    // the query.
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    // Passing both table names lets Room invalidate this source when either table changes, so the
    // list reloads after download or episode updates.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement,__db,"Episode_R4","Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
        final int _cursorIndexOfNotes2 = CursorUtil.e(cursor, "summary");
        final int _cursorIndexOfSourceUrl = CursorUtil.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.e(cursor, "episodeTitle");
        final int _cursorIndexOfLink = CursorUtil.e(cursor, "episodeGUID");
        final int _cursorIndexOfUrl = CursorUtil.e(cursor, "hide");
        final int _cursorIndexOfDescription = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfSummary = CursorUtil.e(cursor, "pubDate");
        final int _cursorIndexOfDuration = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfCopyright = CursorUtil.e(cursor, "episodeUrl");
        final int _cursorIndexOfSourceId = CursorUtil.e(cursor, "favorite");
        final int _cursorIndexOfTagString = CursorUtil.e(cursor, "mediaType");
        final int _cursorIndexOfFileId = CursorUtil.e(cursor, "duration");
        final int _cursorIndexOfFileName = CursorUtil.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfMediaUrl = CursorUtil.e(cursor, "playProgress");
        final int _cursorIndexOfTranscripts = CursorUtil.e(cursor, "playedTime");
        final int _cursorIndexOfSourceTag = CursorUtil.e(cursor, "mostRecent");
        final int _cursorIndexOfImageUrl = CursorUtil.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
        final int _cursorIndexOfPlayedState = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfSortOrder = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfDualId = CursorUtil.e(cursor, "seasonNum");
        final int _cursorIndexOfQueueLevel = CursorUtil.e(cursor, "episodeNum");
        final int _cursorIndexOfRank = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfSortSerial = CursorUtil.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfViewMode = CursorUtil.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfUuid_1 = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.e(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.e(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.e(cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.e(cursor, "savedFileName");
        final int _cursorIndexOfStatus = CursorUtil.e(cursor, "simpleState");
        final int _cursorIndexOfPlayerState = CursorUtil.e(cursor, "detailState");
        final int _cursorIndexOfFileName_1 = CursorUtil.e(cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.e(cursor, "showOrderDL");
        final int _cursorIndexOfLanguage = CursorUtil.e(cursor, "dlPriority");
        final int _cursorIndexOfFeedType_1 = CursorUtil.e(cursor, "episodeType");
        // Sized from the page's row count, so the list is allocated once per page.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        // The cursor starts before its first row, so moveToNext visits every row, and an empty
        // page yields an empty list rather than null.
        while (cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          _item.setNotes2(cursor.isNull(_cursorIndexOfEpisodeDesc) ? null : cursor.getString(_cursorIndexOfEpisodeDesc));
          _item.setDescription(cursor.isNull(_cursorIndexOfNotes2) ? null : cursor.getString(_cursorIndexOfNotes2));
          _item.setSourceTag(cursor.isNull(_cursorIndexOfSourceUrl) ? null : cursor.getString(_cursorIndexOfSourceUrl));
          _item.setUuid(cursor.isNull(_cursorIndexOfUuid) ? null : cursor.getString(_cursorIndexOfUuid));
          _item.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
          _item.setImageUrl(cursor.isNull(_cursorIndexOfLink) ? null : cursor.getString(_cursorIndexOfLink));
          _item.setPriority(cursor.getInt(_cursorIndexOfUrl));
          _item.setSummary(cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription));
          _item.setDuration(cursor.isNull(_cursorIndexOfSummary) ? null : cursor.getString(_cursorIndexOfSummary));
          _item.setDurationMs(cursor.getLong(_cursorIndexOfDuration));
          _item.setWebUrl(cursor.isNull(_cursorIndexOfCopyright) ? null : cursor.getString(_cursorIndexOfCopyright));
          final boolean _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSourceId) != 0;
          _item.setDownloaded(_tmp);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfTagString);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          _item.setLocalPath(cursor.isNull(_cursorIndexOfFileId) ? null : cursor.getString(_cursorIndexOfFileId));
          _item.setSize(cursor.getLong(_cursorIndexOfFileName));
          _item.setSortOrder(cursor.getInt(_cursorIndexOfMediaUrl));
          _item.setLastUpdated(cursor.getLong(_cursorIndexOfTranscripts));
          _item.setDisplayStatus(EnumConverter.INSTANCE.toItemStatus(cursor.getInt(_cursorIndexOfSourceTag)));
          _item.setEnclosureUrl(cursor.isNull(_cursorIndexOfImageUrl) ? null : cursor.getString(_cursorIndexOfImageUrl));
          _item.setNotes(cursor.isNull(_cursorIndexOfNotes) ? null : cursor.getString(_cursorIndexOfNotes));
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(_cursorIndexOfFeedType)));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setProgress(cursor.getLong(_cursorIndexOfPlayedState));
          _item.setLastPlayed(cursor.getLong(_cursorIndexOfSortOrder));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfDualId));
          _item.setSeasonNumber(cursor.getInt(_cursorIndexOfQueueLevel));
          final boolean _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfRank) != 0;
          _item.setPlayed(_tmp_2);
          _item.setQueueLevel(cursor.getInt(_cursorIndexOfSortSerial));
          _item.setRank(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(cursor.getInt(_cursorIndexOfViewMode)));
          // As in getFeedSettings, this overwrites the uuid set from the first episodeUUID lookup.
          _item.setUuid(cursor.isNull(_cursorIndexOfUuid_1) ? null : cursor.getString(_cursorIndexOfUuid_1));
          _item.setPlayedState(cursor.getInt(_cursorIndexOfDownloadProgress));
          _item.setDateAdded(cursor.getInt(_cursorIndexOfDownloadDate));
          _item.setTotalSize(cursor.getLong(_cursorIndexOfTotalSize));
          _item.setFilePath(cursor.isNull(_cursorIndexOfFilePath) ? null : cursor.getString(_cursorIndexOfFilePath));
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(cursor.getInt(_cursorIndexOfStatus)));
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(cursor.getInt(_cursorIndexOfPlayerState)));
          _item.setFileName(cursor.isNull(_cursorIndexOfFileName_1) ? null : cursor.getString(_cursorIndexOfFileName_1));
          _item.setDownloadId(cursor.getLong(_cursorIndexOfDownloadId));
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(cursor.getInt(_cursorIndexOfLanguage)));
          // As in getFeedSettings, the later episodeType read replaces the earlier feed type.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(_cursorIndexOfFeedType_1)));
          _result.add(_item);
        }
        return _result;
      }
    };
  }
}
