/*
 * Room data access for the text-feed item table: it inserts batches of Article rows, updates or
 * deletes rows picked by entry id or feed id, and reads rows back into Article, ArticleDetail,
 * ArticleDraft, ArticleStateInternal, ArticleRef, ItemSortKey and WidgetItem objects. One-shot
 * reads go through list, which builds the statement with DaoQueries, runs it on the calling
 * thread, maps each row with a RowReader and then closes the cursor. Paged lists and the LiveData
 * read instead rerun their query whenever TextFeedItems_R3 changes. Statements over many ids size
 * their IN placeholder list with DaoQueries.inList to the list's length.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.model.Article;
import app.feed.model.ArticleDetail;
import app.feed.model.ArticleDraft;
import app.feed.model.ArticleRef;
import app.feed.model2.ItemSortKey;
import app.feed.model3.EpisodeState;
import msa.apps.podcastplayer.app.widget.rss.WidgetItem;
import msa.apps.podcastplayer.sync.parse.model.ArticleStateInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over table TextFeedItems_R3. A row maps to one Article: entryId = uuid,
 * entryTitle = title, guid = author, hide = hidden, feedId = imageUrl,
 * pubDateInSecond = fetchTime, episodeUrl = summary, author = subtitle, read, favorite,
 * mostRecent = state, image = content (text), description = link (the html body),
 * showOrder = progress, timeStamp = syncTime, fullTextRetrieved = sortIndex,
 * retrievedTime = playedTime. Every value goes in as a bound parameter.
 */
@SuppressWarnings("unchecked")
public final class TextFeedItemDao implements RssFeedStore {
  /**
   * Search fragment shared by the paged queries, taking three arguments: a has-search flag, then
   * the term twice, once for the title and once for the html body. When the flag is bound as 0,
   * the first test is true and every row passes; with a flag of 1 and the term "news", only rows
   * whose entryTitle or description contains "news" pass.
   */
  private static final String SEARCH = " AND (? = 0 OR entryTitle LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%')";
  /**
   * Paged query with unread rows first, because read = 0 is 1 for unread rows and sorts first
   * under desc. It ends on "pubDateInSecond " so the caller appends the date direction and the
   * showOrder tie-break.
   */
  private static final String UNREAD_FIRST = "SELECT * FROM TextFeedItems_R3 WHERE feedId = ? AND hide = 0" + SEARCH + " order by read = 0 desc, pubDateInSecond ";
  /**
   * The second argument picks the filter: 1 keeps unread rows, 2 keeps favorites, and any other
   * value keeps every visible row because the CASE yields 1. The date direction is appended by the
   * caller, as with UNREAD_FIRST.
   */
  private static final String FILTERED = "SELECT * FROM TextFeedItems_R3 WHERE feedId = ? AND hide = 0 AND CASE ? WHEN 1 THEN read = 0 WHEN 2 THEN favorite = 1 ELSE 1 END" + SEARCH + " order by pubDateInSecond ";
  /**
   * Base widget query for unread, visible rows; callers append an optional feed list, the date
   * order and the limit. Its four columns are read by position in widgets, so their order must not
   * change.
   */
  private static final String WIDGET = "SELECT feedId, entryId, entryTitle, pubDateInSecond FROM TextFeedItems_R3 WHERE read = 0 AND hide = 0";

