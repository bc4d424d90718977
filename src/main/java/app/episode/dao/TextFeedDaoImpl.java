/*
 * Maps rows of TextFeed_R3 to and from FeedItem objects for Room. Single and batch writes of whole
 * items go through insertion or deletion adapters inside a transaction, while column updates and
 * id-list lookups go through the DaoQueries helpers with bound arguments. Every FeedItem read
 * here, whether for a list, a first-row lookup, a LiveData or a paging source, is built by
 * readFeed, which reverses bindFeed column for column. Each paged list joins one of three feed
 * filters with one sort key and a direction. Parameters are bound in this order: the tag id
 * (tagged lists only), the unread flag, the search flag and the search text.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.model2.ExportItem;
import app.feed.model2.FeedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over table TextFeed_R3. A row maps to one FeedItem: feedId, tId = pubDate,
 * subscribe = read, title, publisher, feedUrl, image = author, description,
 * lastUpdate = position, unreads = episodeCount, recentAdded = pageCount,
 * feedMostRecentUUID = customTitle, pubDateInSecond = lastEpisodePubDate,
 * showOrder = duration (seekTo), timeStamp = downloadDate. Every value goes in as a bound
 * parameter; only the number of placeholders of an id list is written into the SQL.
 */
@SuppressWarnings("unchecked")
public final class TextFeedDaoImpl implements ItemStore {
  /**
   * Fifteen columns and fifteen placeholders, shared by both insertion adapters; the position of
   * each column here is the parameter index that bindFeed binds, so reordering one without the
   * other writes values into the wrong columns.
   */
  private static final String COLUMNS = "(`feedId`,`tId`,`subscribe`,`title`,`publisher`,`feedUrl`,`image`,`description`,`lastUpdate`,`unreads`,`recentAdded`,`feedMostRecentUUID`,`pubDateInSecond`,`showOrder`,`timeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  // The three feed filters of the paged lists: all subscribed feeds, the untagged ones and those
  // of one tag. Each ends with the unread filter and the title search, bound in this order.
  private static final String FILTER = " AND TextFeed_R3.subscribe = 1 AND (? = 0 OR TextFeed_R3.unreads > 0) AND (? = 0 OR TextFeed_R3.title LIKE '%' || ? || '%')";
  /**
   * "1 = 1" gives FILTER, which starts with AND, a WHERE clause to attach to.
   */
  private static final String ALL = "SELECT * FROM TextFeed_R3 WHERE 1 = 1" + FILTER;
  /**
   * The left outer join leaves tagUUID null only for feeds with no row in TextFeedTags_R3, so this
   * keeps untagged feeds. Distinct collapses the joined rows back to one per feed.
   */
  private static final String UNTAGGED = "SELECT distinct TextFeed_R3.* FROM TextFeed_R3 left outer join TextFeedTags_R3 on TextFeedTags_R3.feedId = TextFeed_R3.feedId WHERE TextFeedTags_R3.tagUUID is null" + FILTER;
  /**
   * The tag id placeholder comes before FILTER's three, so the tagged page methods bind tagId
   * first. Distinct keeps one row per feed even if the join matches it more than once.
   */
  private static final String TAGGED = "SELECT distinct TextFeed_R3.* FROM TextFeed_R3, TextFeedTags_R3 WHERE TextFeedTags_R3.tagUUID = ? AND TextFeed_R3.feedId = TextFeedTags_R3.feedId" + FILTER;

  // The orders of TextFeedRepository.queryFeeds: the direction applies to the first key only.
  private static final String TITLE = " order by TextFeed_R3.title COLLATE NOCASE ";
  /**
   * Appended after the direction, so ties on the first key are always broken by title ascending,
   * whichever direction the caller chose.
   */
  private static final String BY_TITLE = ", TextFeed_R3.title COLLATE NOCASE asc";
  private static final String LATEST = " order by TextFeed_R3.pubDateInSecond ";
  /**
   * The unread test is always sorted desc, so feeds with unread items come first in both
   * directions. For example, feed A (3 unread, pubDate 100) and feed B (0 unread, pubDate 200)
   * sort A, B for both "desc" and "asc"; only the date order within each group flips.
   */
  private static final String NEWEST_UNREAD = " order by case when TextFeed_R3.unreads > 0 then 1 else 0 end desc, TextFeed_R3.pubDateInSecond ";
  private static final String UNREADS = " order by TextFeed_R3.unreads ";
  private static final String RECENT = " order by TextFeed_R3.recentAdded ";
  private static final String MANUAL = " order by TextFeed_R3.showOrder ";
  /**
   * Orders by the per-tag position in TextFeedTags_R3, so it is only valid with TAGGED, whose FROM
   * includes that table. The untagged and all-feed lists use MANUAL instead.
   */
  private static final String TAG_MANUAL = " order by TextFeedTags_R3.showOrder ";

