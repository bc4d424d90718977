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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.KeyValue;
import app.db.entity.Podcast;
import app.db.entity.StationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the Pod_R6 table, with PodTags_R4 read in one paging query. Each write runs in its
 * own transaction. Each blocking call first checks that the thread is not inside a suspending Room
 * transaction, and fails if it is.
 */
public final class PodDaoImpl implements EpisodeDao {
  private final RoomDatabase __db;

  private final androidx.room.k0<Podcast> __insertionAdapterOfPodcast;

  /**
   * Each shared statement is compiled once and reused. Every acquire must be paired with a
   * release, or each later acquire compiles a new statement instead of reusing the cached one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePublisher;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFeed;

  private final SharedSQLiteStatement __preparedStmtOfDeletePod;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSubscribeByFeed;

  private final SharedSQLiteStatement __preparedStmtOfDeletePod_1;

  private final SharedSQLiteStatement __preparedStmtOfSetSubscribe;

  /**
   * Writes through the shared set-subscribe statement, which takes eight parameters. The binds do
   * not follow the signature: uuid1 comes first in the arguments but is bound last, at 8, and
   * timeStamp is bound at 7. Any reordering must follow the statement's placeholders, not this
   * parameter list.
   */
  @Override
  public void insertEpisodeRecord(String uuid1, String episodeUuid, String podcastId,
      String podcastUuid, String publisher, String shortTitle, String title, long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSubscribe.acquire();
    // Null strings are bound as SQL NULL rather than skipped, so positions 1 to 8 are always
    // filled.
    if (episodeUuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, episodeUuid);
    }
    if (podcastId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, podcastId);
    }
    if (podcastUuid == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, podcastUuid);
    }
    if (publisher == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, publisher);
    }
    if (shortTitle == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, shortTitle);
    }
    if (title == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, title);
    }
    _stmt.bindLong(7, timeStamp);
    if (uuid1 == null) {
      _stmt.bindNull(8);
    } else {
      _stmt.bindString(8, uuid1);
    }
    // The transaction wraps just this one statement. The release sits in the finally block so the
    // cached statement is handed back even when the update throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSubscribe.release(_stmt);
    }
  }

  /**
   * Sets subscribe and timeStamp on every row whose feedUrl is in the list. The SQL text depends
   * on the list size, so it is compiled on each call rather than cached. Example: three URLs give
   * "... where feedUrl in (?,?,?)", with subscribe at 1, timeStamp at 2 and the URLs at 3, 4 and
   * 5.
   */
  @Override
  public void updateEpisodesFlags(List<String> url, boolean failOnError, long flags) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("UPDATE Pod_R6 SET subscribe = ");
    _sb.append("?");
    _sb.append(", timeStamp = ");
    _sb.append("?");
    _sb.append(" where feedUrl in (");
    final int _inputSize = url.size();
    // An empty list leaves "in ()", which SQLite accepts and which matches no row. A list longer
    // than SQLite's bound-parameter limit makes compileStatement throw.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // SQLite has no boolean type, so the flag is stored as 1 or 0.
    final int _tmp = failOnError ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, flags);
    _argIndex = 3;
    for (String _item : url) {
      // A null item binds NULL, and "feedUrl in (NULL)" never matches, so null entries update
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Zeroes totalUnplayed and recentAdded and sets timeStamp for each listed value. The values are
   * matched against podUUID, not feedUrl. timeStamp takes position 1, so the list starts at 2, and
   * an empty list matches no row.
   */
  @Override
  public void updateEpisodesTime(List<String> feedUrls, long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("UPDATE Pod_R6 SET totalUnplayed = 0, recentAdded = 0, timeStamp = ");
    _sb.append("?");
    _sb.append(" where podUUID in (");
    final int _inputSize = feedUrls.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timeStamp);
    _argIndex = 2;
    for (String _item : feedUrls) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the shared update-subscribe-by-feed statement. The boolean is bound at 1 as 1 or 0, the
   * long at 2 and uuid last, at 3.
   */
  @Override
  public void updateEpisodeFavorite(String uuid, boolean publisher, long shortTitle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubscribeByFeed.acquire();
    int _argIndex = 1;
    final int _tmp = publisher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, shortTitle);
    _argIndex = 3;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSubscribeByFeed.release(_stmt);
    }
  }

  /**
   * Pages subscribed rows ordered by podNameSorting, ignoring case. The same int fills both flag
   * placeholders. 0 turns the publisher filter off, and 1 keeps only rows whose podPublisher
   * contains nameContains. Any other value matches no row, because neither branch of the OR holds.
   */
  @Override
  public PagingSource<Integer, StationInfo> pageEpisodesByTitle(int onlyUnplayed,
      String nameContains) {
    final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY podNameSorting COLLATE NOCASE asc";
    final int _statementCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementCount);
    int _argIndex = 1;
    final long _tmp = onlyUnplayed;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // With the filter on, a null nameContains makes the whole LIKE pattern NULL, so nothing
    // matches. '%' and '_' inside the text act as wildcards because they are not escaped.
    if (nameContains == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameContains);
    }
    // The paging source keeps the bound query and re-runs it with a limit and offset for each
    // page. Naming Pod_R6 makes the pages invalidate whenever that table changes.
    return new LimitOffsetPagingSource<StationInfo>(_statement, __db, "Pod_R6") {
      @Override
      protected List<StationInfo> convertRows(final Cursor cursor) {
        // Column indexes are looked up once per page, not per row. A missing column throws here
        // instead of yielding a row with wrong data.
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final List<StationInfo> _result = new ArrayList<StationInfo>(cursor.getCount());
        while(cursor.moveToNext()) {
          final StationInfo _item;
          _item = new StationInfo();
          final String _tmpListingTitle;
          if (!(cursor.isNull(_cursorIndexOfPodUUID))) {
            _tmpListingTitle = cursor.getString(_cursorIndexOfPodUUID);
          } else {
            _tmpListingTitle = null;
          }
          _item.setTitle(_tmpListingTitle);
          final String _tmpListingUrl;
          if (!(cursor.isNull(_cursorIndexOfItunesId))) {
            _tmpListingUrl = cursor.getString(_cursorIndexOfItunesId);
          } else {
            _tmpListingUrl = null;
          }
          _item.setStreamUrl(_tmpListingUrl);
          final String _tmpListingUuid;
          if (!(cursor.isNull(_cursorIndexOfTitle))) {
            _tmpListingUuid = cursor.getString(_cursorIndexOfTitle);
          } else {
            _tmpListingUuid = null;
          }
          _item.setUuid(_tmpListingUuid);
          final String _tmpListingImageUrl;
          if (!(cursor.isNull(_cursorIndexOfPublisher))) {
            _tmpListingImageUrl = cursor.getString(_cursorIndexOfPublisher);
          } else {
            _tmpListingImageUrl = null;
          }
          _item.setImageUrl(_tmpListingImageUrl);
          final String _tmpListingPath;
          if (!(cursor.isNull(_cursorIndexOfUrl))) {
            _tmpListingPath = cursor.getString(_cursorIndexOfUrl);
          } else {
            _tmpListingPath = null;
          }
          _item.setPath(_tmpListingPath);
          final String _tmpListingName;
          if (!(cursor.isNull(_cursorIndexOfAuthor))) {
            _tmpListingName = cursor.getString(_cursorIndexOfAuthor);
          } else {
            _tmpListingName = null;
          }
          _item.setFallbackUrl(_tmpListingName);
          final String _tmpListingImageUrl_1;
          if (!(cursor.isNull(_cursorIndexOfSubtitle))) {
            _tmpListingImageUrl_1 = cursor.getString(_cursorIndexOfSubtitle);
          } else {
            _tmpListingImageUrl_1 = null;
          }
          _item.setTuneUrl(_tmpListingImageUrl_1);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns column 0 of each row as a string and ignores any further columns. A NULL cell becomes
   * a null entry, and an empty result gives an empty list. The cursor is closed even if reading
   * throws.
   */
  @Override
  public List<String> queryFirstColumn(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final boolean _maybeCopy = false;
    // With maybeCopy false, the cursor is read directly instead of being copied into memory first.
    final Cursor _cursor = DBUtil.query(__db, query, _maybeCopy, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (!(_cursor.isNull(0))) {
          _item = _cursor.getString(0);
        } else {
          _item = null;
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists rows with podType below 2 whose subscribe flag equals the argument, bound as 1 or 0.
   */
  @Override
  public List<KeyValue> getPodcastInfoList(boolean subscribe) {
    final String _sql = "SELECT feedUrl, pid FROM Pod_R6 WHERE podType < 2 and subscribe = ?";
    final int _statementCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementCount);
    int _argIndex = 1;
    final int _tmp = subscribe ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final boolean _maybeCopy = false;
    final Cursor _cursor = DBUtil.query(__db, _statement, _maybeCopy, null);
    try {
      // These fixed indexes follow the SELECT order: feedUrl at 0 goes to value and pid at 1 goes
      // to key. Changing the column order in the SQL swaps them.
      final int _cursorIndexOfValue = 0;
      final int _cursorIndexOfKey = 1;
      final List<KeyValue> _result = new ArrayList<KeyValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyValue _item;
        _item = new KeyValue();
        final String _tmpValue;
        if (!(_cursor.isNull(_cursorIndexOfValue))) {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        } else {
          _tmpValue = null;
        }
        _item.setValue(_tmpValue);
        final String _tmpKey;
        if (!(_cursor.isNull(_cursorIndexOfKey))) {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        } else {
          _tmpKey = null;
        }
        _item.setKey(_tmpKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The query object is released only after its cursor is closed, since the pool may hand it
      // to another caller once released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row whose podUUID is in the list, in one transaction, so either all matching
   * rows go or none do. Placeholders start at 1. An empty list deletes nothing, and null entries
   * match no row.
   */
  @Override
  public void deleteEpisodesByIds(List<String> podcastIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("DELETE FROM Pod_R6 WHERE podUUID in (");
    final int _inputSize = podcastIds.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : podcastIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Pages subscribed rows that have no tag at all. The left outer join leaves tagUUID NULL only
   * where PodTags_R4 has no row for the podcast. So a tagged podcast never appears, and an
   * untagged one appears exactly once.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByDuration(int onlyUnplayed, int dlOnly,
      int orderDirection, String column) {
    // Selecting only Pod_R6.* keeps the joined table's podUUID out of the result, so the column
    // lookups below find a single podUUID. Rows are ordered by pinTopOrder high first, then
    // recentAdded low first, then name ignoring case.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.recentAdded asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    final int _statementCount = 8;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementCount);
    // Placeholders come in pairs that switch a filter on or off. Positions 1 and 2 take
    // onlyUnplayed and gate totalUnplayed > 0. Positions 3 and 4 take dlOnly and gate the podName
    // match on 5. Positions 6 and 7 take orderDirection and gate the podPublisher match on 8. In
    // each pair, 0 disables the filter, 1 enables it, and any other value matches no row.
    int _argIndex = 1;
    final long _tmp = onlyUnplayed;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final long _tmp_1 = dlOnly;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    // column fills both text placeholders, 5 and 8, so the name and publisher filters search for
    // the same text.
    if (column == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, column);
    }
    _argIndex = 6;
    final long _tmp_2 = orderDirection;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 7;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 8;
    if (column == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, column);
    }
    // Both tables are named, so adding or removing a tag invalidates the pages just as a change to
    // Pod_R6 does.
    return new LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6","PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfIsAutoDownload = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _item.podUuid = null;
          } else {
            _item.podUuid = cursor.getString(_cursorIndexOfPodUUID);
          }
          final String _tmpItunesId;
          if (!(cursor.isNull(_cursorIndexOfItunesId))) {
            _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
          } else {
            _tmpItunesId = null;
          }
          _item.setItunesId(_tmpItunesId);
          final boolean _tmpSubscribed;
          // Any non-zero value counts as subscribed, not only 1. The other integer flags below are
          // read the same way.
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (!(cursor.isNull(_cursorIndexOfTitle))) {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          } else {
            _tmpTitle = null;
          }
          _item.setTitle(_tmpTitle);
          final String _tmpShortTitle;
          if (!(cursor.isNull(_cursorIndexOfShortTitle))) {
            _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
          } else {
            _tmpShortTitle = null;
          }
          _item.setShortTitle(_tmpShortTitle);
          final String _tmpPublisher;
          if (!(cursor.isNull(_cursorIndexOfPublisher))) {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          } else {
            _tmpPublisher = null;
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (!(cursor.isNull(_cursorIndexOfUrl))) {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          } else {
            _tmpUrl = null;
          }
          _item.setUrl(_tmpUrl);
          final String _tmpAuthor;
          if (!(cursor.isNull(_cursorIndexOfAuthor))) {
            _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
          } else {
            _tmpAuthor = null;
          }
          _item.setAuthor(_tmpAuthor);
          final String _tmpSubtitle;
          if (!(cursor.isNull(_cursorIndexOfSubtitle))) {
            _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
          } else {
            _tmpSubtitle = null;
          }
          _item.setSubtitle(_tmpSubtitle);
          final String _tmpDescription;
          if (!(cursor.isNull(_cursorIndexOfDescription))) {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          } else {
            _tmpDescription = null;
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
          _item.setEpisodeCount(_tmpEpisodeCount);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpCurrentEpisodeId;
          if (!(cursor.isNull(_cursorIndexOfCurrentEpisodeId))) {
            _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
          } else {
            _tmpCurrentEpisodeId = null;
          }
          _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfType);
          // podType is stored as an int and turned back into the type through EnumConverter.
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
          final String _tmpEpisodeIds;
          if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
            _tmpEpisodeIds = null;
          } else {
            _tmpEpisodeIds = cursor.getString(_cursorIndexOfEpisodeIds);
          }
          // defaultPlaylists is stored as text. The string, or null, is handed to
          // LongListConverter to rebuild the list.
          _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmpEpisodeIds));
          final long _tmpPosition;
          _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
          _item.seekTo(_tmpPosition);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
          _item.setLastPlayedTime(_tmpLastPlayedTime);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final long _tmpLastDownloadTime;
          _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
          _item.setLastDownloadTime(_tmpLastDownloadTime);
          final boolean _tmpIsAutoDownload;
          _tmpIsAutoDownload = cursor.getInt(_cursorIndexOfIsAutoDownload) != 0;
          _item.setAutoDownload(_tmpIsAutoDownload);
          final boolean _tmpIsHidden;
          _tmpIsHidden = cursor.getInt(_cursorIndexOfIsHidden) != 0;
          _item.setHidden(_tmpIsHidden);
          final boolean _tmpIsNotificationsEnabled;
          _tmpIsNotificationsEnabled = cursor.getInt(_cursorIndexOfIsNotificationsEnabled) != 0;
          _item.setNotificationsEnabled(_tmpIsNotificationsEnabled);
          final boolean _tmpIsFlagged;
          _tmpIsFlagged = cursor.getInt(_cursorIndexOfIsFlagged) != 0;
          _item.setFlagged(_tmpIsFlagged);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (!(cursor.isNull(_cursorIndexOfLink))) {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          } else {
            _tmpLink = null;
          }
          _item.setLink(_tmpLink);
          final String _tmpExtraId;
          if (cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
          }
          _item.setExtraId(_tmpExtraId);
          final long _tmpMaxEpisodes;
          _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
          _item.setMaxEpisodes(_tmpMaxEpisodes);
          final String _tmpTagsRaw;
          if (!(cursor.isNull(_cursorIndexOfTagsRaw))) {
            _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
          } else {
            _tmpTagsRaw = null;
          }
          _item.setTagsRaw(_tmpTagsRaw);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Uses the same filters and bindings as pageEpisodesByDuration, but over every subscribed row,
   * tagged or not. recentAdded is ordered high first here. Only Pod_R6 is watched, so tag changes
   * do not invalidate these pages.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByName(int onlyUnplayed, int dlOnly,
      int orderDirection, String column) {
    // The placeholder pairs are: 1 and 2 take onlyUnplayed and gate totalUnplayed > 0; 3 and 4
    // take dlOnly and gate podName on 5; 6 and 7 take orderDirection and gate podPublisher on 8.
    // column fills both 5 and 8.
    final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc, recentAdded desc, podNameSorting COLLATE NOCASE asc";
    final int _statementCount = 8;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementCount);
    int _argIndex = 1;
    final long _tmp = onlyUnplayed;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final long _tmp_1 = dlOnly;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    if (column == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, column);
    }
    _argIndex = 6;
    final long _tmp_2 = orderDirection;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 7;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 8;
    if (column == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, column);
    }
    return new LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        // SELECT * over the single table yields one podUUID column, so each lookup here finds its
        // column.
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfIsAutoDownload = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _item.podUuid = null;
          } else {
            _item.podUuid = cursor.getString(_cursorIndexOfPodUUID);
          }
          final String _tmpItunesId;
          if (!(cursor.isNull(_cursorIndexOfItunesId))) {
            _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
          } else {
            _tmpItunesId = null;
          }
          _item.setItunesId(_tmpItunesId);
          final boolean _tmpSubscribed;
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (!(cursor.isNull(_cursorIndexOfTitle))) {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          } else {
            _tmpTitle = null;
          }
          _item.setTitle(_tmpTitle);
          final String _tmpShortTitle;
          if (!(cursor.isNull(_cursorIndexOfShortTitle))) {
            _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
          } else {
            _tmpShortTitle = null;
          }
          _item.setShortTitle(_tmpShortTitle);
          final String _tmpPublisher;
          if (!(cursor.isNull(_cursorIndexOfPublisher))) {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          } else {
            _tmpPublisher = null;
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (!(cursor.isNull(_cursorIndexOfUrl))) {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          } else {
            _tmpUrl = null;
          }
          _item.setUrl(_tmpUrl);
          final String _tmpAuthor;
          if (!(cursor.isNull(_cursorIndexOfAuthor))) {
            _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
          } else {
            _tmpAuthor = null;
          }
          _item.setAuthor(_tmpAuthor);
          final String _tmpSubtitle;
          if (!(cursor.isNull(_cursorIndexOfSubtitle))) {
            _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
          } else {
            _tmpSubtitle = null;
          }
          _item.setSubtitle(_tmpSubtitle);
          final String _tmpDescription;
          if (!(cursor.isNull(_cursorIndexOfDescription))) {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          } else {
            _tmpDescription = null;
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
          _item.setEpisodeCount(_tmpEpisodeCount);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpCurrentEpisodeId;
          if (!(cursor.isNull(_cursorIndexOfCurrentEpisodeId))) {
            _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
          } else {
            _tmpCurrentEpisodeId = null;
          }
          _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfType);
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
          final String _tmpEpisodeIds;
          if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
            _tmpEpisodeIds = null;
          } else {
            _tmpEpisodeIds = cursor.getString(_cursorIndexOfEpisodeIds);
          }
          _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmpEpisodeIds));
          final long _tmpPosition;
          _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
          _item.seekTo(_tmpPosition);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
          _item.setLastPlayedTime(_tmpLastPlayedTime);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final long _tmpLastDownloadTime;
          _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
          _item.setLastDownloadTime(_tmpLastDownloadTime);
          final boolean _tmpIsAutoDownload;
          _tmpIsAutoDownload = cursor.getInt(_cursorIndexOfIsAutoDownload) != 0;
          _item.setAutoDownload(_tmpIsAutoDownload);
          final boolean _tmpIsHidden;
          _tmpIsHidden = cursor.getInt(_cursorIndexOfIsHidden) != 0;
          _item.setHidden(_tmpIsHidden);
          final boolean _tmpIsNotificationsEnabled;
          _tmpIsNotificationsEnabled = cursor.getInt(_cursorIndexOfIsNotificationsEnabled) != 0;
          _item.setNotificationsEnabled(_tmpIsNotificationsEnabled);
          final boolean _tmpIsFlagged;
          _tmpIsFlagged = cursor.getInt(_cursorIndexOfIsFlagged) != 0;
          _item.setFlagged(_tmpIsFlagged);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (!(cursor.isNull(_cursorIndexOfLink))) {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          } else {
            _tmpLink = null;
          }
          _item.setLink(_tmpLink);
          final String _tmpExtraId;
          if (cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
          }
          _item.setExtraId(_tmpExtraId);
          final long _tmpMaxEpisodes;
          _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
          _item.setMaxEpisodes(_tmpMaxEpisodes);
          final String _tmpTagsRaw;
          if (!(cursor.isNull(_cursorIndexOfTagsRaw))) {
            _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
          } else {
            _tmpTagsRaw = null;
          }
          _item.setTagsRaw(_tmpTagsRaw);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

}
