package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.SyncEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of PodcastStore. It offers one blocking lookup by episode id and two
 * paged episode lists. The two paged lists share the same row mapping, so a column change has to
 * be made in both convertRows bodies.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  private final RoomDatabase __db;
  private final SharedSQLiteStatement __preparedStmt;

  /**
   * Paged list of unfinished, visible episodes from subscribed pods, sorted by title regardless of
   * case.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageNewEpisodes(final int maxProg, final int hide,
      final String search) {
    // Pod_R6 is joined through the WHERE clause, so it acts as an inner join. Only episodes of
    // pods with subscribe = 1 appear, and an episode whose podUUID has no Pod_R6 row is dropped.
    // playProgress must be strictly below maxProg: with maxProg 50 an episode at 50 is left out,
    // while mode 1 of pageEpisodesByDate keeps it. Rows with hide = 0 are the only ones returned,
    // whatever the hide argument is.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.playProgress < ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The count passed to acquire must equal the number of ? placeholders. Each bind index below
    // follows the order of the placeholders in _sql, so adding or moving a ? means renumbering
    // every bind after it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, maxProg);
    _argIndex = 2;
    // The hide argument fills both halves of the search switch. 0 skips the text filter, 1 applies
    // it, and any other value satisfies neither half, which yields no rows.
    _statement.bindLong(_argIndex, hide);
    _argIndex = 3;
    _statement.bindLong(_argIndex, hide);
    _argIndex = 4;
    // search fills both LIKE patterns, so a match in either the title or episodeDesc keeps the
    // row. With hide 1 and a null search, '%' || NULL || '%' is NULL and LIKE never matches, so
    // the list is empty. LIKE ignores case only for ASCII letters, and a % or _ inside search acts
    // as a wildcard.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 5;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // The source watches the listed tables and invalidates itself when any of them changes. A
    // table added to the SQL must be added here too, or edits to it will not refresh the list. The
    // statement is handed over to the source, so it is not released here.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement,__db,"Episode_R4","Pod_R6","Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(final Cursor _cursor) {
        // Column indexes are looked up by name once per page, not once per row.
        // getColumnIndexOrThrow throws IllegalArgumentException if a schema change drops or
        // renames any of these columns.
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfSummary_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfCleanState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        // The capacity is the row count of this page only, since the source has already applied
        // LIMIT and OFFSET.
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(_cursor.getCount());
        // The cursor starts before the first row, so moveToNext visits every row. An empty page
        // gives an empty list.
        while (_cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          // Each setter takes the column read just above it, and setter names do not follow column
          // names (hide goes to setPriority, favorite to setDownloaded). When editing, pair them
          // by index variable, not by name.
          _item = new EpisodeDisplayItem();
          final String _tmpNotes2;
          // Text columns keep SQL NULL as null through isNull. The numeric columns below are read
          // without that check, so a NULL there comes back as 0.
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes2);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpCleanState;
          if (_cursor.isNull(_cursorIndexOfCleanState)) {
            _tmpCleanState = null;
          } else {
            _tmpCleanState = _cursor.getString(_cursorIndexOfCleanState);
          }
          _item.setCleanState(_tmpCleanState);
          final int _tmpPriority;
          // The WHERE clause admits only hide = 0, so the priority set here is always 0.
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (_cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpIsDownloaded;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
          // Any nonzero value counts as true, not just 1.
          _tmpIsDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpIsDownloaded);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfCleanState_1);
          _item.setMostRecent(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
          final int _tmpPlayedState;
          // downloadProgress comes from the LEFT JOIN. An episode with no Download_R3 row gives
          // NULL, which is read as 0 and cannot be told apart from a stored progress of 0.
          _tmpPlayedState = _cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Blocking single-row read. It returns null when no episode has this id, and the first matching
   * row when several do.
   */
  @Override
  public SyncEntry findEpisodeById(final String podEpiId) {
    final String _sql = "SELECT * FROM Episode_R4 WHERE episodeUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and episodeUUID = NULL is never true, so the method then returns null.
    if (podEpiId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podEpiId);
    }
    // Room throws here if the calling thread is inside a suspending transaction, so this blocking
    // read must run outside one.
    __db.assertNotSuspendingTransaction();
    // The live cursor is returned without being copied and with no cancellation signal. It holds
    // the connection until it is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // ChaptersPod and ChaptersUser are read only by this lookup. SyncEntry gets no
      // downloadProgress, since Download_R3 is not joined here.
      final int _cursorIndexOfLocalChange = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersPod");
      final int _cursorIndexOfRemoteChange = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersUser");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
      final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfCleanState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
      final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
      final int _cursorIndexOfIsPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
      final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
      final SyncEntry _result;
      // moveToFirst is false on an empty result, so callers must handle a null SyncEntry.
      if (_cursor.moveToFirst()) {
        _result = new SyncEntry();
        final String _tmpLocalChange;
        if (_cursor.isNull(_cursorIndexOfLocalChange)) {
          _tmpLocalChange = null;
        } else {
          _tmpLocalChange = _cursor.getString(_cursorIndexOfLocalChange);
        }
        // toItemCodec receives the raw text and gets null whenever the column is NULL.
        _result.setLocalChange(EnumConverter.INSTANCE.toItemCodec(_tmpLocalChange));
        final String _tmpRemoteChange;
        if (_cursor.isNull(_cursorIndexOfRemoteChange)) {
          _tmpRemoteChange = null;
        } else {
          _tmpRemoteChange = _cursor.getString(_cursorIndexOfRemoteChange);
        }
        _result.setRemoteChange(EnumConverter.INSTANCE.toItemCodec(_tmpRemoteChange));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpCleanState;
        if (_cursor.isNull(_cursorIndexOfCleanState)) {
          _tmpCleanState = null;
        } else {
          _tmpCleanState = _cursor.getString(_cursorIndexOfCleanState);
        }
        _result.setCleanState(_tmpCleanState);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        _result.setSummary(_tmpSummary);
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final long _tmpDurationMs;
        _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
        _result.setDurationMs(_tmpDurationMs);
        final String _tmpWebUrl;
        if (_cursor.isNull(_cursorIndexOfWebUrl)) {
          _tmpWebUrl = null;
        } else {
          _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
        }
        _result.setWebUrl(_tmpWebUrl);
        final boolean _tmpIsDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _tmpIsDownloaded = _tmp != 0;
        _result.setDownloaded(_tmpIsDownloaded);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
        _result.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _result.setLocalPath(_tmpLocalPath);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _result.setSortOrder(_tmpSortOrder);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _result.setLastUpdated(_tmpLastUpdated);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCleanState_1);
        _result.setMostRecent(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
        final String _tmpEnclosureUrl;
        if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
          _tmpEnclosureUrl = null;
        } else {
          _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
        }
        _result.setEnclosureUrl(_tmpEnclosureUrl);
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        _result.setNotes(_tmpNotes);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
        _result.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final long _tmpLastPlayed;
        _tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
        _result.setLastPlayed(_tmpLastPlayed);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        _result.setEpisodeNumber(_tmpEpisodeNumber);
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _result.setSeasonNumber(_tmpSeasonNumber);
        final boolean _tmpIsPlayed;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPlayed);
        _tmpIsPlayed = _tmp_4 != 0;
        _result.setPlayed(_tmpIsPlayed);
        final int _tmpQueueLevel;
        _tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
        _result.setQueueLevel(_tmpQueueLevel);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _result.setRank(_tmpRank);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
        _result.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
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
   * Paged list of one pod's episodes, oldest publish time first. showOrder breaks ties between
   * episodes published in the same second.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByDate(final String podId,
      final int viewMode, final int maxProg, final int limit, final int hide,
      final String search) {
    // viewMode picks exactly one filter branch. 0 keeps every episode of the pod, 1 keeps
    // playProgress <= maxProg, 2 keeps playProgress > maxProg, 3 keeps favorite = 1, 4 keeps rows
    // whose Download_R3 entry has downloadProgress 1000 and deletedTime 0, and 5 keeps rows with
    // userNotes set. Any other value matches no branch, so the list is empty. With maxProg 50, an
    // episode at 50 falls under mode 1 and one at 51 under mode 2, so modes 1 and 2 never overlap.
    // Episodes without a Download_R3 row get NULL from the LEFT JOIN and never pass mode 4.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID = ?  AND ( (? = 0)  OR (? = 1 AND Episode_R4.playProgress <= ?)  OR (? = 2 AND Episode_R4.playProgress > ?)  OR (? = 3 AND Episode_R4.favorite = 1)  OR (? = 4 AND Download_R3.downloadProgress = 1000 AND Download_R3.deletedTime = 0 )   OR (? = 5 AND Episode_R4.userNotes IS NOT NULL) ) AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.pubDateInSecond asc, Episode_R4.showOrder asc  Limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 14);
    // Bind order: 1 podId; 2, 3, 5, 7, 8 and 9 viewMode; 4 and 6 maxProg; 10 and 11 hide; 12 and
    // 13 search; 14 limit. The count 14 passed to acquire must match.
    int _argIndex = 1;
    if (podId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, viewMode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, viewMode);
    _argIndex = 4;
    _statement.bindLong(_argIndex, maxProg);
    _argIndex = 5;
    _statement.bindLong(_argIndex, viewMode);
    _argIndex = 6;
    _statement.bindLong(_argIndex, maxProg);
    _argIndex = 7;
    _statement.bindLong(_argIndex, viewMode);
    _argIndex = 8;
    _statement.bindLong(_argIndex, viewMode);
    _argIndex = 9;
    _statement.bindLong(_argIndex, viewMode);
    _argIndex = 10;
    // Same search switch as in pageNewEpisodes: hide 0 skips the text filter, 1 applies it, and
    // any other value returns nothing.
    _statement.bindLong(_argIndex, hide);
    _argIndex = 11;
    _statement.bindLong(_argIndex, hide);
    _argIndex = 12;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 13;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 14;
    // LimitOffsetPagingSource wraps this SQL in a subquery with its own LIMIT and OFFSET, so this
    // inner limit caps the total across all pages, not each page. With limit 100 and pages of 30,
    // the fourth page holds 10 rows. In SQLite a negative limit means no cap.
    _statement.bindLong(_argIndex, limit);
    // Only Episode_R4 and Download_R3 are watched, because this query does not read Pod_R6.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement,__db,"Episode_R4","Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(final Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfSummary_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfCleanState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes2;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes2);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpCleanState;
          if (_cursor.isNull(_cursorIndexOfCleanState)) {
            _tmpCleanState = null;
          } else {
            _tmpCleanState = _cursor.getString(_cursorIndexOfCleanState);
          }
          _item.setCleanState(_tmpCleanState);
          final int _tmpPriority;
          // Always 0 here as well, because the query keeps only rows with hide = 0.
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (_cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpIsDownloaded;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
          _tmpIsDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpIsDownloaded);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfCleanState_1);
          _item.setMostRecent(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
          final int _tmpPlayedState;
          // Same LEFT JOIN rule: no Download_R3 row reads as a progress of 0.
          _tmpPlayedState = _cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

}
