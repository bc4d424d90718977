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
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.Podcast;
import app.core.data.db.model.entity.PodcastUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation over the Pod_R6 and PodTags_R4 tables. Queries map each row to a Podcast
 * by column name, and every write runs in its own transaction.
 */
public final class PodDaoImpl implements EpisodeDao {
  /**
   * All queries, invalidation tracking and transactions below go through this one database.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Podcast> secondaryPodInsertionAdapter;

  private final EntityInsertionAdapter<Podcast> podInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter<PodcastUpdate> podUpdateAdapter;

  private final SharedSQLiteStatement updateStatement;

  private final SharedSQLiteStatement deleteStatement;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement resetStatement;

  /**
   * Observes a single podcast by podUUID. The emitted value is null when no row matches, including
   * when podUUID is null, because "podUUID = NULL" is never true in SQL.
   */
  @Override
  public LiveData<Podcast> getPodcastLiveData(String podUUID) {
    // "limit 1" keeps the result to at most one row even if several rows share the podUUID.
    final String sql = "SELECT * FROM Pod_R6 WHERE podUUID = ? limit 1";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    if (podUUID == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, podUUID);
    }
    // With inTransaction set to false the query is not wrapped in a transaction. The callable runs
    // again each time Pod_R6 is invalidated while the LiveData has active observers.
    return database.getInvalidationTracker().createLiveData(new String[]{"Pod_R6"}, false, new Callable<Podcast>() {
      @Override
      public Podcast call() {
        // The same statement and its bound podUUID are reused on every rerun, so the key cannot
        // change after this LiveData is created.
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // Column indexes are looked up by name once per query, not once per row, so the column
          // order of SELECT * does not matter. A renamed or dropped column makes
          // getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
          final int _cursorIndexOfTitleSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
          final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImageUrlHD = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
          final int _cursorIndexOfNewEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
          final int _cursorIndexOfMostRecentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
          final int _cursorIndexOfLatestPubDateSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
          final int _cursorIndexOfPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
          final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
          final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
          final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
          final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
          final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
          final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
          final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
          final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
          final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
          final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
          final int _cursorIndexOfFundingInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
          final Podcast _result;
          // moveToFirst returns false when the query found no row; the observer then receives null
          // instead of an empty Podcast.
          if (_cursor.moveToFirst()) {
            _result = new Podcast();
            final String _tmpUUID;
            if (_cursor.isNull(_cursorIndexOfUUID)) {
              _tmpUUID = null;
            } else {
              _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
            }
            _result.podUUID = _tmpUUID;
            final String _tmpPid;
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null;
            } else {
              _tmpPid = _cursor.getString(_cursorIndexOfPid);
            }
            _result.setPid(_tmpPid);
            final boolean _tmpSubscribed;
            final int _tmp;
            // Flag columns are read as integers, and any nonzero value counts as true. The string
            // columns are the only ones checked with isNull before reading.
            _tmp = _cursor.getInt(_cursorIndexOfSubscribed);
            _tmpSubscribed = _tmp != 0;
            _result.setSubscribed(_tmpSubscribed);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpTitleSorting;
            if (_cursor.isNull(_cursorIndexOfTitleSorting)) {
              _tmpTitleSorting = null;
            } else {
              _tmpTitleSorting = _cursor.getString(_cursorIndexOfTitleSorting);
            }
            _result.setTitleSorting(_tmpTitleSorting);
            final String _tmpPublisher;
            if (_cursor.isNull(_cursorIndexOfPublisher)) {
              _tmpPublisher = null;
            } else {
              _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            }
            _result.setPublisher(_tmpPublisher);
            final String _tmpFeedUrl;
            if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
              _tmpFeedUrl = null;
            } else {
              _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
            }
            _result.setFeedUrl(_tmpFeedUrl);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl);
            final String _tmpImageUrlHD;
            if (_cursor.isNull(_cursorIndexOfImageUrlHD)) {
              _tmpImageUrlHD = null;
            } else {
              _tmpImageUrlHD = _cursor.getString(_cursorIndexOfImageUrlHD);
            }
            _result.setImageUrlHD(_tmpImageUrlHD);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result.setLastUpdate(_tmpLastUpdated);
            final int _tmpTotalUnplayed;
            _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotalUnplayed);
            _result.setTotalUnplayed(_tmpTotalUnplayed);
            final int _tmpNewEpisodes;
            _tmpNewEpisodes = _cursor.getInt(_cursorIndexOfNewEpisodes);
            _result.setRecentAdded(_tmpNewEpisodes);
            final String _tmpMostRecentUUID;
            if (_cursor.isNull(_cursorIndexOfMostRecentUUID)) {
              _tmpMostRecentUUID = null;
            } else {
              _tmpMostRecentUUID = _cursor.getString(_cursorIndexOfMostRecentUUID);
            }
            _result.setFeedMostRecentUUID(_tmpMostRecentUUID);
            final long _tmpLatestPubDateSecond;
            _tmpLatestPubDateSecond = _cursor.getLong(_cursorIndexOfLatestPubDateSecond);
            _result.setPubDateInSecond(_tmpLatestPubDateSecond);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
            // podType is stored as an int and turned into the listing type by EnumConverter.
            // Changing that number mapping changes how rows already stored are read back.
            _result.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
            final String _tmpPlaylists;
            if (_cursor.isNull(_cursorIndexOfPlaylists)) {
              _tmpPlaylists = null;
            } else {
              _tmpPlaylists = _cursor.getString(_cursorIndexOfPlaylists);
            }
            // defaultPlaylists is stored as text. A NULL column is passed to readLongArray as null
            // rather than skipped.
            _result.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmpPlaylists));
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUserTitle);
            _tmpIsUserTitle = _tmp_2 != 0;
            _result.setUserTitle(_tmpIsUserTitle);
            final boolean _tmpIsUserDescription;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserDescription);
            _tmpIsUserDescription = _tmp_3 != 0;
            _result.setUserDescription(_tmpIsUserDescription);
            final boolean _tmpIsUserPublisher;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
            _tmpIsUserPublisher = _tmp_4 != 0;
            _result.setUserPublisher(_tmpIsUserPublisher);
            final boolean _tmpExplicit;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsExplicit);
            _tmpExplicit = _tmp_5 != 0;
            _result.setExplicit(_tmpExplicit);
            final long _tmpPinTopOrder;
            _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
            _result.setPinTopOrder(_tmpPinTopOrder);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _result.setPodWebsite(_tmpUrl);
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
            final String _tmpFundingInfo;
            if (_cursor.isNull(_cursorIndexOfFundingInfo)) {
              _tmpFundingInfo = null;
            } else {
              _tmpFundingInfo = _cursor.getString(_cursorIndexOfFundingInfo);
            }
            _result.setFunding(_tmpFundingInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a converter throws.
          _cursor.close();
        }
      }

      // The bound statement stays in use for the whole life of the LiveData, since every
      // invalidation reruns the same query. It goes back to the pool only when this callable is
      // finalized, not after the first run.
      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }

  /**
   * Pages subscribed podcasts that carry the given tag, with optional unplayed, title and
   * publisher filters. Results are ordered by pinTopOrder descending, then recentAdded ascending,
   * then podNameSorting ignoring case.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByDate(long tagUUID, int showByViews,
      int showByDownloads, int showByNotStarted, String filter) {
    // Each optional filter here uses "? = 0 OR (? = 1 AND cond)", with the same gate value bound
    // to both placeholders. A gate of 0 turns the filter off and a gate of 1 applies the
    // condition. Any other value matches no row, because it fails both "= 0" and "= 1"; for
    // example, a gate of 2 returns an empty page. Callers must pass exactly 0 or 1.
    final String sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ? "+ 
             " AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1 "+ 
             " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "+ 
             " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "+ 
             " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "+ 
             " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.recentAdded asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // The count of 9 must equal the number of "?" in the SQL above; adding or removing a condition
    // means changing this count and every index below.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 9);
    int _argIndex = 1;
    // The tag key is bound as a long and compared with PodTags_R4.tagUUID. Only subscribed
    // podcasts (subscribe = 1) linked to that tag qualify, and a podcast appears once for each
    // PodTags_R4 row that links it to the tag.
    statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    // Positions 2 and 3 gate the "totalUnplayed > 0" condition. So showByViews, not
    // showByNotStarted, decides whether only podcasts with unplayed episodes appear.
    statement.bindLong(_argIndex, showByViews);
    _argIndex = 3;
    statement.bindLong(_argIndex, showByViews);
    _argIndex = 4;
    // Positions 4 and 5 take showByDownloads and gate the podName match against the filter bound
    // at position 6.
    statement.bindLong(_argIndex, showByDownloads);
    _argIndex = 5;
    statement.bindLong(_argIndex, showByDownloads);
    _argIndex = 6;
    // When the title gate is 1 and filter is null, "'%' || NULL || '%'" is NULL, so LIKE is never
    // true and no podcast is listed. When the gate is 0 the filter value is never looked at.
    if (filter == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, filter);
    }
    _argIndex = 7;
    // Positions 7 and 8 take showByNotStarted and gate the podPublisher match. The filter is bound
    // again at position 9 because each LIKE has its own placeholder.
    statement.bindLong(_argIndex, showByNotStarted);
    _argIndex = 8;
    statement.bindLong(_argIndex, showByNotStarted);
    _argIndex = 9;
    if (filter == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, filter);
    }
    // Both table names are passed so the paging source is invalidated and reloaded when either
    // Pod_R6 or PodTags_R4 changes. A query that reads another table must list it here too, or the
    // list goes stale.
    return new LimitOffsetPagingSource<Podcast>(statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(Cursor cursor) {
        // Indexes are resolved once per page cursor by column name, so a schema rename fails here
        // for the whole page rather than per row.
        final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfTitleSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfImageUrlHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfMostRecentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfLatestPubDateSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFundingInfo = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        // The list is presized to the row count of this page window, so it does not regrow while
        // rows are added.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        // Every row of the page window is mapped into a new Podcast; no row is skipped, even one
        // whose columns are all NULL.
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpUUID;
          if (cursor.isNull(_cursorIndexOfUUID)) {
            _tmpUUID = null;
          } else {
            _tmpUUID = cursor.getString(_cursorIndexOfUUID);
          }
          _item.podUUID = _tmpUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribed;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribed);
          _tmpSubscribed = _tmp != 0;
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
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpImageUrlHD;
          if (cursor.isNull(_cursorIndexOfImageUrlHD)) {
            _tmpImageUrlHD = null;
          } else {
            _tmpImageUrlHD = cursor.getString(_cursorIndexOfImageUrlHD);
          }
          _item.setImageUrlHD(_tmpImageUrlHD);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdate(_tmpLastUpdated);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpNewEpisodes;
          _tmpNewEpisodes = cursor.getInt(_cursorIndexOfNewEpisodes);
          _item.setRecentAdded(_tmpNewEpisodes);
          final String _tmpMostRecentUUID;
          if (cursor.isNull(_cursorIndexOfMostRecentUUID)) {
            _tmpMostRecentUUID = null;
          } else {
            _tmpMostRecentUUID = cursor.getString(_cursorIndexOfMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpMostRecentUUID);
          final long _tmpLatestPubDateSecond;
          _tmpLatestPubDateSecond = cursor.getLong(_cursorIndexOfLatestPubDateSecond);
          _item.setPubDateInSecond(_tmpLatestPubDateSecond);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfType);
          _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
          final String _tmpPlaylists;
          if (cursor.isNull(_cursorIndexOfPlaylists)) {
            _tmpPlaylists = null;
          } else {
            _tmpPlaylists = cursor.getString(_cursorIndexOfPlaylists);
          }
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmpPlaylists));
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
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsUserTitle);
          _tmpIsUserTitle = _tmp_2 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfIsUserDescription);
          _tmpIsUserDescription = _tmp_3 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsUserPublisher);
          _tmpIsUserPublisher = _tmp_4 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfIsExplicit);
          _tmpExplicit = _tmp_5 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinTopOrder;
          _tmpPinTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinTopOrder);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setPodWebsite(_tmpUrl);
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
          final String _tmpFundingInfo;
          if (cursor.isNull(_cursorIndexOfFundingInfo)) {
            _tmpFundingInfo = null;
          } else {
            _tmpFundingInfo = cursor.getString(_cursorIndexOfFundingInfo);
          }
          _item.setFunding(_tmpFundingInfo);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Pages all subscribed podcasts with the same three optional filters as the tag query, ordered
   * unplayed-first within the pinned order.
   */
  @Override
  public PagingSource<Integer, Podcast> pageSubscribedPodcasts(int showByViews, int showViewedOnly,
      int showByDownloads, String filter) {
    // Rows are ordered by pinTopOrder descending, then podcasts with any unplayed episode before
    // those with none, then older pubDateInSecond first, then podNameSorting ignoring case. For
    // example, two unpinned podcasts with 3 and 0 unplayed episodes sort with the 3 first,
    // whatever their publish dates.
    final String sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1 "+ 
             " AND (? = 0 OR (? = 1 AND totalUnplayed > 0 )) "+ 
             " AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' )) "+ 
             " AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' )) "+ 
             " ORDER BY pinTopOrder desc, "+ 
             " case when totalUnplayed > 0 then 1 else 0 end desc, "+ 
             "pubDateInSecond asc, podNameSorting COLLATE NOCASE asc";
    // The count of 8 must equal the number of "?" in the SQL; every index below depends on it.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 8);
    int _argIndex = 1;
    // Positions 1 and 2 take showByViews and gate the "totalUnplayed > 0" condition.
    statement.bindLong(_argIndex, showByViews);
    _argIndex = 2;
    statement.bindLong(_argIndex, showByViews);
    _argIndex = 3;
    // Positions 3 and 4 take showViewedOnly and gate the podName match against the filter bound at
    // position 5.
    statement.bindLong(_argIndex, showViewedOnly);
    _argIndex = 4;
    statement.bindLong(_argIndex, showViewedOnly);
    _argIndex = 5;
    if (filter == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, filter);
    }
    _argIndex = 6;
    // Positions 6 and 7 take showByDownloads and gate the podPublisher match against the filter
    // bound at position 8. A null filter with either gate at 1 yields no rows, as in the tag
    // query.
    statement.bindLong(_argIndex, showByDownloads);
    _argIndex = 7;
    statement.bindLong(_argIndex, showByDownloads);
    _argIndex = 8;
    if (filter == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, filter);
    }
    // Only Pod_R6 is observed, because this query reads no other table.
    return new LimitOffsetPagingSource<Podcast>(statement, database, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(Cursor cursor) {
        final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfTitleSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfImageUrlHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfMostRecentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfLatestPubDateSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFundingInfo = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpUUID;
          if (cursor.isNull(_cursorIndexOfUUID)) {
            _tmpUUID = null;
          } else {
            _tmpUUID = cursor.getString(_cursorIndexOfUUID);
          }
          _item.podUUID = _tmpUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribed;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribed);
          _tmpSubscribed = _tmp != 0;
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
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpImageUrlHD;
          if (cursor.isNull(_cursorIndexOfImageUrlHD)) {
            _tmpImageUrlHD = null;
          } else {
            _tmpImageUrlHD = cursor.getString(_cursorIndexOfImageUrlHD);
          }
          _item.setImageUrlHD(_tmpImageUrlHD);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdate(_tmpLastUpdated);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpNewEpisodes;
          _tmpNewEpisodes = cursor.getInt(_cursorIndexOfNewEpisodes);
          _item.setRecentAdded(_tmpNewEpisodes);
          final String _tmpMostRecentUUID;
          if (cursor.isNull(_cursorIndexOfMostRecentUUID)) {
            _tmpMostRecentUUID = null;
          } else {
            _tmpMostRecentUUID = cursor.getString(_cursorIndexOfMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpMostRecentUUID);
          final long _tmpLatestPubDateSecond;
          _tmpLatestPubDateSecond = cursor.getLong(_cursorIndexOfLatestPubDateSecond);
          _item.setPubDateInSecond(_tmpLatestPubDateSecond);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfType);
          _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
          final String _tmpPlaylists;
          if (cursor.isNull(_cursorIndexOfPlaylists)) {
            _tmpPlaylists = null;
          } else {
            _tmpPlaylists = cursor.getString(_cursorIndexOfPlaylists);
          }
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmpPlaylists));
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
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsUserTitle);
          _tmpIsUserTitle = _tmp_2 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfIsUserDescription);
          _tmpIsUserDescription = _tmp_3 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsUserPublisher);
          _tmpIsUserPublisher = _tmp_4 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfIsExplicit);
          _tmpExplicit = _tmp_5 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinTopOrder;
          _tmpPinTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinTopOrder);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setPodWebsite(_tmpUrl);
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
          final String _tmpFundingInfo;
          if (cursor.isNull(_cursorIndexOfFundingInfo)) {
            _tmpFundingInfo = null;
          } else {
            _tmpFundingInfo = cursor.getString(_cursorIndexOfFundingInfo);
          }
          _item.setFunding(_tmpFundingInfo);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Inserts one podcast in its own transaction and returns the row id the insertion adapter
   * reports.
   */
  @Override
  public long insertPodcast(Podcast podcast) {
    // Throws if called inside a suspending transaction, where blocking transaction calls are not
    // allowed.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      long _result = this.podInsertionAdapter.insertAndReturnId(podcast);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // endTransaction in finally rolls it back.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the shared clear statement with deletePodUUID, deleteTime and podUUID as one write in its
   * own transaction.
   */
  @Override
  public void clearPodcast(String podUUID, String deletePodUUID, long deleteTime) {
    // Throws if called inside a suspending transaction, as in insertPodcast.
    this.database.assertNotSuspendingTransaction();
    // The compiled statement is shared by all callers. It is taken before the transaction starts
    // and must be returned in finally, even on failure, so the next caller can acquire it.
    final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    // The binding order is deletePodUUID, deleteTime, then podUUID. This differs from the
    // parameter order and must follow the placeholder order of the clearStatement SQL; swapping
    // two binds writes the key into the wrong placeholder.
    int _argIndex = 1;
    // A null deletePodUUID or podUUID binds SQL NULL rather than the text "null".
    if (deletePodUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deletePodUUID);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, deleteTime);
    _argIndex = 3;
    if (podUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podUUID);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // The statement is released after endTransaction, so a failed update still returns it to the
      // shared slot.
      this.clearStatement.release(_stmt);
    }
  }
}