  /**
   * Database every statement and transaction of this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE adapter: a row whose key already exists is left untouched and the insert
   * reports -1 for it.
   */
  private final EntityInsertionAdapter<FeedItem> __insertionAdapterOfFeedItem;

  /**
   * INSERT OR REPLACE adapter: a conflicting row is deleted and the new values are written in its
   * place.
   */
  private final EntityInsertionAdapter<FeedItem> __insertionAdapterOfFeedItem_1;

  /**
   * Deletes by feedId alone; no other field of the FeedItem is read.
   */
  private final EntityDeletionOrUpdateAdapter<FeedItem> __deletionAdapterOfFeedItem;

  public TextFeedDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `TextFeed_R3` " + COLUMNS;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        // Both insertion adapters bind through the same helper, so their column mapping cannot
        // drift apart.
        bindFeed(stmt, value);
      }
    };
    this.__insertionAdapterOfFeedItem_1 = new EntityInsertionAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TextFeed_R3` " + COLUMNS;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        bindFeed(stmt, value);
      }
    };
    this.__deletionAdapterOfFeedItem = new EntityDeletionOrUpdateAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TextFeed_R3` WHERE `feedId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        // Binds the key for the single placeholder of the DELETE statement.
        stmt.bindString(1, value.getFeedId());
      }
    };
  }

  /**
   * Writes FeedItem fields into the columns named in COLUMNS, index for index; for example the
   * publication date goes into tId and the read flag into subscribe as 1 or 0. Text fields go
   * through DaoQueries.bindText, while numeric fields are bound directly with bindLong.
   */
  private static void bindFeed(SupportSQLiteStatement stmt, FeedItem value) {
    stmt.bindString(1, value.getFeedId());
    stmt.bindLong(2, value.getPubDate());
    stmt.bindLong(3, value.isRead() ? 1 : 0);
    DaoQueries.bindText(stmt, 4, value.getTitle());
    DaoQueries.bindText(stmt, 5, value.getPublisher());
    DaoQueries.bindText(stmt, 6, value.getFeedUrl());
    DaoQueries.bindText(stmt, 7, value.getAuthor());
    DaoQueries.bindText(stmt, 8, value.getDescription());
    stmt.bindLong(9, value.getPosition());
    stmt.bindLong(10, value.getEpisodeCount());
    stmt.bindLong(11, value.getPageCount());
    DaoQueries.bindText(stmt, 12, value.getCustomTitle());
    stmt.bindLong(13, value.getLastEpisodePubDate());
    stmt.bindLong(14, value.getShowOrder());
    stmt.bindLong(15, value.getDownloadDate());
  }

  /**
   * Reads the columns by name rather than position, so it also works on SELECT * results with
   * columns in a different order. It does not work on queries that leave a column out, such as the
   * export projection in listItemKinds.
   */
  private static FeedItem readFeed(Cursor cursor) {
    final FeedItem item = new FeedItem();
    item.setFeedId(DaoQueries.text(cursor, "feedId"));
    item.setPubDate(DaoQueries.number(cursor, "tId"));
    item.setRead(DaoQueries.number(cursor, "subscribe") != 0);
    item.setTitle(DaoQueries.text(cursor, "title"));
    item.setPublisher(DaoQueries.text(cursor, "publisher"));
    item.setFeedUrl(DaoQueries.text(cursor, "feedUrl"));
    item.setAuthor(DaoQueries.text(cursor, "image"));
    item.setDescription(DaoQueries.text(cursor, "description"));
    item.setPosition(DaoQueries.number(cursor, "lastUpdate"));
    // Stored as a long column; the cast to int keeps only the low 32 bits if a larger value was
    // ever written.
    item.setEpisodeCount((int) DaoQueries.number(cursor, "unreads"));
    item.setPageCount((int) DaoQueries.number(cursor, "recentAdded"));
    item.setCustomTitle(DaoQueries.text(cursor, "feedMostRecentUUID"));
    item.setLastEpisodePubDate(DaoQueries.number(cursor, "pubDateInSecond"));
    item.setShowOrder(DaoQueries.number(cursor, "showOrder"));
    item.setDownloadDate(DaoQueries.number(cursor, "timeStamp"));
    return item;
  }

  private static List<FeedItem> readFeeds(Cursor cursor) {
    // Presizes the list from the cursor's row count; the loop then reads from the current position
    // to the end.
    final List<FeedItem> result = new ArrayList<>(cursor.getCount());
    while (cursor.moveToNext()) {
      result.add(readFeed(cursor));
    }
    return result;
  }

  private Cursor query(RoomSQLiteQuery statement) {
    // Fails fast when a blocking query is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments turn off copying the cursor and pass no cancellation signal.
    return DBUtil.query(__db, statement, false, null);
  }

  /**
   * Binds args in order to the placeholders of sql and returns every matching row.
   */
  private List<FeedItem> listFeeds(String sql, Object... args) {
    final RoomSQLiteQuery _statement = DaoQueries.query(sql, args);
    final Cursor _cursor = query(_statement);
    try {
      return readFeeds(_cursor);
    } finally {
      // Closing the cursor and then releasing the statement back to Room's pool happens even when
      // mapping throws; the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null when no row matches. Otherwise it returns the first row in query order, so the
   * callers add "limit 1".
   */
  private FeedItem firstFeed(String sql, Object... args) {
    final List<FeedItem> _list = listFeeds(sql, args);
    return _list.isEmpty() ? null : _list.get(0);
  }

  /**
   * The statement is handed to LimitOffsetPagingSource, which runs it with its own limit and
   * offset for each page. The source is invalidated when TextFeed_R3 or TextFeedTags_R3 changes,
   * and the tagged and untagged filters both read TextFeedTags_R3.
   */
  private PagingSource<Integer, FeedItem> page(String sql, Object... args) {
    final RoomSQLiteQuery _statement = DaoQueries.query(sql, args);
    return new LimitOffsetPagingSource<FeedItem>(_statement, __db, "TextFeed_R3", "TextFeedTags_R3") {
      @Override
      protected List<FeedItem> convertRows(Cursor cursor) {
        return readFeeds(cursor);
      }
    };
  }

  @Override
  public long insertItem(final FeedItem feed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when the IGNORE conflict rule skipped the row. Committing
      // before returning and ending in finally means an exception rolls the insert back.
      final long _result = __insertionAdapterOfFeedItem.insertAndReturnId(feed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertItems(final List<FeedItem> feeds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole batch; each position in the result holds the rowid for the
      // item at that position, or -1 if it was ignored.
      final List<Long> _result = __insertionAdapterOfFeedItem.insertAndReturnIdsList(feeds);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long upsertItem(final FeedItem feed) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, so an existing row with the same key is overwritten and the new
      // rowid is returned.
      final long _result = __insertionAdapterOfFeedItem_1.insertAndReturnId(feed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItems(final Collection<FeedItem> feeds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each item by feedId within one transaction, so a failure part way leaves none of
      // them deleted.
      __deletionAdapterOfFeedItem.handleMultiple(feeds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItemsByIds(final List<String> feedIds) {
    DaoQueries.update(__db, DaoQueries.inList("DELETE FROM TextFeed_R3 WHERE feedId", feedIds.size()), feedIds.toArray());
  }

  @Override
  public void updateItemPosition(final String feedId, final int unreads, final long timeStamp) {
    DaoQueries.update(__db, "UPDATE TextFeed_R3 SET unreads = ?, timeStamp = ? WHERE feedId = ?", unreads, timeStamp, feedId);
  }

  @Override
  public void updateItemTime(final String feedId, final int recentAdded, final long timeStamp) {
    DaoQueries.update(__db, "UPDATE TextFeed_R3 SET recentAdded = ?, timeStamp = ? WHERE feedId = ?", recentAdded, timeStamp, feedId);
  }

  @Override
  public void updateItemsBatch(final List<String> feedIds, final int recentAdded, final int unreads, final long timeStamp) {
    // The three SET placeholders come before the id list in the SQL, so the argument array has to
    // carry recentAdded, unreads and timeStamp ahead of the ids.
    DaoQueries.update(__db, DaoQueries.inList("UPDATE TextFeed_R3 SET recentAdded = ?, unreads = ?, timeStamp = ? WHERE feedId", feedIds.size()),
        DaoQueries.withIds(feedIds, recentAdded, unreads, timeStamp));
  }

  @Override
  public void updateItemFields(final String feedId, final String title, final String image, final String feedUrl, final long timeStamp) {
    DaoQueries.update(__db, "UPDATE TextFeed_R3 SET title = ?, image = ?, feedUrl = ?, timeStamp = ? WHERE feedId = ?", title, image, feedUrl, timeStamp, feedId);
  }

  @Override
  public void setItemChecked(final String feedId, final boolean subscribe, final long timeStamp) {
    DaoQueries.update(__db, "UPDATE TextFeed_R3 SET subscribe = ?, timeStamp = ? WHERE feedId = ?", subscribe, timeStamp, feedId);
  }

  @Override
  public void setItemsFlag(final List<String> feedIds, final boolean subscribe, final long timeStamp) {
    // Same ordering as updateItemsBatch: subscribe and timeStamp are bound before the ids of the
    // IN list.
    DaoQueries.update(__db, DaoQueries.inList("UPDATE TextFeed_R3 SET subscribe = ?, timeStamp = ? WHERE feedId", feedIds.size()), DaoQueries.withIds(feedIds, subscribe, timeStamp));
  }

  @Override
  public void updateItemsState(final List<String> feedIds, final boolean subscribe, final long timeStamp) {
    // Runs the same statement as setItemsFlag, so both methods change subscribe and timeStamp
    // identically.
    setItemsFlag(feedIds, subscribe, timeStamp);
  }

  @Override
  public FeedItem getItemByUrl(final String feedId) {
    // Returns null when no feed has this id.
    return firstFeed("SELECT * FROM TextFeed_R3 WHERE feedId = ? limit 1", feedId);
  }

  @Override
  public FeedItem getItemByPair(final String title, final String feedUrl) {
    // Matches on both title and feedUrl exactly; if several rows share the pair, the first one the
    // database returns wins.
    return firstFeed("SELECT * FROM TextFeed_R3 WHERE title = ? AND feedUrl = ? limit 1", title, feedUrl);
  }

  @Override
  public LiveData<FeedItem> observeItem(final String feedId) {
    // Re-runs getItemByUrl on a background query whenever TextFeed_R3 is invalidated, so observers
    // also see null after the feed row is deleted.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TextFeed_R3"}, false, () -> getItemByUrl(feedId));
  }

  @Override
  public List<FeedItem> listItemsByUrl(final String feedUrl) {
    return listFeeds("SELECT * FROM TextFeed_R3 WHERE feedUrl = ?", feedUrl);
  }

  @Override
  public List<FeedItem> listItemsByIds(final List<String> feedIds) {
    return listFeeds(DaoQueries.inList("SELECT * FROM TextFeed_R3 WHERE feedId", feedIds.size()), feedIds.toArray());
  }

  @Override
  public List<FeedItem> listItemsByFlag(final boolean subscribe) {
    return listFeeds("SELECT * FROM TextFeed_R3 WHERE subscribe = ?", subscribe);
  }

  @Override
  public List<String> listItemIds(final boolean subscribe) {
    // Returns feedUrl values, not feedIds, of the feeds whose subscribe flag matches.
    return DaoQueries.strings(__db, "SELECT feedUrl FROM TextFeed_R3 WHERE subscribe = ?", subscribe);
  }

  @Override
  public List<String> listItemTitles() {
    // Returns the feedId of every row with subscribe = 1.
    return DaoQueries.strings(__db, "SELECT feedId FROM TextFeed_R3 WHERE subscribe = 1");
  }

  @Override
  public List<ExportItem> listItemKinds() {
    // Zero arguments are bound; the projection only has the six columns mapped below, which is why
    // readFeed is not used here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT feedId, tId, title, feedUrl, publisher, image FROM TextFeed_R3 WHERE subscribe = 1", 0);
    final Cursor _cursor = query(_statement);
    try {
      final List<ExportItem> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExportItem _item = new ExportItem();
        _item.setFeedId(DaoQueries.text(_cursor, "feedId"));
        _item.setPubDate(DaoQueries.number(_cursor, "tId"));
        _item.setTitle(DaoQueries.text(_cursor, "title"));
        // feedUrl becomes the export link and the image column becomes the image URL.
        _item.setLink(DaoQueries.text(_cursor, "feedUrl"));
        _item.setPublisher(DaoQueries.text(_cursor, "publisher"));
        _item.setImageUrl(DaoQueries.text(_cursor, "image"));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countItems() {
    // Counts every row, whatever its subscribe flag.
    return DaoQueries.count(__db, "SELECT count(*) FROM TextFeed_R3");
  }

  @Override
  public List<FeedItem> listRawItems(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      return readFeeds(_cursor);
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<String> listRawItemIds(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<String> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Only the first column of each row is read, whatever the caller's query selects.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByLimit(int unread, int hasQuery, String query) {
    // Resolves to "order by title COLLATE NOCASE desc" with no tie-breaker, since title is already
    // the key.
    return page(ALL + TITLE + "desc", unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsBySort(int unread, int hasQuery, String query) {
    return page(ALL + TITLE + "asc", unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByWindow(int unread, int hasQuery, String query) {
    // For example, this yields "order by pubDateInSecond desc, title COLLATE NOCASE asc", so feeds
    // with the newest item date come first and same-date feeds go A to Z.
    return page(ALL + LATEST + "desc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByFilter(int unread, int hasQuery, String query) {
    return page(ALL + LATEST + "asc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByBucket(int unread, int hasQuery, String query) {
    return page(ALL + NEWEST_UNREAD + "desc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByTag(int unread, int hasQuery, String query) {
    return page(ALL + NEWEST_UNREAD + "asc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByKind(int unread, int hasQuery, String query) {
    return page(ALL + UNREADS + "desc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByOwner(int unread, int hasQuery, String query) {
    return page(ALL + UNREADS + "asc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByChunk(int unread, int hasQuery, String query) {
    return page(ALL + RECENT + "desc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByName(int unread, int hasQuery, String query) {
    return page(ALL + RECENT + "asc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByType(int unread, int hasQuery, String query) {
    // Manual order uses only showOrder, with no title tie-breaker.
    return page(ALL + MANUAL + "desc", unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByKey(int unread, int hasQuery, String query) {
    return page(ALL + MANUAL + "asc", unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByGroup(int unread, int hasQuery, String query) {
    // Same order as pageItemsByLimit, restricted to feeds with no tag.
    return page(UNTAGGED + TITLE + "desc", unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByEnd(int unread, int hasQuery, String query) {
    return page(UNTAGGED + TITLE + "asc", unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByPubDate(int unread, int hasQuery, String query) {
    return page(UNTAGGED + LATEST + "desc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByBatch(int unread, int hasQuery, String query) {
    return page(UNTAGGED + LATEST + "asc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByPage(int unread, int hasQuery, String query) {
    return page(UNTAGGED + NEWEST_UNREAD + "desc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByFolder(int unread, int hasQuery, String query) {
    return page(UNTAGGED + NEWEST_UNREAD + "asc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByCount(int unread, int hasQuery, String query) {
    return page(UNTAGGED + UNREADS + "desc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByLabel(int unread, int hasQuery, String query) {
    return page(UNTAGGED + UNREADS + "asc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByRank(int unread, int hasQuery, String query) {
    return page(UNTAGGED + RECENT + "desc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByDate(int unread, int hasQuery, String query) {
    return page(UNTAGGED + RECENT + "asc" + BY_TITLE, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByPosition(int unread, int hasQuery, String query) {
    return page(UNTAGGED + MANUAL + "desc", unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByShowOrder(int unread, int hasQuery, String query) {
    // In this untagged list TextFeedTags_R3 columns are null, so manual order falls back to the
    // feed's own showOrder.
    return page(UNTAGGED + MANUAL + "asc", unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByQuery(long tagId, int unread, int hasQuery, String query) {
    // tagId is bound first, to the tagUUID placeholder in TAGGED.
    return page(TAGGED + TITLE + "desc", tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByPlaylist(long tagId, int unread, int hasQuery, String query) {
    return page(TAGGED + TITLE + "asc", tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByStart(long tagId, int unread, int hasQuery, String query) {
    return page(TAGGED + LATEST + "desc" + BY_TITLE, tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByOrder(long tagId, int unread, int hasQuery, String query) {
    return page(TAGGED + LATEST + "asc" + BY_TITLE, tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByNewest(long tagId, int unread, int hasQuery, String query) {
    return page(TAGGED + NEWEST_UNREAD + "desc" + BY_TITLE, tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsBySpan(long tagId, int unread, int hasQuery, String query) {
    return page(TAGGED + NEWEST_UNREAD + "asc" + BY_TITLE, tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByUnreads(long tagId, int unread, int hasQuery, String query) {
    return page(TAGGED + UNREADS + "desc" + BY_TITLE, tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsBySource(long tagId, int unread, int hasQuery, String query) {
    return page(TAGGED + UNREADS + "asc" + BY_TITLE, tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByMark(long tagId, int unread, int hasQuery, String query) {
    return page(TAGGED + RECENT + "desc" + BY_TITLE, tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsBySize(long tagId, int unread, int hasQuery, String query) {
    return page(TAGGED + RECENT + "asc" + BY_TITLE, tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByGroupId(long tagId, int unread, int hasQuery, String query) {
    // Orders by the feed's position within this tag rather than its global showOrder.
    return page(TAGGED + TAG_MANUAL + "desc", tagId, unread, hasQuery, query);
  }

  @Override
  public PagingSource<Integer, FeedItem> pageItemsByManualOrder(long tagId, int unread, int hasQuery, String query) {
    return page(TAGGED + TAG_MANUAL + "asc", tagId, unread, hasQuery, query);
  }

  /**
   * Reports that none of this DAO's columns needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
