package app.episode.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.PodTag;
import app.db.entity.Podcast;
import app.db.entity.StationInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Room DAO over table Pod_R6. It provides paged and one-shot reads mapped into Podcast or
 * StationInfo, and writes through shared prepared statements and a PodTag adapter.
 */
public final class PodDaoImpl implements EpisodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Podcast> __insertionAdapterOfPodcast;

  private final EntityDeletionOrUpdateAdapter<PodTag> __deletionOrUpdateAdapterOfPodTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisode;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeFlags;

  private final SharedSQLiteStatement __preparedStmt;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeTimes;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeProgress;

  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByFolder(final int unplayedOnly, final int searchTitle,
      final int searchPublisher, final String searchString) {
    // Each filter flag is bound to two placeholders: 0 turns the filter off, 1 applies it, and any
    // other value makes its clause false, so no row passes. For example, unplayedOnly = 0 keeps
    // every subscribed row, while unplayedOnly = 1 keeps only rows with totalUnplayed > 0.
    final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc, totalUnplayed desc, podNameSorting COLLATE NOCASE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // Binds follow placeholder position, not parameter order: 1-2 unplayedOnly, 3-4 searchTitle, 5
    // searchString, 6-7 searchPublisher, 8 searchString again. Moving a clause in the SQL means
    // renumbering these and keeping the count of 8 passed to acquire in step.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, unplayedOnly);
    _argIndex = 2;
    _statement.bindLong(_argIndex, unplayedOnly);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 4;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 5;
    // A null searchString makes '%' || ? || '%' NULL, so with searchTitle = 1 no row matches. With
    // searchTitle = 0 the null has no effect, because the first test already holds.
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The text goes into LIKE as given, so a '%' or '_' inside it acts as a wildcard. SQLite's
      // LIKE ignores case only for ASCII letters.
      _statement.bindString(_argIndex, searchString);
    }
    // When searchTitle and searchPublisher are both 1 the clauses are ANDed, so a row must contain
    // the text in both podName and podPublisher, not in either one.
    _argIndex = 6;
    _statement.bindLong(_argIndex, searchPublisher);
    _argIndex = 7;
    _statement.bindLong(_argIndex, searchPublisher);
    _argIndex = 8;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Passing "Pod_R6" ties the source to that table, so writes to it invalidate the source and
    // the pager reloads. The statement is handed to the source and is not released in this method.
    return new LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.e(cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.e(cursor, "subscribe");
        final int _cursorIndexOfPodName = CursorUtil.e(cursor, "podName");
        final int _cursorIndexOfPodNameSorting = CursorUtil.e(cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = CursorUtil.e(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.e(cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.e(cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.e(cursor, "imgHD");
        final int _cursorIndexOfPodDesc = CursorUtil.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = CursorUtil.e(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.e(cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = CursorUtil.e(cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = CursorUtil.e(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.e(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.e(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.e(cursor, "subscriber_count");
        final int _cursorIndexOfIsUserTitle = CursorUtil.e(cursor, "isUserTitle");
        final int _cursorIndexOfIsUserDescription = CursorUtil.e(cursor, "isUserDescription");
        final int _cursorIndexOfIsUserPublisher = CursorUtil.e(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.e(cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = CursorUtil.e(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.e(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.e(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.e(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          // Every text column keeps SQL NULL as a Java null. The numeric and flag columns below
          // are read with no null check.
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.podUUID = _tmpPodUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribe;
          // Flags are stored as integers, and any nonzero value reads as true. A stored 2 or -1
          // therefore counts as subscribed.
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribe);
          _tmpSubscribe = _tmp != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpName;
          if (cursor.isNull(_cursorIndexOfPodName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpName);
          final String _tmpNameSorting;
          if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpNameSorting = null;
          } else {
            _tmpNameSorting = cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setNameSorting(_tmpNameSorting);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = cursor.getString(_cursorIndexOfImg);
          }
          _item.setImage(_tmpImg);
          final String _tmpImgHD;
          if (cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImageHD(_tmpImgHD);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdate;
          _tmpLastUpdate = cursor.getLong(_cursorIndexOfLastUpdate);
          _item.setLastUpdate(_tmpLastUpdate);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpRecentAdded;
          _tmpRecentAdded = cursor.getInt(_cursorIndexOfRecentAdded);
          _item.setRecentAdded(_tmpRecentAdded);
          final String _tmpFeedMostRecentUUID;
          if (cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
            _tmpFeedMostRecentUUID = null;
          } else {
            _tmpFeedMostRecentUUID = cursor.getString(_cursorIndexOfFeedMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfPodType);
          // podType is stored as an int and mapped through EnumConverter.toListingType. Stored
          // numbers have to stay in step with that converter.
          _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          // defaultPlaylists is stored as a single text value and rebuilt through
          // LongListConverter.readLongArray. A NULL column is passed to it as null.
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          // reviewScore is the only column read as a float. Every other number is read as int or
          // long.
          _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          // The column is named subscriber_count, unlike the camel-case names of the other
          // columns, and it feeds setSubscriberCount.
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfIsUserTitle);
          _tmpIsUserTitle = _tmp_3 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsUserDescription);
          _tmpIsUserDescription = _tmp_4 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfIsUserPublisher);
          _tmpIsUserPublisher = _tmp_5 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_6 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinTopOrder;
          _tmpPinTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinTopOrder);
          final String _tmpPodWebsite;
          if (cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setWebsite(_tmpPodWebsite);
          final String _tmpPrimaryGenreName;
          if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void updatePlaylistItems(final Collection<PodTag> tag) {
    // The __db call before the try and the one in finally must stay paired. The finally call runs
    // even if handleMultiple throws, while __db.G() runs only when handleMultiple returns
    // normally.
    __db.b();
    __db.c();
    try {
      __deletionOrUpdateAdapterOfPodTag.handleMultiple(tag);
      __db.G();
    } finally {
      __db.h();
    }
  }

  @Override
  public void deleteEpisode(final long id) {
    __db.b();
    // The shared statement is taken before the try and released in finally, so it goes back for
    // reuse even when the call inside the try throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpisode.a();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
      __preparedStmtOfDeleteEpisode.release(_stmt);
    }
  }

  @Override
  public PagingSource<Integer, StationInfo> pageSubscribedPodInfo(final int searchTitle,
      final String searchString) {
    // Uses the same title filter as pageEpisodesByFolder with three placeholders: 1-2 searchTitle
    // and 3 searchString. There is no unplayed or publisher filter, and rows sort by
    // podNameSorting alone.
    final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1   AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  ORDER BY podNameSorting COLLATE NOCASE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 2;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 3;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Only seven columns are copied into StationInfo. The other columns returned by SELECT * are
    // ignored, and changes to Pod_R6 still invalidate this source.
    return new LimitOffsetPagingSource<StationInfo>(_statement, __db, "Pod_R6") {
      @Override
      protected List<StationInfo> convertRows(Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.e(cursor, "pid");
        final int _cursorIndexOfPodName = CursorUtil.e(cursor, "podName");
        final int _cursorIndexOfPodPublisher = CursorUtil.e(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.e(cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.e(cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.e(cursor, "imgHD");
        final List<StationInfo> _result = new ArrayList<StationInfo>(cursor.getCount());
        while (cursor.moveToNext()) {
          final StationInfo _item;
          _item = new StationInfo();
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final String _tmpName;
          if (cursor.isNull(_cursorIndexOfPodName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpName);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = cursor.getString(_cursorIndexOfImg);
          }
          _item.setImage(_tmpImg);
          final String _tmpImgHD;
          if (cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImageHD(_tmpImgHD);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void updateEpisodeFlags(final String episodeKey, final String key, final boolean value,
      final long lastUpdateTime) {
    __db.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeFlags.a();
    // Placeholders run key, value, lastUpdateTime, episodeKey, which is not the parameter order.
    // episodeKey is bound last, at position 4.
    int _argIndex = 1;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    _argIndex = 2;
    final int _tmp;
    // value is stored as 1 for true and 0 for false.
    _tmp = value ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, lastUpdateTime);
    _argIndex = 4;
    if (episodeKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeKey);
    }
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
      __preparedStmtOfUpdateEpisodeFlags.release(_stmt);
    }
  }

  @Override
  public void updateEpisodeTimes(final String key, final long maxOrder, final long topOrder) {
    __db.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeTimes.a();
    // Bound as maxOrder at 1, topOrder at 2, then key at 3. A null key is bound as SQL NULL.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, maxOrder);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, topOrder);
    _argIndex = 3;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
      __preparedStmtOfUpdateEpisodeTimes.release(_stmt);
    }
  }

  @Override
  public void updateEpisodeProgress(final String key, final int status, final long flag) {
    __db.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeProgress.a();
    int _argIndex = 1;
    // status widens from int to long for binding. Order is status, flag, then key at position 3.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, flag);
    _argIndex = 3;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
      __preparedStmtOfUpdateEpisodeProgress.release(_stmt);
    }
  }

  @Override
  public Podcast getEpisodeByUrl(String feedUrl, String pid) {
    // pid is bound first and feedUrl second, the reverse of the parameter order. A comparison with
    // a bound NULL is never true, so a null pid matches on feedUrl alone, and two nulls find no
    // row. With limit 1 and no ORDER BY, if one row matches the pid and another the feedUrl, which
    // one comes back is not fixed.
    final String _sql = "SELECT * FROM Pod_R6 WHERE pid = ? or feedUrl = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    _argIndex = 2;
    if (feedUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedUrl);
    }
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfTotalUnplayed = CursorUtil.e(_cursor, "totalUnplayed");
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
      final Podcast _result;
      // Only the first row is read. When nothing matches, the method returns null rather than an
      // empty Podcast, so callers must handle null.
      if (_cursor.moveToFirst()) {
        _result = new Podcast();
        final String _tmpPodUUID;
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _tmpPodUUID = null;
        } else {
          _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        _result.podUUID = _tmpPodUUID;
        final String _tmpPid;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmpPid = null;
        } else {
          _tmpPid = _cursor.getString(_cursorIndexOfPid);
        }
        _result.setPid(_tmpPid);
        final boolean _tmpSubscribe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSubscribe);
        _tmpSubscribe = _tmp != 0;
        _result.setSubscribed(_tmpSubscribe);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfPodName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfPodName);
        }
        _result.setTitle(_tmpName);
        final String _tmpNameSorting;
        if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
          _tmpNameSorting = null;
        } else {
          _tmpNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
        }
        _result.setNameSorting(_tmpNameSorting);
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
        }
        _result.setPublisher(_tmpPublisher);
        final String _tmpFeedUrl;
        if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
          _tmpFeedUrl = null;
        } else {
          _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
        }
        _result.setFeedUrl(_tmpFeedUrl);
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        _result.setImage(_tmpImg);
        final String _tmpImgHD;
        if (_cursor.isNull(_cursorIndexOfImgHD)) {
          _tmpImgHD = null;
        } else {
          _tmpImgHD = _cursor.getString(_cursorIndexOfImgHD);
        }
        _result.setImageHD(_tmpImgHD);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfPodDesc)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfPodDesc);
        }
        _result.setDescription(_tmpDescription);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _result.setLastUpdate(_tmpLastUpdate);
        final int _tmpTotalUnplayed;
        _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotalUnplayed);
        _result.setTotalUnplayed(_tmpTotalUnplayed);
        final int _tmpRecentAdded;
        _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
        _result.setRecentAdded(_tmpRecentAdded);
        final String _tmpFeedMostRecentUUID;
        if (_cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
          _tmpFeedMostRecentUUID = null;
        } else {
          _tmpFeedMostRecentUUID = _cursor.getString(_cursorIndexOfFeedMostRecentUUID);
        }
        _result.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
        final long _tmpPubDateInSecond;
        _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
        _result.setPubDateInSecond(_tmpPubDateInSecond);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPodType);
        _result.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDefaultPlaylists);
        }
        _result.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
        final long _tmpShowOrder;
        _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        _result.setShowOrder(_tmpShowOrder);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final float _tmpReviewScore;
        _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
        _result.setReviewScore(_tmpReviewScore);
        final long _tmpReviewCount;
        _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
        _result.setReviewCount(_tmpReviewCount);
        final long _tmpSubscriberCount;
        _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
        _result.setSubscriberCount(_tmpSubscriberCount);
        final boolean _tmpIsUserTitle;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserTitle);
        _tmpIsUserTitle = _tmp_3 != 0;
        _result.setUserTitle(_tmpIsUserTitle);
        final boolean _tmpIsUserDescription;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserDescription);
        _tmpIsUserDescription = _tmp_4 != 0;
        _result.setUserDescription(_tmpIsUserDescription);
        final boolean _tmpIsUserPublisher;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
        _tmpIsUserPublisher = _tmp_5 != 0;
        _result.setUserPublisher(_tmpIsUserPublisher);
        final boolean _tmpExplicit;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExplicit);
        _tmpExplicit = _tmp_6 != 0;
        _result.setExplicit(_tmpExplicit);
        final long _tmpPinTopOrder;
        _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
        _result.setPinTopOrder(_tmpPinTopOrder);
        final String _tmpPodWebsite;
        if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
          _tmpPodWebsite = null;
        } else {
          _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
        }
        _result.setWebsite(_tmpPodWebsite);
        final String _tmpPrimaryGenreName;
        if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
          _tmpPrimaryGenreName = null;
        } else {
          _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
        }
        _result.setPrimaryGenreName(_tmpPrimaryGenreName);
        final long _tmpSubscribedTime;
        _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
        _result.setSubscribedTime(_tmpSubscribedTime);
        final String _tmpFunding;
        if (_cursor.isNull(_cursorIndexOfFunding)) {
          _tmpFunding = null;
        } else {
          _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
        }
        _result.setFunding(_tmpFunding);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Podcast> getAllEpisodes() {
    // Returns only rows with subscribe = 1, in no fixed order because there is no ORDER BY.
    // DISTINCT spans all 31 columns, so it drops only rows that are identical in every column.
    final String _sql = "SELECT distinct `Pod_R6`.`podUUID` AS `podUUID`, `Pod_R6`.`pid` AS `pid`, `Pod_R6`.`subscribe` AS `subscribe`, `Pod_R6`.`podName` AS `podName`, `Pod_R6`.`podNameSorting` AS `podNameSorting`, `Pod_R6`.`podPublisher` AS `podPublisher`, `Pod_R6`.`feedUrl` AS `feedUrl`, `Pod_R6`.`img` AS `img`, `Pod_R6`.`imgHD` AS `imgHD`, `Pod_R6`.`podDesc` AS `podDesc`, `Pod_R6`.`lastUpdate` AS `lastUpdate`, `Pod_R6`.`totalUnplayed` AS `totalUnplayed`, `Pod_R6`.`recentAdded` AS `recentAdded`, `Pod_R6`.`feedMostRecentUUID` AS `feedMostRecentUUID`, `Pod_R6`.`pubDateInSecond` AS `pubDateInSecond`, `Pod_R6`.`podType` AS `podType`, `Pod_R6`.`defaultPlaylists` AS `defaultPlaylists`, `Pod_R6`.`showOrder` AS `showOrder`, `Pod_R6`.`timeStamp` AS `timeStamp`, `Pod_R6`.`reviewScore` AS `reviewScore`, `Pod_R6`.`reviewCount` AS `reviewCount`, `Pod_R6`.`subscriber_count` AS `subscriber_count`, `Pod_R6`.`isUserTitle` AS `isUserTitle`, `Pod_R6`.`isUserDescription` AS `isUserDescription`, `Pod_R6`.`isUserPublisher` AS `isUserPublisher`, `Pod_R6`.`explicit` AS `explicit`, `Pod_R6`.`pinTopOrder` AS `pinTopOrder`, `Pod_R6`.`podWebsite` AS `podWebsite`, `Pod_R6`.`primaryGenreName` AS `primaryGenreName`, `Pod_R6`.`subscribedTime` AS `subscribedTime`, `Pod_R6`.`funding` AS `funding` FROM Pod_R6 WHERE subscribe = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The explicit column list with AS aliases fixes each column's position, so positions here
      // are literal numbers 0 to 30. Inserting or reordering a column in the SQL means renumbering
      // every position after it.
      final int _cursorIndexOfPodUUID = 0;
      final int _cursorIndexOfPid = 1;
      final int _cursorIndexOfSubscribe = 2;
      final int _cursorIndexOfPodName = 3;
      final int _cursorIndexOfPodNameSorting = 4;
      final int _cursorIndexOfPodPublisher = 5;
      final int _cursorIndexOfFeedUrl = 6;
      final int _cursorIndexOfImg = 7;
      final int _cursorIndexOfImgHD = 8;
      final int _cursorIndexOfPodDesc = 9;
      final int _cursorIndexOfLastUpdate = 10;
      final int _cursorIndexOfTotalUnplayed = 11;
      final int _cursorIndexOfRecentAdded = 12;
      final int _cursorIndexOfFeedMostRecentUUID = 13;
      final int _cursorIndexOfPubDateInSecond = 14;
      final int _cursorIndexOfPodType = 15;
      final int _cursorIndexOfDefaultPlaylists = 16;
      final int _cursorIndexOfShowOrder = 17;
      final int _cursorIndexOfTimeStamp = 18;
      final int _cursorIndexOfReviewScore = 19;
      final int _cursorIndexOfReviewCount = 20;
      final int _cursorIndexOfSubscriberCount = 21;
      final int _cursorIndexOfIsUserTitle = 22;
      final int _cursorIndexOfIsUserDescription = 23;
      final int _cursorIndexOfIsUserPublisher = 24;
      final int _cursorIndexOfExplicit = 25;
      final int _cursorIndexOfPinTopOrder = 26;
      final int _cursorIndexOfPodWebsite = 27;
      final int _cursorIndexOfPrimaryGenreName = 28;
      final int _cursorIndexOfSubscribedTime = 29;
      final int _cursorIndexOfFunding = 30;
      // A table with no subscribed rows yields an empty list, never null.
      final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Podcast _item;
        _item = new Podcast();
        final String _tmpPodUUID;
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _tmpPodUUID = null;
        } else {
          _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        _item.podUUID = _tmpPodUUID;
        final String _tmpPid;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmpPid = null;
        } else {
          _tmpPid = _cursor.getString(_cursorIndexOfPid);
        }
        _item.setPid(_tmpPid);
        final boolean _tmpSubscribe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSubscribe);
        _tmpSubscribe = _tmp != 0;
        _item.setSubscribed(_tmpSubscribe);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfPodName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfPodName);
        }
        _item.setTitle(_tmpName);
        final String _tmpNameSorting;
        if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
          _tmpNameSorting = null;
        } else {
          _tmpNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
        }
        _item.setNameSorting(_tmpNameSorting);
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
        }
        _item.setPublisher(_tmpPublisher);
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
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfPodDesc)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfPodDesc);
        }
        _item.setDescription(_tmpDescription);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item.setLastUpdate(_tmpLastUpdate);
        final int _tmpTotalUnplayed;
        _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotalUnplayed);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPodType);
        _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDefaultPlaylists);
        }
        _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserTitle);
        _tmpIsUserTitle = _tmp_3 != 0;
        _item.setUserTitle(_tmpIsUserTitle);
        final boolean _tmpIsUserDescription;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserDescription);
        _tmpIsUserDescription = _tmp_4 != 0;
        _item.setUserDescription(_tmpIsUserDescription);
        final boolean _tmpIsUserPublisher;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
        _tmpIsUserPublisher = _tmp_5 != 0;
        _item.setUserPublisher(_tmpIsUserPublisher);
        final boolean _tmpExplicit;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExplicit);
        _tmpExplicit = _tmp_6 != 0;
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
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
