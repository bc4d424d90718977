package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.db.entity.Marker;
import app.episode.convert.EnumConverter;
import app.episode.model.Download;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.EpisodeExporter;
import app.episode.model.EpisodeRef;
import app.episode.model.FeedEpisode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of PodcastStore over Episode_R4, joined with Download_R3 and Pod_R6
 * where a query needs them. One-shot queries acquire a pooled statement and release it once the
 * cursor is closed. Observed and paged queries keep their statement for later reruns.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<FeedEpisode> episodeInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<FeedEpisode> episodeDeleteOrUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter<EpisodeRef> episodeRefDeleteOrUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter<Download> downloadDeleteOrUpdateAdapter;

  private final SharedSQLiteStatement updateHideStatement;

  private final SharedSQLiteStatement deleteAllStatement2;

  private final SharedSQLiteStatement clearStatement2;

  private final SharedSQLiteStatement updateMediaStatusStatement;

  private final SharedSQLiteStatement updateProgressStatement;

  private final SharedSQLiteStatement playStateStatement;

  private final SharedSQLiteStatement clearStatement;

  @Override
  public LiveData<EpisodeExporter> observeEpisodeCounts(final String id) {
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding NULL makes "episodeUUID = ?" false for every row, so a null id yields a LiveData
    // that only ever emits null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Invalidation is tracked on both joined tables, so a change to an episode or to its download
    // row reruns the query. The false flag means the query does not run inside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"Episode_R4",
        "Download_R3"}, false, new Callable<EpisodeExporter>() {
      @Override
      public EpisodeExporter call() {
        // Each rerun opens a fresh cursor over the same bound statement.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfEpisodeWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeWebLink");
          final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
          final int _cursorIndexOfEpisodeSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfEpisodeUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
          final int _cursorIndexOfHasEpisodeUserChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "userChapters");
          final int _cursorIndexOfEpisodeChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersPod");
          final int _cursorIndexOfEpisodeChaptersUser = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersUser");
          final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
          final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
          final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
          final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
          final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
          final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
          final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
          final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
          final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
          final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
          final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
          final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
          final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
          final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
          final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
          final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
          final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
          // downloadProgress comes from the LEFT JOIN. When an episode has no download row the
          // column is NULL, which SQLite's cursor reads as 0 at the getInt below.
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
          final EpisodeExporter _result;
          // Only the first row is mapped. With no matching row the LiveData emits null.
          if (_cursor.moveToFirst()) {
            _result = new EpisodeExporter();
            final String _tmpEpisodeWebLink;
            if (_cursor.isNull(_cursorIndexOfEpisodeWebLink)) {
              _tmpEpisodeWebLink = null;
            } else {
              _tmpEpisodeWebLink = _cursor.getString(_cursorIndexOfEpisodeWebLink);
            }
            _result.setEpisodeWebLink(_tmpEpisodeWebLink);
            final String _tmpEpisodeDesc;
            if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
              _tmpEpisodeDesc = null;
            } else {
              _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
            }
            _result.setEpisodeDesc(_tmpEpisodeDesc);
            final String _tmpEpisodeSummary;
            if (_cursor.isNull(_cursorIndexOfEpisodeSummary)) {
              _tmpEpisodeSummary = null;
            } else {
              _tmpEpisodeSummary = _cursor.getString(_cursorIndexOfEpisodeSummary);
            }
            _result.setSummary(_tmpEpisodeSummary);
            final String _tmpEpisodeUserNotes;
            if (_cursor.isNull(_cursorIndexOfEpisodeUserNotes)) {
              _tmpEpisodeUserNotes = null;
            } else {
              _tmpEpisodeUserNotes = _cursor.getString(_cursorIndexOfEpisodeUserNotes);
            }
            _result.setUserNotes(_tmpEpisodeUserNotes);
            final boolean _tmpHasEpisodeUserChapters;
            // Booleans are stored as integers, and any nonzero value reads as true.
            _tmpHasEpisodeUserChapters = _cursor.getInt(_cursorIndexOfHasEpisodeUserChapters) != 0;
            _result.setUserChapters(_tmpHasEpisodeUserChapters);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEpisodeChapters)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEpisodeChapters);
            }
            // Chapter columns hold text that EnumConverter turns into chapter values. A NULL
            // column is passed to it as null.
            _result.setChaptersPod(EnumConverter.INSTANCE.toChapters(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEpisodeChaptersUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEpisodeChaptersUser);
            }
            _result.setChaptersUser(EnumConverter.INSTANCE.toChapters(_tmp_1));
            final String _tmpEpisodeUUID;
            if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
              _tmpEpisodeUUID = null;
            } else {
              _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
            }
            _result.setEpisodeUUID(_tmpEpisodeUUID);
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            _result.setEpisodeTitle(_tmpEpisodeTitle);
            final String _tmpEpisodeGUID;
            if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
              _tmpEpisodeGUID = null;
            } else {
              _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
            }
            _result.setEpisodeGUID(_tmpEpisodeGUID);
            final int _tmp_2;
            // hide is kept as an int, not a boolean. The filtering queries in this class keep only
            // rows where it equals 0.
            _tmp_2 = _cursor.getInt(_cursorIndexOfHide);
            _result.setHide(_tmp_2);
            final String _tmpPodUUID;
            if (_cursor.isNull(_cursorIndexOfPodUUID)) {
              _tmpPodUUID = null;
            } else {
              _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
            }
            _result.setPodUUID(_tmpPodUUID);
            final String _tmpPubDate;
            if (_cursor.isNull(_cursorIndexOfPubDate)) {
              _tmpPubDate = null;
            } else {
              _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
            }
            _result.setPubDate(_tmpPubDate);
            final long _tmpPubDateInSecond;
            // pubDateInSecond drives the newest-first order in listEpisodeIdsLimited.
            _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
            _result.setPubDateInSecond(_tmpPubDateInSecond);
            final String _tmpEpisodeUrl;
            if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
              _tmpEpisodeUrl = null;
            } else {
              _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
            }
            _result.setEpisodeUrl(_tmpEpisodeUrl);
            final boolean _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
            _result.setFavorite(_tmpFavorite);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMediaType);
            _result.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_3));
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _result.setDuration(_tmpDuration);
            final long _tmpDurationTimeInSeconds;
            _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
            _result.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
            final int _tmpPlayProgress;
            _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
            _result.setPlayProgress(_tmpPlayProgress);
            final long _tmpPlayedTime;
            _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
            _result.setPlayedTime(_tmpPlayedTime);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfMostRecent);
            _result.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_4));
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
            }
            _result.setEpisodeImageUrl(_tmpImageUrl);
            final String _tmpImageFileUrl;
            if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
              _tmpImageFileUrl = null;
            } else {
              _tmpImageFileUrl = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
            }
            _result.setEpisodeImageFromFile(_tmpImageFileUrl);
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEpisodeType);
            _result.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_5));
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _result.setFileSize(_tmpFileSize);
            final long _tmpShowOrder;
            _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
            _result.setShowOrder(_tmpShowOrder);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result.setTimeStamp(_tmpTimeStamp);
            final int _tmpSeasonNum;
            _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
            _result.setSeasonNum(_tmpSeasonNum);
            final int _tmpEpisodeNum;
            _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
            _result.setEpisodeNum(_tmpEpisodeNum);
            final boolean _tmpExplicit;
            _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
            _result.setExplicit(_tmpExplicit);
            final int _tmpArtworkOption;
            _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
            _result.setArtworkOption(_tmpArtworkOption);
            final int _tmpEpisodeFavoriteCount;
            _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
            _result.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
            _result.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_6));
            final int _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
            _result.setDownloadProgress(_tmpDownloadProgress);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the statement stays alive for reruns.
          _cursor.close();
        }
      }

      // The query is shared by every run of this callable, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts, per podcast, the visible episodes whose playProgress is at or below the limit.
   * Podcasts with no such episode are absent from the list rather than reported with a zero count.
   */
  @Override
  public List<Marker> listPodcastsPaged(List<String> podUuids, int playProgress) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT podUUID, COUNT(*) as itemCount FROM Episode_R4 where podUUID in (");
    final int _inputSize = podUuids.size();
    // One placeholder is added per id: three ids give "in (?,?,?)" and put playProgress at index
    // 4. Each id uses one SQLite host parameter, so the list size plus one must fit within
    // SQLite's parameter limit. An empty list gives "in ()", which SQLite treats as matching
    // nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and playProgress <= ");
    _stringBuilder.append("?");
    // Hidden episodes never add to a podcast's count.
    _stringBuilder.append(" and hide=0  group by podUUID");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : podUuids) {
      // A null id binds NULL, which never equals a podUUID, so it contributes nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, playProgress);
    // These methods block the calling thread, and Room rejects them inside a suspending
    // transaction.
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list is sized to the row count up front.
      final List<Marker> _result = new ArrayList<Marker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Marker _item_1;
        _item_1 = new Marker();
        final String _tmpData;
        if (_cursor.isNull(0)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(0);
        }
        _item_1.setPodUUID(_tmpData);
        // Columns are read by position: 0 is podUUID and 1 is itemCount, matching their order in
        // the SELECT.
        _item_1.setItemCount(_cursor.getInt(1));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the ids from the list whose playProgress is strictly above the limit, the complement
   * of the "<=" test in listPodcastsPaged. DISTINCT keeps each episodeUUID once. There is no ORDER
   * BY, so row order is whatever SQLite produces.
   */
  @Override
  public List<String> listIdsByOrder(int playProgress, List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT distinct episodeUUID FROM Episode_R4 WHERE episodeUUID in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and playProgress > ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The limit is bound last, after all ids, even though it is the method's first argument.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, playProgress);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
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

  /**
   * Sums durationTimeInSeconds over the episodes whose episodeUUID is in the list. The ids are
   * matched against episodeUUID, not podUUID. For durations of 1800 and 2700 seconds the result is
   * 4500.
   */
  @Override
  public long countEpisodesForIds(List<String> podUuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(durationTimeInSeconds) FROM Episode_R4 WHERE episodeUUID in (");
    final int _inputSize = podUuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No parameter follows the list, so the argument count is the list size alone.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : podUuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      // An aggregate without GROUP BY always returns one row. When nothing matches, SUM is NULL
      // and reads as 0 here, so an empty list or unknown ids give 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> listEpisodeIdsLimited(String podUuid, int playProgress, int numProgress) {
    // The third argument picks the filter. 0 keeps every episode, 1 keeps playProgress at or below
    // the second argument, 2 keeps it above, and 3 keeps favorites only. Any other value matches
    // no row. Hidden episodes are always left out. Rows come newest pubDateInSecond first, with
    // ties broken by title, ignoring case, descending.
    final String _sql = "SELECT episodeUUID FROM Episode_R4 where podUUID = ?  AND ( (? = 0)  OR (? = 1 AND playProgress <= ?)  OR (? = 2 AND playProgress > ?)  OR (? = 3 AND favorite = 1))  AND hide = 0 order by pubDateInSecond desc, episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    if (podUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, podUuid);
    }
    // The filter mode is bound to each "? = n" check, the progress to each comparison.
    long _argIndex = numProgress;
    _statement.bindLong(2, _argIndex);
    _statement.bindLong(3, _argIndex);
    // From here _argIndex holds playProgress for slots 4 and 6. Slots 5 and 7 take numProgress
    // directly.
    _argIndex = playProgress;
    _statement.bindLong(4, _argIndex);
    _statement.bindLong(5, numProgress);
    _statement.bindLong(6, _argIndex);
    _statement.bindLong(7, numProgress);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesFinal(int epProgress, int epUnplayed,
      String query) {
    // Only episodes of subscribed podcasts appear, with playProgress strictly below epProgress and
    // hide = 0, longest duration first. epUnplayed switches the text search: 0 ignores query, and
    // 1 keeps episodes whose title or description contains it. Other values match no row. With
    // mode 1 and a null query the LIKE patterns become NULL, so no row matches. Any % or _ inside
    // query acts as a LIKE wildcard, and SQLite's LIKE ignores case only for ASCII letters.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.playProgress < ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.durationTimeInSeconds desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindLong(1, epProgress);
    long _argIndex = epUnplayed;
    _statement.bindLong(2, _argIndex);
    _statement.bindLong(3, _argIndex);
    if (query == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, query);
    }
    if (query == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, query);
    }
    // The paging source owns the statement and reloads when any of the three listed tables
    // changes. A joined table missing from this list would not trigger a reload when written.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4","Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfEpisodeUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpEpisodeDesc;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setEpisodeDesc(_tmpEpisodeDesc);
          final String _tmpEpisodeSummary;
          if (cursor.isNull(_cursorIndexOfEpisodeSummary)) {
            _tmpEpisodeSummary = null;
          } else {
            _tmpEpisodeSummary = cursor.getString(_cursorIndexOfEpisodeSummary);
          }
          _item.setSummary(_tmpEpisodeSummary);
          final String _tmpEpisodeUserNotes;
          if (cursor.isNull(_cursorIndexOfEpisodeUserNotes)) {
            _tmpEpisodeUserNotes = null;
          } else {
            _tmpEpisodeUserNotes = cursor.getString(_cursorIndexOfEpisodeUserNotes);
          }
          _item.setUserNotes(_tmpEpisodeUserNotes);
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
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfHide);
          _item.setHide(_tmp);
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
          _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite) != 0;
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
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEpisodeImageUrl(_tmpImageUrl);
          final String _tmpImageFileUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpImageFileUrl = null;
          } else {
            _tmpImageFileUrl = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setEpisodeImageFromFile(_tmpImageFileUrl);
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
          _tmpExplicit = cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_4));
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          _result.add(_item);
        }
        return _result;
      }
    };
  }
}
