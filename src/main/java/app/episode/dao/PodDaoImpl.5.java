package app.episode.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.f1;
import androidx.room.k1.b_2;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.Podcast;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Room queries that list subscribed Podcast rows from Pod_R6, filtered by tag membership, unplayed
 * count and a text match on name or publisher. All three queries share the same filter flags and
 * the same row mapping.
 */
public final class PodDaoImpl implements PodDao {
  private final RoomDatabase __db;
  private final f1 __preparedStmt;

  // Subscribed pods of one tag, pinned first, then those with unplayed episodes, then newest.
  @Override
  public w0<Integer, Podcast> pageEpisodesByPlaylistOrder(final long tagsId, final int showUnplayed,
      final int enableFilterPodTitle, final int enableFilterPodPublisher, final String likeSequence) {
    // The sort keys apply in turn: higher pinTopOrder first; at equal pin, pods with totalUnplayed
    // > 0 come before those with none; then larger pubDateInSecond; then podNameSorting. For
    // example, two pods with pinTopOrder 0, A with 3 unplayed and an older pubDateInSecond and B
    // with 0 unplayed and a newer one, come out A then B. NOCASE folds only ASCII letters, so
    // "apple" and "Apple" tie but accented capitals do not. The comma join gives one result row
    // per matching PodTags_R4 row, so a pod listed twice under the same tag would appear twice.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ? "
        + " AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1 "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY Pod_R6.pinTopOrder desc,  case when Pod_R6.totalUnplayed > 0 then 1 else 0 end desc, Pod_R6.pubDateInSecond desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // This must equal the number of ? in _sql: 1 tag id + 2 unplayed flags + 2 title flags + 1
    // title text + 2 publisher flags + 1 publisher text = 9. Placeholders are positional, so the
    // binding order below must follow their order in the SQL.
    final int _argCount = 9;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // tagsId is matched against PodTags_R4.tagUUID by plain equality, so a pod appears only when
    // one of its tag rows carries exactly this value.
    _statement.bindLong(_argIndex, tagsId);
    _argIndex = 2;
    // Each optional filter is written as "? = 0 OR (? = 1 AND ...)", and its flag is bound to both
    // placeholders. A flag of 0 turns the filter off and 1 turns it on. Any other value, such as
    // 2, makes both tests false, so the query returns no rows at all.
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 3;
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 4;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 5;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 6;
    // likeSequence fills both the title pattern and the publisher pattern. When it is null, '%' ||
    // NULL || '%' is NULL and the LIKE test yields NULL, so an enabled text filter drops every
    // row. With both text filters off, a null here changes nothing. Characters % and _ inside it
    // act as wildcards because nothing escapes them.
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    _argIndex = 7;
    // The title and publisher filters are joined by AND. With both turned on, a pod is kept only
    // if its name and its publisher both contain the text.
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 8;
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 9;
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    return new androidx.room.j1.a<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> n(final Cursor cursor) {
        final int _cursorIndexOfPodUuid = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPid = b_2.e(cursor, "pid");
        final int _cursorIndexOfSubscribe = b_2.e(cursor, "subscribe");
        final int _cursorIndexOfPodName = b_2.e(cursor, "podName");
        final int _cursorIndexOfPodNameSorting = b_2.e(cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = b_2.e(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = b_2.e(cursor, "feedUrl");
        final int _cursorIndexOfImg = b_2.e(cursor, "img");
        final int _cursorIndexOfImgHD = b_2.e(cursor, "imgHD");
        final int _cursorIndexOfPodDesc = b_2.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = b_2.e(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = b_2.e(cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = b_2.e(cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = b_2.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = b_2.e(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = b_2.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = b_2.e(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = b_2.e(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = b_2.e(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = b_2.e(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = b_2.e(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = b_2.e(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = b_2.e(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = b_2.e(cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = b_2.e(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = b_2.e(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = b_2.e(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = b_2.e(cursor, "funding");
        // Capacity comes from getCount(), but rows are read with moveToNext() from the cursor's
        // current position. The list therefore holds only the rows after that position, and it is
        // empty when none remain.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          // Text columns go through isNull, so SQL NULL becomes Java null. The numeric columns
          // further down are read straight as primitives with no null check.
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUuid);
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
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribe);
          // Any non-zero integer reads as true. Because the WHERE clause requires subscribe = 1,
          // every pod built here is marked subscribed.
          _tmpSubscribe = _tmp != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpPodName;
          if (cursor.isNull(_cursorIndexOfPodName)) {
            _tmpPodName = null;
          } else {
            _tmpPodName = cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpPodName);
          final String _tmpPodNameSorting;
          if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpPodNameSorting = null;
          } else {
            _tmpPodNameSorting = cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setPodNameSorting(_tmpPodNameSorting);
          final String _tmpPodPublisher;
          if (cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPodPublisher = null;
          } else {
            _tmpPodPublisher = cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPodPublisher);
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
          _item.setImg(_tmpImg);
          final String _tmpImgHD;
          if (cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImgHD(_tmpImgHD);
          final String _tmpPodDesc;
          if (cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpPodDesc = null;
          } else {
            _tmpPodDesc = cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpPodDesc);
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
          // podType is stored as an integer and turned into its enum by EnumConverter.
          _item.setPodType(EnumConverter.Companion.toPodType(_tmp_1));
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          // defaultPlaylists is stored as text. A NULL column is still handed to
          // LongListConverter, as null, rather than skipped.
          _item.setDefaultPlaylists(LongListConverter.Companion.toLongList(_tmp_2));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfUserTitle);
          // These user flags follow the same rule as subscribe: any non-zero integer is true.
          _tmpIsUserTitle = _tmp_3 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfUserDescription);
          _tmpIsUserDescription = _tmp_4 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfUserPublisher);
          _tmpIsUserPublisher = _tmp_5 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_6 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinnedTopOrder;
          // pinTopOrder is read back here as a long, the same value the ORDER BY sorts on in
          // descending order.
          _tmpPinnedTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinnedTopOrder);
          final String _tmpPodWebsite;
          if (cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setPodWebsite(_tmpPodWebsite);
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

  // Subscribed pods of one tag, pinned first, then newest.
  @Override
  public w0<Integer, Podcast> pageEpisodesByChannel(final long tagsId, final int showUnplayed,
      final int enableFilterPodTitle, final int enableFilterPodPublisher, final String likeSequence) {
    // This uses the same join and filters as pageEpisodesByPlaylistOrder. Only the sort differs:
    // it has no unplayed tier, so a pod with nothing unplayed but a newer pubDateInSecond ranks
    // above an older pod with unplayed episodes at the same pinTopOrder.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ? "
        + " AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1 "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.pubDateInSecond desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // The same nine placeholders appear here in the same order as in pageEpisodesByPlaylistOrder,
    // so the bindings below match that method index for index.
    final int _argCount = 9;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagsId);
    _argIndex = 2;
    // showUnplayed is bound twice, as in the other queries. Values other than 0 or 1 empty the
    // result.
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 3;
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 4;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 5;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 6;
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 8;
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 9;
    // The same likeSequence also feeds the publisher pattern, so one search text drives both
    // filters.
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    return new androidx.room.j1.a<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> n(final Cursor cursor) {
        final int _cursorIndexOfPodUuid = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPid = b_2.e(cursor, "pid");
        final int _cursorIndexOfSubscribe = b_2.e(cursor, "subscribe");
        final int _cursorIndexOfPodName = b_2.e(cursor, "podName");
        final int _cursorIndexOfPodNameSorting = b_2.e(cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = b_2.e(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = b_2.e(cursor, "feedUrl");
        final int _cursorIndexOfImg = b_2.e(cursor, "img");
        final int _cursorIndexOfImgHD = b_2.e(cursor, "imgHD");
        final int _cursorIndexOfPodDesc = b_2.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = b_2.e(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = b_2.e(cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = b_2.e(cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = b_2.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = b_2.e(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = b_2.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = b_2.e(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = b_2.e(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = b_2.e(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = b_2.e(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = b_2.e(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = b_2.e(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = b_2.e(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = b_2.e(cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = b_2.e(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = b_2.e(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = b_2.e(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = b_2.e(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        // The row mapping is identical to the one in pageEpisodesByPlaylistOrder. A change to the
        // Podcast columns has to be made in all three copies.
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          // As in the first query, only text columns are null-checked; numeric columns are read as
          // primitives.
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUuid);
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
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribe);
          // Any non-zero integer reads as true; the subscribe = 1 condition means every pod here
          // is marked subscribed.
          _tmpSubscribe = _tmp != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpPodName;
          if (cursor.isNull(_cursorIndexOfPodName)) {
            _tmpPodName = null;
          } else {
            _tmpPodName = cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpPodName);
          final String _tmpPodNameSorting;
          if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpPodNameSorting = null;
          } else {
            _tmpPodNameSorting = cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setPodNameSorting(_tmpPodNameSorting);
          final String _tmpPodPublisher;
          if (cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPodPublisher = null;
          } else {
            _tmpPodPublisher = cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPodPublisher);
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
          _item.setImg(_tmpImg);
          final String _tmpImgHD;
          if (cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImgHD(_tmpImgHD);
          final String _tmpPodDesc;
          if (cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpPodDesc = null;
          } else {
            _tmpPodDesc = cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpPodDesc);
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
          _item.setPodType(EnumConverter.Companion.toPodType(_tmp_1));
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          _item.setDefaultPlaylists(LongListConverter.Companion.toLongList(_tmp_2));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfUserTitle);
          _tmpIsUserTitle = _tmp_3 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfUserDescription);
          _tmpIsUserDescription = _tmp_4 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfUserPublisher);
          _tmpIsUserPublisher = _tmp_5 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_6 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinnedTopOrder;
          _tmpPinnedTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinnedTopOrder);
          final String _tmpPodWebsite;
          if (cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setPodWebsite(_tmpPodWebsite);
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

  // Subscribed pods that have no tag at all.
  @Override
  public w0<Integer, Podcast> pageEpisodesByQueue(final int showUnplayed,
      final int enableFilterPodTitle, final int enableFilterPodPublisher, final String likeSequence) {
    // The left outer join keeps every pod, filling the PodTags_R4 columns with NULL when no tag
    // row matches, and "tagUUID is null" then keeps those pods. Any joined row with a non-null
    // tagUUID fails the test. Sorting is by pin, then by name only; pubDateInSecond plays no part
    // here.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null "
        + " AND Pod_R6.subscribe = 1 "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // 2 unplayed flags + 2 title flags + 1 title text + 2 publisher flags + 1 publisher text = 8.
    // There is no tag placeholder, so every index is one lower than in the two tagged queries.
    final int _argCount = 8;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // showUnplayed fills both halves of the unplayed test. When it is 1, only pods with
    // totalUnplayed above 0 are kept.
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 2;
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 3;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 4;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 5;
    // likeSequence again fills both text patterns. When it is null, an enabled title or publisher
    // filter excludes every row.
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 7;
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 8;
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    return new androidx.room.j1.a<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> n(final Cursor cursor) {
        final int _cursorIndexOfPodUuid = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPid = b_2.e(cursor, "pid");
        final int _cursorIndexOfSubscribe = b_2.e(cursor, "subscribe");
        final int _cursorIndexOfPodName = b_2.e(cursor, "podName");
        final int _cursorIndexOfPodNameSorting = b_2.e(cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = b_2.e(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = b_2.e(cursor, "feedUrl");
        final int _cursorIndexOfImg = b_2.e(cursor, "img");
        final int _cursorIndexOfImgHD = b_2.e(cursor, "imgHD");
        final int _cursorIndexOfPodDesc = b_2.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = b_2.e(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = b_2.e(cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = b_2.e(cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = b_2.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = b_2.e(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = b_2.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = b_2.e(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = b_2.e(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = b_2.e(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = b_2.e(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = b_2.e(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = b_2.e(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = b_2.e(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = b_2.e(cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = b_2.e(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = b_2.e(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = b_2.e(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = b_2.e(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        // The row mapping is identical to the two tagged queries. A change to the Podcast columns
        // has to be made in all three copies.
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUuid);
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
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribe);
          // Any non-zero integer reads as true; the subscribe = 1 condition means every pod here
          // is marked subscribed.
          _tmpSubscribe = _tmp != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpPodName;
          if (cursor.isNull(_cursorIndexOfPodName)) {
            _tmpPodName = null;
          } else {
            _tmpPodName = cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpPodName);
          final String _tmpPodNameSorting;
          if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpPodNameSorting = null;
          } else {
            _tmpPodNameSorting = cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setPodNameSorting(_tmpPodNameSorting);
          final String _tmpPodPublisher;
          if (cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPodPublisher = null;
          } else {
            _tmpPodPublisher = cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPodPublisher);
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
          _item.setImg(_tmpImg);
          final String _tmpImgHD;
          if (cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImgHD(_tmpImgHD);
          final String _tmpPodDesc;
          if (cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpPodDesc = null;
          } else {
            _tmpPodDesc = cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpPodDesc);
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
          _item.setPodType(EnumConverter.Companion.toPodType(_tmp_1));
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          _item.setDefaultPlaylists(LongListConverter.Companion.toLongList(_tmp_2));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfUserTitle);
          _tmpIsUserTitle = _tmp_3 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfUserDescription);
          _tmpIsUserDescription = _tmp_4 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfUserPublisher);
          _tmpIsUserPublisher = _tmp_5 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_6 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinnedTopOrder;
          _tmpPinnedTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinnedTopOrder);
          final String _tmpPodWebsite;
          if (cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setPodWebsite(_tmpPodWebsite);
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
