package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDownloadItem;
import app.download.DownloadState;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over Episode_R4 joined to Download_R3 on episodeUUID. Every listing query skips rows
 * whose deletedTime is not 0. The paging methods return sources that reload when the data changes;
 * the other methods block the calling thread until the query finishes.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao {
  private final RoomDatabase __db;

  /**
   * Pages the downloads in one state, optionally narrowed by a title search. specificEpisode is
   * the filter flag and specificEpisodeTitle is the text matched inside episode titles.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByStatus(final DownloadState status, final int specificEpisode,
      final String specificEpisodeTitle) {
    // The flag is matched twice: 0 returns every row in the given state, 1 keeps only titles
    // containing the search text, and any other value matches nothing. If the flag is 1 and the
    // title is null, the LIKE pattern becomes NULL and no rows come back. A % or _ in the search
    // text acts as a wildcard, since no ESCAPE is given. Titles sort without regard to case,
    // descending, so "beta" comes before "Alpha". Rows with equal titles have no tiebreaker.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Takes a statement from Room's pool with room for four arguments. Bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(status);
    // The state is stored as an integer. The same EnumConverter turns simpleState back into an
    // enum when rows are read, so the two directions must stay in step.
    _statement.bindLong(_argIndex, _tmp);
    // arguments 2 and 3 hold the same flag: 1 turns the title filter on
    _argIndex = 2;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 4;
    // A null title binds SQL NULL. With the flag at 1, that matches no rows.
    if (specificEpisodeTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, specificEpisodeTitle);
    }
    // The paging source adds LIMIT and OFFSET to this statement for each page it loads, and it
    // keeps the statement, so the statement is not released here. A write to either named table
    // invalidates the source, and Paging then loads again from a new one.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
        // Column positions are looked up by name each time a page is converted, so they do not
        // depend on the column order of the SELECT *. A column that is missing throws here instead
        // of reading the wrong value.
        final int descriptionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int summaryColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int userNotesColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int uuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int guidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int hideColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int podUUIDColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int pubDateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int pubDateInSecondsColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int episodeUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int isFavoriteColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int mediaTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int durationStringColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int durationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int playProgressColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int lastPlayedTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int isMostRecentColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int episodeImageUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int episodeImageFromFileColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int episodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int fileSizeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int showOrderColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int timeStampColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int seasonNumberColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int episodeNumberColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int isExplicitColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int artworkOptionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int favoriteCountColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int itunesEpisodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int downloadUuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int progressColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int downloadDateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int totalSizeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int fileNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int simpleStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int detailStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int fileUriColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int showOrderInDownloadQueueColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int downloadPriorityColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int downloadEpisodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // getCount covers only the rows of the page being loaded, not the whole result.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpDescription;
          // Text columns are checked with isNull so that NULL stays null. The numeric columns
          // below are read directly, and on those a NULL reads as 0.
          if (cursor.isNull(descriptionColumnIndex)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(descriptionColumnIndex);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSummary;
          if (cursor.isNull(summaryColumnIndex)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(summaryColumnIndex);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpUserNotes;
          if (cursor.isNull(userNotesColumnIndex)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(userNotesColumnIndex);
          }
          _item.setUserNotes(_tmpUserNotes);
          final String _tmpUuid;
          if (cursor.isNull(uuidColumnIndex)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(uuidColumnIndex);
          }
          _item.setEpisodeUUID(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(titleColumnIndex)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(titleColumnIndex);
          }
          _item.setEpisodeTitle(_tmpTitle);
          final String _tmpGuid;
          if (cursor.isNull(guidColumnIndex)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = cursor.getString(guidColumnIndex);
          }
          _item.setEpisodeGUID(_tmpGuid);
          final int _tmpHide;
          _tmpHide = cursor.getInt(hideColumnIndex);
          _item.setHide(_tmpHide);
          final String _tmpPodUUID;
          if (cursor.isNull(podUUIDColumnIndex)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(podUUIDColumnIndex);
          }
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(pubDateColumnIndex)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(pubDateColumnIndex);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = cursor.getLong(pubDateInSecondsColumnIndex);
          _item.setPubDateInSecond(_tmpPubDateInSeconds);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(episodeUrlColumnIndex)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(episodeUrlColumnIndex);
          }
          _item.setEpisodeUrl(_tmpEpisodeUrl);
          final boolean _tmpIsFavorite;
          final int _tmp;
          _tmp = cursor.getInt(isFavoriteColumnIndex);
          // Any value other than 0 counts as true.
          _tmpIsFavorite = _tmp != 0;
          _item.setFavorite(_tmpIsFavorite);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(mediaTypeColumnIndex);
          // Stored integers become enums through EnumConverter. What happens with an integer the
          // converter does not know is up to the converter.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpDurationString;
          if (cursor.isNull(durationStringColumnIndex)) {
            _tmpDurationString = null;
          } else {
            _tmpDurationString = cursor.getString(durationStringColumnIndex);
          }
          _item.setDuration(_tmpDurationString);
          final long _tmpDuration;
          _tmpDuration = cursor.getLong(durationColumnIndex);
          _item.setDurationTimeInSeconds(_tmpDuration);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(playProgressColumnIndex);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(lastPlayedTimeColumnIndex);
          _item.setPlayedTime(_tmpLastPlayedTime);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(isMostRecentColumnIndex);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(episodeImageUrlColumnIndex)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(episodeImageUrlColumnIndex);
          }
          _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(episodeImageFromFileColumnIndex)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(episodeImageFromFileColumnIndex);
          }
          _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = cursor.getInt(episodeTypeColumnIndex);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(fileSizeColumnIndex);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(showOrderColumnIndex);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(timeStampColumnIndex);
          _item.setTimeStamp(_tmpTimeStamp);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(seasonNumberColumnIndex);
          _item.setSeasonNum(_tmpSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(episodeNumberColumnIndex);
          _item.setEpisodeNum(_tmpEpisodeNumber);
          final boolean _tmpIsExplicit;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(isExplicitColumnIndex);
          // Any value other than 0 counts as true, the same as for favorite.
          _tmpIsExplicit = _tmp_3 != 0;
          _item.setExplicit(_tmpIsExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(artworkOptionColumnIndex);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpFavoriteCount;
          _tmpFavoriteCount = cursor.getInt(favoriteCountColumnIndex);
          _item.setEpisodeFavoriteCount(_tmpFavoriteCount);
          final int _tmp_4;
          _tmp_4 = cursor.getInt(itunesEpisodeTypeColumnIndex);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_4));
          final String _tmpUuid_1;
          if (cursor.isNull(downloadUuidColumnIndex)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(downloadUuidColumnIndex);
          }
          // This runs after the earlier setEpisodeUUID call, so this is the value the item keeps.
          // Both lookups use the same column name.
          _item.setEpisodeUUID(_tmpUuid_1);
          final int _tmpProgress;
          _tmpProgress = cursor.getInt(progressColumnIndex);
          _item.setDownloadProgress(_tmpProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = cursor.getInt(downloadDateColumnIndex);
          _item.setDownloadDate(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(totalSizeColumnIndex);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpFileName;
          if (cursor.isNull(fileNameColumnIndex)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(fileNameColumnIndex);
          }
          _item.setSavedFileName(_tmpFileName);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(simpleStateColumnIndex);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp_5));
          final int _tmp_6;
          _tmp_6 = cursor.getInt(detailStateColumnIndex);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_6));
          final String _tmpFileUri;
          if (cursor.isNull(fileUriColumnIndex)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(fileUriColumnIndex);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrderInDownloadQueue;
          _tmpShowOrderInDownloadQueue = cursor.getLong(showOrderInDownloadQueueColumnIndex);
          _item.setShowOrderDL(_tmpShowOrderInDownloadQueue);
          final int _tmp_7;
          _tmp_7 = cursor.getInt(downloadPriorityColumnIndex);
          _item.setDlPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_7));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = cursor.getInt(downloadEpisodeTypeColumnIndex);
          // This replaces the episode type set earlier in the same row. Both indexes come from the
          // same column name.
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns the summed duration, in seconds, of the episodes that pageFeedItemsByStatus would list
   * for the same arguments. If nothing matches, it returns 0.
   */
  @Override
  public long countFeedItems(final DownloadState status, final int specificEpisode,
      final String specificEpisodeTitle) {
    // This uses the same filter as the paging queries but returns the total of
    // durationTimeInSeconds, not a number of rows. Example: two matching episodes of 1800 and 2400
    // seconds give 4200.
    final String _sql = "SELECT SUM(Episode_R4.durationTimeInSeconds)  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(status);
    _statement.bindLong(_argIndex, _tmp);
    // arguments 2 and 3 hold the same flag: 1 turns the title filter on
    _argIndex = 2;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 4;
    if (specificEpisodeTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, specificEpisodeTitle);
    }
    // Room throws here when this blocking query is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate query always yields one row, so this branch is the one that normally runs.
      // When nothing matches, SUM gives NULL, and getLong reads that as 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's pool. Both steps run even
      // when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the episodeUUID of every download deleted before LastDeletedTime. If none qualify, the
   * list is empty.
   */
  @Override
  public List<String> getFeedItemsForPlaylist(final long LastDeletedTime) {
    // Only rows already marked deleted (deletedTime above 0) and strictly earlier than the bound
    // are returned. Example: with a bound of 1000, a row at 999 is returned, while rows at 0 and
    // at 1000 are not.
    final String _sql = "SELECT episodeUUID FROM Download_R3 WHERE deletedTime > 0 " + " And deletedTime < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, LastDeletedTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL episodeUUID adds a null entry to the list rather than being skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, and then the statement is released, the same as in
      // countFeedItems.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages the same rows as pageFeedItemsByStatus, in download order instead of by title.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByRating(final DownloadState status,
      final int specificEpisode, final String specificEpisodeTitle) {
    // This uses the same filter as pageFeedItemsByStatus. Rows come with the oldest downloadDate
    // first, and rows that share a downloadDate follow showOrderDL, ascending.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.downloadDate asc, Download_R3.showOrderDL asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(status);
    _statement.bindLong(_argIndex, _tmp);
    // arguments 2 and 3 hold the same flag: 1 turns the title filter on
    _argIndex = 2;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 4;
    if (specificEpisodeTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, specificEpisodeTitle);
    }
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
        // Same column mapping as in pageFeedItemsByStatus. A column change has to be made in both
        // places.
        final int descriptionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int summaryColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int userNotesColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int uuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int guidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int hideColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int podUUIDColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int pubDateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int pubDateInSecondsColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int episodeUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int isFavoriteColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int mediaTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int durationStringColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int durationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int playProgressColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int lastPlayedTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int isMostRecentColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int episodeImageUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int episodeImageFromFileColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int episodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int fileSizeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int showOrderColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int timeStampColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int seasonNumberColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int episodeNumberColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int isExplicitColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int artworkOptionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int favoriteCountColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int itunesEpisodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int downloadUuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int progressColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int downloadDateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int totalSizeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int fileNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int simpleStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int detailStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int fileUriColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int showOrderInDownloadQueueColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int downloadPriorityColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int downloadEpisodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpDescription;
          if (cursor.isNull(descriptionColumnIndex)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(descriptionColumnIndex);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSummary;
          if (cursor.isNull(summaryColumnIndex)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(summaryColumnIndex);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpUserNotes;
          if (cursor.isNull(userNotesColumnIndex)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(userNotesColumnIndex);
          }
          _item.setUserNotes(_tmpUserNotes);
          final String _tmpUuid;
          if (cursor.isNull(uuidColumnIndex)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(uuidColumnIndex);
          }
          _item.setEpisodeUUID(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(titleColumnIndex)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(titleColumnIndex);
          }
          _item.setEpisodeTitle(_tmpTitle);
          final String _tmpGuid;
          if (cursor.isNull(guidColumnIndex)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = cursor.getString(guidColumnIndex);
          }
          _item.setEpisodeGUID(_tmpGuid);
          final int _tmpHide;
          _tmpHide = cursor.getInt(hideColumnIndex);
          _item.setHide(_tmpHide);
          final String _tmpPodUUID;
          if (cursor.isNull(podUUIDColumnIndex)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(podUUIDColumnIndex);
          }
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(pubDateColumnIndex)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(pubDateColumnIndex);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = cursor.getLong(pubDateInSecondsColumnIndex);
          _item.setPubDateInSecond(_tmpPubDateInSeconds);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(episodeUrlColumnIndex)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(episodeUrlColumnIndex);
          }
          _item.setEpisodeUrl(_tmpEpisodeUrl);
          final boolean _tmpIsFavorite;
          final int _tmp;
          _tmp = cursor.getInt(isFavoriteColumnIndex);
          _tmpIsFavorite = _tmp != 0;
          _item.setFavorite(_tmpIsFavorite);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(mediaTypeColumnIndex);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpDurationString;
          if (cursor.isNull(durationStringColumnIndex)) {
            _tmpDurationString = null;
          } else {
            _tmpDurationString = cursor.getString(durationStringColumnIndex);
          }
          _item.setDuration(_tmpDurationString);
          final long _tmpDuration;
          _tmpDuration = cursor.getLong(durationColumnIndex);
          _item.setDurationTimeInSeconds(_tmpDuration);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(playProgressColumnIndex);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(lastPlayedTimeColumnIndex);
          _item.setPlayedTime(_tmpLastPlayedTime);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(isMostRecentColumnIndex);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(episodeImageUrlColumnIndex)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(episodeImageUrlColumnIndex);
          }
          _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(episodeImageFromFileColumnIndex)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(episodeImageFromFileColumnIndex);
          }
          _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = cursor.getInt(episodeTypeColumnIndex);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(fileSizeColumnIndex);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(showOrderColumnIndex);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(timeStampColumnIndex);
          _item.setTimeStamp(_tmpTimeStamp);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(seasonNumberColumnIndex);
          _item.setSeasonNum(_tmpSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(episodeNumberColumnIndex);
          _item.setEpisodeNum(_tmpEpisodeNumber);
          final boolean _tmpIsExplicit;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(isExplicitColumnIndex);
          _tmpIsExplicit = _tmp_3 != 0;
          _item.setExplicit(_tmpIsExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(artworkOptionColumnIndex);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpFavoriteCount;
          _tmpFavoriteCount = cursor.getInt(favoriteCountColumnIndex);
          _item.setEpisodeFavoriteCount(_tmpFavoriteCount);
          final int _tmp_4;
          _tmp_4 = cursor.getInt(itunesEpisodeTypeColumnIndex);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_4));
          final String _tmpUuid_1;
          if (cursor.isNull(downloadUuidColumnIndex)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(downloadUuidColumnIndex);
          }
          _item.setEpisodeUUID(_tmpUuid_1);
          final int _tmpProgress;
          _tmpProgress = cursor.getInt(progressColumnIndex);
          _item.setDownloadProgress(_tmpProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = cursor.getInt(downloadDateColumnIndex);
          _item.setDownloadDate(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(totalSizeColumnIndex);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpFileName;
          if (cursor.isNull(fileNameColumnIndex)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(fileNameColumnIndex);
          }
          _item.setSavedFileName(_tmpFileName);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(simpleStateColumnIndex);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp_5));
          final int _tmp_6;
          _tmp_6 = cursor.getInt(detailStateColumnIndex);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_6));
          final String _tmpFileUri;
          if (cursor.isNull(fileUriColumnIndex)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(fileUriColumnIndex);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrderInDownloadQueue;
          _tmpShowOrderInDownloadQueue = cursor.getLong(showOrderInDownloadQueueColumnIndex);
          _item.setShowOrderDL(_tmpShowOrderInDownloadQueue);
          final int _tmp_7;
          _tmp_7 = cursor.getInt(downloadPriorityColumnIndex);
          _item.setDlPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_7));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = cursor.getInt(downloadEpisodeTypeColumnIndex);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

}
