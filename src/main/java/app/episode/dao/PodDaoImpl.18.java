package app.episode.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import c.u.w0;

import app.podcasts.data.db.entity.pod.PodEntity;
import app.podcasts.data.db.types.PodTypes;
import app.podcasts.data.db.types.converters.DbConverters;

import java.util.ArrayList;
import java.util.List;

// Room data access for the subscribed pods table (Pod_R6).
public final class PodDaoImpl implements PodDao {

  /**
   * Every query here runs through this database, and each paging source uses it to track changes
   * to its tables.
   */
  private final RoomDatabase database;

  private final SharedSQLiteStatement deleteStatement;

  // Pages subscribed pods that have no tag, optionally filtered by unplayed count, title or publisher.
  @Override
  public w0<Integer, PodEntity> pageUntaggedPods(int unplayedOnly, int searchTitle,
      int searchPublisher, String substring) {
    // Each filter is written as "(? = 0 OR (? = 1 AND condition))". A flag bound to 0 switches
    // that filter off and a flag of 1 applies it. Any other flag value makes both sides false, so
    // the page comes back empty; callers must pass exactly 0 or 1. The left outer join pairs a pod
    // that has no PodTags_R4 row with NULL tag columns, and "tagUUID is null" keeps only those
    // pods. A pod drops out only when it has a tag row with a non-null tagUUID. Only Pod_R6.* is
    // selected, so the joined tag columns, including their own podUUID, never reach the cursor and
    // cannot clash with the pod column names read in convertRows. Rows list pinned first
    // (pinTopOrder descending), then by higher recentAdded, then by podNameSorting under NOCASE,
    // which folds only ASCII letters.
    final String query =
        "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.recentAdded desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // The 8 must equal the number of ? placeholders in the query. Positions are 1-based and follow
    // the order of the text, which is why each flag is bound twice, once for each of its two
    // placeholders. Reordering the filters in the query means renumbering every bind below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 8);
    // bindLong takes a long, so each int flag is widened. The value itself is unchanged.
    long _tmp = unplayedOnly;
    _statement.bindLong(1, _tmp);
    _tmp = unplayedOnly;
    _statement.bindLong(2, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(3, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(4, _tmp);
    // substring is bound twice, at 5 for the title match and at 8 for the publisher match, so one
    // search text serves both filters. When it is null, '%' || NULL || '%' is NULL in SQLite and
    // LIKE yields NULL, so an enabled text filter matches nothing. With that flag at 0 the OR is
    // already true and the null does no harm. An empty string becomes '%%' and matches every
    // non-null value. LIKE ignores ASCII case here. A % or _ inside substring acts as a LIKE
    // wildcard, not a literal.
    if (substring == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, substring);
    }
    _tmp = searchPublisher;
    _statement.bindLong(6, _tmp);
    _tmp = searchPublisher;
    _statement.bindLong(7, _tmp);
    if (substring == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, substring);
    }
    // The table names given here are the ones whose changes invalidate this source. PodTags_R4 is
    // listed beside Pod_R6 because tagging or untagging a pod changes this result even when no
    // Pod_R6 row changes. The source appends LIMIT and OFFSET to the query for each page, so page
    // contents follow the ORDER BY above.
    return new LimitOffsetDataSource<PodEntity>(_statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<PodEntity> convertRows(Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.e(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.e(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.e(cursor, "podName");
        final int _cursorIndexOfTitleSorting = CursorUtil.e(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.e(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.e(cursor, "feedUrl");
        final int _cursorIndexOfImageUrl = CursorUtil.e(cursor, "img");
        final int _cursorIndexOfHdImageUrl = CursorUtil.e(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.e(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.e(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.e(cursor, "recentAdded");
        final int _cursorIndexOfMostRecentEpisodeId = CursorUtil.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.e(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.e(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.e(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.e(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = CursorUtil.e(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = CursorUtil.e(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = CursorUtil.e(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.e(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.e(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.e(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.e(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.e(cursor, "funding");
        // Sized to the cursor's row count so the list never has to grow while rows are added.
        final List<PodEntity> _result = new ArrayList<PodEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          final PodEntity _item;
          _item = new PodEntity();
          final String _tmpPodUUID;
          // Text columns are checked with isNull so that a missing value stays null on the entity.
          // Numeric and flag columns further down are read without that check. An Android cursor
          // returns 0 for a NULL in those columns, so the field reads as 0 or false rather than
          // failing.
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          // podUuid is assigned straight to the field, while every other column goes through a
          // setter.
          _item.podUuid = _tmpPodUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribed;
          // Flags are stored as integers, and any non-zero value reads as true, not only 1.
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpTitleSorting;
          if (cursor.isNull(_cursorIndexOfTitleSorting)) {
            _tmpTitleSorting = null;
          } else {
            _tmpTitleSorting = cursor.getString(_cursorIndexOfTitleSorting);
          }
          _item.setTitleSorting(_tmpTitleSorting);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpHdImageUrl;
          if (cursor.isNull(_cursorIndexOfHdImageUrl)) {
            _tmpHdImageUrl = null;
          } else {
            _tmpHdImageUrl = cursor.getString(_cursorIndexOfHdImageUrl);
          }
          _item.setHdImageUrl(_tmpHdImageUrl);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpNewEpisodeCount;
          // The recentAdded column fills newEpisodeCount. The same column is the second sort key
          // of the untagged query.
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpMostRecentEpisodeId;
          if (cursor.isNull(_cursorIndexOfMostRecentEpisodeId)) {
            _tmpMostRecentEpisodeId = null;
          } else {
            _tmpMostRecentEpisodeId = cursor.getString(_cursorIndexOfMostRecentEpisodeId);
          }
          _item.setMostRecentEpisodeId(_tmpMostRecentEpisodeId);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_2;
          // podType is stored as an int and looked up through PodTypes.PodType.fromValue. The
          // numbering behind that lookup must stay stable for rows already stored.
          _tmp_2 = cursor.getInt(_cursorIndexOfType);
          _item.setType(PodTypes.PodType.fromValue(_tmp_2));
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          // defaultPlaylists is stored as text and converted by DbConverters.toDefaultPlaylists. A
          // NULL column reaches the converter as null.
          _item.setDefaultPlaylists(DbConverters.toDefaultPlaylists(_tmp_3));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpRating;
          // The reviewScore column is read as a float into rating.
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpUserTitle;
          _tmpUserTitle = cursor.getInt(_cursorIndexOfUserTitle) != 0;
          _item.setUserTitle(_tmpUserTitle);
          final boolean _tmpUserDescription;
          _tmpUserDescription = cursor.getInt(_cursorIndexOfUserDescription) != 0;
          _item.setUserDescription(_tmpUserDescription);
          final boolean _tmpUserPublisher;
          _tmpUserPublisher = cursor.getInt(_cursorIndexOfUserPublisher) != 0;
          _item.setUserPublisher(_tmpUserPublisher);
          final boolean _tmpExplicit;
          _tmpExplicit = cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpSortOrder;
          // pinTopOrder fills sortOrder. It is also the first ORDER BY key in every page query, so
          // larger values list first.
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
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

  // Counts subscribed pods that have no tag.
  @Override
  public int countUntaggedPods() {
    // Each untagged subscribed pod joins to exactly one row of NULL tag columns, so it is counted
    // once. None of the unplayed, title or publisher filters apply here. The count therefore
    // equals what pageUntaggedPods yields only when all three of its flags are 0.
    final String query =
        "SELECT COUNT(*) FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1 ";
    // The query has no placeholders, so zero arguments are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 0);
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) without GROUP BY always yields one row. The 0 fallback only covers a cursor that
      // comes back with no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages subscribed pods whether tagged or not. The flag and substring rules are the same as in
   * pageUntaggedPods: flags must be 0 or 1, and a null substring with a text filter on matches
   * nothing. Order is pinTopOrder descending, then podNameSorting case-insensitively; recentAdded
   * plays no part here.
   */
  @Override
  public w0<Integer, PodEntity> pageSubscribedPods(int unplayedOnly, int searchTitle,
      int searchPublisher, String substring) {
    // There is no join here, so SELECT * returns only Pod_R6 columns.
    final String query =
        "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc, podNameSorting COLLATE NOCASE asc";
    // Same 8-placeholder layout as pageUntaggedPods: flags at 1-2, 3-4 and 6-7, and substring at 5
    // and 8.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 8);
    long _tmp = unplayedOnly;
    _statement.bindLong(1, _tmp);
    _tmp = unplayedOnly;
    _statement.bindLong(2, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(3, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(4, _tmp);
    if (substring == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, substring);
    }
    _tmp = searchPublisher;
    _statement.bindLong(6, _tmp);
    _tmp = searchPublisher;
    _statement.bindLong(7, _tmp);
    if (substring == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, substring);
    }
    // Only Pod_R6 is watched for invalidation because this query reads no other table. A join
    // added to the query would need its table listed here too.
    return new LimitOffsetDataSource<PodEntity>(_statement, database, "Pod_R6") {
      @Override
      protected List<PodEntity> convertRows(Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.e(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.e(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.e(cursor, "podName");
        final int _cursorIndexOfTitleSorting = CursorUtil.e(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.e(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.e(cursor, "feedUrl");
        final int _cursorIndexOfImageUrl = CursorUtil.e(cursor, "img");
        final int _cursorIndexOfHdImageUrl = CursorUtil.e(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.e(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.e(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.e(cursor, "recentAdded");
        final int _cursorIndexOfMostRecentEpisodeId = CursorUtil.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.e(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.e(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.e(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.e(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = CursorUtil.e(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = CursorUtil.e(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = CursorUtil.e(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.e(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.e(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.e(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.e(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.e(cursor, "funding");
        final List<PodEntity> _result = new ArrayList<PodEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          final PodEntity _item;
          _item = new PodEntity();
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.podUuid = _tmpPodUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribed;
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpTitleSorting;
          if (cursor.isNull(_cursorIndexOfTitleSorting)) {
            _tmpTitleSorting = null;
          } else {
            _tmpTitleSorting = cursor.getString(_cursorIndexOfTitleSorting);
          }
          _item.setTitleSorting(_tmpTitleSorting);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpHdImageUrl;
          if (cursor.isNull(_cursorIndexOfHdImageUrl)) {
            _tmpHdImageUrl = null;
          } else {
            _tmpHdImageUrl = cursor.getString(_cursorIndexOfHdImageUrl);
          }
          _item.setHdImageUrl(_tmpHdImageUrl);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpMostRecentEpisodeId;
          if (cursor.isNull(_cursorIndexOfMostRecentEpisodeId)) {
            _tmpMostRecentEpisodeId = null;
          } else {
            _tmpMostRecentEpisodeId = cursor.getString(_cursorIndexOfMostRecentEpisodeId);
          }
          _item.setMostRecentEpisodeId(_tmpMostRecentEpisodeId);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfType);
          _item.setType(PodTypes.PodType.fromValue(_tmp_2));
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          _item.setDefaultPlaylists(DbConverters.toDefaultPlaylists(_tmp_3));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpUserTitle;
          _tmpUserTitle = cursor.getInt(_cursorIndexOfUserTitle) != 0;
          _item.setUserTitle(_tmpUserTitle);
          final boolean _tmpUserDescription;
          _tmpUserDescription = cursor.getInt(_cursorIndexOfUserDescription) != 0;
          _item.setUserDescription(_tmpUserDescription);
          final boolean _tmpUserPublisher;
          _tmpUserPublisher = cursor.getInt(_cursorIndexOfUserPublisher) != 0;
          _item.setUserPublisher(_tmpUserPublisher);
          final boolean _tmpExplicit;
          _tmpExplicit = cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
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

  // Like pageSubscribedPods, but pods with unplayed episodes and newer publish dates come first.
  @Override
  public w0<Integer, PodEntity> pageSubscribedPodsByUnplayed(int unplayedOnly, int searchTitle,
      int searchPublisher, String substring) {
    // The CASE folds totalUnplayed into 1 or 0, so a pod with 1 unplayed episode ranks together
    // with one that has 50. Within each group a larger pubDateInSecond comes first, and
    // podNameSorting only breaks the remaining ties. pinTopOrder still outranks all of these. The
    // filters and their binding rules are the same as in pageUntaggedPods.
    final String query =
        "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc,  case when totalUnplayed > 0 then 1 else 0 end desc, pubDateInSecond desc, podNameSorting COLLATE NOCASE asc";
    // Placeholder layout and bind order match pageSubscribedPods. The extra sort keys add no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 8);
    long _tmp = unplayedOnly;
    _statement.bindLong(1, _tmp);
    _tmp = unplayedOnly;
    _statement.bindLong(2, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(3, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(4, _tmp);
    if (substring == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, substring);
    }
    _tmp = searchPublisher;
    _statement.bindLong(6, _tmp);
    _tmp = searchPublisher;
    _statement.bindLong(7, _tmp);
    if (substring == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, substring);
    }
    return new LimitOffsetDataSource<PodEntity>(_statement, database, "Pod_R6") {
      @Override
      protected List<PodEntity> convertRows(Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.e(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.e(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.e(cursor, "podName");
        final int _cursorIndexOfTitleSorting = CursorUtil.e(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.e(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.e(cursor, "feedUrl");
        final int _cursorIndexOfImageUrl = CursorUtil.e(cursor, "img");
        final int _cursorIndexOfHdImageUrl = CursorUtil.e(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.e(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.e(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.e(cursor, "recentAdded");
        final int _cursorIndexOfMostRecentEpisodeId = CursorUtil.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.e(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.e(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.e(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.e(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = CursorUtil.e(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = CursorUtil.e(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = CursorUtil.e(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.e(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.e(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.e(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.e(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.e(cursor, "funding");
        final List<PodEntity> _result = new ArrayList<PodEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          final PodEntity _item;
          _item = new PodEntity();
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.podUuid = _tmpPodUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribed;
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpTitleSorting;
          if (cursor.isNull(_cursorIndexOfTitleSorting)) {
            _tmpTitleSorting = null;
          } else {
            _tmpTitleSorting = cursor.getString(_cursorIndexOfTitleSorting);
          }
          _item.setTitleSorting(_tmpTitleSorting);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpHdImageUrl;
          if (cursor.isNull(_cursorIndexOfHdImageUrl)) {
            _tmpHdImageUrl = null;
          } else {
            _tmpHdImageUrl = cursor.getString(_cursorIndexOfHdImageUrl);
          }
          _item.setHdImageUrl(_tmpHdImageUrl);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpMostRecentEpisodeId;
          if (cursor.isNull(_cursorIndexOfMostRecentEpisodeId)) {
            _tmpMostRecentEpisodeId = null;
          } else {
            _tmpMostRecentEpisodeId = cursor.getString(_cursorIndexOfMostRecentEpisodeId);
          }
          _item.setMostRecentEpisodeId(_tmpMostRecentEpisodeId);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfType);
          _item.setType(PodTypes.PodType.fromValue(_tmp_2));
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          _item.setDefaultPlaylists(DbConverters.toDefaultPlaylists(_tmp_3));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpUserTitle;
          _tmpUserTitle = cursor.getInt(_cursorIndexOfUserTitle) != 0;
          _item.setUserTitle(_tmpUserTitle);
          final boolean _tmpUserDescription;
          _tmpUserDescription = cursor.getInt(_cursorIndexOfUserDescription) != 0;
          _item.setUserDescription(_tmpUserDescription);
          final boolean _tmpUserPublisher;
          _tmpUserPublisher = cursor.getInt(_cursorIndexOfUserPublisher) != 0;
          _item.setUserPublisher(_tmpUserPublisher);
          final boolean _tmpExplicit;
          _tmpExplicit = cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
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
}