  /**
   * Database that every statement, transaction and invalidation tracker in this class runs
   * against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;

  public TextFeedItemDao(RoomDatabase __db) {
    this.__db = __db;
    // Binds one Article per row, with the bind indices following the column order in createQuery.
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a table constraint get skipped rather than failing the
        // batch.
        return "INSERT OR IGNORE INTO `TextFeedItems_R3` (`entryId`,`entryTitle`,`guid`,`hide`,`feedId`,`pubDateInSecond`,`episodeUrl`,`author`,`read`,`favorite`,`mostRecent`,`image`,`description`,`showOrder`,`timeStamp`,`fullTextRetrieved`,`retrievedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        // bindString takes no null, so every Article inserted needs a uuid; the other text columns
        // go through DaoQueries.bindText.
        stmt.bindString(1, value.getUuid());
        DaoQueries.bindText(stmt, 2, value.getTitle());
        DaoQueries.bindText(stmt, 3, value.getAuthorName());
        stmt.bindLong(4, value.isHidden() ? 1 : 0);
        DaoQueries.bindText(stmt, 5, value.getImageLink());
        stmt.bindLong(6, value.getFetchTime());
        DaoQueries.bindText(stmt, 7, value.getSummary());
        DaoQueries.bindText(stmt, 8, value.getSubtitle());
        stmt.bindLong(9, value.isRead() ? 1 : 0);
        stmt.bindLong(10, value.isFavorite() ? 1 : 0);
        // The state is stored as its integer code in mostRecent and turned back by state().
        stmt.bindLong(11, value.getState().getCode());
        DaoQueries.bindText(stmt, 12, value.getText());
        DaoQueries.bindText(stmt, 13, value.getLink());
        stmt.bindLong(14, value.getProgress());
        stmt.bindLong(15, value.getSyncTime());
        stmt.bindLong(16, value.getSortIndex());
        stmt.bindLong(17, value.getPlayedTime());
      }
    };
  }

  /**
   * Converts the stored mostRecent code back into an EpisodeState.
   */
  private static EpisodeState state(Cursor cursor) {
    return EpisodeState.Companion.fromCode((int) DaoQueries.number(cursor, "mostRecent"));
  }

  /**
   * Any non-zero stored value counts as true.
   */
  private static boolean flag(Cursor cursor, String column) {
    return DaoQueries.number(cursor, column) != 0;
  }

  /**
   * Reads a full row and sets the same fields, from the same columns, that the insertion adapter
   * writes, so a row round-trips through insert and getRssItem.
   */
  private static Article readArticle(Cursor cursor) {
    final Article item = new Article();
    item.setUuid(DaoQueries.text(cursor, "entryId"));
    item.setTitle(DaoQueries.text(cursor, "entryTitle"));
    item.setAuthor(DaoQueries.text(cursor, "guid"));
    item.setHidden(flag(cursor, "hide"));
    item.setImageUrl(DaoQueries.text(cursor, "feedId"));
    item.setFetchTime(DaoQueries.number(cursor, "pubDateInSecond"));
    item.setSummary(DaoQueries.text(cursor, "episodeUrl"));
    item.setSubtitle(DaoQueries.text(cursor, "author"));
    item.setRead(flag(cursor, "read"));
    item.setFavorite(flag(cursor, "favorite"));
    item.setState(state(cursor));
    item.setContent(DaoQueries.text(cursor, "image"));
    item.setLink(DaoQueries.text(cursor, "description"));
    item.setProgress(DaoQueries.number(cursor, "showOrder"));
    item.setSyncTime(DaoQueries.number(cursor, "timeStamp"));
    item.setSortIndex((int) DaoQueries.number(cursor, "fullTextRetrieved"));
    item.setPlayedTime(DaoQueries.number(cursor, "retrievedTime"));
    return item;
  }

  /**
   * Reads only the fields the paged list needs; the column-to-field mapping differs from
   * readArticle's, for example feedId goes to guid here but to imageUrl there.
   */
  private static ArticleDetail readDetail(Cursor cursor) {
    final ArticleDetail item = new ArticleDetail();
    item.setArticleId(DaoQueries.text(cursor, "entryId"));
    item.setTitle(DaoQueries.text(cursor, "entryTitle"));
    item.setGuid(DaoQueries.text(cursor, "feedId"));
    item.setDescription(DaoQueries.text(cursor, "author"));
    item.setStarred(flag(cursor, "favorite"));
    item.setPubDate(DaoQueries.number(cursor, "pubDateInSecond"));
    item.setPlayed(flag(cursor, "read"));
    item.setLastModified(DaoQueries.number(cursor, "timeStamp"));
    item.setState(state(cursor));
    item.setProgress(DaoQueries.number(cursor, "showOrder"));
    return item;
  }

  /**
   * Row mapping for observeRssFeed, with its own column-to-field assignments.
   */
  private static ArticleDraft readDraft(Cursor cursor) {
    final ArticleDraft item = new ArticleDraft();
    item.setUuid(DaoQueries.text(cursor, "entryId"));
    item.setTitle(DaoQueries.text(cursor, "entryTitle"));
    item.setDescription(DaoQueries.text(cursor, "author"));
    item.setLink(DaoQueries.text(cursor, "feedId"));
    item.setPubDate(DaoQueries.number(cursor, "pubDateInSecond"));
    item.setMediaUrl(DaoQueries.text(cursor, "episodeUrl"));
    item.setImageUrl(DaoQueries.text(cursor, "image"));
    item.setMediaType(DaoQueries.text(cursor, "guid"));
    item.setFilePath(DaoQueries.text(cursor, "description"));
    item.setDownloaded(flag(cursor, "read"));
    item.setStarred(flag(cursor, "favorite"));
    item.setDownloadState(state(cursor));
    item.setDeleted(flag(cursor, "hide"));
    return item;
  }

