package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.KeyValue;
import app.db.entity.Podcast;
import app.db.entity.PodcastLink;
import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates podcast rows in Pod_R6, joining PodTags_R4 for the tag-filtered page. Every
 * plain query closes its cursor and releases its statement before returning, even when reading
 * throws.
 */
public final class PodDaoImpl implements EpisodeDao {
  private final RoomDatabase database;

  private final androidx.room.k0<Podcast> insertionAdapter;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement updateShowOrderStatement;

  private final SharedSQLiteStatement deleteStatement;

  private final SharedSQLiteStatement updateAdapter;

  /**
   * Lists every row of Pod_R6 as feedUrl-to-pid pairs. An empty table gives an empty list, and a
   * null column stays null in its pair.
   */
  @Override
  public List<KeyValue> getPodcastInfoAll() {
    final String _sql = "SELECT feedUrl, pid FROM Pod_R6";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // These fixed positions follow the SELECT list, with feedUrl first and pid second.
      // Reordering the columns would swap key and value.
      final int _cursorIndexOfFeedUrl = 0;
      final int _cursorIndexOfPid = 1;
      final List<KeyValue> _result = new ArrayList<KeyValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyValue _item;
        _item = new KeyValue();
        final String _tmp_key;
        if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
          _tmp_key = null;
        } else {
          _tmp_key = _cursor.getString(_cursorIndexOfFeedUrl);
        }
        _item.setKey(_tmp_key);
        final String _tmp_value;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmp_value = null;
        } else {
          // pid is read as text, and SQLite converts a stored number to its text form.
          _tmp_value = _cursor.getString(_cursorIndexOfPid);
        }
        _item.setValue(_tmp_value);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released.
      _cursor.close();
      // acquire and release come in pairs. The statement must not be used after this line.
      _statement.release();
    }
  }

  /**
   * Returns the first row whose podUUID matches, or null when none does. A null podUUID binds
   * NULL, and "podUUID = NULL" is never true in SQL, so that also returns null.
   */
  @Override
  public PodcastLink getPodcastSettings(final String podUUID) {
    final String _sql = "SELECT * FROM Pod_R6 WHERE podUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (podUUID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, podUUID);
    }
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so positions are looked up by name.
      final int _cursorIndexOfPodUUID = CursorUtil.e(_cursor, "podUUID");
      final int _cursorIndexOfPid = CursorUtil.e(_cursor, "pid");
      final int _cursorIndexOfSubscribe = CursorUtil.e(_cursor, "subscribe");
      final int _cursorIndexOfPodName = CursorUtil.e(_cursor, "podName");
      final int _cursorIndexOfFeedUrl = CursorUtil.e(_cursor, "feedUrl");
      final PodcastLink _result;
      if (_cursor.moveToFirst()) {
        _result = new PodcastLink();
        final String _tmp_podUUID;
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _tmp_podUUID = null;
        } else {
          _tmp_podUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        _result.setPodUUID(_tmp_podUUID);
        final String _tmp_pid;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmp_pid = null;
        } else {
          _tmp_pid = _cursor.getString(_cursorIndexOfPid);
        }
        _result.setPid(_tmp_pid);
        final boolean _tmp_subscribe;
        // subscribe is stored as an integer. Any nonzero value reads as true, and a NULL reads as
        // 0 and so as false.
        _tmp_subscribe = _cursor.getInt(_cursorIndexOfSubscribe) != 0;
        _result.setSubscribed(_tmp_subscribe);
        final String _tmp_podName;
        if (_cursor.isNull(_cursorIndexOfPodName)) {
          _tmp_podName = null;
        } else {
          _tmp_podName = _cursor.getString(_cursorIndexOfPodName);
        }
        _result.setPodName(_tmp_podName);
        final String _tmp_feedUrl;
        if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
          _tmp_feedUrl = null;
        } else {
          _tmp_feedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
        }
        _result.setFeedUrl(_tmp_feedUrl);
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
   * Pages subscribed podcasts that carry the tag tagUUID. Pinned ones come first by pinTopOrder
   * descending, then rows sort by totalUnplayed ascending, then by podNameSorting ignoring case.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByLength(final long tagUUID,
      final int filterUnplayed, final int filterTitle, final int filterPublisher, final String query) {
    // Each filter only applies when its flag is 1.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ?  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.totalUnplayed asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // The count of 9 must equal the placeholders in the SQL. Each flag appears twice and the query
    // string twice, so adding a filter means adding two bindings and raising this number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    _statement.bindLong(1, tagUUID);
    // The same flag fills both halves of its "? = 0 OR (? = 1 AND ...)" test, so only 0 and 1 mean
    // anything. 0 drops the filter and 1 applies it. Any other value, say 2, makes both halves
    // false, and the page comes back empty.
    _statement.bindLong(2, filterUnplayed);
    _statement.bindLong(3, filterUnplayed);
    _statement.bindLong(4, filterTitle);
    _statement.bindLong(5, filterTitle);
    // The query fills both LIKE patterns, at positions 6 and 9. With a null query, '%' || NULL ||
    // '%' is NULL, so a title or publisher flag of 1 then matches no row. With the flag at 0, the
    // null is never looked at.
    if (query == null) {
      _statement.bindNull(6);
    } else {
      // The text goes into LIKE as it is, so a % or _ inside it acts as a wildcard, and SQLite
      // matches ASCII letters without regard to case.
      _statement.bindString(6, query);
    }
    _statement.bindLong(7, filterPublisher);
    _statement.bindLong(8, filterPublisher);
    if (query == null) {
      _statement.bindNull(9);
    } else {
      _statement.bindString(9, query);
    }
    // Room invalidates this source when Pod_R6 or PodTags_R4 changes. A join against any further
    // table would need its name here too, or pages would not refresh when that table changes.
    return new LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(Cursor _cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.e(_cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.e(_cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.e(_cursor, "subscribe");
        final int _cursorIndexOfPodName = CursorUtil.e(_cursor, "podName");
        final int _cursorIndexOfPodNameSorting = CursorUtil.e(_cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = CursorUtil.e(_cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.e(_cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.e(_cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.e(_cursor, "imgHD");
        final int _cursorIndexOfPodDesc = CursorUtil.e(_cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = CursorUtil.e(_cursor, "lastUpdate");
        final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = CursorUtil.e(_cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.e(_cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = CursorUtil.e(_cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.e(_cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.e(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(_cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.e(_cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.e(_cursor, "reviewCount");
        // The stored column is subscriber_count, unlike the camel-case names around it. A rename
        // must change this lookup and the matching one in the rating page.
        final int _cursorIndexOfSubscriberCount = CursorUtil.e(_cursor, "subscriber_count");
        final int _cursorIndexOfIsUserTitle = CursorUtil.e(_cursor, "isUserTitle");
        final int _cursorIndexOfIsUserDescription = CursorUtil.e(_cursor, "isUserDescription");
        final int _cursorIndexOfIsUserPublisher = CursorUtil.e(_cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.e(_cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.e(_cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = CursorUtil.e(_cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.e(_cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.e(_cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.e(_cursor, "funding");
        // The capacity is the row count of this page only, which the paging limit keeps bounded.
        final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          // podUUID is assigned to the field directly, while every other column goes through a
          // setter.
          _item.podUUID = _tmpPodUUID;
          final String _tmpPid;
          if (_cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = _cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribe;
          _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpPodName;
          if (_cursor.isNull(_cursorIndexOfPodName)) {
            _tmpPodName = null;
          } else {
            _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpPodName);
          final String _tmpPodNameSorting;
          if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpPodNameSorting = null;
          } else {
            _tmpPodNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setSortingTitle(_tmpPodNameSorting);
          final String _tmpPodPublisher;
          if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPodPublisher = null;
          } else {
            _tmpPodPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPodPublisher);
          final String _tmpFeedUrl;
          if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (_cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
          }
          _item.setImage(_tmpImg);
          final String _tmpImgHD;
          if (_cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = _cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImageHD(_tmpImgHD);
          final String _tmpPodDesc;
          if (_cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpPodDesc = null;
          } else {
            _tmpPodDesc = _cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpPodDesc);
          // Numeric and boolean columns get no null check. A NULL reads as 0 and cannot be told
          // apart from a stored zero.
          final long _tmpLastUpdate;
          _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
          _item.setLastUpdate(_tmpLastUpdate);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotal);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpRecentAdded;
          _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
          _item.setRecentAdded(_tmpRecentAdded);
          final String _tmpFeedMostRecentUUID;
          if (_cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
            _tmpFeedMostRecentUUID = null;
          } else {
            _tmpFeedMostRecentUUID = _cursor.getString(_cursorIndexOfFeedMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmpPodType;
          _tmpPodType = _cursor.getInt(_cursorIndexOfPodType);
          // podType is stored as an integer and turned into the listing type by EnumConverter.
          _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmpPodType));
          final String _tmpDefaultPlaylists;
          if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmpDefaultPlaylists = null;
          } else {
            _tmpDefaultPlaylists = _cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          // defaultPlaylists is stored as one text value and parsed into longs. A NULL column
          // reaches the converter as null.
          _item.setDefaultPlaylists(LongListConverter.readLongArray(_tmpDefaultPlaylists));
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          // reviewScore is read as a float, so the stored value is narrowed to single precision.
          _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          _tmpIsUserTitle = _cursor.getInt(_cursorIndexOfIsUserTitle) != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          _tmpIsUserDescription = _cursor.getInt(_cursorIndexOfIsUserDescription) != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          _tmpIsUserPublisher = _cursor.getInt(_cursorIndexOfIsUserPublisher) != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinTopOrder;
          _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinTopOrder);
          final String _tmpPodWebsite;
          if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setWebsite(_tmpPodWebsite);
          final String _tmpPrimaryGenreName;
          if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (_cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void updateEpisodeMetadata(final String podUUID, final String newPodName,
      final String newSortPodName, final long timeStamp) {
    database.b();
    // The statement is shared and reused across calls. It goes back to updateAdapter in the
    // finally block even when execution throws, so the next call can take it again.
    final SupportSQLiteStatement _stmt = updateAdapter.a();
    // Indexes run name, sort name, timestamp, then podUUID last. They must follow the placeholder
    // order of the shared statement held in updateAdapter.
    int _argIndex = 1;
    if (newPodName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPodName);
    }
    _argIndex = 2;
    if (newSortPodName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newSortPodName);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, timeStamp);
    _argIndex = 4;
    // A null podUUID is bound as NULL rather than skipped, keeping every placeholder filled.
    if (podUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podUUID);
    }
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      updateAdapter.release(_stmt);
    }
  }

  /**
   * Pages all subscribed podcasts, with no tag limit, ordered by pinTopOrder descending and then
   * podNameSorting descending ignoring case. Rows equal on both keys have no fixed order relative
   * to each other.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByRating(final int filterUnplayed, final int filterTitle,
      final int filterPublisher, final String query) {
    // Each filter only applies when its flag is 1.
    final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc, podNameSorting COLLATE NOCASE desc";
    // Eight placeholders, in the order they appear in the SQL: two per flag and one query for each
    // LIKE pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    _statement.bindLong(1, filterUnplayed);
    _statement.bindLong(2, filterUnplayed);
    _statement.bindLong(3, filterTitle);
    _statement.bindLong(4, filterTitle);
    // As in the tag-filtered page, a null query makes a title or publisher flag of 1 match
    // nothing.
    if (query == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, query);
    }
    _statement.bindLong(6, filterPublisher);
    _statement.bindLong(7, filterPublisher);
    if (query == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, query);
    }
    // Only Pod_R6 is watched for invalidation, since the SQL reads no other table.
    return new LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(Cursor _cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.e(_cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.e(_cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.e(_cursor, "subscribe");
        final int _cursorIndexOfPodName = CursorUtil.e(_cursor, "podName");
        final int _cursorIndexOfPodNameSorting = CursorUtil.e(_cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = CursorUtil.e(_cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.e(_cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.e(_cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.e(_cursor, "imgHD");
        final int _cursorIndexOfPodDesc = CursorUtil.e(_cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = CursorUtil.e(_cursor, "lastUpdate");
        final int _cursorIndexOfTotal = CursorUtil.e(_cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = CursorUtil.e(_cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.e(_cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = CursorUtil.e(_cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.e(_cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.e(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(_cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.e(_cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.e(_cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.e(_cursor, "subscriber_count");
        final int _cursorIndexOfIsUserTitle = CursorUtil.e(_cursor, "isUserTitle");
        final int _cursorIndexOfIsUserDescription = CursorUtil.e(_cursor, "isUserDescription");
        final int _cursorIndexOfIsUserPublisher = CursorUtil.e(_cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.e(_cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.e(_cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = CursorUtil.e(_cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.e(_cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.e(_cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.e(_cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          // podUUID is assigned to the field directly here too, so both pages build Podcast the
          // same way.
          _item.podUUID = _tmpPodUUID;
          final String _tmpPid;
          if (_cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = _cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribe;
          _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpPodName;
          if (_cursor.isNull(_cursorIndexOfPodName)) {
            _tmpPodName = null;
          } else {
            _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpPodName);
          final String _tmpPodNameSorting;
          if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpPodNameSorting = null;
          } else {
            _tmpPodNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setSortingTitle(_tmpPodNameSorting);
          final String _tmpPodPublisher;
          if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPodPublisher = null;
          } else {
            _tmpPodPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPodPublisher);
          final String _tmpFeedUrl;
          if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (_cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
          }
          _item.setImage(_tmpImg);
          final String _tmpImgHD;
          if (_cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = _cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImageHD(_tmpImgHD);
          final String _tmpPodDesc;
          if (_cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpPodDesc = null;
          } else {
            _tmpPodDesc = _cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpPodDesc);
          final long _tmpLastUpdate;
          _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
          _item.setLastUpdate(_tmpLastUpdate);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotal);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpRecentAdded;
          _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
          _item.setRecentAdded(_tmpRecentAdded);
          final String _tmpFeedMostRecentUUID;
          if (_cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
            _tmpFeedMostRecentUUID = null;
          } else {
            _tmpFeedMostRecentUUID = _cursor.getString(_cursorIndexOfFeedMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmpPodType;
          _tmpPodType = _cursor.getInt(_cursorIndexOfPodType);
          _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmpPodType));
          final String _tmpDefaultPlaylists;
          if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmpDefaultPlaylists = null;
          } else {
            _tmpDefaultPlaylists = _cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          // Same parsing as in the tag-filtered page, with a NULL column passed on as null.
          _item.setDefaultPlaylists(LongListConverter.readLongArray(_tmpDefaultPlaylists));
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          _tmpIsUserTitle = _cursor.getInt(_cursorIndexOfIsUserTitle) != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          _tmpIsUserDescription = _cursor.getInt(_cursorIndexOfIsUserDescription) != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          _tmpIsUserPublisher = _cursor.getInt(_cursorIndexOfIsUserPublisher) != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinTopOrder;
          _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinTopOrder);
          final String _tmpPodWebsite;
          if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setWebsite(_tmpPodWebsite);
          final String _tmpPrimaryGenreName;
          if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (_cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }
}
