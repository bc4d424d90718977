package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.k0;
import androidx.room.x0;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;
import androidx.room.k1.f_2;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.EpisodeState;
import app.episode.model.EpisodeDownloadItem;
import app.feed.dedup.PlaybackLevel;
import app.download.DownloadState;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes Download_R3 rows, alone or joined with Episode_R4 by episodeUUID, and joined
 * with Pod_R6 in one paged query. Every query here except getFeedItemByKey leaves out rows whose
 * deletedTime is non-zero.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao {
  private final x0 database;

  private final k0<EpisodeState> insertionAdapter;

  private final k0<EpisodeState> insertionAdapter2;

  private final f1 deleteDownloadStatement;

  private final f1 secondSharedStatement;

  private final f1 thirdSharedStatement;

  private final f1 fourthSharedStatement;

  /**
   * Pages download rows joined with their episodes, filtered by simpleState and optionally by
   * title.
   */
  @Override
  public w0<Integer, EpisodeDownloadItem> pageFeedItemsByAuthor(
      final DownloadState searchByAuthor, final int rating, final String searchString) {
    // Rows must have the given simpleState and a deletedTime of 0. The middle clause switches on
    // rating: 0 skips the title filter, 1 keeps titles that contain searchString, and any other
    // value matches no row. For example, rating 1 with "news" keeps "Morning News", because SQLite
    // LIKE ignores ASCII case. A % or _ inside searchString acts as a wildcard. Rows sort by
    // playProgress from highest, then by title case-insensitively from Z to A.
    final String _sql = "SELECT Episode_R4.*, Download_R3.* "
        + " FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ? "
        + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' )) "
        + " AND Download_R3.deletedTime = 0 "
        + " order by Episode_R4.playProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final b1 _statement = b1.c(_sql, 4);
    int _argIndex = 1;
    final long _tmp = EnumConverter.INSTANCE.fromDownloadState(searchByAuthor);
    final int _unused = 7 ^ 1;
    _statement.n2(_argIndex, _tmp);
    _argIndex = 2;
    // rating fills both the second and the third placeholder, so the two comparisons always see
    // the same value.
    _statement.n2(_argIndex, rating);
    _argIndex = 3;
    _statement.n2(_argIndex, rating);
    _argIndex = 4;
    // With rating 1, a null searchString makes the LIKE pattern NULL, so no row passes. With
    // rating 0 it is still bound but has no effect.
    if (searchString == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, searchString);
    }
    // Lists every table the query reads.
    return new androidx.room.j1.a<EpisodeDownloadItem>(_statement, database, "Episode_R4","Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> n(Cursor cursor) {
        // Column positions are looked up once before the loop, not per row. Each field gets the
        // column named in its lookup; for example, hide goes to setPriority and pubDateInSecond
        // goes to setDurationMs.
        final int _cursorIndexOfEpisodeDesc = b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = b_2.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = b_2.e(cursor, "hide");
        final int _cursorIndexOfSummary_1 = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfDuration = b_2.e(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfDownloaded = b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = b_2.e(cursor, "duration");
        final int _cursorIndexOfSize = b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = b_2.e(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = b_2.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = b_2.e(cursor, "fileSize");
        final int _cursorIndexOfProgress = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfPlayed = b_2.e(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfRank = b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = b_2.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfUuid_1 = b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = b_2.e(cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = b_2.e(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = b_2.e(cursor, "totalSize");
        final int _cursorIndexOfFilePath = b_2.e(cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = b_2.e(cursor, "simpleState");
        final int _cursorIndexOfDownloadState = b_2.e(cursor, "detailState");
        final int _cursorIndexOfFileName = b_2.e(cursor, "fileUri");
        final int _cursorIndexOfDownloadId = b_2.e(cursor, "showOrderDL");
        final int _cursorIndexOfDownloadPriority = b_2.e(cursor, "dlPriority");
        final int _cursorIndexOfFeedType_1 = b_2.e(cursor, "episodeType");
        // The list is sized to the row count, so it does not grow while it fills.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpNotes2;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes2);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfDownloaded);
          // Any non-zero integer reads as true, not only 1.
          _tmpDownloaded = _tmp_1 != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_2));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          _item.setSize(cursor.getLong(_cursorIndexOfSize));
          _item.setSortOrder(cursor.getInt(_cursorIndexOfSortOrder));
          _item.setLastUpdated(cursor.getLong(_cursorIndexOfLastUpdated));
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_3));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_4));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setProgress(cursor.getLong(_cursorIndexOfProgress));
          _item.setLastPlayed(cursor.getLong(_cursorIndexOfLastPlayed));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber));
          _item.setSeasonNumber(cursor.getInt(_cursorIndexOfSeasonNumber));
          final boolean _tmpPlayed;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_5 != 0;
          _item.setPlayed(_tmpPlayed);
          _item.setQueueLevel(cursor.getInt(_cursorIndexOfQueueLevel));
          _item.setRank(cursor.getInt(_cursorIndexOfRank));
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toContentType(_tmp_6));
          final String _tmpUuid_1;
          if (cursor.isNull(_cursorIndexOfUuid_1)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
          }
          // The join requires Episode_R4.episodeUUID to equal Download_R3.episodeUUID, so this
          // second setUuid stores the same non-null value as the first.
          _item.setUuid(_tmpUuid_1);
          _item.setPlayedState(cursor.getInt(_cursorIndexOfPlayedState));
          _item.setDateAdded(cursor.getInt(_cursorIndexOfDateAdded));
          _item.setTotalSize(cursor.getLong(_cursorIndexOfTotalSize));
          final String _tmpFilePath;
          if (cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final int _tmp_7;
          _tmp_7 = cursor.getInt(_cursorIndexOfDownloadStatus);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_7));
          final int _tmp_8;
          _tmp_8 = cursor.getInt(_cursorIndexOfDownloadState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_8));
          final String _tmpFileName;
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          _item.setDownloadId(cursor.getLong(_cursorIndexOfDownloadId));
          final int _tmp_9;
          _tmp_9 = cursor.getInt(_cursorIndexOfDownloadPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmp_9));
          final int _tmp_10;
          _tmp_10 = cursor.getInt(_cursorIndexOfFeedType_1);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_10));
          _result.add(_item);
        }
        return _result;
      }
    };
  }


  /**
   * Emits the episodeUUID of every Download_R3 row with a deletedTime of 0. The query has no ORDER
   * BY, so the list order is whatever SQLite returns.
   */
  @Override
  public LiveData<List<String>> observeFeedNames() {
    final String _sql = "SELECT episodeUUID FROM Download_R3 where deletedTime = 0 ";
    final b1 _statement = b1.c(_sql, 0);
    final LiveData<List<String>> _result = database.l().e(new String[]{"Download_R3"}, false, new Callable<List<String>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<String> call() {
        // Each run opens its own cursor and closes it in finally, even if reading throws.
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // A null episodeUUID becomes a null element instead of being skipped.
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
    });
    return _result;
  }

  /**
   * Returns the Download_R3 row for uuid, or null when none exists. Unlike the other reads, this
   * does not filter on deletedTime, and it fills deletedTime into the result.
   */
  @Override
  public EpisodeState getFeedItemByKey(final String uuid) {
    final String _sql = "SELECT * FROM Download_R3 where episodeUUID = (?)";
    final b1 _statement = b1.c(_sql, 1);
    int _argIndex = 1;
    // A null uuid makes the comparison episodeUUID = NULL, which is never true, so the method
    // returns null.
    if (uuid == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, uuid);
    }
    database.b();
    final EpisodeState _result;
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = b_2.e(_cursor, "episodeUUID");
      final int _cursorIndexOfPlayedState = b_2.e(_cursor, "downloadProgress");
      final int _cursorIndexOfDateAdded = b_2.e(_cursor, "downloadDate");
      final int _cursorIndexOfTotalSize = b_2.e(_cursor, "totalSize");
      final int _cursorIndexOfFilePath = b_2.e(_cursor, "savedFileName");
      final int _cursorIndexOfDownloadStatus = b_2.e(_cursor, "simpleState");
      final int _cursorIndexOfDownloadState = b_2.e(_cursor, "detailState");
      final int _cursorIndexOfFileName = b_2.e(_cursor, "fileUri");
      final int _cursorIndexOfDownloadId = b_2.e(_cursor, "showOrderDL");
      final int _cursorIndexOfDeletedTime = b_2.e(_cursor, "deletedTime");
      final int _cursorIndexOfDownloadPriority = b_2.e(_cursor, "dlPriority");
      final int _cursorIndexOfFeedType = b_2.e(_cursor, "episodeType");
      // Only the first row is read. If the uuid appears more than once, the other rows are
      // ignored.
      if (_cursor.moveToFirst()) {
        _result = new EpisodeState();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.episodeUUID = null;
        } else {
          _result.episodeUUID = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setDownloadProgress(_cursor.getInt(_cursorIndexOfPlayedState));
        _result.setDownloadDate(_cursor.getInt(_cursorIndexOfDateAdded));
        _result.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setSavedFileName(_tmpFilePath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setDetailState(EnumConverter.INSTANCE.toPlayerState(_tmp_1));
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileUri(_tmpFileName);
        _result.setShowOrder(_cursor.getLong(_cursorIndexOfDownloadId));
        _result.setDeletedTime(_cursor.getLong(_cursorIndexOfDeletedTime));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadPriority);
        _result.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmp_2));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
        _result.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Passes the whole list to insertionAdapter2 inside one transaction and returns the list it
   * gives back.
   */
  @Override
  public List<Long> getFeedItemIds(final List<EpisodeState> goodies) {
    database.b();
    database.c();
    // G runs only after insertionAdapter2 has taken every row without throwing. h runs in finally
    // on every path.
    try {
      final List<Long> _result = insertionAdapter2.k(goodies);
      database.G();
      return _result;
    } finally {
      database.h();
    }
  }

  /**
   * Uses the same filter and binding rules as pageFeedItemsByAuthor, but sorts by podcast name
   * first.
   */
  @Override
  public w0<Integer, EpisodeDownloadItem> getFeedItemsByGenre(
      final DownloadState genre, final int rating, final String searchString) {
    // The extra join on Pod_R6 drops any episode whose podUUID has no Pod_R6 row. Rows sort by
    // podNameSorting case-insensitively from A to Z, then by pubDateInSecond oldest first, then by
    // title from A to Z.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6"
        + " WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID"
        + " AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' )) "
        + " AND Download_R3.deletedTime = 0 "
        + " order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The four placeholders are simpleState, rating twice, then searchString, the same layout as
    // the query by author.
    final b1 _statement = b1.c(_sql, 4);
    int _argIndex = 1;
    final long _tmp = EnumConverter.INSTANCE.fromDownloadState(genre);
    _statement.n2(_argIndex, _tmp);
    _argIndex = 2;
    _statement.n2(_argIndex, rating);
    _argIndex = 3;
    _statement.n2(_argIndex, rating);
    _argIndex = 4;
    if (searchString == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, searchString);
    }
    // Pod_R6 is listed with the other two tables because this query reads it too.
    return new androidx.room.j1.a<EpisodeDownloadItem>(_statement, database, "Episode_R4","Download_R3","Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> n(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = b_2.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = b_2.e(cursor, "hide");
        final int _cursorIndexOfSummary_1 = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfDuration = b_2.e(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfDownloaded = b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = b_2.e(cursor, "duration");
        final int _cursorIndexOfSize = b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = b_2.e(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = b_2.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = b_2.e(cursor, "fileSize");
        final int _cursorIndexOfProgress = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfPlayed = b_2.e(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfRank = b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = b_2.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfUuid_1 = b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = b_2.e(cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = b_2.e(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = b_2.e(cursor, "totalSize");
        final int _cursorIndexOfFilePath = b_2.e(cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = b_2.e(cursor, "simpleState");
        final int _cursorIndexOfDownloadState = b_2.e(cursor, "detailState");
        final int _cursorIndexOfFileName = b_2.e(cursor, "fileUri");
        final int _cursorIndexOfDownloadId = b_2.e(cursor, "showOrderDL");
        final int _cursorIndexOfDownloadPriority = b_2.e(cursor, "dlPriority");
        final int _cursorIndexOfFeedType_1 = b_2.e(cursor, "episodeType");
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpNotes2;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes2);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfDownloaded);
          _tmpDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          _item.setSize(cursor.getLong(_cursorIndexOfSize));
          _item.setSortOrder(cursor.getInt(_cursorIndexOfSortOrder));
          _item.setLastUpdated(cursor.getLong(_cursorIndexOfLastUpdated));
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setProgress(cursor.getLong(_cursorIndexOfProgress));
          _item.setLastPlayed(cursor.getLong(_cursorIndexOfLastPlayed));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber));
          _item.setSeasonNumber(cursor.getInt(_cursorIndexOfSeasonNumber));
          final boolean _tmpPlayed;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpPlayed);
          _item.setQueueLevel(cursor.getInt(_cursorIndexOfQueueLevel));
          _item.setRank(cursor.getInt(_cursorIndexOfRank));
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toContentType(_tmp_5));
          final String _tmpUuid_1;
          if (cursor.isNull(_cursorIndexOfUuid_1)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
          }
          _item.setUuid(_tmpUuid_1);
          _item.setPlayedState(cursor.getInt(_cursorIndexOfPlayedState));
          _item.setDateAdded(cursor.getInt(_cursorIndexOfDateAdded));
          _item.setTotalSize(cursor.getLong(_cursorIndexOfTotalSize));
          final String _tmpFilePath;
          if (cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfDownloadStatus);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
          final int _tmp_7;
          _tmp_7 = cursor.getInt(_cursorIndexOfDownloadState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
          final String _tmpFileName;
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          _item.setDownloadId(cursor.getLong(_cursorIndexOfDownloadId));
          final int _tmp_8;
          _tmp_8 = cursor.getInt(_cursorIndexOfDownloadPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmp_8));
          final int _tmp_9;
          _tmp_9 = cursor.getInt(_cursorIndexOfFeedType_1);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_9));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Sets dlPriority on every Download_R3 row whose episodeUUID is in uuids. uuids must not be
   * null, since its size is read before anything else.
   */
  @Override
  public void updateFeedItemsFlags(final List<String> uuids, final PlaybackLevel newMediaType) {
    database.b();
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("Update Download_R3 SET dlPriority= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE episodeUUID IN (");
    // SQLite caps the number of bound parameters in one statement, so uuids.size() plus one must
    // stay within that cap.
    final int _inputSize = uuids.size();
    // The IN list needs exactly one placeholder per element, because the loop below binds
    // uuids.size() values after the priority.
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final k_2 _stmt = database.e(_sql);
    // Argument 1 is the priority, and the uuids bind from 2 upward in list order. For three uuids,
    // placeholder 1 holds dlPriority and 2, 3 and 4 hold the list.
    int _argIndex = 1;
    // newMediaType is stored as the number fromLocaleOption returns, the same mapping that
    // toLocaleOption reads back in the queries above.
    final long _tmp = EnumConverter.INSTANCE.fromLocaleOption(newMediaType);
    _stmt.n2(_argIndex, _tmp);
    _argIndex = 2;
    for (String _item : uuids) {
      // A null entry is bound as NULL, which IN never matches, so it updates nothing.
      if (_item == null) {
        _stmt.W2(_argIndex);
      } else {
        _stmt.N1(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is built and bound before c runs. Only the execution sits between c and h, and
    // G is reached only if the execution does not throw.
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
    }
  }

}