  /**
   * Needs entryId, guid, read, favorite and timeStamp in the projection, since columns are looked
   * up by name.
   */
  private static ArticleStateInternal readState(Cursor cursor) {
    final ArticleStateInternal item = new ArticleStateInternal();
    item.setArticleUUID(DaoQueries.text(cursor, "entryId"));
    item.setArticleGUID(DaoQueries.text(cursor, "guid"));
    item.setRead(flag(cursor, "read"));
    item.setFavorite(flag(cursor, "favorite"));
    item.setTimeStamp(DaoQueries.number(cursor, "timeStamp"));
    return item;
  }

  /**
   * Maps the cursor's current row to one object; list advances the cursor between calls.
   */
  private interface RowReader<T> {
    T read(Cursor cursor);
  }

  /**
   * Shared read path: builds a Room statement from the SQL and arguments, runs it, maps every row
   * in cursor order and returns the rows as a list, which is empty when nothing matches.
   */
  private <T> List<T> list(RowReader<T> reader, String sql, Object... args) {
    final RoomSQLiteQuery _statement = DaoQueries.query(sql, args);
    // Throws when called from a coroutine's suspending transaction, where this blocking read would
    // run on the wrong connection.
    __db.assertNotSuspendingTransaction();
    // The false flag keeps the live cursor rather than copying it; the null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count up front so the list need not grow while filling.
      final List<T> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(reader.read(_cursor));
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a RowReader throws; release then returns the
      // pooled RoomSQLiteQuery to Room.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Per-feed counts: column 0 is the feedId as key, column 1 the count as position. Feeds without
   * a matching row are absent from the result rather than returned with zero.
   */
  private List<ItemSortKey> counts(String sql, List<String> feedIds) {
    return list(cursor -> {
      final ItemSortKey key = new ItemSortKey();
      key.setKey(cursor.isNull(0) ? null : cursor.getString(0));
      key.setPosition(cursor.getInt(1));
      return key;
    }, DaoQueries.inList(sql, feedIds.size()) + " group by feedId", feedIds.toArray());
  }

  /**
   * Reads the WIDGET columns by position: feedId, entryId, entryTitle (may be null) and
   * pubDateInSecond.
   */
  private List<WidgetItem> widgets(String sql, Object... args) {
    return list(cursor -> new WidgetItem(cursor.getString(0), cursor.getString(1),
        cursor.isNull(2) ? null : cursor.getString(2), cursor.getLong(3)), sql, args);
  }

  /**
   * The statement is built once; Room's LimitOffsetPagingSource adds the limit and offset for each
   * page and invalidates itself when TextFeedItems_R3 changes, so the list reloads.
   */
  private PagingSource<Integer, ArticleDetail> page(String sql, Object... args) {
    final RoomSQLiteQuery _statement = DaoQueries.query(sql, args);
    return new LimitOffsetPagingSource<ArticleDetail>(_statement, __db, "TextFeedItems_R3") {
      @Override
      protected List<ArticleDetail> convertRows(Cursor cursor) {
        final List<ArticleDetail> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(readDetail(cursor));
        }
        return _result;
      }
    };
  }

