package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.model3.EpisodeState;
import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.entity.EpisodeEntity;
import app.episode.model.EpisodeSummary;
import app.db.entity.Transfer;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of PodcastStore. Every query goes through the one RoomDatabase held
 * in database. List-style queries build their SQL per call because the number of IN placeholders
 * depends on the input size.
 */
public final class EpisodeDaoImpl implements PodcastStore {

  private final RoomDatabase database;

  private final androidx.room.j0<EpisodeEntity> insertionAdapter;

  private final SharedSQLiteStatement clearStatement2;

  private final SharedSQLiteStatement updateStatement;

  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByDownload(final EpisodeState status,
      final int durationFilter, final String keyword) {
    // Placeholder 1 is compared with mostRecent using a strict '>', so rows equal to the converted
    // status are left out. With durationFilter 0 every row passes the keyword clause. With 1 only
    // title or description matches pass. Any other value makes the clause false for every row. If
    // keyword is null, '%' || NULL || '%' is NULL, so filter 1 matches nothing.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1 " + " AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.mostRecent > ? " + " AND Episode_R4.hide = 0 " + " AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%'))) " + " order by Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // This uses the same EnumConverter that decodes mostRecent back into a status in convertRows,
    // so both directions share one numeric mapping.
    final long _tmp = EnumConverter.INSTANCE.fromItemStatus(status);
    _statement.bindLong(_argIndex, _tmp);
    // durationFilter is bound twice because the clause tests it once for the "no filter" branch
    // and once for the "keyword" branch. Both placeholders must carry the same value.
    _argIndex = 2;
    _statement.bindLong(_argIndex, durationFilter);
    _argIndex = 3;
    _statement.bindLong(_argIndex, durationFilter);
    // The keyword fills two placeholders, one for the title LIKE and one for the description LIKE.
    // Both must be bound, or the second pattern would see NULL.
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The listed tables are the ones whose changes invalidate this source. A table added to the
    // query must be added here, or pages go stale after writes to it.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        // Columns are found by name because the query selects Episode_R4.*. Only downloadProgress
        // is taken from Download_R3, so names stay unique. getColumnIndexOrThrow fails if a
        // renamed column disappears from the result.
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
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
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpTag;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpTag = null;
          } else {
            _tmpTag = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpTag);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpGuid;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setGuid(_tmpGuid);
          final int _tmpPriority;
          // The hide column is passed straight into the priority field.
          _tmpPriority = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpPriority);
          final String _tmpPodUuid;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUuid = null;
          } else {
            _tmpPodUuid = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUuid(_tmpPodUuid);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSec;
          _tmpPubDateInSec = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSec);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setEnclosureUrl(_tmpUrl);
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_2));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          // The stored value is passed unchanged into setDurationMs. No unit conversion happens
          // here.
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationMs(_tmpDurationMs);
          final int _tmpProgress;
          _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setPlayedTime(_tmpPlayedTime);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfLoadMode);
          // mostRecent is decoded to a status through the same converter used to bind placeholder
          // 1.
          _item.setLoadMode(EnumConverter.INSTANCE.toItemStatus(_tmp_3));
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpImageFile;
          if (cursor.isNull(_cursorIndexOfImageFile)) {
            _tmpImageFile = null;
          } else {
            _tmpImageFile = cursor.getString(_cursorIndexOfImageFile);
          }
          _item.setImageFile(_tmpImageFile);
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_4));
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
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_5 != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpFavoriteCount;
          _tmpFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setFavoriteCount(_tmpFavoriteCount);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfItunesEpType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_6));
          final int _tmpDownloadProgress;
          // Rows with no Download_R3 match carry a NULL downloadProgress from the LEFT JOIN. It is
          // read with getInt and no isNull check.
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<EpisodeSummary> listChannelsByIds(final List<String> uuidList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Results are read by position (0 to 10), so the SELECT order must match the getter indexes
    // below. Reordering or inserting a column shifts every field. distinct collapses identical
    // rows produced by the Pod_R6 join.
    _stringBuilder.append("SELECT distinct Episode_R4.episodeGUID, Episode_R4.playedTime, Episode_R4.playProgress, Episode_R4.episodeUUID, Episode_R4.favorite, Episode_R4.hide, Episode_R4.ChaptersUser, Episode_R4.userNotes, Episode_R4.timeStamp, Pod_R6.pid, Pod_R6.feedUrl FROM Episode_R4, Pod_R6 WHERE Episode_R4.episodeUUID in (");
    final int _inputSize = uuidList.size();
    // One '?' is added per list element, so the bound count equals uuidList.size(). An empty list
    // yields "in ()", which SQLite accepts and which matches no rows. Repeated ids still return
    // each episode once, because IN matches a row at most once.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and Episode_R4.podUUID=Pod_R6.podUUID");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : uuidList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // This blocking query must not run inside a transaction that a coroutine could suspend. Room
    // asserts this before touching the cursor.
    database.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first. It stays open until the
    // finally block below.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<EpisodeSummary> _result = new ArrayList<EpisodeSummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpisodeSummary _item_1;
        _item_1 = new EpisodeSummary();
        final String _tmpTitle;
        // Column 0 is episodeGUID and goes into title. The following setters likewise take
        // whatever sits at their index, whatever their names suggest.
        if (_cursor.isNull(0)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(0);
        }
        _item_1.setTitle(_tmpTitle);
        final long _tmpPublishedTime;
        _tmpPublishedTime = _cursor.getLong(1);
        _item_1.setPublishedTime(_tmpPublishedTime);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(2);
        _item_1.setRating(_tmpRating);
        final String _tmpAuthor;
        if (_cursor.isNull(3)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(3);
        }
        _item_1.setAuthor(_tmpAuthor);
        final boolean _tmpDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(4);
        _tmpDownloaded = _tmp != 0;
        _item_1.setDownloaded(_tmpDownloaded);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(5);
        _item_1.setCount(_tmpCount);
        final String _tmp_1;
        if (_cursor.isNull(6)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(6);
        }
        // ChaptersUser is text, and its NULL is passed as null into toUserChapters.
        _item_1.setStatus(EnumConverter.INSTANCE.toUserChapters(_tmp_1));
        final String _tmpDescription;
        if (_cursor.isNull(7)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(7);
        }
        _item_1.setDescription(_tmpDescription);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(8);
        _item_1.setSize(_tmpSize);
        final String _tmpImageUrl;
        if (_cursor.isNull(9)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(9);
        }
        _item_1.setImageUrl(_tmpImageUrl);
        final String _tmpLink;
        if (_cursor.isNull(10)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(10);
        }
        _item_1.setLink(_tmpLink);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to Room's shared pool. A
      // released RoomSQLiteQuery may be reused by another call, so it must not be touched after
      // this.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns pairs of podcast name (source) and episode title (target) for the given episode ids.
   * Ids with no matching episode or podcast are simply absent.
   */
  @Override
  public List<Transfer> listPodcastBriefs(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // There is no ORDER BY, so the result order is not tied to the order of ids.
    _stringBuilder.append("SELECT Pod_R6.podName, Episode_R4.episodeTitle FROM Episode_R4, Pod_R6 where Episode_R4.podUUID = Pod_R6.podUUID and Episode_R4.episodeUUID in (");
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
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Transfer _item_1;
        _item_1 = new Transfer();
        final String _tmpSource;
        if (_cursor.isNull(0)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(0);
        }
        _item_1.setSource(_tmpSource);
        final String _tmpTarget;
        if (_cursor.isNull(1)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(1);
        }
        _item_1.setTarget(_tmpTarget);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns episode ids of one podcast, oldest first, with ties broken by case-insensitive title.
   */
  @Override
  public List<String> listEpisodeIdsByPodcast(final String podId, final long publishedAfter) {
    // Even though this is a LEFT JOIN, the WHERE conditions on Download_R3 reject NULLs. Episodes
    // without a download row are therefore excluded, just as with an inner join. Only rows with
    // downloadProgress exactly 1000 and deletedTime 0 pass.
    final String _sql = "SELECT Episode_R4. episodeUUID FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID where Episode_R4.podUUID = ? " + " AND Download_R3.downloadProgress = 1000 AND Download_R3.deletedTime = 0 " + " AND Episode_R4.pubDateInSecond >= ? " + " AND Episode_R4.hide = 0 order by Episode_R4.pubDateInSecond asc, episodeTitle COLLATE NOCASE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null podId binds NULL, and podUUID = NULL is never true, so the result is empty.
    if (podId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podId);
    }
    _argIndex = 2;
    // The lower bound is inclusive. An episode published exactly at publishedAfter is returned.
    _statement.bindLong(_argIndex, publishedAfter);
    database.assertNotSuspendingTransaction();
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

  /**
   * Returns up to limitCount ids of the podcast's visible episodes published strictly before
   * lastTime with playProgress below cutoff, newest first.
   */
  @Override
  public List<String> listEpisodeIdsPaged(final String podId, final long lastTime,
      final int cutoff, final int limitCount) {
    // Both bounds are strict. For example, with lastTime 1000 an episode at exactly 1000 is not
    // returned, and with cutoff 50 a progress of 50 is excluded. The title tiebreak keeps the
    // order stable among equal timestamps.
    final String _sql = "SELECT distinct episodeUUID FROM Episode_R4 WHERE podUUID = ? " + " and pubDateInSecond < ? " + " and playProgress < ? " + " AND hide = 0 " + " order by pubDateInSecond desc, episodeTitle COLLATE NOCASE asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (podId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, lastTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, cutoff);
    _argIndex = 4;
    // The limit is bound as a number. In SQLite, 0 returns no rows and a negative limit means no
    // limit.
    _statement.bindLong(_argIndex, limitCount);
    database.assertNotSuspendingTransaction();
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

  /**
   * Pages favorite, visible episodes by ascending durationTimeInSeconds, then by case-insensitive
   * title.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByPodcastOrder(final int durationFilter,
      final String keyword) {
    // The filter clause works as in pageEpisodesByDownload. Here there is no status placeholder,
    // so durationFilter fills placeholders 1 and 2 and the keyword fills 3 and 4.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.favorite = 1 " + " AND Episode_R4.hide = 0 " + " AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%'))) " + " order by Episode_R4.durationTimeInSeconds asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, durationFilter);
    _argIndex = 2;
    _statement.bindLong(_argIndex, durationFilter);
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // Pod_R6 is not listed because this query does not read it. Only writes to Episode_R4 or
    // Download_R3 refresh these pages.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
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
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpTag;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpTag = null;
          } else {
            _tmpTag = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpTag);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpGuid;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setGuid(_tmpGuid);
          final int _tmpPriority;
          _tmpPriority = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpPriority);
          final String _tmpPodUuid;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUuid = null;
          } else {
            _tmpPodUuid = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUuid(_tmpPodUuid);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSec;
          _tmpPubDateInSec = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSec);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setEnclosureUrl(_tmpUrl);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfFavorite);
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
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationMs(_tmpDurationMs);
          final int _tmpProgress;
          _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setPlayedTime(_tmpPlayedTime);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpImageFile;
          if (cursor.isNull(_cursorIndexOfImageFile)) {
            _tmpImageFile = null;
          } else {
            _tmpImageFile = cursor.getString(_cursorIndexOfImageFile);
          }
          _item.setImageFile(_tmpImageFile);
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
          final int _tmpFavoriteCount;
          _tmpFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setFavoriteCount(_tmpFavoriteCount);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Sets hide to 0 on the listed episodes of podId, but only where hide is currently 2. Rows with
   * any other hide value, or belonging to another podcast, are left unchanged. An empty newIds
   * matches nothing.
   */
  @Override
  public void addTagsToPodcast(final String podId, final List<String> newIds) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Episode_R4 SET hide= 0 ");
    _stringBuilder.append(" WHERE podUUID = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and hide =");
    // The 2 is written into the SQL text rather than bound, so it adds no placeholder to the
    // numbering.
    _stringBuilder.append("2");
    _stringBuilder.append(" and episodeUUID in (");
    final int _inputSize = newIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled on each call because the placeholder count follows
    // newIds.size(). A single shared statement could not fit every size.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    if (podId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podId);
    }
    // The ids start at index 2 because index 1 holds podId. Moving the podUUID condition in the
    // SQL would require renumbering here.
    _argIndex = 2;
    for (String _item : newIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The write runs inside a transaction that is marked successful only after executeUpdateDelete
    // returns. If it throws, endTransaction rolls it back. Ending the transaction also lets Room
    // notify observers of Episode_R4, such as the paging sources above.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

}