  /**
   * Null when the query matched no row.
   */
  private static <T> T first(List<T> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  /**
   * Runs the whole batch in one transaction so the rows land together; the returned list has one
   * row id per article, -1 for a row skipped by OR IGNORE.
   */
  @Override
  public List<Long> insertRssBatch(final List<? extends Article> articles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfArticle.insertAndReturnIdsList(articles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only updates the row that already has this entryId; with no such row nothing is written.
   */
  @Override
  public void insertRssFeed(final String entryId, final String title, final String description, final String episodeUrl, final long pubDateInSecond, final String image, final String guid) {
    DaoQueries.update(__db, "UPDATE TextFeedItems_R3 SET entryTitle = ?, description = ?, episodeUrl = ?, pubDateInSecond = ?, image = ?, guid = ? WHERE entryId = ?",
        title, description, episodeUrl, pubDateInSecond, image, guid, entryId);
  }

  @Override
  public void updateRssBatch(final List<String> entryIds, final boolean hide, final EpisodeState state, final long timeStamp) {
    // The hide, mostRecent and timeStamp placeholders come before the id list in the SQL.
    DaoQueries.update(__db, DaoQueries.inList("UPDATE TextFeedItems_R3 SET hide = ?, mostRecent = ?, timeStamp = ? WHERE entryId", entryIds.size()),
        DaoQueries.withIds(entryIds, hide, state.getCode(), timeStamp));
  }

  @Override
  public void updateRssStatus(final List<String> entryIds, final boolean read, final EpisodeState state, final long timeStamp) {
    DaoQueries.update(__db, DaoQueries.inList("UPDATE TextFeedItems_R3 SET read = ?, mostRecent = ?, timeStamp = ? WHERE entryId", entryIds.size()),
        DaoQueries.withIds(entryIds, read, state.getCode(), timeStamp));
  }

  @Override
  public void updateRssItems(final List<String> entryIds, final boolean read, final long timeStamp) {
    DaoQueries.update(__db, DaoQueries.inList("UPDATE TextFeedItems_R3 SET read = ?, timeStamp = ? WHERE entryId", entryIds.size()),
        DaoQueries.withIds(entryIds, read, timeStamp));
  }

  @Override
  public void updateRssFlags(final String entryId, final boolean read, final EpisodeState state, final boolean favorite, final long timeStamp) {
    DaoQueries.update(__db, "UPDATE TextFeedItems_R3 SET read = ?, mostRecent = ?, favorite = ?, timeStamp = ? WHERE entryId = ?",
        read, state.getCode(), favorite, timeStamp, entryId);
  }

  @Override
  public void updateRssRead(final String entryId, final boolean read, final boolean favorite, final long timeStamp) {
    DaoQueries.update(__db, "UPDATE TextFeedItems_R3 SET read = ?, favorite = ?, timeStamp = ? WHERE entryId = ?", read, favorite, timeStamp, entryId);
  }

  @Override
  public void setRssRead(final String entryId, final boolean read, final long timeStamp) {
    DaoQueries.update(__db, "UPDATE TextFeedItems_R3 SET read = ?, timeStamp = ? WHERE entryId = ?", read, timeStamp, entryId);
  }

  @Override
  public void updateRssFeedState(final String entryId, final int read, final EpisodeState state) {
    DaoQueries.update(__db, "UPDATE TextFeedItems_R3 SET read = ?, mostRecent = ? WHERE entryId = ?", read, state.getCode(), entryId);
  }

  @Override
  public void setRssCount(final String entryId, final int read) {
    DaoQueries.update(__db, "UPDATE TextFeedItems_R3 SET read = ? WHERE entryId = ?", read, entryId);
  }

  @Override
  public void setRssState(final String feedId, final EpisodeState state) {
    DaoQueries.update(__db, "UPDATE TextFeedItems_R3 SET mostRecent = ? WHERE feedId = ?", state.getCode(), feedId);
  }

  @Override
  public void setRssItemFlag(final String entryId, final String description, final boolean fullTextRetrieved) {
    DaoQueries.update(__db, "UPDATE TextFeedItems_R3 SET description = ?, fullTextRetrieved = ? WHERE entryId = ?", description, fullTextRetrieved, entryId);
  }

  @Override
  public void hideRssItems(final String feedId, final List<String> entryIds) {
    // A row changes only when both its feedId and its entryId match.
    DaoQueries.update(__db, DaoQueries.inList("UPDATE TextFeedItems_R3 SET hide = 1 WHERE feedId = ? AND entryId", entryIds.size()),
        DaoQueries.withIds(entryIds, feedId));
  }

  @Override
  public void deleteRssEntries(final String feedId, final List<String> entryIds) {
    DaoQueries.update(__db, DaoQueries.inList("DELETE FROM TextFeedItems_R3 WHERE feedId = ? AND entryId", entryIds.size()),
        DaoQueries.withIds(entryIds, feedId));
  }

  @Override
  public void deleteRssByUrl(final String feedId) {
    DaoQueries.update(__db, "DELETE FROM TextFeedItems_R3 WHERE feedId = ?", feedId);
  }

  /**
   * Same statement as deleteRssByUrl: removes every item of the feed.
   */
  @Override
  public void deleteRssFeed(final String feedId) {
    deleteRssByUrl(feedId);
  }

  @Override
  public void deleteRssItems(final List<String> feedIds) {
    DaoQueries.update(__db, DaoQueries.inList("DELETE FROM TextFeedItems_R3 WHERE feedId", feedIds.size()), feedIds.toArray());
  }

  @Override
  public void updateRssTime(final String feedId, final long lastUpdate) {
    // Writes the feed table TextFeed_R3, not the item table.
    DaoQueries.update(__db, "UPDATE TextFeed_R3 SET lastUpdate = ? WHERE feedId = ?", lastUpdate, feedId);
  }

  @Override
  public Article getRssItem(final String entryId) {
    return first(list(TextFeedItemDao::readArticle, "SELECT * FROM TextFeedItems_R3 WHERE entryId = ? limit 1", entryId));
  }

  @Override
  public Article getRssFeed(final String feedId) {
    // The newest item of the feed by pubDateInSecond, or null when the feed has none.
    return first(list(TextFeedItemDao::readArticle, "SELECT * FROM TextFeedItems_R3 WHERE feedId = ? order by pubDateInSecond desc limit 1", feedId));
  }

  @Override
  public String getRssLink(final String entryId) {
    return first(DaoQueries.strings(__db, "SELECT description FROM TextFeedItems_R3 WHERE entryId = ? limit 1", entryId));
  }

  @Override
  public LiveData<ArticleDraft> observeRssFeed(final String entryId) {
    // The LiveData reruns the query each time TextFeedItems_R3 is invalidated while it is
    // observed, and emits null when no row has this entryId.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TextFeedItems_R3"}, false,
        () -> first(list(TextFeedItemDao::readDraft, "SELECT * FROM TextFeedItems_R3 WHERE entryId = ? limit 1", entryId)));
  }

  @Override
  public List<String> listRssRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<String> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<String> listAllRss() {
    return DaoQueries.strings(__db, "SELECT entryId FROM TextFeedItems_R3");
  }

  @Override
  public List<String> listRssHeaders(final List<String> feedIds) {
    return DaoQueries.strings(__db, DaoQueries.inList("SELECT entryId FROM TextFeedItems_R3 WHERE feedId", feedIds.size()), feedIds.toArray());
  }

  @Override
  public List<String> listRssIds(final String feedId) {
    return DaoQueries.strings(__db, "SELECT entryId FROM TextFeedItems_R3 WHERE feedId = ?", feedId);
  }

  @Override
  public List<String> listRssBySource(final String feedId) {
    return listRssIds(feedId);
  }

  @Override
  public List<String> listRssLinks(final List<String> entryIds) {
    return DaoQueries.strings(__db, DaoQueries.inList("SELECT entryId FROM TextFeedItems_R3 WHERE entryId", entryIds.size()), entryIds.toArray());
  }

  @Override
  public List<String> listRssNames(final String feedId, final long pubDateInSecond) {
    // With listRssSince, splits a feed's ids at one time: for a cutoff of 1000, a row at 1000
    // comes back here and a row at 999 from listRssSince.
    return DaoQueries.strings(__db, "SELECT entryId FROM TextFeedItems_R3 WHERE feedId = ? AND pubDateInSecond >= ?", feedId, pubDateInSecond);
  }

  @Override
  public List<String> listRssSince(final String feedId, final long pubDateInSecond) {
    return DaoQueries.strings(__db, "SELECT entryId FROM TextFeedItems_R3 WHERE feedId = ? AND pubDateInSecond < ?", feedId, pubDateInSecond);
  }

  @Override
  public List<String> listRssIdsByDate(final String feedId, final long pubDateInSecond) {
    // Favorites of the feed at or after the given time.
    return DaoQueries.strings(__db, "SELECT entryId FROM TextFeedItems_R3 WHERE feedId = ? AND favorite = 1 AND pubDateInSecond >= ?", feedId, pubDateInSecond);
  }

  @Override
  public List<String> listRssTitles(final String feedId, final long pubDateInSecond) {
    // Read items of the feed at or after the given time.
    return DaoQueries.strings(__db, "SELECT entryId FROM TextFeedItems_R3 WHERE feedId = ? AND read = 1 AND pubDateInSecond >= ?", feedId, pubDateInSecond);
  }

  @Override
  public List<ArticleRef> listRssEntries(final String feedId) {
    return list(cursor -> new ArticleRef(DaoQueries.text(cursor, "entryId"), DaoQueries.text(cursor, "entryTitle"),
            DaoQueries.number(cursor, "pubDateInSecond"), DaoQueries.text(cursor, "episodeUrl"), DaoQueries.text(cursor, "guid")),
        "SELECT entryId, entryTitle, pubDateInSecond, episodeUrl, guid FROM TextFeedItems_R3 WHERE feedId = ?", feedId);
  }

  @Override
  public List<ArticleStateInternal> listParseRssItems(final List<String> guids) {
    return list(TextFeedItemDao::readState, DaoQueries.inList("SELECT entryId, guid, read, favorite, timeStamp FROM TextFeedItems_R3 WHERE guid", guids.size()), guids.toArray());
  }

  @Override
  public List<ArticleStateInternal> listParseRss(final List<String> entryIds) {
    return list(TextFeedItemDao::readState, DaoQueries.inList("SELECT entryId, guid, read, favorite, timeStamp FROM TextFeedItems_R3 WHERE entryId", entryIds.size()), entryIds.toArray());
  }

  @Override
  public int countRssRead(final String feedId) {
    // Counts the feed's unread rows that are not hidden.
    return DaoQueries.count(__db, "SELECT count(*) FROM TextFeedItems_R3 WHERE feedId = ? AND read = 0 AND hide = 0", feedId);
  }

  @Override
  public int countRssItems(final String feedId) {
    return DaoQueries.count(__db, "SELECT count(*) FROM TextFeedItems_R3 WHERE feedId = ? AND mostRecent = 1 AND hide = 0", feedId);
  }

  @Override
  public List<ItemSortKey> listRssDetails(final List<String> feedIds) {
    // Unread, visible counts for each listed feed.
    return counts("SELECT feedId, count(*) FROM TextFeedItems_R3 WHERE read = 0 AND hide = 0 AND feedId", feedIds);
  }

  @Override
  public List<ItemSortKey> listRssSummaries(final List<String> feedIds) {
    return counts("SELECT feedId, count(*) FROM TextFeedItems_R3 WHERE mostRecent = 1 AND hide = 0 AND feedId", feedIds);
  }

  @Override
  public List<WidgetItem> listRssWidgetsPaged(final int limit) {
    return widgets(WIDGET + " order by pubDateInSecond desc limit ?", limit);
  }

  @Override
  public List<WidgetItem> listRssWidgets(final List<String> feedIds, final int limit) {
    // all is one slot longer than args, and the limit fills that last slot to match the limit
    // placeholder that ends the SQL.
    final Object[] args = DaoQueries.withIds(feedIds);
    final Object[] all = new Object[args.length + 1];
    System.arraycopy(args, 0, all, 0, args.length);
    all[args.length] = limit;
    return widgets(DaoQueries.inList(WIDGET + " AND feedId", feedIds.size()) + " order by pubDateInSecond desc limit ?", all);
  }

  @Override
  public PagingSource<Integer, ArticleDetail> pageRssItems(final String feedId, final boolean hasSearch, final String searchTerm) {
    // Unread first, then newest first; with equal dates the higher showOrder comes first.
    return page(UNREAD_FIRST + "desc, showOrder desc", feedId, hasSearch, searchTerm, searchTerm);
  }

  @Override
  public PagingSource<Integer, ArticleDetail> pageRssByFeed(final String feedId, final boolean hasSearch, final String searchTerm) {
    return page(UNREAD_FIRST + "asc, showOrder asc", feedId, hasSearch, searchTerm, searchTerm);
  }

  @Override
  public PagingSource<Integer, ArticleDetail> pageRssSearch(final String feedId, final int filter, final boolean hasSearch, final String searchTerm) {
    // Arguments follow FILTERED's placeholders: feedId, filter code, search flag, then the term
    // twice.
    return page(FILTERED + "desc, showOrder desc", feedId, filter, hasSearch, searchTerm, searchTerm);
  }

  @Override
  public PagingSource<Integer, ArticleDetail> pageRssFilter(final String feedId, final int filter, final boolean hasSearch, final String searchTerm) {
    return page(FILTERED + "asc, showOrder asc", feedId, filter, hasSearch, searchTerm, searchTerm);
  }

  /**
   * The DAO uses no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
